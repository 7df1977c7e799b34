/*
 * Shows a themed read-me screen. onCreate inflates the layout, then looks up the background,
 * divider color, text colors and strings by name through a ThemeManager and its Resources, and
 * gives the back label a ReadmeCloseListener. A back press finishes the screen with a custom exit
 * animation, and onDestroy resets the ThemeManager and drops the view references.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Readme extends Activity {

	
	ThemeManager themeHelper;
	Resources resources;
	
	TextView titleText;
	TextView noteText;
	TextView backButton;
	
	LinearLayout mainContainer;
	
    int backgroundColor;
	Drawable backgroundDrawable;
	
	View dividerView;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.readme);

		themeHelper = new ThemeManager(this);
		resources = themeHelper.getResources();
		mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
		
		// isDrawable has three states: true means the theme has an "appbackground" drawable, false
		// means it is a color, and null means the theme has no such entry.
		Boolean isDrawable = themeHelper.isDrawableName("appbackground", resources);
		
		// -999 marks that the theme supplies no background
		if ( isDrawable != null ){
			if ( isDrawable ){
				backgroundDrawable = themeHelper.getDrawableByName("appbackground", resources);
			}else{
				backgroundColor = themeHelper.getColorByName("appbackground", resources);
			}
		}else{
			backgroundColor = -999;
			backgroundDrawable = null;
		}
		
		// The background is chosen in this order: the theme drawable, then the theme color, then
		// the app's own appbackground color resource.
		if ( backgroundDrawable != null ){
			mainContainer.setBackground(backgroundDrawable);
		}else if( backgroundColor != -999 ){
			mainContainer.setBackgroundColor(backgroundColor);
		}else{
			mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
		}
		
		dividerView = findViewById(R.id.view1);
		dividerView.setBackgroundColor(themeHelper.getColorByName("divider_color", resources));
		
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setTextColor(themeHelper.getColorByName("common_text_title", resources));
		
		titleText.setText(themeHelper.getStringByName("readme", resources));
		
		backButton = (TextView) findViewById(R.id.SMSActivity_btn_Cancel);
		backButton.setText(themeHelper.getStringByName("back_text", resources));
		
		backButton.setTextColor(themeHelper.getColorByName("common_text_title", resources));
		
	
		noteText = (TextView) findViewById(R.id.note_value_txt);
		noteText.setTextColor(themeHelper.getColorByName("common_text_color", resources));
		
		noteText.setText(themeHelper.getStringByName("readmetext", resources));
		
		backButton.setOnClickListener(new ReadmeCloseListener(this));
		
	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Replaces the default exit transition for this finish with the two named animations.
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		finish();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The theme helper is reset before its reference is dropped. Clearing the container
		// background releases its hold on the theme drawable.
		themeHelper.reset();
		
		themeHelper = null;
		resources = null;
		
		titleText = null;
		noteText = null;
		backButton = null;
		mainContainer.setBackground(null);
		
	}

	
}
