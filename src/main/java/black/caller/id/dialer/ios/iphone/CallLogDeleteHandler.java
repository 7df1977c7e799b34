/*
 * AsyncQueryHandler subclass whose clearCallLog deletes from CallLog.Calls at once through the
 * given resolver, with a null selection, so the delete covers every call-log row whatever number
 * is passed.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.provider.CallLog;

public class CallLogDeleteHandler extends AsyncQueryHandler {
   private static String cachedNumber = null;

   public CallLogDeleteHandler() {
      super((ContentResolver)null);
   }

   public void clearCallLog(ContentResolver resolver, String number) {
      resolver.delete(CallLog.Calls.CONTENT_URI, (String)null, (String[])null);
   }
}
