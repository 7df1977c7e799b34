/*
 * Full-screen reminder popup for one contact, started by ReminderReceiver with the name and number
 * as extras. onCreate wakes the screen, plays the default ringtone, and shows the contact's photo
 * or a letter avatar along with six app shortcut slots, a call icon, and dismiss and snooze
 * buttons whose listeners receive this activity and the ringtone. scheduleReminder stores a
 * display time and the SetReminder_status flag in the "settings" preferences, then sets an alarm
 * back to ReminderReceiver, which clears that flag when it fires. callNumber, launchApp and
 * scheduleReminder rely on the context, preferences and contact fields that onCreate fills in, so
 * they are only valid after it runs.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

/**
 * Must be launched with Contact_Name and Contact_Number extras; the name also keys its preference
 * entries and its alarm's request code.
 */
public class Reminder_popup extends Activity {

	String contactName, contactNumber;
	Intent intent;
	Context context;

	LinearLayout optionsLayout;

	int backgroundColor;
	Drawable backgroundDrawable;

	ImageView slot1Icon;
	ImageView slot2Icon;
	ImageView slot3Icon;
	ImageView slot4Icon;
	ImageView slot5Icon;
	ImageView slot6Icon;
	ImageView callLogIcon;

	SharedPreferences preferences;
	/**
	 * These defaults are overwritten from preferences on each callNumber call before they are
	 * read.
	 */
	boolean dualSimEnabled = true;
	boolean alwaysAskSim = true;
	boolean useSim1 = false;
	boolean useSim2 = false;

	LinearLayout addReminderButton;
	Button dismissButton;
	Button snoozeButton;
	
	ThemeManager themeHelper;
	Resources resources;
	
	/**
	 * Minutes until the snooze alarm fires. It starts at 0, so scheduleReminder called without a
	 * change fires the alarm at once.
	 */
	int snoozeMinutes = 0;

	PowerManager.WakeLock wl;
	Ringtone ringtone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The priority-phone window type lets the popup sit above other windows, as an
		// incoming-call screen would.
		getWindow().setType(
				WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);

		themeHelper = new ThemeManager(getBaseContext());
		resources = themeHelper.getResources();
		
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// The wake lock turns the screen on when the popup appears; it is acquired here and
		// released in onDestroy.
		wl = pm
				.newWakeLock(PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
		wl.acquire();
		
		intent = getIntent();
		
		context = getBaseContext();

		contactName = intent.getStringExtra("Contact_Name");
		contactNumber = intent.getStringExtra("Contact_Number");

		setContentView(R.layout.recent_popup_apps_second);

		ImageView image = (ImageView) findViewById(R.id.calllogcontactimg);

		TextView nametext = (TextView) findViewById(R.id.nametext);
		nametext.setText(contactName);
		nametext.setTextColor(themeHelper.getColorByName("name_number_popup_color", resources));
		
		TextView numbertext = (TextView) findViewById(R.id.numbertext);
		numbertext.setText(contactNumber);
		numbertext.setTextColor(themeHelper.getColorByName("name_number_popup_color", resources));
		
		optionsLayout = (LinearLayout) findViewById(R.id.calllogoption);

		// Same three-state background lookup as the read-me screen, keyed by
		// "app_shortcut_background".
		Boolean isDrawable = themeHelper.isDrawableName(
				"app_shortcut_background", resources);

		// -999 marks that the theme supplies no background
		if (isDrawable != null) {
			if (isDrawable) {
				backgroundDrawable = themeHelper.getDrawableByName(
						"app_shortcut_background", resources);
			} else {
				backgroundColor = themeHelper.getColorByName(
						"app_shortcut_background", resources);
			}
		} else {
			backgroundColor = -999;
			backgroundDrawable = null;
		}

		if (backgroundDrawable != null) {
			optionsLayout.setBackground(backgroundDrawable);
		} else if (backgroundColor != -999) {
			optionsLayout.setBackgroundColor(backgroundColor);
		} else {
			optionsLayout.setBackgroundColor(getResources().getColor(R.color.app_shortcut_background));
		}

		Uri alarmUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		ringtone = RingtoneManager.getRingtone(getApplicationContext(),
				alarmUri);
		// The default ringtone keeps playing until dismiss, snooze or back stops it.
		ringtone.play();

		dismissButton = (Button) findViewById(R.id.dismiss_layout);
		snoozeButton = (Button) findViewById(R.id.snooze);
		
		slot1Icon = (ImageView) findViewById(R.id.app1);
		slot2Icon = (ImageView) findViewById(R.id.app2);
		slot3Icon = (ImageView) findViewById(R.id.app3);
		slot4Icon = (ImageView) findViewById(R.id.app4);
		slot5Icon = (ImageView) findViewById(R.id.app5);
		slot6Icon = (ImageView) findViewById(R.id.app6);
		callLogIcon = (ImageView) findViewById(R.id.calltolog);
		
		callLogIcon.setImageDrawable(themeHelper.getDrawableByName("d_call", resources));
		
		addReminderButton = (LinearLayout) findViewById(R.id.add_reminder_button);
		addReminderButton.setVisibility(View.VISIBLE);
		
		preferences = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);

		// An absent "app_pos" key yields the "null" default, which selects the built-in six apps.
		// The tags use the same names that launchApp and setAppIcon switch on.
		if (preferences.getString("app_pos", "null").equals("null")) {
			slot1Icon.setImageDrawable(themeHelper.getDrawableByName("whatsapp_speeddial", resources));
			slot2Icon.setImageDrawable(themeHelper.getDrawableByName("hike_speeddial", resources));
			slot3Icon.setImageDrawable(themeHelper.getDrawableByName("viber_icon_png", resources));
			slot4Icon.setImageDrawable(themeHelper.getDrawableByName("skype_icon_png", resources));
			slot5Icon.setImageDrawable(themeHelper.getDrawableByName("whatsapp_call_icon", resources));
			slot6Icon.setImageDrawable(themeHelper.getDrawableByName("msg_speeddial", resources));
			
			 slot1Icon.setTag("Whatsapp");
			 slot2Icon.setTag("Hike");
			 slot3Icon.setTag("Viber");
			 slot4Icon.setTag("Skype");
			 slot5Icon.setTag("Whatsapp Call");
			 slot6Icon.setTag("SMS");
			
		} else {

			// Each slot's tag and icon come from app_pos0 to app_pos5. A missing key gives "null",
			// which leaves that slot without an icon.
			slot1Icon.setTag(preferences.getString("app_pos0", "null"));
			setAppIcon(preferences.getString("app_pos0", "null"), slot1Icon);

			slot2Icon.setTag(preferences.getString("app_pos1", "null"));
			setAppIcon(preferences.getString("app_pos1", "null"), slot2Icon);
			
			slot3Icon.setTag(preferences.getString("app_pos2", "null"));
			setAppIcon(preferences.getString("app_pos2", "null"), slot3Icon);

			slot4Icon.setTag(preferences.getString("app_pos3", "null"));
			setAppIcon(preferences.getString("app_pos3", "null"), slot4Icon);

			slot5Icon.setTag(preferences.getString("app_pos4", "null"));
			setAppIcon(preferences.getString("app_pos4", "null"), slot5Icon);
			
			slot6Icon.setTag(preferences.getString("app_pos5", "null"));
			setAppIcon(preferences.getString("app_pos5", "null"), slot6Icon);			

		}
		
		// Any failure in the lookup, the ID parsing, the photo load or the circle transform lands
		// in the catch, which draws a letter avatar instead.
		try {
			String val = findContactId(contactNumber);
			
			Bitmap contactImage = loadContactPhoto(Long.parseLong(val));

			contactImage = new CircleBitmapTransform().transform(contactImage);
			image.setImageBitmap(contactImage);
			
		} catch (Exception e) {
			// no photo: show the first letter of the name instead
			
			String firstLetter = "X";
			
			// With a null or empty name the avatar shows "X". Otherwise it shows the name's first
			// character, upper-cased by the builder config, so "bob" becomes "B" on a grey circle.
			if ( this.contactName != null && !this.contactName.isEmpty() ){
				firstLetter = this.contactName.substring(0, 1);
			}
			
			TextDrawable textDrawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).toUpperCase().endConfig().buildRound(firstLetter, Color.parseColor("#9E9E9E"));
			image.setImageDrawable(textDrawable);
			 
		}
		
		slot1Icon.setOnClickListener(new ReminderFirstButtonListener(this));
		slot2Icon.setOnClickListener(new ReminderSecondButtonListener(this));
		slot3Icon.setOnClickListener(new ReminderThirdButtonListener(this));
		slot4Icon.setOnClickListener(new ReminderFourthButtonListener(this));
		slot5Icon.setOnClickListener(new ReminderFifthButtonListener(this));
		slot6Icon.setOnClickListener(new ReminderSixthButtonListener(this));
		callLogIcon.setOnClickListener(new ReminderActionListener(this));
		
		dismissButton.setOnClickListener(new RingtoneStopListener(this, ringtone));
		snoozeButton.setOnClickListener(new SnoozeButtonListener(this, ringtone));

	
	}
	
	/**
	 * Records the reminder in the "settings" preferences and arms a one-shot alarm to
	 * ReminderReceiver, then closes the popup.
	 */
	void scheduleReminder(){

		SharedPreferences.Editor editor = preferences.edit();
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MMMM d, yyyy 'at' h:mm a");
		// The delay is snoozeMinutes minutes, so snoozeMinutes = 5 gives now + 300000 ms.
		long time = System.currentTimeMillis() + (snoozeMinutes * 60000);
		// The delay is computed in int arithmetic, so it stays exact only while snoozeMinutes is
		// at most 35791.
		String dateString = formatReminderTime(time);
		Log.d("_!TIME"," = " + dateString);
		// Keys are prefixed with the contact name, so each name has one stored reminder text and
		// one status flag. The flag set to true here is what makes ReminderReceiver's non-birthday
		// branch open the popup.
		editor.putString(contactName + "SetReminder", dateString);
		editor.putBoolean(contactName + "SetReminder_status", true);
		editor.commit();
		
		// Unlike the birthday alarm, this intent names ReminderReceiver explicitly and carries no
		// Birthday extra, so it is handled by the status-flag branch.
		Intent in = new Intent(this, ReminderReceiver.class);
		in.setAction("Open_Reminder");
		in.putExtra("Contact_Name", contactName);
		in.putExtra("Contact_Number", contactNumber);
		

		// The request code is the contact name's, so a snooze replaces only that contact's
		// pending alarm, with the new extras.
		PendingIntent pr = PendingIntent.getBroadcast(Reminder_popup.this, contactName.hashCode(), in, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm1 = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		
		// Recomputes the trigger time rather than reusing time, so it can trail the stored display
		// time by the few milliseconds spent above.
		alarm1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (snoozeMinutes * 60000), pr);
		
		// Ends the popup right after scheduling.
		finish();		

	}
	
	/**
	 * Labels a time on this date as "Today" and one on the next date as "Tomorrow".
	 */
	public String formatReminderTime(long time) {

		// Compares year and day-of-year in the default time zone, so a time later today gives
		// "Today at 3:05 PM".
		Calendar calTarget = Calendar.getInstance();
		calTarget.setTimeInMillis(time);

		Calendar calNow = Calendar.getInstance();
		// Cloning and adding a day lets Calendar handle month and year rollover. If now is
		// December 31 and the target is January 1 of the next year, calTomorrow matches in both
		// fields and the result is "Tomorrow at …".
		Calendar calTomorrow = (Calendar) calNow.clone();
		calTomorrow.add(Calendar.DAY_OF_YEAR, 1);

		if (calNow.get(Calendar.YEAR) == calTarget.get(Calendar.YEAR)
				&& calNow.get(Calendar.DAY_OF_YEAR) == calTarget.get(Calendar.DAY_OF_YEAR)) {


			return "Today "  + DateFormat.format("'at' h:mm a", calTarget);
			
		} else if (calTomorrow.get(Calendar.YEAR) == calTarget.get(Calendar.YEAR)
				&& calTomorrow.get(Calendar.DAY_OF_YEAR) == calTarget.get(Calendar.DAY_OF_YEAR)) {
			return "Tomorrow " +  DateFormat.format("'at' h:mm a", calTarget);

		} else {

			// Any other date, past or further ahead, gets the full form, for example "March 4,
			// 2031 at 9:00 AM".
			return DateFormat.format("MMMM d, yyyy 'at' h:mm a", calTarget).toString();

		}

	}

	/**
	 * Dispatches a slot tag to the matching AppLauncher action with the contact's number. "null"
	 * and any unlisted name do nothing, while a null appName throws, since switch on a String
	 * dereferences it.
	 */
	void launchApp(String appName, String number) {
		switch (appName) {
		case "null":
			break;

		case "Whatsapp":
			new AppLauncher(this).openWhatsappChat(number);
			break;

		case "Whatsapp Call":
			new AppLauncher(this).startWhatsappCall(number);
			break;

		case "SMS":
			new AppLauncher(this).sendSms(number);
			break;

		case "Viber":
			new AppLauncher(this).openViberMessage(number);
			break;

		case "Hike":
			new AppLauncher(this).openHikeMessage(number);
			break;

		case "Skype":
			new AppLauncher(this).openSkypeMessage(number);
			break;
		}

	}

	/**
	 * Sets the themed icon for a tag name. Unlisted names leave the ImageView unchanged, so it
	 * keeps whatever the layout gave it.
	 */
	void setAppIcon(String appName, ImageView appImage) {
		
		switch (appName) {
		
		case "null":
			break;

		case "Whatsapp":
			appImage.setImageDrawable(themeHelper.getDrawableByName("whatsapp_speeddial", resources));
			break;

		case "Whatsapp Call":
			appImage.setImageDrawable(themeHelper.getDrawableByName("whatsapp_call_icon", resources));
			break;

		case "SMS":
			appImage.setImageDrawable(themeHelper.getDrawableByName("msg_speeddial", resources));
			break;

		case "Viber":
			appImage.setImageDrawable(themeHelper.getDrawableByName("viber_icon_png", resources));
			break;

		case "Hike":
			appImage.setImageDrawable(themeHelper.getDrawableByName("hike_speeddial", resources));
			break;

		case "Skype":
			appImage.setImageDrawable(themeHelper.getDrawableByName("skype_icon_png", resources));
			break;
		}

	}

	/**
	 * Looks the number up in the contacts phone-lookup table and returns the matching contact _ID
	 * as a string.
	 */
	String findContactId(String number) {
		
		String encodedNumber = Uri.encode(number);
		// A random int is the result when no row matches, so the returned ID is not guaranteed to
		// belong to a contact.
		int phoneContactID = new Random().nextInt();
		
		Cursor contactLookup = context.getContentResolver().query(
				Uri.withAppendedPath(
						PhoneLookup.CONTENT_FILTER_URI,
						encodedNumber), new String[] {
						PhoneLookup.DISPLAY_NAME, PhoneLookup._ID },
				null, null, null);

		// With several matching rows, the last row's _ID wins.
		while (contactLookup.moveToNext()) {
			phoneContactID = contactLookup.getInt(contactLookup
					.getColumnIndexOrThrow(PhoneLookup._ID));

		}

		contactLookup.close();
		return "" + phoneContactID;

	}

	/**
	 * Reads the contact's full-size display photo through its Contacts URI. Failures reach the
	 * caller as exceptions.
	 */
	private Bitmap loadContactPhoto(Long contactId) throws IOException {
		Uri uri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri displayPhotoUri = Uri.withAppendedPath(uri,
				ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
		return MediaStore.Images.Media.getBitmap(
				context.getContentResolver(), displayPhotoUri);

	}

	/** Initiates the call on the given phone number */
	final void callNumber(String phoneNumber) {

		// An empty number shows a toast and places no call. A null number throws here.
		if (!phoneNumber.equals("")) {

			preferences = context.getSharedPreferences("settings",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("lastdialednumber", phoneNumber);
			editor.commit();

			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			callIntent.setData(Uri.parse("tel:" + Uri.encode(phoneNumber)));

			// Each flag defaults to false when unset, so without saved settings the call goes out
			// through the plain intent below.
			dualSimEnabled = preferences.getBoolean("offondualsimservice",
					false);
			alwaysAskSim = preferences
					.getBoolean("offonalwaysask", false);
			useSim1 = preferences.getBoolean("offonsim1", false);
			useSim2 = preferences.getBoolean("offonsim2", false);

			if (dualSimEnabled) {

				// With always-ask on, the SIM choice and the actual start of the call are left to
				// SimSlotChooserListener, which gets the prepared intent.
				if (alwaysAskSim) {

					final String[] items = { "SIM 1", "SIM 2" };

					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(context,
									android.R.style.Theme_Holo_Light_Dialog));

					builder.setTitle("Select SIM");

					builder.setItems(items, new SimSlotChooserListener(this,
							callIntent));
					builder.show();

				} else {

					// Only useSim1 is checked, so slot 1 is used whenever SIM 1 is not chosen,
					// whatever useSim2 holds. The slot is set as a phone-account extra and as two
					// named slot extras.
					if (useSim1) {
							
							new SimSlotHelper().addPhoneAccountExtra(callIntent, 0);
							
							callIntent.putExtra("com.android.phone.extra.slot",
									0);
							callIntent.putExtra("simSlot", 0);
							context.startActivity(callIntent);

					} else {
							
							new SimSlotHelper().addPhoneAccountExtra(callIntent, 1);

							callIntent.putExtra("com.android.phone.extra.slot",
									1);
							callIntent.putExtra("simSlot", 1);
							context.startActivity(callIntent);
					}
				}

			} else {

				context.startActivity(callIntent);

			}

			
		}else{

			Toast.makeText(context, "Number is not available !",
					Toast.LENGTH_SHORT).show();
		}


	}

	@Override
	public void onBackPressed() {
		// Stops the ringtone before finishing, since the ringtone would otherwise keep playing
		// after the popup closes.
		if (ringtone != null) {
			ringtone.stop();
		}
		super.onBackPressed();
		finish();
	}	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the wake lock taken in onCreate only if it is still held, so a second release
		// cannot throw.
		if (wl != null && wl.isHeld()) {
			wl.release();
		}
		
		// Cleanup runs inside a catch-all, so a null view or helper here is ignored rather than
		// crashing the destroy.
		try {
			
		themeHelper.reset();
		
		themeHelper = null;
		resources = null;
		slot1Icon.setImageBitmap(null);
		slot2Icon.setImageBitmap(null);
		slot3Icon.setImageBitmap(null);
		slot4Icon.setImageBitmap(null);
		slot5Icon.setImageBitmap(null);
		slot6Icon.setImageBitmap(null);
		callLogIcon.setImageBitmap(null);
		
		} catch (Exception e) {
		}
		
	}

	
}
