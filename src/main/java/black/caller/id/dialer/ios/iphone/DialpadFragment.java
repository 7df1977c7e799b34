/*
 * Runs the keypad screen: it inflates the dialpad layout, skins every key from the theme through
 * ThemeManager, wires separate listener objects that call back into this fragment's
 * package-private fields and methods, and handles a number passed in by the launching intent.
 * Shared state sits in fields such as numberText, digitButtons, contactList and the speed-dial
 * indexes, which the listener classes read and change directly. Keys 4 to 9 switch between digit
 * keys and app shortcut icons through initSpeedDial and showSpeedDial, and each button's tag names
 * what it stands for. onCreateView creates the theme objects, binds views and registers listeners
 * in that order, and onDestroy releases the media player and drops the view references.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.a.ContactListManager;
import black.caller.id.dialer.ios.iphone.search.SearchRecord;
import black.caller.id.dialer.ios.iphone.util.AppLauncher;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

@SuppressWarnings("deprecation")
public class DialpadFragment extends android.support.v4.app.Fragment implements ContactListManager.ContactListListener {


    /**
     * Circular photo of the matched contact, held only between loading it and setting it on the
     * call button.
     */
    private Bitmap contactPhoto;
    int index = 0;
    Animation fadeInAnimation, fadeOutAnimation;
    private LinearLayout numberContainer, simDialLayout;
    PopupWindow introPopup;
    /**
     * introPrefs holds the one-time intro flags, settingsPrefs the user settings read by
     * playKeySound and initSpeedDial, and preferences the flag checked before the rating dialog is
     * set up.
     */
    SharedPreferences introPrefs, settingsPrefs, preferences, otherPrefs;
    //Variables for sound
    MediaPlayer keypadPlayer;
    /**
     * Overwritten from the keypadsound setting on each playKeySound call, so the initial value is
     * replaced before playKeySound checks it.
     */
    boolean keypadSoundEnabled = true;
    /**
     * Runs the delayed number lookup posted by handleIncomingIntent; onDestroy removes that
     * runnable again.
     */
    Handler handler;
    Runnable delayedRunnable;
    @SuppressWarnings("deprecation")
    Activity activity;
    /**
     * Index i holds the key for digit i; each tag is "empty" in keypad mode or an app name in
     * speed-dial mode.
     */
    ImageView[] digitButtons;
    private ImageView callButton, clearButton, starButton, hashButton;
    ImageView addButton, touchT9Image;
    TextView numberText, nameText, touchT9Text;
    String lastNumber;
    /**
     * Keeps the rating dialog setup to one time per fragment instance.
     */
    boolean ratingPending = true;
    boolean keyTapEnabled = true;
    boolean longPressEnabled = true;
    boolean popupShown = false;
    boolean actionsShown = false;
    int pendingCount = 0;
    /**
     * speedDialIndex is the next contact record to show when the number or name is tapped,
     * lastSpeedDialIndex the one shown last; SpeedDialClickListener advances and wraps both.
     */
    int speedDialIndex = 0, lastSpeedDialIndex = 0, selectionIndex = 0;
    Drawable emptyDrawable = null;
    /**
     * True until initSpeedDial has faded the shortcut icons in once; showSpeedDial sets it back so
     * the next switch animates again.
     */
    boolean firstSpeedDialPass = true;
    String callbackNumber = null;
    /**
     * Record currently shown in the name and number fields.
     */
    SearchRecord contact;
    ContactListManager contactList;
    LinearLayout speedDialLayout;
    /**
     * Drawables and colours are fetched by name through this manager against resources, so the
     * keypad follows the active theme.
     */
    ThemeManager themeResources;
    Resources resources;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment framework attaches the returned view.
        View dialerView = inflater.inflate(R.layout.dialpade, null);

        settingsPrefs = getActivity().getSharedPreferences("settings", getActivity().MODE_PRIVATE);
        // The "test" flag marks that default settings have been written; it is false on a fresh
        // install, so the block below runs once.
        boolean resetValues = settingsPrefs.getBoolean("test", false);

        handler = new Handler();

        touchT9Image = (ImageView) dialerView.findViewById(R.id.touch_for_t9);
        touchT9Text = (TextView) dialerView.findViewById(R.id.touch_for_t9_text);

        introPrefs = getActivity().getApplicationContext().getSharedPreferences("loadintro", getActivity().MODE_PRIVATE);
        selectionIndex = 0;

        if (!resetValues) {

            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putBoolean("offonfullscreenid", true);
            editor.putBoolean("offonoutgoing", true);
            editor.putBoolean("offonincoming", true);
            editor.putBoolean("offoncallreceived", true);
            editor.putBoolean("test", true);
            editor.putBoolean("keypadsound", true);
            editor.putBoolean("hideallid", false);
            editor.putBoolean("hideid", true);
            editor.putBoolean("blockid", true);
            editor.putBoolean("quickTool", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            }
            // The incoming delay is 500 ms, or 200 ms on Android M and later; the outgoing delay
            // is 600 ms on every version.
            int incDelay = 500;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                incDelay = 200;
            }
            editor.putInt("outgoingdelay", 600);
            editor.putInt("incomingdelay", incDelay);
            // commit writes synchronously, so the defaults are stored before anything below reads
            // settingsPrefs.
            editor.commit();

        }

        // Must exist before bindViews and setupListeners, which look up every drawable and colour
        // through it.
        themeResources = new ThemeManager(getActivity());
        resources = themeResources.getResources();


        // Set click listeners
        bindViews(dialerView);
        // Runs after bindViews because it sets drawables and listeners on the views that bindViews
        // found.
        setupListeners();

        // The add and clear buttons start hidden; showActionButtons brings them back with a fade.
        hideActionButtons();
        setupContactList();
        // Called last because it may call performClick on the call button, which needs the
        // listener set in setupListeners.
        handleIncomingIntent();

        preferences = getActivity().getSharedPreferences("preferences", getActivity().MODE_PRIVATE);

        // The dialog is configured only after the first_screen flag has been cleared, and only
        // once per instance.
        if (!preferences.getBoolean("first_screen", true) && ratingPending) {
            ratingPending = false;
            ((Starting_Activity) getActivity()).ratingDialog.setMessage(getResources().getString(R.string.rate_message))
                    .setTitle(getResources().getString(R.string.rate_title))
                    .setCancelable(false)
                    .setThreshold(3)
                    .recordAccess(2);
        }

        return dialerView;
    }

    protected void hideActionButtons() {
        addButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);
    }


    public void onAttachContext(Context context) {

    }

    /**
     * The manager is a shared instance built from the application context; registering this
     * fragment routes onContactsReady and onContactsUpdated here, and its records feed
     * SpeedDialClickListener.
     */
    protected void setupContactList() {
        onAttachContext(getActivity());
        contactList = ContactListManager.getInstance(getActivity().getApplicationContext());
        contactList.addListener(this);
    }


    private void setupListeners() {

        // My attempt at pressed states.
        setPressedStateImage(clearButton, themeResources.getDrawableByName("d_clear_s", resources), themeResources.getDrawableByName("d_clear", resources));
        setPressedStateImage(callButton, themeResources.getDrawableByName("d_call_s", resources), themeResources.getDrawableByName("d_call", resources));
        addButton.setImageDrawable(themeResources.getDrawableByName("d_add", resources));

        // Every change to the number text goes to NumberTextWatcher, which holds a reference to
        // this fragment.
        numberText.addTextChangedListener(new NumberTextWatcher(this));

        // Created only if absent, so repeat calls keep the one player.
        if (keypadPlayer == null) {
            keypadPlayer = new MediaPlayer();
        }

        // get focus on the number text view
        numberText.requestFocus();

        // On-click listeners
        for (int i = 0; i < 10; i++) {
            String key = String.valueOf(i);
            // Each digit key's listener gets both its index and the digit as text.
            digitButtons[i].setOnClickListener(new SpeedDialSlotClickListener(this, i, key));
        }

        // Long-click handlers for all ten keys; the one on key 0 is replaced a few lines below.
        for (int i = 0; i < 10; i++) {
            String key = String.valueOf(i);
            digitButtons[i].setOnLongClickListener(new SpeedDialSlotLongClickListener(this, key));
        }
        numberContainer.setOnClickListener(clickListener);
        nameText.setOnClickListener(clickListener);

        numberContainer.setOnLongClickListener(numberLongClickListener);
        nameText.setOnLongClickListener(numberLongClickListener);

        digitButtons[0].setLongClickable(true);
        // Overrides the long-click handler set in the loop above, since a view keeps only its last
        // OnLongClickListener.
        digitButtons[0].setOnLongClickListener(new PlusKeyLongClickListener(this));
        clearButton.setOnClickListener(new DeleteKeyClickListener(this));
        clearButton.setOnLongClickListener(new ClearKeyLongClickListener(this));
        callButton.setOnClickListener(new DialCallClickListener(this));
        // The tag holds the symbol the key stands for.
        starButton.setTag("*");
        starButton.setOnClickListener(new StarKeyClickListener(this));
        hashButton.setTag("#");
        hashButton.setOnClickListener(new HashKeyClickListener(this));

        hashButton.setOnLongClickListener(new SpeedDialLongClickListener(this));
        starButton.setOnLongClickListener(new AppsSpeedDialLongClickListener(this));
        addButton.setOnClickListener(new AddContactClickListener3(this));

    }

    /**
     * Shows the animated tap hint only while tapintro is unset or true, then stores false so later
     * calls do nothing.
     */
    final void showTapHint() {

        if (introPrefs.getBoolean("tapintro", true)) {
            touchT9Image.setVisibility(View.VISIBLE);
            touchT9Text.setVisibility(View.VISIBLE);
            Animation upAndDownForIntroAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.up_down_for_into);
            touchT9Image.startAnimation(upAndDownForIntroAnimation);
            SharedPreferences.Editor editor = introPrefs.edit();
            editor.putBoolean("tapintro", false);
            editor.commit();
        }

    }


    // Hides the tap hint and shows the app icons intro once
    final void dismissTapHint() {

        touchT9Image.setVisibility(View.GONE);
        touchT9Text.setVisibility(View.GONE);

        touchT9Image.setAnimation(null);

        // The popup needs both flags: the tap hint must already have been shown (tapintro false)
        // and the popup not yet (popupintro true). Example: the first tap after the hint appeared
        // shows the popup and stores popupintro false; any later tap only hides the hint views.
        if (introPrefs.getBoolean("popupintro", true) && !introPrefs.getBoolean("tapintro", true)) {
            showAppIconsPopup();
            SharedPreferences.Editor editor = introPrefs.edit();
            editor.putBoolean("popupintro", false);
            editor.commit();
        }
    }


    void showAppIconsPopup() {
        // Inflate & show popup
        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.intro_layout_app_icons, null);
        // Full-screen and focusable, so it takes input until it is dismissed.
        introPopup = new PopupWindow(
                layout,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT,
                true);

        // Closes the popup window when touch outside.
        introPopup.setTouchable(true);
        introPopup.setFocusable(true);
        introPopup.setOutsideTouchable(true);

        // Removes default black background
        introPopup.setBackgroundDrawable(new BitmapDrawable(null, ""));

        // Displays the popup window at the center
        introPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        LinearLayout mainLayout = (LinearLayout) layout.findViewById(R.id.window_popup);
        // Tapping the popup's root layout runs FingerTutorialDismissListener, which gets the
        // inflated layout.
        mainLayout.setOnClickListener(new FingerTutorialDismissListener(this, layout));


    }


    // AppLauncher app with number
    final void openAppWithNumber(String appname) {
        // Puts the digit keys back before handing off. The current number text goes to the
        // launcher method that matches the tag; "null" and any other tag, such as "empty", fall
        // through with no action.
        showSpeedDial();
        switch (appname) {
            case "Whatsapp":
                new AppLauncher(getActivity()).openWhatsappChat(numberText.getText().toString());
                break;
            case "Hike":
                new AppLauncher(getActivity()).openHikeMessage(numberText.getText().toString());
                break;
            case "SMS":
                new AppLauncher(getActivity()).sendSms(numberText.getText().toString());
                break;
            case "Whatsapp Call":
                new AppLauncher(getActivity()).startWhatsappCall(numberText.getText().toString());
                break;
            case "Viber":
                new AppLauncher(getActivity()).openViberMessage(numberText.getText().toString());
                break;
            case "Skype":
                new AppLauncher(getActivity()).openSkypeMessage(numberText.getText().toString());
                break;
            case "null":
                break;
        }
    }


    // Animate up the entire "Speed Dial" part.
    protected void animateSpeedDialUp() {
        Animation upAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.up);
        speedDialLayout.startAnimation(upAnimation);
    }

    // Sets a pressed/normal state drawable on the button
    private void setPressedStateImage(ImageView button, Drawable pressed, Drawable normal) {
        // StateListDrawable picks the first state set that matches, so the pressed entry must come
        // before the empty set, which matches every state.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);

        button.setImageDrawable(drawable);

    }


    // Make actions buttons visible
    final void showActionButtons() {
        addButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);

        // Loaded once and then reused; fadeInCallButton and initSpeedDial replace this field with
        // a fresh load, and that one is reused here.
        if (fadeInAnimation == null)
            fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadein);

        // Fill-after keeps the buttons at the animation's end state after it finishes.
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);
        addButton.startAnimation(fadeInAnimation);
        clearButton.startAnimation(fadeInAnimation);

    }

    // Hide actions buttons
    protected void hideActionButtonsAnimated() {
        addButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);

        // A fresh animation on each call, unlike the cached fade-in.
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadeout);
        fadeOutAnimation.setRepeatCount(0);
        addButton.startAnimation(fadeOutAnimation);
        clearButton.startAnimation(fadeOutAnimation);
    }


    // Restores the default call button drawables
    final void resetCallButton() {
        Drawable pressed = themeResources.getDrawableByName("d_call_s", resources);
        setPressedStateImage(callButton, pressed, themeResources.getDrawableByName("d_call", resources));
    }

    // Displays the contact photo in the call button, if available
    final void showContactPhoto(final String number) {

        try {

            // The contact id comes back as a string and is parsed to long here.
            contactPhoto = loadContactPhoto(Long.parseLong(lookupContactId(number)));
            callButton.setImageBitmap(contactPhoto);
            fadeInCallButton();
            // The reference is dropped once the button holds the bitmap.
            contactPhoto = null;

        } catch (FileNotFoundException e) {

            // Reached when the photo stream cannot be opened, for example for a contact without a
            // display photo, and the default call drawables are restored. FileNotFoundException
            // extends IOException, so this handler has to come before the general one.
            resetCallButton();

        } catch (IOException e) {
        }


    }

    /**
     * Queries the phone lookup filter for the URL-encoded number and reads the _ID column; when
     * several rows match, the loop leaves the last row's id.
     */
    String lookupContactId(final String number) {
        String encodedNumber = Uri.encode(number);
        int nextInt = new Random().nextInt();
        Cursor cursor = getActivity().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNumber), new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID}, null, null, null);

        while (cursor.moveToNext()) {
            nextInt = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        }
        cursor.close();
        return "" + nextInt;
    }

    // Loads the contact's display photo
    private Bitmap loadContactPhoto(Long id) throws IOException {

        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);

        // Points at the contact's full-size display photo under its contact URI.
        Uri photoUri = Uri.withAppendedPath(contactUri, "display_photo");

        Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);

        // The loaded bitmap goes through CircleBitmapTransform before it is returned.
        return new CircleBitmapTransform().transform(photo);

    }

    final void fadeInCallButton() {
        // Loads a new animation each time and stores it in fadeInAnimation, which
        // showActionButtons then reuses.
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadein);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);
        callButton.startAnimation(fadeInAnimation);
    }

    // Keypad sound
    void playKeySound(String key, MediaPlayer keyPlayer) {

        // The setting is read on every tap, so toggling it takes effect at once; the default here
        // is false, while first run writes true.
        keypadSoundEnabled = settingsPrefs.getBoolean("keypadsound", false);

        // A tone that is still playing is stopped even when sound is off.
        if (keyPlayer.isPlaying()) {
            keyPlayer.stop();
        }

        if (keypadSoundEnabled) {
            try {
                // reset returns the player to its idle state, the only state in which
                // setDataSource is allowed; without it the second tap would hit
                // IllegalStateException.
                keyPlayer.reset();
                AssetFileDescriptor oggFile = null;
                AssetManager am = themeResources.getAssets();
                try {
                    // The file "sounds/<key>.wav" is looked up in the theme assets first; if that
                    // fails, the app's own assets are tried, and a failure there goes to the
                    // IOException handler below.
                    oggFile = am.openFd("sounds/" + key + ".wav");
                } catch (Exception e) {
                    oggFile = getActivity().getAssets().openFd("sounds/" + key + ".wav");
                }
                try {
                    keyPlayer.setDataSource(oggFile.getFileDescriptor(), oggFile.getStartOffset(), oggFile.getLength());
                } finally {
                    // Closed in finally, even when setDataSource throws.
                    oggFile.close();
                }
                // prepare is synchronous, so start follows on this thread once setup has finished.
                keyPlayer.prepare();
                keyPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    public void onContactsReady() {

    }

    @Override
    public void onContactsUpdated() {

    }


    // Handles a number passed in the launching intent.
    private void handleIncomingIntent() {

        Intent launchIntent = getActivity().getIntent();

        // Runs when the activity was started with a data URI, a callbackno extra, or both.
        if (launchIntent.getData() != null || launchIntent.getStringExtra("callbackno") != null) {

            String callbackNumber = "";

            if (launchIntent.getData() != null) {
                // The decoded scheme-specific part is taken, for example "tel:123" becomes
                // "123".
                callbackNumber = launchIntent.getData().getSchemeSpecificPart();
            }

            // The extra takes precedence over the URI: it is trimmed, shown, and the call button
            // is clicked at once.
            if (launchIntent.getStringExtra("callbackno") != null) {
                callbackNumber = launchIntent.getStringExtra("callbackno").trim();

                this.numberText.setText(callbackNumber);

                // Fires the DialCallClickListener that setupListeners attached.
                this.callButton.performClick();
            }

            // Sets the text again; with only a URI, this is where the number first appears.
            numberText.setText(callbackNumber);

            // The lookup runs 500 ms later on the main thread; onDestroy removes it if it is still
            // pending.
            delayedRunnable = new LookupNumberRunnable(this);

            handler.postDelayed(delayedRunnable, 500);

        }


    }


    // Bind views
    private void bindViews(View root) {
        numberText = (TextView) root.findViewById(R.id.numberTextView);
        callButton = (ImageView) root.findViewById(R.id.buttonCall);
        clearButton = (ImageView) root.findViewById(R.id.buttonC);
        starButton = (ImageView) root.findViewById(R.id.buttonStar);
        hashButton = (ImageView) root.findViewById(R.id.buttonHash);
        addButton = (ImageView) root.findViewById(R.id.buttonAdd);
        nameText = (TextView) root.findViewById(R.id.nameTextView);
        numberContainer = (LinearLayout) root.findViewById(R.id.numberTextContainer);
        simDialLayout = (LinearLayout) root.findViewById(R.id.singleSimDial);

        // The array index equals the digit, which setupListeners relies on when it passes i as the
        // key.
        digitButtons = new ImageView[10];
        digitButtons[0] = (ImageView) root.findViewById(R.id.button0);
        digitButtons[1] = (ImageView) root.findViewById(R.id.button1);
        digitButtons[2] = (ImageView) root.findViewById(R.id.button2);
        digitButtons[3] = (ImageView) root.findViewById(R.id.button3);
        digitButtons[4] = (ImageView) root.findViewById(R.id.button4);
        digitButtons[5] = (ImageView) root.findViewById(R.id.button5);
        digitButtons[6] = (ImageView) root.findViewById(R.id.button6);
        digitButtons[7] = (ImageView) root.findViewById(R.id.button7);
        digitButtons[8] = (ImageView) root.findViewById(R.id.button8);
        digitButtons[9] = (ImageView) root.findViewById(R.id.button9);

        // Every key starts in keypad mode; initSpeedDial later retags keys 4 to 9 with app names.
        digitButtons[0].setTag("empty");
        digitButtons[1].setTag("empty");
        digitButtons[2].setTag("empty");
        digitButtons[3].setTag("empty");
        digitButtons[4].setTag("empty");
        digitButtons[5].setTag("empty");
        digitButtons[6].setTag("empty");
        digitButtons[7].setTag("empty");
        digitButtons[8].setTag("empty");
        digitButtons[9].setTag("empty");

        // Selector drawables looked up by theme name give each key its own pressed look.
        digitButtons[0].setImageDrawable(themeResources.getDrawableByName("btn0_selector", resources));
        digitButtons[1].setImageDrawable(themeResources.getDrawableByName("btn1_selector", resources));
        digitButtons[2].setImageDrawable(themeResources.getDrawableByName("btn2_selector", resources));
        digitButtons[3].setImageDrawable(themeResources.getDrawableByName("btn3_selector", resources));
        digitButtons[4].setImageDrawable(themeResources.getDrawableByName("btn4_selector", resources));
        digitButtons[5].setImageDrawable(themeResources.getDrawableByName("btn5_selector", resources));
        digitButtons[6].setImageDrawable(themeResources.getDrawableByName("btn6_selector", resources));
        digitButtons[7].setImageDrawable(themeResources.getDrawableByName("btn7_selector", resources));
        digitButtons[8].setImageDrawable(themeResources.getDrawableByName("btn8_selector", resources));
        digitButtons[9].setImageDrawable(themeResources.getDrawableByName("btn9_selector", resources));

        starButton.setImageDrawable(themeResources.getDrawableByName("btn_star_selector", resources));
        hashButton.setImageDrawable(themeResources.getDrawableByName("btn_h_selector", resources));

        numberText.setTextColor(themeResources.getColorByName("common_text_color", resources));
        nameText.setTextColor(themeResources.getColorByName("common_text_color", resources));

    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here and cleared in onDestroy.
        activity = getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    // Restores the regular keypad buttons
    void showSpeedDial() {

        // Resetting the flag makes the next initSpeedDial fade the icons in again.
        firstSpeedDialPass = true;
        digitButtons[0].setVisibility(View.VISIBLE);
        digitButtons[1].setVisibility(View.VISIBLE);
        digitButtons[2].setVisibility(View.VISIBLE);
        digitButtons[3].setVisibility(View.VISIBLE);
        starButton.setVisibility(View.VISIBLE);
        hashButton.setVisibility(View.VISIBLE);


        // Only keys 4 to 9 change image in speed-dial mode, so only they are restored; keys 0 to
        // 3, * and # were only hidden.
        digitButtons[4].setImageDrawable(themeResources.getDrawableByName("btn4_selector", resources));
        digitButtons[5].setImageDrawable(themeResources.getDrawableByName("btn5_selector", resources));
        digitButtons[6].setImageDrawable(themeResources.getDrawableByName("btn6_selector", resources));
        digitButtons[7].setImageDrawable(themeResources.getDrawableByName("btn7_selector", resources));
        digitButtons[8].setImageDrawable(themeResources.getDrawableByName("btn8_selector", resources));
        digitButtons[9].setImageDrawable(themeResources.getDrawableByName("btn9_selector", resources));


        // Back to the "empty" tag they had after bindViews.
        digitButtons[4].setTag("empty");

        digitButtons[5].setTag("empty");

        digitButtons[6].setTag("empty");

        digitButtons[7].setTag("empty");

        digitButtons[8].setTag("empty");

        digitButtons[9].setTag("empty");


    }

    //Initialize speed dial buttons
    void initSpeedDial() {
        // Hides keys 0 to 3 and both symbols, leaving keys 4 to 9 for the shortcut icons.
        digitButtons[0].setVisibility(View.INVISIBLE);
        digitButtons[1].setVisibility(View.INVISIBLE);
        digitButtons[2].setVisibility(View.INVISIBLE);
        digitButtons[3].setVisibility(View.INVISIBLE);
        starButton.setVisibility(View.INVISIBLE);
        hashButton.setVisibility(View.INVISIBLE);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadein);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);

        // With no saved layout ("app_pos" absent or "null"), a fixed set of six icons and tags is
        // used.
        if (settingsPrefs.getString("app_pos", "null").equals("null")) {
            digitButtons[4].setImageDrawable(themeResources.getDrawableByName("whatsapp_speeddial", resources));
            digitButtons[5].setImageDrawable(themeResources.getDrawableByName("hike_speeddial", resources));
            digitButtons[6].setImageDrawable(themeResources.getDrawableByName("viber_icon_png", resources));
            digitButtons[7].setImageDrawable(themeResources.getDrawableByName("skype_icon_png", resources));
            digitButtons[8].setImageDrawable(themeResources.getDrawableByName("whatsapp_call_icon", resources));
            digitButtons[9].setImageDrawable(themeResources.getDrawableByName("msg_speeddial", resources));
            // Fades in only on the first pass after showSpeedDial, so repeated taps that cycle
            // contacts do not replay it.
            if (firstSpeedDialPass) {
                digitButtons[4].startAnimation(fadeInAnimation);
                digitButtons[5].startAnimation(fadeInAnimation);
                digitButtons[6].startAnimation(fadeInAnimation);
                digitButtons[7].startAnimation(fadeInAnimation);
                digitButtons[8].startAnimation(fadeInAnimation);
                digitButtons[9].startAnimation(fadeInAnimation);
                firstSpeedDialPass = false;
            }

            digitButtons[4].setTag("Whatsapp");
            digitButtons[5].setTag("Hike");
            digitButtons[6].setTag("Viber");

            digitButtons[7].setTag("Skype");

            digitButtons[8].setTag("Whatsapp Call");

            digitButtons[9].setTag("SMS");
        } else {

            int j = 0;
            String key;

            // Button i reads "app_pos" + (i - 4): button 4 uses app_pos0 and button 9 uses
            // app_pos5. A missing key yields "null", and setSpeedDialIcon leaves that button's
            // image unchanged.
            for (int i = 4; i < 10; i++, j++) {
                key = settingsPrefs.getString("app_pos" + j, "null");
                digitButtons[i].setTag(key);
                setSpeedDialIcon(key, digitButtons[i]);
                if (firstSpeedDialPass) {
                    digitButtons[i].startAnimation(fadeInAnimation);
                }
            }
            firstSpeedDialPass = false;
        }
    }


    // Sets the speed dial icons
    void setSpeedDialIcon(String appname, ImageView button) {
        // Unknown names such as "null" match no case and leave the button's image as it was.
        switch (appname) {
            case "Whatsapp":
                button.setImageDrawable(themeResources.getDrawableByName("whatsapp_speeddial", resources));
                break;
            case "Hike":
                button.setImageDrawable(themeResources.getDrawableByName("hike_speeddial", resources));
                break;
            case "SMS":
                button.setImageDrawable(themeResources.getDrawableByName("msg_speeddial", resources));
                break;
            case "Whatsapp Call":
                button.setImageDrawable(themeResources.getDrawableByName("whatsapp_call_icon", resources));
                break;
            case "Viber":
                button.setImageDrawable(themeResources.getDrawableByName("viber_icon_png", resources));
                break;
            case "Skype":
                button.setImageDrawable(themeResources.getDrawableByName("skype_icon_png", resources));
                break;
            case "null":
                break;
        }
    }

    // Hides the hint and resets the tab backgrounds with the keypad tab selected
    void resetTabBackgrounds() {
        // Any exception, such as a host that is not Starting_Activity, silently stops the
        // remaining steps.
        try {
            Starting_Activity a = (Starting_Activity) getActivity();
            a.animatedView.setAnimation(null);
            a.animatedView.setVisibility(View.GONE);
            a.hintContainer.setVisibility(View.GONE);
            AppFlags.secondFlag = false;
            AppFlags.firstFlag = false;
            // Only the keypad tab gets its selected "_s" drawable; the other tabs get their plain
            // versions.
            a.keypadTab.setBackground(themeResources.getDrawableByName("keypad_s", resources));
            a.recentCallsTab.setBackground(themeResources.getDrawableByName("recentcalls", resources));
            a.favoritesTab.setBackground(themeResources.getDrawableByName("favorites", resources));
            a.contactsTab.setBackground(themeResources.getDrawableByName("contacts", resources));
            a.voicemailTab.setBackground(themeResources.getDrawableByName("voicemailsettings", resources));
        } catch (Exception e) {

        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only when the fragment is being removed does it also remove itself;
        // commitAllowingStateLoss keeps the removal from being rejected after the activity state
        // was saved, and any failure is logged.
        if (isRemoving()) {
            try {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } catch (Exception e) {
                Log.d("_!onDestroyView dialpad", " = " + e.getMessage());
            }
        }
    }


    @Override
    public void onDestroy() {

        // Released before the try block, so the player is freed even if later cleanup throws.
        if (keypadPlayer != null) {
            keypadPlayer.release();
            keypadPlayer = null;
        }

        // Clears listeners, images and view references; an exception partway through skips the
        // remaining steps and is logged, and super.onDestroy still runs.
        try {

            for (int i = 0; i < 10; i++) {
                digitButtons[i].setOnClickListener(null);
                digitButtons[i].setOnLongClickListener(null);
                digitButtons[i].setImageBitmap(null);
                digitButtons[i] = null;
            }

            clickListener = null;
            digitLongClickListener = null;
            numberLongClickListener = null;

            numberContainer.setOnClickListener(null);
            numberContainer.setOnLongClickListener(null);
            nameText.setOnClickListener(null);
            nameText.setOnLongClickListener(null);

            themeResources.reset();

            // Cancels the delayed LookupNumberRunnable if it has not run yet.
            handler.removeCallbacks(delayedRunnable);
            callButton.setImageBitmap(null);
            touchT9Image.setImageBitmap(null);
            clearButton.setImageBitmap(null);
            addButton.setImageBitmap(null);
            hashButton.setImageBitmap(null);
            starButton.setImageBitmap(null);
            numberText.setText(null);
            fadeInAnimation = null;
            fadeOutAnimation = null;

            contactList = null;
            contactPhoto = null;
            contact = null;
            activity = null;
            themeResources = null;
            resources = null;

            callButton = null;
            clearButton = null;
            addButton = null;
            hashButton = null;
            starButton = null;
            numberText = null;
            digitButtons = null;

        } catch (Exception e) {

            Log.d("_!Error dialpad", " = " + e.getMessage());
            e.printStackTrace();

        }

        super.onDestroy();

    }


    // Cycles through the contact list records when the number or name is tapped.
    private View.OnClickListener clickListener = new SpeedDialClickListener(this);


    private View.OnLongClickListener digitLongClickListener = new PreviousEntryLongClickListener(this);

    /**
     * Attached to the number container and the name text in setupListeners.
     */
    private View.OnLongClickListener numberLongClickListener = new CopyNumberLongClickListener(this);
}
