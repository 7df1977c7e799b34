/*
 * Collects a new contact's details (name, last name, number, email, company, birthday, photo,
 * extra fields and a group) and styles the labels and backgrounds from named theme colors,
 * drawables and strings. onCreate finds the views and hands clicks to separate listener classes,
 * prefilling name, last name and number from the launching intent's "name", "name1" and "number"
 * extras. The photo flow runs through activity results. Capture or pick writes into tempPhotoFile,
 * cropImage relaunches CropImage on that same file, and the crop result is decoded from it and
 * shown as a circle. Group lists come from the contacts Groups table, and ads load on create and
 * reload after each display.
 */
package black.caller.id.dialer.ios.iphone;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.cropimage.CropImage;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the spinner selection callback so that picks in groupSpinner arrive in onItemSelected
 * on this activity.
 */
@SuppressLint("InlinedApi")
public class AddNewContactActivity extends Activity implements
        AdapterView.OnItemSelectedListener {

    ///////////////// Views ///////////////////
    EditText nameEdit, lastNameEdit, numberEdit, emailEdit, companyNameEdit;
    Spinner groupSpinner;
    TextView newContactTextView, cancelButton, dobView, accountSelectView, saveToView;
    private TextView doneButton;
    TextView jobView, notesView, websiteView, faxView, inlineRingtoneView, inlineGroupView,
            ringtoneFieldView, groupsFieldView, addMoreNumbersText, addMoreFieldsText,
            dobFieldView, emailFieldView, takeNumberView;
    EditText noteEdit, websiteEdit, jobTitleEdit, faxEdit;
    ImageView photoView, addMoreNumbersImage, addMoreNumbersImage2;
    ;
    View dividerView1, dividerView2, dividerView3, dividerView4, dividerView5, dividerView6, dividerView7, dividerView8, dividerView9, dividerView10, dividerView11, dividerView12, dividerView9Extra, dividerView10Extra;
    /**
     * addedFieldsLayout receives the rows added through the field popup; onActivityResult looks up
     * the ringtone row inside it by the tag "ringtone".
     */
    LinearLayout addNumberLayout, askForNumberLayout, addAnotherFieldView, addNewNumberLayout, popupBackgroundLayout, addedFieldsLayout;
    RelativeLayout mainContainer;
    /**
     * Filled in onCreate: the drawable wins when the theme supplies one, otherwise backgroundColor
     * is used, with -999 marking that neither was found.
     */
    Drawable backgroundDrawable;
    AlertDialog imageSourceDialog;
    //////////////////////////////////////////
    Calendar calendar = Calendar.getInstance();
    /**
     * Pattern is day/month/year with slashes, for example 05/03/1990.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    ;
    /**
     * Position of addAnotherFieldView among the children of addedFieldsLayout's parent, computed
     * once in onCreate after both views are found.
     */
    int addedFieldsIndex;
    PopupWindow fieldPopup;
    private InterstitialAd interstitialAd;
    ThemeManager themeResolver;
    Resources resources;
    /**
     * These codes tell onActivityResult which launched activity is answering; the ringtone code
     * 999 is kept apart from 1 to 3 so the two switches there never overlap.
     */
    public final int pickImageRequest = 1, captureImageRequest = 2, cropImageRequest = 3;
    public final String logTag = "InsertARecord";
    private final int ringtoneRequestCode = 999;
    /**
     * One file shared by the whole photo flow: the camera writes into it, the gallery copy is
     * written into it, CropImage is given its path, and the crop result is decoded from it.
     */
    private File tempPhotoFile;
    public Bitmap photoBitmap;
    /**
     * Static, so it outlives this activity; the onCreate group loop overwrites it for every row
     * read, even rows later skipped for a null title, so it ends holding the id of the last row.
     */
    public static String lastGroupId;
    /**
     * Rebuilt on each showGroupPicker call; both lists end with the extra "Create Group" entry and
     * its id "999", so dialog positions index both lists alike.
     */
    ArrayList<String> groupIds, groupTitles;
    /**
     * Filled in step with groupNameList in onCreate; the spinner shows groupNameList, and
     * onItemSelected reads an id from this list at the same position.
     */
    ArrayList<String> groupIdList = new ArrayList<>();
    ArrayList<String> groupNameList = new ArrayList<>();
    private String intentNumber;
    private String intentName;
    private String intentLastName;
    String selectedGroupId;
    String noteValue, websiteValue, jobTitleValue, faxValue, ringtoneValue, groupValue;
    /**
     * Sized by loadGoogleAccounts to the count of all accounts but filled from the front with
     * "com.google" names only. For example, three accounts with one Google account give one name
     * followed by two null slots.
     */
    String[] accountNames;
    String draftLabel;
    ArrayList<ContentProviderOperation> batchOperations;
    int backgroundColor, dividerColor;
    boolean hasPendingChanges = false;
    String selectedAccountName = null, selectedAccountType = null;
    int pendingIndex = -1;
    int defaultGroupId = -999;
    int selectedIndex = 0;
    String ringtoneName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before any findViewById call below, or those lookups return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcontact);
        // Every theme lookup below passes this resources object back to themeResolver, so both
        // must be set before any view is styled.
        themeResolver = new ThemeManager(getBaseContext());
        resources = themeResolver.getResources();

        NativeExpressAdView adView = (NativeExpressAdView) this.findViewById(R.id.nativeAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The native ad request is sent as soon as the view is found, while the rest of the screen
        // is still being set up.
        adView.loadAd(adRequest);

        accountSelectView = (TextView) this.findViewById(R.id.select_ac);
        saveToView = (TextView) this.findViewById(R.id.save_to);

        // Google account names come first and "Phone" is always appended last, so the list is
        // never empty and get(0) below is valid. With no Google account, the default shown is
        // "Phone".
        List<String> contactItems = new ArrayList<String>();
        AccountManager am = AccountManager.get(this);
        Account[] accounts = am.getAccountsByType("com.google");
        for (Account ac : accounts) {
            contactItems.add(ac.name);
        }
        contactItems.add("Phone");

        accountSelectView.setText(contactItems.get(0));
        accountSelectView.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        saveToView.setTextColor(themeResolver.getColorByName("add_contact_field", resources));

        // The listener gets the same list, so the choices it offers match the default shown in
        // accountSelectView.
        accountSelectView.setOnClickListener(new ItemsDialogClickListener(this, contactItems));

        mainContainer = (RelativeLayout) this.findViewById(R.id.maincontainer);
        // The theme answer has three states: true selects a drawable, false selects a color, and
        // null means neither. When nothing is found, the -999 sentinel makes the code fall back to
        // the app's own appbackground color.
        Boolean isDrawable = themeResolver.isDrawableName("appbackground", resources);
        if (isDrawable != null) {
            if (isDrawable) {
                backgroundDrawable = themeResolver.getDrawableByName("appbackground", resources);
            } else {
                backgroundColor = themeResolver.getColorByName("appbackground", resources);
            }
        } else {
            backgroundDrawable = null;
            backgroundColor = -999;
        }
        if (backgroundDrawable != null) {
            mainContainer.setBackground(backgroundDrawable);
        } else if (backgroundColor != -999) {
            mainContainer.setBackgroundColor(backgroundColor);
        } else {
            mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }
        // Read before the setDividerBackground calls below, which paint with it.
        dividerColor = themeResolver.getColorByName("divider_color", resources);
        // The interstitial is loaded now so it can be ready by the time showInterstitialAd runs;
        // the emulator and the configured device id are registered as test devices.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(
                R.string.ad_add_contact_cancel_id));

        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.deviceid))
                .build();
        interstitialAd.loadAd(adRequest2);

        // Each call finds the view by the resource id passed as the second argument and colors it
        // with dividerColor.
        setDividerBackground(dividerView1, R.id.view1);
        setDividerBackground(dividerView2, R.id.view2);
        setDividerBackground(dividerView3, R.id.view3);
        setDividerBackground(dividerView4, R.id.view4);
        setDividerBackground(dividerView5, R.id.view5);
        setDividerBackground(dividerView6, R.id.view6);
        setDividerBackground(dividerView7, R.id.view7);
        setDividerBackground(dividerView8, R.id.view8);
        setDividerBackground(dividerView9, R.id.view9);
        setDividerBackground(dividerView10, R.id.view10);
        setDividerBackground(dividerView11, R.id.view11);
        setDividerBackground(dividerView12, R.id.view12);
        setDividerBackground(dividerView10Extra, R.id.view10_1);
        setDividerBackground(dividerView9Extra, R.id.view9_1);
        // Starts empty here; nothing in this class adds operations to it.
        batchOperations = new ArrayList<ContentProviderOperation>();
        addNewNumberLayout = (LinearLayout) this.findViewById(R.id.addnewnumber_layout);
        askForNumberLayout = (LinearLayout) this.findViewById(R.id.askfornumber);
        addNumberLayout = (LinearLayout) this.findViewById(R.id.addnewnumber);
        addMoreNumbersImage = (ImageView) this.findViewById(R.id.add_more_numbers_image);
        addMoreNumbersImage2 = (ImageView) this.findViewById(R.id.add_more_numbers_image2);
        addMoreNumbersImage.setBackground(themeResolver.getDrawableByName("add", resources));
        addMoreNumbersImage2.setBackground(themeResolver.getDrawableByName("add", resources));
        addNumberLayout.setOnClickListener(new AddNumberRowListener(this));

        takeNumberView = (TextView) this.findViewById(R.id.take_number);
        takeNumberView.setTextColor(themeResolver.getColorByName("add_contact_field", resources));
        askForNumberLayout.setOnClickListener(new AskForNumberClickListener(this));

        addMoreNumbersText = (TextView) this.findViewById(R.id.add_more_numbers_text);
        addMoreFieldsText = (TextView) this.findViewById(R.id.add_more_numbers_text2);
        emailFieldView = (TextView) this.findViewById(R.id.email_field);
        dobFieldView = (TextView) this.findViewById(R.id.dob_field);

        addMoreNumbersText.setText(themeResolver.getStringByName("add_more_numbers", resources));
        addMoreFieldsText.setText(themeResolver.getStringByName("add_more_fields", resources));
        addMoreNumbersText.setTextColor(themeResolver.getColorByName("add_contact_field", resources));
        addMoreFieldsText.setTextColor(themeResolver.getColorByName("add_contact_field", resources));
        emailFieldView.setTextColor(themeResolver.getColorByName("add_contact_field", resources));
        dobFieldView.setTextColor(themeResolver.getColorByName("add_contact_field", resources));

        dobView = (TextView) this.findViewById(R.id.dob);
        dobView.setHint(themeResolver.getStringByName("dob_hint_text", resources));
        dobView.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        dobView.setHintTextColor(themeResolver.getColorByName("add_contact_hint", resources));
        dobView.setOnClickListener(new DatePickerClickListener(this));

        companyNameEdit = (EditText) this.findViewById(R.id.cmpny_nm);
        companyNameEdit.setHintTextColor(themeResolver.getColorByName("add_contact_hint", resources));
        companyNameEdit.setTextColor(themeResolver.getColorByName("add_contact_values", resources));

        // Builds imageSourceDialog once up front; the method creates the dialog but does not show
        // it.
        buildImageSourceDialog();

        addedFieldsLayout = (LinearLayout) this.findViewById(R.id.addedView);
        addAnotherFieldView = (LinearLayout) this.findViewById(R.id.add_another_field);
        ViewGroup containerLayout = (ViewGroup) addedFieldsLayout.getParent();
        // The index is taken from the parent that holds addedFieldsLayout, so the anchor row's
        // position is known before any field rows are inserted.
        addedFieldsIndex = containerLayout.indexOfChild(addAnotherFieldView);

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_for_add_contacts_field, null);
        // Inflated with no parent, so the popup sets its own full-screen size; passing true makes
        // it focusable, so it takes input while shown.
        fieldPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView selectFieldView = (TextView) popupView.findViewById(R.id.select_field);

        notesView = (TextView) popupView.findViewById(R.id.notes);
        websiteView = (TextView) popupView.findViewById(R.id.website);
        jobView = (TextView) popupView.findViewById(R.id.job);
        faxView = (TextView) popupView.findViewById(R.id.fax);
        ringtoneFieldView = (TextView) popupView.findViewById(R.id.set_ringtone);
        groupsFieldView = (TextView) popupView.findViewById(R.id.groups);

        popupBackgroundLayout = (LinearLayout) popupView.findViewById(R.id.background_for_field);

        notesView.setText(themeResolver.getStringByName("note_field", resources));
        websiteView.setText(themeResolver.getStringByName("website_field", resources));
        jobView.setText(themeResolver.getStringByName("job_title_field", resources));
        faxView.setText(themeResolver.getStringByName("fax_field", resources));
        ringtoneFieldView.setText(themeResolver.getStringByName("ringtone_field", resources));
        groupsFieldView.setText(themeResolver.getStringByName("group_field", resources));

        notesView.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        websiteView.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        jobView.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        faxView.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        ringtoneFieldView.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        groupsFieldView.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        selectFieldView.setTextColor(themeResolver.getColorByName("common_text_title", resources));

        popupBackgroundLayout.setBackground(themeResolver.getDrawableByName("backgroung_for_popup", resources));

        // The listener is handed the inflated popup view, whose field labels were styled just
        // above.
        addAnotherFieldView.setOnClickListener(new PopupShowClickListener(this, popupView));

        newContactTextView = (TextView) this.findViewById(R.id.new_Contact_text);
        newContactTextView.setTextColor(themeResolver.getColorByName("add_contact_field", resources));
        newContactTextView.setText(themeResolver.getStringByName("new_contact_text", resources));

        cancelButton = (TextView) this.findViewById(R.id.AddContact_btn_Cancel);
        cancelButton.setText(themeResolver.getStringByName("cancel_text", resources));
        cancelButton.setTextColor(themeResolver.getColorByName("add_contact_field", resources));
        cancelButton.setOnClickListener(new ContactExitClickListener(this));
        // Any of these extras may be absent; each null is replaced with an empty string when the
        // matching field is filled below.
        intentNumber = getIntent().getStringExtra("number");
        intentName = getIntent().getStringExtra("name");
        intentLastName = getIntent().getStringExtra("name1");
        lastNameEdit = (EditText) this.findViewById(R.id.last_name);
        lastNameEdit.setHint(themeResolver.getStringByName("lastname_hine_text", resources));
        lastNameEdit.setHintTextColor(themeResolver.getColorByName("add_contact_hint", resources));
        lastNameEdit.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        if (intentLastName != null)
            lastNameEdit.setText(intentLastName);
        else
            lastNameEdit.setText("");
        nameEdit = (EditText) this.findViewById(R.id.name);
        nameEdit.setHint(themeResolver.getStringByName("name_hint_text", resources));
        nameEdit.setHintTextColor(themeResolver.getColorByName("add_contact_hint", resources));
        nameEdit.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        // The immediate showSoftInput request is backed by the window's soft-input state, which
        // asks for the keyboard to be shown when the window gains focus.
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(nameEdit, InputMethodManager.SHOW_IMPLICIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (intentName != null)
            nameEdit.setText(intentName);
        else
            nameEdit.setText("");
        numberEdit = (EditText) this.findViewById(R.id.number);
        numberEdit.setHint(themeResolver.getStringByName("contact_number_hint_text", resources));
        numberEdit.setHintTextColor(themeResolver.getColorByName("add_contact_hint", resources));
        numberEdit.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        if (intentNumber != null)
            numberEdit.setText(intentNumber);
        else
            numberEdit.setText("");
        emailEdit = (EditText) this.findViewById(R.id.email);

        emailEdit.setHint(themeResolver.getStringByName("email_hint_text", resources));
        emailEdit.setTextColor(themeResolver.getColorByName("add_contact_values", resources));
        emailEdit.setHintTextColor(themeResolver.getColorByName("add_contact_hint", resources));

        groupSpinner = (Spinner) this.findViewById(R.id.group);
        groupSpinner.setOnItemSelectedListener(this);

        final String[] projection = new String[]{
                ContactsContract.Groups._ID,
                ContactsContract.Groups.TITLE};
        // Groups are read sorted by title, so the spinner lists them alphabetically.
        final Cursor group = getContentResolver().query(
                ContactsContract.Groups.CONTENT_URI,
                projection,
                null,
                null,
                ContactsContract.Groups.TITLE);
        while (group.moveToNext()) {
            lastGroupId = group.getString(group
                    .getColumnIndex(ContactsContract.Groups._ID));
            String groupTitle = group.getString(group
                    .getColumnIndex(ContactsContract.Groups.TITLE));
            // Rows with a null title are skipped before either list is touched, which keeps
            // groupIdList and groupNameList at equal lengths and aligned by position.
            if (groupTitle == null) {
                continue;
            }
            groupIdList.add(lastGroupId);
            groupNameList.add(groupTitle);

            if (groupTitle.contains("Favorite_")) {
            }
        }
        group.close();
        // The adapter is backed by groupNameList, so a spinner position is also a valid index into
        // groupIdList.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_selectable_list_item, groupNameList);
        groupSpinner.setAdapter(adapter);

        doneButton = (TextView) this.findViewById(R.id.buttonInsert);
        doneButton.setTextColor(themeResolver.getColorByName("add_contact_field", resources));
        doneButton.setText(themeResolver.getStringByName("done_text", resources));
        photoView = (ImageView) this.findViewById(R.id.addcontimg);
        photoView.setBackground(themeResolver.getDrawableByName("addphoto", resources));
        photoView.setOnClickListener(new PhotoPickClickListener(this));

        // Storage is chosen by the same "mounted" test that captureImage uses to pick the camera's
        // output URI, so the camera and the crop step agree on where the photo lives.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // if external storage available
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
                    "temp_photo.jpg");
        } else {
            // if not - use internal storage
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        doneButton.setOnClickListener(new SaveContactClickListener(this));
    }

    /**
     * Both lists are rebuilt from the Groups table on each call. The ids are read by column
     * position, 0 for _ID and 1 for TITLE, following the projection order. The GroupSelectListener
     * is given the activity and the view it should update.
     */
    void showGroupPicker(final TextView ringtoneView) {
        groupTitles = new ArrayList<String>();
        groupIds = new ArrayList<String>();
        final String[] projection = new String[]{ContactsContract.Groups._ID,
                ContactsContract.Groups.TITLE};
        final Cursor cursor = getContentResolver().query(
                ContactsContract.Groups.CONTENT_URI, projection, null, null,
                null);
        // Groups with a null or empty title are left out of both lists together, so the indexes of
        // titles and ids stay aligned.
        while (cursor.moveToNext()) {
            // Groups with a null or empty title are left out of both lists together, so the
            // indexes of titles and ids stay aligned.
            if (cursor.getString(1) != null && !cursor.getString(1).equals("")) {
                groupTitles.add(cursor.getString(1));
                groupIds.add(cursor.getString(0));
            }
        }
        // The extra entry is appended last, so its position is always groupTitles.size() minus
        // one, and its id "999" goes into the same slot in groupIds.
        groupTitles.add("Create Group");
        groupIds.add("999");
        CharSequence[] items = groupTitles
                .toArray(new CharSequence[groupTitles.size()]);
        final AlertDialog.Builder builder = new AlertDialog.Builder(AddNewContactActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle(" Select Group ");
        builder.setItems(items,
                new GroupSelectListener(AddNewContactActivity.this, ringtoneView));
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        // The size and gravity are set on the window of the dialog that is already shown, making
        // it wrap its content and sit centered.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    public void setDividerBackground(View view, int view_resource) {
        AddNewContactActivity.this.findViewById(view_resource).setBackgroundColor(dividerColor);
    }

    public void createGroupForSelection(TextView pickedGroupView, CharSequence[] items, int i) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        if (items[i].toString().startsWith("Phone")) {
            ops.add(ContentProviderOperation
                            .newInsert(ContactsContract.Groups.CONTENT_URI)
                            .withValue(ContactsContract.Groups.TITLE,
                                    pickedGroupView.getText().toString())
                            .withValue(ContactsContract.Groups.GROUP_VISIBLE,
                                    true)
                            .withValue(ContactsContract.Groups.ACCOUNT_TYPE, null)
                            .withValue(ContactsContract.Groups.ACCOUNT_NAME, null)
                            .build()
            );
        } else if (items[i].toString().startsWith("(Google)")) {
            ops.add(ContentProviderOperation
                            .newInsert(ContactsContract.Groups.CONTENT_URI)
                            .withValue(ContactsContract.Groups.TITLE,
                                    pickedGroupView.getText().toString())
                            .withValue(ContactsContract.Groups.GROUP_VISIBLE,
                                    true)
                            .withValue(ContactsContract.Groups.ACCOUNT_TYPE,
                                    "com.google")
                            .withValue(ContactsContract.Groups.ACCOUNT_NAME, items[i].toString().substring(9))
                            .build()
            );
        }

        // Any failure of the batch is printed and swallowed, so callers cannot tell whether the
        // group was created.
        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only accounts of type "com.google". Index z advances just for kept accounts, so names
     * pack at the front of accountNames, in the order AccountManager returned them.
     */
    public void loadGoogleAccounts() {
        Account[] accounts = AccountManager.get(this).getAccounts();
        int numberOfGmailAccounts = accounts.length;
        this.accountNames = new String[numberOfGmailAccounts];
        String possibleEmails = "";
        int i = 0;
        int z = 0;
        if (accounts.length > 0) {
            for (i = 0; i < accounts.length; i++) {
                if (!accounts[i].type.toString().equals("com.google")) {
                    continue;
                }
                possibleEmails = possibleEmails + accounts[i] + "\n";
                this.accountNames[z] = accounts[i].name.toString();
                z++;
            }
        }
    }

    /**
     * Builds a dialog that asks for a group name. Ok passes the typed input, the target view, the
     * item labels and the index on to GroupNameConfirmListener, and Cancel goes to
     * CancelDialogListener. The method returns true every time, right after showing the dialog.
     */
    public boolean showNewGroupDialog(final TextView pickedGroupView, final CharSequence[] items, final int i) {
        AlertDialog.Builder alert = new AlertDialog.Builder(AddNewContactActivity.this);
        alert.setTitle("Enter Group Name");
        final EditText input = new EditText(AddNewContactActivity.this);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        alert.setView(input);
        alert.setPositiveButton("Ok", new GroupNameConfirmListener(this, input, pickedGroupView, items, i));

        alert.setNegativeButton("Cancel", new CancelDialogListener(this));
        alert.show();
        return true;
    }

    /**
     * First displays the com.heyzap SDK interstitial, then the AdMob one only if it has finished
     * loading. Afterwards it requests a fresh AdMob ad, so a later call has a chance of finding
     * one ready.
     */
    final void showInterstitialAd() {

        com.heyzap.sdk.ads.InterstitialAd.display(this);

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.deviceid))
                .build();
        interstitialAd.loadAd(adRequest2);
    }

    /**
     * The order of the choices matters: position 0 is the camera and position 1 the gallery, and
     * AddContactOptionListener receives that position.
     */
    private void buildImageSourceDialog() {
        CharSequence[] choice = {"Capture from camera",
                "Select from gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle("Select Image");
        builder.setItems(choice, new AddContactOptionListener(AddNewContactActivity.this));
        imageSourceDialog = builder.create();
    }

    /**
     * call external activity to capture image
     */
    final void captureImage() {
        // call android default camera
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // => save captured image to temp file
        try {

            // if external storage available
            Uri outputFileUri =
                    "mounted".equals(Environment.getExternalStorageState()) ?
                            Uri.fromFile(tempPhotoFile) :
                            InternalStorageContentProvider.CONTENT_URI;
            // The camera app writes the full photo to this URI, which is why the capture case in
            // onActivityResult goes straight to cropImage without reading the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            intent.putExtra("return-data", true);
            // If no camera app handles the intent, the exception is caught below and the tap does
            // nothing.
            startActivityForResult(intent, captureImageRequest);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * call gallery/downloads folder to pick image
     */
    final void pickImage() {
        // The result comes back under pickImageRequest, where the chosen image is copied into
        // tempPhotoFile before cropping.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, pickImageRequest);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * call external activity to crop/scale image
     */
    private void cropImage() {
        // CropImage works on tempPhotoFile's path with a 1:1 aspect, and both output sides are set
        // to the device's largest contact photo size. getPhotoDimension is queried once for each
        // side.
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", tempPhotoFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", getPhotoDimension(this));
        intent.putExtra("outputY", getPhotoDimension(this));
        startActivityForResult(intent, cropImageRequest);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * get device photo dimension using content provider.
     * note that it returns the largest size for contact photo available on
     * device (the larger size on several devices)
     *
     * @param ctx any context you have
     * @return dimension in pixels. always square
     * @see android.provider.ContactsContract.DisplayPhoto#CONTENT_MAX_DIMENSIONS_URI
     * @see android.provider.ContactsContract.DisplayPhoto#DISPLAY_MAX_DIM
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getPhotoDimension(Context ctx) {
        // On ICS and later the size comes from the first row of the max-dimensions query; the
        // finally block closes the cursor whether or not reading it throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Cursor c =
                    ctx.getContentResolver().query(
                            ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI,
                            new String[]{ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM},
                            null,
                            null,
                            null
                    );
            try {
                c.moveToFirst();
                return c.getInt(0);
            } finally {
                c.close();
            }
        } else {
            // pre-ICS => set size by default
            return 96;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Only successful results are handled. For a cancelled or failed result, nothing runs,
        // including the super call at the end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera has already written to tempPhotoFile through EXTRA_OUTPUT, so
                // cropping can start at once.
                case captureImageRequest:
                    cropImage();
                    break;

                case pickImageRequest:
                    // The picked content is copied into tempPhotoFile because CropImage is given
                    // only a file path. Any failure is logged, and the crop step is then skipped.
                    try {
                        InputStream inputStream = getContentResolver()
                                .openInputStream(intent.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(
                                tempPhotoFile);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        cropImage();
                    } catch (final Exception e) {
                        Log.e(logTag, "Error while creating temp file", e);
                    }
                    break;
                case cropImageRequest:
                    // The "image-path" extra only marks a successful crop; the bitmap itself is
                    // decoded from tempPhotoFile. The circular copy is then set as the view's
                    // background, after the image resource is cleared so that nothing is drawn
                    // over it.
                    if (intent.getStringExtra("image-path") != null) {
                        photoBitmap = BitmapFactory
                                .decodeFile(tempPhotoFile.getPath());
                        Bitmap roundBitmap = new CircleBitmapTransform().transform(
                                photoBitmap);
                        photoView.setImageResource(android.R.color.transparent);
                        BitmapDrawable ob = new BitmapDrawable(getResources(),
                                roundBitmap);
                        photoView.setBackgroundDrawable(ob);

                    } else {
                        // Returning here skips the ringtone switch and the super call below.
                        return;
                    }
                    break;
            }
            // Kept as a separate switch because the ringtone code is not handled by the photo
            // cases above.
            switch (requestCode) {
                case ringtoneRequestCode:
                    if (resultCode == RESULT_OK) {
                        Uri uri = intent
                                .getData();
                        // If the path lookup throws, ringtoneName keeps its previous value, which
                        // starts out as null.
                        try {
                            ringtoneName = getPathFromUri(this, uri);
                        } catch (Exception e) {
                        }
                        // Expects a row tagged "ringtone" to be present in addedFieldsLayout
                        // already, added through the field popup, and shows the resolved path in
                        // it.
                        inlineRingtoneView = (TextView) addedFieldsLayout.findViewWithTag("ringtone");
                        inlineRingtoneView.setText(ringtoneName);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read. For
     * example, 2500 bytes are written as 1024, 1024 and then 452. Neither stream is closed here;
     * the caller closes them.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        int bytesRead;
        byte[] buffer = new byte[1024];
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The position is used directly as an index into groupIdList, which relies on the
        // alignment kept while loading groups in onCreate.
        selectedGroupId = groupIdList.get(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, which finishes the activity, so this exit animation
        // replaces the default one.
        overridePendingTransition(R.anim.hold,
                R.anim.bottom_popup_dialog_exit);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views and theme references are dropped for the garbage collector. Because the whole
        // block sits in one try, the first exception silently skips every later step.
        try {
            photoView.setImageBitmap(null);

            // themeResolver is reset before it is nulled, since it cannot be reached once the
            // field is cleared.
            themeResolver.reset();
            themeResolver = null;
            resources = null;
            dividerView1.setBackground(null);
            dividerView2.setBackground(null);
            dividerView3.setBackground(null);
            dividerView4.setBackground(null);
            dividerView5.setBackground(null);
            dividerView6.setBackground(null);
            dividerView7.setBackground(null);
            dividerView8.setBackground(null);
            dividerView9.setBackground(null);
            dividerView10.setBackground(null);
            dividerView11.setBackground(null);
            dividerView12.setBackground(null);
            mainContainer.setBackground(null);
            addMoreNumbersImage.setImageBitmap(null);
            addMoreNumbersImage2.setImageBitmap(null);
            addedFieldsLayout.removeAllViews();
            photoBitmap = null;
            if (groupSpinner != null)
                groupSpinner.setAdapter(null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // get actual path of ringtone
    public String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.MediaColumns.DATA};
            try {
                Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);

                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Looks up groups whose title equals the argument exactly and returns the _ID of the first
     * match. When nothing matches, it returns 999, the same value showGroupPicker uses for its
     * "Create Group" entry.
     */
    public long getGroupIdByTitle(String title) {
        final Uri uri = ContactsContract.Groups.CONTENT_URI;

        final String selection = String.format("%s = ?",
                ContactsContract.Groups.TITLE);
        final String[] selectionArgs = {title};
        final String[] projection = {ContactsContract.Groups._ID};

        final Cursor cursor = getContentResolver().query(uri, projection,
                selection, selectionArgs, null);

        // The cursor is closed in finally, so it is released on both the match and no-match paths.
        try {
            if (cursor.moveToFirst()) {
                final long groupId = cursor.getLong(0);
                return groupId;
            }
        } finally {
            cursor.close();
        }
        return 999;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
