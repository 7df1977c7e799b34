/*
 * Flips the block-ID setting on each tap, changing the fragment's blockIdOn flag, the "blockid"
 * preference and the button image together so all three stay in step.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class BlockIdToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    BlockIdToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Enabling also calls placeholder() before the interstitial ad; disabling only shows the
        // ad.
        if (!fragment.blockIdOn) {
            fragment.placeholder();
            fragment.showInterstitialAd();
            fragment.blockIdOn = true;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("blockid", fragment.blockIdOn);
            // commit() writes synchronously, so the stored value is in place before the button
            // image is swapped.
            editor.commit();
            fragment.blockIdButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
        } else {
            fragment.showInterstitialAd();
            fragment.blockIdOn = false;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("blockid", fragment.blockIdOn);
            editor.commit();
            fragment.blockIdButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
        }
    }
}
