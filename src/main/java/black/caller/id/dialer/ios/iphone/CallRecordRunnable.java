/*
 * Runnable that, when run, calls startRecording on the recorder held by its CallRecordService, so
 * whoever posts it decides the thread and timing.
 */
package black.caller.id.dialer.ios.iphone;

class CallRecordRunnable implements Runnable {
   final CallRecordService parent;

   CallRecordRunnable(CallRecordService parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.recorder.startRecording();
   }
}
