package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.content.Context;

/**
 * Getting started screen with links to the privacy policy and terms.
 */
public class Getting_start extends Activity {
	SharedPreferences preferences;
	LinearLayout mainContainer;
	Button getStartButton;
	TextView privacyText;

	@Override
	protected void onResume() {
		super.onResume();
		// The button reads "GIVE PERMISSION" only when the enabled notification listeners setting
		// exists and does not contain this package name.
		if (Settings.Secure.getString(getApplication().getContentResolver(), "enabled_notification_listeners") != null) {
			if (!Settings.Secure.getString(getApplication().getContentResolver(), "enabled_notification_listeners").contains(getApplication().getPackageName()))
				getStartButton.setText("GIVE PERMISSION");
			else
				getStartButton.setText("GET STARTED");
		} else {
			getStartButton.setText("GET STARTED");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getting_start_screen);

		//Get the reference of privacy policy text view
		privacyText = (TextView) findViewById(R.id.privacy_policy_text);

		getStartButton = (Button) findViewById(R.id.get_start);
		preferences = this.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		mainContainer = (LinearLayout) findViewById(R.id.maincontainer);


		getStartButton.setOnClickListener(new GetStartClickListener(this));

		//Text which will be span and shown in to privacy policy text view
		String privoctTxt = getString(R.string.privacy_policy_text);
		SpannableString spannableString = new SpannableString(privoctTxt);

		PrivacyPolicyClickableSpan privacyPolicyClickableSpan = new PrivacyPolicyClickableSpan(this);  // declare our first ClickableSpan
		PrivacyPolicyClickableSpan termsClickableSpan = new PrivacyPolicyClickableSpan(this); // declare our second ClickableSpan
		try {
			// The policy link runs from the first "P" to the last "y", and the terms link from the
			// first "T" to the last "e", both inclusive. This depends on how the string resource
			// is worded.
			int stringStart = privoctTxt.indexOf("P");
			int stringEnd = privoctTxt.lastIndexOf("y");
			int stringTermsStart = privoctTxt.indexOf("T");
			int stringTermsEnd = privoctTxt.lastIndexOf("e");
		/*
		 * Apply these ClickableSpan to TextView
		 */
			spannableString.setSpan(privacyPolicyClickableSpan, stringStart, stringEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(termsClickableSpan, stringTermsStart, stringTermsEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		catch (Exception ex){

		}
		privacyText.setText(spannableString);

		// make the spans in the textview clickable
		privacyText.setMovementMethod(LinkMovementMethod.getInstance());

		//remove highlight color of ClickableSpan by setting it to transparent
		privacyText.setHighlightColor(Color.TRANSPARENT);


	}

	@Override
	public void onBackPressed() {

		// Back goes to the home screen instead of finishing this screen.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startActivity(startMain);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainContainer.setBackground(null);
	}
}
