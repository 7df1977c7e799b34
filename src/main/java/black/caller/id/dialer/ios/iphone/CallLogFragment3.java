/*
 * Shows the device's missed calls in a list, with a native ad view appended after the last call
 * row through a MergeAdapter. onCreateView queries the call log, builds the row adapter and loads
 * theme colours and drawables into fields that bindView reads for every row. onStart needs both
 * the header views found in onCreate and the theme helper made in onCreateView, and it wires the
 * list, the full-screen popup and the header buttons to listener classes. Those listeners, and the
 * ones each row gets, call back into the helpers here for contact lookup, dialing with a SIM
 * choice, opening call details and launching messaging apps. An interstitial ad is preloaded in
 * onCreate and reloaded after every display; onDestroy releases the cursor and the theme state.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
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
import com.google.android.gms.ads.NativeExpressAdView;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;
import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * A ListFragment whose list content is the missed-call adapter plus one trailing ad view; most
 * helpers are package-private so that listener classes holding this fragment can call them.
 */
public class CallLogFragment3 extends ListFragment {
	/**
	 * Owned by the fragment: it is closed before each new query and in onDestroy, and the adapter
	 * reads rows from it.
	 */
	Cursor callLogCursor;
	/**
	 * SQL selection chosen in onCreateView according to the platform version.
	 */
	String callLogSelection;
	LinearLayout popupLinearLayout;
	CallLogAdapter callLogAdapter;
	PopupWindow popupWindow;
	SharedPreferences preferences;
	int dateTimeTextColor;
	int missedCallTextColor;
	int pendingCount = 0;
	int deleteButtonColor;
	int dividerColor;
	ThemeManager themeHelper;
	Resources themeResources;
	Drawable contactDetailIcon;
	String pendingNumber = null;

	Drawable callEndIcon;
	LinearLayout headerLayout;
	TextView cancelButton;
	TextView editButton;
	/**
	 * Passed to CallLogAdapter as its editing flag; with the value true, rows show the details
	 * layout and keep the delete button hidden.
	 */
	Boolean editMode = true;
	boolean alternateRowFlag = true;
	/**
	 * These four SIM flags are overwritten from the "settings" preferences each time dialNumber
	 * runs, so their initial values only matter before the first dial.
	 */
	boolean dualSimEnabled = true;
	boolean alwaysAskSim = true;
	boolean sim1Selected = false;
	boolean sim2Selected = false;
	LinearLayout editDoneLayout;
	private InterstitialAd interstitialAd;
	Drawable defaultIcon = null;
	/**
	 * clearSpeedDialIcons empties these views; because it catches any exception, a view that is
	 * still null stops the clearing at that point.
	 */
	ImageView skypeIcon;
	ImageView contactPhoto;
	ImageView whatsappIcon;
	ImageView hikeIcon;
	ImageView smsIcon;
	ImageView whatsappCallIcon;
	ImageView viberIcon;

	@Override
	public View onCreateView(LayoutInflater localLayoutInflater,
			ViewGroup viewGroup, Bundle bundle) {

		// From SDK 18 a subquery keeps one _id per number among missed calls, so each number
		// appears once; older versions get a plain filter that lists every missed call.
		if (Build.VERSION.SDK_INT >= 18)
			callLogSelection = "_id in (SELECT _id FROM calls WHERE type = "
					+ Calls.MISSED_TYPE + " GROUP BY number)";
		else
			callLogSelection = "type = " + Calls.MISSED_TYPE;

		// A recreated view runs this again, so the previous cursor is closed before the reference
		// is replaced.
		if (callLogCursor != null) {
			callLogCursor.close();
		}
		// Rows come newest first; the adapter's getCount guards against a null cursor.
		callLogCursor = getActivity().getContentResolver().query(
				Calls.CONTENT_URI, null, callLogSelection, null, "date DESC");

		// Hides an activity view if it exists; when the activity has no such view, the resulting
		// exception is swallowed.
		try {

			View mIntroView = getActivity().findViewById(R.id.flag_intro);
			mIntroView.setVisibility(View.GONE);
		} catch (Exception e) {
		}

		callLogAdapter = new CallLogAdapter(getActivity()
				.getApplicationContext(), editMode, callLogCursor,
				alternateRowFlag);

		// Setup the theme
		themeHelper = new ThemeManager(getActivity());
		// Theme values are resolved once per view creation and stored in fields, so bindView reads
		// fields instead of looking up resources for every row.
		themeResources = themeHelper.getResources();
		dateTimeTextColor = themeHelper.getColorByName("date_time_text",
				themeResources);
		dividerColor = themeHelper.getColorByName("divider_color",
				themeResources);
		callEndIcon = themeHelper.getDrawableByName("callend", themeResources);
		missedCallTextColor = themeHelper.getColorByName(
				"miss_call_text_list", themeResources);
		contactDetailIcon = themeHelper.getDrawableByName("contactdetailicon",
				themeResources);
		deleteButtonColor = themeHelper.getColorByName("delete_btn_color",
				themeResources);

		// Call rows are added first and the ad view second, so the ad always sits after the last
		// call; the true flag keeps the ad row enabled.
		MergeAdapter mergeAdapter = new MergeAdapter();

		LayoutInflater factory = getLayoutInflater(getArguments());
		final View view = factory.inflate(R.layout.ad_view, null);
		NativeExpressAdView mAdView = (NativeExpressAdView) view
				.findViewById(R.id.nativeAdView_miss);

		AdRequest request = new AdRequest.Builder().build();
		mAdView.loadAd(request);

		mergeAdapter.addAdapter(callLogAdapter);
		mergeAdapter.addView(mAdView, true);
		// ListFragment keeps this adapter and attaches it once its list view exists, so setting it
		// before the view is returned works.
		setListAdapter(mergeAdapter);

		preferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

		// The default ListFragment view is returned; the list inside it is customised later in
		// onStart.
		return super.onCreateView(localLayoutInflater, viewGroup,
				bundle);
	}

	@Override
	public void onPause() {
		super.onPause();

		// The popup is dismissed when the fragment pauses, and its speed-dial images are cleared
		// so they are not kept while hidden.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			clearSpeedDialIcons();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The adapter is detached before the cursor is closed, so the list cannot read from a
		// closed cursor.
		setListAdapter((ListAdapter) null);
		if (callLogCursor != null) {
			callLogCursor.close();
			callLogCursor = null;
		}
		// After this, themeHelper is null, so onStart would fail unless onCreateView runs again
		// first.
		themeHelper.reset();
		themeHelper = null;
		themeResources = null;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// These views belong to the activity's layout, not to this fragment, so the activity
		// content must already be set; onStart uses them without null checks.
		editDoneLayout = (LinearLayout) getActivity().findViewById(
				R.id.button_edit_done);
		cancelButton = (TextView) getActivity().findViewById(
				R.id.calllog_btn_Cancel);
		editButton = (TextView) getActivity().findViewById(R.id.btn_edit);

		// The interstitial starts loading here so showInterstitialAd can show it on its first
		// call.
		interstitialAd = new InterstitialAd(getActivity());
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.ad_recent_id));

		AdRequest adRequest = new AdRequest.Builder()

				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.addTestDevice(getResources().getString(R.string.deviceid))

				.build();

		interstitialAd.loadAd(adRequest);

	}

	/**
	 * Initialize the views when the fragment starts.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Needs themeHelper and themeResources, which onCreateView sets before onStart runs.
		cancelButton.setTextColor(themeHelper.getColorByName(
				"call_log_edit_btn_clr", themeResources));
		cancelButton.setText(themeHelper.getStringByName("clear_text",
				themeResources));

		getListView().setDrawSelectorOnTop(true);

		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getBaseContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = layoutInflater.inflate(
				R.layout.recent_popup_apps_second, null);

		// A focusable full-screen popup is created once per start and handed to the long-click
		// listener together with its content view.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		// The list's own divider is removed; each row draws its own divider through callLogView
		// coloured with dividerColor.
		getListView().setDivider(null);

		getListView().setVerticalScrollBarEnabled(false);

		getListView().setOnItemLongClickListener(
				new CallLogItemLongClickListener(this, popupView));

		editDoneLayout.setOnClickListener(new EditToggleClickListener2(this));

		cancelButton.setOnClickListener(new RefreshClickListener(this));

	}

	/**
	 * Shows the popup dialog.
	 */
	final void showGalleryDialog() {

		// An ad is shown first, then a full-screen dialog with a transparent window whose three
		// clickable parts each receive the dialog through their listeners.
		showInterstitialAd();
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(1);
		dialog.setContentView(R.layout.popup);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		// Dimming is cleared and the window background made transparent so only the dialog
		// layout's own backdrop is visible.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setBackgroundDrawable(new ColorDrawable(0));

		RelativeLayout local_relative = (RelativeLayout) dialog
				.findViewById(R.id.rela_popup);

		// popupLinearLayout must be assigned before startPopupAnimation, which animates that
		// field.
		popupLinearLayout = (LinearLayout) dialog.findViewById(R.id.pop_lin);
		startPopupAnimation();

		Button button1 = (Button) dialog.findViewById(R.id.btnGallary);
		Button button2 = (Button) dialog.findViewById(R.id.btnCancel);

		dialog.show();
		local_relative
				.setOnClickListener(new ClosePopupClickListener(this, dialog));

		button1.setOnClickListener(new ClearCallLogClickListener(this, dialog));

		button2.setOnClickListener(new CloseDialogClickListener(this, dialog));
	}

	private void startPopupAnimation() {
		// Loading popup animation
		Animation popupAnimation = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.up);

		// Set animation to the pop up window
		popupLinearLayout.startAnimation(popupAnimation);
	}

	/**
	 * Queries the contacts phone lookup for the encoded number and returns the first match's
	 * display name, or null when nothing matches; Data.DISPLAY_NAME and PhoneLookup.DISPLAY_NAME
	 * both name the column "display_name".
	 */
	String lookupContactName(Context ctx, String number) {

		String[] columns = { PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER, };

		Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));

		Cursor contactLookupCursor = ctx.getContentResolver().query(lookupUri,
				columns, null, null, null);

		String name = null;
		if (contactLookupCursor.moveToFirst()) {
			name = contactLookupCursor.getString(contactLookupCursor
					.getColumnIndex(Data.DISPLAY_NAME));
		}
		contactLookupCursor.close();
		return name;
	}

	/**
	 * Maps a speed-dial label to a themed drawable; the label "null" and any unmatched label leave
	 * the image unchanged.
	 */
	void setSpeedDialIcon(String speedDial, ImageView imageView) {
		switch (speedDial) {
		case "Whatsapp":
			imageView.setImageDrawable(themeHelper.getDrawableByName(
					"whatsapp_speeddial", themeResources));
			break;
		case "Hike":
			imageView.setImageDrawable(themeHelper.getDrawableByName(
					"hike_speeddial", themeResources));
			break;
		case "SMS":
			imageView.setImageDrawable(themeHelper.getDrawableByName(
					"msg_speeddial", themeResources));
			break;
		case "Whatsapp Call":
			imageView.setImageDrawable(themeHelper.getDrawableByName(
					"whatsapp_call_icon", themeResources));
			break;
		case "Viber":
			imageView.setImageDrawable(themeHelper.getDrawableByName(
					"viber_icon_png", themeResources));
			break;
		case "Skype":
			imageView.setImageDrawable(themeHelper.getDrawableByName(
					"skype_icon_png", themeResources));
			break;
		case "null":
			break;
		}
	}

	/**
	 * Caches each row's child views once in newView and is stored as the row's tag, so bindView
	 * skips repeated findViewById calls on recycled rows.
	 */
	class CallLogViewHolder {

		TextView nameText;

		ImageView callTypeIcon;

		TextView numberText;

		TextView dateText;

		ImageView infoImage;

		LinearLayout aboutLayout;
		LinearLayout deleteLayout;

		LinearLayout aboutDetailsLayout;

		LinearLayout deleteImageLayout;

		LinearLayout logViewLayout;

		View callLogView;
	}

	/**
	 * Binds call-log rows; contactName, callId, contactNumber and callType hold only the values of
	 * the row bound last, because every bindView overwrites them.
	 */
	class CallLogAdapter extends CursorAdapter {
		String contactName;
		String callId;
		boolean editing;
		String contactNumber;
		String callType;
		boolean alternateRow;
		boolean animateDelete = true;
		/**
		 * Both fields refer to the enclosing fragment and are handed to listeners that need its
		 * helpers.
		 */
		final CallLogFragment3 fragment = CallLogFragment3.this;
		final CallLogFragment3 callLogUtils = CallLogFragment3.this;

		private LayoutInflater inflater;

		public CallLogAdapter(Context context, boolean editing, Cursor c,
				boolean alternateRow) {

			// Flags 0 disables auto-requery and content-observer registration, so the list does
			// not refresh by itself when the call log changes.
			super(context, c, 0);
			inflater = LayoutInflater.from(context);
			this.editing = editing;
			this.alternateRow = alternateRow;
		}

		@Override
		public int getCount() {
			if (getCursor() == null) {
				return 0;
			}
			return super.getCount();
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final View view = inflater.inflate(R.layout.recent_fragment,
					parent, false);
			CallLogViewHolder callLogViewHolder = new CallLogViewHolder();

			callLogViewHolder.nameText = (TextView) view
					.findViewById(R.id.name);
			callLogViewHolder.numberText = (TextView) view
					.findViewById(R.id.number);
			callLogViewHolder.dateText = (TextView) view
					.findViewById(R.id.date);
			callLogViewHolder.callTypeIcon = (ImageView) view
					.findViewById(R.id.calltype);
			callLogViewHolder.aboutLayout = (LinearLayout) view
					.findViewById(R.id.about);
			callLogViewHolder.deleteLayout = (LinearLayout) view
					.findViewById(R.id.delete_layout);
			callLogViewHolder.aboutDetailsLayout = (LinearLayout) view
					.findViewById(R.id.about_layout);
			callLogViewHolder.deleteImageLayout = (LinearLayout) view
					.findViewById(R.id.del_img_lay);
			callLogViewHolder.infoImage = (ImageView) view
					.findViewById(R.id.info_image);
			callLogViewHolder.logViewLayout = (LinearLayout) view
					.findViewById(R.id.logview);
			callLogViewHolder.callLogView = view
					.findViewById(R.id.call_log_view);

			view.setTag(callLogViewHolder);
			return view;
		}

		@Override
		public void bindView(View view, final Context context, Cursor cursor) {
			final CallLogViewHolder viewHolder = (CallLogViewHolder) view
					.getTag();

			// Columns are found by name on every bind, so the projection order of the query does
			// not matter.
			contactNumber = cursor.getString(cursor
					.getColumnIndex(Calls.NUMBER));
			contactName = cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME));
			callType = cursor.getString(cursor.getColumnIndex(Calls.TYPE));
			callId = cursor.getString(cursor.getColumnIndex(Calls._ID));

			viewHolder.dateText.setTextColor(dateTimeTextColor);
			viewHolder.callLogView.setBackgroundColor(dividerColor);
			viewHolder.numberText.setText(contactNumber);

			viewHolder.infoImage.setBackground(contactDetailIcon);

			// The name cached in the call log is preferred; otherwise the contacts lookup is
			// tried, and if both give null, "Unknown" is shown.
			if (contactName != null) {

				viewHolder.nameText.setText(contactName);
			} else {

				contactName = lookupContactName(context,
						cursor.getString(cursor.getColumnIndex(Calls.NUMBER)));
				viewHolder.nameText.setText(contactName);
			}

			if (contactName == null) {
				viewHolder.nameText.setText("Unknown");
			}

			// Rows are recycled, so the tag is reset on every bind; otherwise a row that once
			// showed a missed call would keep the marker.
			viewHolder.callTypeIcon.setTag("null");

			// set the call-type icon; missed calls are also marked through the tag
			if (callType.equals("1")) {
				viewHolder.callTypeIcon.setImageResource(R.drawable.callincomingicon);
			} else if (callType.equals("2")) {
				viewHolder.callTypeIcon.setImageResource(R.drawable.callicon);
			} else if (callType.equals("3")) {

				viewHolder.callTypeIcon.setImageDrawable(callEndIcon);
				// Marks type "3" rows so the colouring step below can tell them apart by tag.
				viewHolder.callTypeIcon.setTag("2130837645");
			} else {
				viewHolder.callTypeIcon.setImageDrawable(callEndIcon);
			}

			// highlight missed calls with alternative color
			if (viewHolder.callTypeIcon.getTag() != null) {
				if (viewHolder.callTypeIcon.getTag().toString()
						.equals("2130837645")) {
					viewHolder.numberText.setTextColor(missedCallTextColor);
					viewHolder.nameText.setTextColor(missedCallTextColor);
				} else {
					viewHolder.numberText.setTextColor(Color.BLACK);
					viewHolder.nameText.setTextColor(Color.BLACK);
				}
			}

			// Both dates are formatted as day strings; a call whose day string equals today's
			// shows only its time, for example 09:05 PM, and any other call shows its day string.
			// Calls.DATE holds epoch milliseconds, parsed with Long.parseLong.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat cDate = new SimpleDateFormat("dd-MMM-yyyy");
			String currentDate = cDate.format(c.getTime());
			String callDate = cursor.getString(cursor
					.getColumnIndex(Calls.DATE));
			String datedifference = cDate.format(new Date(Long
					.parseLong(callDate)));
			String timeFormat = "hh:mm a";
			SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
			String dt = sdf.format(new Date(Long.parseLong(callDate)));
			if (currentDate.equalsIgnoreCase(datedifference)) {

				viewHolder.dateText.setText(dt);
			} else {
				viewHolder.dateText.setText(datedifference);

			}

			if (alternateRow) {
				alternateRow = false;
			} else {
				alternateRow = true;
			}

			// The cursor position is stored on aboutLayout so its click listener can tell which
			// row was tapped.
			viewHolder.aboutLayout.setTag(Integer.valueOf(cursor.getPosition()));
			viewHolder.deleteLayout.setBackgroundColor(deleteButtonColor);
			// Both layouts are reset before the mode check because recycled rows may still show
			// the other state.
			viewHolder.deleteLayout.setVisibility(View.GONE);
			viewHolder.aboutDetailsLayout.setVisibility(View.VISIBLE);

			// When editing is false, the delete layout replaces the details layout, sliding in
			// from the right while animateDelete is set.
			if (!editing) {

				if (animateDelete) {
					Animation animation = AnimationUtils.loadAnimation(context,
							R.anim.pull_in_from_right);
					animation.setRepeatCount(0);
					// Start animating the image in
					viewHolder.deleteLayout.startAnimation(animation);

				}
				viewHolder.deleteLayout.setVisibility(View.VISIBLE);
				viewHolder.aboutDetailsLayout.setVisibility(View.GONE);
			} else {
				viewHolder.deleteLayout.setVisibility(View.GONE);
				viewHolder.aboutDetailsLayout.setVisibility(View.VISIBLE);
			}

			// Every bind creates new listener objects that hold this adapter, the shared cursor
			// and this row's holder.
			viewHolder.aboutLayout
					.setOnClickListener(new CallLogItemClickListener3(this,
							cursor, viewHolder));

			viewHolder.logViewLayout
					.setOnClickListener(new CallLogItemDeleteClickListener(this,
							cursor, viewHolder));

			viewHolder.logViewLayout
					.setOnLongClickListener(new RecentCallPopupListener(this,
							cursor, viewHolder));

			// This listener handles the action when you click on delete button
			viewHolder.deleteLayout.setOnClickListener(new CallLogDeleteClickListener(
					this, cursor, viewHolder, context));
		}
	}

	/**
	 * Appends the display-photo path to the contact's URI and decodes it; an IOException reaches
	 * the caller when no photo can be opened.
	 */
	Bitmap loadContactPhoto(Long contactId) throws IOException {

		Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);

		Uri photoUri = Uri.withAppendedPath(uri, Contacts.Photo.DISPLAY_PHOTO);

		return MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
	}

	/**
	 * Launches the app chosen by a speed-dial label; both chat labels first check that the number
	 * is a saved contact and otherwise offer to add it.
	 */
	void openAppForNumber(String appName, String number) {
		// Execute code related to the clicked speeddial icon.
		switch (appName) {
		case "Whatsapp":
			// Check if number is available in the target application.
			if (hasContact(number)) {
				AppLauncher appLauncher = new AppLauncher(getActivity());
				appLauncher.openWhatsappChat(number);
			} else {
				showWhatsappDialog(number);
			}
			break;
		case "Hike":
			AppLauncher appLauncher = new AppLauncher(getActivity());
			appLauncher.openHikeMessage(number);
			break;
		case "SMS":
			AppLauncher appLauncher1 = new AppLauncher(getActivity());
			appLauncher1.sendSms(number);
			break;
		case "Whatsapp Call":
			// Check if number is available in the target application.
			if (hasContact(number)) {
				AppLauncher appLauncher2 = new AppLauncher(getActivity());
				appLauncher2.startWhatsappCall(number);
			} else {
				showWhatsappDialog(number);
			}
			break;
		case "Skype":
			AppLauncher appLauncher3 = new AppLauncher(getActivity());
			appLauncher3.openSkypeMessage(number);
			break;
		case "Viber":
			AppLauncher appLauncher4 = new AppLauncher(getActivity());
			appLauncher4.openViberMessage(number);
			break;
		// Returning here skips clearSpeedDialIcons, while a label with no case falls through to
		// the clearing below.
		case "null":
			// If there is no app attached to the speeddial do nothing.
			return;
		}
		clearSpeedDialIcons();
	}

	/**
	 * Empties the speed-dial icons and the contact photo; any exception ends the clearing
	 * silently.
	 */
	public void clearSpeedDialIcons() {
		try {
			// Clearing contact photo
			whatsappIcon.setImageDrawable(null);
			hikeIcon.setImageDrawable(null);
			smsIcon.setImageDrawable(null);
			whatsappCallIcon.setImageDrawable(null);
			viberIcon.setImageDrawable(null);
			skypeIcon.setImageDrawable(null);
			contactPhoto.setImageBitmap(null);
		} catch (Exception nple) {
		}
	}

    /**
     * Builds an alert with the condition message and a drawable from the theme; its Add button
     * gets a listener holding the number, and Cancel gets one holding the fragment.
     */
    public void showWhatsappDialog(String number) {
		final String message = getResources().getString(R.string.whatsapp_condition);

		final String mNumber = number;
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(),
				android.R.style.Theme_Material_Dialog_Alert);

		alert.setMessage(message);

		alert.setPositiveButton("Add",new AddContactDialogClickListener2(this, mNumber));

		alert.setNegativeButton("Cancel", new DismissDialogClickListener3(this));
		alert.setIcon(themeHelper
				.getDrawableByName("contactdetailicon", themeResources));

		AlertDialog alert1 = alert.show();

		alert1.show();
	}

    /**
     * Returns true exactly when the phone lookup finds at least one contact row; a null number
     * returns false without a query.
     */
    public boolean hasContact(String number) {
    	boolean hasContact = false;
    	if (number != null) {
    		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = new String[] { PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME };

            Cursor c = getActivity().getContentResolver().query(uri, projection, null, null, null);
            try {
                // The finally block closes the cursor on both outcomes, including when moveToFirst
                // throws.
                if (c.moveToFirst()) {
                    hasContact = true;
                } else {
                    hasContact = false;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                c = null;
            }
    	} else {
            hasContact = false;
    	}
        return hasContact;
    }

    /**
     * Looks up contacts matching the encoded number and returns the _id of the last matching row
     * as a string; with matches 5 and 9 in that order it returns "9".
     */
    String findContactId(String phonenumber) {
		ContentResolver contentResolver = getActivity()
				.getContentResolver();
		// Retrieving contact id from contact database
		String encodedNumber = Uri.encode(phonenumber);

		// a random id is returned when no contact matches
		int contactId = new Random().nextInt();
		final String[] PHOTO_ID_PROJECTION = new String[] { PhoneLookup.DISPLAY_NAME,
				Contacts._ID, };

		Cursor cursor = contentResolver.query(Uri.withAppendedPath(
				PhoneLookup.CONTENT_FILTER_URI, encodedNumber),
				PHOTO_ID_PROJECTION, null, null, null);
		while (cursor.moveToNext()) {
			contactId = cursor.getInt(cursor
					.getColumnIndexOrThrow(Contacts._ID));
		}

		cursor.close();
		return contactId + "";
	}

	/**
	 * Formats the duration in seconds, labels the call type and opens either the call-log detail
	 * screen or the contact detail screen, depending on whether a lookup key was found.
	 */
	final void openCallDetails(String number, String name, String callType,
			String contact_id, String time, String date, String duration) {
		String callDuraion = "";
		String rcallType = "";
		String uri = ContactLookupHelper.getLookupKey(getContext(), String.valueOf(number));
		Uri contacturi = Uri.withAppendedPath(
				ContactsContract.Contacts.CONTENT_LOOKUP_URI, uri);
		// duration must be numeric text or parseInt throws; for 3725 this gives 1 h, 2 min, 5 s,
		// formatted as "01:02:05", while 125 gives "02:05".
		int hours = Integer.parseInt(duration) / 3600;
		int minutes = (Integer.parseInt(duration) % 3600) / 60;
		int seconds = Integer.parseInt(duration) % 60;
		if (hours == 0) {
			callDuraion = String.format("%02d:%02d", minutes, seconds);
		} else {
			callDuraion = String.format("%02d:%02d:%02d", hours, minutes,
					seconds);
		}
		// Missed calls get no duration text, an outgoing call lasting zero seconds is labelled
		// "Canceled", and any other type keeps an empty label.
		if (callType.equals("3")) {
			rcallType = "Missed";
			callDuraion = "";
		} else if (callType.equals("2")) {
			rcallType = "Outgoing Call";
			if (hours == 0 && minutes == 0 && seconds == 0) {
				rcallType = "Canceled";
			}
		} else if (callType.equals("1")) {
			rcallType = "Incoming Call";
		}
		// No lookup key means no contact, so plain extras go to the call-log detail screen;
		// otherwise the contact's lookup URI becomes the intent data.
		if (uri == "") {
			Intent contactReference = new Intent(getContext(),
					CalllogDetailActivity.class);
			contactReference.putExtra("name", "" + name);
			contactReference.putExtra("number", "" + number);
			contactReference.putExtra("con_id", "" + contact_id);
			contactReference.putExtra("call_dur", "" + callDuraion);
			contactReference.putExtra("calltype", "" + rcallType);
			contactReference.putExtra("conConnectTime", time);
			contactReference.putExtra("conConnectDate", date);
			startActivity(contactReference);
		} else {
			Intent contactReference = new Intent(getContext(),
					ContactDetailActivity.class);
			contactReference.setData(contacturi);
			contactReference.putExtra("backlabel", "Recents");
			contactReference.putExtra("initbottom", "2");
			contactReference.putExtra("number", number);
			contactReference.putExtra("call_dur", "" + callDuraion);
			contactReference.putExtra("calltype", "" + rcallType);
			contactReference.putExtra("conConnectTime", time);
			contactReference.putExtra("conConnectDate", date);
			startActivity(contactReference);
		}
		// The ad and the slide transition follow startActivity so they apply to the screen being
		// opened.
		showInterstitialAd();

		getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);

	}

	/**
	 * Stores the number as the last dialed number and places a CALL intent for it; an empty string
	 * shows a toast instead.
	 */
	final void dialNumber(String position) {
		if (!position.equals("")) {
			preferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("lastdialednumber", position);
			editor.commit();
			Intent intent = new Intent("android.intent.action.CALL");
			// Uri.encode escapes characters such as # and * so they survive inside the tel: URI.
			intent.setData(Uri.parse("tel:" + Uri.encode(position)));

			// All four SIM settings default to false, so without saved settings the call goes out
			// with slot 0 extras.
			dualSimEnabled = preferences.getBoolean("offondualsimservice",false);
			alwaysAskSim = preferences.getBoolean("offonalwaysask", false);
			sim1Selected = preferences.getBoolean("offonsim1", false);
			sim2Selected = preferences.getBoolean("offonsim2", false);


				// With dual SIM on and always-ask set, a dialog lets the listener start the
				// intent; otherwise sim1 picks slot 0 and every other case picks slot 1, even when
				// neither SIM is set.
				if (dualSimEnabled == true) { // If "Dual SIM" is switched on.
					if (alwaysAskSim == true) {

						final CharSequence[] choose = { "SIM 1" , "SIM 2"};
						AlertDialog.Builder select = new AlertDialog.Builder(
								new ContextThemeWrapper(getActivity(),android.R.style.Theme_Holo_Light_Dialog));
						select.setTitle("Select SIM");
						select.setItems(choose,
								new SimSlotClickListener(this, intent));
						select.show();
					} else {
						if (sim1Selected == true) {
							SimSlotHelper simSlotHelper = new SimSlotHelper();
							simSlotHelper.addPhoneAccountExtra(intent, 0);
							intent.putExtra("com.android.phone.extra.slot", 0);
							intent.putExtra("simSlot", 0);
							startActivity(intent);
						} else {
							SimSlotHelper simSlotHelper = new SimSlotHelper();
							simSlotHelper.addPhoneAccountExtra(intent, 1);
							intent.putExtra("com.android.phone.extra.slot", 1);
							intent.putExtra("simSlot", 1);
							startActivity(intent);
						}
					}
				} else {
					intent.putExtra("com.android.phone.extra.slot",
							0);
					intent.putExtra("simSlot", 0);
					startActivity(intent);
				}

				// Adding slide animation to the phone module
				getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);

		} else {
			Toast.makeText(getActivity().getApplicationContext(),
					"Number is not available !", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Displays a second ad library's interstitial, shows the preloaded one only if it has finished
	 * loading, and always requests a new one so the next call may have an ad ready.
	 */
	final void showInterstitialAd() {
		com.heyzap.sdk.ads.InterstitialAd.display(getActivity());
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}

		AdRequest interstitial = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.addTestDevice(getResources().getString(R.string.deviceid))
				.build();
		interstitialAd.loadAd(interstitial);

	}

}
