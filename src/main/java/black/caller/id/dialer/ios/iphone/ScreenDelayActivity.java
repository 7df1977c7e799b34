/*
 * Lets the user view and save two delay values, outgoing and incoming, kept as ints in the private
 * "settings" preferences under "outgoingdelay" and "incomingdelay". onCreate themes the screen and
 * loads both values into the edit fields, using 600 and 500 when absent. It then gives the save
 * buttons listeners that receive this activity. On Android 7.0 (API 24) and later the outgoing
 * controls are hidden, and the note and the incoming label switch to version-specific texts.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScreenDelayActivity extends Activity {

	 SharedPreferences preferences ;
	 ThemeManager themeResolver ;
	  Resources resources;
	 private TextView  cancelText,outgoingDelayLabel,incomingDelayLabel,titleText,delayNoteText;
	  private Button outgoingDelayButton,incomingDelayButton;
	  LinearLayout mainContainer ;
		 int backgroundColor ;
		 Drawable backgroundDrawable;
		 EditText outgoingDelayEdit,incomingDelayEdit;
		 View divider;
		 
		 protected void onCreate(Bundle savedInstanceState)
		 {
			 super.onCreate(savedInstanceState);
			 setContentView(R.layout.screendelay);
			 outgoingDelayEdit = (EditText)findViewById(R.id.outgoingdelayedit);
			 incomingDelayEdit = (EditText)findViewById(R.id.incomingdelayedit);
			 
			 outgoingDelayButton = (Button)findViewById(R.id.outgoingdelaybtn);
			 incomingDelayButton = (Button)findViewById(R.id.incomingdelaybtn);
			 titleText=(TextView)findViewById(R.id.title_text);
			 themeResolver = new ThemeManager(ScreenDelayActivity.this);
			 resources=themeResolver.getResources();
			 outgoingDelayButton.setBackground(themeResolver.getDrawableByName("icon_creater_add_button", resources));
			 incomingDelayButton.setBackground(themeResolver.getDrawableByName("icon_creater_add_button", resources));
			 
			 outgoingDelayEdit.setTextColor(themeResolver.getColorByName("common_text_color", resources));
			 incomingDelayEdit.setTextColor(themeResolver.getColorByName("common_text_color", resources));
			
			 delayNoteText = (TextView)findViewById(R.id.information_delay_setting);
			 delayNoteText.setTextColor(themeResolver.getColorByName("common_text_color", resources));
			 delayNoteText.setText(themeResolver.getStringByName("note_for_delay", resources));
			 
			 outgoingDelayLabel = (TextView)findViewById(R.id.tv_out_del);
			 outgoingDelayLabel.setTextColor(themeResolver.getColorByName("common_text_color", resources));
			 outgoingDelayLabel.setText(themeResolver.getStringByName("out_screen_delay_text", resources));
			 
			 incomingDelayLabel = (TextView)findViewById(R.id.tv_inc_del);
			 incomingDelayLabel.setTextColor(themeResolver.getColorByName("common_text_color", resources));
			 incomingDelayLabel.setText(themeResolver.getStringByName("in_screen_delay_text", resources));
			 
			 titleText.setTextColor(themeResolver.getColorByName("common_text_title", resources));
			 titleText.setText(themeResolver.getStringByName("screen_delay_setting_text", resources));
			 
			 divider=findViewById(R.id.view1);
			 divider.setBackgroundColor(themeResolver.getColorByName("divider_color", resources));
				
			 mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
				// A true result uses the theme drawable and false uses the theme color. A null
				// result sets the -999 marker, which selects the app's own appbackground color
				// resource.
				Boolean imageOrColor = themeResolver.isDrawableName("appbackground",resources);
				if (imageOrColor != null) {
					if (imageOrColor) {
						backgroundDrawable = themeResolver.getDrawableByName("appbackground",resources);
					} else {
						backgroundColor = themeResolver.getColorByName("appbackground",resources);
					}
				} else {
					backgroundColor = -999;
					backgroundDrawable = null;
				}
				if (backgroundDrawable != null) {
					mainContainer.setBackground(backgroundDrawable);
				} else if (backgroundColor != -999) {
					mainContainer.setBackgroundColor(backgroundColor);
				} else {
					mainContainer.setBackgroundColor(getResources()
							.getColor(R.color.appbackground));
				}
			 
			 
			 
			 
			   // MODE_PRIVATE limits this preferences file to the app. The file name and keys must
			   // match wherever else these delays are read.
			   preferences = getSharedPreferences("settings", Activity.MODE_PRIVATE);
			   int outgoingDelayTime = preferences.getInt("outgoingdelay", 600);
			   int incomingDelayTime = preferences.getInt("incomingdelay", 500);
			   
			    // Concatenation turns the int into text, so the default shows as "600".
			    outgoingDelayEdit.setText(""+outgoingDelayTime);
			   
			   incomingDelayEdit.setText(""+incomingDelayTime);
			   
			   outgoingDelayButton.setOnClickListener(new OutgoingDelaySaveListener(this));
			   incomingDelayButton.setOnClickListener(new IncomingDelaySaveListener(this));
			   
			   // This runs after the earlier setText calls so its texts replace the generic note
			   // and the incoming label. GONE also removes the hidden outgoing views from the
			   // layout.
			   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				   outgoingDelayLabel.setVisibility(View.GONE);
				   outgoingDelayEdit.setVisibility(View.GONE);
				   outgoingDelayButton.setVisibility(View.GONE);
				   
				   delayNoteText.setText(themeResolver.getStringByName("note_for_delay_for_7", resources));
						
				   incomingDelayLabel.setText(themeResolver.getStringByName("private_screen_detaly_text_for_sdk_7", resources));
				}
			   
			   cancelText = (TextView)findViewById(R.id.SMSActivity_btn_Cancel);
				cancelText.setTextColor(themeResolver.getColorByName("common_text_title", resources));
				cancelText.setText(themeResolver.getStringByName("back_text", resources));
				cancelText.setOnClickListener(new ScreenDelayCloseListener(this));
		 }
	
		 /**
		  * super.onBackPressed finishes the activity by default; finish() is called again before
		  * the slide-out animation is set.
		  */
		 @Override
		    public void onBackPressed() {
		        super.onBackPressed();
		        finish();
		       	this.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		    }
		 
		 /**
		  * Releases the theme manager, its resources and the background drawable reference.
		  */
		 @Override
		 protected void onDestroy()
		 {
			 super.onDestroy();
			 
			
			 themeResolver.reset() ;
			 themeResolver = null ;
			 resources = null ;
			 
			 mainContainer.setBackground(null) ;
		 }


}
