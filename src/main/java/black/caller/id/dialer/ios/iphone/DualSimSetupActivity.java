/*
 * Shows dual-SIM settings: an on/off switch for a dual-SIM service and three radio-style rows for
 * always ask, SIM 1 and SIM 2, each kept as a boolean in the private "settings" preferences.
 * onCreate reads the four flags, writes them straight back, and sets each button to the on or off
 * drawable that matches. Each row and the cancel label get a listener built with this activity.
 * Theme text, colours, dividers and background all come from ThemeManager, which onDestroy resets.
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

	public class DualSimSetupActivity extends Activity
	{
		
		SharedPreferences preferences;
		private LinearLayout dualSimLayout, alwaysAskLayout, sim1Layout, sim2Layout;
		LinearLayout mainContainer;
		ImageView dualSimButton, alwaysAskButton, sim1Button, sim2Button;
		TextView titleText,cancelButton, dualSimLabel, alwaysAskLabel, sim1Label, sim2Label;
		ThemeManager themeHelper;
		Resources resources;
		/**
		 * The field defaults match the preference defaults read in onCreate: only alwaysAskOn
		 * starts true.
		 */
		boolean dualSimOn = false, alwaysAskOn = true, sim1On = false, sim2On = false;
		int backgroundColor;
		Drawable backgroundDrawable;
		View dividerOne, dividerTwo, dividerThree, dividerFour, dividerFive;
		
		@Override
			protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				setContentView(R.layout.dualsimsetup);
				dualSimLayout = (LinearLayout) findViewById(R.id.dualsimservice);
				alwaysAskLayout = (LinearLayout) findViewById(R.id.alwaysask);
				sim1Layout = (LinearLayout) findViewById(R.id.sim1);
				sim2Layout = (LinearLayout) findViewById(R.id.sim2);
				dualSimButton =(ImageView) findViewById(R.id.dualsimservicebtn);
				alwaysAskButton = (ImageView) findViewById(R.id.alwaysaskbtn);
				sim1Button = (ImageView) findViewById(R.id.sim1btn);
				sim2Button = (ImageView) findViewById(R.id.sim2btn);
				titleText=(TextView) findViewById(R.id.title_text);
				// When a key is absent the values are: dual-SIM service off, always ask on, and
				// both SIM choices off.
				preferences = getSharedPreferences("settings",MODE_PRIVATE);
				this.dualSimOn = preferences.getBoolean("offondualsimservice", false);
				this.alwaysAskOn = preferences.getBoolean("offonalwaysask", true);
				this.sim1On = preferences.getBoolean("offonsim1", false);
				this.sim2On = preferences.getBoolean("offonsim2", false);
				themeHelper = new ThemeManager(this);
				resources = themeHelper.getResources();
				dualSimLabel = (TextView) findViewById(R.id.textView1);
				alwaysAskLabel = (TextView) findViewById(R.id.textView2);
				sim1Label = (TextView) findViewById(R.id.textView3);
				sim2Label = (TextView) findViewById(R.id.textView4);
				dualSimLabel.setTextColor(themeHelper.getColorByName("common_text_color", resources));
				alwaysAskLabel.setTextColor(themeHelper.getColorByName("common_text_color", resources));
				sim1Label.setTextColor(themeHelper.getColorByName("common_text_color", resources));
				sim2Label.setTextColor(themeHelper.getColorByName("common_text_color", resources));
				dualSimLabel.setText(themeHelper.getStringByName("dualsimservice", resources));
				alwaysAskLabel.setText(themeHelper.getStringByName("alwaysask", resources));
				sim1Label.setText(themeHelper.getStringByName("sim1", resources));
				sim2Label.setText(themeHelper.getStringByName("sim2", resources));
				titleText.setTextColor(themeHelper.getColorByName("common_text_title", resources));
				titleText.setText(themeHelper.getStringByName("dual_sim_text", resources));
				mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
				// These calls must follow the ThemeManager setup above, because applyDividerColor
				// reads themeHelper and resources.
				applyDividerColor(dividerOne, R.id.view1);
				applyDividerColor(dividerTwo, R.id.view2);
				applyDividerColor(dividerThree, R.id.view3);
				applyDividerColor(dividerFour, R.id.view4);
				applyDividerColor(dividerFive, R.id.view5);
				
				// Three-way choice: true loads the theme drawable and false loads the theme
				// colour. null sets the -999 marker and clears the drawable, so the packaged
				// R.color.appbackground is applied.
				Boolean isPresent=themeHelper.isDrawableName("appbackground", resources);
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
						backgroundDrawable=null;
					}
				
				if(backgroundDrawable!=null)
				{
					mainContainer.setBackground(backgroundDrawable);
				}
				else
				{
					// A theme colour whose int value equals -999 would also take this fallback
					// branch.
					if(backgroundColor!=-999)
					{
						mainContainer.setBackgroundColor(backgroundColor);
					}
					else
					{
						mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
					}
				}
				
					// Writing back the values just read stores the defaults on first launch, so
					// all four keys exist from then on. commit writes synchronously on the calling
					// thread.
					SharedPreferences.Editor editor=preferences.edit();
					editor.putBoolean("offondualsimservice", this.dualSimOn);
					editor.putBoolean("offonalwaysask",this.alwaysAskOn);
					editor.putBoolean("offonsim1", this.sim1On);
					editor.putBoolean("offonsim2", this.sim2On);
					editor.commit();
					// The dual-SIM service row uses switch images (button_on and button_off),
					// while the other three rows use radio images.
					if(this.dualSimOn)
					{
					dualSimButton.setImageDrawable(themeHelper.getDrawableByName("button_on", resources));
					this.dualSimOn = true;
					}
					else
					{
					dualSimButton.setImageDrawable(themeHelper.getDrawableByName("button_off", resources));
					this.dualSimOn = false;				
					}
				
					
				    dualSimLayout.setOnClickListener(new DualSimToggleClickListener(this));
					
					
								
					if(this.alwaysAskOn)
					{
					alwaysAskButton.setImageDrawable(themeHelper.getDrawableByName("radiobtnon", resources));
					this.alwaysAskOn=true;
					}
					else
					{
					alwaysAskButton.setImageDrawable(themeHelper.getDrawableByName("radiobtnoff", resources));	
					this.alwaysAskOn=false;			
					}
				
				    alwaysAskLayout.setOnClickListener(new AlwaysAskClickListener(this));
					
					if(this.sim1On)
					{
					sim1Button.setImageDrawable(themeHelper.getDrawableByName("radiobtnon", resources));
					this.sim1On=true;
					}
					else
					{
						sim1Button.setImageDrawable(themeHelper.getDrawableByName("radiobtnoff", resources));		
						this.sim1On=false;		
					}
						
					sim1Layout.setOnClickListener(new Sim1ClickListener(this));
					
					cancelButton=(TextView) findViewById(R.id.SMSActivity_btn_Cancel);
					cancelButton.setTextColor(themeHelper.getColorByName("common_text_title", resources));
					cancelButton.setText(themeHelper.getStringByName("back_text", resources));
					cancelButton.setOnClickListener(new FinishActivityClickListener(this));
					
					if(this.sim2On)
					{
					sim2Button.setImageDrawable(themeHelper.getDrawableByName("radiobtnon", resources));
					this.sim2On=true;
					}
					else
					{
						sim2Button.setImageDrawable(themeHelper.getDrawableByName("radiobtnoff", resources));	
						this.sim2On=false;				
					}
				
					sim2Layout.setOnClickListener(new Sim2ClickListener(this));

			}

		@Override
			protected void onDestroy()
			{
				super.onDestroy();
				try
				{
					// Image views and the theme manager are released first and the container
					// background last. A failure at any step skips the rest, and the exception is
					// swallowed.
					dualSimButton.setImageBitmap(null);
					alwaysAskButton.setImageBitmap(null);
					sim1Button.setImageBitmap(null);
					sim2Button.setImageBitmap(null);
					themeHelper.reset();
					themeHelper=null;
					resources=null;
				
					mainContainer.setBackground(null);
				}
				catch(Exception e)
				{
					
				}
			}
		
		/**
		 * Only dividerId selects the view that gets the theme's divider_color. The divider
		 * argument is overwritten by the lookup, so the caller's variable keeps its earlier value.
		 */
		public void applyDividerColor(View divider, int dividerId)
		{
			divider = findViewById(dividerId);
			divider.setBackgroundColor(themeHelper
					.getColorByName("divider_color", resources));
		}
		@Override
		public void onBackPressed() {
			
			super.onBackPressed();
			
			
			// Applied after super.onBackPressed, so the exit holds the screen coming in while this
			// one slides out to the right.
			overridePendingTransition(R.anim.hold,
					R.anim.myslideoutright);
			finish();
		}

	}
