package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Cancel: shows the interstitial ad and leaves the screen without saving.
 */
class ContactExitClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    ContactExitClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInterstitialAd();
        activity.finish();
        // Called right after finish() so the exit uses these animations: the screen below holds
        // while this one slides away.
        activity.overridePendingTransition(R.anim.hold, R.anim.bottom_popup_dialog_exit);
    }
}
