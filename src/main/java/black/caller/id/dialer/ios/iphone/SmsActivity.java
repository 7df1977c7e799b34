/*
 * Loads the stored preset SMS text into an editable field and wires Cancel and Save to listener
 * classes that receive this activity. It also creates an AdMob interstitial, which starts loading
 * as soon as the screen opens. Besides that ad, the activity can show a Heyzap interstitial
 * through showHeyzapAd.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import android.content.Context;

/**
 * Edits the preset SMS text ("dangerString" in "trans_call") that SendSmsClickListener sends in
 * place of the typed message.
 */
public class SmsActivity extends Activity {

    EditText messageEditText;
    String savedMessage;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_text);
        prefs = getSharedPreferences("trans_call", Context.MODE_PRIVATE);
        messageEditText = (EditText) findViewById(R.id.sms_text_message);
        // An empty string is the fallback when no preset has been stored yet.
        messageEditText.setText(prefs.getString("dangerString", ""));
        findViewById(R.id.SMSActivity_btn_Cancel).setOnClickListener(new CloseSmsClickListener(this));
        findViewById(R.id.sms_text_save).setOnClickListener(new SaveSmsTextClickListener(this));
        interstitialAd = new InterstitialAd(this);
        // The ad unit must be set before the first loadAd call in loadInterstitialAd, or the load
        // cannot start.
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_sms_id));
        loadInterstitialAd();
    }

    void showHeyzapAd() {
        com.heyzap.sdk.ads.InterstitialAd.display(this);
    }

    /**
     * Shows the AdMob interstitial if it has loaded, then starts the next load.
     */
    void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Loading again straight after a show keeps an ad on the way for the next call; when
        // nothing had loaded, this simply retries.
        loadInterstitialAd();
    }

    void loadInterstitialAd() {
        // Each request registers the emulator and the device id from resources as test devices.
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.deviceid))
                .build());
    }
}
