/*
 * Shows the device call log as a themed list with one row per number, followed by a native ad,
 * plus helpers that call, message or look up a number. onCreateView loads the interstitial, the
 * theme objects and the settings preferences. onActivityCreated starts loader 0, and
 * onLoadFinished wraps its cursor in a RecentCallsAdapter merged with the ad view. onStart uses
 * the theme objects from onCreateView and the activity views found in onCreate, so that lifecycle
 * order must hold. Separate listener classes receive this fragment and use its package-private
 * members: the scroll listener hides introLayout and the SIM chooser starts the call intent.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.merge.MergeAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.IOException;
import java.util.Random;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;


/**
 * Acts as its own loader callback, so each call-log cursor the loader delivers arrives in
 * onLoadFinished and gets a new adapter.
 */
public class CallLogFragment extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * These views belong to the hosting activity's layout, not to this fragment's list. They are
     * looked up in onCreate and get their text and listeners in onStart.
     */
    TextView clearButton, editButton;
    RecentCallsAdapter callLogAdapter;
    Resources themeResources;
    ThemeManager themeManager;
    /**
     * Created and first loaded in onCreateView, shown by showInterstitialAd and also passed into
     * the adapter. Every show is followed by a fresh load.
     */
    InterstitialAd favoriteInterstitialAd;
    int inOutTextColor;
    int missCallTextColor;
    int dateTimeTextColor;
    int dividerColor;
    int deleteButtonColor;
    Drawable incomingCallIcon;
    Drawable callIcon;
    Drawable contactDetailIcon;
    Drawable callEndIcon;
    LinearLayout editDoneButton;
    RelativeLayout introLayout;
    /**
     * Restricts the loader to one row per number; onCreateLoader sets it according to the API
     * level.
     */
    String callLogSelection;
    Cursor cursor;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Loading starts here so the ad may already be loaded when showInterstitialAd first checks
        // isLoaded.
        favoriteInterstitialAd = new InterstitialAd(getActivity());
        favoriteInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_favorite_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getResources().getString(R.string.deviceid)).build();
        // Start loading the ad for the next interstitial.
        favoriteInterstitialAd.loadAd(adRequest);
        // These lookups must run before onStart, which reads themeManager and themeResources
        // without a null check.
        themeManager = new ThemeManager(getActivity());
        themeResources = themeManager.getResources();
        callEndIcon = themeManager.getDrawableByName("callend", themeResources);
        incomingCallIcon = themeManager.getDrawableByName("callincomingicon", themeResources);
        callIcon = themeManager.getDrawableByName("callicon", themeResources);
        contactDetailIcon = themeManager.getDrawableByName("contactdetailicon", themeResources);
        inOutTextColor = themeManager.getColorByName("in_out_text_list", themeResources);
        missCallTextColor = themeManager.getColorByName("miss_call_text_list", themeResources);
        dateTimeTextColor = themeManager.getColorByName("date_time_text", themeResources);
        dividerColor = themeManager.getColorByName("divider_color", themeResources);
        deleteButtonColor = themeManager.getColorByName("delete_btn_color", themeResources);
        // isDualSim is read once here from mobile_is_dual; the per-call SIM choices are reread in
        // dialNumber instead.
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        isDualSim = settings.getBoolean("mobile_is_dual", false);
        // The list view itself comes from ListFragment's default layout.
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is built once through onCreateLoader; a later initLoader with the same id
        // reuses the existing loader and its data.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // callLogAdapter is only assigned in onLoadFinished, so it can still be null here. The
        // catch-all keeps teardown from throwing, but the first failure skips the resets after it.
        try {
            callLogAdapter.releaseResources();
            themeManager.reset();
            themeManager = null;
            themeResources = null;
            setListAdapter((ListAdapter) null);
        } catch (Exception e) {
        }
    }

    /**
     * Used as the loader's sort order; onCreateLoader sets it to the provider's default order,
     * newest call first.
     */
    String sortOrder = null;
    /**
     * Handed unchanged to RecentCallsAdapter in onLoadFinished.
     */
    Boolean showAds = true;
    boolean showDividers = true;

    /**
     * These are only defaults. dialNumber overwrites all four from preferences on every call, so a
     * changed setting applies on the next dial.
     */
    boolean dualSimEnabled = true;
    boolean alwaysAskSim = true;
    boolean sim1Enabled = false;
    boolean sim2Enabled = false;
    SharedPreferences settings;
    Boolean isDualSim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up views in the activity's layout, which must already hold them when this fragment
        // is created; onStart uses them without a null check.
        editDoneButton = (LinearLayout) getActivity().findViewById(R.id.button_edit_done);
        clearButton = (TextView) getActivity().findViewById(R.id.calllog_btn_Cancel);
        editButton = (TextView) getActivity().findViewById(R.id.btn_edit);
        introLayout = (RelativeLayout) getActivity().findViewById(R.id.intro_for_recent);
    }

    @Override
    public void onStart() {
        super.onStart();
        clearButton.setTextColor(themeManager.getColorByName("call_log_edit_btn_clr", themeResources));
        clearButton.setText(themeManager.getStringByName("clear_text", themeResources));
        editButton.setText(themeManager.getStringByName("edit_text", themeResources));
        getListView().setDrawSelectorOnTop(true);
        getListView().setItemsCanFocus(false);
        // Hides the intro overlay on the first scroll-state change.
        getListView().setOnScrollListener(new HideIntroOnScrollListener(this));
        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One popup layout is inflated per onStart, and the long-click listener receives that same
        // layout. The popup fills the screen and is focusable, so it takes touches until it is
        // dismissed.
        View layout2 = inflater.inflate(R.layout.recent_popup_apps_second, null);
        appPopup = new PopupWindow(layout2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        getListView().setDivider(null);
        getListView().setVerticalScrollBarEnabled(false);
        getListView().setOnItemLongClickListener(new CallLogLongClickListener(this, layout2));
        editDoneButton.setOnClickListener(new EditToggleClickListener(this));
        clearButton.setOnClickListener(new ReloadClickListener(this));
    }

    ImageView contactPhoto;
    ImageView appIcon1, appIcon2, appIcon3, appIcon4, appIcon5, appIcon6;
    LinearLayout popupAppsLayout;
    PopupWindow appPopup;

    /**
     * Maps a speed-dial app label to its themed icon. The literal "null" and any unknown label
     * leave the icon as it was; a null appName throws, because a switch on a String dereferences
     * it.
     */
    void setSpeedDialIcon(String appName, ImageView icon) {
        switch (appName) {
            case "Whatsapp": {
                icon.setImageDrawable(themeManager.getDrawableByName("whatsapp_speeddial", themeResources));
                break;
            }
            case "Hike": {
                icon.setImageDrawable(themeManager.getDrawableByName("hike_speeddial", themeResources));
                break;
            }
            case "SMS": {
                icon.setImageDrawable(themeManager.getDrawableByName("msg_speeddial", themeResources));
                break;
            }
            case "Whatsapp Call": {
                icon.setImageDrawable(themeManager.getDrawableByName("whatsapp_call_icon", themeResources));
                break;
            }
            case "Viber": {
                icon.setImageDrawable(themeManager.getDrawableByName("viber_icon_png", themeResources));
                break;
            }
            case "Skype": {
                icon.setImageDrawable(themeManager.getDrawableByName("skype_icon_png", themeResources));
                break;
            }
            case "null": {
                break;
            }
        }
    }


    /**
     * Opens the chosen app for the number through a new AppLauncher. Both WhatsApp actions require
     * the number to be a saved contact and otherwise show the add-contact dialog. The "null" label
     * returns without clearing icons; every other label, known or not, ends in clearAppIcons.
     */
    void dialByApp(String application, String phoneNumber) {

            switch (application) {
                case "Whatsapp": {
                    if (isInContacts(phoneNumber)) {
                        AppLauncher m = new AppLauncher(getActivity());
                        m.openWhatsappChat(phoneNumber);
                    } else {
                        showWhatsAppDialog(phoneNumber);
                    }
                    break;
                }
                case "Skype": {
                    AppLauncher m = new AppLauncher(getActivity());
                    m.openSkypeMessage(phoneNumber);
                    break;
                }
                case "Viber": {
                    AppLauncher m = new AppLauncher(getActivity());
                    m.openViberMessage(phoneNumber);
                    break;
                }
                case "Hike": {

                    AppLauncher m = new AppLauncher(getActivity());
                    m.openHikeMessage(phoneNumber);
                    break;
                }
                case "Whatsapp Call": {
                    if (isInContacts(phoneNumber)) {
                        AppLauncher m = new AppLauncher(getActivity());
                        m.startWhatsappCall(phoneNumber);
                    } else {
                        showWhatsAppDialog(phoneNumber);
                    }
                    break;
                }
                case "SMS": {
                    AppLauncher m = new AppLauncher(getActivity());
                    m.sendSms(phoneNumber);
                    break;
                }
                case "null": {
                    return;
                }
            }
        clearAppIcons();
    }
    /**
     * Clears the six app icons and then the contact photo. The catch stops at the first null
     * field, so a null appIcon3, for example, leaves appIcon4 to appIcon6 and the photo unchanged.
     */
    public void clearAppIcons()
    {
        try {
            appIcon1.setImageDrawable(null);
            appIcon2.setImageDrawable(null);
            appIcon3.setImageDrawable(null);
            appIcon4.setImageDrawable(null);
            appIcon5.setImageDrawable(null);
            appIcon6.setImageDrawable(null);
            contactPhoto.setImageBitmap(null);
        }catch (Exception x){}
    }


    /**
     * Asks the user to save the number as a contact: Add hands the number to
     * AddContactDialogListener2, and Cancel goes to DismissDialogListener2.
     */
    public void showWhatsAppDialog(String phoneNumber) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);

        // set dialog message
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.whatsapp_condition))
                .setPositiveButton("Add", new AddContactDialogListener2(this, phoneNumber)).setNegativeButton("Cancel", new DismissDialogListener2(this))
                .setIcon(themeManager.getDrawableByName("contactdetailicon", themeResources));
        // create and show alert dialog
        AlertDialog alertDialog = alertDialogBuilder.show();

        // show it
        alertDialog.show();
    }


    /**
     * True when the contacts PhoneLookup finds at least one match for the number; a null number
     * returns false without any query. The number is URI-encoded so characters such as + or spaces
     * survive in the path segment.
     */
    public boolean isInContacts(String phoneNumber) {

        if (phoneNumber != null) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            String[] projection = new String[]{
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.DISPLAY_NAME
            };
            Cursor cursor = getActivity()
                    .getContentResolver()
                    .query(uri, projection, null, null, null);
            try {
                // The finally block closes the cursor on both the match and the no-match path.
                if (cursor.moveToFirst()) {
                    return true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns a contact _id for the number as a string. With several matches the last row's _id
     * wins; with none, the random int picked on the next line is returned unchanged.
     */
    String getContactId(String number) {
        String id1 = Uri.encode(number);
        int id = new Random().nextInt();
        Cursor c = getActivity().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, id1),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup._ID}, null, null, null);
        while (c.moveToNext()) {
            id = c.getInt(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }
        c.close();
        return id + "";
    }

    /**
     * Reads the contact's full-size display photo from the contact URI with the display_photo path
     * appended. Any IOException from opening that stream reaches the caller.
     */
    Bitmap loadContactPhoto(Long contactId)
            throws IOException {

        Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        return MediaStore.Images.Media.getBitmap(
                getActivity().getContentResolver(), uri);
    }

    LinearLayout popupLayout;

    /**
     * Shows an interstitial, then a full-screen dialog with a transparent, undimmed window, so
     * only the sliding panel is visible. A tap outside the panel, the gallery button and the
     * cancel button each get a listener that holds this fragment and the dialog.
     */
    final void showPopupDialog() {
        showInterstitialAd();
        Dialog popup = new Dialog(getActivity());
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.popup);
        Window window = popup.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout popupRoot = (RelativeLayout) popup.findViewById(R.id.rela_popup);
        popupLayout = (LinearLayout) popup.findViewById(R.id.pop_lin);
        // popupLayout must be assigned just above before this call, because startPopupAnimation
        // reads that field.
        startPopupAnimation();
        Button btnGallary = (Button) popup.findViewById(R.id.btnGallary);

        // Cancel button
        Button btnCancel = (Button) popup.findViewById(R.id.btnCancel);

        popup.show();

        popupRoot.setOnClickListener(new FadeOutClickListener(this, popup));

        btnGallary.setOnClickListener(new ClearLogClickListener(this, popup));

        // Cancel button click
        btnCancel.setOnClickListener(new CloseClickListener(this, popup));
    }

    private void startPopupAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.up);
        popupLayout.startAnimation(animation);
    }


    /**
     * Runs when loader 0 is first created. Besides building the loader, it turns on the options
     * menu and initializes the mobile ads SDK.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        setHasOptionsMenu(true);
        MobileAds.initialize(getActivity().getApplicationContext(), getString(R.string.ApplicationID));
        Uri uri;
        uri = CallLog.Calls.CONTENT_URI;
        sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
        // Keep only one entry per number, excluding voicemail entries
        if(Build.VERSION.SDK_INT>=18){
             callLogSelection = "_id in (SELECT _id FROM calls WHERE type != 4 GROUP BY number)";
        }else {
            callLogSelection = "_id in (SELECT _id FROM logs WHERE type != 4 GROUP BY number)";
        }
        CursorLoader loader;
        // If the provider rejects the raw subquery, it falls back to the unfiltered log, which
        // can list a number more than once.
        try {
         // A throwaway query tests whether the provider accepts the selection. Its cursor is
         // closed at once, and only the loader's own query feeds the list.
         getActivity().getContentResolver().query(uri, null, callLogSelection, null, sortOrder).close();
         loader = new CursorLoader(getActivity().getApplicationContext(), uri, null, callLogSelection, null, sortOrder);
        }catch (Exception e){
            loader = new CursorLoader(getActivity().getApplicationContext(), uri, null, null, null, sortOrder);
        }
        return loader;
    }

    /**
     * Each delivery hides the flag_intro view and replaces the list adapter with a MergeAdapter:
     * the call rows first, then one native ad view. Any exception is swallowed, and the list keeps
     * its previous adapter.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
            View viroot = getActivity().findViewById(R.id.flag_intro);
            viroot.setVisibility(View.GONE);

            callLogAdapter = new RecentCallsAdapter(getActivity(),
                    showAds, data, showDividers, themeManager, themeResources, favoriteInterstitialAd);
            MergeAdapter ma = new MergeAdapter();
            LayoutInflater inflater = null;
            inflater = getLayoutInflater(getArguments());
            View rootView = inflater
                    .inflate(R.layout.ad_view, null);
            NativeExpressAdView mAdView;
            mAdView = (NativeExpressAdView) rootView
                    .findViewById(R.id.nativeAdView);
            AdRequest adRequest;
            adRequest = new AdRequest.Builder().build();
            // A new ad request is made on every load, so each cursor update reloads the ad.
            mAdView.loadAd(adRequest);
            ma.addAdapter(callLogAdapter);
            ma.addView(mAdView, true);
            setListAdapter(ma);
        } catch (Exception e) {

        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Returns the display name of the first contact matching the number, or null when there is no
     * match or no cursor.
     */
    String getDisplayName(Context context, String number) {
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.NUMBER};

        // encode the phone number and build the filter URI
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));

        Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);

        // if the query returns 1 or more results
        // return the first result
        if (cursor != null && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            return name;
        }
        // return null if no results were found
        return null;
    }

    /**
     * Dials the number after saving it as lastdialednumber, and a null number throws on equals.
     * Dual-SIM off means a plain ACTION_CALL; on with always-ask shows a SIM 1/SIM 2 picker.
     * Otherwise offonsim1 chooses slot 0 and anything else chooses slot 1. For example, dual-SIM
     * on, always-ask off and both SIM flags false dials on slot 1, because sim2Enabled is read but
     * never tested.
     */
    final void dialNumber(String contactNumber) {

        if (!contactNumber.equals("")) {
            settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("lastdialednumber", contactNumber);
            // commit writes synchronously, so the saved number is stored before the call activity
            // starts.
            editor.commit();
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // Uri.encode escapes the number, so + becomes %2B and a space becomes %20 inside the
            // tel: URI.
            callIntent.setData(Uri.parse("tel:" + Uri.encode(contactNumber)));
            dualSimEnabled = settings.getBoolean("offondualsimservice", false);
            alwaysAskSim = settings.getBoolean("offonalwaysask", false);
            sim1Enabled = settings.getBoolean("offonsim1", false);
            sim2Enabled = settings.getBoolean("offonsim2", false);
            if (dualSimEnabled) {
                if (alwaysAskSim) {
                    final CharSequence[] items = {"SIM 1", "SIM 2"};
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));
                    dialogBuilder.setTitle("Select SIM");
                    dialogBuilder.setItems(items, new SimChoiceClickListener(this, callIntent));
                    dialogBuilder.show();
                } else {
                    if (sim1Enabled) {
                        SimSlotHelper mHelper = new SimSlotHelper();
                        // The slot index is recorded three times: in the phone-account extra from
                        // SimSlotHelper and in two plain integer extras.
                        mHelper.addPhoneAccountExtra(callIntent, 0);
                        callIntent.putExtra("com.android.phone.extra.slot", 0);
                        callIntent.putExtra("simSlot", 0);
                        startActivity(callIntent);
                    } else {
                        SimSlotHelper mHelper = new SimSlotHelper();
                        mHelper.addPhoneAccountExtra(callIntent, 1);
                        callIntent.putExtra("com.android.phone.extra.slot", 1);
                        callIntent.putExtra("simSlot", 1);

                        startActivity(callIntent);
                    }
                }
            } else {
                startActivity(callIntent);
            }

            // The transition also runs when only the SIM picker was shown, before any call has
            // started.
            getActivity().overridePendingTransition(R.anim.trans_left_in,
                    R.anim.trans_left_out);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Number is not available !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the Heyzap interstitial, then the Google one if it has finished loading, so both can
     * appear. A new Google request follows every call, so the next show may have an ad ready.
     */
    final void showInterstitialAd() {
        com.heyzap.sdk.ads.InterstitialAd.display(getActivity());
        if (favoriteInterstitialAd.isLoaded()) {
            favoriteInterstitialAd.show();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getResources().getString(R.string.deviceid)).build();
        // Start loading the ad for the next interstitial.
        favoriteInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the full-screen app popup when the fragment leaves the foreground, so it does not
        // stay over other screens, and clears its icons.
        if (appPopup != null && appPopup.isShowing()) {
            appPopup.dismiss();
            clearAppIcons();
        }
    }

    Drawable defaultIcon = null;

    int listPosition = 0;
}
