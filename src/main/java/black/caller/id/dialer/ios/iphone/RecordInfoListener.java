/*
 * MediaRecorder info callback tied to a CallRecordService.CallRecorder. Its onInfo body is empty,
 * so info events such as limit notices are received and ignored.
 */
package black.caller.id.dialer.ios.iphone;

import android.media.MediaRecorder;

class RecordInfoListener implements MediaRecorder.OnInfoListener {
   final CallRecordService.CallRecorder parent;

   RecordInfoListener(CallRecordService.CallRecorder parent) {
      this.parent = parent;
   }

   @Override
   public void onInfo(MediaRecorder recorder, int what, int extra) {
   }
}
