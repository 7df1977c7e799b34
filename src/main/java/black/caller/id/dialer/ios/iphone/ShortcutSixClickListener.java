/*
 * Click handler for the sixth popup shortcut. It dismisses the popup, then passes the adapter's
 * sixthImage tag, read at click time, and the captured number to openMessagingApp.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ShortcutSixClickListener implements View.OnClickListener {
   final RecentPopupLongClickListener parent;
   final String number;

   ShortcutSixClickListener(RecentPopupLongClickListener parent, String number) {
      this.parent = parent;
      this.number = number;
   }

   @Override
   public void onClick(View view) {
      this.parent.parent.popupWindow.dismiss();
      this.parent.parent.openMessagingApp(this.parent.parent.sixthImage.getTag().toString(), this.number);
   }
}
