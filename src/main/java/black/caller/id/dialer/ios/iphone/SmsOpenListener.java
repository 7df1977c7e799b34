/*
 * Opens SmsActivity from the settings fragment with the slide-left and hold transition, then calls
 * placeholder() and shows an interstitial ad.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class SmsOpenListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SmsOpenListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity().getApplicationContext(), SmsActivity.class);
        fragment.startActivity(i);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        // These run after the launch, so the ad is requested once SmsActivity has been started.
        fragment.placeholder();
        fragment.showInterstitialAd();
    }
}
