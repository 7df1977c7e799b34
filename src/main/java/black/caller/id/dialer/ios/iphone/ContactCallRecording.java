/*
 * Shows the recorded calls for one contact, whose numbers arrive as the "all_number" list inside
 * the "numbers" bundle extra. The numbers are normalized and de-duplicated, then each is queried
 * through CallDatabaseHelper. Every non-empty result is wrapped in a RecordingCursorAdapter and
 * appended to one MergeAdapter, so the list shows one section per number. The header takes its
 * name and photo from the first number: a contacts lookup gives the name (or "Unknown") and either
 * a circular photo or a round letter avatar. Clicks are delegated to listener classes that receive
 * this activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.commonsware.cwac.merge.MergeAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ContactCallRecording extends Activity{

	//Activity Variables
	TextView titleText;
	TextView backText;
	TextView totalCallsText;
	TextView deleteAllText;
	ListView callListView;
	
	//Helper Classes
	ThemeManager themeHelper; 
	/**
	 * Joins the per-number cursor adapters into the single adapter given to callListView.
	 */
	MergeAdapter mergeAdapter;
	LinearLayout.LayoutParams listParams;
	CallDatabaseHelper callLogHelper;
	Resources res;
	
	//Objects
	Drawable callEndIcon;
	Drawable callIcon;
	Drawable incomingIcon;
	View view1, view2Wrapper;
	TextView contactNameText;
	ImageView contactImage;
	Drawable defaultIcon = null;
	
	//Adapters
	SimpleCursorAdapter callLogAdapter;

	//Array Lists
	ArrayList<String> numbers;
	
	//Colors
	int inOutTextColor;
	int dividerColor;
	
	//Layouts
	LinearLayout backLayout;
	LinearLayout headerLayout;
	LinearLayout staticLayout;
	
	//Strings
	String contactName;
	
	//Boolean
    Boolean hasCalls = false, hasNumbers = false;
    
    //Integers
    int zeroValue = 0;
    
    //ImageViews
    ImageView backArrow;
    
    //TextViews
    TextView listLayoutText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_all_call_history);

		titleText = (TextView)findViewById(R.id.title_text);
		backText = (TextView)findViewById(R.id.back);
		totalCallsText = (TextView)findViewById(R.id.totalCalls);
		deleteAllText = (TextView)findViewById(R.id.deleteAll);
		
		totalCallsText.setVisibility(View.GONE);

        themeHelper = new ThemeManager(this);
        res = themeHelper.getResources();
        
		callListView = (ListView)findViewById(R.id.listview);

		// Must come after the ThemeManager setup above, since setupBackground reads themeHelper
		// and res.
		setupBackground();
		
		callEndIcon = themeHelper.getDrawableByName("callend", res);
		incomingIcon = themeHelper.getDrawableByName("callincomingicon", res);
		callIcon = themeHelper.getDrawableByName("callicon", res);
		
		inOutTextColor = themeHelper.getColorByName("in_out_text_list", res);
		dividerColor = themeHelper.getColorByName("divider_color", res);
		
		contactImage = (ImageView)findViewById(R.id.contact_image);		
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		backArrow = (ImageView)findViewById(R.id.backArrow);
		
		headerLayout = (LinearLayout)findViewById(R.id.lin1);
		staticLayout = (LinearLayout)findViewById(R.id.static_lay);
		
		listLayoutText = (TextView)findViewById(R.id.listLayout);
		
		staticLayout.setBackgroundColor(themeHelper.getColorByName("collaps_toolbar_background", res));
		headerLayout.setBackgroundColor(themeHelper.getColorByName("collaps_toolbar_background", res));
		backArrow.setImageDrawable(themeHelper.getDrawableByName("arrowback", res));

		titleText.setText(themeHelper.getStringByName("call_recordings", res));
		titleText.setTextColor(themeHelper.getColorByName("detail_text_color", res));

		deleteAllText.setText(themeHelper.getStringByName("clear_text", res));
		deleteAllText.setTextColor(themeHelper.getColorByName("detail_text_color", res));
		
		contactNameText = (TextView)findViewById(R.id.contactName);
		contactNameText.setTextColor(themeHelper.getColorByName("detail_text_color", res));
		backLayout.setOnClickListener(new RecordingLongPressClickListener(this));
		
		backText.setTextColor(themeHelper.getColorByName("detail_text_color", res));
		backText.setOnClickListener(new RecordingBackClickListener(this));
		
		Intent callHistoryIntent = getIntent();
		callLogHelper = new CallDatabaseHelper(this);		
		// from and to are paired by position and must stay the same length. The record date-time
		// column feeds both R.id.name and R.id.date, and the record id feeds R.id.info_image; the
		// view binder renders each one.
		String[] from = new String[]{callLogHelper.callTypeColumn,callLogHelper.recordNumberColumn,callLogHelper.recordDateTimeColumn,callLogHelper.recordDateTimeColumn, callLogHelper.recordIdColumn};
		int[] to = new int[]{R.id.calltype,R.id.number,R.id.name,R.id.date, R.id.info_image};
		mergeAdapter = new MergeAdapter();
		listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		listParams.gravity = Gravity.CENTER;
		
		//Binds call record fields to the list item views
		CallRecordingViewBinder cursorViewBinder = new CallRecordingViewBinder(this);
		
		if(callHistoryIntent != null){
			
			Bundle b = callHistoryIntent.getBundleExtra("numbers");
			numbers = b.getStringArrayList("all_number");
			// Normalizing first keeps two spellings of one number, such as "+1 555-0100" and
			// "+15550100", from producing two identical sections.
			numbers = uniqueNumbers(numbers);
			
	    	for(int i = 0; i< numbers.size(); i++){

				String currentNumber = numbers.get(i);

				Cursor c = callLogHelper.queryCallRecordsByNumber(currentNumber);

				// An adapter is built for every number, but only those whose cursor has rows are
				// added, so numbers without recordings leave no empty section.
				callLogAdapter = new RecordingCursorAdapter(this, this, R.layout.recent_fragment, c, from, to, 0, currentNumber);
				
		    	if(c.getCount() > 0){
			    	callLogAdapter.setViewBinder(cursorViewBinder);
			    	mergeAdapter.addAdapter(callLogAdapter);
		    	}
			}
		}
		
		//Apply Tint to Divider
		tintView(view1, R.id.view1);
		tintView(view2Wrapper, R.id.view2);
		
		// The header describes only the first normalized number; the other numbers contribute list
		// sections only.
		contactName = lookupContactName(this, numbers.get(0));
		
		if(contactName==null){
			contactName = "Unknown";
		}
		
		contactNameText.setText(contactName);
		
		try{
			// When no contact matches the number, lookupContactId hands back a random id. Any
			// exception in this block, such as a missing display photo, falls through to the
			// letter avatar.
			Bitmap newPhoto = loadContactPhoto(Long.parseLong(lookupContactId(numbers.get(0))));
			
			
			Bitmap b = new CircleBitmapTransform().transform(newPhoto);
			
			contactImage.setImageBitmap(b);
		}catch(Exception e){
		      // The "Unknown" default keeps contactName non-null here, so the avatar letter is its
		      // first character, e.g. "U" for "Unknown". toUpperCase in the config capitalizes it.
		      String profileName = contactName != null ? contactName.substring(0, 1) : "U";
	          /**
	           * Generate a round shape drawable based on profile name and color
	           */
	          TextDrawable drawable = TextDrawable.builder()
	                  .beginConfig()
	                  .textColor(themeHelper.getColorByName("text_drawable_text", res))
	                  .toUpperCase()
	                  .endConfig()
	                  .buildRound(profileName, themeHelper.getColorByName("text_drawable_background", res));
	          contactImage.setImageDrawable(drawable);
		}
		callListView.setAdapter(mergeAdapter);
		deleteAllText.setOnClickListener(new DeleteAllClickListener(this));
		
		callListView.setOnItemClickListener(new RecordingItemClickListener(this));
		
		// The merged count is zero when no number had recordings, and the empty-state text is then
		// shown.
		if(callListView.getCount()==0){
			listLayoutText.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try{
			themeHelper.reset();
			themeHelper = null;
			res = null;
			
			contactImage.setImageBitmap(null);
			backArrow.setImageBitmap(null);
			
			callListView.setAdapter(null);
		}catch(Exception e){}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
	}
	
    /**
     * Convert the given dps into px
     *
     * @param dp The value in dp
     *
     * @return int The converted value
     */
    public int dpToPx(float dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5 px, and 10 dp at density 2 gives 20.5, truncated to
        // 20.
        float scale = getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5);

        return px;
    }
	
	/**
	 * Returns an arrayList of Unique Phone numbers for showing call
	 * history in each individual list
	 * 
	 * @param arrayContainingNumbers
	 * @return Unique Phone numbers ArrayList
	 */
    public ArrayList<String> uniqueNumbers(ArrayList<String> arrayContainingNumbers){
    	
    	// Keeps first-seen order. Spaces are removed, then stripSeparators drops the remaining
    	// non-dialable characters, so "+1 555-0100" becomes "+15550100". A later entry that
    	// normalizes to the same string is skipped, and an empty input gives an empty list.
    	ArrayList<String> temp = new ArrayList<String>();
    	
    	for(int i = 0; i < arrayContainingNumbers.size(); i++){
        	
    		String currentNumber = arrayContainingNumbers.get(i).replace(" ", "");
    		String trimmedNumber = PhoneNumberUtils.stripSeparators(currentNumber);
        		
    		if(!temp.contains(trimmedNumber)){
    			temp.add(trimmedNumber);
        	}
        }
    	
    	return temp;
    }
    
    /**
     * Apply tint to given view
     * 
     * @param view
     * @param id
     */
	public void tintView(View view, int id){
		// Only the id matters: the divider is looked up here and given dividerColor, and the view
		// argument is replaced before use.
		view = findViewById(id);
		view.setBackgroundColor(dividerColor);
	}
	
	public String formatCallDate(long l){
		// Formats epoch milliseconds in the device's default time zone as day, short month name,
		// four-digit year and a 12-hour clock with no AM/PM marker.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(l);
		return DateFormat.format("dd-MMM-yyyy hh:mm", c).toString();
	}	
	
	String lookupContactId(String  phoneNumber) {
	    // Queries PhoneLookup for the encoded number and keeps the _ID of the last matching row.
	    // If no row matches, the starting random int is returned. The result is a decimal string
	    // that onCreate parses back with Long.parseLong.
	    String number = Uri.encode(phoneNumber);
	    int phoneContactID = new Random().nextInt();    
	    Cursor contactLookupCursor = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, number),
	    new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID }, null, null, null);
	    while (contactLookupCursor.moveToNext()) {
	        phoneContactID = contactLookupCursor.getInt(contactLookupCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
	    }
	    contactLookupCursor.close();
	    return ""+phoneContactID;
	}
	
	private Bitmap loadContactPhoto(Long id) throws IOException {

		// Appends the id and the display-photo segment to the contacts URI and decodes the
		// full-size photo. Decoding throws an IOException when nothing is stored there, which
		// onCreate catches.
		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);

		Uri photoUri = Uri.withAppendedPath(contact, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

		Bitmap b = null;

		b = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);

		return b;
	}
	
	private String lookupContactName(Context context, String number){
		// Returns the DISPLAY_NAME of the first PhoneLookup row for the number. It returns null
		// when the cursor is null or empty, and onCreate replaces that null with "Unknown".
		String name = null;

		String[] projection = new String[] {
				ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.PhoneLookup.NUMBER
		};

		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));

		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
		}

		return name;
	}
	
	private void setupBackground(){
		// Loads the banner ad, then applies the theme's "appbackground" to the root layout. It
		// uses a drawable if the theme marks that name as one, or a theme color if it marks it as
		// a color. When isDrawableName returns null, the -999 sentinel selects the app's own
		// appbackground color.
		AdView adView1 = (AdView) this.findViewById(R.id.banner_wrapper);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.addTestDevice(getResources().getString(R.string.deviceid))
		.build(); 
		adView1.loadAd(adRequest);
		
		Drawable mFrontDrawable = null;
		int backgroundcolor = 0;
		
		Boolean isDrawableBackground = themeHelper.isDrawableName("appbackground", res);
		LinearLayout mainlayout = (LinearLayout) findViewById(R.id.contact_detail_backgroung);
		if(isDrawableBackground!=null){
			if(isDrawableBackground){
				mFrontDrawable = themeHelper.getDrawableByName("appbackground", res);
			}else{
				backgroundcolor = themeHelper.getColorByName("appbackground", res);			}
		}else{
			backgroundcolor=-999;
			mFrontDrawable = null;
		}
		
		if(mFrontDrawable!=null){
			mainlayout.setBackground(mFrontDrawable);
		}else if(backgroundcolor!=-999){
			mainlayout.setBackgroundColor(backgroundcolor);
		}else{
			mainlayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
		}
	}
}
