/*
 * Closes the call-history popup window, reached through the long-click listener that created this
 * handler, and does nothing else.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class DismissDialogClickListener4 implements View.OnClickListener {
    final HistoryItemLongClickListener holder;

    DismissDialogClickListener4(HistoryItemLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.history.popupWindow.dismiss();
    }
}
