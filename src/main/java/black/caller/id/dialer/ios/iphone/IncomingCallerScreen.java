/*
 * Builds the incoming-call overlay in onCreate and adds it to the WindowManager as a window of its
 * own rather than as the activity's content, so the code removes it with removeView before each
 * finish. onCreate reads the number and hide flags from the launching intent, looks up the caller
 * with lookupContact, and wires the buttons and UnlockBar to listeners that call back into
 * answerCall, declineCall and showReplyMenu. It also registers the SMS sent and delivered
 * receivers and a call-state listener. declineCall and CallStateListener both check isFinishing,
 * so the overlay is removed once, and onDestroy undoes the listener and receivers.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.IOException;

/**
 * Incoming-call screen, put over the ringing phone as an overlay window: caller name, number and
 * photo ("Private Number" for hidden callers), decline and answer buttons with a slide-to-dismiss bar,
 * or decline and a slide-to-answer bar when the phone was locked, and a quick SMS reply. It closes
 * when the line goes idle.
 */
public class IncomingCallerScreen extends Activity {

    /**
     * contactName stays null when lookupContact finds no match; the name text then shows empty.
     */
    String phoneNumber, contactName, replyMessage;
    SharedPreferences settingsPreferences, hideCallerIdPreferences;
    WindowManager windowManager;
    View overlayView;
    Animation clickAnimation;
    ThemeManager themeHelper;
    Resources resources;
    TelephonyManager telephonyManager;
    /**
     * Kept as fields so that onDestroy can pass these same instances to listen(LISTEN_NONE) and
     * unregisterReceiver.
     */
    CallStateListener callStateListener;
    SmsSentReceiver2 smsSentReceiver;
    SmsDeliveredReceiver2 smsDeliveredReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        themeHelper = new ThemeManager(this);
        // Every getColorByName and getDrawableByName call below takes these resources from the
        // ThemeManager, not the activity's own.
        resources = themeHelper.getResources();
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.myzoomout);
        // setFillAfter keeps the zoomed-out end state once the animation finishes instead of
        // snapping back.
        clickAnimation.setFillAfter(true);
        settingsPreferences = getSharedPreferences("settings", MODE_PRIVATE);

        phoneNumber = getIntent().getStringExtra("incoming_phone_number");
        // "wasScreenOn" carries whether the keyguard was locked when the call came in.
        boolean locked = getIntent().getBooleanExtra("wasScreenOn", false);
        // Either extra hides the caller; the number is then not shown and no contact lookup runs.
        boolean hidden = getIntent().getBooleanExtra("hidecallerid", false)
                || getIntent().getBooleanExtra("hideallidservice", false);

        // Inflated with no parent because the view becomes its own window through
        // windowManager.addView below.
        overlayView = LayoutInflater.from(this).inflate(R.layout.incomingcallerscreen, null);
        LinearLayout mainContainer = (LinearLayout) overlayView.findViewById(R.id.maincontainer);
        TextView nameText = (TextView) overlayView.findViewById(R.id.name_txt);
        TextView numberText = (TextView) overlayView.findViewById(R.id.Number_txt);
        ImageView contactImage = (ImageView) overlayView.findViewById(R.id.cont_img);
        nameText.setTextColor(themeHelper.getColorByName("in_out_screen_text", resources));
        numberText.setTextColor(themeHelper.getColorByName("in_out_screen_text", resources));
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/spirit.ttf");
        nameText.setTypeface(myTypeface);
        numberText.setTypeface(myTypeface);
        // Default avatar, replaced below only when a contact photo is found.
        contactImage.setImageDrawable(themeHelper.getDrawableByName("user2", resources));

        Bitmap photo = null;
        // A null or empty number also counts as private, since there is nothing to look up.
        if (hidden || TextUtils.isEmpty(phoneNumber)) {
            contactName = "Private Number";
        } else {
            numberText.setText(phoneNumber);
            // Also sets contactName as a side effect, so it must run before nameText.setText.
            photo = lookupContact(phoneNumber);
        }
        nameText.setText(contactName);

        // With "Full Screen ID" on, the caller's photo fills the screen; else it is shown round.
        if (photo != null && settingsPreferences.getBoolean("offonfullscreenid", false)) {
            mainContainer.setBackground(new BitmapDrawable(resources, photo));
            contactImage.setVisibility(View.INVISIBLE);
        } else {
            mainContainer.setBackground(themeHelper.getDrawableByName("callscreenbg", resources));
            if (photo != null)
                contactImage.setImageBitmap(new CircleBitmapTransform().transform(photo));
        }

        ImageView answerButton = (ImageView) overlayView.findViewById(R.id.incoming_answer);
        answerButton.setImageDrawable(themeHelper.getDrawableByName("d_call", resources));
        answerButton.setOnClickListener(new IncomingAnswerClickListener(this));
        ImageView declineButton = (ImageView) overlayView.findViewById(R.id.incoming_decline);
        declineButton.setImageDrawable(themeHelper.getDrawableByName("endcall", resources));
        declineButton.setOnClickListener(new IncomingDeclineClickListener(this));
        declineButton.setOnLongClickListener(new IncomingLongClickListener(this));

        // The bar fades the reply row as it moves; it answers on a locked phone, else it dismisses.
        UnlockBar unlockBar = (UnlockBar) overlayView.findViewById(R.id.incoming_unlock);
        // This answer listener stays only on a locked phone; the unlocked branch below replaces
        // it, so the order of these calls matters.
        unlockBar.setOnUnlockListener(new UnlockCallListener(this));
        unlockBar.setOnAlphaChangeListener(new UnlockAlphaListener(this, (LinearLayout) overlayView.findViewById(R.id.trans)));
        // On a locked phone the answer button is hidden, answering is left to the bar, and decline
        // gets the animated listener.
        if (locked) {
            answerButton.setVisibility(View.GONE);
            declineButton.setOnClickListener(new IncomingDeclineAnimClickListener(this));
        } else {
            unlockBar.setOnUnlockListener(new UnlockDismissListener(this));
        }

        final ImageView messageButton = (ImageView) overlayView.findViewById(R.id.incoming_message);
        messageButton.setImageDrawable(themeHelper.getDrawableByName("msg_speeddial", resources));
        messageButton.setOnClickListener(new IncomingMessageClickListener(this));

        smsSentReceiver = new SmsSentReceiver2(this);
        smsDeliveredReceiver = new SmsDeliveredReceiver2(this);
        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(smsSentReceiver, new IntentFilter("SMS_SENT"));
        registerReceiver(smsDeliveredReceiver, new IntentFilter("SMS_DELIVERED"));

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // From API 26 TYPE_PHONE is refused for app overlays, so TYPE_APPLICATION_OVERLAY is used
        // there; both types need the draw-over-other-apps permission.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // A full-screen translucent window that shows over the lock screen, turns the screen on
        // and asks to dismiss the keyguard.
        windowManager.addView(overlayView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, PixelFormat.TRANSLUCENT));

        callStateListener = new CallStateListener();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // From here on, CallStateListener closes the overlay as soon as the line goes idle.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops call-state callbacks, which would otherwise keep reaching this finished screen.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(smsSentReceiver);
        unregisterReceiver(smsDeliveredReceiver);
    }

    /** Reads the contact's name into contactName and returns its photo (null when none). */
    private Bitmap lookupContact(String number) {
        Bitmap photo = null;
        // PhoneLookup matches the number against stored numbers, and Uri.encode keeps characters
        // such as '#' from breaking the path; column 0 is the display name and column 1 the
        // contact _ID.
        Cursor c = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        if (c == null)
            return null;
        // When several contacts share the number, only the first row is used.
        if (c.moveToFirst()) {
            contactName = c.getString(0);
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, c.getLong(1));
            try {
                // Loads the full-size display photo; an IOException, as for a contact without one,
                // leaves photo null.
                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO));
            } catch (IOException e) {
            }
        }
        // Closed on every path past the null check, including when no row matched.
        c.close();
        return photo;
    }

    /** Quick replies: the text saved in Settings (SMS), then the stock ones. */
    void showReplyMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        // The reply typed in Settings; when it is empty no item is added and the menu holds only
        // the three stock replies.
        String saved = getSharedPreferences("trans_call", MODE_PRIVATE).getString("dangerString", "");
        if (!saved.isEmpty())
            menu.getMenu().add(saved);
        menu.getMenu().add("Sorry, I can't talk right now.");
        menu.getMenu().add("I'm on my way.");
        menu.getMenu().add("Can I call you later?");
        menu.setOnMenuItemClickListener(new SmsMenuClickListener(this));
        menu.show();
    }

    void answerCall() {
        // run() is called directly, so the answer work happens synchronously on the calling
        // thread.
        new CallAnswerRunnable(this).run();
    }

    /** From Android 6 "input keyevent" no longer reaches the phone: the headset-hook press goes through the audio service. */
    void prepareAnswer() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A down event followed by an up event make one full headset-button press.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
    }

    void declineCall() {
        // Guards against closing twice, for example a decline after CallStateListener has already
        // removed the overlay.
        if (isFinishing())
            return;
        try {
            // A failure to end the call is only logged; the steps below still run and close the
            // overlay.
            black.caller.id.dialer.ios.iphone.util.ContactLookupHelper.endCall();
        } catch (Exception e) {
            Log.e("reject call error", "" + e);
        }
        black.caller.id.dialer.ios.iphone.util.ContactLookupHelper.onCallEnded();
        windowManager.removeView(overlayView);
        finish();
    }

    /** A text reply declines the call. */
    void onReplySent() {
        declineCall();
    }

    /**
     * Inner helper whose only member is the enclosing screen instance.
     */
    class CallTask {
        final IncomingCallerScreen screen = IncomingCallerScreen.this;
    }

    /**
     * Only the idle state is handled, so ringing and off-hook changes leave the overlay up.
     */
    public class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // The caller hung up before an answer: close the overlay.
            if (state == TelephonyManager.CALL_STATE_IDLE && !isFinishing()) {
                windowManager.removeView(overlayView);
                finish();
            }
        }
    }
}
