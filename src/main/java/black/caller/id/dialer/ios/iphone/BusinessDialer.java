/*
 * Shows the business dialer screen. onCreate inflates the layout and themes its texts, icon,
 * background and shortcut button through a ThemeManager, then attaches listeners for closing the
 * screen and for adding a shortcut. addHomeShortcut builds a launcher shortcut that opens
 * BusinessDialerMainActivity, broadcasts it for the home screen and confirms with a toast. The
 * background uses the same three-way choice as the other themed screens: a themed drawable, then a
 * themed colour, then the app's own colour.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.businessDialer.BusinessDialerMainActivity;

import java.io.ByteArrayOutputStream;

public class BusinessDialer extends Activity{

	LinearLayout mainContainer;
	TextView cancelText;
	TextView titleText;
	TextView businessDialerText;
	Button shortcutButton;
	TextView infoText;
	Resources resources;
	ThemeManager themeHelper;
	ImageView businessIcon;
	int backgroundColor;
	Drawable backgroundDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_dialer);
		// Here the activity itself is passed, and every themed lookup below is given the resources
		// fetched on the next line.
		themeHelper = new ThemeManager(this);
		resources = themeHelper.getResources();

		businessDialerText = (TextView) findViewById(R.id.business_dialer_text);
		businessDialerText.setTextColor(themeHelper.getColorByName("common_text_color",resources));

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setTextColor(themeHelper.getColorByName("common_text_title",resources));
		titleText.setText(themeHelper.getStringByName("business_dialer_text",resources));

		cancelText = (TextView) findViewById(R.id.SMSActivity_btn_Cancel);
		cancelText.setTextColor(themeHelper.getColorByName("common_text_title",resources));
		cancelText.setText(themeHelper.getStringByName("back_text",resources));
		cancelText.setOnClickListener(new BusinessDialerCloseListener(this));

		businessIcon = (ImageView) findViewById(R.id.business_icon);
		businessIcon.setImageDrawable(themeHelper.getDrawableByName("business_dialer_icon", resources));

		mainContainer = (LinearLayout) findViewById(R.id.maincontainer);

		/**Applying Background Theme
         * check if backgroundcolor is already set or not.**/

		Boolean isDrawable = themeHelper.isDrawableName("appbackground", resources);

		if (isDrawable != null) {
			if (isDrawable)
				backgroundDrawable = themeHelper.getDrawableByName("appbackground", resources);
			else
				backgroundColor = themeHelper.getColorByName("appbackground", resources);
		} else {
			backgroundDrawable = null;
			// -999 marks "no themed colour" and leads to the R.color.appbackground fallback.
			backgroundColor = -999;
		}
		// A stored drawable wins over a colour.
		if (backgroundDrawable != null)
			mainContainer.setBackground(backgroundDrawable);
		else if (backgroundColor != -999)
			mainContainer.setBackgroundColor(backgroundColor);
		else
			mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));

		infoText = (TextView) findViewById(R.id.business_dialer_info);
		infoText.setText(themeHelper.getStringByName("business_dialer_info", resources));

		shortcutButton = (Button) findViewById(R.id.business_shortcut);
		// The button's whole background is replaced by the themed drawable.
		shortcutButton.setBackground(themeHelper.getDrawableByName("icon_creater_add_button", resources));
		shortcutButton.setOnClickListener(new BusinessDialerShortcutListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
        // The screen underneath holds still while this one slides out to the right.
        overridePendingTransition(R.anim.hold,R.anim.myslideoutright);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * drawableResID is used only when a bitmap of at most 256×256 is given; with a null bitmap no
	 * icon extra is added at all.
	 */
	final void addHomeShortcut(String name, int drawableResID, Bitmap bitmap)
	{
		final Intent shortcutIntent = new Intent(getApplicationContext(), BusinessDialerMainActivity.class);
		// The target intent carries ACTION_MAIN so the launcher can start the activity from the
		// shortcut.
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		final Intent addIntent = new Intent();
		addIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME, name);

		if(bitmap != null)
		{
			// For example, a 200×180 bitmap keeps the resource icon, while a 512×256 one is scaled
			// to exactly 256×256 (the aspect ratio is not kept) and sent as the icon bitmap.
			if((bitmap.getWidth()<=256 && bitmap.getHeight()<=256))
				addIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), drawableResID));
			else//big icon is passed explicitly, scaled to 256x256
			{
				// scale bitmap
				ByteArrayOutputStream streamByteArray = new ByteArrayOutputStream();
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, true);
				newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, streamByteArray);
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, newBitmap);
			}
		}

		// Launchers that handle this action create the shortcut, and the toast shows its name in
		// quotes.
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(addIntent);

		Toast.makeText(getApplicationContext(),"\""+name+"\" Shortcut is added to home screen.",Toast.LENGTH_SHORT).show();
	}
}
