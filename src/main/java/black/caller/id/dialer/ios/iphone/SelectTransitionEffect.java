/*
 * Lets the user pick one of five transition effects, stored as an int under "transition_effect" in
 * the private "settings" preferences. onCreate themes the labels, title and dividers and sets
 * every radio image to off. It then turns on the one matching the stored value: 0 fade, 1 depth, 2
 * zoom out, 3 book, 4 default. Each option row gets its own listener, and all of them share one
 * preferences Editor. onCreate itself writes nothing to preferences.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelectTransitionEffect extends Activity {

	private SharedPreferences preferences ;
	ThemeManager themeResolver;
	Resources resources;
	TextView cancelText,fadeLabel,depthLabel,zoomOutLabel,defaultLabel,bookLabel,titleText;
	ImageView defaultButton ,fadeButton,depthButton,zoomOutButton,bookButton ;
	LinearLayout defaultOption ,fadeOption,depthOption,zoomOutOption,bookOption ;
	LinearLayout mainContainer ;
	 int backgroundColor ;
	 Drawable backgroundDrawable;
	 View divider1,divider2,divider3,divider5,divider6,divider7;
	int transitionEffect ;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_transition_effect);

        themeResolver = new ThemeManager(this);
        resources=themeResolver.getResources();
        fadeOption = (LinearLayout)findViewById(R.id.fade);
        depthOption = (LinearLayout)findViewById(R.id.depth);
        defaultOption = (LinearLayout)findViewById(R.id.default_effect);
        zoomOutOption = (LinearLayout)findViewById(R.id.zoomout);
        bookOption = (LinearLayout)findViewById(R.id.book_effect);
        
        fadeButton = (ImageView)findViewById(R.id.fadebtn);
        depthButton = (ImageView)findViewById(R.id.depthbtn);
        defaultButton = (ImageView)findViewById(R.id.defaultbtn);
        zoomOutButton = (ImageView)findViewById(R.id.zoomoutbtn);
        bookButton = (ImageView)findViewById(R.id.bookbtn);
        
        preferences = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        
        // The labels follow textView1 to textView5 in the order fade, depth, zoom out, default,
        // book, which differs from the stored effect numbers.
        fadeLabel = (TextView)findViewById(R.id.textView1);
        depthLabel = (TextView)findViewById(R.id.textView2);
        zoomOutLabel = (TextView)findViewById(R.id.textView3);
        defaultLabel = (TextView)findViewById(R.id.textView4);
        bookLabel = (TextView)findViewById(R.id.textView5);
        
        fadeLabel.setText(themeResolver.getStringByName("fade_in_slide", resources));
        depthLabel.setText(themeResolver.getStringByName("depth_slide", resources));
        zoomOutLabel.setText(themeResolver.getStringByName("zoom_out_effect", resources));
        defaultLabel.setText(themeResolver.getStringByName("default_slide", resources));
        bookLabel.setText(themeResolver.getStringByName("book_effect", resources));
        
        fadeLabel.setTextColor(themeResolver.getColorByName("common_text_color", resources));
        depthLabel.setTextColor(themeResolver.getColorByName("common_text_color", resources));
        zoomOutLabel.setTextColor(themeResolver.getColorByName("common_text_color", resources));
        defaultLabel.setTextColor(themeResolver.getColorByName("common_text_color", resources));
        bookLabel.setTextColor(themeResolver.getColorByName("common_text_color", resources));
        
        
        titleText=(TextView)findViewById(R.id.title_text);
        titleText.setTextColor(themeResolver.getColorByName("common_text_title", resources));
        titleText.setText(themeResolver.getStringByName("transition_effect_text", resources));
        
        
        
	        // Every option starts off so that at most one shows as on after the switch below.
	        fadeButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnoff", resources));
	        defaultButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnoff", resources));
	        depthButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnoff", resources));
	        zoomOutButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnoff", resources));
	        bookButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnoff", resources));
		
		// The default 0 selects fade when nothing has been stored.
		transitionEffect = preferences.getInt("transition_effect", 0);
		
		// These calls color the layout views view1 to view6.
		setDividerColor(divider1, R.id.view1);
		setDividerColor(divider2, R.id.view2);
		setDividerColor(divider3, R.id.view3);
		
		
		setDividerColor(divider5, R.id.view4);
		setDividerColor(divider6, R.id.view5);
		setDividerColor(divider7, R.id.view6);
		
		switch(transitionEffect){
		case 0:
			fadeButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnon", resources));
			
			break;
		case 1:
			depthButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnon", resources));
			
			break;
		case 2:
			zoomOutButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnon", resources));
			
			break;
		case 3 :
			bookButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnon", resources));
			
			break;
		case 4 :
			defaultButton.setImageDrawable(themeResolver.getDrawableByName("radiobtnon", resources));
		
			break ;
			
			 // Stored values outside 0 to 4 leave all five options off.
			 default:
			break ;
			}
		
		// One Editor is created here and passed to all five listeners, so they share pending
		// edits. Nothing in this class commits or applies it.
		SharedPreferences.Editor editor = preferences.edit();
		
		mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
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

	        // Rows map to listeners as follows: fade to TransitionEffectNoneListener, depth to
	        // One, zoom out to Two, book to Three, and default to TransitionEffectClickListener.
	        fadeOption.setOnClickListener(new TransitionEffectNoneListener(SelectTransitionEffect.this,editor));
	        depthOption.setOnClickListener(new TransitionEffectOneListener(SelectTransitionEffect.this,editor));
	        zoomOutOption.setOnClickListener(new TransitionEffectTwoListener(SelectTransitionEffect.this,editor));
	        bookOption.setOnClickListener(new TransitionEffectThreeListener(SelectTransitionEffect.this,editor));
	        defaultOption.setOnClickListener(new TransitionEffectClickListener(SelectTransitionEffect.this,editor));
	        
	        cancelText = (TextView)findViewById(R.id.SMSActivity_btn_Cancel);
			cancelText.setTextColor(themeResolver.getColorByName("common_text_title", resources));
			cancelText.setText(themeResolver.getStringByName("back_text", resources));
			cancelText.setOnClickListener(new CloseTransitionEffectClickListener(this));
			
	    }
	
	/**
	 * After the default back handling, finish() runs again and the hold and slide-out-right
	 * transition is applied.
	 */
	@Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        finish();
	        this.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
	    }
	
	/**
	 * Looks up the view with the given id and paints it with the theme's divider_color.
	 */
	public void setDividerColor(View divider, int id){
		
		findViewById(id).setBackgroundColor(themeResolver.getColorByName("divider_color", resources));
	}
	/**
	 * Clears theme references, radio images and the background. Any exception during this is
	 * caught and ignored, so teardown does not crash.
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		
		try{
		themeResolver.reset() ;
		themeResolver = null ;
		resources = null ;
		
		fadeButton.setImageBitmap(null);
		depthButton.setImageBitmap(null);
		defaultButton.setImageBitmap(null);
		zoomOutButton.setImageBitmap(null);
		bookButton.setImageBitmap(null);
		 mainContainer.setBackground(null) ;
			}catch(Exception e){}
}
	
}
