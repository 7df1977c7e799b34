/*
 * Back control for the recording screen. It routes the tap to the activity's onBackPressed.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class RecordingBackClickListener implements View.OnClickListener {
    final ContactCallRecording recording;

    RecordingBackClickListener(ContactCallRecording recording) {
        this.recording = recording;
    }

    @Override
    public void onClick(View v) {
        recording.onBackPressed();
    }
}
