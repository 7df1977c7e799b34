/*
 * Reload button handler. It opens the fragment's popup dialog through showPopupDialog.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final CallLogFragment fragment;

    ReloadClickListener(CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopupDialog();
    }
}
