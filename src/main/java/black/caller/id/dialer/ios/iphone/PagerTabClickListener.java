/*
 * Click handler that moves the static pager on Starting_Activity to page index 2, and does nothing
 * while that pager is null.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
   final CallReceivedScreen parent;

   PagerTabClickListener(CallReceivedScreen parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View view) {
      if(Starting_Activity.viewPager != null) {
         Starting_Activity.viewPager.setCurrentItem(2);
      }
   }
}
