/*
 * Lists the contact VCF exports stored by CallDatabaseHelper and starts new ones. onCreate queries
 * the export records once and binds each row's export time and contact count through
 * VcfCursorAdapter and VcfViewBinder. It also wires add, back, item-click and long-click
 * listeners, which receive this activity. exportVcf runs ExportContactsVcfTask with a progress
 * dialog. Colors, texts, the arrow icon and the background come from ThemeManager, and onDestroy
 * closes the helper and resets the theme.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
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

public class CreateAllContactVcf extends Activity {

	TextView addVcfText;
	TextView titleText;
	TextView backButton, vcfNameText, countText;

	ListView vcfFilesList;

	int textColor;
	ImageView backArrow;
	View view1, view2;

	ThemeManager themeHelper;
	Resources resources;
	LinearLayout backLayout, mainBackground;

	int dividerColor;

	CallDatabaseHelper contactHelper;

	SimpleCursorAdapter vcfAdapter;
	Cursor cursor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_all_contact_vcf);

		contactHelper = new CallDatabaseHelper(getApplicationContext());

		addVcfText = (TextView) findViewById(R.id.add_vcf);
		titleText = (TextView) findViewById(R.id.title_text);
		backButton = (TextView) findViewById(R.id.backButton);
		vcfNameText = (TextView) findViewById(R.id.vcf_name_text);
		countText = (TextView) findViewById(R.id.count_text);
		backArrow = (ImageView) findViewById(R.id.back_arrow);

		vcfFilesList = (ListView) findViewById(R.id.vcf_files);
		
		backLayout = (LinearLayout) findViewById(R.id.back);

		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);

		themeHelper = new ThemeManager(this);
		resources = themeHelper.getResources();

		dividerColor = themeHelper.getColorByName("divider_color", resources);
		textColor = themeHelper.getColorByName("common_text_color", resources);

		addVcfText.setTextColor(themeHelper.getColorByName("common_text_title", resources));
		addVcfText.setText(themeHelper.getStringByName("export", resources));

		titleText.setTextColor(themeHelper.getColorByName("common_text_title", resources));
		titleText.setText(themeHelper.getStringByName("export_vcf", resources));

		backButton.setTextColor(themeHelper.getColorByName("common_text_title", resources));

		vcfNameText.setTextColor(textColor);
		countText.setTextColor(textColor);

		backArrow.setImageDrawable(themeHelper.getDrawableByName("arrowback", resources));

		view1.setBackgroundColor(dividerColor);
		view2.setBackgroundColor(dividerColor);

		// Paired by position with the target ids in the adapter call below: export time goes to
		// R.id.vcf_name and contact count to R.id.count_text.
		String[] from = new String[]{contactHelper.exportTimeColumn, contactHelper.contactCountColumn};

		addVcfText.setOnClickListener(new CreateVcfClickListener(this));

		//Query Contacts VCF
		cursor = contactHelper.queryContactsVcfs();

		backLayout.setOnClickListener(new BackPressClickListener(this));

		//Create an adapter
		vcfAdapter = new VcfCursorAdapter(this, this, R.layout.vcf_single_view, cursor, from, new int[] {R.id.vcf_name, R.id.count_text}, 0);
		
		VcfViewBinder vcfViewBinder = new VcfViewBinder(this);
		
		vcfAdapter.setViewBinder(vcfViewBinder);

		//Set Adapter to the ListView
		vcfFilesList.setAdapter(vcfAdapter);

		// The list is hidden when no export exists; this is decided once, from the cursor queried
		// in onCreate.
		if(cursor.getCount() == 0)
			vcfFilesList.setVisibility(View.GONE);

		vcfFilesList.setOnItemClickListener(new VcfItemClickListener(this));
		vcfFilesList.setOnItemLongClickListener(new VcfItemLongClickListener(this));
		
		Boolean isDrawableBackground = themeHelper.isDrawableName("appbackground", resources);
		int backgroundColor = 0;
		Drawable backgroundDrawable = null;

		mainBackground = (LinearLayout) findViewById(R.id.mainbackground);
		
		// isDrawableName has three outcomes: true selects the "appbackground" drawable and false
		// its theme color. null sets the -999 sentinel, which falls back to the app's own
		// appbackground color.
		if(isDrawableBackground!=null){
			if(isDrawableBackground){
				backgroundDrawable = themeHelper.getDrawableByName("appbackground", resources);
			}
			else
			{
				backgroundColor = themeHelper.getColorByName("appbackground", resources);
			}
		}
		else
		{
			backgroundColor=-999;
		}
		
		if(backgroundDrawable!=null){
			mainBackground.setBackground(backgroundDrawable);
		}
		else if(backgroundColor!=-999)
		{
			mainBackground.setBackgroundColor(backgroundColor);
		}
		else
		{
			mainBackground.setBackgroundColor(getResources().getColor(R.color.appbackground));
		}

		AdView adView = (AdView) findViewById(R.id.banner_wrapper);
		adView.loadAd(new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.addTestDevice(getResources().getString(R.string.deviceid))
		.build());
	}
	
	final void exportVcf(){
		// show() is not called here; the dialog is handed to the task together with this activity
		// before execute().
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Please Wait..");
		progressDialog.setMessage("Creating VCF file ...");
		ExportContactsVcfTask vcfTask = new ExportContactsVcfTask(CreateAllContactVcf.this, progressDialog);
		vcfTask.execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Detaches the list adapter before closing the helper's database, and swallows any
		// exception so teardown itself never throws.
		try{
			mainBackground.setBackground(null);
			backArrow.setImageBitmap(null);
			vcfFilesList.setAdapter(null);
			contactHelper.close();
			themeHelper.reset();
			themeHelper = null;
			resources = null;
			vcfAdapter = null;
			backArrow = null;
		}catch(Exception e){}
	}
}
