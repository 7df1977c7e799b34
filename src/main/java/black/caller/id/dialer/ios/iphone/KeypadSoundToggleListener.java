/*
 * Toggles keypad sound: each tap inverts keypadSoundOn, stores it under "keypadsound" and switches
 * the touch-sound button image, with an interstitial ad shown first in both directions.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class KeypadSoundToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    KeypadSoundToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Enabling does not call placeholder().
        if (!fragment.keypadSoundOn) {
            fragment.showInterstitialAd();
            fragment.keypadSoundOn = true;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("keypadsound", fragment.keypadSoundOn);
            // commit() stores the value synchronously before the button changes.
            editor.commit();
            fragment.touchSoundButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
        } else {
            fragment.showInterstitialAd();
            fragment.keypadSoundOn = false;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("keypadsound", fragment.keypadSoundOn);
            editor.commit();
            fragment.touchSoundButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
        }
    }
}
