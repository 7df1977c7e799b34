/*
 * Click handler for the call icon in the recent-call long-press popup. It dismisses the popup,
 * dials the captured number through the adapter, then calls the adapter's clearImages.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CallToLogClickListener implements View.OnClickListener {
   final RecentPopupLongClickListener parent;
   final String number;

   CallToLogClickListener(RecentPopupLongClickListener parent, String number) {
      this.parent = parent;
      this.number = number;
   }

   @Override
   public void onClick(View view) {
      this.parent.parent.popupWindow.dismiss();
      this.parent.parent.dialNumber(this.number);
      this.parent.parent.clearImages();
   }
}
