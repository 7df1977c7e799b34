/*
 * Toggles hide-ID: the hideIdOn flag, the "hideid" preference and the button image change
 * together, and each tap shows an interstitial ad. Turning it off leaves hide-all-ID unchanged.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class HideIdToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    HideIdToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Enabling also calls placeholder() before the ad.
        if (!fragment.hideIdOn) {
            fragment.placeholder();
            fragment.showInterstitialAd();
            fragment.hideIdOn = true;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("hideid", fragment.hideIdOn);
            editor.commit();
            // The bundled image is set first and then replaced by the themed one from
            // themeResources.
            fragment.hideIdButton.setImageResource(R.drawable.button_on);
            fragment.hideIdButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
        } else {
            fragment.showInterstitialAd();
            fragment.hideIdOn = false;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("hideid", fragment.hideIdOn);
            editor.commit();
            fragment.hideIdButton.setImageResource(R.drawable.button_off);
            fragment.hideIdButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
        }
    }
}
