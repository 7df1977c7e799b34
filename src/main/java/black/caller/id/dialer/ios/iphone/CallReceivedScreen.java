/*
 * Shows a themed full-screen in-call screen for a phone number passed in the intent extras, with
 * the caller's contact photo or a default avatar. The window is raised over the lock screen and
 * other apps, and its colours and images come from ThemeManager. onCreate wires each button to a
 * separate listener object and registers CallStateListener, which drives the shared static
 * callTimer. The listener starts the timer when the line goes off-hook, and stops it and closes
 * the screen when the line goes idle. onDestroy clears images and detaches views.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Random;

public class CallReceivedScreen extends Activity {


    /**
     * Set from the "incoming_phone_number" and "contactName" extras; contactName is later set to
     * "Unknown Caller" when no photo could be loaded.
     */
    String phoneNumber, contactName;
    Drawable backgroundDrawable;
    /**
     * -999 marks "no themed colour", so the container falls back to R.color.common_text_color.
     */
    int backgroundColor;
    /**
     * settingsPrefs is first the default preferences, then in onCreate the "hidecallerid" file; a
     * local variable of the same name later reads the "settings" file.
     */
    SharedPreferences prefs, settingsPrefs;
    ImageView muteButton, speakerButton, contactImage, keypadButton, addCallButton, facetimeButton, contactButton;
    TextView nameText;
    public TextView numberText;
    Button endCallButton;
    /**
     * Static, so it is shared by every instance of the screen; CallStateListener starts and stops
     * it, and rejectCall stops it too.
     */
    static public Chronometer callTimer;
    private Window window;

    private TelephonyManager telephonyManager;
    Resources resources;
    ThemeManager themeHelper;
    PackageManager packageManager;
    LinearLayout mainContainer;
    CallStateListener callStateListener;
    Animation zoomAnimation;
    Bitmap contactBitmap = null;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // TYPE_PHONE lets the window appear above other apps while a call is ringing or active.
        getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        setContentView(R.layout.callreceivedscreen);
        new Thread(new StartupTask(this)).start();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);


        themeHelper = new ThemeManager(this);
        resources = themeHelper.getResources();

        numberText = (TextView) findViewById(R.id.Number_txt);
        numberText.setTextColor(themeHelper.getColorByName("in_out_screen_text", resources));
        callTimer = (Chronometer) findViewById(R.id.timer_txt);
        callTimer.setTextColor(themeHelper.getColorByName("in_out_screen_text", resources));

        muteButton = (ImageView) findViewById(R.id.mute);
        muteButton.setImageDrawable(themeHelper.getDrawableByName("mutebutton", resources));

        keypadButton = (ImageView) findViewById(R.id.keypad_dil);
        keypadButton.setImageDrawable(themeHelper.getDrawableByName("keypad_ani", resources));

        speakerButton = (ImageView) findViewById(R.id.speaker);

        endCallButton = (Button) findViewById(R.id.callend_btn);
        endCallButton.setBackground(themeHelper.getDrawableByName("endcall", resources));


        contactButton = (ImageView) findViewById(R.id.cantact);
        contactButton.setImageDrawable(themeHelper.getDrawableByName("contacts_call_ani", resources));

        contactImage = (ImageView) findViewById(R.id.cont_img);
        contactImage.setImageDrawable(themeHelper.getDrawableByName("user2", resources));

        nameText = (TextView) findViewById(R.id.name_txt);
        nameText.setTextColor(themeHelper.getColorByName("in_out_screen_text", resources));

        addCallButton = (ImageView) findViewById(R.id.addcall);
        addCallButton.setImageDrawable(themeHelper.getDrawableByName("addcall_ani", resources));


        facetimeButton = (ImageView) findViewById(R.id.facetime);
        facetimeButton.setImageDrawable(themeHelper.getDrawableByName("facetime_ani", resources));

        zoomAnimation = AnimationUtils.loadAnimation(CallReceivedScreen.this, R.anim.myzoomout);
        // Fill-after keeps the animation's end state applied once it finishes.
        zoomAnimation.setFillAfter(true);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/spirit.ttf");
        nameText.setTypeface(myTypeface);
        numberText.setTypeface(myTypeface);
        callTimer.setTypeface(myTypeface);
        // An "EXIT" extra finishes at once and skips the rest of onCreate.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
            finish();
            return;
        }

        mainContainer = (LinearLayout) findViewById(R.id.maincontainer);

        // Three-way result: true uses a themed drawable, false uses a themed colour, and null uses
        // neither, which sets the -999 sentinel below.
        Boolean isCallingScreenBgDrawable = themeHelper.isDrawableName("callscreenbg", resources);
        if (isCallingScreenBgDrawable != null) {
            if (isCallingScreenBgDrawable) {
                backgroundDrawable = themeHelper.getDrawableByName("callscreenbg", resources);
            } else {
                backgroundColor = themeHelper.getColorByName("callscreenbg", resources);
            }
        } else {
            backgroundColor = -999;
            backgroundDrawable = null;
        }

        if (backgroundDrawable != null) {
            mainContainer.setBackground(backgroundDrawable);
        } else {
            if (backgroundColor != -999) {
                mainContainer.setBackgroundColor(backgroundColor);
            } else {
                // Reached only when the theme gives neither a drawable nor a colour for
                // "callscreenbg".
                mainContainer.setBackgroundColor(getResources().getColor(R.color.common_text_color));
            }
        }

        Bundle extras = getIntent().getExtras();
        phoneNumber = extras.getString("incoming_phone_number");
        contactName = extras.getString("contactName");
        packageManager = getPackageManager();
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        prefs = getApplicationContext().getSharedPreferences("prefname", Context.MODE_PRIVATE);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(CallReceivedScreen.this);
        // String concatenation turns a missing number into the text "null" rather than throwing.
        numberText.setText("" + phoneNumber);
        nameText.setText(contactName);
        LinearLayout trans = (LinearLayout) findViewById(R.id.trans);

        try {
            settingsPrefs = getSharedPreferences("hidecallerid", MODE_PRIVATE);
            // The key is the number with separators removed, e.g. "555-0100" becomes "5550100", so
            // the flag matches regardless of how the number was formatted.
            boolean hideCallerId = settingsPrefs.getBoolean(PhoneNumberUtils.stripSeparators(phoneNumber), false);

            if (hideCallerId) {
                nameText.setText("Private Number");
                numberText.setText("");
                // Leaving the bitmap null sends the hidden-number case into the default-avatar
                // branch below.
                contactBitmap = null;
            } else {
                // The looked-up id is parsed back to a long and used to build the contact's
                // display-photo URI.
                String cId = lookupContactId(phoneNumber);
                Long id = Long.parseLong(cId);

                contactBitmap = loadContactPhoto(id);
                contactImage.setImageBitmap(contactBitmap);

                CircleBitmapTransform transform = new CircleBitmapTransform();
                // Replaces the plain photo set on the line above with the transformed bitmap.
                contactImage.setImageBitmap(transform.transform(contactBitmap));
                AddNewContactActivity.getPhotoDimension(this);
            }

        } catch (NumberFormatException ex) {
        } catch (FileNotFoundException e1) {
        } catch (IOException e) {
        }


        // Example: a hidden number, or a contact without a display photo, leaves the bitmap null
        // and ends here with the "user2" themed image.
        if (contactBitmap == null) {
            contactName = "Unknown Caller";
            contactBitmap = ((BitmapDrawable) themeHelper.getDrawableByName("user2", resources)).getBitmap();
            contactImage.setImageBitmap(contactBitmap);
        }

        muteButton.setOnClickListener(new MuteClickListener(this));
        keypadButton.setOnClickListener(new CallButtonClickListener(this));

        SharedPreferences	settingsPrefs = getSharedPreferences("settings", MODE_PRIVATE);
        // The "callRecord" flag picks between the highlighted and the normal speaker icon.
        boolean speaker_hover = settingsPrefs.getBoolean("callRecord", false);
        if (speaker_hover) {
            speakerButton.setImageDrawable(themeHelper.getDrawableByName("speakerhover", resources));
        } else {
            speakerButton.setImageDrawable(themeHelper.getDrawableByName("speaker", resources));
        }

        speakerButton.setOnClickListener(new SpeakerClickListener(this));

            contactButton.setOnClickListener(new PagerTabClickListener(this));

        endCallButton.setOnClickListener(new EndCallClickListener(this));
        addCallButton.setOnClickListener(new CallButtonAltClickListener(this));



        // Listening for call-state changes lets the screen follow the real call: off-hook starts
        // the timer, idle finishes the activity.
        callStateListener = new CallStateListener(this);
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The first exception silently ends the teardown. For example, after the "EXIT" early
        // return mainContainer is null, so the calls from there on are skipped.
        try {
            muteButton.setImageBitmap(null);
            keypadButton.setImageBitmap(null);
            speakerButton.setImageBitmap(null);
            addCallButton.setImageBitmap(null);
            contactButton.setImageBitmap(null);
            facetimeButton.setImageBitmap(null);
            contactImage.setImageBitmap(null);

            // Resetting the theme helper and dropping its resources releases the themed drawables
            // loaded in onCreate.
            themeHelper.reset();
            themeHelper = null;
            resources = null;

            mainContainer.setBackground(null);
            contactBitmap = null;
            recycleViews(findViewById(R.id.maincontainer));
        } catch (Exception e) {
        }

    }

    /**
     * Logs and swallows any failure, so the caller never sees an exception; on failure the timer
     * keeps running.
     */
    final void rejectCall() {
        try {
            Log.v("CallReceivedScreen", "Get getTeleService...");
            // Ends the call through the hidden telephony interface obtained by reflection
            black.caller.id.dialer.ios.iphone.util.ContactLookupHelper.endCall();

            callTimer.stop();

        } catch (Exception e) {
            Log.e("reject call error", "" + e);
            e.printStackTrace();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are re-added on each resume so the screen turns on and shows over the keyguard
        // whenever it comes back.
        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }


    /**
     * An inner class, so it reaches the activity's callTimer, telephonyManager and finish().
     */
    public class CallStateListener extends PhoneStateListener {
        Context context;

        public CallStateListener(Context c) {
            this.context = c;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                callTimer.stop();
                // Unregisters itself before finishing so later state changes no longer reach the
                // closed screen.
                telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                CallReceivedScreen.this.finish();


            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // A call is dialing, active or on hold

                callTimer.start();

            }
        }

    }

    /**
     * Sends the user to the launcher with a new task, leaving this activity running in the
     * background.
     */
    public void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Back goes to the home screen instead of finishing, so the call screen stays alive while the
     * call lasts.
     */
    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds ".../contacts/<id>/display_photo" and decodes it through the content resolver; an
     * IOException is thrown if the photo stream cannot be opened.
     */
    private Bitmap loadContactPhoto(Long id) throws IOException {
        Uri contactUri = ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, id);
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        return android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
    }

    /**
     * Returns the id as a string, which onCreate parses back with Long.parseLong.
     */
    String lookupContactId(String num) {
        String cNumber = Uri.encode(num);
        int contactId = new Random().nextInt();

        Cursor c = CallReceivedScreen.this.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, cNumber), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);

        // If several contacts match the number, the _ID of the last row read is returned.
        while (c.moveToNext()) {
            contactId = c.getInt(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }
        c.close();

        return contactId + "";
    }

    /**
     * Walks the view tree depth-first: it detaches each background's callback and clears each
     * ImageView bitmap, and it recurses into and then empties each ViewGroup.
     */
    private void recycleViews(View view) {
        try {
            if (view.getBackground() != null)
                view.getBackground().setCallback(null);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(null);
            } else if (view instanceof ViewGroup) {
                ViewGroup group = ((ViewGroup) view);
                for (int i = 0; i < group.getChildCount(); i++) {
                    recycleViews(group.getChildAt(i));
                }
                // AdapterView does not support removeAllViews and throws, so its children are left
                // attached.
                if (!(view instanceof AdapterView))
                    group.removeAllViews();
            }
        } catch (Exception e) {
        }
    }



}
