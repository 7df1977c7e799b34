/*
 * Toggles the call-received setting, keeping the fragment flag, the "offoncallreceived" preference
 * and its button in step. Enabling it also forces the incoming setting on, so both flags, both
 * preferences and both buttons change; disabling touches only call-received.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class CallReceivedToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    CallReceivedToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.callReceivedOn) {
            fragment.placeholder();
            fragment.showInterstitialAd();
            fragment.callReceivedOn = true;
            // Call-received depends on incoming, so turning it on turns incoming on too; e.g. from
            // both off, one tap leaves both true.
            fragment.incomingOn = true;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("offoncallreceived", fragment.callReceivedOn);
            editor.putBoolean("offonincoming", fragment.incomingOn);
            // Both keys go into one commit, so they are stored together.
            editor.commit();
            fragment.offOnButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
            fragment.callReceivedButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
        } else {
            fragment.showInterstitialAd();
            fragment.callReceivedOn = false;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("offoncallreceived", fragment.callReceivedOn);
            editor.commit();
            fragment.callReceivedButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
        }
    }
}
