/*
 * Flips the vibrate flag on the lock detail screen, commits the new value under "vibrate" and
 * shows the vibrate button as on or off to match.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class VibrateToggleListener implements View.OnClickListener {

    private final Lockdetail lockScreen;

    VibrateToggleListener(Lockdetail lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View v) {

        // Unlike the child lock toggle, this listener changes only vibrate and leaves "childlock"
        // as it is.
        if (!lockScreen.vibrateEnabled) {
            lockScreen.vibrateEnabled = true;
            SharedPreferences.Editor editor1 = lockScreen.preferences.edit();
            editor1.putBoolean("vibrate", true);
            editor1.commit();
            lockScreen.vibrateButton.setImageDrawable(lockScreen.themeManager.getDrawableByName("button_on", lockScreen.resources));
        } else {
            lockScreen.vibrateEnabled = false;
            SharedPreferences.Editor editor1 = lockScreen.preferences.edit();
            editor1.putBoolean("vibrate", false);
            editor1.commit();
            lockScreen.vibrateButton.setImageDrawable(lockScreen.themeManager.getDrawableByName("button_off", lockScreen.resources));

        }

    }

}
