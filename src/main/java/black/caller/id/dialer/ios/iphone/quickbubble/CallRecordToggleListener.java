/*
 * Click handler that starts the call recording service for the given number, unless the service is
 * already running, and then closes the options screen.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

import black.caller.id.dialer.ios.iphone.CallRecordService;

class CallRecordToggleListener implements View.OnClickListener {
    final OptionsActivity activity;
    final String number;

    CallRecordToggleListener(OptionsActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.isServiceRunning(CallRecordService.class, this.activity)) {
            // The number goes into the intent object held by the activity, so that intent carries
            // this extra when the service starts.
            this.activity.callRecordIntent.putExtra("number", this.number);
            this.activity.startService(this.activity.callRecordIntent);
        }
        this.activity.onBackPressed();
    }
}
