/*
 * Handles the call action in the contact popup. It first closes the popup window held by the
 * long-click listener's adapter, then dials the number that was captured when this listener was
 * built.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class DismissAndCallClickListener implements View.OnClickListener {

    final ContactLongClickListener holder;
    final String number;

    DismissAndCallClickListener(
            ContactLongClickListener contactLongClickListener, String number) {
        holder = contactLongClickListener;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.popupWindow.dismiss();
        holder.adapter.dialNumber(number);
    }
}
