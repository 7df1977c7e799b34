/*
 * Handles a click by closing the popup window held by the adapter of the long-click listener it
 * was built with.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ContactLongClickListener holder;

    DismissClickListener(ContactLongClickListener contactLongClickListener) {
        holder = contactLongClickListener;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.popupWindow.dismiss();
    }
}
