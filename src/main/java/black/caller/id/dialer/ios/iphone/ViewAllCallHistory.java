/*
 * Takes a phone number from the launching intent, queries the call log through its filter URI, and
 * binds every matching call into a SimpleCursorAdapter. CallLogViewBinder formats each row's date,
 * time, type and duration. The header comes from the contacts provider: the name via
 * ContactLookupHelper, and the photo via getContactId and openPhoto, with a lettered circle as the
 * fallback. Themed drawables and colors come from one ThemeManager. dialNumber, openSocialApp and
 * setSpeedDialIcon act on a number or app name passed in from outside, using the same theme and
 * settings state.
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
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Random;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;
import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

/**
 * Lists every call of one number (extra "number"), newest first, under a header with the
 * contact's name, photo and call count. Tap dials, the row icon deletes, long press opens the
 * app shortcut popup.
 */
public class ViewAllCallHistory extends Activity {

	//Strings
	String phoneNumber;
	/**
	 * This is never left empty after onCreate, because an empty lookup becomes "Unknown", so the
	 * placeholder always has a first letter to draw.
	 */
	String contactName;
	/**
	 * Left null, so the query returns every row that the filter URI matches.
	 */
	String selection = null;
	/**
	 * Passed as the query's sort order; CallLog's default order puts the latest date first.
	 */
	String sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
	Uri callLogUri;

	//Helper Classes
	ThemeManager themeHelper;
	Resources resources;
	/**
	 * dialNumber writes the last dialled number here and reads the dual SIM flags from it.
	 */
	SharedPreferences settings;

	//Colors; dualSimState holds the shortcut background color, -999 for none
	int inOutTextColor;
	int dualSimState;

	//Drawables
	Drawable incomingCallIcon;
	Drawable callIcon;
	Drawable endCallIcon;
	Drawable backgroundDrawable;

	//Popup
	PopupWindow popupWindow;
	ImageView actionImageOne, actionImageTwo, actionImageThree, actionImageFour, actionImageFive, actionImageSix, actionImageSeven;
	LinearLayout headerLayout;

	//TextViews
	TextView backText;
	TextView totalCallsText;

	//Adapters
	SimpleCursorAdapter callLogAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_all_call_history);

		// The ThemeManager must exist before any getDrawableByName or getColorByName call,
		// including those inside setupBackground.
		themeHelper = new ThemeManager(this);
		resources = themeHelper.getResources();
		settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

		phoneNumber = getIntent().getStringExtra("number");
		// The call log's own filter matches the number in any format it was stored in.
		callLogUri = Uri.withAppendedPath(CallLog.Calls.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

		// Besides choosing the page background, setupBackground starts the banner ad load.
		setupBackground();

		endCallIcon = themeHelper.getDrawableByName("callend", resources);
		incomingCallIcon = themeHelper.getDrawableByName("callincomingicon", resources);
		callIcon = themeHelper.getDrawableByName("callicon", resources);
		inOutTextColor = themeHelper.getColorByName("in_out_text_list", resources);
		int dividerColor = themeHelper.getColorByName("divider_color", resources);
		int textColor = themeHelper.getColorByName("detail_text_color", resources);

		findViewById(R.id.view1).setBackgroundColor(dividerColor);
		findViewById(R.id.view2).setBackgroundColor(dividerColor);
		findViewById(R.id.lin1).setBackgroundColor(themeHelper.getColorByName("collaps_toolbar_background", resources));
		findViewById(R.id.static_lay).setBackgroundColor(themeHelper.getColorByName("collaps_toolbar_background", resources));
		((ImageView) findViewById(R.id.backArrow)).setImageDrawable(themeHelper.getDrawableByName("arrowback", resources));

		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(phoneNumber);
		titleText.setTextColor(textColor);

		backText = (TextView) findViewById(R.id.back);
		backText.setTextColor(textColor);
		backText.setOnClickListener(new HistoryBackClickListener(this));
		findViewById(R.id.back_layout).setOnClickListener(new HistoryLongClickListener(this));

		contactName = ContactLookupHelper.getContactName(this, phoneNumber);
		// An empty result means no saved contact matched the number.
		if (contactName.equals("")) {
			contactName = "Unknown";
		}
		TextView contactNameText = (TextView) findViewById(R.id.contactName);
		contactNameText.setText(contactName);
		contactNameText.setTextColor(textColor);

		ImageView contactImage = (ImageView) findViewById(R.id.contact_image);
		// The parsed id feeds openPhoto, and CircleBitmapTransform crops the loaded bitmap before
		// it is shown.
		try {
			// No contact or no photo throws, and the lettered placeholder is drawn instead.
			contactImage.setImageBitmap(new CircleBitmapTransform().transform(openPhoto(Long.parseLong(getContactId(phoneNumber)))));
		} catch (Exception e) {
			// Draws the first character of the name, upper-cased, in a round shape using the
			// theme's text and background colors; "Unknown" gives "U".
			contactImage.setImageDrawable(TextDrawable.builder()
					.beginConfig()
					.textColor(themeHelper.getColorByName("text_drawable_text", resources))
					.toUpperCase()
					.endConfig()
					.buildRound(contactName.substring(0, 1), themeHelper.getColorByName("text_drawable_background", resources)));
		}

		// The cursor is handed to the adapter and stays open while the list is shown; onDestroy
		// closes it by swapping in null.
		Cursor cursor = getContentResolver().query(callLogUri, null, selection, null, sortOrder);
		totalCallsText = (TextView) findViewById(R.id.totalCalls);
		// A null cursor counts as zero, giving "0 Recent Call(s)"; three matching calls give "3
		// Recent Call(s)".
		totalCallsText.setText((cursor != null ? cursor.getCount() : 0) + " Recent Call(s)");
		totalCallsText.setTextColor(textColor);

		// The name line shows the date and the number line the time of each call.
		String[] from = new String[]{"date", "date", "type", "duration", "_id", "_id"};
		// from and to pair up by index, so _id feeds both the about view and the info_image view,
		// and the view binder decides what each one shows.
		int[] to = new int[]{R.id.name, R.id.number, R.id.calltype, R.id.date, R.id.about, R.id.info_image};
		// Flag 0 registers no content observer, so the list keeps the calls as they were at
		// onCreate.
		callLogAdapter = new SimpleCursorAdapter(this, R.layout.recent_fragment, cursor, from, to, 0);
		// The first pattern gives a 12-hour time with an AM/PM marker; the second gives the day,
		// the short month name and a four-digit year.
		callLogAdapter.setViewBinder(new CallLogViewBinder(this, new SimpleDateFormat("hh:mm a"), new SimpleDateFormat("dd-MMM-yyyy")));

		View popupView = getLayoutInflater().inflate(R.layout.recent_popup_apps_second, null);
		// Full-screen and focusable, so the popup takes touches and Back until it is dismissed.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		ListView callListView = (ListView) findViewById(R.id.listview);
		callListView.setAdapter(callLogAdapter);
		callListView.setOnItemClickListener(new HistoryItemClickListener2(this));
		// The long-press listener is handed the popup's content view.
		callListView.setOnItemLongClickListener(new HistoryItemLongClickListener(this, popupView));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing on pause keeps the popup from outliving the window it is attached to.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All four steps share one try, so if an earlier step throws, the later ones are skipped
		// silently.
		try {
			// changeCursor closes the call log cursor the adapter held.
			callLogAdapter.changeCursor(null);
			themeHelper.reset();
			themeHelper = null;
			resources = null;
		} catch (Exception e) {}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after the finish that super starts, so the exit slides out to the right over a
		// held screen.
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
	}

	/**
	 * Empty input only shows a toast. SIM choice follows the dual SIM settings as on the detail
	 * screen.
	 */
	final void dialNumber(String contactNumber) {
		if (!contactNumber.equals("")) {
			SharedPreferences.Editor editor = settings.edit();
			// The number is stored before the call starts, whichever SIM path then runs.
			editor.putString("lastdialednumber", contactNumber);
			editor.commit();
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + Uri.encode(contactNumber)));
			// Three paths: with dual SIM off, slot 0 is used directly. With it on and always-ask
			// set, a chooser is shown. With it on and always-ask off, index 0 (SIM 1) or index 1
			// (SIM 2) is passed to the same listener the chooser uses.
			if (settings.getBoolean("offondualsimservice", false)) {
				if (settings.getBoolean("offonalwaysask", false)) {
					final CharSequence[] items = {"SIM 1", "SIM 2"};
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
					builder.setTitle("Select SIM");
					builder.setItems(items, new SimSlotSelectListener2(this, callIntent));
					builder.show();
				} else {
					// The set SIM goes in as if picked in the dialog.
					new SimSlotSelectListener2(this, callIntent).onClick(null, settings.getBoolean("offonsim1", false) ? 0 : 1);
				}
			} else {
				// The slot is written under both extra names, so a dialer reading either key gets
				// slot 0.
				callIntent.putExtra("com.android.phone.extra.slot", 0);
				callIntent.putExtra("simSlot", 0);
				startActivity(callIntent);
			}
			overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		} else {
			Toast.makeText(this, "Number is not available !", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the shortcut's app for the number; WhatsApp entries need the number saved as a
	 * contact first, otherwise a dialog offers to add it.
	 */
	void openSocialApp(String app, String number) {
		AppLauncher launcher = new AppLauncher(this);
		// App names not listed below fall through the switch and do nothing.
		switch (app) {
			case "Whatsapp":
			case "Whatsapp Call":
				// An empty lookup key means the number is not saved as a contact.
				if (ContactLookupHelper.getLookupKey(this, number).equals("")) {
					new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
							.setMessage(getResources().getString(R.string.whatsapp_condition))
							.setPositiveButton("Add", new AddContactDialogClickListener3(this, number))
							.setNegativeButton("Cancel", new DialogCancelClickListener(this))
							.setIcon(themeHelper.getDrawableByName("contactdetailicon", resources))
							.show();
				} else if (app.equals("Whatsapp")) {
					launcher.openWhatsappChat(number);
				} else {
					launcher.startWhatsappCall(number);
				}
				break;
			case "Skype":
				launcher.openSkypeMessage(number);
				break;
			case "Viber":
				launcher.openViberMessage(number);
				break;
			case "Hike":
				launcher.openHikeMessage(number);
				break;
			case "SMS":
				launcher.sendSms(number);
				break;
		}
	}

	void setSpeedDialIcon(String appName, ImageView icon) {
		// The names match those in openSocialApp; any other name leaves the icon unchanged.
		switch (appName) {
			case "Whatsapp":
				icon.setImageDrawable(themeHelper.getDrawableByName("whatsapp_speeddial", resources));
				break;
			case "Hike":
				icon.setImageDrawable(themeHelper.getDrawableByName("hike_speeddial", resources));
				break;
			case "SMS":
				icon.setImageDrawable(themeHelper.getDrawableByName("msg_speeddial", resources));
				break;
			case "Whatsapp Call":
				icon.setImageDrawable(themeHelper.getDrawableByName("whatsapp_call_icon", resources));
				break;
			case "Viber":
				icon.setImageDrawable(themeHelper.getDrawableByName("viber_icon_png", resources));
				break;
			case "Skype":
				icon.setImageDrawable(themeHelper.getDrawableByName("skype_icon_png", resources));
				break;
		}
	}

	Bitmap openPhoto(Long contactId) throws IOException {
		// Builds the contact's display-photo URI. getBitmap throws when the contact has no photo,
		// and onCreate catches that.
		Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
		return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
	}

	/**
	 * Returns the last matching contact _ID as text, or a random int when nothing matches, so the
	 * photo load then misses.
	 */
	String getContactId(String number) {
		int id = new Random().nextInt();
		Cursor c = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
				new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
		// With several matching contacts, the loop keeps the last one.
		while (c.moveToNext()) {
			id = c.getInt(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
		}
		c.close();
		// Returned as text, which onCreate parses back with Long.parseLong.
		return id + "";
	}

	private void setupBackground() {
		AdView adView = (AdView) findViewById(R.id.banner_wrapper);
		adView.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.deviceid)).build());

		// Theme drawable first, then theme color, then the app's own background color.
		View mainLayout = findViewById(R.id.contact_detail_backgroung);
		// The three-valued result picks exactly one branch: null uses the app's color resource,
		// true a theme drawable, and false a theme color.
		Boolean isDrawableBackground = themeHelper.isDrawableName("appbackground", resources);
		if (isDrawableBackground == null) {
			mainLayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
		} else if (isDrawableBackground) {
			mainLayout.setBackground(themeHelper.getDrawableByName("appbackground", resources));
		} else {
			mainLayout.setBackgroundColor(themeHelper.getColorByName("appbackground", resources));
		}
	}
}
