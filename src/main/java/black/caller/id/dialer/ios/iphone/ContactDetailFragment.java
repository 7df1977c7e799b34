/*
 * Shows one contact's details on a screen with a collapsing toolbar and offers actions on that
 * contact. onCreate resolves the contact Uri from the arguments or the saved state and opens
 * cursors for the contact row and its postal addresses. onCreateView then binds the themed views
 * and calls loadPhoneNumbers, which fills phoneNumbers, phoneTypes and contactId; the number rows,
 * detail rows, group labels, call buttons and block labels all read these afterwards. Rows built
 * at runtime are appended to numbersLayout in call order, so the order of calls in onCreateView is
 * the order on screen. Click handling is done by listener objects built with a reference to this
 * fragment. Reminder, block, hide and last-dialed state lives in SharedPreferences, keyed by the
 * toolbar title or by the first stripped number.
 */
package black.caller.id.dialer.ios.iphone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ContactDetailFragment extends Fragment {
	/**
	 * Header buttons for four messaging and calling apps. Their drawables are set in onCreateView,
	 * and their listeners are set in setupCallButtons only when the contact has at least one
	 * number.
	 */
	ImageButton whatsappCallButton;
	ImageButton skypeMsgButton;
	Toolbar toolbar;
	CollapsingToolbarLayout collapsingToolbar;
	/**
	 * Cursor over the single contact row with the ContactProjection columns, where column 1 is the
	 * display name. It is opened in onCreate and only read later, in loadPhoneNumbers.
	 */
	Cursor contactCursor;
	/**
	 * Postal-address data rows of the contact with the DataProjection columns. loadAddress reads
	 * column 1, the formatted address, from the first row only.
	 */
	Cursor addressCursor;
	View recentView;
	/**
	 * Themed divider color read in onCreateView. Every static separator and every separator built
	 * in addDetailRow and addNumberRow uses it, so it must be set before any of those run.
	 */
	int dividerColor;
	TextView reminderTimeText;
	View divider1View;
	View divider2View;
	View divider3View;
	View divider4View;
	View divider5View;
	View divider6View;
	View divider7View;
	View divider8View;
	View divider9View;
	View divider10View;
	View divider6SubView;
	View divider9SubView;
	View noteDividerView;
	View divider1SubView;
	View callRecordingsDividerView;
	SharedPreferences settingsPreferences;
	private TextView emailTypeText;
	TextView favoriteText;
	TextView hideContactText;
	private TextView deleteContactText;
	TextView blockContactText;
	private TextView backLabelText;
	private TextView shortcutText;
	TextView setDefaultNumberText;
	private TextView callLogReportText;
	private TextView syncPhotoText;
	/**
	 * Display name from column 1 of contactCursor. updateContactImage takes its first letter for
	 * the avatar and uses "X" while it is null.
	 */
	private String contactName;

	/**
	 * Separator-stripped number of the last phone row read by loadPhoneNumbers, duplicates
	 * included. loadContactDetails uses it to look up the custom ringtone.
	 */
	String primaryNumber;

	/**
	 * _ID of the contact row, set in loadPhoneNumbers. The phone, email, birthday, company, group
	 * and starred queries all select by it, so it stays null when the contact cursor is empty.
	 */
	String contactId;

	private TextView callDateText;
	private TextView callTimeText;
	private TextView callTypeText;
	private TextView callDurationText;
	private TextView shareVcardText;
	/**
	 * Unique, separator-stripped numbers in the order the provider returned them. Index 0 keys the
	 * block and hide preferences, the photo lookup and the favorites default-number check.
	 */
	ArrayList<String> phoneNumbers;
	/**
	 * One localized type label per entry of phoneNumbers, at the same index, because a label is
	 * added only when a new number is added.
	 */
	private ArrayList<String> phoneTypes;

	private InterstitialAd interstitialAd;

	/**
	 * Copy of phoneNumbers used as the item list for the number-picker dialogs in setReminder and
	 * setupCallButtons.
	 */
	ArrayList<String> uniqueNumberList;

	ImageView backArrow;
	/**
	 * Supplies every themed color, drawable and string by name. It is created at the start of
	 * onCreateView and released in onDestroy, so any method that reads it must run between those
	 * two points.
	 */
	ThemeManager resourceHelper;
	Resources resources;
	/**
	 * Titles of the selectable groups, collected in onCreateView. groupIndexes holds the position
	 * in this list of each group the contact already belongs to, or -1 when a title is not in the
	 * list.
	 */
	ArrayList<String> groupNames;
	ArrayList<Integer> groupIndexes;
	TextView groupLabelText;
	TextView groupValueText;

	TextView callRecordingsText;
	LinearLayout backgroundLayout;
	LinearLayout addGroupLayout;
	LinearLayout appBackgroundLayout;
	private boolean hasTwoPanes;
	Uri contactUri;
	private BufferedInputStream photoStream;

	private LinearLayout contactDetailsLayout;

	private LinearLayout backLayout;
	private TextView emptyText;

	private TextView editText;
	TextView emailText;
	private TextView groupText;
	SharedPreferences facebookPreferences;

	LinearLayout groupLayout;


	public ImageView contactImage;

	String displayName;

	String extraLabel;
	/**
	 * Reminder date and time parts that setReminder passes straight to Calendar.set. reminderMonth
	 * therefore follows the Calendar convention of 0 for January, and reminderHour is on the
	 * 24-hour clock.
	 */
	int reminderYear;
	int reminderMonth;
	int reminderDay;
	int reminderMinute;
	int reminderHour;
	TextView reminderText;
	TextView noteText;
	LinearLayout callDetailLayout;
	LinearLayout callDetailsLayout;
	LinearLayout callHistoryLayout;
	View callDetailSeparator;
	/**
	 * Container that receives every row built at runtime: the number rows from addNumberRows
	 * first, then the rows from addDetailRow.
	 */
	LinearLayout numbersLayout;
	ImageButton hikeMsgButton;
	ImageButton viberMsgButton;
	private final String logTag = "ContactDetailFragment";
	private final String mapQueryPrefix = "geo:0,0?q=";


	int simCount = 0;
	int dialCount = 0;
	private String emailAddressTemp = null;

	/**
	 * Defaults only. dialNumber reloads all four flags from the "settings" preferences before
	 * every call.
	 */
	boolean useDualSim = true;
	boolean alwaysAskSim = true;
	boolean useSim1 = false;
	boolean useSim2 = false;
	/**
	 * Number passed in the intent extra "number". When it is non-null, addNumberRow tags the row
	 * whose number matches it.
	 */
	String incomingNumber = null;

	String addressText = null;
	String companyName = null;
	DialogInterface.OnClickListener dialogClickListener = new DeleteContactConfirmListener(this);

	/**
	 * Stores the Uri under the empty-string key. onCreate reads both the arguments and the saved
	 * state with the same key, so the two places must stay in step.
	 */
	public static ContactDetailFragment newInstance(Uri contactUri) {

		final Bundle bundle = new Bundle();
		bundle.putParcelable("", contactUri);
		final ContactDetailFragment fragment = new ContactDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pull the Contact Uri passed to the Activity that loaded the Fragment
		if (savedInstanceState == null) {
			// On first creation the Uri comes from the arguments, and missing arguments give a
			// null Uri. On recreation it is read from the saved bundle instead.
			setContactUri(getArguments() != null ? (Uri) getArguments()
					.getParcelable("") : null);
		} else {
			setContactUri((Uri) savedInstanceState.getParcelable(""));
		}

		// Both cursors are opened here and consumed later in onCreateView, so onCreate must have
		// run before the view is built.
		contactCursor = getActivity().getContentResolver().query(contactUri,
				ContactProjection.projection, null, null, null);

		// A contact's data rows sit under its CONTENT_DIRECTORY. The MIMETYPE selection below
		// keeps only the structured postal rows.
		Uri addressUri = Uri.withAppendedPath(contactUri,
				ContactsContract.Contacts.Data.CONTENT_DIRECTORY);

		/*
		 * This string limits the DATA retrieval to a specific MIMETYPE
		 */

		String addressWhere = ContactsContract.Data.MIMETYPE + "='"
				+ ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
				+ "'";
		// No arguments are needed because the selection embeds the MIME type literal directly.
		String[] addressWhereParams = null;
		addressCursor = getActivity().getContentResolver().query(addressUri,
				DataProjection.projection, addressWhere, addressWhereParams,
				null);

		// Created empty here and filled by loadPhoneNumbers during onCreateView.
		phoneNumbers = new ArrayList<String>();
		phoneTypes = new ArrayList<String>();

		// The interstitial starts loading at creation so that showInterstitialAd can show it at
		// once if loading has finished by then.
		interstitialAd = new InterstitialAd(getActivity());
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.ad_contact_detail_id));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice(getResources().getString(R.string.deviceid)).build();
		interstitialAd.loadAd(adRequest);
		// Read from a bool resource that can differ by screen configuration.
		hasTwoPanes = getResources().getBoolean(R.bool.has_two_panes);


	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// Inflated without attaching; the fragment host attaches the returned view itself.
		final View detailView = inflater.inflate(
				R.layout.contact_detail_fragment, container, false);
		// The theme helper must exist before setupToolbar, which reads colors and drawables
		// through resourceHelper and resources.
		resourceHelper = new ThemeManager(getActivity());
		resources = resourceHelper.getResources();
		setupToolbar(detailView);

		// Placeholder title. loadPhoneNumbers replaces it with the contact name only when the
		// contact has at least one phone row, and the reminder preference keys are built from
		// whatever title is shown.
		collapsingToolbar.setTitle("Contact Name");

		final NativeExpressAdView mAdView = (NativeExpressAdView) detailView
				.findViewById(R.id.nativeAdView);
		AdRequest adRequestAdmob = new AdRequest.Builder().build();
		mAdView.loadAd(adRequestAdmob);
		// Read before any divider is colored and before any runtime row is built, since they all
		// use this value.
		dividerColor = resourceHelper.getColorByName("divider_color", resources);

		numbersLayout = (LinearLayout) detailView
				.findViewById(R.id.addnumbers);
		hikeMsgButton = (ImageButton) detailView.findViewById(R.id.hikemsg);
		viberMsgButton = (ImageButton) detailView.findViewById(R.id.vibermsg);
		whatsappCallButton = (ImageButton) detailView
				.findViewById(R.id.whatsappcall);
		skypeMsgButton = (ImageButton) detailView.findViewById(R.id.skypemsg);

		hikeMsgButton.setBackground(resourceHelper.getDrawableByName("hike_small", resources));
		viberMsgButton.setBackground(resourceHelper.getDrawableByName("viber_small_icon", resources));
		whatsappCallButton.setBackground(resourceHelper.getDrawableByName("whatsapp_call_small", resources));
		skypeMsgButton.setBackground(resourceHelper.getDrawableByName("skype_small", resources));

		noteText = (TextView) detailView.findViewById(R.id.note_contact);
		noteText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		reminderText = (TextView) detailView.findViewById(R.id.reminder_text);
		reminderText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));

		contactImage = (ImageView) detailView
				.findViewById(R.id.contact_image);
		editText = (TextView) detailView.findViewById(R.id.contact_edit);
		contactDetailsLayout = (LinearLayout) detailView
				.findViewById(R.id.contact_details_layout);
		/*
		 * Only show this text if no Contact is displayed (empty/null Contact Lookup
		 * Uri passed to the Activity)
		 */
		emptyText = (TextView) detailView.findViewById(android.R.id.empty);

		groupLayout = (LinearLayout)detailView.findViewById(R.id.grouplinear);
		backArrow = (ImageView) detailView.findViewById(R.id.back_arrow);

		callDateText = (TextView) detailView.findViewById(R.id.calldate);
		callTimeText = (TextView) detailView.findViewById(R.id.calltime);
		callTypeText = (TextView) detailView.findViewById(R.id.calltype);
		callDurationText = (TextView) detailView
				.findViewById(R.id.callduration);
		callHistoryLayout = (LinearLayout)detailView.findViewById(R.id.all_callHistory);
		callDateText.setTextColor(resourceHelper.getColorByName("detail_text_value_color", resources));
		callTimeText.setTextColor(resourceHelper.getColorByName("detail_text_value_color", resources));
		callTypeText.setTextColor(resourceHelper.getColorByName("detail_text_value_color", resources));
		callDurationText.setTextColor(resourceHelper.getColorByName("detail_text_value_color", resources));

		callDetailLayout = (LinearLayout) detailView
				.findViewById(R.id.calldetail);
		callDetailsLayout = (LinearLayout) detailView
				.findViewById(R.id.calldetails);
		callDetailSeparator = detailView.findViewById(R.id.calldetailsep);
		recentView = detailView.findViewById(R.id.recentviewid);
		addGroupLayout =(LinearLayout)detailView.findViewById(R.id.addGroupLayout);

		groupLabelText = (TextView) detailView.findViewById(R.id.addGroupText);
		groupValueText = (TextView) detailView.findViewById(R.id.addGroupValue);
		groupLabelText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		groupValueText.setTextColor(resourceHelper.getColorByName("detail_text_value_color", resources));

		favoriteText = (TextView) detailView.findViewById(R.id.addTofavoriteTextView);
		favoriteText.setText(resourceHelper.getStringByName("add_to_fav", resources));
		favoriteText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		shortcutText = (TextView) detailView.findViewById(R.id.createshortcut);
		shortcutText.setText(resourceHelper.getStringByName("add_to_home", resources));
		shortcutText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		callRecordingsText = (TextView) detailView.findViewById(R.id.call_recordings);
		callRecordingsText.setText(resourceHelper.getStringByName("call_recordings", resources));
		callRecordingsText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		deleteContactText = (TextView) detailView.findViewById(R.id.deleteContactTextView);
		deleteContactText.setText(resourceHelper.getStringByName("delete_contact", resources));
		deleteContactText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		callLogReportText = (TextView) detailView.findViewById(R.id.call_log_report);
		callLogReportText.setText(resourceHelper.getStringByName("call_log_analysis", resources));
		callLogReportText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		syncPhotoText = (TextView) detailView.findViewById(R.id.single_photo_sync);
		syncPhotoText.setText(resourceHelper.getStringByName("sync_single_pic", resources));
		syncPhotoText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));

		divider9SubView = detailView.findViewById(R.id.view9_1);

		divider9SubView.setBackgroundColor(dividerColor);
		View shortcutView = detailView.findViewById(R.id.shortcutview);
		View deleteSeparatorView = detailView.findViewById(R.id.delete_sparater);
		divider6SubView = detailView.findViewById(R.id.view6_1);

		divider6SubView.setBackgroundColor(dividerColor);
		shareVcardText = (TextView) detailView.findViewById(R.id.shareVcard);
		shareVcardText.setText(resourceHelper.getStringByName("share_contact", resources));
		shareVcardText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		backLayout = (LinearLayout) detailView.findViewById(R.id.back);
		backLabelText = (TextView) detailView.findViewById(R.id.backlabel);
		// The back label comes from the intent extra "backlabel". Its text later decides which
		// menu rows appear ("Favorites" or "Back") and serves as the tag text on a matched number
		// row.
		backLabelText.setText(getActivity().getIntent().getExtras().getString("backlabel"));

		backLabelText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));

		editText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		editText.setText(resourceHelper.getStringByName("edit_text", resources));
		backArrow.setImageDrawable(resourceHelper.getDrawableByName("arrowback", resources));

		emailText = (TextView)detailView.findViewById(R.id.txt_email);
		emailTypeText = (TextView)detailView.findViewById(R.id.txt_email_type);
		groupText = (TextView)detailView.findViewById(R.id.txt_group);
		reminderTimeText = (TextView) detailView.findViewById(R.id.time_reminder);
		reminderTimeText.setTextColor(resourceHelper.getColorByName("detail_text_value_color", resources));

		// A "conConnectDate" extra means the screen was opened for a specific call, so the date,
		// time, type and duration extras are shown. Without it, every call-related section and its
		// separators are hidden.
		if (getActivity().getIntent().getExtras().getString("conConnectDate") != null) {
			callDateText.setText(getActivity().getIntent().getExtras()
					.getString("conConnectDate"));
			callTimeText.setText(getActivity().getIntent().getExtras()
					.getString("conConnectTime"));

			callTypeText.setText(getActivity().getIntent().getExtras()
					.getString("calltype"));

			callDurationText.setText(getActivity().getIntent().getExtras()
					.getString("call_dur"));

		} else {

			callDetailLayout.setVisibility(View.GONE);
			callDetailsLayout.setVisibility(View.GONE);
			callDetailSeparator.setVisibility(View.GONE);
			recentView.setVisibility(View.GONE);
			callLogReportText.setVisibility(View.GONE);
			callHistoryLayout.setVisibility(View.GONE);
			divider6SubView.setVisibility(View.GONE);

		}

		facebookPreferences = getActivity().getSharedPreferences(
				"facebook_pref", Context.MODE_PRIVATE);
		// The single photo-sync row and its divider stay visible only when the "fb_login" flag in
		// the "facebook_pref" preferences file is true.
		if (!facebookPreferences.getBoolean("fb_login", false)) {

			divider9SubView.setVisibility(View.GONE);
			syncPhotoText.setVisibility(View.GONE);
		}
		recentView.setBackgroundColor(dividerColor);
		callDetailSeparator.setBackgroundColor(dividerColor);

		// Each call looks up the view by id and paints it with dividerColor.
		setDividerBackground(detailView, divider1View, R.id.view1);
		setDividerBackground(detailView, divider2View, R.id.view2);
		setDividerBackground(detailView, divider3View, R.id.view3);
		setDividerBackground(detailView, divider4View, R.id.view4);
		setDividerBackground(detailView, divider5View, R.id.view5);
		setDividerBackground(detailView, divider6View, R.id.view6);
		setDividerBackground(detailView, divider7View, R.id.view7);
		setDividerBackground(detailView, divider8View, R.id.view8);
		setDividerBackground(detailView, noteDividerView, R.id.note_divider);
		setDividerBackground(detailView, divider1SubView, R.id.view1_1);
		setDividerBackground(detailView, callRecordingsDividerView,
				R.id.call_recordings_view);

		divider9View = detailView.findViewById(R.id.view9);
		divider9View.setBackgroundColor(dividerColor);
		setDividerBackground(detailView, divider10View, R.id.view10);

		// Kept only when present, so incomingNumber remains null for screens opened without a
		// number.
		if(getActivity().getIntent().getExtras().getString("number")!=null)
		{
			incomingNumber=getActivity().getIntent().getExtras().getString("number");
		}

		settingsPreferences=getActivity().getSharedPreferences("settings",Context.MODE_PRIVATE);


		// Must run before the copy below and before addNumberRows. The number rows are added to
		// numbersLayout ahead of the rows from loadContactDetails and loadAddress, which fixes
		// their order on screen.
		loadPhoneNumbers();

		// phoneNumbers already holds no duplicates, so uniqueNumberList keeps the order the
		// provider returned and lines up with phoneTypes.
		uniqueNumberList = new ArrayList<String>(phoneNumbers);
		addNumberRows();

		// Column 1 of this cursor is TITLE. groupNames must be complete before loadGroups, which
		// looks up positions in it with indexOf.
		Cursor groups = getActivity().getContentResolver().query(
				ContactsContract.Groups.CONTENT_URI, new String[] {
				ContactsContract.Groups._ID,
				ContactsContract.Groups.TITLE }, null, null, null);

		groupNames = new ArrayList<String>();
		groupIndexes = new ArrayList<Integer>();
		while (groups.moveToNext()) {
			// Null and empty titles and the system "My Contacts" group are left out of the selectable list.
			if (groups.getString(1) != null && !(groups.getString(1).equals("") || groups.getString(1).equals("My Contacts"))) {

				groupNames.add(groups.getString(1));

			}

		}


		// Detail rows are appended in this order: email, birthday, company and ringtone, then
		// address. loadGroups only sets labels and adds no rows.
		loadContactDetails();
		loadAddress();
		loadGroups();

		// The header app buttons get listeners only when the contact has at least one number; with
		// none they stay inactive.
		if (!phoneNumbers.isEmpty()) {
			setupCallButtons();
		}

		syncPhotoText.setOnClickListener(new FacebookFriendsClickListener(this));
		callHistoryLayout.setOnClickListener(new ViewCallHistoryListener(this));

		if (backLabelText.getText().equals("Favorites")) {
			SharedPreferences set_default_fav = getActivity().getSharedPreferences("set_default_fav", Context.MODE_PRIVATE);
			// Assumes at least one number. A stored value under "default_number" plus the
			// looked-up contact id, with "empty" meaning none, reveals the row that removes that
			// default.
			String contect_id = getContactIdByNumber(phoneNumbers.get(0));
			if (!set_default_fav.getString("default_number"+contect_id, "empty").equals("empty")) {
				setDefaultNumberText = (TextView) detailView.findViewById(R.id.set_as_default_number);
				setDefaultNumberText.setVisibility(View.VISIBLE);
				divider9View.setVisibility(View.VISIBLE);
				setDefaultNumberText.setOnClickListener(new RemoveDefaultNumberListener(this, set_default_fav,
						contect_id));
			}

		}

		callLogReportText.setOnClickListener(new ReportContactListener(this));
		deleteContactText.setOnClickListener(new DeleteContactClickListener(this));

		// A starred contact starts with the remove-from-favorites label. The listener below
		// handles both directions.
		if(isStarred(contactId))
		{
			favoriteText.setText(resourceHelper.getStringByName("remove_from_fav", resources));
		}
		favoriteText.setOnClickListener(new FavoriteToggleListener(this));


		shortcutText.setOnClickListener(new ContactNameActionListener(this));
		shareVcardText.setOnClickListener(new ShareVcardListener(this));

		// Reminder state is keyed by the shown title plus "SetReminder_status", and the formatted
		// time by the title plus "SetReminder". The keys therefore follow the displayed name, not
		// contactId, and setReminder writes the same keys.
		boolean status=settingsPreferences.getBoolean(collapsingToolbar.getTitle().toString() + "SetReminder_status", false);

		if (status == false) {
			reminderText.setText(resourceHelper.getStringByName("set_rem", resources));
		} else {

			reminderTimeText.setVisibility(View.VISIBLE);

			reminderText.setText(resourceHelper.getStringByName("reset_rem", resources));
			reminderTimeText.setText(""
					+ settingsPreferences.getString(collapsingToolbar.getTitle().toString()+ "SetReminder", "Empty"));
		}


		reminderTimeText.setOnClickListener(new ProxyClickListener(this));

		noteText.setText(resourceHelper.getStringByName("note_field", resources));
		noteText.setOnClickListener(new ViewNoteClickListener(this));
		callRecordingsText.setOnClickListener(new OpenRecordingClickListener(this));
		reminderText.setOnClickListener(new ReminderClickListener(this));

		blockContactText = (TextView) detailView.findViewById(R.id.blockContactTextView);
		blockContactText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		blockContactText.setOnClickListener(new BlockClickListener(this));
		hideContactText = (TextView) detailView.findViewById(R.id.hideContactTextView);
		hideContactText.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		hideContactText.setOnClickListener(new HideCallerIdClickListener2(this));

		// The "Back" label is what createShortcut puts in its launch intent. A screen opened that
		// way hides the shortcut and delete rows and their separators.
		if (backLabelText.getText().equals("Back")) {
			shortcutText.setVisibility(View.GONE);
			deleteContactText.setVisibility(View.GONE);
			shortcutView.setVisibility(View.GONE);
			deleteSeparatorView.setVisibility(View.GONE);
		}

		shortcutView.setBackgroundColor(dividerColor);
		deleteSeparatorView.setBackgroundColor(dividerColor);
		backLayout.setOnClickListener(new BackClickListener(this));
		// Runs after the text views exist and after phoneNumbers is filled, because it reads
		// phoneNumbers.get(0) for the preference keys.
		updateBlockState();
		addGroupLayout.setOnClickListener(new GroupSelectClickListener(this));
		editText.setOnClickListener(new EditContactClickListener(this));
		return detailView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The avatar is rebuilt on every resume, not only at creation, so a photo available by
		// then replaces the letter avatar.
		updateContactImage();
	}


	@Override
	public void onDestroy() {

		super.onDestroy();

		try {
			// Releases images, backgrounds and the theme helper. An exception stops the remaining
			// clears and is discarded, so the rest of teardown still completes.
			contactImage.setImageBitmap(null);

			resourceHelper.reset();
			resourceHelper = null;
			resources = null;

			backgroundLayout.setBackground(null);
			hikeMsgButton.setBackground(null);
			viberMsgButton.setBackground(null);
			whatsappCallButton.setBackground(null);
			skypeMsgButton.setBackground(null);
			divider1View.setBackground(null);
			divider2View.setBackground(null);
			divider3View.setBackground(null);
			divider4View.setBackground(null);
			divider5View.setBackground(null);
			divider6View.setBackground(null);
			divider7View.setBackground(null);
			divider8View.setBackground(null);
			divider9View.setBackground(null);
			divider10View.setBackground(null);
			divider6SubView.setBackground(null);
			divider9SubView.setBackground(null);
			noteDividerView.setBackground(null);
			divider1SubView.setBackground(null);
			callRecordingsDividerView.setBackground(null);
			groupLayout.setBackground(null);
			callHistoryLayout.setBackground(null);
			addGroupLayout.setBackground(null);
			callRecordingsText.setBackground(null);
			noteText.setBackground(null);
			reminderText.setBackground(null);
			shareVcardText.setBackground(null);
			callLogReportText.setBackground(null);
			hideContactText.setBackground(null);
			blockContactText.setBackground(null);
			syncPhotoText.setBackground(null);
			favoriteText.setBackground(null);
			shortcutText.setBackground(null);
			deleteContactText.setBackground(null);
			if(setDefaultNumberText!=null){
				setDefaultNumberText.setBackground(null);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Returns true only when there is an active network that reports connected-or-connecting,
	 * available and connected.
	 */
	public boolean isNetworkAvailable() {
		final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting()
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected();
	}

	final void setReminder() {

		// Broadcast intent for ReminderReceiver that carries the contact name under
		// "Contact_Name"; the chosen number is added before scheduling.
		Intent intent = new Intent(getActivity(), ReminderReceiver.class);
		intent.setAction("Open_Reminder");
		intent.putExtra("Contact_Name",collapsingToolbar.getTitle().toString());
		Calendar calendar = Calendar.getInstance();
		// The seconds are set to 0, but Calendar.set leaves the millisecond field at the value
		// from the current time. For example, hour 14 and minute 5 give a trigger between
		// 14:05:00.000 and 14:05:00.999.
		calendar.set(reminderYear, reminderMonth, reminderDay, reminderHour,reminderMinute, 0);
		long time = calendar.getTimeInMillis();

		// Reloaded because updateBlockState leaves this field pointing at the "hidecallerid" file.
		settingsPreferences=getActivity().getSharedPreferences("settings",Context.MODE_PRIVATE);

		SharedPreferences.Editor  set_remindereditor = settingsPreferences.edit();

		// With several numbers, the user picks one from uniqueNumberList. ReminderTimeListener
		// receives the intent, the trigger time and the open editor so it can finish the
		// scheduling and saving for the chosen number.
		if (phoneNumbers.size() > 1) {

			CharSequence[] items = uniqueNumberList
					.toArray(new CharSequence[uniqueNumberList.size()]);

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Select Number");
			builder.setItems(items, new ReminderTimeListener(this, intent,
					time, set_remindereditor));

			AlertDialog alert = builder.show();

			alert.show();

		} else {
			// The single-number path reads phoneNumbers.get(0), so it expects at least one number.
			intent.putExtra("Contact_Number",
					"" + phoneNumbers.get(0));
			// Each contact name (the key its reminder is kept under) has its own PendingIntent, and
			// a new reminder for that name replaces its earlier alarm and extras.
			PendingIntent sender = PendingIntent.getBroadcast(getActivity(), collapsingToolbar.getTitle().toString().hashCode(),
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager pendingIntent = (AlarmManager) getActivity()
					.getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP fires at the wall-clock time and wakes the device if it is asleep.
			pendingIntent.set(AlarmManager.RTC_WAKEUP, time, sender);
			// The label is built from the same trigger time the alarm uses, so the text shown
			// matches the alarm.
			String rem = formatReminderTime(time);
			set_remindereditor.putBoolean(collapsingToolbar.getTitle().toString()
					+ "SetReminder_status", true);
			set_remindereditor.putString(collapsingToolbar.getTitle().toString()
					+ "SetReminder", rem);
			// commit writes synchronously. onCreateView reads these two keys back the next time
			// the screen is built.
			set_remindereditor.commit();

			reminderTimeText.setVisibility(View.VISIBLE);
			reminderText.setText(resourceHelper.getStringByName("reset_rem", resources));
			reminderTimeText.setText("" + rem);

		}

	}

	/**
	 * Builds a relative label for a time, for example "Today at 2:05 PM" or "Tomorrow at 9:30 AM".
	 * Any other day returns the full "MMMM d, yyyy 'at' h:mm a" form and skips the shared time
	 * suffix below.
	 */
	public String formatReminderTime(long time) {
		Calendar dateTime = Calendar.getInstance();
		dateTime.setTimeInMillis(time);
		Calendar currentDateTimeCalRem = Calendar.getInstance();
		String timeLabel;
		/* Date Expression */

		Calendar tomorrowCal = (Calendar) currentDateTimeCalRem.clone();
		// Adding one day to DAY_OF_YEAR carries into the next year on the last day of a year.
		// Comparing YEAR as well keeps both checks correct at that boundary.
		tomorrowCal.add(Calendar.DAY_OF_YEAR, 1);
		if (currentDateTimeCalRem.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR)
				&& currentDateTimeCalRem.get(Calendar.DAY_OF_YEAR) == dateTime
				.get(Calendar.DAY_OF_YEAR)) {
			timeLabel = "Today";

		} else if (tomorrowCal.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR)
				&& tomorrowCal.get(Calendar.DAY_OF_YEAR) == dateTime.get(Calendar.DAY_OF_YEAR)) {

			timeLabel = "Tomorrow";

		} else {
			// This branch returns right away because its pattern already contains the time.
			timeLabel = android.text.format.DateFormat.format(
					"MMMM d, yyyy 'at' h:mm a", dateTime).toString();
			return timeLabel;
		}
		/* Time Expression */

		timeLabel += " "+
				android.text.format.DateFormat
				.format("'at' h:mm a", dateTime);
		return timeLabel;
	}

	/**
	 * Reads the STARRED column of the contact row with this _ID. It returns true only for the
	 * value 1, and false when no row matches; the cursor is closed on both paths.
	 */
	public boolean isStarred(String id) {
		int result = 0;

		Cursor starredContacts = getActivity().getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.STARRED },
				ContactsContract.Contacts._ID + " = " + id, null, null);
		if (starredContacts != null && starredContacts.moveToFirst()) {
			result = starredContacts.getInt(0);
		}

		if (starredContacts != null) {
			starredContacts.close();
		}
		return result == 1;
	}

	/**
	 * Finds the view with the given id inside detailview and paints it with dividerColor.
	 */
	public void setDividerBackground(View detailview, View view, int id) {
		view = detailview.findViewById(id);
		view.setBackgroundColor(dividerColor);

	}

	/**
	 * Reads the first contact row for the name and _ID, then every phone data row of that contact.
	 * Each number has its separators stripped before the duplicate check, so "555-0100" and
	 * "5550100" collapse into one entry. An empty contact cursor leaves the lists empty and
	 * contactId null.
	 */
	private void loadPhoneNumbers() {

		if (contactCursor.moveToFirst()) {

			contactName = contactCursor.getString(1);

			contactId = contactCursor.getString(contactCursor
					.getColumnIndex(ContactsContract.Contacts._ID));

			Cursor phones = getActivity().getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
							+ contactId, null, null);

			while (phones.moveToNext()) {
				primaryNumber = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
				// stripSeparators keeps the digits and dial characters such as '+', turning "(555)
				// 010-2000" into "5550102000". The comparisons in addNumberRow and the preference
				// keys all assume this form.
				primaryNumber = PhoneNumberUtils.stripSeparators(primaryNumber);
				// A repeated number is skipped before its type label is added, which keeps
				// phoneTypes aligned index for index with phoneNumbers.
				if (phoneNumbers.contains(primaryNumber)) {
					continue;
				}
				phoneNumbers.add(primaryNumber);
				int phoneType = phones
						.getInt(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
				// Only the home, mobile and work types get their own labels; every other type,
				// custom ones included, shows the "other_text" label.
				switch (phoneType) {
				case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
					phoneTypes.add(resourceHelper.getStringByName("home_text", resources));

					break;
				case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
					phoneTypes.add(resourceHelper.getStringByName("mobile_text", resources));
					break;
				case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
					phoneTypes.add(resourceHelper.getStringByName("work_text", resources));
					break;

				default:
					phoneTypes.add(resourceHelper.getStringByName("other_text", resources));
				}
				// Set inside the loop, so the title changes from the placeholder only when at
				// least one phone row exists.
				collapsingToolbar
						.setTitle(contactName);
			}
			phones.close();

		}

	}

	/**
	 * Shows only the first postal address of the contact, as a row whose header is the themed
	 * "address_text" string.
	 */
	private void loadAddress() {

		if (addressCursor.moveToFirst()) {
			// address
			addressText = addressCursor.getString(1);
			// Line breaks become bare commas, so "12 Main St\nSpringfield" is shown as "12 Main
			// St,Springfield".
			addressText = addressText.replaceAll("\\n", ",");
			addDetailRow(resourceHelper.getStringByName("address_text", resources), addressText);
		}

	}

	private void updateContactImage() {
		// The round letter avatar is set first and stays in place whenever no photo can be loaded.
		String firstLetter = contactName != null ? contactName.substring(0, 1)
				: "X";
		TextDrawable textDrawable = TextDrawable.builder().beginConfig()
				.textColor(resourceHelper.getColorByName("text_drawable_text", resources))
				.toUpperCase().endConfig()
				.buildRound(firstLetter, resourceHelper.getColorByName("text_drawable_background", resources));
		contactImage.setImageDrawable(textDrawable);

		// Photo loading runs only when the contact has a number. With no numbers, even a null
		// contactUri leaves the letter avatar shown and the empty text hidden.
		if (phoneNumbers.size() != 0) {
			if (contactUri != null) {
				try {
					// The full-size photo is fetched for the contact id found by looking up the
					// first number, then cropped to a circle.
					Bitmap bitmap = loadContactPhoto(Long
							.parseLong(getContactIdByNumber(phoneNumbers
									.get(0))));
					bitmap = new CircleBitmapTransform().transform(bitmap);

					contactImage.setImageBitmap(bitmap);
				} catch (IOException e) {

					// When the full-size photo cannot be opened, the contact's thumbnail stream is
					// tried instead. If that stream is null too, the letter avatar stays.
					InputStream photoDataStream = ContactsContract.Contacts
							.openContactPhotoInputStream(getActivity()
									.getContentResolver(), contactUri);
					if (photoDataStream != null) {
						photoStream = new BufferedInputStream(photoDataStream);
						Bitmap bitmap = BitmapFactory.decodeStream(photoStream);
						try {
							photoStream.close();
						} catch (IOException closeException) {
						}
						bitmap = new CircleBitmapTransform().transform(bitmap);

						contactImage.setImageBitmap(bitmap);
					}

				}
				contactImage.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);

			} else {

				// A null contact Uri means there is no contact to show: the image is hidden, the
				// empty text is shown, all detail rows are removed and the title is cleared.
				contactImage.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);

				contactDetailsLayout.removeAllViews();

				if (collapsingToolbar != null) {
					collapsingToolbar.setTitle("");
				}

			}
		}
	}

	/**
	 * Reads the contact's group-membership data rows, where DATA1 holds the group _ID, and turns
	 * them into a label text and groupIndexes. An exception anywhere ends the method silently and
	 * leaves the labels as they were.
	 */
	private void loadGroups() {
		try
		{
		Uri uri = Data.CONTENT_URI;
		String selection = String.format("%s = ? AND %s = ?", Data.MIMETYPE,
				Data.CONTACT_ID);
		String[] args = { GroupMembership.CONTENT_ITEM_TYPE, contactId };
		String[] projection = { Data.DATA1 };

		Cursor groupCusor = getActivity().getContentResolver().query(uri, projection, selection,
				args, null);
		String groups = "";
		while (groupCusor.moveToNext()) {
			Long groupId = groupCusor.getLong(0);

			// Each title is prepended, so the list comes out in reverse cursor order. Rows for
			// groups A then B build "B,A," and the trailing comma is cut below to give "B,A".
			// Every getGroupTitle call runs its own query.
			groups = getGroupTitle(groupId) + "," + groups;
			// "My Contacts" still appears in the label text but gets no entry in groupIndexes.
			if (!getGroupTitle(groupId).equals("My Contacts")) {

				int index = groupNames.indexOf(getGroupTitle(groupId));
				groupIndexes.add(index);
			}

		}
		if (!groups.equals("")) {
			groups = groups.substring(0, groups.length() - 1);
			groupLabelText.setText(resourceHelper.getStringByName("group_field", resources));
			groupValueText.setText(groups);

		} else {
			// With no memberships the label invites adding the contact to a group, and the empty
			// value view is hidden.
			groupLabelText.setText("Add to "+resourceHelper.getStringByName("group_field", resources));
			groupValueText.setVisibility(View.GONE);

		}
		}
		catch(Exception e)
		{

		}
	}


	/**
	 * Returns the TITLE of the group row with this _ID, or null when there is none. The finally
	 * block closes the cursor on both paths, including the early return.
	 */
	public String getGroupTitle(long groupId) {
		String title = null;
		Uri uri = ContactsContract.Groups.CONTENT_URI;
		String selection = String.format("%s = ?", ContactsContract.Groups._ID);
		String[] args = { Long.toString(groupId) };
		String[] projection = { ContactsContract.Groups.TITLE };
		Cursor groupCursor = getActivity().getContentResolver().query(uri, projection,
				selection, args, null);
		try {
			if (groupCursor.moveToFirst()) {
				return groupCursor.getString(0);
			}
		} finally {
			groupCursor.close();
		}
		return title;
	}

	/**
	 * Builds the contact's display-photo Uri and decodes it through MediaStore. If the photo
	 * cannot be opened, the failure surfaces as an IOException, which updateContactImage catches
	 * in order to fall back to the thumbnail.
	 */
	private Bitmap loadContactPhoto(Long id) throws IOException {
		Uri contactUri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, id);
		Uri photoUri = Uri.withAppendedPath(contactUri,
				ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
		return MediaStore.Images.Media.getBitmap(getActivity()
				.getContentResolver(), photoUri);
	}

	// CALL

	String getContactIdByNumber(String number) {
		// Uses the PhoneLookup filter Uri, which matches numbers by phone-number equivalence
		// rather than by exact text. When several contacts match, the _ID of the last row read is
		// the one returned.
		String contactId = "";

		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		Random random = new Random();
		int rIndex = random.nextInt();
		Cursor cursor = getActivity().getContentResolver().query(
				uri,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts._ID }, null, null, null);

		while (cursor.moveToNext()) {
			rIndex = cursor.getInt(cursor
					.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

		}
		cursor.close();
		contactId = "" + rIndex;

		return contactId;

	}




	/**
	 * Appends rows for each email address, the birthday, the company and the custom ringtone, in
	 * that order. The try block means an exception in one section ends all the remaining ones
	 * without any message.
	 */
	void loadContactDetails() {
		try

		{
		// Email
		Cursor emailCursor = getActivity().getContentResolver().query(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " +contactId , null, null);
		while (emailCursor.moveToNext())

		{

			// emailText serves as scratch storage for each address in turn. A null address becomes
			// "Not Set", and that value is filtered out, so only non-null addresses get a row.
			emailAddressTemp = emailCursor
					.getString(emailCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
			if (emailAddressTemp != null) {

				emailText.setText(emailAddressTemp);
			} else {
				emailText.setText("Not Set");
			}
			if (!emailText.getText().equals("Not Set")) {
				addDetailRow(resourceHelper.getStringByName("email_text", resources), emailText.getText()
						.toString());
			}
		}

		// birthday
		Uri uriBirth = Data.CONTENT_URI;
		String[] humanNameProjectionBirth = new String[] {
				Data.CONTACT_ID,
				ContactsContract.CommonDataKinds.StructuredName.DATA1,
				Data.MIMETYPE,
				String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE) };

		String selectionBirth = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=? AND "
				+ ContactsContract.CommonDataKinds.Event.TYPE + "=?";

		String[] selectionArgsBirth = new String[] { String.valueOf(contactId),
				ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
				String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) };

		Cursor cursorBirth = getActivity().getContentResolver().query(uriBirth,
				humanNameProjectionBirth, selectionBirth, selectionArgsBirth,
				null);
		// A single space marks "no birthday row". The value shown is the raw stored event date
		// string, taken from the first matching row only.
		String birthday = " ";
		if (cursorBirth.moveToNext()) {
			birthday = cursorBirth.getString(1);
		}

		if (!birthday.equals(" ")) {
			addDetailRow(resourceHelper.getStringByName("birthday_text", resources), birthday);

		}
		cursorBirth.close();

		// company name.

		Cursor companyCursor = null;
		String[] whereParameters = new String[] { contactId,
				ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, };
		final String WHERE_ORGANISATION = ContactsContract.Data.CONTACT_ID
				+ " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";

		companyCursor = getActivity().getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, null, WHERE_ORGANISATION,
				whereParameters, null);
		if (companyCursor.moveToNext()) {

			// Read from the first organization row. The row is skipped when the company is null or
			// exactly one space.
			companyName = companyCursor
					.getString(companyCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
		}



		if (companyName != null) {
			if(!companyName.equals(" ")) {
				addDetailRow(resourceHelper.getStringByName("company_name_text", resources), companyName);
			}
		}


		Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(primaryNumber));
		String fileName = null;
		String [] phoneLookupProjection = new String[] {
				ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.PhoneLookup.CUSTOM_RINGTONE,
				ContactsContract.PhoneLookup.CUSTOM_RINGTONE};

		Cursor phoneCursor =
				getActivity().getContentResolver().query(phoneUri, phoneLookupProjection, null, null, null);

		if (phoneCursor.moveToNext()) {
			String contactRingtoneUri = phoneCursor.getString(1);

			if(contactRingtoneUri!=null)
			{
			// Keeps the text after the last '/' and turns "%20" into spaces, so a value ending in
			// "/Soft%20Bell" is shown as "Soft Bell".
			fileName = contactRingtoneUri.substring(
					contactRingtoneUri.lastIndexOf("/") + 1).replace("%20", " ");
				addDetailRow(resourceHelper.getStringByName("ringtone_text", resources), fileName);
			}
		}

		companyCursor.close();
		}
		catch(Exception e)
		{

		}
	}

	/**
	 * Appends one header-and-value block with a 22dp left margin and 8dp above and below, followed
	 * by a 0.5dp separator, to numbersLayout. The order of calls is therefore the order on screen.
	 */
	void addDetailRow(String header, String value) {

		LinearLayout linearLayout = new LinearLayout(getActivity()
				.getBaseContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams linearLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		linearLayoutParams.setMargins(dpToPx(22), dpToPx(8), 0, dpToPx(8));
		linearLayout.setLayoutParams(linearLayoutParams);

		TextView headerView = new TextView(getActivity().getBaseContext());
		LayoutParams headerLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerView.setText(header);
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.sub_txt_size));
		headerView.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		headerLayoutParams.gravity = Gravity.LEFT;
		headerView.setLayoutParams(headerLayoutParams);
		linearLayout.addView(headerView);
		// number

		TextView detailView = new TextView(getActivity().getBaseContext());
		LayoutParams detailLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailView.setText(value);
		detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.num_txt_size));
		detailView.setTextColor(resourceHelper.getColorByName("detail_text_value_color", resources));
		detailLayoutParams.gravity = Gravity.LEFT;
		detailView.setLayoutParams(detailLayoutParams);
		linearLayout.addView(detailView);

		// Click handlers are attached only when the themed header string equals exactly "Email" or
		// "Address". The listener receives the row's value.
		if (header.equals("Email")){
			linearLayout.setOnClickListener(new EmailClickListener(this,value));

		}
		else if(header.equals("Address")){
			linearLayout.setOnClickListener(new OpenMapListener(this,value));
		}
		// separator
		View separator = new View(getActivity().getBaseContext());
		// dpToPx rounds the 0.5dp height to 1px at densities 1.0 and 2.0, but to 0px at density
		// 0.75.
		LayoutParams sepLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, dpToPx((float) 0.5));
		sepLayoutParams.setMargins(dpToPx(22), 0, 0, 0);
		separator.setLayoutParams(sepLayoutParams);
		separator.setBackgroundColor(dividerColor);

		numbersLayout.addView(linearLayout);
		numbersLayout.addView(separator);
	}

	/**
	 * Sets the block and hide labels from flags keyed by the first stripped number, read from
	 * "settings" and "hidecallerid" respectively. It leaves settingsPreferences pointing at
	 * "hidecallerid", so later users of that field reload "settings" first.
	 */
	private void updateBlockState() {
		settingsPreferences=getActivity().getSharedPreferences("settings",Context.MODE_PRIVATE);
		if (!phoneNumbers.isEmpty()) {
			//blocked contacts
			boolean isBlocked = settingsPreferences.getBoolean(PhoneNumberUtils.stripSeparators(phoneNumbers.get(0)), false);

			if (isBlocked) {
				blockContactText.setText(resourceHelper.getStringByName("unblock_con", resources));
			} else {
				blockContactText.setText(resourceHelper.getStringByName("block_con", resources));
			}
			//hide callerId



			settingsPreferences=getActivity().getSharedPreferences("hidecallerid",Context.MODE_PRIVATE);

			//hidden contacts
			isBlocked = settingsPreferences.getBoolean(PhoneNumberUtils.stripSeparators(phoneNumbers.get(0)), false);

			if (isBlocked) {
				hideContactText.setText(resourceHelper.getStringByName("unhide_c_id", resources));
			} else {
				hideContactText.setText(resourceHelper.getStringByName("hide_c_id", resources));
			}
		}
	}

	/**
	 * Finds the group whose title matches exactly, takes the first raw contact of the contact and
	 * inserts a group-membership data row linking the two. If no group or no raw contact matches,
	 * moveToFirst fails, the read throws, the stack trace is printed and nothing is inserted.
	 */
	public void addContactToGroup(String contactID, String groupTitle, Activity mActivity) {
		try {
			String SelectionNameEquals = ContactsContract.Groups.TITLE + "=?";
			String[] selectionArgsName = { groupTitle };
			Cursor groupCusor = mActivity.getContentResolver().query(
					ContactsContract.Groups.CONTENT_URI,
					new String[] { ContactsContract.Groups._ID,
							ContactsContract.Groups.TITLE }, SelectionNameEquals,
					selectionArgsName, null);

			groupCusor.moveToFirst();
			String groupID = groupCusor.getString(groupCusor
					.getColumnIndex(ContactsContract.Groups._ID));
			Cursor rCur = mActivity.getContentResolver().query(
					ContactsContract.RawContacts.CONTENT_URI, null,
					ContactsContract.RawContacts.CONTACT_ID + "=?",
					new String[] { String.valueOf(contactID) }, null);
			rCur.moveToFirst();

			long rawContactId = rCur.getLong(rCur
					.getColumnIndex(ContactsContract.RawContacts._ID));
			rCur.close();

			ContentValues groupRow = new ContentValues();
			groupRow.put(
					ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID,
					rawContactId);
			groupRow.put(
					ContactsContract.CommonDataKinds.GroupMembership.DATA1,
					groupID);
			groupRow.put(
					ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE,
					ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
			mActivity.getContentResolver().insert(
					ContactsContract.Data.CONTENT_URI, groupRow);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addNumberRows() {
		int j = 0;
		// Numbers and types are walked in the same order, with one type entry per unique number,
		// so j and i index the same row.
		for (int i = 0; i < uniqueNumberList.size(); i++) {
			try {
				// A failure on one number is logged and skipped, so the rows for the remaining
				// numbers still render.
				addNumberRow(phoneTypes.get(j), uniqueNumberList.get(i));
			} catch (Exception e) {
				Log.d("Exception", " = " + e);
			}
			j++;
		}

	}

	/**
	 * Builds one number row: a text column with the type label, an optional tag and the number,
	 * next to three action icons. Each click listener receives this row's number.
	 */
	void addNumberRow(String type, String number) {

		LinearLayout mainLayout = new LinearLayout(getActivity()
				.getBaseContext());
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams linearLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		linearLayoutParams.setMargins(dpToPx(22), dpToPx(8), 0, dpToPx(8));
		mainLayout.setLayoutParams(linearLayoutParams);

		LinearLayout numberLayout = new LinearLayout(getActivity()
				.getBaseContext());
		numberLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams numberLayoutParams = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		// Both columns have width 0 and share space by weight: 0.85 against 1.0 gives the text
		// about 46% of the row and the icons about 54%.
		numberLayoutParams.weight = (float) 0.85;
		numberLayout.setLayoutParams(numberLayoutParams);

		LinearLayout numbersLinearLayout = new LinearLayout(getActivity()
				.getBaseContext());
		numbersLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams wrapContentParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numbersLinearLayout.setLayoutParams(wrapContentParams);

		TextView headerView = new TextView(getActivity().getBaseContext());
		LayoutParams headerLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerView.setText(type);
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.sub_txt_size));
		headerView.setTextColor(resourceHelper.getColorByName("detail_text_color", resources));
		headerLayoutParams.gravity = Gravity.LEFT;
		headerView.setLayoutParams(headerLayoutParams);
		numbersLinearLayout.addView(headerView);

		if (incomingNumber != null) {
			String primaryNumber = PhoneNumberUtils.stripSeparators(number);

			// The row is tagged when the incoming number equals this number, either as it is or
			// with one of two fixed prefixes in front. The tag shows the back label text in a
			// 45x15dp box.
			if (incomingNumber.equals(number)
					|| incomingNumber.equals("+91" + number)
					|| incomingNumber.equals("0" + number)) {

				TextView extraView = new TextView(getActivity().getBaseContext());
				LayoutParams extraLayoutParams = new LayoutParams(
						dpToPx(45), dpToPx(15));
				extraLayoutParams.setMargins(dpToPx(5),0, 0, 0);
				extraLayoutParams.gravity = Gravity.CENTER;
				extraView.setGravity(Gravity.CENTER);
				extraView.setBackgroundColor(resourceHelper.getColorByName("tag_background_color", resources));
				extraView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				extraView.setText(backLabelText.getText());
				extraView.setTextColor(resourceHelper.getColorByName("tag_text_color", resources));

				extraView.setLayoutParams(extraLayoutParams);
				numbersLinearLayout.addView(extraView);

			} else if (incomingNumber.equals(primaryNumber)
					|| incomingNumber.equals("+91" + primaryNumber)
					|| incomingNumber.equals("0" + primaryNumber)) {

				TextView extraView = new TextView(getActivity().getBaseContext());
				LayoutParams extraLayoutParams = new LayoutParams(
						dpToPx(45), dpToPx(15));
				extraLayoutParams.setMargins(dpToPx(5),0, 0, 0);
				extraLayoutParams.gravity = Gravity.CENTER;
				extraView.setGravity(Gravity.CENTER);
				extraView.setBackgroundColor(resourceHelper.getColorByName("tag_background_color", resources));
				extraView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				extraView.setText(backLabelText.getText());
				extraView.setTextColor(resourceHelper.getColorByName("tag_text_color", resources));

				extraView.setLayoutParams(extraLayoutParams);
				numbersLinearLayout.addView(extraView);

			}

		}

		numberLayout.addView(numbersLinearLayout);

		// number

		final TextView numberTextView = new TextView(getActivity()
				.getBaseContext());
		LayoutParams detailLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numberTextView.setText(number);
		numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.num_txt_size));
		numberTextView.setTextColor(resourceHelper.getColorByName("detail_text_value_color", resources));
		detailLayoutParams.gravity = Gravity.LEFT;
		numberTextView.setLayoutParams(detailLayoutParams);
		numberTextView
				.setOnClickListener(new PrimaryNumberClickListener(this,number));
		numberLayout.addView(numberTextView);
		mainLayout.addView(numberLayout);

		LinearLayout iconLayout = new LinearLayout(getActivity()
				.getBaseContext());
		iconLayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams iconLayoutParams = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		iconLayout.setGravity(Gravity.CENTER);
		iconLayoutParams.gravity = Gravity.CENTER;
		iconLayoutParams.setMargins(0, 0, 0, 0);
		iconLayoutParams.weight = 1.0f;
		// With a weight sum of 4 and three cells of weight 1, the icons fill three quarters of
		// their area and the last quarter stays empty.
		iconLayout.setWeightSum(4f);
		iconLayout.setLayoutParams(iconLayoutParams);

		LinearLayout callLog = new LinearLayout(getActivity().getBaseContext());
		LayoutParams llLayoutParams = new LayoutParams(0,
				LayoutParams.MATCH_PARENT);

		callLog.setGravity(Gravity.CENTER);
		llLayoutParams.gravity = Gravity.CENTER;
		llLayoutParams.setMargins(0, 0, 0, 0);
		llLayoutParams.weight = 1.0f;
		callLog.setLayoutParams(llLayoutParams);

		// image

		ImageView callLogImage = new ImageView(getActivity().getBaseContext());
		callLogImage.setBackground(resourceHelper.getDrawableByName("call_icon", resources));
		LayoutParams callLogImageLayoutParams = new LayoutParams(getResources()
				.getDimensionPixelSize(R.dimen.call_icon_img_size), getResources()
				.getDimensionPixelSize(R.dimen.call_icon_img_size));

		callLogImageLayoutParams.gravity = Gravity.CENTER;
		callLogImage.setLayoutParams(callLogImageLayoutParams);

		callLogImage.setOnClickListener(new SecondaryNumberClickListener(this,number));
		callLog.addView(callLogImage);

		//  msg
		LinearLayout msg = new LinearLayout(getActivity().getBaseContext());

		LayoutParams messageLayoutParams = new LayoutParams(0,
				LayoutParams.MATCH_PARENT);

		msg.setGravity(Gravity.CENTER);
		messageLayoutParams.gravity = Gravity.CENTER;
		messageLayoutParams.setMargins(0, 0, 0, 0);
		messageLayoutParams.weight = 1.0f;
		msg.setLayoutParams(messageLayoutParams);

		//    image

		ImageView messageImage = new ImageView(getActivity().getBaseContext());
		messageImage.setBackground(resourceHelper.getDrawableByName("messege", resources));
		LayoutParams messageLayoutParams2 = new LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.call_icon_img_size),
				getResources().getDimensionPixelSize(R.dimen.call_icon_img_size));
		messageLayoutParams2.gravity = Gravity.CENTER;
		messageImage.setLayoutParams(messageLayoutParams2);
		messageImage
				.setOnClickListener(new ExtraAppActionListener(this,number));
		msg.addView(messageImage);
		//whatsapp
		LinearLayout whatsappcall = new LinearLayout(getActivity().getBaseContext());

		LayoutParams whatsappcallLayoutParams = new LayoutParams(0,
				LayoutParams.MATCH_PARENT);

		whatsappcall.setGravity(Gravity.CENTER);
		whatsappcallLayoutParams.gravity = Gravity.CENTER;
		whatsappcallLayoutParams.setMargins(0, 0, 0, 0);
		whatsappcallLayoutParams.weight = 1.0f;
		whatsappcall.setLayoutParams(whatsappcallLayoutParams);


		ImageView whatsappcallImage = new ImageView(getActivity().getBaseContext());
		whatsappcallImage.setBackground(resourceHelper.getDrawableByName("whatsapp_msg_small", resources));
		LayoutParams whatsappcallLayoutParams2 = new LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.call_icon_img_size),
				getResources().getDimensionPixelSize(R.dimen.call_icon_img_size));
		whatsappcallLayoutParams2.setMargins(0,0, 0, 0);
		whatsappcallLayoutParams2.gravity = Gravity.CENTER;
		whatsappcallImage.setLayoutParams(whatsappcallLayoutParams2);
		whatsappcallImage.setOnClickListener(new ExtraAppCallListener(this,number));
		whatsappcall.addView(whatsappcallImage);

		iconLayout.addView(callLog);
		iconLayout.addView(msg);
		iconLayout.addView(whatsappcall);

		mainLayout.addView(iconLayout);

		// separator


		View separator = new View(getActivity().getBaseContext());
		LayoutParams sepLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, dpToPx((float) 0.5));
		sepLayoutParams.setMargins(dpToPx(22), 0, 0, 0);
		separator.setLayoutParams(sepLayoutParams);
		separator.setBackgroundColor(dividerColor);

		numbersLayout.addView(mainLayout);
		numbersLayout.addView(separator);
	}

	final void dialNumber(String number) {

		// An empty number does nothing at all; no preference is written and no intent is sent.
		if (number.equals("")) {
		} else {

			settingsPreferences = getActivity().getSharedPreferences("settings",Context.MODE_PRIVATE);

			SharedPreferences.Editor settingslastdialddEditor= settingsPreferences.edit();

			// The number is saved as "lastdialednumber" before any SIM choice or call is made.
			settingslastdialddEditor.putString("lastdialednumber",number);

			settingslastdialddEditor.commit();

			Intent intent = new Intent(Intent.ACTION_CALL);
			// Uri.encode escapes characters such as '+', so "+15550100" becomes "tel:%2B15550100".
			// ACTION_CALL dials directly and needs the call permission.
			intent.setData(Uri.parse("tel:" + Uri.encode(number)));
			useDualSim = settingsPreferences.getBoolean("offondualsimservice", false);

			alwaysAskSim = settingsPreferences.getBoolean("offonalwaysask", false);

			useSim1 = settingsPreferences.getBoolean("offonsim1", false);

			useSim2 = settingsPreferences.getBoolean("offonsim2", false);

			// With the dual-SIM flag off, slot 0 is used. With it on, "always ask" shows a picker
			// whose listener receives the prepared intent; otherwise the sim1 flag selects slot 0
			// and every other case uses slot 1.
			if (useDualSim) {
				if (alwaysAskSim) {
					CharSequence[] items = {"SIM 1",
					"SIM 2"};
					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(this.getActivity(),
							android.R.style.Theme_Holo_Light_Dialog));
					builder.setTitle("Select SIM");
					builder.setItems(items, new SimSlotChoiceListener(this,
							intent));
					builder.show();
				} else if (useSim1) {
					new SimSlotHelper().addPhoneAccountExtra(intent, 0);
					intent.putExtra("com.android.phone.extra.slot", 0);
					intent.putExtra("simSlot", 0);
					startActivity(intent);
				} else {
					new SimSlotHelper().addPhoneAccountExtra(intent, 1);
					intent.putExtra("com.android.phone.extra.slot", 1);
					intent.putExtra("simSlot", 1);
					startActivity(intent);
				}
			} else {
				intent.putExtra("com.android.phone.extra.slot", 0);
				intent.putExtra("simSlot", 0);
				startActivity(intent);
			}
			// The transition is applied in every branch, including the one where only the SIM
			// picker dialog has been shown.
			getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		}
	}

	/**
	 * When ContactLookupHelper.supportsNewColumns is true, the Uri is kept as given. Otherwise
	 * Contacts.lookupContact resolves it against the provider, which needs the attached activity's
	 * ContentResolver.
	 */
	public void setContactUri(final Uri contactUri) {

		if (ContactLookupHelper.supportsNewColumns()) {

			this.contactUri = contactUri;
		} else {

			this.contactUri = Contacts.lookupContact(getActivity()
					.getContentResolver(), contactUri);
		}
	}

	// Set Tool bar

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void setupToolbar(View detailView) {
		// The toolbar becomes the support action bar, so the host activity must be an
		// AppCompatActivity. The method also themes the collapsing toolbar and picks the page
		// background.
		toolbar = (Toolbar) detailView.findViewById(R.id.toolbar);

		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

		collapsingToolbar = (CollapsingToolbarLayout) detailView.findViewById(R.id.collapsing_toolbar_layout);
		collapsingToolbar.setTitle("Contact Name");
		collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL |Gravity.BOTTOM);

		collapsingToolbar.setExpandedTitleColor(resourceHelper.getColorByName("detail_text_color", resources));
		collapsingToolbar.setCollapsedTitleTextColor(resourceHelper.getColorByName("detail_text_color", resources));

		collapsingToolbar.setBackgroundColor(resourceHelper.getColorByName("collaps_toolbar_background", resources));
		collapsingToolbar.setContentScrimColor(resourceHelper.getColorByName("collaps_toolbar_background", resources));
		collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);

		backgroundLayout = (LinearLayout) detailView.findViewById(R.id.contact_detail_backgroung);
		// isDrawableName has three outcomes: true uses the themed drawable, false uses the themed
		// color, and null falls through to the app's own color resource.
		Boolean isDrawable = resourceHelper.isDrawableName("appbackground", resources);
		int backgroudColor = 0;
		Drawable drawable = null;
		if (isDrawable != null) {
			if (isDrawable) {
				drawable = resourceHelper.getDrawableByName("appbackground", resources);
			}  else backgroudColor = resourceHelper.getColorByName("appbackground", resources);

		}
		else
		{
			// -999 is the sentinel for "no themed background". A themed color with exactly that
			// int value would also fall back to the resource color.
			backgroudColor = -999;
		}
		if (drawable != null) {
			backgroundLayout.setBackground(drawable);
		} else {
			if(backgroudColor!=-999)
			{
				backgroundLayout.setBackgroundColor(backgroudColor);
			} else {
				backgroundLayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
			}
		}

		appBackgroundLayout = (LinearLayout) detailView.findViewById(R.id.app_background_detail);
		appBackgroundLayout.setBackgroundColor(resourceHelper.getColorByName("collaps_toolbar_background", resources));
	}

	/**
	 * Converts dp to pixels and rounds half up. For example, 22dp at density 2.75 is 60.5 + 0.5 =
	 * 61px, and 8dp at 1.5 is 12.5, which truncates to 12px.
	 */
	public int dpToPx(float dp) {
		float density = getActivity().getResources().getDisplayMetrics().density;
		int px = (int) (dp * density + 0.5);
		return px;
	}

	final void createShortcut(String contactName) {
		AddNewContactActivity.getPhotoDimension(getActivity());
		Bitmap bitmap = null;
		try {
			// Uses the current image when it is a BitmapDrawable. Any other drawable, such as the
			// letter avatar, makes the cast throw, and the themed "contact_detail_shortcut" bitmap
			// is used instead.
			bitmap = ((BitmapDrawable) contactImage.getDrawable()).getBitmap();
		} catch (Exception e) {

			Drawable d = resourceHelper.getDrawableByName("contact_detail_shortcut", resources);
			bitmap = ((BitmapDrawable)d).getBitmap();
		}

		Intent launchIntent = new Intent(getActivity().getApplicationContext(),
				ContactDetailActivity.class);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.setData(contactUri);
		// The "Back" label makes the detail screen opened from this shortcut hide its shortcut and
		// delete rows.
		launchIntent.putExtra("backlabel","Back");

		// Sending shortcut to the launcher
		Intent shortcutIntent = new Intent();
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);// SHORTCUT_INTENT

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, contactName); // NAME
		if (bitmap != null) {
			// An image of at most 256x256 is replaced by the fixed shortcut icon resource. A
			// larger one is scaled to exactly 256x256 and passed as the bitmap icon.
			if (bitmap.getWidth() <= 256 && bitmap.getHeight() <= 256) {
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						Intent.ShortcutIconResource.fromContext(getActivity()
								.getApplicationContext(), R.drawable.contact_detail_shortcut));// ICON_RESOURCE

			} else {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, true);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);// ICON
			}
		}

		shortcutIntent
				.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

		// Sent as a broadcast to launchers. The toast is shown whether or not a launcher acts on
		// it.
		getActivity().getApplicationContext().sendBroadcast(shortcutIntent);

		Toast.makeText(
				getActivity(),
				"\"" + contactName + "\""
						+ " Shortcut is added to home screen.", Toast.LENGTH_SHORT)
				.show();
	}


	/**
	 * Displays the Heyzap interstitial, then the preloaded AdMob interstitial if it has finished
	 * loading, then requests a fresh one for the next call.
	 */
	final void showInterstitialAd() {
		com.heyzap.sdk.ads.InterstitialAd.display(getActivity());
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice(getResources().getString(R.string.deviceid)).build();

		interstitialAd.loadAd(adRequest);
	}

	final void removeShortcut(String contactName) {

		// Builds the same kind of uninstall request as createShortcut's install request: a name
		// plus a launch intent, here aimed at Starting_Activity.
		Intent launchIntent = new Intent(getActivity().getApplicationContext(),
				Starting_Activity.class);
		launchIntent.setAction(Intent.ACTION_MAIN);

		// Removing the shortcut from the launcher
		Intent shortcutIntent = new Intent();
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);// SHORTCUT_INTENT

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, contactName); // NAME

		shortcutIntent
				.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");

		getActivity().getApplicationContext().sendBroadcast(shortcutIntent);

	}

	/**
	 * With more than one number, all four header buttons share one listener that offers the
	 * numbers as choices. With exactly one number, each button gets its own listener. Callers
	 * ensure the list is not empty.
	 */
	private void setupCallButtons() {
		final CharSequence[] items = uniqueNumberList
				.toArray(new CharSequence[uniqueNumberList.size()]);
		final View.OnClickListener clickListener = new NumberChooserClickListener(this,
				items);
		if (phoneNumbers.size() > 1) {

			whatsappCallButton.setOnClickListener(clickListener);
			skypeMsgButton.setOnClickListener(clickListener);
			hikeMsgButton.setOnClickListener(clickListener);
			viberMsgButton.setOnClickListener(clickListener);

		} else {

			whatsappCallButton
					.setOnClickListener(new WhatsAppCallListener(this));
			skypeMsgButton
					.setOnClickListener(new SkypeMessageListener(this));
			hikeMsgButton
					.setOnClickListener(new HikeMessageListener(this));
			viberMsgButton
					.setOnClickListener(new ViberMessageListener(this));

		}

	}

	/**
	 * Defines a projection for use in a query on the
	 * ContactsContract.CommonDataKinds.StructuredPostal table. A projection is a
	 * list of columns to return for each row.
	 */
	public interface DataProjection {
		/**
		 * loadAddress reads index 1, FORMATTED_ADDRESS, by position, so reordering these columns
		 * changes what it shows.
		 */
		final String[] projection = {
				ContactsContract.CommonDataKinds.StructuredPostal._ID,
				ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
				ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
				ContactsContract.CommonDataKinds.StructuredPostal.LABEL };
	}

	public interface ContactProjection {

		/**
		 * Index 1 is the display name that loadPhoneNumbers reads by position. Both branches of
		 * the third entry give HAS_PHONE_NUMBER.
		 */
		@SuppressLint("InlinedApi")
		final String[] projection =

				new String[] {
						Contacts._ID,
					    ContactLookupHelper.supportsNewColumns() ? Contacts.DISPLAY_NAME_PRIMARY
								: Contacts.DISPLAY_NAME,
						ContactLookupHelper.supportsNewColumns() ? Contacts.HAS_PHONE_NUMBER
								: Contacts.HAS_PHONE_NUMBER, };
	}

}
