/*
 * Shows a themed screen of six speed-dial slots, each an icon with a label naming a messaging or
 * calling app, and lets a slot be reassigned through a full-screen popup of six app choices.
 * onCreate applies the theme to the header, background, divider, labels and back button. It then
 * restores each slot's app name as its image's tag from the private "settings" preferences, or
 * uses a fixed default order when nothing was saved. That tag is the state the methods share:
 * setIconForTag and setLabelForTag map it to theme drawables and strings, and findImageByTag and
 * indexOfTag search it. Slot and choice clicks go to listener classes that receive this activity,
 * plus the slot index or the slot's image, label and index.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SpeedDialForApps extends Activity {

	View popupView;
	PopupWindow popup;
	LinearLayout mainContainer;
	ThemeManager theme;
	Resources resources;
	TextView numberText;
	TextView wappText, hikeText, msgText, skypeText, viberText, wappCallText;
	ImageView headerImage, backButton;
	SharedPreferences settings;
	SharedPreferences.Editor settingsEditor;
	/**
	 * Slot i's image and label share index i, 0 through 5, and the image's tag holds the app name
	 * assigned to that slot.
	 */
	ImageView[] posImages;
	TextView[] posTexts;
	Animation fadeInAnimation;
	View divider;
	/**
	 * Stays true while the screen is first built, so restored icons appear without animation;
	 * showPopup clears it, and after that setIconForTag fades each new icon in.
	 */
	boolean creating = true;
	/**
	 * -999 marks that the theme gave no "bg" entry, which selects the app's own background color
	 * in onCreate.
	 */
	int bgColor;
	Drawable bgDrawable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speeddialforapps);
		LayoutInflater layoutInflater
        = (LayoutInflater)getBaseContext()
         .getSystemService(LAYOUT_INFLATER_SERVICE);  
		popupView = layoutInflater.inflate(R.layout.popup_for_speed_dial_app, null);
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.myfadein);
		// Focusable and sized to fill the parent, so the popup covers the screen and takes input
		// while it is shown.
		popup = new PopupWindow(
		        popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		//Get the theme and resources first
		theme = new ThemeManager(this);
		resources = theme.getResources();
		//populate the widget objects first
		numberText = (TextView) findViewById(R.id.numberTextView);
		mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
		//set the header text
		numberText.setText(theme.getStringByName("speed_dial_apps_text", resources));
		numberText.setTextColor(theme.getColorByName("common_text_title", resources));

		//check for background to be a drawable or a color
		Boolean bgIsDrawable = theme.isDrawableName("bg", resources);
		// isDrawableName returns a Boolean, and null is handled as a third case next to drawable
		// and color.
		if(bgIsDrawable!=null) {
			if(bgIsDrawable) {
				bgDrawable = theme.getDrawableByName("bg", resources);
			}
			else {
				bgColor = theme.getColorByName("bg", resources);
			}
		}
		else {
			bgColor = -999;
			bgDrawable = null;
		}	
		// Priority is theme drawable, then theme color, then the app's background color. If "bg"
		// is reported as a drawable but getDrawableByName yields null, bgColor keeps its field
		// default 0, which is not -999, so color 0 is applied.
		if(bgDrawable!=null) {
			mainContainer.setBackground(bgDrawable);
		}
		else if(bgColor!=-999) {
			mainContainer.setBackgroundColor(bgColor);
		}
		else {
			mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
		}
		
		divider = findViewById(R.id.view1);
		divider.setBackgroundColor(theme.getColorByName("divider_color", resources));
		
		//populate the image array
		posImages = new ImageView[6];
		posImages[0] = (ImageView) findViewById(R.id.pos1);
		posImages[1] = (ImageView) findViewById(R.id.pos2);
		posImages[2] = (ImageView) findViewById(R.id.pos3);
		posImages[3] = (ImageView) findViewById(R.id.pos4);
		posImages[4] = (ImageView) findViewById(R.id.pos5);
		posImages[5] = (ImageView) findViewById(R.id.pos6);		
		
		//populate the corresponding textviews
		posTexts = new TextView[6];
		posTexts[0] = (TextView) findViewById(R.id.pos1_text);
		posTexts[1] = (TextView) findViewById(R.id.pos2_text);
		posTexts[2] = (TextView) findViewById(R.id.pos3_text);
		posTexts[3] = (TextView) findViewById(R.id.pos4_text);
		posTexts[4] = (TextView) findViewById(R.id.pos5_text);
		posTexts[5] = (TextView) findViewById(R.id.pos6_text);
		
		//set the text values for the textviews
		posTexts[0].setText(theme.getStringByName("whatsapp_msg_text", resources));
		posTexts[1].setText(theme.getStringByName("hike_text", resources));
		posTexts[2].setText(theme.getStringByName("viber_text", resources));
		posTexts[3].setText(theme.getStringByName("skype_text", resources));
		posTexts[4].setText(theme.getStringByName("whatsapp_call_text", resources));
		posTexts[5].setText(theme.getStringByName("send_sms_text", resources));
		
		//set the text colors
		posTexts[0].setTextColor(theme.getColorByName("common_text_color", resources));
		posTexts[1].setTextColor(theme.getColorByName("common_text_color", resources));
		posTexts[2].setTextColor(theme.getColorByName("common_text_color", resources));
		posTexts[3].setTextColor(theme.getColorByName("common_text_color", resources));
		posTexts[4].setTextColor(theme.getColorByName("common_text_color", resources));
		posTexts[5].setTextColor(theme.getColorByName("common_text_color", resources));		
		
		//set theme to the back button
		backButton = (ImageView) findViewById(R.id.backtodial);
		setStateIcon(backButton, 
				theme.getDrawableByName("backhover", resources), 
				theme.getDrawableByName("backnormal", resources));
		
		settings = getSharedPreferences( "settings", Context.MODE_PRIVATE);
		settingsEditor = settings.edit();
		
		// The "app_pos" marker is only written in showPopup, so until the first popup the slots
		// get these default tags, whose order matches the labels set above; icons are not set on
		// this path.
		if(settings.getString("app_pos", "null").equals("null"))
		{
			posImages[0].setTag("Whatsapp");
			posImages[1].setTag("Hike");
			posImages[2].setTag("Viber");
			posImages[3].setTag("Skype");
			posImages[4].setTag("Whatsapp Call");
			posImages[5].setTag("SMS");
		}
		else
		{
			for(int i=0;i<6;i++)
			{
				// A missing key yields the string "null", which setIconForTag and setLabelForTag
				// leave untouched, so that slot keeps its layout icon and the default label set
				// above.
				posImages[i].setTag(settings.getString("app_pos"+i, "null"));
				setIconForTag(posImages[i].getTag().toString(), posImages[i]);
				setLabelForTag(posImages[i].getTag().toString(),posTexts[i]);
			}
		}
		
		//attach event handlers to each of the image in the image array
		for(int i=0;i<6;i++)
		{
			// Each listener gets its own slot index, so one listener class serves all six slots.
			posImages[i].setOnClickListener(new AppSlotClickListener(this,i));
		}

		//attach event handlers to the back button
		backButton.setOnClickListener(new CloseAppsClickListener(this));
		
	}
	
	/**
	 * Opens the app chooser for one slot; v, sText and num are that slot's image, label and index,
	 * and every choice listener receives them.
	 */
	void showPopup(ImageView v,int num,TextView sText)
	{
		//persist the default layout on first use
		if(settings.getString("app_pos", "null").equals("null"))
		{
			settingsEditor.putString("app_pos", "not_null");
			settingsEditor.putString("app_pos0", "Whatsapp");
			settingsEditor.putString("app_pos1", "Hike");
			settingsEditor.putString("app_pos2", "Viber");
			settingsEditor.putString("app_pos3", "Skype");
			settingsEditor.putString("app_pos4", "Whatsapp Call");
			settingsEditor.putString("app_pos5", "SMS");
			settingsEditor.commit();
		}
		creating = false;
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// A non-null background lets outside touches dismiss the popup together with
		// setOutsideTouchable on older platform versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.PopupWindowAnimation);
		popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		
        // The choices are looked up again on each call and given fresh listeners, so they act on
        // the slot clicked most recently and replace the earlier bindings.
        wappText = (TextView) popupView.findViewById(R.id.wapp);
        wappCallText = (TextView) popupView.findViewById(R.id.wapp_call);
        hikeText = (TextView) popupView.findViewById(R.id.hike);
        msgText = (TextView) popupView.findViewById(R.id.msg);
        skypeText = (TextView) popupView.findViewById(R.id.skype);
        viberText = (TextView) popupView.findViewById(R.id.viber);
              
        wappText.setOnClickListener(new AppSelectionFirstClickListener(this,v,sText,num));
        wappCallText.setOnClickListener(new AppSelectionSecondClickListener(this,v,sText,num));
        hikeText.setOnClickListener(new AppSelectionThirdClickListener(this,v,sText,num));
        msgText.setOnClickListener(new AppSelectionFourthClickListener(this,v,sText,num));
        skypeText.setOnClickListener(new AppSelectionFifthClickListener(this,v,sText,num));
        viberText.setOnClickListener(new AppSelectionSixthClickListener(this,v,sText,num));
	}
	
	void setIconForTag(String tagValue, ImageView iToUpdate)
	{
		// Fill-after keeps the faded-in end state instead of snapping back when the animation
		// finishes.
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setRepeatCount(0);
		switch(tagValue)
		{
		case "Whatsapp":
			iToUpdate.setImageDrawable(theme.getDrawableByName("whatsapp_speeddial", resources));
			break;
		case "Hike":
			iToUpdate.setImageDrawable(theme.getDrawableByName("hike_speeddial", resources));
			break;
		case "SMS":
			iToUpdate.setImageDrawable(theme.getDrawableByName("msg_speeddial", resources));
			break;
		case "Skype":
			iToUpdate.setImageDrawable(theme.getDrawableByName("skype_icon_png", resources));
			break;
		case "Whatsapp Call":
			iToUpdate.setImageDrawable(theme.getDrawableByName("whatsapp_call_icon", resources));
			break;
		// The "null" tag of an unsaved slot returns before any animation, leaving the icon as it
		// was. Any other unknown tag falls through the switch without changing the icon but still
		// animates once creating is false.
		case "null":
			return;
		case "Viber":
			iToUpdate.setImageDrawable(theme.getDrawableByName("viber_icon_png", resources));
			break;
		}
		if(!creating)iToUpdate.startAnimation(fadeInAnimation);
	}
	
	/**
	 * The pressed entry must be added before the empty state set, because a StateListDrawable uses
	 * the first matching entry and the empty set matches every state.
	 */
	private void setStateIcon(ImageView templabel, Drawable pressed, Drawable nottouched)
	 {
	  StateListDrawable img=new StateListDrawable();
	  img.addState(new int[] {android.R.attr.state_pressed},pressed); 
	  img.addState(new int[] { },nottouched); 
	  templabel.setImageDrawable(img);
	 }
	
	/**
	 * Uses the same tag names as setIconForTag; "null" or any unknown tag leaves the text
	 * unchanged.
	 */
	void setLabelForTag(String tagValue, TextView tToUpdate)
	{
		switch(tagValue)
		{
		case "Whatsapp":
			tToUpdate.setText(theme.getStringByName("whatsapp_msg_text",resources));
			break;
		case "Hike":
			tToUpdate.setText(theme.getStringByName("hike_text",resources));
			break;
		case "SMS":
			tToUpdate.setText(theme.getStringByName("send_sms_text",resources));
			break;
		case "Skype":
			tToUpdate.setText(theme.getStringByName("skype_text",resources));
			break;
		case "Whatsapp Call":
			tToUpdate.setText(theme.getStringByName("whatsapp_call_text",resources));
			break;
		case "null":
			return;
		case "Viber":
			tToUpdate.setText(theme.getStringByName("viber_text",resources));
			break;
		}
	}
	
	/**
	 * Returns the first slot whose tag equals tagValue, or null when none does. Both branches in
	 * onCreate set a tag on all six images, so getTag() is non-null here.
	 */
	ImageView findImageByTag(String tagValue)
	{
		for(int i=0;i<6;i++)
		{
			if(tagValue.equals(posImages[i].getTag().toString()))
				return posImages[i];
		}
		return null;
	}
	
	int indexOfTag(String tagValue)
	{
		for(int i=0;i<6;i++)
		{
			if(tagValue.equals(posImages[i].getTag().toString()))
				return i;
		}
		// 999 is the not-found result, outside the valid range 0 to 5, so callers must check for
		// it before indexing. With duplicate tags the lowest index wins.
		return 999;
	}
	
	/** This method is called when the user clicks the back button.
	 */
@Override
public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	    // Called right after finish so the closing screen uses these two animations instead of the
	    // default transition.
	    overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
	}

@Override
protected void onDestroy() 
	{
		super.onDestroy();
		// Releases images, listeners and theme references; the empty catch keeps any exception
		// here from leaving onDestroy, and the first failing step skips all the steps after it.
		try {
		for(int i=1;i<posImages.length;i++)
		{
			posImages[i].setImageBitmap(null);
			posImages[i].setOnClickListener(null);		
			posImages[i] = null;
		}
			theme.reset();
			theme = null;
			resources = null;
			mainContainer.setBackground(null);
			headerImage.setImageBitmap(null);

		}catch(Exception e){} //ignore failures during cleanup

	}
}
