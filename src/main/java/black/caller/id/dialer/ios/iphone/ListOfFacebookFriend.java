/*
 * Shows the Facebook friends that may match one phone contact, whose id comes in the "contact_id"
 * intent extra. onCreate logs in through LoginManager when there is no current access token, and
 * otherwise calls requestFriends directly. The Graph response goes to FriendsGraphCallback2.
 * FriendMatcher then compares the contact's structured name with each friend entry on a background
 * thread and fills a FriendsListAdapter. The list is hidden until matching finishes, and the
 * search box gets its watcher only once the adapter exists.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ListOfFacebookFriend extends Activity {

    /**
     * Created empty in onCreate. FriendMatcher works on the list it is given, reading each entry
     * by the keys facebook_name, first_name, last_name, image and myId.
     */
    ArrayList<HashMap<String, String>> friends;
    ListView listView;
    ProgressDialog progressDialog;
    EditText searchBox;
    FriendsListAdapter adapter;
    LinearLayout mainContainer;
    LoginManager loginManager;
    TextView backText,titleText;
    Drawable backgroundDrawable;
    int counter,backgroundColor;
    TextView loadingText;
    Resources resources;
    ThemeManager themeManager;

    public CallbackManager callbackManager;
    /**
     * Taken from the intent extra. MatchTask parses it with Long.parseLong, so it must be a
     * decimal contact row id.
     */
    String contactId = null;
    AccessToken accessToken = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_list);
        themeManager = new ThemeManager(this);
        resources = themeManager.getResources();
        friends = new ArrayList<HashMap<String, String>>();
        accessToken = AccessToken.getCurrentAccessToken();
        searchBox = (EditText)findViewById(R.id.search);
        listView = (ListView)findViewById(R.id.list);
        loadingText = (TextView)findViewById(R.id.loading);
        // Kept hidden until MatchTask.onPostExecute has set the adapter, so an empty or half-built
        // list is never shown.
        listView.setVisibility(View.GONE);
        counter = 0;
        // Without a contact id there is nothing to match, so the activity closes. finish() does
        // not return from onCreate, so the theming below still runs before the screen goes away.
        if(getIntent().getStringExtra("contact_id") != null){
            contactId = getIntent().getStringExtra("contact_id");
            if(accessToken == null) logIn();
            else requestFriends();
        }
        else{
            finish();
            Toast.makeText(ListOfFacebookFriend.this,"Sorry,Something went wrong!",Toast.LENGTH_SHORT).show();
        }
        titleText = (TextView)findViewById(R.id.title_text);
        backText = (TextView)findViewById(R.id.back_text);
        searchBox.setBackground(themeManager.getDrawableByName("search_box",resources));
        searchBox.setHintTextColor(themeManager.getColorByName("hint_search_text_color",resources));
        searchBox.setPadding(dpToPx(17), 0, 0, 0);
        titleText.setTextColor(themeManager.getColorByName("common_text_title",resources));
        backText.setTextColor(themeManager.getColorByName("common_text_title",resources));
        backText.setText(themeManager.getStringByName("back_text",resources));
        mainContainer = (LinearLayout)findViewById(R.id.maincontainer);
        // isDrawableName gives three outcomes. True means the theme's appbackground is a drawable,
        // false means it is a color, and null means it is neither.
        Boolean result = themeManager.isDrawableName("appbackground",resources);

        if(result != null){
            if(result == true)
                backgroundDrawable = themeManager.getDrawableByName("appbackground",resources);
            else backgroundColor = themeManager.getColorByName("appbackground",resources);
        }
        else{
            // -999 marks "no themed color", so the check further down falls back to the app's own
            // R.color.appbackground.
            backgroundColor = -999;
            backgroundDrawable = null;
        }
        if(backgroundDrawable != null) mainContainer.setBackground(backgroundDrawable);
        else
        if(backgroundColor != -999) mainContainer.setBackgroundColor(backgroundColor);
        else mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
        backText.setOnClickListener(new BackClickListener2(this));
    }

    private void logIn() {
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        // The login flow is started before the callback is registered. The result reaches
        // FacebookLoginCallback2 through callbackManager, which is created fresh on each login.
        loginManager.logInWithReadPermissions(ListOfFacebookFriend.this, Arrays.asList(
                "email", "user_photos", "public_profile", "user_friends"));
        loginManager.registerCallback(callbackManager, new FacebookLoginCallback2(this));
    }

    public  void requestFriends() {
        // A "me" request for the current token. The response arrives later, off this call, in
        // FriendsGraphCallback2.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new FriendsGraphCallback2(this));

        Bundle parameters = new Bundle();
        // Asks for both the invitable_friends and friends edges, each capped at 50000 entries,
        // with a 110x110 picture per friend plus its id and name parts.
        parameters.putString("fields", "invitable_friends.limit(50000){first_name,last_name,middle_name,name,picture.width(110).height(110),id},friends.limit(50000){first_name,last_name,middle_name,name,picture.width(110).height(110),id}");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Matches one contact against a friend list. Creating the object immediately starts MatchTask,
     * so it must be constructed on the main thread, as AsyncTask.execute requires.
     */
    class FriendMatcher {

        ArrayList<HashMap<String, String>> friends;
        ArrayList<HashMap<String, String>> matchedFriends;
        String contactId;
        /**
         * Outer-activity reference; the task code reaches activity state such as listView and
         * searchBox through the enclosing instance.
         */
        final ListOfFacebookFriend friendScreen = ListOfFacebookFriend.this;

        public FriendMatcher(ArrayList<HashMap<String, String>> friends) {
            this.contactId =  ListOfFacebookFriend.this.contactId;
            matchedFriends = new ArrayList<HashMap<String, String>>();
            this.friends = friends;

            new MatchTask().execute();
        }

        class MatchTask extends AsyncTask<Void, Void, Void>{
            final FriendMatcher matcher = FriendMatcher.this;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Uri contactURI = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                    Uri personUri = Uri.withAppendedPath(contactURI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);

                    // Contact's name in parts
                    String name;
                    String firstName, lastName;

                    // Only StructuredName rows are selected, so the first row carries the given,
                    // family and display names used below.
                    Cursor c = getContentResolver().query(personUri, null,
                            ContactsContract.Data.MIMETYPE + "=?",
                            new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);

                    //cursor contact name
                    if (c.moveToFirst()) {

                        int count = 0;

                        // Any of these columns may be null for a contact. Equality tests below
                        // then fail for that part rather than throwing, because the friend value
                        // is the receiver.
                        firstName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                        lastName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                        name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));

                        // Finding facebook friend names
                        for(int i = 0;i < friends.size(); i++){
                            // A friend entry missing facebook_name or first_name makes get return
                            // null. The call on it throws, ending the loop, and the catch below
                            // keeps only the matches added so far.
                            HashMap<String, String> friend = friends.get(i);

                            // For each one, check for strong matches
                            if(friend.get("facebook_name").equals(name)
                                    || (friend.get("first_name").equals(firstName) && friend.get("last_name").equals(lastName))){
                                if(count < 100) count = 0;
                                count = count + 100;

                                // Strong match: the Facebook name equals the display name, or
                                // first and last names both match. For contact "Ann Lee", a friend
                                // Ann/Lee is strong, while Ann/Park falls to the weak branch.
                                HashMap<String, String> match = new HashMap<String, String>();
                                match.put("ref", "strong");
                                match.put("facebook_name", friend.get("facebook_name"));
                                match.put("name", name);
                                match.put("contact_id", contactId);
                                match.put("image", friend.get("image"));
                                match.put("myId", friend.get("myId"));

                                matchedFriends.add(match);
                            }
                            // For this one, check for weak matches
                            else if(friend.get("first_name").equals(firstName)){

                                // Weak match: only the first name agrees. It is stored with the
                                // same fields as a strong match but tagged "weak".
                                HashMap<String, String> match = new HashMap<String, String>();
                                match.put("ref", "weak");
                                match.put("facebook_name", friend.get("facebook_name"));
                                match.put("name", name);
                                match.put("contact_id", contactId);
                                match.put("image", friend.get("image"));
                                match.put("myId", friend.get("myId"));
                                matchedFriends.add(match);
                            }
                        }
                    }
                    // Reached only when no exception occurs. If the loop throws, the cursor is
                    // left to the catch block's empty path.
                    c.close();
                }
                catch(Exception e){

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The adapter gets both the matches and the full friend list, plus the contact id.
                adapter = new FriendsListAdapter(ListOfFacebookFriend.this, matchedFriends, friends, contactId);
                listView.setAdapter(adapter);

                // The watcher is attached only here, so typing before matching ends has no
                // filtering effect.
                searchBox.addTextChangedListener(new SearchTextWatcher2(this));

                listView.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        }
    }
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts dp to pixels, rounding to the nearest pixel. 17 dp at density 1.5 gives 25.5 +
        // 0.5 = 26.0, so 26 px; at density 2.0 it gives 34.5, truncated to 34.
        int px = (int)(dp * (displayMetrics.density) + 0.5);
        return px;
    }
    @Override
    public void onBackPressed() {
        super .onBackPressed();
        // Applies the slide-out exit animation after super has started finishing the activity.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Steps run in order inside one try. If one throws (for example adapter is still null),
        // the remaining steps are skipped and the exception is ignored.
        try{
            themeManager.reset();
            themeManager = null;
            resources = null;
            mainContainer.setBackground(null);
            adapter.release();
        }catch(Exception ignored){}
    }
}
