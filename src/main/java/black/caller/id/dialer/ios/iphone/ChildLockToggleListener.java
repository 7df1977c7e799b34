/*
 * Flips the child lock flag on the lock detail screen, saves it under "childlock" and swaps the
 * button image between on and off.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class ChildLockToggleListener implements View.OnClickListener {

    private final Lockdetail lockScreen;

    ChildLockToggleListener(Lockdetail lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View v) {
        // Turning the lock off also stores "vibrate" as false and shows the vibrate button as off;
        // turning it on leaves vibrate as it was.
        if (!lockScreen.childLockEnabled) {
            lockScreen.childLockEnabled = true;
            SharedPreferences.Editor editor1 = lockScreen.preferences.edit();
            editor1.putBoolean("childlock", lockScreen.childLockEnabled);
            // commit writes synchronously, so the stored flag is in place before the button image
            // changes.
            editor1.commit();
            lockScreen.childLockButton.setImageDrawable(lockScreen.themeManager.getDrawableByName("button_on", lockScreen.resources));

        } else {
            lockScreen.childLockEnabled = false;
            SharedPreferences.Editor editor1 = lockScreen.preferences.edit();
            editor1.putBoolean("childlock", lockScreen.childLockEnabled);
            editor1.putBoolean("vibrate", false);
            editor1.commit();
            lockScreen.childLockButton.setImageDrawable(lockScreen.themeManager.getDrawableByName("button_off", lockScreen.resources));

            lockScreen.vibrateButton.setImageDrawable(lockScreen.themeManager.getDrawableByName("button_off", lockScreen.resources));
        }

    }

}
