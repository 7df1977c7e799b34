/*
 * Toggles full-screen caller ID: the fullScreenIdOn flag, the "offonfullscreenid" preference and
 * the button image change together on each tap, and both directions show an interstitial ad.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class FullscreenIdToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FullscreenIdToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Only the enabling branch calls placeholder(), before the ad.
        if (!fragment.fullScreenIdOn) {
            fragment.placeholder();
            fragment.showInterstitialAd();
            fragment.fullScreenIdOn = true;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("offonfullscreenid", fragment.fullScreenIdOn);
            // Synchronous commit, so the new value is stored before the image is updated.
            editor.commit();
            fragment.fullScreenIdButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
        } else {
            fragment.showInterstitialAd();
            fragment.fullScreenIdOn = false;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("offonfullscreenid", fragment.fullScreenIdOn);
            editor.commit();
            fragment.fullScreenIdButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
        }
    }
}
