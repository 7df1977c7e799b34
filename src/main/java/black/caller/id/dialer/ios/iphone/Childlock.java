/*
 * Runs a themed ten-digit passcode keypad that collects a new passcode, confirms it, checks the
 * current one before a reset, or guards an outgoing call. Intent extras pick the prompt shown in
 * numberTextView. That prompt text is later the only state onBackPressed uses to decide where to
 * go. Digit, delete and back presses, plus edits to the passcode text, are handled by separate
 * listener classes that receive this activity and can call playKeySound and callNumber. callNumber
 * dials the "phoneNo" extra and picks a SIM slot from the "settings" preferences.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

public class Childlock extends Activity {

	private Button backButton;
	private Button deleteButton;
	/**
	 * Indexed by digit: keypadButtons[i] is the key for digit i, and onCreate sets its tag to the
	 * Integer i.
	 */
	private ImageView[] keypadButtons;

	LinearLayout passcodeAnimLayout;

	String phoneNumber;

	TextView passcodeTextView;
	TextView numberTextView;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	String setPasscode=null;
	/**
	 * Passcode typed on the previous screen. It is read from the "temppassword" extra only when
	 * "confpass" equals "confirmpassword", and stays null otherwise.
	 */
	String tempPasscode=null;

	String setPasscodeExtra=null;
	String confirmPasscode=null;
	/**
	 * Refreshed from the "keypadsound" preference on every key press, so a settings change takes
	 * effect without recreating the activity.
	 */
	boolean keySound=true;
	/**
	 * callNumber overwrites all four from preferences before branching, so these initial values
	 * never decide a call.
	 */
	boolean offonsimslotservice=true, offonalwaysaskservice=true, offonsim1service=false, offonsim2service=false;
    ThemeManager helper;
	Resources res;
	Drawable mFrontDrawable;
	int backgroundcolor;
	LinearLayout mainlayout;
	/**
	 * Theme-resolved prompt strings. onBackPressed matches numberTextView's text against them, so
	 * they must be loaded before any prompt is set.
	 */
	String setPasscodePrompt, confpass, currentPasscodePrompt, enterpass;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childlock);

		// Same "settings" file that callNumber and playKeySound read.
		prefs=getSharedPreferences("settings", MODE_PRIVATE);	
		editor = prefs.edit();

		keypadButtons=new ImageView[10];

		helper = new ThemeManager(this);
		res = helper.getResources();

		setPasscodePrompt = helper.getStringByName("set_passcode_text", res);
		confpass= helper.getStringByName("confirm_passcode", res);
		currentPasscodePrompt= helper.getStringByName("enter_current_passcode", res);
		enterpass= helper.getStringByName("enter_passcode_to_call", res);

		keypadButtons[0]=(ImageView)findViewById(R.id.button0);
		keypadButtons[1]=(ImageView)findViewById(R.id.button1);
		keypadButtons[2]=(ImageView)findViewById(R.id.button2);
		keypadButtons[3]=(ImageView)findViewById(R.id.button3);
		keypadButtons[4]=(ImageView)findViewById(R.id.button4);
		keypadButtons[5]=(ImageView)findViewById(R.id.button5);
		keypadButtons[6]=(ImageView)findViewById(R.id.button6);
		keypadButtons[7]=(ImageView)findViewById(R.id.button7);
		keypadButtons[8]=(ImageView)findViewById(R.id.button8);
		keypadButtons[9]=(ImageView)findViewById(R.id.button9);

		keypadButtons[0].setImageDrawable(helper.getDrawableByName("btn0_selector", res));
		keypadButtons[1].setImageDrawable(helper.getDrawableByName("btn1_selector", res));
		keypadButtons[2].setImageDrawable(helper.getDrawableByName("btn2_selector", res));
		keypadButtons[3].setImageDrawable(helper.getDrawableByName("btn3_selector", res));
		keypadButtons[4].setImageDrawable(helper.getDrawableByName("btn4_selector", res));
		keypadButtons[5].setImageDrawable(helper.getDrawableByName("btn5_selector", res));
		keypadButtons[6].setImageDrawable(helper.getDrawableByName("btn6_selector", res));
		keypadButtons[7].setImageDrawable(helper.getDrawableByName("btn7_selector", res));
		keypadButtons[8].setImageDrawable(helper.getDrawableByName("btn8_selector", res));
		keypadButtons[9].setImageDrawable(helper.getDrawableByName("btn9_selector", res));

		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setTextColor(helper.getColorByName("childlock_text_color", res));
		backButton.setText(helper.getStringByName("back_text", res));

		deleteButton = (Button)findViewById(R.id.btn_delet);
		deleteButton.setTextColor(helper.getColorByName("childlock_text_color", res));
		deleteButton.setText(helper.getStringByName("delete_text", res));

		numberTextView=(TextView)findViewById(R.id.numberTextView);
		numberTextView.setTextColor(helper.getColorByName("childlock_text_color", res));

		final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		passcodeAnimLayout=(LinearLayout)findViewById(R.id.passcodeanim);

		mainlayout = (LinearLayout) findViewById(R.id.maincontainer);

		// Background
		Boolean isDrawableBackground = helper.isDrawableName("bg", res);
		// isDrawableName has three outcomes: true means a drawable named "bg" and false means a
		// color. null means neither and sets the -999 sentinel, which falls back to the app's own
		// appbackground color.
		if(isDrawableBackground!=null){
			if(isDrawableBackground){
				mFrontDrawable = helper.getDrawableByName("bg", res);
			}else{
				backgroundcolor = helper.getColorByName("bg", res);			}
		}else{
			backgroundcolor=-999;
			mFrontDrawable = null;
		}

		if(mFrontDrawable!=null){
			mainlayout.setBackground(mFrontDrawable);
		}else if(backgroundcolor!=-999){
			mainlayout.setBackgroundColor(backgroundcolor);
		}else{
			mainlayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
		}

		backButton.setOnClickListener(new PasscodeSubmitClickListener(this));
		// One MediaPlayer is shared by all ten digit listeners, so a new key press stops any key
		// sound still playing.
		MediaPlayer mp = new MediaPlayer();
		
		for(int i=0; i<10; i++){
			keypadButtons[i].setTag(i);
			// Each listener gets its digit as a string, e.g. "7", which playKeySound turns into
			// the asset path sounds/7.wav.
			final String str = String.valueOf(i);
			keypadButtons[i].setOnClickListener(new PasscodeDigitClickListener(this, str, mp));
		}

		deleteButton.setOnClickListener(new PasscodeClearClickListener(this));
		Intent i = getIntent();

		// The extras are checked in order and each may overwrite the prompt, so when several are
		// present the last match (resetpass) wins.
		if (i.getStringExtra("setpass")!=null) {

			setPasscodeExtra=i.getStringExtra("setpass");

			// The setup prompt appears only when the "setpass" extra is the literal text "null",
			// not when the extra is missing.
			if (setPasscodeExtra.equals("null")) {
				numberTextView.setText(setPasscodePrompt);
			}	
		}

		if (i.getStringExtra("confpass") != null) {
			confirmPasscode = i.getStringExtra("confpass");
			if(confirmPasscode.equals("confirmpassword")){
				tempPasscode = i.getStringExtra("temppassword");// one inserted passcode which required for confirmation 
				numberTextView.setText(confpass);
			}
		}

		if (i.getStringExtra("resetpass") != null) {
			numberTextView.setText(currentPasscodePrompt);
		}

		passcodeTextView = (TextView)findViewById(R.id.text_passcode);
		passcodeTextView.setTextColor(helper.getColorByName("childlock_text_color", res));

		// Attached after the views and prompts are ready; the watcher receives the shake animation
		// loaded above.
		passcodeTextView.addTextChangedListener(new PasscodeTextWatcher(this, shake));
	}


	/**
	 * Plays the click sound for digit str through the shared player. reset() returns the player to
	 * the idle state MediaPlayer needs before a new data source, and the asset descriptor may be
	 * closed once setDataSource returns. Failures are only logged, so a missing sound file does
	 * not stop passcode entry.
	 */
	final void playKeySound(String str, MediaPlayer mp){
		keySound = prefs.getBoolean("keypadsound", false);

		// Stops a playing sound even when key sound is off, so turning sound off does not leave a
		// previous key still sounding.
		if (mp.isPlaying()) {
			mp.stop();
		}
		
		if(keySound==true){
			try {
				mp.reset();
				AssetFileDescriptor afd;
				afd = getAssets().openFd("sounds/"+str+".wav");
				mp.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
				afd.close();
				mp.prepare();
				mp.start();

			}catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Any exception during teardown is swallowed, so onDestroy itself never throws.
		try{
			for(int i=0; i<10; i++){
				keypadButtons[i].setImageBitmap(null);
				keypadButtons[i].setOnClickListener(null);
				keypadButtons[i] = null;
			}
			keypadButtons = null;
			mainlayout.setBackground(null);
			helper.reset();
			helper = null;
			res = null;
		}catch(Exception e){}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() already finishes this activity; the prompt text then picks the
		// exit route. During setup or confirmation it restarts Starting_Activity with CLEAR_TOP
		// and "EXIT" true. On the call prompt it just finishes, and on the reset prompt it
		// finishes with a slide-out. Any other text adds nothing.
		super.onBackPressed();
		String prompt = numberTextView.getText().toString();

		if (prompt.equals(confpass) || prompt.equals(setPasscodePrompt)) {

			Intent ied = new Intent(getApplicationContext(), Starting_Activity.class);
			ied.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ied.putExtra("EXIT", true);
			startActivity(ied);			
			overridePendingTransition(R.anim.hold, R.anim.myslideoutright);

		}else if (prompt.equals(enterpass)) {
			finish();
		}else if (prompt.equals(currentPasscodePrompt)) {

			finish();
			overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		}

	}

	final void callNumber() {
		// Places the call the passcode guards. It asks the system to close open dialogs and stores
		// the number as "lastdialednumber" with a synchronous commit. It then builds an
		// ACTION_CALL intent with a URI-encoded number, so "+1 555" becomes "tel:%2B1%20555".
		Intent launchIntent = getIntent();
		Intent closeNotification = new Intent(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		getBaseContext().sendBroadcast(closeNotification);
		phoneNumber = launchIntent.getStringExtra("phoneNo");
		prefs = getSharedPreferences("settings",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("lastdialednumber",phoneNumber);
		edit.commit();
		final Intent call = new Intent(Intent.ACTION_CALL);
		Uri uri = Uri.parse("tel:" + Uri.encode(phoneNumber));
		call.setData(uri);
		call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);

		offonsimslotservice = prefs.getBoolean("offondualsimservice", false);
		offonalwaysaskservice = prefs.getBoolean("offonalwaysask", false);
		offonsim1service = prefs.getBoolean("offonsim1", false);
		offonsim2service = prefs.getBoolean("offonsim2", false);


		// With the dual-SIM option off, slot 0 is used. With it on, "always ask" sends the number
		// as "callbackno" to Starting_Activity instead of calling. Otherwise SIM 1 means slot 0,
		// and anything else, including both SIM flags false, means slot 1.
		if(offonsimslotservice==true){
			if(offonalwaysaskservice==true){
				Intent i = new Intent(getBaseContext(), Starting_Activity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("callbackno", phoneNumber);
				startActivity(i);
			}else if(offonsim1service==true){
				// The slot goes on the same intent both through SimSlotHelper's phone-account
				// extra and through two plain slot extras.
				new SimSlotHelper().addPhoneAccountExtra(call, 0);
				call.putExtra("com.android.phone.extra.slot", 0);
				call.putExtra("simSlot", 0);
				startActivity(call);	
			}else{
				new SimSlotHelper().addPhoneAccountExtra(call, 1);
				call.putExtra("com.android.phone.extra.slot", 1);
				call.putExtra("simSlot", 1);
				startActivity(call);	
			}
		}else{
			call.putExtra("com.android.phone.extra.slot", 0);
			call.putExtra("simSlot", 0);
			startActivity(call);
		}
	}
}
