/*
 * Handles a tap on the sixth app icon in the call log popup. It closes the popup, then calls
 * dialByApp with appIcon6's tag and the number captured at long press.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SixthAppClickListener implements View.OnClickListener {
    final CallLogLongClickListener listener;
    final String number;

    SixthAppClickListener(CallLogLongClickListener listener, String number) {
        this.listener = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.appPopup.dismiss();
        listener.fragment.dialByApp(listener.fragment.appIcon6.getTag().toString(), number);
    }
}
