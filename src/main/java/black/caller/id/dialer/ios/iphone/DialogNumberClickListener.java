/*
 * Popup action for a call-history item: closes the popup window, then dials the number captured
 * when the listener was built.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class DialogNumberClickListener implements View.OnClickListener {
    final HistoryItemLongClickListener holder;
    final String number;

    DialogNumberClickListener(HistoryItemLongClickListener holder, String number) {
        this.holder = holder;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so the popup is gone before dialling starts.
        holder.history.popupWindow.dismiss();
        holder.history.dialNumber(number);
    }
}
