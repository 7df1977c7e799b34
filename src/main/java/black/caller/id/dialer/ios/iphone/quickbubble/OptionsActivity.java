/*
 * Displays the bubble's pop-up menu of tools for calculator, calendar, note and call recording,
 * each wired to its own listener that receives this activity. The static instance and isVisible
 * fields let ChatHeadService close this screen or start a new one; isVisible becomes true in
 * onCreate and onResume and false in onPause and onDestroy. The intent's "animation" extra picks
 * the slide direction for both entry and exit, and its "number" extra goes to the recording and
 * note listeners.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import black.caller.id.dialer.ios.iphone.CallRecordService;
import black.caller.id.dialer.ios.iphone.R;
import black.caller.id.dialer.ios.iphone.ThemeManager;

public class OptionsActivity extends android.support.v4.app.FragmentActivity {

	/**
	 * Last created instance, read and cleared by ChatHeadService.openOptions.
	 */
	public static Activity instance;
    ImageView calendarButton;
	ImageView calcButton;
	ImageView noteButton;
	ImageView recordingButton;
	Boolean animateFromLeft;
	LinearLayout screenRemove1Layout;
	LinearLayout screenRemove2Layout;
	Intent callRecordIntent;
	ThemeManager iconHelper;
	Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);
		setContentView(R.layout.bubble_popup);
        instance = this;
        isVisible = true;

		calcButton = (ImageView) findViewById(R.id.calc);
		calendarButton = (ImageView) findViewById(R.id.calender);
		noteButton = (ImageView) findViewById(R.id.note);
		recordingButton = (ImageView) findViewById(R.id.recording);

        iconHelper = new ThemeManager(this);
        resources = iconHelper.getResources();

        noteButton.setImageDrawable(iconHelper.getDrawableByName("note", resources));
        calendarButton.setImageDrawable(iconHelper.getDrawableByName("calender", resources));
        calcButton.setImageDrawable(iconHelper.getDrawableByName("calc", resources));

		// Defaults to sliding in from the left when the extra is missing.
		animateFromLeft = getIntent().getBooleanExtra("animation", true);
        final String phoneNumber = getIntent().getStringExtra("number");
        // The string "null" means no number, so note taking is hidden.
        if (phoneNumber.equals("null")) {
            noteButton.setVisibility(View.GONE);
        }
		if (animateFromLeft) {
			overridePendingTransition(R.anim.slide_from_left,R.anim.hold);
		} else {
			overridePendingTransition(R.anim.slide_from_right,R.anim.hold);
		}

		screenRemove1Layout = (LinearLayout) findViewById(R.id.screenRemove1);
		screenRemove2Layout = (LinearLayout) findViewById(R.id.screenRemove2);

        //Options button on click actions
		screenRemove1Layout.setOnClickListener(new OptionsBackButtonListener(this));

		screenRemove2Layout.setOnClickListener(new OptionsCloseListener(this));

		calcButton.setOnClickListener(new CalculatorLaunchListener(this));

        callRecordIntent = new Intent(OptionsActivity.this, CallRecordService.class);
		//Call Recording button
		recordingButton.setOnClickListener(new CallRecordToggleListener(this, phoneNumber));

		calendarButton.setOnClickListener(new CalendarLaunchListener(this));

		noteButton.setOnClickListener(new TakeNoteListener(this, phoneNumber));
	}


    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// The exit direction mirrors the entry: pushed out to the left or slid out to the right.
		if (animateFromLeft) {
			overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		} else {
			overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		}
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
        isVisible = true;
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();

        // isVisible is cleared first, so a failure later in the cleanup still leaves it false.
        try {
            isVisible = false;
            iconHelper.reset();
            iconHelper = null;
            resources = null;
            calcButton.setImageBitmap(null);
            calendarButton.setImageBitmap(null);
            noteButton.setImageBitmap(null);
            recordingButton.setImageBitmap(null);

        } catch (Exception e) {
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
        isVisible = false;
	}

    /**
     * Scans all running services, with Integer.MAX_VALUE as the list limit, and matches by fully
     * qualified class name.
     */
    final boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(
                ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }
    /**
     * Static so ChatHeadService can check it without a reference to this activity.
     */
    public static boolean isVisible = false;
}
