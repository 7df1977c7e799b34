/*
 * Handles a tap on the first app icon in the call log popup. It closes the popup, then calls
 * dialByApp with appIcon1's tag and the number captured at long press.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class FirstAppClickListener implements View.OnClickListener {
    final CallLogLongClickListener listener;
    final String number;

    FirstAppClickListener(CallLogLongClickListener listener, String number) {
        this.listener = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.appPopup.dismiss();
        listener.fragment.dialByApp(listener.fragment.appIcon1.getTag().toString(), number);
    }
}
