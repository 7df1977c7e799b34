/*
 * Toggles the hide-all-ID setting. Enabling it also enables hide-ID, writing both "hideallid" and
 * "hideid" and switching both buttons on; disabling clears only hide-all-ID and leaves hide-ID as
 * it was. Flags, preferences and button images are kept in step.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class HideAllIdToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    HideAllIdToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.hideAllIdOn) {
            fragment.placeholder();
            fragment.showInterstitialAd();
            fragment.hideAllIdOn = true;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("hideallid", fragment.hideAllIdOn);
            editor.commit();
            fragment.hideAllIdButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
            // Hide-all implies hide-ID, so it is forced on; e.g. from both off, one tap leaves
            // both true.
            fragment.hideIdOn = true;
            SharedPreferences.Editor editor2 = fragment.settings.edit();
            editor2.putBoolean("hideid", fragment.hideIdOn);
            editor2.commit();
            fragment.hideIdButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
        } else {
            fragment.showInterstitialAd();
            fragment.hideAllIdOn = false;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("hideallid", fragment.hideAllIdOn);
            editor.commit();
            // The bundled drawable is set first, then the themed one from themeResources replaces
            // it.
            fragment.hideAllIdButton.setImageResource(R.drawable.button_off);
            fragment.hideAllIdButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
        }
    }
}
