/*
 * Binds the favorites list. Each row comes from a contacts cursor, and bindView queries that
 * contact's phone rows, shows the name, photo and phone type, and attaches click, long-click and
 * delete listeners that share the phone cursor and the row's ViewHolder. The adapter also holds
 * the state those listeners use: preferences for saved default numbers and settings, the popup
 * views, theme colors, and helpers for dialing, name and id lookup, photo loading and opening
 * shortcut apps. releaseResources drops the activity and theme references when the list is
 * finished.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class FavoritesAdapter extends CursorAdapter {
	boolean animateRows = true;
	boolean alternateRow;
	PopupWindow popupWindow;
	ImageView appIcon1, appIcon2, appIcon3, appIcon4, appIcon5, appIcon6;
	LinearLayout callLogOptionLayout;
	ImageView callLogIcon;
	String contactId;
	Drawable unknownContactIcon;
	ThemeManager themeResources;
	Resources resources;
	Drawable contactDetailIcon;
	Drawable shortcutBackgroundDrawable = null;
	/**
	 * -999 is the "no theme color" marker that ContactLongClickListener sets and tests.
	 */
	int shortcutBackgroundColor = 0;
	int nameTextColor,dividerColor,deleteButtonColor;
	int phoneType;
	SharedPreferences favPrefs,settingsPrefs;
	String phoneNumber;
	String displayName;
	String lookupId;

	/**
	 * These are reloaded from settings on every dialNumber call, so the initial values matter only
	 * before the first call.
	 */
	boolean dualSimService = true, alwaysAskSim = true, sim1Enabled = false,
			sim2Enabled = false;

	/**
	 * rememberChoice is reset by CallClickListener before each number dialog and read by
	 * DefaultNumberListener when a number is picked.
	 */
	boolean rememberChoice,useStandardName;

	private BufferedInputStream photoStream;
	boolean deleteMode;
	LayoutInflater inflater;
	Cursor cursor;
	Activity activity;
	InterstitialAd interstitialAd;
	
	
	public FavoritesAdapter(Context context, boolean deleteMode,
			Cursor favoritesContacts, boolean alternateRow,
			boolean useStandardName, ThemeManager themeResources,Resources resources, InterstitialAd interstitialAd) {
		super(context, favoritesContacts, 0);
		inflater = LayoutInflater.from(context);
		this.deleteMode = deleteMode;
		this.cursor = favoritesContacts;
		this.alternateRow = alternateRow;
		this.activity = (Activity) context;
		this.themeResources = themeResources;
		this.resources = resources;
		unknownContactIcon = this.themeResources.getDrawableByName(
				"unknownnumber", this.resources);
		
		favPrefs = activity.getSharedPreferences("set_default_fav",
				Context.MODE_PRIVATE);
		settingsPrefs = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		this.useStandardName = useStandardName;
		this.contactDetailIcon=this.themeResources.getDrawableByName("contactdetailicon", this.resources);
		this.nameTextColor=this.themeResources.getColorByName("fav_name_text_color", this.resources);
		this.dividerColor=this.themeResources.getColorByName("divider_color", this.resources);
		this.deleteButtonColor=this.themeResources.getColorByName("delete_btn_color", this.resources);
		this.interstitialAd = interstitialAd;
	}

	@Override
	public int getCount() {
		// Reports an empty list when no cursor is set instead of delegating.
		return getCursor() == null ? 0 : super.getCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View newView(final Context context, Cursor cursor, ViewGroup parent) {
		View v = inflater.inflate(R.layout.fav_con_list, parent, false);
		// The holder is stored as the view's tag so that bindView can reuse the looked-up children
		// when the row is recycled.
		ViewHolder holder=new FavoritesAdapter.ViewHolder();
		holder.nameText = (TextView) v.findViewById(R.id.name);
		holder.typeText = (TextView) v.findViewById(R.id.type);
		holder.contactPicView = (ImageView) v.findViewById(R.id.con_pic);
		holder.infoIconView = (ImageView) v.findViewById(R.id.info_for_fav);
		holder.aboutButton = (LinearLayout) v.findViewById(R.id.about);
		holder.deleteLayout = (LinearLayout) v.findViewById(R.id.delete_layout);
		holder.aboutLayout = (LinearLayout) v.findViewById(R.id.about_layout);
		holder.deleteImageLayout = (LinearLayout) v
				.findViewById(R.id.del_img_lay);
		holder.singleFavLayout = (LinearLayout) v
				.findViewById(R.id.single_fav_layout);
		holder.favouriteView = v.findViewById(R.id.favourite_cont_view);
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View v, final Context context, Cursor cursor) {

		// contactId, displayName, phoneNumber, lookupId and phoneType are adapter fields
		// overwritten for each bound row, so they describe only the most recently bound row.
		contactId = cursor.getString(cursor.getColumnIndex(Phone._ID));
		ViewHolder holder=(ViewHolder) v.getTag();
		final String hasPhneNUmb = cursor.getString(cursor
				.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
		// HAS_PHONE_NUMBER arrives as a string. "1" fills the row and "0" hides its content; any
		// other value leaves the view untouched.
		if (hasPhneNUmb.equalsIgnoreCase("1")) {

			if (useStandardName) {
				displayName = cursor.getString(cursor
						.getColumnIndex(Phone.DISPLAY_NAME));
			} else {
				displayName = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));

				// The alternative name is in family-name-first order and can contain a comma,
				// which is stripped before display.
				displayName = displayName.replaceAll(",", "");
			}

			holder.nameText.setText(displayName);
			holder.nameText.setTextColor(nameTextColor);
			holder.singleFavLayout.setVisibility(View.VISIBLE);

			holder.infoIconView.setImageDrawable(contactDetailIcon);

			holder.favouriteView.setBackgroundColor(dividerColor);
			{
				holder.nameText.setTag(cursor.getPosition());
			}

			// Fetches every phone row of this contact, with the id joined directly into the
			// selection string.
			Cursor phoneDataCursor = activity
					.getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ "=" + contactId, null, null);

			// Only the first phone row is used for the photo, type label and row position; the
			// same cursor stays open for the listeners, which move it later, until the row is
			// bound again.
			if (phoneDataCursor.moveToNext()) {
				// A recycled row's previous phone cursor is closed before the holder takes the new
				// one, so each holder keeps at most one open cursor.
				if (holder.phoneDataCursor != null) {
					holder.phoneDataCursor.close();
				}
				holder.phoneDataCursor = phoneDataCursor;

				phoneNumber = phoneDataCursor
						.getString(phoneDataCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				// Resolves the number back to a contact through PhoneLookup to find its photo. The
				// image is only set when a contact matches.
				Uri uri = Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(phoneNumber));
				String[] generalProjection = { PhoneLookup._ID, PhoneLookup.DISPLAY_NAME };
				ContentResolver contentResolver = activity.getContentResolver();
				if (contentResolver != null) {
					Cursor contactIdCursor = contentResolver.query(uri,
							generalProjection, null, null,
							"display_name COLLATE LOCALIZED ASC");
					if (contactIdCursor != null && contactIdCursor.moveToNext()) {
						lookupId = contactIdCursor.getString(contactIdCursor
								.getColumnIndex(PhoneLookup._ID));

						Uri person = Uri.withAppendedPath(
								ContactsContract.Contacts.CONTENT_URI,
								String.valueOf(lookupId));
						InputStream photoStreamObj = Contacts
								.openContactPhotoInputStream(activity
										.getContentResolver(), person);

						if (photoStreamObj != null) {

							photoStream = new BufferedInputStream(
									photoStreamObj);
							Bitmap contactPhoto = BitmapFactory
									.decodeStream(photoStream);
							// The stream is closed after decoding; a failure while closing is
							// ignored because the bitmap is already decoded.
							try {
								photoStream.close();
							} catch (IOException e) {
							}
							
							CircleBitmapTransform bitmapRounder=new CircleBitmapTransform();
							Bitmap bitmapRounded= bitmapRounder.transform(contactPhoto);
							
							holder.contactPicView
									.setImageBitmap(bitmapRounded);
						} else {
							holder.contactPicView
									.setImageDrawable(unknownContactIcon);
						}
					}
					if (contactIdCursor != null) {
						contactIdCursor.close();
					}
				}

				holder.typeText.setTextColor(themeResources.getColorByName(
						"date_time_text", resources));
				phoneType = phoneDataCursor
						.getInt(phoneDataCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

				// Home, mobile and work map to theme strings; any other type is labelled with the
				// mobile text.
				if (phoneType == Phone.TYPE_HOME) {
					holder.typeText.setText(themeResources.getStringByName(
							"home_text", resources));
				} else if (phoneType == Phone.TYPE_MOBILE) {
					holder.typeText.setText(themeResources.getStringByName(
							"mobile_text", resources));
				} else if (phoneType == Phone.TYPE_WORK) {
					holder.typeText.setText(themeResources.getStringByName(
							"work_text", resources));
				} else {
					holder.typeText.setText(themeResources.getStringByName(
							"mobile_text", resources));
				}

				if (alternateRow) {
					alternateRow = false;
				} else {
					alternateRow = true;
				}
				
				// Stores the phone cursor position, 0 after the single moveToNext above, which
				// every listener moves the cursor back to before reading.
				holder.aboutButton.setTag(phoneDataCursor.getPosition());

				holder.deleteLayout.setBackgroundColor(this.deleteButtonColor);
				holder.deleteLayout.setVisibility(View.GONE);
				holder.aboutLayout.setVisibility(View.VISIBLE);
				// A false deleteMode shows the delete layout (animated if animateRows) and hides
				// the about layout; a true deleteMode does the reverse.
				if (!deleteMode) {

					if (animateRows) {
						Animation animation = AnimationUtils.loadAnimation(
								context, R.anim.pull_in_from_right);
						animation.setRepeatCount(0);
						holder.deleteLayout.startAnimation(animation);
					}

					holder.deleteLayout.setVisibility(View.VISIBLE);
					holder.aboutLayout.setVisibility(View.GONE);
				} else {
					holder.deleteLayout.setVisibility(View.GONE);
					holder.aboutLayout.setVisibility(View.VISIBLE);
				}

				holder.aboutButton
						.setOnClickListener(new FavoriteClickListener(this,phoneDataCursor,holder));

				holder.singleFavLayout
						.setOnClickListener(new CallClickListener(this,phoneDataCursor,holder,context));
				holder.singleFavLayout
						.setOnLongClickListener(new ContactLongClickListener(this,phoneDataCursor,holder));

				// Unlike the other listeners, the delete listener also receives the list cursor
				// along with the phone cursor.
				holder.deleteLayout.setOnClickListener(new StarToggleClickListener(this,cursor,phoneDataCursor,holder,context));
			} else {
				phoneDataCursor.close();
			}
		} else if (hasPhneNUmb.equals("0")) {
			LinearLayout singlFavLayout=(LinearLayout)v.findViewById(R.id.single_fav_layout);
			singlFavLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps a stored app name to its theme drawable; "null" and unrecognised names leave the image
	 * unchanged.
	 */
	void setShortcutIcon(String name, ImageView img) {
		switch(name)
		{
		case "Skype":
			img.setImageDrawable(themeResources
					.getDrawableByName("skype_icon_png", resources));
			break;
		case "Viber":
			img.setImageDrawable(themeResources
					.getDrawableByName("viber_icon_png", resources));
			break;
		case "Hike":
			img.setImageDrawable(themeResources
					.getDrawableByName("hike_speeddial", resources));
			break;
		case "Whatsapp":
			img.setImageDrawable(themeResources
					.getDrawableByName("whatsapp_speeddial", resources));
			break;
		case "Whatsapp Call":
			img.setImageDrawable(themeResources
					.getDrawableByName("whatsapp_call_icon", resources));
			break;
		case "SMS":
			img.setImageDrawable(themeResources
					.getDrawableByName("msg_speeddial", resources));
			break;
		case "null":
			break;
		}

	}

	/**
	 * Launches, through AppLauncher, the app whose name matches the tag set in
	 * ContactLongClickListener, passing the number; "null" and unrecognised names do nothing.
	 */
	void openShortcutApp(String name, String number) {
		switch(name)
		{
		case "Whatsapp":
			new AppLauncher(activity).openWhatsappChat(number);
			break;
			
		case "Hike":

			new AppLauncher(activity).openHikeMessage(number);
			break;
			
		case "SMS":
			new AppLauncher(activity).sendSms(number);
			break;
			
		case "Whatsapp Call":
			new AppLauncher(activity).startWhatsappCall(number);
			break;
			
		case "Viber":
			new AppLauncher(activity).openViberMessage(number);
			break;
		case "Skype":
			new AppLauncher(activity).openSkypeMessage(number);
			break;
			
		case "null":
			break;
		
		
		
		}

	}

	/**
	 * Returns the display name of the first contact matching the number, or null when no contact
	 * matches.
	 */
	String lookupContactName(Context cntx, String num) {
		String name = null;

		String[] projection = new String[] { PhoneLookup.DISPLAY_NAME,
				PhoneLookup.NUMBER };
		Uri contactUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(num));
		Cursor cursor = cntx.getContentResolver().query(contactUri, projection,
				null, null, null);

		if (cursor.moveToFirst()) {
			name = cursor.getString(cursor
					.getColumnIndex(PhoneLookup.DISPLAY_NAME));
		}

		return name;
	}


	/**
	 * Saves the number as lastdialednumber, then builds an ACTION_CALL intent and picks a SIM from
	 * settings. With the dual-SIM option off, it dials with slot 0 extras. With it on, it asks
	 * through a dialog when "always ask" is set, otherwise it uses slot 0 if SIM 1 is enabled and
	 * slot 1 if not. An empty number only shows a toast.
	 */
	final void dialNumber(String num) {

		if (!num.equals("")) {

			settingsPrefs = activity
					.getSharedPreferences("settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editorObj = settingsPrefs.edit();
			editorObj.putString("lastdialednumber", num);
			editorObj.commit();
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			// Uri.encode escapes characters such as # that would otherwise end the number part of
			// the tel: URI.
			callIntent.setData(Uri.parse("tel:" + Uri.encode(num)));

			dualSimService = settingsPrefs
					.getBoolean("offondualsimservice", false);

			alwaysAskSim = settingsPrefs.getBoolean("offonalwaysask", false);
			sim1Enabled = settingsPrefs.getBoolean("offonsim1", false);
			sim2Enabled = settingsPrefs.getBoolean("offonsim2", false);

			if (dualSimService) {

				if (alwaysAskSim) {
					// The items are in slot order, so the index of the picked item matches the
					// 0-based slot.
					final CharSequence[] items = new CharSequence[2];
					items[0] = "SIM 1";
					items[1] = "SIM 2";

					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(activity,
									android.R.style.Theme_Holo_Light_Dialog));
					builder.setTitle("Select SIM");
					builder.setItems(items, new SimChoiceListener(this,callIntent));
					builder.show();

				} else if (sim1Enabled) {
					SimSlotHelper ssh = new SimSlotHelper();
					ssh.addPhoneAccountExtra(callIntent, 0);

					// The 0-based slot is written under two extra keys, alongside the phone
					// account extra added by SimSlotHelper.
					callIntent.putExtra("com.android.phone.extra.slot", 0);
					callIntent.putExtra("simSlot", 0);

					activity.startActivity(callIntent);
				} else {

					SimSlotHelper ssh = new SimSlotHelper();
					ssh.addPhoneAccountExtra(callIntent, 1);
					callIntent.putExtra("com.android.phone.extra.slot", 1);
					callIntent.putExtra("simSlot", 1);

					activity.startActivity(callIntent);

				}

			} else {
				callIntent.putExtra("com.android.phone.extra.slot", 0);
				callIntent.putExtra("simSlot", 0);

				activity.startActivity(callIntent);
			}

			activity.overridePendingTransition(R.anim.trans_left_in,
					R.anim.trans_left_out);
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"Number is not available !", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the id as a string; ContactLongClickListener parses it with Long.parseLong.
	 */
	String getContactIdByNumber(String number) {
		// define the columns the query returns
		String[] projection = new String[] {

		PhoneLookup.DISPLAY_NAME, PhoneLookup._ID };
		Random rand = new Random();
		int contactId = rand.nextInt();
		// encode the phone number and build the filter URI
		Uri contactUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));

		Cursor c = activity
				.getContentResolver()
				.query(contactUri, projection, null, null,
						null);

		// keeps the id of the last matching contact; a random id if none matched
		while (c.moveToNext()) {

			contactId = c.getInt(c.getColumnIndexOrThrow(PhoneLookup._ID));
		}
		c.close();
		return contactId + "";
	}

	/**
	 * Reads the contact's full-size display photo through MediaStore. A missing photo surfaces as
	 * an exception, which ContactLongClickListener catches to draw a letter tile instead.
	 */
	Bitmap loadContactPhoto(Long id) throws IOException {

		Uri uri = Uri.withAppendedPath(
				ContentUris.withAppendedId(Contacts.CONTENT_URI, id),
				Contacts.Photo.DISPLAY_PHOTO);
		return MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
	}

	/**
	 * Builds the checkbox row shown under the number list in CallClickListener's dialog. Its
	 * listener receives this adapter, whose rememberChoice flag DefaultNumberListener reads.
	 */
	public View buildRememberChoiceView() {
		LinearLayout linearLayoutWrapper = new LinearLayout(
				activity.getApplicationContext());
		LinearLayout.LayoutParams wrapperLayoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayoutWrapper.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutWrapper.setLayoutParams(wrapperLayoutParams);
		// Padding values are raw pixels, not density-independent units.
		linearLayoutWrapper.setPadding(30, 2, 2, 2);

		CheckBox rememberChoiceCheckBox = new CheckBox(
				activity.getApplicationContext());
		rememberChoiceCheckBox.setLayoutParams(wrapperLayoutParams);
		rememberChoiceCheckBox.setText("Remember this choice");
		rememberChoiceCheckBox
				.setOnCheckedChangeListener(new RememberChoiceListener(this));

		linearLayoutWrapper.addView(rememberChoiceCheckBox);
		return linearLayoutWrapper;
	}

	/**
	 * Displays the other SDK's interstitial first. When a Google interstitial is set, it shows
	 * that ad only if one is already loaded, then requests the next one so a later call can show
	 * it.
	 */
	final void showInterstitialAd() {
		com.heyzap.sdk.ads.InterstitialAd.display(this.activity);

		if (interstitialAd != null) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();

			}
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					"B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(this.activity.getResources().getString(R.string.deviceid)).build();
			interstitialAd.loadAd(adRequest);

		}

	}
	
	/**
	 * After this call the adapter must not bind rows or dial, because those paths use activity,
	 * themeResources and resources.
	 */
	public void releaseResources()
	{
		activity=null;
		themeResources.reset();
		themeResources=null;
		interstitialAd=null;
		resources=null;
	}
	
	/**
	 * Caches a row's child views together with the phone cursor that the row's listeners share.
	 */
	static class ViewHolder
	{
		TextView nameText,typeText;
		LinearLayout aboutButton,deleteLayout,aboutLayout,deleteImageLayout,singleFavLayout;
		View favouriteView;
		ImageView contactPicView,infoIconView;
		Cursor phoneDataCursor;
	}
}
