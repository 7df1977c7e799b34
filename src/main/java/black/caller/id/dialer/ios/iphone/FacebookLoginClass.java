package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Logs the user in with Facebook and matches the Facebook friends against the device contacts.
 */
public class FacebookLoginClass extends Activity {

	Button loginButton;
	public CallbackManager callbackManager;
	LoginManager loginManager;
	ThemeManager themeResolver;
	Resources resources;
	TextView titleText;
	TextView backText;
	ImageView infoImage;
	LinearLayout mainContainer;
	Drawable background;
	int backgroundColor;
	SharedPreferences preferences;
	AlertDialog alertDialog;
	ProgressDialog progressDialog;
	View divider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set the main view of this activity
		setContentView(R.layout.login_activity);

		//Get all the views of this layout.
		loginButton = (Button) findViewById(R.id.login);
		infoImage = (ImageView) findViewById(R.id.info_image);
		titleText = (TextView) findViewById(R.id.title_text);
		backText = (TextView) findViewById(R.id.back_text);

		// Initialize the ThemeManager which is used to apply the theme.
		themeResolver = new ThemeManager(FacebookLoginClass.this);

		// Resources of the currently applied theme.

		resources = themeResolver.getResources();

		//Implementation of click event of continue with facebook button.

		loginButton.setOnClickListener(new FacebookLoginClickListener(FacebookLoginClass.this));

		//Set the color of title text of this activity according to the theme.
		titleText.setTextColor(themeResolver.getColorByName("common_text_title", resources));

		//Set the text of title text from the theme.
		titleText.setText(themeResolver.getStringByName("fb_sync_login", resources));

		//Set the color of back text according to the theme.
		backText.setTextColor(themeResolver.getColorByName("common_text_title", resources));

		//Set the text of back text from the theme.
		backText.setText(themeResolver.getStringByName("back_text",resources));

		//Set the image of info button that is derived from assigned theme
		infoImage.setImageDrawable(themeResolver.getDrawableByName("contactdetailicon", resources));

		divider = findViewById(R.id.view1);
		divider.setBackgroundColor(themeResolver.getColorByName("divider_color", resources));

		//Click event of info icon.
		infoImage.setOnClickListener(new PrivacyDialogClickListener(FacebookLoginClass.this));

		//Background drawable of div that contains all these contents.
		mainContainer = (LinearLayout) findViewById(R.id.maincontainer);

		//Set the desired background according to the theme
		Boolean isDrawable = themeResolver.isDrawableName("appbackground", resources);
		// isDrawableName returns a Boolean with three states: true means the theme has a drawable,
		// false means it has a color, and null means it has neither.
		if (isDrawable != null) {
			if (isDrawable) {
				//Get the drawable from the currently applied theme.

				background = themeResolver.getDrawableByName("appbackground", resources);
			} else {
				//Get the color resource in background if no background drawable is specified by current theme.
				backgroundColor = themeResolver.getColorByName("appbackground", resources);
			}
		} else {
			// -999 is a sentinel meaning "no theme color", so the check below falls back to the
			// app's own R.color.appbackground.
			backgroundColor = -999;
			background = null;
		}
		// A drawable takes priority over a color. The app default is used only when the theme
		// supplies neither.
		if (background != null) {
			//Use the specified background if exist in theme.
			mainContainer.setBackground(background);
		} else if (backgroundColor != -999) {
			//Use the specified background color if exist in theme.

			mainContainer.setBackgroundColor(backgroundColor);
		} else {
			//Use default background color if either drawable or color is not specified in theme.
			mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
		}


		//Click event of back button.
		backText.setOnClickListener(new FacebookCancelClickListener(FacebookLoginClass.this));
	}

//Function for checking the network connection.

	public boolean isNetworkAvailable() {
		ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		// The network counts as available only when the active network exists and reports
		// connected-or-connecting, available and connected all at once.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stays null until the login callback stores the token. fetchFriends passes this field to the
	 * Graph request.
	 */
	AccessToken accessToken = null;

	//Initializing your Facebook SDK.
	final void loginWithFacebook() {
		// The callback manager is created fresh on every login attempt, and onActivityResult
		// forwards to whichever one is current.
		callbackManager = CallbackManager.Factory.create();// Create a callbackManager to handle the login responses.
		loginManager = LoginManager.getInstance();
		// The login UI opens with these read permissions. The friends fields requested later
		// depend on "user_friends" being granted.
		loginManager.logInWithReadPermissions(FacebookLoginClass.this, Arrays.asList("email", "user_photos", "public_profile","user_friends")); // To login facebook, you need to declare following permissions
		loginManager.registerCallback(callbackManager, new FacebookLoginCallback(this)); // Login callback will be implemented on loginManager

	}

	// Getting list of facebook from login response data
	ArrayList<HashMap<String, String>> friends;

	/**
	 * The request should run only after accessToken has been set. Results arrive asynchronously
	 * through FriendsGraphCallback.
	 */
	public void fetchFriends() {
		//Friends are requested with the access token from the login response.
		GraphRequest request = GraphRequest.newMeRequest(accessToken, new FriendsGraphCallback(this));

		Bundle parameters = new Bundle(); // You can bundle the fields which are required to fetch by graph api
		// Both invitable_friends and friends are asked for with a 50000 limit, so one call returns
		// the whole list. Pictures are asked for at 600x600.
		parameters.putString("fields", "invitable_friends.limit(50000){first_name,last_name,middle_name,name,picture.width(600).height(600),id},friends.limit(50000){first_name,last_name,middle_name,name,picture.width(600).height(600),id}");
		request.setParameters(parameters); //Set parameters
		request.executeAsync(); // Enqueue to perform request
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// callbackManager is null if login was never started. Any exception here, including
			// that one, leads to a log out and a fresh login.
			callbackManager.onActivityResult(requestCode, resultCode, data);

		} catch (Exception ex) {
			LoginManager.getInstance().logOut();
			loginWithFacebook();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		finish();
	}

	//This function is called when user will close this activity
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown errors are swallowed so that a view missing from the layout cannot crash the
		// activity while it is being destroyed.
		try {
			themeResolver.reset();
			themeResolver = null;
			resources = null;
			infoImage.setImageBitmap(null);
			mainContainer.setBackground(null);
			ImageView inner = (ImageView) findViewById(R.id.processring_in);
			ImageView outter = (ImageView) findViewById(R.id.processring_out);
			inner.setImageBitmap(null);
			outter.setImageBitmap(null);

		} catch (Exception ex) {

		}
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	/**
	 * Finds matches between the facebook friends and the contact list in an AsyncTask.
	 */

	class ContactMatcher {

		/**
		 * Holds one list per contact, and each list holds that contact's matching friends. The
		 * whole structure is sent to SyncContactPhotos as an extra.
		 */
		ArrayList<ArrayList> matchedGroups = new ArrayList<ArrayList>();


		ArrayList<HashMap<String, String>> facebookFriends;

		public ContactMatcher(ArrayList<HashMap<String, String>> friends) {
			this.facebookFriends = friends;
			
			// Matching starts as soon as the object is built. onPostExecute dismisses
			// progressDialog, so that dialog must be showing first.
			new ContactLoadTask().execute();

		}

		/**
		 * Loads the contacts and matches them by name with the facebook friends.
		 */

		class ContactLoadTask extends AsyncTask {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected Object doInBackground(Object[] params) {


					Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
				String projection[] = {

						ContactsContract.Contacts._ID,
						ContactsContract.Contacts.LOOKUP_KEY,
						ContactsContract.Contacts.DISPLAY_NAME};

				// Only visible contacts that have a non-empty display name and at least one phone
				// number are queried.
				String selection = "display_name<>'' AND " + "(" + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1 AND " + ContactsContract.Contacts.IN_VISIBLE_GROUP + " = 1" + ")";

				Cursor cursor = getContentResolver().query(contactsUri, projection, selection, null, null);

				while (cursor.moveToNext()) {
					String Id = cursor.getString(0);

					Uri vCardUri = null;
					// Builds the contact's data directory URI so that only this contact's
					// structured-name row is read.
					vCardUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(Id)), ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
					String arr[] = {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
					String firstName = "";
					String lastName = "";
					String displayName = "";
					Cursor cursorNames = getContentResolver().query(vCardUri, null, ContactsContract.Data.MIMETYPE + "=?", arr, null);


					//Structured name of the contact
					if (cursorNames.moveToFirst()) {
						firstName = cursorNames.getString(cursorNames.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
						lastName = cursorNames.getString(cursorNames.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
						displayName = cursorNames.getString(cursorNames.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));

						ArrayList ref = new ArrayList();
						int points = 0;
						for (int i = 0; i < facebookFriends.size(); i++) {
							HashMap<String, String> fbFriend = facebookFriends.get(i);
							// A friend matches when the full name is equal ignoring case, or when
							// first and last names are equal case-sensitively. A friend map
							// without "name" makes this line throw.
							if (fbFriend.get("name").toLowerCase().equals(displayName.toLowerCase()) || (fbFriend.get("first_name").equals(firstName) && fbFriend.get("last_name").equals(lastName))) {
								// The first match sets points to 100, and each later match for the
								// same contact adds 100. For example, three matches give 100, 200
								// and 300.
								if (points < 100)
									points = 0;
								points += 100;
								HashMap<String, String> returnFriend = new HashMap<String, String>();
								returnFriend.put("points", points + "");
								returnFriend.put("ref", "strong");
								returnFriend.put("facebook_name", fbFriend.get("name"));
								returnFriend.put("name", displayName);
								returnFriend.put("contact_id", Id);
								returnFriend.put("image", fbFriend.get("url"));
								// "option" marks the second and later matches, which have more
								// than 100 points, so the contact has more than one candidate
								// friend.
								if (points > 100)
									returnFriend.put("option", "true");
								ref.add(returnFriend);
							}

						}
						// A contact is added only when at least one friend matched it.
						if (points != 0)
							matchedGroups.add(ref);

					}
					cursorNames.close();


				}
				cursor.close();

				return null;
			}

			@Override
			protected void onPostExecute(Object o) {
				super.onPostExecute(o);
				progressDialog.dismiss();

				Intent intent = new Intent(FacebookLoginClass.this, SyncContactPhotos.class);
				intent.putExtra("data", matchedGroups);
				startActivity(intent);
				overridePendingTransition(R.anim.myslideleft, R.anim.hold);
				// Both lists are cleared after the intent is built, so the matcher cannot be
				// reused. The friends list given to the constructor is emptied as well.
				matchedGroups.clear();
				facebookFriends.clear();

			}
		}


	}


}
