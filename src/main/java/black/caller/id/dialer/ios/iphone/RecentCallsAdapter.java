/*
 * Binds call-log rows to list items and handles the user's actions on them. newView inflates a row
 * and caches its views in a ViewHolder. bindView fills the row from the shared cursor, stores the
 * row position on the about button, and attaches listeners that later return the cursor to that
 * row and call back into dialNumber, openCallDetail or the delete and popup listeners. Theme icons
 * and colors are resolved once in the constructor from the ThemeManager, and releaseResources
 * drops them together with the activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;
import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class RecentCallsAdapter extends CursorAdapter {
    /**
     * Read only when deleteMode is false; in that case it makes bindView animate the delete layout
     * in.
     */
    boolean animateItems = true;
    /**
     * When false, bindView shows each row's delete layout and hides its about layout; when true,
     * it does the reverse.
     */
    boolean deleteMode;
    boolean alternateRow;
    Activity activity;
    /**
     * Source of every drawable and color used here; it must not be used after releaseResources,
     * which sets it to null.
     */
    ThemeManager iconProvider;
    Resources resources;
    LayoutInflater inflater;
    InterstitialAd interstitialAd;
    /**
     * Resolved once in the constructor; callEndIcon serves both missed calls and any unrecognised
     * call type.
     */
    Drawable callEndIcon, incomingCallIcon, outgoingCallIcon, contactDetailIcon;
    /**
     * Theme colors read at construction: missCallTextColor for missed-call rows, inOutTextColor
     * for every other row.
     */
    int missCallTextColor, dateTimeTextColor;
    int inOutTextColor;
    int dividerColor, deleteButtonColor;
    PopupWindow popupWindow;
    /**
     * clearImages empties each of these after a messaging action.
     */
    ImageView firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage,
            bitmapImage;
    /**
     * Selection that keeps one row per number and leaves out calls of type 4.
     */
    String callLogFilter;
    SharedPreferences settings;
    int viewMode = 0;
    String sortOrder = null;
    Drawable defaultPhoto = null;
    /**
     * Initial values only; dialNumber overwrites all four from settings each time it runs.
     */
    boolean dualSimEnabled = true;
    boolean alwaysAskSim = true;
    boolean sim1Enabled = false;
    boolean sim2Enabled = false;
    /**
     * Scratch values overwritten for every bound row, so they hold the last bound row's data, not
     * the data of a selected row.
     */
    String contactName, number, callType, contactId;
    LinearLayout layout;

    /**
     * The context must be an Activity because it is cast here, and iconProvider must be non-null
     * because icons, colors and preferences are all looked up at once.
     */
    public RecentCallsAdapter(Context context, boolean deleteMode, Cursor cursor, boolean alternateRow, ThemeManager iconProvider, Resources resources, InterstitialAd interstitialAd) {
        super(context, cursor, 0);
        this.inflater = LayoutInflater.from(context);
        this.deleteMode = deleteMode;
        this.alternateRow = alternateRow;
        this.activity = (Activity) context;
        this.iconProvider = iconProvider;
        this.resources = resources;
        this.interstitialAd = interstitialAd;
        callEndIcon = this.iconProvider.getDrawableByName("callend", this.resources);
        incomingCallIcon = this.iconProvider.getDrawableByName("callincomingicon", this.resources);
        outgoingCallIcon = this.iconProvider.getDrawableByName("callicon", this.resources);
        contactDetailIcon = this.iconProvider.getDrawableByName("contactdetailicon", this.resources);
        this.settings = this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        inOutTextColor = this.iconProvider.getColorByName("in_out_text_list", this.resources);
        missCallTextColor = this.iconProvider.getColorByName("miss_call_text_list", this.resources);
        dateTimeTextColor = this.iconProvider.getColorByName("date_time_text", this.resources);
        dividerColor = this.iconProvider.getColorByName("divider_color", this.resources);
        deleteButtonColor = this.iconProvider.getColorByName("delete_btn_color", this.resources);
        sortOrder = CallLog.Calls.DATE + " DESC";
        // The subquery names the call table directly, and that name differs by API level (calls
        // from 18, logs before); GROUP BY number keeps a single _id per distinct number.
        if (Build.VERSION.SDK_INT >= 18) {
            callLogFilter = "_id in (SELECT _id FROM calls WHERE type != " + 4 + " GROUP BY number)";
        } else {
            callLogFilter = "_id in (SELECT _id FROM logs WHERE type != " + 4 + " GROUP BY number)";
        }
    }

    @Override
    public int getCount() {
        try {
            if (getCursor() != null) {
                return super.getCount();
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        View view = inflater.inflate(R.layout.recent_fragment, parent, false);
        final ViewHolder holder = new ViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.numberView = (TextView) view.findViewById(R.id.number);
        holder.dateView = (TextView) view.findViewById(R.id.date);
        holder.callTypeIcon = (ImageView) view.findViewById(R.id.calltype);
        holder.aboutButton = (LinearLayout) view.findViewById(R.id.about);
        holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        holder.aboutLayout = (LinearLayout) view.findViewById(R.id.about_layout);
        holder.deleteImageLayout = (LinearLayout) view.findViewById(R.id.del_img_lay);
        holder.infoImage = (ImageView) view.findViewById(R.id.info_image);
        holder.logLayout = (LinearLayout) view.findViewById(R.id.logview);
        holder.callLogView = view.findViewById(R.id.call_log_view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        number = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.NUMBER));
        contactName = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.CACHED_NAME));

        callType = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.TYPE));

        holder.dateView.setTextColor(dateTimeTextColor);
        holder.callLogView.setBackgroundColor(dividerColor);

        contactId = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls._ID));

        try {
            holder.numberView.setText(number);
        } catch (Exception e) {

        }
        holder.infoImage.setBackground(contactDetailIcon);

        // A call without a cached name is looked up in contacts by number; if that also finds
        // nothing, the row reads Unknown.
        if (contactName != null) {
            holder.nameView.setText(contactName);
        } else {
            contactName = getContactNameByNumber(
                    context,
                    cursor.getString(
                            cursor.getColumnIndex(CallLog.Calls.NUMBER)
                    )
            );
            holder.nameView.setText(contactName);
        }
        if (contactName == null) {
            holder.nameView.setText("Unknown");
        }
        // Reset first because rows are recycled; a missed-call tag left by an earlier row would
        // otherwise give this row the missed-call color.
        holder.callTypeIcon.setTag("null");
        // Types follow the CallLog.Calls constants: 1 incoming, 2 outgoing, 3 missed; any other
        // type gets the end-call icon and normal colors.
        if (callType.equals("1")) {
            holder.callTypeIcon.setImageDrawable(incomingCallIcon);
        } else if (callType.equals("2")) {
            holder.callTypeIcon.setImageDrawable(outgoingCallIcon);
        } else if (callType.equals("3")) {
            holder.callTypeIcon.setImageDrawable(callEndIcon);
            // the tag marks a missed call so its texts get the missed-call color
            holder.callTypeIcon.setTag("2130837645");
        } else {
            holder.callTypeIcon.setImageDrawable(callEndIcon);
        }
        if (holder.callTypeIcon.getTag() != null) {
            if (holder.callTypeIcon.getTag().toString().equals("2130837645")) {
                holder.numberView.setTextColor(missCallTextColor);
                holder.nameView.setTextColor(missCallTextColor);
            } else {
                holder.numberView.setTextColor(inOutTextColor);
                holder.nameView.setTextColor(inOutTextColor);
            }
        }

        // Calls from today show only their time and older calls only their date. The check
        // compares formatted day strings, so a call at 11:50 PM yesterday shows its date even a
        // few minutes later.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String strCurrentDate = sdf.format(c.getTime());

        String callDateString = cursor.getString(cursor.getColumnIndex(
                CallLog.Calls.DATE));
        String callDate = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(
                Long.parseLong(callDateString)));
        String callDateTime = new SimpleDateFormat("hh:mm a").format(new Date(
                Long.parseLong(callDateString)));

        if (strCurrentDate.equalsIgnoreCase(callDate)) {
            holder.dateView.setText(callDateTime);
        } else {
            holder.dateView.setText(callDate);
        }
        if (alternateRow == true) {
            alternateRow = false;
        } else {
            alternateRow = true;
        }
        // Stores this row's cursor position; the dial and detail listeners move the shared cursor
        // back to it before reading columns.
        holder.aboutButton.setTag(cursor.getPosition());
        // Visibility is reset before the mode check so that a recycled row starts from a known
        // state.
        holder.deleteLayout.setVisibility(View.GONE);
        holder.deleteLayout.setBackgroundColor(deleteButtonColor);
        holder.aboutLayout.setVisibility(View.VISIBLE);

        if (!deleteMode) {
            if (animateItems) {
                Animation anim = AnimationUtils.loadAnimation(
                        context, R.anim.pull_in_from_right);
                // Plays once per bind, so each rebind of a row replays the slide-in.
                anim.setRepeatCount(0);
                holder.deleteLayout.startAnimation(anim);
            }
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.aboutLayout.setVisibility(View.GONE);
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
            holder.aboutLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are recreated on each bind so they capture this row's holder; all of them
        // receive the same cursor object.
        holder.aboutButton.setOnClickListener(new CallLogItemClickListener(this, context, cursor, holder));

        holder.logLayout.setOnClickListener(new CallLogDialListener(this, cursor, holder));

        holder.logLayout.setOnLongClickListener(new RecentPopupLongClickListener(this, cursor, holder));

        holder.deleteLayout.setOnClickListener(new DeleteCallLogClickListener(this, cursor, holder, context));
    }

    /**
     * Queries contacts matching the number and returns the last matching _id as a string; with no
     * match, the random starting value is returned.
     */
    String getContactIdByNumber(String number) {
        Context context = this.activity;
        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        Random _rand = new Random();
        int contactId = _rand.nextInt();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts._ID},
                null, null, null);
        while (cursor.moveToNext()) {
            contactId = cursor.getInt(cursor
                    .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        }
        cursor.close();
        return "" + contactId;
    }

    /**
     * Returns the display name of the first contact that PhoneLookup matches to the number, or
     * null when the query gives no cursor or no rows.
     */
    String getContactNameByNumber(Context context, String phoneNumber) {
        Cursor cursor = null;
        cursor = context.getContentResolver().query(
                Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(phoneNumber)
                ),
                new String[]{
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup.NUMBER,
                }, null, null, null);

        String name = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            cursor.close();
        }
        return name;
    }

    /**
     * Opens the detail screen for one call. duration is a seconds string split into h/m/s: 3725
     * gives 1, 2, 5 and shows 01:02:05, while 125 gives 0, 2, 5 and shows 02:05.
     */
    final void openCallDetail(String number, String name, String calltype, String id, String contime, String condate, String duration) {
        String lookupKey = ContactLookupHelper.getLookupKey(activity.getApplicationContext(), String.valueOf(number));

        Uri uri = Uri.withAppendedPath(
                ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
        String call_type = "", call_dur = "";

        String dur = duration;
        int hours = Integer.parseInt(dur) / 3600;
        int minutes = (Integer.parseInt(dur) % 3600) / 60;
        int seconds = Integer.parseInt(dur) % 60;

        if (hours == 0) {
            call_dur = String.format("%02d:%02d", minutes, seconds);
        } else {
            call_dur = String.format("%02d:%02d:%02d", hours, minutes,
                    seconds);
        }
        // Missed calls drop the duration, an outgoing call of zero seconds is labelled Canceled,
        // and any other type leaves call_type empty.
        if (calltype.equals("3")) {
            call_type = "Missed";
            call_dur = "";
        } else if (calltype.equals("2")) {
            call_type = "Outgoing Call";
            if (hours == 0 && minutes == 0 && seconds == 0) {
                call_type = "Canceled";
            }
        } else if (calltype.equals("1")) {
            call_type = "Incoming Call";
        }
        // The first branch opens the call-log detail screen with every value as an extra,
        // including name and row id; the second opens the contact screen through the lookup URI
        // and adds a back label.
        if (lookupKey == "") {
            Intent detailpage = new Intent(activity, CalllogDetailActivity.class);
            detailpage.putExtra("name", "" + name);
            detailpage.putExtra("number", "" + number);
            detailpage.putExtra("con_id", "" + id);
            detailpage.putExtra("call_dur", "" + call_dur);
            detailpage.putExtra("calltype", "" + call_type);
            detailpage.putExtra("conConnectTime", contime);
            detailpage.putExtra("conConnectDate", condate);
            activity.startActivity(detailpage);
        } else {
            Intent intent = new Intent(activity, ContactDetailActivity.class);
            intent.setData(uri);
            intent.putExtra("backlabel", "Recents");
            intent.putExtra("number", "" + number);
            intent.putExtra("call_dur", "" + call_dur);
            intent.putExtra("calltype", "" + call_type);
            intent.putExtra("conConnectTime", contime);
            intent.putExtra("conConnectDate", condate);
            activity.startActivity(intent);
        }

        // The transition override follows startActivity so it applies to the detail screen's
        // opening transition.
        showInterstitialAd();
        activity.overridePendingTransition(R.anim.myslideleft,
                R.anim.hold);

    }

    /**
     * Places an ACTION_CALL for a non-empty number after saving it as lastdialednumber. With dual
     * SIM on, the user picks a SIM in a dialog when always-ask is set. Otherwise slot 0 is used if
     * offonsim1 is true, and slot 1 in every other case, even when offonsim2 is false.
     */
    final void dialNumber(String number) {
        if (!number.equals("")) {
            // Preferences are read again on each call, so changes made in settings take effect
            // without recreating the adapter.
            settings = activity.getSharedPreferences("settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("lastdialednumber", number);
            // commit writes synchronously, so the number is stored before the call intent is sent.
            editor.commit();
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Uri.encode escapes characters such as # so they reach the dialer instead of being
            // read as a URI fragment.
            intent.setData(Uri.parse("tel:" + Uri.encode(number)));
            // All SIM preferences default to false, so without settings the else branch leaves the
            // SIM to the system.
            dualSimEnabled = settings.getBoolean("offondualsimservice", false);
            alwaysAskSim = settings.getBoolean("offonalwaysask", false);
            sim1Enabled = settings.getBoolean("offonsim1", false);
            sim2Enabled = settings.getBoolean("offonsim2", false);

            if (dualSimEnabled) {

                if (alwaysAskSim) {
                    CharSequence[] perms = {"SIM 1", "SIM 2"};
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));

                    alertBuilder.setTitle("Select SIM");
                    // The prepared intent is handed to the dialog's listener; no call starts here.
                    alertBuilder.setItems(perms, new SimSlotDialogListener(this, intent));
                    alertBuilder.show();
                } else {
                    if (sim1Enabled) {
                        SimSlotHelper slot = new SimSlotHelper();
                        // The slot is attached three ways: a phone-account extra through
                        // SimSlotHelper and two plain integer extras.
                        slot.addPhoneAccountExtra(intent, 0);
                        intent.putExtra("com.android.phone.extra.slot", 0);
                        intent.putExtra("simSlot", 0);
                        activity.startActivity(intent);
                    } else {
                        SimSlotHelper slot = new SimSlotHelper();
                        slot.addPhoneAccountExtra(intent, 1);
                        intent.putExtra("com.android.phone.extra.slot", 1);
                        intent.putExtra("simSlot", 1);
                        activity.startActivity(intent);
                    }
                }
            } else {
                activity.startActivity(intent);
            }
            // Runs in every branch, including the SIM dialog case, where no activity has started
            // yet.
            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Number is not available !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes an app label to the matching AppLauncher action. For the chat and call labels of the
     * first app, the number must be a saved contact, and otherwise the user is offered to add it.
     * The other labels open directly. Every label, including unknown ones, ends in clearImages,
     * except the label null, which returns early.
     */
    void openMessagingApp(String app, String number) {
        switch (app) {
            case "Whatsapp":

                if (hasContact(number)) {
                    AppLauncher appLauncher = new AppLauncher(activity);
                    appLauncher.openWhatsappChat(number);
                } else {
                    showAddWhatsappDialog(number);
                }
                break;
            case "Hike":
                AppLauncher appLauncher2 = new AppLauncher(activity);
                appLauncher2.openHikeMessage(number);
                break;
            case "SMS":
                AppLauncher appLauncher5 = new AppLauncher(activity);
                appLauncher5.sendSms(number);
                break;
            case "Whatsapp Call":

                if (hasContact(number)) {
                    AppLauncher appLauncher3 = new AppLauncher(activity);
                    appLauncher3.startWhatsappCall(number);
                } else {
                    showAddWhatsappDialog(number);
                }
                break;
            case "Viber":
                AppLauncher appLauncher6 = new AppLauncher(activity);
                appLauncher6.openViberMessage(number);
                break;
            case "Skype":
                AppLauncher appLauncher7 = new AppLauncher(activity);
                appLauncher7.openSkypeMessage(number);
                break;
            case "null":
                return;
        }
        clearImages();
    }

    /**
     * Empties the six action icons and the bitmap view; exceptions are swallowed, so if one view
     * is null, clearing stops there and the rest keep their images.
     */
    public void clearImages() {
        try {
            firstImage.setImageDrawable(null);
            secondImage.setImageDrawable(null);
            thirdImage.setImageDrawable(null);
            fourthImage.setImageDrawable(null);
            fifthImage.setImageDrawable(null);
            sixthImage.setImageDrawable(null);
            bitmapImage.setImageBitmap(null);
        } catch (Exception e) {

        }
    }

    /**
     * Asks whether to add the number as a contact; Add goes to AddContactDialogListener with the
     * number, and Cancel goes to DismissDialogListener.
     */
    public void showAddWhatsappDialog(final String phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage(activity.getString(R.string.whatsapp_condition))
                .setPositiveButton("Add", new AddContactDialogListener(this, phoneNumber))
                .setNegativeButton("Cancel", new DismissDialogListener(this));

        builder.setIcon(iconProvider.getDrawableByName("contactdetailicon", resources));

        AlertDialog dialog = builder.show();
        dialog.show();
    }

    /**
     * True only when PhoneLookup returns at least one row for the number; a null number returns
     * false without a query.
     */
    public boolean hasContact(String inputNumber) {
        boolean flag = false;

        if (inputNumber != null) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(inputNumber));
            String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
            Cursor cursor = activity.getContentResolver().query(uri, mPhoneNumberProjection, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    flag = true;
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return flag;
    }

    /**
     * Sets the theme icon for an app label, using the same labels as openMessagingApp; null and
     * unknown labels leave the image unchanged.
     */
    void setAppIcon(String view, ImageView imgView) {
        switch (view) {
            case "Whatsapp":
                imgView.setImageDrawable(iconProvider.getDrawableByName(
                        "whatsapp_speeddial", resources));
                break;
            case "Hike":
                imgView.setImageDrawable(iconProvider.getDrawableByName(
                        "hike_speeddial", resources));
                break;
            case "SMS":
                imgView.setImageDrawable(iconProvider.getDrawableByName(
                        "msg_speeddial", resources));
                break;
            case "Whatsapp Call":
                imgView.setImageDrawable(iconProvider.getDrawableByName(
                        "whatsapp_call_icon", resources));
                break;
            case "Viber":
                imgView.setImageDrawable(iconProvider.getDrawableByName(
                        "viber_icon_png", resources));
                break;
            case "Skype":
                imgView.setImageDrawable(iconProvider.getDrawableByName(
                        "skype_icon_png", resources));
                break;
            case "null":
                break;
        }
    }

    /**
     * Loads the full-size display photo of the contact with this id; any IOException from opening
     * the photo passes to the caller.
     */
    Bitmap loadContactPhoto(Long contactId) throws IOException {
        final Uri photoUri = Uri.withAppendedPath(
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        contactId), ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                activity.getContentResolver(), photoUri);

        return bitmap;
    }

    /**
     * Displays the interstitial from the second ad SDK first, then the Google one only if it has
     * already loaded. Whether or not it loaded, it starts loading the next Google ad so one can be
     * ready for a later call.
     */
    private void showInterstitialAd() {
        com.heyzap.sdk.ads.InterstitialAd.display(activity);
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(activity.getResources().getString(R.string.deviceid))
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Caches a row's child views so bindView avoids repeated lookups; the tag on aboutButton also
     * carries the row's cursor position for the click listeners.
     */
    static class ViewHolder {
        TextView nameView;
        TextView numberView;
        TextView dateView;
        ImageView callTypeIcon;
        ImageView infoImage;
        LinearLayout aboutButton;
        LinearLayout deleteLayout;
        LinearLayout aboutLayout;
        LinearLayout deleteImageLayout;
        LinearLayout logLayout;
        View callLogView;
    }

    /**
     * Resets the theme manager and drops the activity, theme, ad and resources references. After
     * this, binding a row or calling any action method would dereference null, so it must be the
     * last call on the adapter.
     */
    public void releaseResources() {
        activity = null;
        iconProvider.reset();
        iconProvider = null;
        interstitialAd = null;
        resources = null;
    }
}
