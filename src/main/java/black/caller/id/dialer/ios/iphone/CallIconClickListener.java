/*
 * Handles a tap on the call icon in the call log popup. It closes the popup, dials the captured
 * number through dialNumber rather than an app tag, then clears the app icons.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CallIconClickListener implements View.OnClickListener {
    final CallLogLongClickListener listener;
    final String number;

    CallIconClickListener(CallLogLongClickListener listener, String number) {
        this.listener = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.appPopup.dismiss();
        listener.fragment.dialNumber(number);
        listener.fragment.clearAppIcons();
    }
}
