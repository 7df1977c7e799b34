/*
 * Shows a themed screen from which the user adds home-screen shortcuts for recent calls, contacts,
 * favourites and the applied theme. onCreate reads strings, colours and drawables from the applied
 * theme's Resources through ThemeManager, picks the container background and attaches one click
 * listener per add button. createShortcut builds a launch intent for Starting_Activity with a GoTo
 * extra and broadcasts it to the launcher's install-shortcut action. The theme row is made visible
 * only when another theme package is stored and that theme supplies a shortcut icon. onDestroy
 * resets the ThemeManager and clears the icon images.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Adds shortcuts of the app and its sections to the home screen.
 */
public class Icon_Create extends Activity {
	View divider1,divider2,divider3,divider4,divider5,dividerTwoAlt;
	String recentLabel = "Recent";
	String contactsLabel = "Contacts";
	String favouriteLabel = "Favourite";
	String dialerLabel = "Dialer";
	TextView backText,titleText,defaultShortcutText,contactShortcutText,recentShortcutText,favShortcutText,themeShortcutText;
	ThemeManager themeResolver;
	Resources resources;
	LinearLayout mainContainer;
	Drawable background;
	int backgroundColor;
	ImageView contactIcon,favIcon,defaultIcon,recentIcon,themeIcon;
	LinearLayout recentShortcutLayout,contactShortcutLayout,favShortcutLayout,themeLayout;
	Button recentShortcutButton,contactShortcutButton,favShortcutButton,themeShortcutButton;

	/**
	 * Opened in onCreate from the preferences file named theme; its theme_package entry is
	 * compared with packageName to decide whether the theme row is shown.
	 */
	public SharedPreferences themePreferences;

	/**
	 * Used as the default for the theme_package lookup, so a missing entry counts as this app's
	 * own package and keeps the theme row hidden.
	 */
	public String packageName="black.caller.id.dialer.ios.iphone";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_creater);

		// The ThemeManager must exist before any lookup below, and every getXByName call is given
		// the Resources it returns.
		themeResolver = new ThemeManager(this);
		resources=themeResolver.getResources();

		recentShortcutLayout=(LinearLayout)findViewById(R.id.recent_shortcut_layout);
		contactShortcutLayout=(LinearLayout)findViewById(R.id.contact_shortcut_layout);
		favShortcutLayout=(LinearLayout)findViewById(R.id.fav_shortcut_layout);
		themeLayout=(LinearLayout)findViewById(R.id.theme_main);

		contactShortcutButton=(Button)findViewById(R.id.contact_shortcut);
		recentShortcutButton=(Button)findViewById(R.id.recent_shortcut);
		favShortcutButton=(Button)findViewById(R.id.fav_shortcut);
		themeShortcutButton=(Button)findViewById(R.id.theme_shortcut);

		contactIcon=(ImageView) findViewById(R.id.con_icon);
		favIcon=(ImageView)findViewById(R.id.fav_icon);
		defaultIcon=(ImageView)findViewById(R.id.def_icon);
		recentIcon=(ImageView)findViewById(R.id.res_icon);
		themeIcon=(ImageView)findViewById(R.id.theme_icon);


		contactIcon.setImageDrawable(themeResolver.getDrawableByName("contacts_shortcut",resources));
		favIcon.setImageDrawable(themeResolver.getDrawableByName("fav_shortcut",resources));

		recentIcon.setImageDrawable(themeResolver.getDrawableByName("recents_shortcut",resources));

		// All four add buttons share the same themed drawable, icon_creater_add_button.
		contactShortcutButton.setBackground(themeResolver.getDrawableByName("icon_creater_add_button",resources));
		recentShortcutButton.setBackground(themeResolver.getDrawableByName("icon_creater_add_button",resources));
		favShortcutButton.setBackground(themeResolver.getDrawableByName("icon_creater_add_button",resources));
		themeShortcutButton.setBackground(themeResolver.getDrawableByName("icon_creater_add_button",resources));


		defaultShortcutText=(TextView)findViewById(R.id.def_shortcut_text);
		contactShortcutText=(TextView)findViewById(R.id.con_shortcut_text);
		favShortcutText=(TextView)findViewById(R.id.fav_shortcut_text);
		recentShortcutText=(TextView)findViewById(R.id.res_shortcut_text);
		themeShortcutText=(TextView)findViewById(R.id.theme_shortcut_text);


		defaultShortcutText.setText(themeResolver.getStringByName("default_app_icon_text",resources));
		contactShortcutText.setText(themeResolver.getStringByName("contact_shortcut_icon_text",resources));
		favShortcutText.setText(themeResolver.getStringByName("fav_shortcut_icon_text",resources));
		recentShortcutText.setText(themeResolver.getStringByName("call_log_shortcut_icon_text",resources));
		themeShortcutText.setText(themeResolver.getStringByName("theme_shortcut_text",resources));

		defaultShortcutText.setTextColor(themeResolver.getColorByName("common_text_color",resources));
		contactShortcutText.setTextColor(themeResolver.getColorByName("common_text_color",resources));
		favShortcutText.setTextColor(themeResolver.getColorByName("common_text_color",resources));
		recentShortcutText.setTextColor(themeResolver.getColorByName("common_text_color",resources));
		themeShortcutText.setTextColor(themeResolver.getColorByName("common_text_color",resources));

		titleText=(TextView)findViewById(R.id.title_text);
		titleText.setTextColor(themeResolver.getColorByName("common_text_title",resources));
		titleText.setText(themeResolver.getStringByName("shortcut_homescreen",resources));
		mainContainer=(LinearLayout)findViewById(R.id.maincontainer);
		// Each call finds the divider view by its id and paints it with the theme's divider_color.
		applyDividerColor(divider1,R.id.view1);
		applyDividerColor(divider2,R.id.view2);
		applyDividerColor(divider3,R.id.view3);
		applyDividerColor(divider4, R.id.view4);
		applyDividerColor(divider5,R.id.view5);
		dividerTwoAlt=findViewById(R.id.view2_a);
		dividerTwoAlt.setBackgroundColor(themeResolver.getColorByName("divider_color",resources));


		themePreferences = getSharedPreferences("theme", Context.MODE_PRIVATE);
		// With no stored theme_package, getString returns packageName, the equality holds and the
		// row is left as laid out. With another package stored and a theme_icon_shortcut drawable
		// present, the divider and row are shown and that drawable becomes the icon.
		if(!themePreferences.getString("theme_package",packageName).equals(packageName)&&themeResolver.getDrawableByName("theme_icon_shortcut",resources)!=null){
			dividerTwoAlt.setVisibility(View.VISIBLE);
			themeLayout.setVisibility(View.VISIBLE);
			themeIcon.setBackground(themeResolver.getDrawableByName("theme_icon_shortcut",resources));
		}



		// The Boolean has three states: true takes the theme drawable, false takes the theme
		// colour, and null stores the sentinel -999 so the app's own appbackground colour is used
		// below.
		Boolean isDrawable = themeResolver.isDrawableName("appbackground",resources);
		if(isDrawable!=null){
			if(isDrawable){
				background=themeResolver.getDrawableByName("appbackground",resources);

			}
			else{
				backgroundColor = themeResolver.getColorByName("appbackground", resources);


			}
		}
		else{
			backgroundColor=-999;
			background=null;
		}
		if (background != null) {
			mainContainer.setBackground(background);
		} else if (backgroundColor != -999) {
			mainContainer.setBackgroundColor(backgroundColor);
		} else {
			mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
		}

		// The back control is a TextView themed like the title; taps go to CancelClickListener2.
		backText=(TextView)findViewById(R.id.SMSActivity_btn_Cancel);
		backText.setTextColor(themeResolver.getColorByName("common_text_title",resources));
		backText.setText(themeResolver.getStringByName("back_text",resources));
		backText.setOnClickListener(new CancelClickListener2(Icon_Create.this));
		RecentShortcutClickListener recentShortcutClickListener = new RecentShortcutClickListener(Icon_Create.this);
		ContactShortcutClickListener contactShortcutClickListener= new ContactShortcutClickListener(Icon_Create.this);
		FavShortcutClickListener favShortcutClickListener= new FavShortcutClickListener(Icon_Create.this);
		ThemeShortcutClickListener themeShortcutClickListener= new ThemeShortcutClickListener(Icon_Create.this);

		recentShortcutButton.setOnClickListener(recentShortcutClickListener);
		contactShortcutButton.setOnClickListener(contactShortcutClickListener);
		favShortcutButton.setOnClickListener(favShortcutClickListener);
		themeShortcutButton.setOnClickListener(themeShortcutClickListener);
	}

	@Override
	public void onBackPressed() {
		// The transition override after super.onBackPressed makes the screen slide out to the
		// right while the screen below holds still.
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		finish();
	}

	/**
	 * The view is looked up fresh by id on each call; assigning to v changes only the local
	 * parameter, so the field passed in keeps its earlier value.
	 */
	public void applyDividerColor(View v,int id){
		v=findViewById(id);
		v.setBackgroundColor(themeResolver.getColorByName("divider_color",resources));


	}

	/**
	 * Method to add a shortcut to home screen
	 * @param shortcutName Name of the shortcut label
	 * @param resourceId Resource id of the icon to be placed
	 * @param iconBitmap Icon Bitmap
	 */
	final void createShortcut(String shortcutName,int resourceId,Bitmap iconBitmap) {
		// Tapping the shortcut opens Starting_Activity with ACTION_MAIN and a GoTo extra made by
		// prefixing the label, so a shortcut named Recent carries GoToRecent.
		Intent shortcutIntent = new Intent(getApplicationContext(), Starting_Activity.class);


		shortcutIntent.putExtra("GoTo", "GoTo" + shortcutName);
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent installShortcutIntent = new Intent();
		installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// Sets the name of the shortcut
		installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

		// A null bitmap adds no icon extra at all. A bitmap wider or taller than 256, such as
		// 512x300, is scaled to exactly 256x256 without keeping its aspect ratio and sent as a
		// bitmap. A smaller one, such as 200x200, is not sent; the icon comes from resourceId
		// instead.
		if (iconBitmap != null) {
			if (iconBitmap.getWidth() > 256 || iconBitmap.getHeight() > 256) {
				// Large icons are scaled down to 256x256
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

				Bitmap scaledBitmap = Bitmap.createScaledBitmap(iconBitmap, 256, 256, true);

				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, scaledBitmap);
			} else {
				installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
						.fromContext(getApplicationContext(), resourceId));

			}
		}

		// Only a launcher that handles this broadcast action adds the icon. sendBroadcast does not
		// report whether any receiver acted, so the toast below is shown in every case.
		installShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(installShortcutIntent);


		// Show a message to the user indicating that the shortcut has been added

		Toast.makeText(Icon_Create.this, "\"" + shortcutName + "\"" + " Shortcut is added to home screen.",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// themeResolver is reset and set to null here, so nothing may call the theme lookups after
		// this point.
		super.onDestroy();
		themeResolver.reset();
		themeResolver=null;
		resources=null;
		contactIcon.setImageBitmap(null);
		favIcon.setImageBitmap(null);
		defaultIcon.setImageBitmap(null);
		recentIcon.setImageBitmap(null);
		themeIcon.setImageBitmap(null);

	}

}
