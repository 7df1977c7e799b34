/*
 * Toggles the incoming-call setting. Enabling sets "offonincoming" true and "real_id_service"
 * false in one commit; disabling clears both incoming and call-received and turns both buttons
 * off. Each tap shows an interstitial ad.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class OffOnIncomingToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OffOnIncomingToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.incomingOn) {
            fragment.placeholder();
            fragment.showInterstitialAd();
            fragment.incomingOn = true;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("offonincoming", fragment.incomingOn);
            // Stored in the same edit, so both keys change together.
            editor.putBoolean("real_id_service", false);
            editor.commit();
            fragment.offOnButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
        } else {
            fragment.showInterstitialAd();
            fragment.incomingOn = false;
            // The call-received toggle forces incoming on, and this one forces call-received off,
            // so between them these two listeners never leave call-received on while incoming is
            // off.
            fragment.callReceivedOn = false;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("offonincoming", fragment.incomingOn);
            editor.putBoolean("offoncallreceived", fragment.callReceivedOn);
            editor.commit();
            fragment.offOnButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
            fragment.callReceivedButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
        }
    }
}
