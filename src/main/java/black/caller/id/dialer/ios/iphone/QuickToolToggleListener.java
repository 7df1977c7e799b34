/*
 * Toggles the quick bubble tool: each tap inverts quickToolOn, stores it under "quickTool" and
 * switches the quick bubble button image.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class QuickToolToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    QuickToolToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Enabling calls placeholder() but shows no interstitial; only disabling shows one.
        if (!fragment.quickToolOn) {
            fragment.placeholder();
            fragment.quickToolOn = true;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("quickTool", fragment.quickToolOn);
            // Committed synchronously before the image update.
            editor.commit();
            fragment.quickBubbleButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
        } else {
            fragment.showInterstitialAd();
            fragment.quickToolOn = false;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("quickTool", fragment.quickToolOn);
            editor.commit();
            fragment.quickBubbleButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
        }
    }
}
