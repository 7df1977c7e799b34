/*
 * MediaRecorder error callback tied to a CallRecordService.CallRecorder. Its onError body is
 * empty, so recorder errors are received and ignored.
 */
package black.caller.id.dialer.ios.iphone;

import android.media.MediaRecorder;

class RecordErrorListener implements MediaRecorder.OnErrorListener {
   final CallRecordService.CallRecorder parent;

   RecordErrorListener(CallRecordService.CallRecorder parent) {
      this.parent = parent;
   }

   @Override
   public void onError(MediaRecorder recorder, int what, int extra) {
   }
}
