/*
 * Shows the in-call screen for an outgoing call. onCreate takes every colour and image from
 * ThemeManager and attaches click listeners that are each given this activity. It then looks up
 * the number in the contacts provider to fill in the name and round photo, and registers
 * CallStateListener with TelephonyManager. The listener starts the callTimer chronometer when the
 * line goes off-hook. When the line goes idle, it stops the timer, unregisters itself and finishes
 * the activity. On destroy, releaseResources clears bitmaps, resets the theme manager and walks
 * the layout to detach drawables.
 */
package black.caller.id.dialer.ios.iphone;

import android.annotation.SuppressLint;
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
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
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

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class OutgoingCallerScreen extends Activity {

    private TelephonyManager telephonyManager;
    CallStateListener callStateListener;
    /**
     * Backed by the same timer_txt view as timerText; CallStateListener and endTelephonyCall start
     * and stop it.
     */
    public Chronometer callTimer;
    private Window window;
    TextView nameText;
    TextView numberText;
    TextView timerText;
    Button endCallButton;
    ImageView muteButton;
    ImageView keypadButton;
    ImageView speakerButton;
    ImageView contactsButton;
    ImageView addCallButton;
    ThemeManager themeManager;
    /**
     * Same view as numberText; its text is the key loadContactInfo searches for.
     */
    public TextView numberDisplay;
    ImageView contactImage;
    ImageView facetimeButton;
    Resources resources;
    Drawable backgroundDrawable;
    int backgroundColor;
    LinearLayout mainContainer;

    String contactId;
    String contactName;
    String dialedNumber;
    Bitmap defaultPhoto = null;
    String phoneNumber;

    /**
     * Becomes true only after onCreate passes the EXIT check, so it stays false for an instance
     * that closes at once.
     */
    Boolean initialized = false;

    PackageManager packageManager;

    SharedPreferences prefs;
    SharedPreferences defaultPrefs;
    Animation zoomOutAnimation;
    CircleBitmapTransform bitmapTransformer;

    /**
     * Not assigned anywhere in this class; onDestroy and onBackPressed cancel it only when it is
     * non-null.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window type is set before setContentView, so the screen is created as a priority
        // phone window.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);

        setContentView(R.layout.outgoingcallerscreen);

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // With EXIT true the activity finishes before any view is bound, so every view field stays
        // null; releaseResources later swallows the exceptions this causes.
        boolean exit = getIntent().getBooleanExtra("EXIT", false);
        if (exit) {
            finish();
            return;
        }

        bitmapTransformer = new CircleBitmapTransform();

        initialized = true;

        themeManager = new ThemeManager(this);
        resources = themeManager.getResources();

        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/spirit.ttf");

        nameText = (TextView)findViewById(R.id.name_txt);
        nameText.setTextColor(themeManager.getColorByName("in_out_screen_text", resources));
        numberText = (TextView)findViewById(R.id.Number_txt);
        numberText.setTextColor(themeManager.getColorByName("in_out_screen_text", resources));
        timerText = (TextView)findViewById(R.id.timer_txt);
        timerText.setTextColor(themeManager.getColorByName("in_out_screen_text", resources));

        nameText.setTypeface(custom_font);
        numberText.setTypeface(custom_font);
        timerText.setTypeface(custom_font);

        // getExtras() is used without a null check, so the launching intent must carry extras or
        // this throws a NullPointerException.
        dialedNumber = getIntent().getExtras().getString("Number");

        packageManager = getPackageManager();

        this.telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        prefs = this.getApplicationContext().getSharedPreferences("prefname", Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.myzoomout);
        zoomOutAnimation.setFillAfter(true);

        facetimeButton = (ImageView) findViewById(R.id.facetime);
        facetimeButton.setImageDrawable(themeManager.getDrawableByName("facetime_ani", resources));

        muteButton = (ImageView) findViewById(R.id.mute);
        muteButton.setImageDrawable(themeManager.getDrawableByName("mutebutton", resources));
        muteButton.setOnClickListener(new MuteToggleClickListener(OutgoingCallerScreen.this));

        callTimer = (Chronometer) findViewById(R.id.timer_txt);
        callTimer.setTextColor(themeManager.getColorByName("in_out_screen_text", resources));

        keypadButton = (ImageView) findViewById(R.id.keypad_dil);
        keypadButton.setImageDrawable(themeManager.getDrawableByName("keypad_ani", resources));
        keypadButton.setOnClickListener(new CallButtonClickListener3(OutgoingCallerScreen.this));

        speakerButton = (ImageView) findViewById(R.id.speaker);

        // The speaker icon starts in its "speakerhover" form when callRecord is true in the
        // "settings" preferences, and in its plain form otherwise.
        SharedPreferences prefs3 = this.getSharedPreferences("settings", MODE_PRIVATE);
        Boolean callrec = prefs3.getBoolean("callRecord", false);
        if(callrec){
            speakerButton.setImageDrawable(themeManager.getDrawableByName("speakerhover", resources));
        }else{
            speakerButton.setImageDrawable(themeManager.getDrawableByName("speaker", resources));
        }

        speakerButton.setOnClickListener(new SpeakerToggleClickListener(OutgoingCallerScreen.this));

        mainContainer = (LinearLayout) findViewById(R.id.maincontainer);

        // The result has three cases: null means no callscreenbg entry, true means a drawable,
        // false means a colour.
        Boolean is_drawable = themeManager.isDrawableName("callscreenbg", resources);

        if(is_drawable==null) {
            //null
            backgroundDrawable = null;
            // -999 stands for "no themed colour"; it is only compared against below and is never
            // applied as a colour.
            backgroundColor = -999;
        }
        else {

            if (is_drawable) {
                //drawable
                backgroundDrawable = themeManager.getDrawableByName("callscreenbg", resources);
            }else {
                //Colour
                backgroundColor = themeManager.getColorByName("callscreenbg", resources);
            }

        }

        // A drawable takes priority over a colour, and a colour over the app default. For example,
        // a false answer with a theme colour leaves backgroundDrawable null and backgroundColor
        // set, so that colour is used. A null answer keeps -999 and falls through to
        // common_text_color.
        if (backgroundDrawable != null) {
            mainContainer.setBackground(backgroundDrawable);
        } else {
            if (backgroundColor != -999) {
                mainContainer.setBackgroundColor(backgroundColor);
            }else{
                mainContainer.setBackgroundColor(getResources().getColor(R.color.common_text_color));
            }
        }

        contactsButton = (ImageView) findViewById(R.id.cantact);
        contactsButton.setImageDrawable(themeManager.getDrawableByName("contacts_call_ani", resources));
        contactsButton.setOnClickListener(new ReturnToDialerClickListener(OutgoingCallerScreen.this));

        endCallButton = (Button) findViewById(R.id.callend_btn);
        endCallButton.setBackground(themeManager.getDrawableByName("endcall", resources));

        endCallButton.setOnClickListener(new AnimatedEndCallClickListener(OutgoingCallerScreen.this));

        addCallButton = (ImageView) findViewById(R.id.addcall);
        addCallButton.setImageDrawable(themeManager.getDrawableByName("addcall_ani", resources));
        addCallButton.setOnClickListener(new DialClickListener(OutgoingCallerScreen.this));

        contactImage = (ImageView) findViewById(R.id.cont_img);
        contactImage.setImageDrawable(themeManager.getDrawableByName("user2", resources));

        // A missing PHONE_NUMBER extra is displayed as the text "null", because of the string
        // concatenation below.
        phoneNumber = getIntent().getStringExtra("android.intent.extra.PHONE_NUMBER");

        numberDisplay = (TextView) findViewById(R.id.Number_txt);

        numberDisplay.setText(""+phoneNumber);

        // Must run after setText, since loadContactInfo builds its query from numberDisplay's
        // text, not from its argument.
        loadContactInfo(phoneNumber);

        callStateListener = new CallStateListener(this);
        telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        // From here on, call-state changes run the chronometer and decide when this screen closes.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    /**
     * Ends the call in two steps. First it goes through ContactLookupHelper, which also stops the
     * timer. It then sends an ordered headset-hook key-down broadcast that only receivers holding
     * CALL_PRIVILEGED receive. Finally it tells ContactLookupHelper the call is over.
     */
    final void endCall() {
        endTelephonyCall();
        Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");
        black.caller.id.dialer.ios.iphone.util.ContactLookupHelper.onCallEnded();
    }

    /**
     * Any exception from the helper is logged and swallowed. It also skips callTimer.stop(), so
     * the chronometer keeps running until the IDLE state stops it.
     */
    private void endTelephonyCall() {
        try {
            Log.v("CallReceivedScreen", "Get getTeleService...");
            black.caller.id.dialer.ios.iphone.util.ContactLookupHelper.endCall();
            callTimer.stop();
        } catch (Exception e) {
            Log.e("reject call error", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it can reach callTimer, telephonyManager and finish() of the enclosing
     * activity; the stored context is not read by onCallStateChanged.
     */
    public class CallStateListener extends PhoneStateListener {

        Context context;

        public CallStateListener (Context _context) {
            context = _context;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    callTimer.start();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    callTimer.stop();
                    // Unregistering before finish() stops further call-state callbacks from
                    // reaching an activity that is closing.
                    telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                    finish();
                    break;
                // Ringing and any other state leave the screen unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * On a match, shows the contact's name and a circular photo. With no match, it sets
     * contactName to "Unknown Caller" and shows the themed default bitmap. A null cursor leaves
     * everything as onCreate set it.
     */
    private void loadContactInfo(String phone) {

        Cursor contactLookupCursor = getContentResolver().query(Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(numberDisplay.getText().toString())), new String[] {
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID
        }, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        final LinearLayout transOverlay = (LinearLayout) findViewById(R.id.trans);

        if (contactLookupCursor != null) {

            // Only the first row is read; when several contacts share the number, the ascending
            // name sort makes the alphabetically first one win.
            if (contactLookupCursor.moveToFirst()) {
                contactId = contactLookupCursor.getString(contactLookupCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));

                contactName = contactLookupCursor.getString(contactLookupCursor.
                        getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                nameText.setText(contactName);

                // This local shadows the defaultPhoto field, so the field stays null on this
                // branch.
                Bitmap defaultPhoto;

                // A non-numeric id, or a contact with no display photo (FileNotFoundException), is
                // ignored and the themed user2 image set in onCreate remains.
                try {
                    defaultPhoto = loadContactPhoto(Long.parseLong(contactId));

                    contactImage.setImageBitmap(bitmapTransformer.transform(defaultPhoto));

                } catch (NumberFormatException e) {
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }

            } else {
                contactName = "Unknown Caller";

                // Unlike a found contact's photo, the default bitmap is stored in the field and
                // shown without the circular transform.
                defaultPhoto = ((BitmapDrawable)themeManager.getDrawableByName("user2", resources)).getBitmap();
                contactImage.setImageBitmap(defaultPhoto);

            }
            // Closed on both branches once the first row has been handled.
            contactLookupCursor.close();
        }

    }

    /**
     * Appends the id and the display_photo path to the contacts URI; for example, id 42 gives
     * contact 42's full-size photo. MediaStore then decodes it, and a contact without such a photo
     * makes this throw an IOException that loadContactInfo catches.
     */
    @SuppressLint("UseValueOf")
    private Bitmap loadContactPhoto(Long contactId) throws IOException {

        Uri contactUri = ContentUris
                .withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(contactUri,
                ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return photo;

    }

    @Override
    protected void onResume() {
        // These flags let the screen show over the lock screen, turn the display on and dismiss
        // the keyguard. They are added before super.onResume on every resume.
        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        if (countDownTimer!= null) {
            countDownTimer.cancel();
        }

        finish();
        // Runs after super.onDestroy; the views are still attached, so their bitmaps and
        // background callbacks can be cleared.
        releaseResources();

    }

    /**
     * Starts the home screen in a new task without finishing this activity, so the call screen
     * stays behind it.
     */
    public void goToHome() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * Back shows the home screen but neither ends the call nor finishes this activity.
     */
    @Override
    public void onBackPressed() {
        goToHome();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Clears each button's image, the container background and the theme manager, then walks the
     * whole layout. Any exception stops the clean-up silently, for example the
     * NullPointerException from views never bound after an EXIT launch.
     */
    public void releaseResources() {

        try {

            contactImage.setImageBitmap(null);
            muteButton.setImageBitmap(null);
            keypadButton.setImageBitmap(null);
            speakerButton.setImageBitmap(null);
            addCallButton.setImageBitmap(null);
            contactsButton.setImageBitmap(null);
            mainContainer.setBackground(null);
            facetimeButton.setImageBitmap(null);

            themeManager.reset();
            themeManager = null;
            resources = null;
            defaultPhoto = null;

            recycleViews(findViewById(R.id.outgoinglayout));

            // Only a hint to the runtime to collect the bitmaps just released.
            System.gc();

        } catch (Exception e) {}

    }

    /**
     * A recursive depth-first walk. It detaches each background's callback so the drawable stops
     * referring to its view, and clears ImageView bitmaps. Each ViewGroup is emptied only after
     * all of its children have been visited.
     */
    private void recycleViews(View v) {

        try {

            if (v.getBackground() != null) {
                v.getBackground().setCallback(null);
            }
            if (v instanceof ImageView) {
                ((ImageView) v).setImageBitmap(null);
            } else if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    recycleViews(vg.getChildAt(i));
                }
                // AdapterView throws UnsupportedOperationException from removeAllViews, so its
                // children are left in place.
                if (!(v instanceof AdapterView)) {
                    vg.removeAllViews();
                }
            }
        } catch (Exception e) {
        }
    }

}
