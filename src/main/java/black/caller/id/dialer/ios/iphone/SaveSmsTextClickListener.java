/*
 * Shows two ads, then saves the trimmed text of the message box under "dangerString" and commits
 * at once. Both branches store the same value, so an empty box saves an empty string.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.view.View.OnClickListener;

class SaveSmsTextClickListener implements OnClickListener {
    final SmsActivity activity;

    SaveSmsTextClickListener(SmsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showHeyzapAd();
        activity.showInterstitialAd();
        activity.savedMessage = activity.messageEditText.getText()
                .toString().trim();
        activity.prefsEditor = activity.prefs.edit();
        if (!activity.savedMessage.equals("")
                && activity.savedMessage != null) {
            activity.prefsEditor.putString("dangerString",
                    activity.savedMessage);
        } else {
            activity.prefsEditor.putString("dangerString",
                    activity.savedMessage);
        }
        activity.prefsEditor.commit();
    }
}
