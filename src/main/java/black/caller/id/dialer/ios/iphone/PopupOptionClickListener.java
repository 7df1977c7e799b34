/*
 * Handles a tap on the popup's app strip. It only closes the call log popup and clears the app
 * icons, without dialing.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PopupOptionClickListener implements View.OnClickListener {
    final CallLogLongClickListener listener;

    PopupOptionClickListener(CallLogLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.appPopup.dismiss();
        listener.fragment.clearAppIcons();
    }
}
