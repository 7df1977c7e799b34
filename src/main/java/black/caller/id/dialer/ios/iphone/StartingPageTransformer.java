/*
 * Applies one of the host activity's page animations to each ViewPager page, chosen by the
 * activity's transitionEffect value on every call.
 */
package black.caller.id.dialer.ios.iphone;

import android.support.v4.view.ViewPager;
import android.view.View;

class StartingPageTransformer implements ViewPager.PageTransformer {
    final Starting_Activity activity;

    StartingPageTransformer(Starting_Activity activity) {
        this.activity = activity;
    }

    public void transformPage(View page, float position) {
        // 0 selects fade, 1 depth, 2 zoom-out and 3 book. Any other value, such as 4, falls
        // through to the default transform.
        if (this.activity.transitionEffect == 0) {
            this.activity.fadeTransform(page, position);
        } else if (this.activity.transitionEffect == 1) {
            this.activity.depthTransform(page, position);
        } else if (this.activity.transitionEffect == 2) {
            this.activity.zoomOutTransform(page, position);
        } else if (this.activity.transitionEffect == 3) {
            this.activity.bookTransform(page, position);
        } else {
            this.activity.defaultTransform(page, position);
        }
    }
}
