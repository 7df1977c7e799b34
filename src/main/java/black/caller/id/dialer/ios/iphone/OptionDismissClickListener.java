/*
 * Closes the long-press popup when the shortcut bar's background is tapped, reaching the popup
 * through the PopupItemLongClickListener's fragment.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class OptionDismissClickListener implements View.OnClickListener {
    final PopupItemLongClickListener parent;

    OptionDismissClickListener(PopupItemLongClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.popup.dismiss();
    }
}
