/*
 * Lists saved call-log CSV exports and lets the user start a new export. onCreate styles the
 * screen through ThemeManager, then opens a cursor from queryCallLogCsvs and binds it to the list
 * through a cursor adapter and a view binder that is given a date formatter. The click listeners
 * each receive this activity, and showStartDatePicker, showEndDatePicker and exportCsv are not
 * called inside the class. The cursor, the database helper and the theme manager are created in
 * onCreate and released together in onDestroy.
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

public class CreateCallHistoryCSV extends Activity
{
	ListView csvFilesList;
	Cursor cursor;
	CallDatabaseHelper callHistoryHelper;
	TextView titleText, backButton, addCsvButton, rangeText;
	ImageView backArrow, incomingImage, outgoingImage, missedImage;
	View dividerTop, dividerBottom;
	SimpleCursorAdapter adapter;
	
	Calendar todayCalendar, rangeCalendar, selectedCalendar;
	/**
	 * Today's date, taken once in onCreate. The month is zero-based, as Calendar.MONTH returns it,
	 * and both date pickers open from these values.
	 */
	int dayOfMonth, month, year;
	boolean flagOne = false, flagTwo = false;
	LinearLayout backLayout,mainBackgroundLayout;
	ThemeManager themeHelper;
	Resources resources;
	int dividerColor,commonTextColor;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_history_csv);
		callHistoryHelper=new CallDatabaseHelper(getApplicationContext());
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
		// Every theme look-up below takes this Resources object, so it must be set before the
		// first getColorByName, getStringByName or getDrawableByName call.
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
		// Calendar.set with six fields zeroes hour, minute and second but leaves MILLISECOND at
		// whatever getInstance gave it.
		selectedCalendar.set(year, month, dayOfMonth, 0, 0, 0);
		addCsvButton.setOnClickListener(new CallHistoryExportClickListener(this));
		//querying from csv logs table
		cursor=callHistoryHelper.queryCallLogCsvs();
		// from and to pair by index: the start-date column fills s_date_to_e_date, and the
		// incoming, outgoing and missed counts fill the next three views.
		String[] from = new String[]
				{ callHistoryHelper.startDateColumn,callHistoryHelper.incomingNoColumn, callHistoryHelper.outgoingNoColumn,callHistoryHelper.missedNoColumn};
		backLayout.setOnClickListener(new CallHistoryBackClickListener(this));
		int[] to = new int[] 
				{ R.id.s_date_to_e_date, R.id.incoming_text, R.id.outgoing_text, R.id.missed_text };
		adapter = new CallHistoryCursorAdapter(this, CreateCallHistoryCSV.this,
				R.layout.csv_single_view, cursor, from, to, 0);
		// The pattern gives a two-digit day, a short month name and a four-digit year in the
		// default locale. SuppressLint silences the lint warning about the missing explicit
		// locale.
		@SuppressLint("SimpleDateFormat") SimpleDateFormat sdFormat=new SimpleDateFormat("dd-MMM yyyy");
		adapter.setViewBinder(new CallHistoryViewBinder(this, sdFormat));
		csvFilesList.setAdapter(adapter);
		// An empty result hides the list, and nothing in this class makes it visible again.
		if(cursor.getCount()==0)
		{
			csvFilesList.setVisibility(View.GONE);
		}
		csvFilesList.setOnItemClickListener(new HistoryItemClickListener(this));
		csvFilesList.setOnItemLongClickListener(new CallHistoryItemLongClickListener(this));
		// isPresent has three states: true uses the theme drawable named appbackground, false uses
		// the theme colour of that name, and null sets the -999 marker so the app's own
		// R.color.appbackground is used.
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
		
		// A drawable takes precedence over any colour. A theme colour whose int value is -999
		// cannot be told apart from the marker, so it also falls back to R.color.appbackground.
		if(backgroundDrawable!=null)
		{
			mainBackgroundLayout.setBackground(backgroundDrawable);
		}
		else
		{
			if(backgroundColor!=-999)
			{
				mainBackgroundLayout.setBackgroundColor(backgroundColor);
			}
			else
			{
				mainBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
			}
		}
		// The request registers two test devices, the second read from R.string.deviceid, before
		// loadAd fills the banner.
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
		// Opens one month before the current month except in January (index 0), where it stays
		// put. For example, month index 5 opens at index 4 with the same year and day.
		startDate = new DatePickerDialog(this, new StartDateSetListener(this), year, (month == 0) ? month
				: month - 1, dayOfMonth);
		startDate.setMessage("Set Start Date");
		startDate.show();
	}
	
	public void showEndDatePicker()
	{
		DatePickerDialog endDate = null;
		endDate = new DatePickerDialog(this, new EndDateSetListener(this), year, month, dayOfMonth);
		endDate.setMessage("Set End Date");
		endDate.show();
	}

	
	final void exportCsv()
	{
		
		// The dialog is configured here but not shown; it goes to ExportCallHistoryCsvTask
		// together with this activity.
		ProgressDialog progressDialog = new ProgressDialog(CreateCallHistoryCSV.this);
		progressDialog.setTitle("Please Wait..");
		progressDialog.setMessage("Creating CSV file ...");
	 new ExportCallHistoryCsvTask(this, progressDialog).execute();
	
	}

	
	@Override
	protected void onResume()
	{
		super.onResume();
		
	}
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		
		
		// Runs after super.onBackPressed, so leaving uses the hold animation for the screen coming
		// in and the slide-out-right animation for this one.
		overridePendingTransition(R.anim.hold,
				R.anim.myslideoutright);
		
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// All release steps share one try, so any exception skips the remaining steps and is
		// swallowed. An example is a null field left by an onCreate that stopped early.
		try
		{
			mainBackgroundLayout.setBackground(null);
			incomingImage.setImageBitmap(null);
			outgoingImage.setImageBitmap(null);
			missedImage.setImageBitmap(null);
			// The adapter is detached before the cursor is closed two steps later, so the list
			// never reads a closed cursor.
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
