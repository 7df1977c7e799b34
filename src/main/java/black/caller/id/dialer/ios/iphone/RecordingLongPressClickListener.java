/*
 * Turns a normal tap into a long click on backText. Whatever long-click handling backText has then
 * runs.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class RecordingLongPressClickListener implements View.OnClickListener {
    final ContactCallRecording recording;

    RecordingLongPressClickListener(ContactCallRecording recording) {
        this.recording = recording;
    }

    @Override
    public void onClick(View v) {
        recording.backText.performLongClick();
    }
}
