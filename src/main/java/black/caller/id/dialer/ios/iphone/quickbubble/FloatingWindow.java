/*
 * Shows a note passed in the "note_text" extra in an activity with a native ad, a back button and
 * a share button. The same note string goes both to the text view and to the share listener. Entry
 * and exit use slide animations paired with a held one, so only this screen appears to move.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class FloatingWindow extends Activity {

	TextView noteText;
	ImageView backButton;
    ImageView pinImage;
	ImageView shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floatingwindow);
        overridePendingTransition(R.anim.myslideleft, R.anim.hold);
  
        noteText = (TextView) findViewById(R.id.note_text);
        backButton = (ImageView) findViewById(R.id.backButton);
        shareButton = (ImageView) findViewById(R.id.shareButton);
        pinImage = (ImageView) findViewById(R.id.pin_image);

        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.nativeAdView);
        adView.loadAd(new AdRequest.Builder().build());

		String note_string = getIntent().getStringExtra("note_text");

        noteText.setText(note_string);

        backButton.setOnClickListener(new FloatingWindowBackListener(this));

        shareButton.setOnClickListener(new FloatingWindowShareListener(this, note_string));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
        // Set after super so the exit uses the slide-out-right animation instead of the default.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops image bitmaps on teardown; any exception stops the rest silently.
        try {
            backButton.setImageBitmap(null);
            shareButton.setImageBitmap(null);
            pinImage.setImageBitmap(null);
            pinImage = null;
            backButton = null;
            shareButton = null;

        } catch (Exception e) {
        }
    }
}
