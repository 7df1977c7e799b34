/*
 * Opens the app-choice popup for one slot, passing the slot's image, its index and its label, all
 * looked up by the fixed index given at construction.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.view.View.OnClickListener;

class AppSlotClickListener implements OnClickListener {
    final SpeedDialForApps apps;
    final int index;

    AppSlotClickListener(SpeedDialForApps apps, int index) {
        this.apps = apps;
        this.index = index;
    }

    public void onClick(View v) {
        apps.showPopup(apps.posImages[index], index,
                apps.posTexts[index]);
    }
}
