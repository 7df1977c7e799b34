/*
 * Lists the CSV exports stored for one phone number, passed in through the intent extra "number",
 * and offers an export for that number. It reuses the call_history_csv layout and the same theme
 * and background setup as the all-calls screen. Its data comes from querySingleCallLogCsvByNumber,
 * and it uses its own set of adapter, binder and listener classes. It has no onBackPressed
 * override, so the back key uses the default transition. Cursor, helper and theme manager live
 * from onCreate until onDestroy.
 */
package black.caller.id.dialer.ios.iphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CreateSingleCallHistoryCSV extends Activity
{
	ListView csvFilesList;
	Cursor cursor;
	CallDatabaseHelper callHistoryHelper;
	TextView titleText, backButton, addCsvButton, rangeText;
	ImageView backArrow, incomingImage, outgoingImage, missedImage;
	View dividerTop, dividerBottom;
	SimpleCursorAdapter adapter;
	
	Calendar todayCalendar, rangeCalendar, selectedCalendar;
	int dayOfMonth, month, year;
	boolean flagOne = false, flagTwo = false;
	LinearLayout backLayout,mainBackgroundLayout;
	ThemeManager themeHelper;
	Resources resources;
	int dividerColor,commonTextColor;
	/**
	 * Set once in onCreate from the launching intent and used only for the cursor query here.
	 */
	String phoneNumber=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_history_csv);
		callHistoryHelper=new CallDatabaseHelper(getApplicationContext());
		// getStringExtra returns null when the caller supplied no "number" extra, and that null is
		// passed unchanged to querySingleCallLogCsvByNumber.
		phoneNumber=getIntent().getStringExtra("number");
		addCsvButton=(TextView) findViewById(R.id.add_csv);
		titleText=(TextView) findViewById(R.id.title_text);
		backButton=(TextView) findViewById(R.id.backButton);
		backArrow=(ImageView) findViewById(R.id.back_arrow);
		incomingImage=(ImageView) findViewById(R.id.incoming_img);
		outgoingImage=(ImageView) findViewById(R.id.outgoing_img);
		missedImage=(ImageView) findViewById(R.id.missed_img);
		dividerTop=findViewById(R.id.view1);
		dividerBottom=findViewById(R.id.view2);
		csvFilesList=(ListView) findViewById(R.id.csv_files);
		backLayout=(LinearLayout) findViewById(R.id.back);
		rangeText=(TextView) findViewById(R.id.range_txt);
		themeHelper=new ThemeManager(this);
		resources=themeHelper.getResources();
		dividerColor=themeHelper.getColorByName("divider_color", resources);
		commonTextColor=themeHelper.getColorByName("common_text_color", resources);
		addCsvButton.setTextColor(themeHelper.getColorByName("common_text_title", resources));
		addCsvButton.setText(themeHelper.getStringByName("export", resources));
		titleText.setTextColor(themeHelper.getColorByName("common_text_title", resources));
		titleText.setText(themeHelper.getStringByName("log_files", resources));
		backButton.setTextColor(themeHelper.getColorByName("common_text_title", resources));
		rangeText.setTextColor(commonTextColor);
		backArrow.setImageDrawable(themeHelper.getDrawableByName("arrowback", resources));
		incomingImage.setImageDrawable(themeHelper.getDrawableByName("callincomingicon", resources));
		outgoingImage.setImageDrawable(themeHelper.getDrawableByName("callicon", resources));
		missedImage.setImageDrawable(themeHelper.getDrawableByName("callend", resources));
		dividerTop.setBackgroundColor(dividerColor);
		dividerBottom.setBackgroundColor(dividerColor);
		todayCalendar = Calendar.getInstance();
		year = todayCalendar.get(Calendar.YEAR);
		month = todayCalendar.get(Calendar.MONTH);
		dayOfMonth = todayCalendar.get(Calendar.DAY_OF_MONTH);
		selectedCalendar = Calendar.getInstance();
		rangeCalendar=Calendar.getInstance();
		// Sets the day to midnight to the second; milliseconds keep the value from getInstance.
		selectedCalendar.set(year, month, dayOfMonth, 0, 0, 0);
		addCsvButton.setOnClickListener(new SingleCallHistoryExportClickListener(this));
		//querying from csv logs table
		cursor = callHistoryHelper.querySingleCallLogCsvByNumber(phoneNumber);
		// The columns match the view ids by position: fromDateColumn goes to s_date_to_e_date, and
		// the three csvNo count columns go to the incoming, outgoing and missed text views.
		String[] from = new String[]
				{callHistoryHelper.fromDateColumn, callHistoryHelper.csvNoIncomingColumn, callHistoryHelper.csvNoOutgoingColumn,callHistoryHelper.csvNoMissedColumn};
		int[] to = new int[] 
				{R.id.s_date_to_e_date, R.id.incoming_text, R.id.outgoing_text, R.id.missed_text };
		backLayout.setOnClickListener(new SingleCallHistoryBackClickListener(this));
		adapter = new SingleCallHistoryCursorAdapter(this, CreateSingleCallHistoryCSV.this,
				R.layout.csv_single_view, cursor, from, to, 0);
		// The formatter gives a two-digit day, an abbreviated month and a four-digit year, and
		// CallHistoryViewBinder2 receives it.
		@SuppressLint("SimpleDateFormat") SimpleDateFormat sdFormat=new SimpleDateFormat("dd-MMM yyyy");
		adapter.setViewBinder(new CallHistoryViewBinder2(this, sdFormat));
		csvFilesList.setAdapter(adapter);
		// With no rows for this number the list is hidden, and the class never shows it again.
		if(cursor.getCount()==0)
		{
			csvFilesList.setVisibility(View.GONE);
		}
		csvFilesList.setOnItemClickListener(new SingleHistoryItemClickListener(this));
		csvFilesList.setOnItemLongClickListener(new CallLogLongClickListener2(this));
		// null selects the -999 marker, which leads to the packaged R.color.appbackground. true
		// loads the theme drawable, and false loads the theme colour.
		Boolean isPresent=themeHelper.isDrawableName("appbackground", resources);
		Drawable backgroundDrawable=null;
		 int backgroundColor=0;
		 mainBackgroundLayout=(LinearLayout) findViewById(R.id.mainbackground);
		 if(isPresent!=null)
			{
				if(isPresent)
				{
					backgroundDrawable=themeHelper.getDrawableByName("appbackground", resources);
				}
				else
				{
					backgroundColor=themeHelper.getColorByName("appbackground", resources);
				}
			}
		 else
			{
				backgroundColor=-999;
			}
		
		if(backgroundDrawable!=null)
		{
			mainBackgroundLayout.setBackground(backgroundDrawable);
		}
		else
		{
			// Any colour that comes out as -999, including a theme colour with that int value,
			// falls through to the packaged colour.
			if(backgroundColor!=-999)
			{
				mainBackgroundLayout.setBackgroundColor(backgroundColor);
			}
			else
			{
				mainBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
			}
		}
		AdView mAdView_banner = (AdView) findViewById(R.id.banner_wrapper);
		AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		    .addTestDevice(
			    getResources().getString(R.string.deviceid)).build();
		mAdView_banner.loadAd(adRequest);
	}
	public void showStartDatePicker()
	{
		DatePickerDialog startDate = null;
		// Uses the previous month unless the month index is 0. For example, index 3 opens the
		// picker at index 2, with today's year and day unchanged.
		startDate = new DatePickerDialog(this, new StartDateSetListener2(this), year, (month == 0) ? month
				: month - 1, dayOfMonth);
		startDate.setMessage("Set Start Date");
		startDate.show();
	}
	
	public void showEndDatePicker()
	{
		DatePickerDialog endDate = null;
		// Opens at the date captured in onCreate, even if the activity has stayed open past
		// midnight.
		endDate = new DatePickerDialog(this, new EndDateSetListener2(this), year, month, dayOfMonth);
		endDate.setMessage("Set End Date");
		endDate.show();
	}

	
	final void exportCsv()
	{
		
		// Configured but not shown here; ExportCsvTask receives it together with this activity.
		ProgressDialog progressDialog = new ProgressDialog(CreateSingleCallHistoryCSV.this);
		progressDialog.setTitle("Please Wait..");
		progressDialog.setMessage("Creating CSV file ...");
	 new ExportCsvTask(this, progressDialog).execute();
	
	}

	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The order matters: clearing the list adapter comes before closing the cursor. Any
		// exception ends the sequence silently.
		try
		{
			mainBackgroundLayout.setBackground(null);
			incomingImage.setImageBitmap(null);
			outgoingImage.setImageBitmap(null);
			missedImage.setImageBitmap(null);
			csvFilesList.setAdapter(null);
			callHistoryHelper.close();
			cursor.close();
			themeHelper.reset();
			themeHelper=null;
			resources=null;
			adapter=null;
		}
		catch(Exception e)
		{
			
		}
		
	}	
	
}
