/*
 * Shows the details of one call-log entry and lets the user act on its number: call, message,
 * block, hide, flag or open the history. onCreate reads the number, name and call details from the
 * launching Intent and themes every view by name through ThemeManager. It then looks up block and
 * hide state in two SharedPreferences files and flag state in a local SQLite table, and matches
 * the number against the device contacts to fill in the photo, name, stored number, email and
 * phone type. Clicks go to separate listener classes that each receive this activity, and two of
 * its methods are reused from outside it: dialNumber and sendWhatsAppMessage. onDestroy calls
 * releaseResources, which resets the theme and clears images and backgrounds.
 */
package black.caller.id.dialer.ios.iphone;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import android.content.Context;

/**
 * Implements View.OnClickListener, but each clickable view gets its own listener object in
 * onCreate, so the onClick below is not what handles them.
 */
public class CalllogDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView contactImage;
    LinearLayout realNameTag;
    LinearLayout allCallHistory;
    LinearLayout backLayout;
    LinearLayout callDetailLayout;
    LinearLayout callDetailsLayout;
    View callDetailSeparator;
    ThemeManager theme;
    Resources resources;
    /**
     * The display name, number and id passed in the Intent extras "name", "number" and "con_id";
     * contactNumber is also the key for the flag lookup.
     */
    String contactName;
    String contactNumber;
    /**
     * Filled from the contacts lookup in onCreate with the _ID of the first matching contact; it
     * stays null when nothing matches.
     */
    String contactId;
    private String conId;

    ImageView callButton;
    ImageView smsButton;
    ImageButton hikeButton;
    ImageButton viberButton;
    ImageButton whatsappCallButton;
    ImageButton skypeButton;
    ImageView whatsappButton;
    /**
     * Handle to the private database "flag_contacts". onCreate opens it and creates its table if
     * needed.
     */
    SQLiteDatabase flagDatabase;
    private TextView emailText;
    private TextView emailTypeText;
    private TextView groupText;
    TextView groupTypeText;
    TextView ringtoneText;
    TextView ringtoneTypeText;
    private TextView callTypeCallText;
    private TextView editText;
    TextView flagText;
    TextView backLabel;
    ImageView backArrow;
    TextView callLogReport;
    TextView noteField;
    TextView callRecording;
    TextView phoneText;
    int dividerColor;
    SharedPreferences prefs;
    TextView blockContactText;
    TextView hideContactText;
    private TextView callDateText;
    private TextView callTimeText;
    private TextView callTypeText;
    private TextView callDurationText;
    LinearLayout contentLayout;

    // Divider views; never assigned here, the layout views are looked up by id instead
    View view1;
    View view2;
    View view3;
    View view4;
    View view5;
    View view5Sub1;
    View view6;
    View view7;
    View view5Sub2;
    View view4Sub1;
    View view4Sub2;

    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * Defaults only: dialNumber overwrites these four flags from the "settings" preferences on
     * every call, so a change to these values has no effect after that first call.
     */
    boolean dualSimEnabled = true;
    boolean alwaysAskSim = true;

    boolean sim1Enabled = false;
    boolean sim2Enabled = false;

    /**
     * Holds the last email read for the matched contact; it stays null when the contact has no
     * email rows.
     */
    private String emailValue = null;
    private BufferedInputStream photoStream;
    String displayName;
    /**
     * Read from the same lookup row as contactId. The _ID column name is the same under
     * PhoneLookup and Contacts, so both fields hold the same value.
     */
    private String contactIdData;
    private String phoneData;
    private TextView emptyText;
    private LinearLayout groupLayout;
    private LinearLayout noteLayout;
    private LinearLayout callRecordingLayout;
    private LinearLayout contactDetailsLayout;

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById call below, since each one searches this
        // content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calllogdetail);

        // Colors, drawables and strings are looked up by name through ThemeManager and its
        // Resources. setupToolbar uses both, so they must be assigned before it runs.
        theme = new ThemeManager(getBaseContext());
        resources = theme.getResources();
        setupToolbar();

        // AD for this activity.
        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.nativeAdView);
        // A default request with no targeting options, loaded straight into the native ad view in
        // the layout.
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        // Extras missing from the Intent come back as null. The code below calls equalsIgnoreCase
        // on contactName, so callers must pass "name".
        conId = this.getIntent().getStringExtra("con_id");
        contactName = this.getIntent().getStringExtra("name");
        contactNumber = this.getIntent().getStringExtra("number");

        groupLayout = (LinearLayout) findViewById(R.id.groupliner);
        noteLayout = (LinearLayout) findViewById(R.id.note_layout);

        contactImage = (ImageView) findViewById(R.id.contact_image);

        contactDetailsLayout = (LinearLayout) findViewById(R.id.contact_details_layout);
        emptyText = (TextView) findViewById(android.R.id.empty);
        editText = (TextView) findViewById(R.id.edit);

        phoneText = (TextView) findViewById(R.id.txt_mob);
        // The Intent number is shown first. The block and hide checks below read it back from this
        // view, and only later does the contacts lookup replace it with the stored number.
        phoneText.setText(contactNumber);
        phoneText.setTextColor(theme.getColorByName("detail_text_value_color", resources));
        flagText = (TextView) findViewById(R.id.set_flag);
        allCallHistory = (LinearLayout) findViewById(R.id.all_callHistory);
        hikeButton = (ImageButton) findViewById(R.id.hikemsg);
        viberButton = (ImageButton) findViewById(R.id.vibermsg);
        whatsappCallButton = (ImageButton) findViewById(R.id.whatsappcall);
        skypeButton = (ImageButton) findViewById(R.id.skypemsg);
        hikeButton.setBackground(theme.getDrawableByName("hike_small", resources));
        viberButton.setBackground(theme.getDrawableByName("viber_small_icon", resources));
        whatsappCallButton.setBackground(theme.getDrawableByName("whatsapp_call_small", resources));
        skypeButton.setBackground(theme.getDrawableByName("skype_small", resources));
        blockContactText = (TextView) findViewById(R.id.blockContactTextView);
        hideContactText = (TextView) findViewById(R.id.hideContactTextView);
        blockContactText.setTextColor(theme.getColorByName("detail_text_color", resources));
        hideContactText.setTextColor(theme.getColorByName("detail_text_color", resources));
        flagText.setTextColor(theme.getColorByName("detail_text_color", resources));
        callDateText = (TextView) findViewById(R.id.calldate);
        callTimeText = (TextView) findViewById(R.id.calltime);
        callTypeText = (TextView) findViewById(R.id.calltype);
        callDurationText = (TextView) findViewById(R.id.callduration);
        callDetailLayout = (LinearLayout) findViewById(R.id.calldetail);
        callDetailsLayout = (LinearLayout) findViewById(R.id.calldetails);
        callDetailSeparator = findViewById(R.id.calldetailsep);
        realNameTag = (LinearLayout) findViewById(R.id.real_name_tag);

        callDateText.setTextColor(theme.getColorByName("detail_text_value_color", resources));
        callTimeText.setTextColor(theme.getColorByName("detail_text_value_color", resources));
        callTypeText.setTextColor(theme.getColorByName("detail_text_value_color", resources));
        callDurationText.setTextColor(theme.getColorByName("detail_text_value_color", resources));

        editText.setTextColor(theme.getColorByName("detail_text_color", resources));
        emailText = (TextView) findViewById(R.id.txt_email);
        emailTypeText = (TextView) findViewById(R.id.txt_email_type);
        groupText = (TextView) findViewById(R.id.txt_group);
        callTypeCallText = (TextView) findViewById(R.id.call_type_call);
        groupTypeText = (TextView) findViewById(R.id.group_type);
        ringtoneTypeText = (TextView) findViewById(R.id.ringtone_type);
        ringtoneText = (TextView) findViewById(R.id.txt_rington);

        backArrow = (ImageView) findViewById(R.id.back_arrow);
        backLabel = (TextView) findViewById(R.id.backlabel);

        callLogReport = (TextView) findViewById(R.id.call_log_report);
        noteField = (TextView) findViewById(R.id.note_field);
        callRecording = (TextView) findViewById(R.id.call_recording);

        emailTypeText.setText(theme.getStringByName("email_text", resources));
        ringtoneTypeText.setText(theme.getStringByName("ringtone_text", resources));
        callTypeCallText.setText(theme.getStringByName("mobile_text", resources));

        callLogReport.setText(theme.getStringByName("call_log_analysis", resources));
        noteField.setText(theme.getStringByName("note_field", resources));
        callRecording.setText(theme.getStringByName("call_recordings", resources));

        emailText.setTextColor(theme.getColorByName("detail_text_value_color", resources));
        emailTypeText.setTextColor(theme.getColorByName("detail_text_color", resources));
        groupText.setTextColor(theme.getColorByName("detail_text_value_color", resources));
        callTypeCallText.setTextColor(theme.getColorByName("detail_text_color", resources));
        groupTypeText.setTextColor(theme.getColorByName("detail_text_color", resources));
        ringtoneTypeText.setTextColor(theme.getColorByName("detail_text_color", resources));
        ringtoneText.setTextColor(theme.getColorByName("detail_text_value_color", resources));

        backArrow.setImageDrawable(theme.getDrawableByName("arrowback", resources));
        backLabel.setTextColor(theme.getColorByName("detail_text_color", resources));

        callLogReport.setTextColor(theme.getColorByName("detail_text_color", resources));
        noteField.setTextColor(theme.getColorByName("detail_text_color", resources));
        callRecording.setTextColor(theme.getColorByName("detail_text_color", resources));

        // dividerColor has to be read before the setDividerBackground calls, because that method
        // paints with this field.
        dividerColor = theme.getColorByName("divider_color", resources);

        View view = findViewById(R.id.recentviewid);
        view.setBackgroundColor(dividerColor);
        callDetailSeparator.setBackgroundColor(dividerColor);

        setDividerBackground(view1, R.id.view1);
        setDividerBackground(view2, R.id.view2);
        setDividerBackground(view3, R.id.view3);
        setDividerBackground(view4, R.id.view4);
        setDividerBackground(view5, R.id.view5);
        setDividerBackground(view6, R.id.view6);
        setDividerBackground(view7, R.id.view7);
        setDividerBackground(view5Sub1, R.id.view5_1);
        setDividerBackground(view5Sub2, R.id.view5_2);
        setDividerBackground(view4Sub1, R.id.view4_1);
        setDividerBackground(view4Sub2, R.id.view4_2);

        // The connect date decides whether the call section appears. With a date, all four values
        // come from the extras; without one, the date, details, separator and recent-view divider
        // are all hidden.
        if (this.getIntent().getExtras().getString("conConnectDate") != null) {
            callDateText.setText(this.getIntent().getExtras().getString("conConnectDate"));
            callTimeText.setText(this.getIntent().getExtras().getString("conConnectTime"));
            callTypeText.setText(this.getIntent().getExtras().getString("calltype"));
            callDurationText.setText(this.getIntent().getExtras().getString("call_dur"));

        } else {
            callDetailLayout.setVisibility(View.GONE);
            callDetailsLayout.setVisibility(View.GONE);
            callDetailSeparator.setVisibility(View.GONE);
            view.setVisibility(View.GONE);

        }

        // The group row is hidden for every entry, whatever the extras hold.
        groupLayout.setVisibility(View.GONE);

        // checks if number is blocked true if not false
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The "settings" file keeps one boolean per number, keyed by the number with separators
        // stripped. For example, "555-0100" is checked under "5550100", and a true value makes the
        // text offer to unblock.
        if (prefs.getBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(phoneText.getText())), false)) {
            blockContactText.setText(theme.getStringByName("unblock_con", resources));
        } else {
            blockContactText.setText(theme.getStringByName("block_con", resources));
        }

        // checks if the callerId is shown for hidden number
        prefs = getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
        String numberToCheck = String.valueOf(phoneText.getText());
        String num = PhoneNumberUtils.stripSeparators(numberToCheck);
        // The "hidecallerid" file uses the same key form, so a stored true switches the label to
        // the unhide text.
        if (prefs.getBoolean(num, false)) {
            hideContactText.setText(theme.getStringByName("unhide_c_id", resources));
        } else {
            hideContactText.setText(theme.getStringByName("hide_c_id", resources));

        }

        // Each listener receives this activity so it can reach its fields and methods.
        allCallHistory.setOnClickListener(new ViewAllHistoryClickListener(this));

        // The table is created if missing before it is queried, so the first visit to any number
        // finds an empty table instead of failing.
        flagDatabase = openOrCreateDatabase("flag_contacts",
                MODE_PRIVATE, null);

        String stmt = "Create table if not exists flag_numbers ("
                + BaseColumns._ID
                + " integer primary key autoincrement, "
                + "numbers"
                + " varchar, "
                + "name"
                + " varchar); ";

        flagDatabase.execSQL(stmt);

        String sqlQuery = "SELECT * FROM flag_numbers where numbers = ? ;";

        // An exact text match on the stored numbers column. If the "number" extra is absent,
        // String.valueOf turns null into the text "null" and matches on that.
        Cursor cursor = flagDatabase.rawQuery(sqlQuery, new String[]{String.valueOf(contactNumber)});

        // Any matching row counts as flagged. One row or several both give "Remove Flag", and zero
        // rows give "Set Flag".
        if (cursor.getCount() == 0) {
            flagText.setText("Set Flag");
        } else {
            flagText.setText("Remove Flag");
        }
        flagText.setOnClickListener(new FlagNumberClickListener(this));

        // Each button gets its own listener class that receives this activity. Those classes
        // decide the action, and nothing in this activity ties a button to what it does.
        whatsappCallButton.setOnClickListener(new FirstActionClickListener(this));
        skypeButton.setOnClickListener(new SecondActionClickListener(this));
        hikeButton.setOnClickListener(new ThirdActionClickListener(this));
        viberButton.setOnClickListener(new DialNumberClickListener(this));
        callButton = (ImageView) findViewById(R.id.call_btn);
        callButton.setBackground(theme.getDrawableByName("call_icon", resources));
        callButton.setOnClickListener(new DetailActionClickListener(this));

        smsButton = (ImageView) findViewById(R.id.sms_btn);
        smsButton.setBackground(theme.getDrawableByName("messege", resources));
        smsButton.setOnClickListener(new SmsClickListener(this));

        whatsappButton = (ImageView) findViewById(R.id.whatsapp_btn);
        whatsappButton.setBackground(theme.getDrawableByName("whatsapp_msg_small", resources));
        whatsappButton.setOnClickListener(new AddContactClickListener(this));

        blockContactText.setOnClickListener(new BlockNumberClickListener(this));
        noteLayout.setOnClickListener(new ContactNoteClickListener(this));
        callRecordingLayout = (LinearLayout) findViewById(R.id.call_recording_lay);
        callRecordingLayout.setOnClickListener(new CallRecordingClickListener(this));
        hideContactText.setOnClickListener(new HideCallerIdClickListener(this));
        callLogReport.setOnClickListener(new ReportClickListener(this));

        // The title starts as the Intent name. The edit control is shown only when that name is
        // "Unknown" in any letter case, and the contact loop below may later change both.
        collapsingToolbar.setTitle(contactName);
        if (contactName.equalsIgnoreCase("Unknown")) {
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }
        // The default avatar is a round letter tile built with the TextDrawable library in the
        // theme colors. A contact photo found below replaces it.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(theme.getColorByName("text_drawable_text", resources))
                .toUpperCase()
                .endConfig()
                .buildRound("U", theme.getColorByName("text_drawable_background", resources));

        contactImage.setImageDrawable(drawable);

        // The lookup uses the number as it is shown at this point, which is still the Intent
        // number. PhoneLookup's filter URI takes the URI-encoded number as its last path segment.
        String PhoneNumber = phoneText.getText().toString();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(PhoneNumber));
        String[] projection = {
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME};
        ContentResolver contentResolver = this.getContentResolver();

        if (contentResolver != null) {

            // Rows are sorted by display name, and only the first row is used.
            Cursor cursorPhone = contentResolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    ContactsContract.PhoneLookup.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

            if (cursorPhone != null) {
                // moveToNext is called once, so when several contacts share the number, only the
                // first in name order is shown.
                if (cursorPhone.moveToNext()) {
                    contactId = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.PhoneLookup._ID));
                    displayName =
                            cursorPhone.getString(cursorPhone.getColumnIndexOrThrow
                                    (ContactsContract.PhoneLookup.DISPLAY_NAME));

                    Uri person = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
                    // The photo stream is opened from the contact URI built from contactId. A null
                    // stream means the contact has no photo, and the letter tile is drawn again.
                    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), person);

                    if (input != null) {

                        photoStream = new BufferedInputStream(input);
                        // The bitmap is fully decoded before the stream is closed. A failure on
                        // close is ignored because the image is already in memory.
                        Bitmap photoBitmap = BitmapFactory.decodeStream(photoStream);
                        try {
                            photoStream.close();
                        } catch (IOException e) {
                        }
                        // CircleBitmapTransform turns the decoded photo into the bitmap that is
                        // shown.
                        Bitmap bitmap = new CircleBitmapTransform().transform(photoBitmap);
                        contactImage.setImageBitmap(bitmap);
                    } else {

                        TextDrawable letterDrawable = TextDrawable.builder()
                                .beginConfig()
                                .textColor(theme.getColorByName("text_drawable_text", resources))
                                .toUpperCase()
                                .endConfig()
                                .buildRound("U", theme.getColorByName("text_drawable_background", resources));
                        contactImage.setImageDrawable(letterDrawable);

                    }

                    // Index 1 is DISPLAY_NAME because of the projection order (_ID, DISPLAY_NAME).
                    displayName = cursorPhone.getString(1);

                    contactIdData = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.Contacts._ID));

                    // Reads every phone row of the matched contact by CONTACT_ID. Each row
                    // overwrites the shown number, title and phone type, so the last row is what
                    // the user ends up seeing.
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

                    // In each pass the title is set to that row's DISPLAY_NAME and the edit
                    // control is hidden.
                    while (phones.moveToNext()) {
                        phoneData = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneText.setText(phoneData);
                        displayName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        collapsingToolbar.setTitle(displayName);

                        if (collapsingToolbar != null) {
                            collapsingToolbar.setTitle(displayName);
                            editText.setVisibility(View.GONE);
                        } else {
                            collapsingToolbar.setTitle("Unknown");
                            editText.setVisibility(View.VISIBLE);
                        }
                        // The email query runs again for every phone row. Each email row
                        // overwrites the text, so the last email returned is the one displayed.
                        Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);

                        while (emails.moveToNext()) {
                            emailValue = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            if (emailText != null) {
                                emailText.setText(emailValue);

                            } else {
                                emailText.setText("Not Set");
                            }
                        }
                        // The "data2" column holds Phone.TYPE, where 1 is home, 2 is mobile and 3
                        // is work in ContactsContract. Any other type leaves the themed
                        // "mobile_text" label set earlier.
                        int i = phones.getInt(phones.getColumnIndex("data2"));
                        switch (i) {
                            case 1:
                                callTypeCallText.setText("Home");
                                break;
                            case 2:
                                callTypeCallText.setText("Mobile");
                                break;
                            case 3:
                                callTypeCallText.setText("Work");
                                break;

                        }

                    }
                    // Only the phones cursor is closed here; the lookup cursor is closed just
                    // after this block.
                    phones.close();
                }

                cursorPhone.close();
            }
        }

        // The back row and the number get their listeners only after the lookup, so a tap on the
        // number works with the final shown value.
        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(new FinishClickListener(this));
        phoneText.setOnClickListener(new ActivityActionClickListener(this));
        editText.setOnClickListener(new AddContactDialogClickListener(this));

    }

    /**
     * Must run after theme and resources are set, because every toolbar and background color comes
     * from them. "Unknown" is the starting title, which onCreate replaces with the Intent name.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);

        collapsingToolbar.setTitle("Unknown");
        collapsingToolbar.setExpandedTitleGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        collapsingToolbar.setExpandedTitleColor(theme.getColorByName("detail_text_color", resources));
        collapsingToolbar.setCollapsedTitleTextColor(theme.getColorByName("detail_text_color", resources));
        collapsingToolbar.setBackgroundColor(theme.getColorByName("collaps_toolbar_background", resources));
        collapsingToolbar.setContentScrimColor(theme.getColorByName("collaps_toolbar_background", resources));
        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);

        // isDrawableName returns a Boolean that may be null. True means the theme's
        // "appbackground" is a drawable, false means it is a color, and null means neither.
        Boolean isBackGroundDrawable = theme.isDrawableName("appbackground", resources);
        Drawable backgroundDrawable = null;
        int backgroundColor = 0;
        LinearLayout appBackground = (LinearLayout) findViewById(R.id.contact_detail_backgroung);
        // When the answer is null, -999 is stored as a marker so the chain below falls through to
        // the app's own R.color.appbackground.
        if (isBackGroundDrawable != null) {
            if (isBackGroundDrawable) {
                backgroundDrawable = theme.getDrawableByName("appbackground", resources);
            } else {
                backgroundColor = theme.getColorByName("appbackground", resources);
            }
        } else {
            backgroundColor = -999;
        }

        // Priority order is themed drawable, then themed color, then the app's built-in color.
        if (backgroundDrawable != null) {
            appBackground.setBackground(backgroundDrawable);
        } else if (backgroundColor != -999) {
            appBackground.setBackgroundColor(backgroundColor);
        } else {
            appBackground.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }

        // The detail area uses the same themed color as the collapsing toolbar and its scrim.
        LinearLayout appBackgroundDetail = (LinearLayout) findViewById(R.id.app_background_detail);
        appBackgroundDetail.setBackgroundColor(theme.getColorByName("collaps_toolbar_background", resources));

    }

    /**
     * The first argument is overwritten before it is used, so only viewId decides which view gets
     * painted. The view is painted with dividerColor as it is at the time of the call.
     */
    public void setDividerBackground(View var, int viewId) {
        var = findViewById(viewId);
        var.setBackgroundColor(dividerColor);
    }

    // On the click of call button Dialing will happen

    final void dialNumber() {
        // Dials whatever the number view shows after trimming, which may be the contact's stored
        // number rather than the Intent number.
        String num = phoneText.getText().toString().trim();
        // An empty number leads only to a toast, with no call and no stored last-dialed number.
        if (!num.equals("")) {

            // Inserting last dialed number

            prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);

            // The number is saved as "lastdialednumber" before any SIM choice is made, so it is
            // stored even if the SIM dialog is later dismissed.
            SharedPreferences.Editor prefE = prefs.edit();
            prefE.putString("lastdialednumber", num);
            prefE.commit();
            // ACTION_CALL places the call directly instead of opening the dialer, which requires
            // the CALL_PHONE permission.
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + Uri.encode(num)));

            // checks if dualsimservice is enabled for dual simphones

            dualSimEnabled = prefs.getBoolean("offondualsimservice", false);

            // checks if Always Ask is enabled for dual simphones

            alwaysAskSim = prefs.getBoolean("offonalwaysask", false);

            // checks if sim1 services is enabled

            // If "always ask" is disabled the call will be placed through the preferred
            // sim
            sim1Enabled = prefs.getBoolean("offonsim1", false);

            sim2Enabled = prefs.getBoolean("offonsim2", false);

            // Order of choice: dual-SIM off always uses slot 0; dual-SIM on with always-ask shows
            // a picker; otherwise "offonsim1" picks slot 0 and anything else picks slot 1. For
            // example, dual-SIM true, always-ask false and sim1 false give slot 1.
            if (dualSimEnabled) {

                if (alwaysAskSim) {

                    final CharSequence[] items = {"SIM 1", "SIM 2"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(this,
                                    android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    // The prepared Intent goes to SimSlotSelectListener along with the two items,
                    // so the call is started by that listener and not here.
                    builder.setItems(items, new SimSlotSelectListener(this, i));
                    builder.show();

                } else {

                    // SimSlotHelper gets the slot index, and the same index is also written under
                    // two extra keys, "com.android.phone.extra.slot" and "simSlot".
                    if (sim1Enabled) {
                        SimSlotHelper simSlotHelper = new SimSlotHelper();
                        simSlotHelper.addPhoneAccountExtra(i, 0);
                        i.putExtra("com.android.phone.extra.slot", 0);
                        i.putExtra("simSlot", 0);
                        startActivity(i);
                    } else {
                        SimSlotHelper simSlotHelper = new SimSlotHelper();
                        simSlotHelper.addPhoneAccountExtra(i, 1);
                        i.putExtra("com.android.phone.extra.slot", 1);
                        i.putExtra("simSlot", 1);
                        startActivity(i);
                    }

                }
            } else {
                // No SimSlotHelper call here; only the two slot extras are set, both to 0.
                i.putExtra("com.android.phone.extra.slot", 0);
                i.putExtra("simSlot", 0);
                startActivity(i);

            }

            // The slide transition runs in every non-empty case, even when only the SIM dialog has
            // been shown and no call has started.
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {
            Toast.makeText(this, "Number is not available !", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Opens a message to the number in the app whose package name is checked below. If that
     * package is missing, isPackageInstalled has already opened its store page and nothing more
     * happens here.
     */
    final void sendWhatsAppMessage(String number) {

        boolean installed = isPackageInstalled("com.whatsapp");
        if (installed) {
            String num = number;

            // Only one leading zero is removed. For example, "0555123" becomes "555123", and
            // "00555" becomes "0555".
            if (num.startsWith("0")) {
                num = num.substring(1);
            }

            // An smsto: URI sent with ACTION_SENDTO and restricted by setPackage, so only that
            // package can handle it.
            Uri uri = Uri.parse("smsto:" + num);
            Intent i = new Intent(Intent.ACTION_SENDTO,
                    uri);
            i.setPackage("com.whatsapp");
            this.startActivity(i);
        }

    }

    /**
     * Answers through getPackageInfo, which throws NameNotFoundException when the package is
     * absent.
     */
    private boolean isPackageInstalled(final String pkgName) {
        PackageManager pm = this.getPackageManager();
        boolean installed = false;
        try {

            pm.getPackageInfo(pkgName,
                    PackageManager.GET_ACTIVITIES);
            installed = true;

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(CalllogDetailActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            Uri uritten = Uri.parse("market://details?id="
                    + "com.whatsapp");
            Intent mart = new Intent(Intent.ACTION_VIEW, uritten);
            this.startActivity(mart);
        }

        return installed;

    }

    /**
     * Starts the R.anim.up animation on contentLayout, which must be assigned before this is
     * called.
     */
    protected void slideInContent() {
        Animation slide_in = AnimationUtils.loadAnimation(this, R.anim.up);
        contentLayout.startAnimation(slide_in);
    }

    /**
     * Both counters start at 0, and the only reader of them is onPause.
     */
    int pauseState = 0;
    int resumeState = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the views are still reachable while their images and
        // backgrounds are cleared.
        releaseResources();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // With both counters at their starting 0, this check never reaches its inner branch.
        if (pauseState != 1) {
            if (resumeState == 1) {
            }
        }

    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling, and overridePendingTransition, called
        // right after it, sets the hold and slide-out-right exit animations.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    /**
     * No work is done here; clicks reach the listener objects set in onCreate instead.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Resets the theme first, then drops the theme and resources references and clears bitmaps and
     * backgrounds. Any exception ends the method silently, so clearing stops at the first
     * statement that throws and the views after it keep their backgrounds.
     */
    public void releaseResources() {
        try {

            // After this, theme is null, so no themed lookup may run once onDestroy has called
            // this method.
            theme.reset();
            theme = null;
            resources = null;

            // Clearing the bitmap releases the view's reference to the decoded contact photo, or
            // to the letter tile if no photo was found.
            contactImage.setImageBitmap(null);

            whatsappButton.setImageBitmap(null);
            allCallHistory.setBackground(null);
            callRecordingLayout.setBackground(null);
            noteLayout.setBackground(null);
            flagText.setBackground(null);
            callLogReport.setBackground(null);
            hideContactText.setBackground(null);
            blockContactText.setBackground(null);
            view1.setBackground(null);
            view2.setBackground(null);
            view3.setBackground(null);
            view4.setBackground(null);
            view5.setBackground(null);
            view5Sub1.setBackground(null);
            view6.setBackground(null);
            view7.setBackground(null);

            view5Sub2.setBackground(null);
            view4Sub1.setBackground(null);
            view4Sub2.setBackground(null);
            findViewById(R.id.contact_detail_backgroung).setBackground(null);
            hikeButton.setBackground(null);
            viberButton.setBackground(null);
            whatsappCallButton.setBackground(null);
            skypeButton.setBackground(null);

        } catch (Exception e) {

        }
    }

}
