/*
 * Click handler set on the popup's option layout. It calls the adapter's clearImages first and
 * then dismisses the adapter's popup window.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
   final RecentPopupLongClickListener parent;

   PopupDismissClickListener(RecentPopupLongClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View view) {
      this.parent.parent.clearImages();
      this.parent.parent.popupWindow.dismiss();
   }
}
