/*
 * Builds and shows a full-screen popup when a favorites row is long-pressed. It reads the row's
 * number and name from the shared phone cursor and fills the popup's name, number, photo and six
 * shortcut icons from theme resources and settings. It then attaches a click listener to each
 * icon. The popup and its views are stored on the adapter, and the listeners reach them back
 * through this object, so those fields must be set before any listener runs. Any exception is
 * swallowed, and the press is reported as handled either way.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

class ContactLongClickListener implements
		android.view.View.OnLongClickListener{
	
	/**
	 * The row's phone cursor, shared with the row's click and delete listeners; each of them
	 * changes its position.
	 */
	Cursor cursor;
	FavoritesAdapter.ViewHolder holder;
	FavoritesAdapter adapter;
	
	ContactLongClickListener(FavoritesAdapter adapter,Cursor cursor,FavoritesAdapter.ViewHolder holder)
	{
		this.adapter=adapter;
		this.cursor=cursor;
		this.holder=holder;
	}
	
	@Override
	public boolean onLongClick(View view) {
		try {

			// Moves the shared cursor to the position bindView saved in the tag before reading
			// columns.
			cursor.moveToPosition((Integer) holder.aboutButton.getTag());

			String num = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			String name = cursor.getString(cursor
					.getColumnIndex(Phone.DISPLAY_NAME));

			// Falls back first to a phone lookup by number and then to the literal "Unknown", so
			// name is non-null from here on.
			if (name == null) {
				name = adapter.lookupContactName(adapter.activity.getApplicationContext(), num);
			}
			if (name == null) {
				name = "Unknown";
			}

			View popupView = adapter.inflater.inflate(R.layout.recent_popup_apps_second,
					null);

			// The window is kept on the adapter so the icon listeners can dismiss it later.
			adapter.popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			adapter.popupWindow.setTouchable(true);
			adapter.popupWindow.setFocusable(true);
			adapter.popupWindow.setOutsideTouchable(true);

			// A background drawable is set because PopupWindow relies on one for outside-touch
			// dismissal to work.
			adapter.popupWindow.setBackgroundDrawable(new BitmapDrawable());

			adapter.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);

			ImageView callLogContactImage = (ImageView) popupView
					.findViewById(R.id.calllogcontactimg);
			TextView nameOfContact = (TextView) popupView
					.findViewById(R.id.nametext);

			nameOfContact.setText(name);
			nameOfContact.setTextColor(adapter.themeResources
					.getColorByName("name_number_popup_color", adapter.resources));
			TextView numberOfContact = (TextView) popupView
					.findViewById(R.id.numbertext);
			numberOfContact.setText(num);
			numberOfContact.setTextColor(adapter.themeResources
					.getColorByName("name_number_popup_color", adapter.resources));

			// These are written to adapter fields rather than locals because the icon listeners
			// read them back through the adapter, for example appIcon1's tag.
			adapter.appIcon1 = (ImageView) popupView.findViewById(R.id.app1);
			adapter.appIcon2 = (ImageView) popupView.findViewById(R.id.app2);
			adapter.appIcon3 = (ImageView) popupView.findViewById(R.id.app3);
			adapter.appIcon4 = (ImageView) popupView.findViewById(R.id.app4);
			adapter.appIcon5 = (ImageView) popupView.findViewById(R.id.app5);
			adapter.appIcon6 = (ImageView) popupView.findViewById(R.id.app6);
			adapter.callLogIcon = (ImageView) popupView.findViewById(R.id.calltolog);
			adapter.callLogIcon.setImageDrawable(adapter.themeResources
					.getDrawableByName("d_call", adapter.resources));
			adapter.callLogOptionLayout = (LinearLayout) popupView
					.findViewById(R.id.calllogoption);

			// isDrawableName works as a tri-state: true means the theme has a drawable, false
			// means it has a color, and null means neither. Null clears both fields, with -999 as
			// the "no color" marker tested below.
			Boolean drawableFlag = adapter.themeResources.isDrawableName(
					"app_shortcut_background", adapter.resources);

			if (drawableFlag != null) {
				if (drawableFlag) {
					adapter.shortcutBackgroundDrawable = adapter.themeResources
							.getDrawableByName("app_shortcut_background", adapter.resources);
				} else {
					adapter.shortcutBackgroundColor = adapter.themeResources
							.getColorByName("app_shortcut_background", adapter.resources);
				}
			} else {
				adapter.shortcutBackgroundColor = -999;
				adapter.shortcutBackgroundDrawable = null;
			}

			// Priority order: theme drawable, then theme color, then the app's own color resource.
			if (adapter.shortcutBackgroundDrawable != null) {
				adapter.callLogOptionLayout
						.setBackground(adapter.shortcutBackgroundDrawable);
			} else if (adapter.shortcutBackgroundColor != -999) {
				adapter.callLogOptionLayout
						.setBackgroundColor(adapter.shortcutBackgroundColor);
			} else {
				adapter.callLogOptionLayout.setBackgroundColor(adapter.activity.getResources()
						.getColor(R.color.app_shortcut_background));
			}
			
			// "null" as the fallback means no custom order has been saved, so the six icons get a
			// fixed default set of drawables and tags.
			if(adapter.settingsPrefs.getString("app_pos", "null").equals("null"))
			{
				adapter.appIcon1.setImageDrawable(adapter.themeResources
						.getDrawableByName("whatsapp_speeddial", adapter.resources));
			adapter.appIcon2.setImageDrawable(adapter.themeResources
					.getDrawableByName("hike_speeddial", adapter.resources));
			
			adapter.appIcon3.setImageDrawable(adapter.themeResources
					.getDrawableByName("viber_icon_png", adapter.resources));
			adapter.appIcon4.setImageDrawable(adapter.themeResources
					.getDrawableByName("skype_icon_png", adapter.resources));
			adapter.appIcon5.setImageDrawable(adapter.themeResources
					.getDrawableByName("whatsapp_call_icon", adapter.resources));
			adapter.appIcon6.setImageDrawable(adapter.themeResources
					.getDrawableByName("msg_speeddial", adapter.resources));

			// These tags are the names that openShortcutApp and setShortcutIcon switch on, so they
			// must match those case labels exactly.
			adapter.appIcon1.setTag("Whatsapp");
			adapter.appIcon2.setTag("Hike");
			adapter.appIcon3.setTag("Viber");
			adapter.appIcon4.setTag("Skype");
			adapter.appIcon5.setTag("Whatsapp Call");
			adapter.appIcon6.setTag("SMS");
			}
			
			else
			{
				// A saved order holds one app name per key, app_pos0 through app_pos5. Each name
				// becomes both the icon's tag and, through setShortcutIcon, its image.
				adapter.appIcon1.setTag(adapter.settingsPrefs.getString("app_pos0", "null"));
				adapter.setShortcutIcon(adapter.settingsPrefs.getString("app_pos0", "null"), adapter.appIcon1);
				adapter.appIcon2.setTag(adapter.settingsPrefs.getString("app_pos1", "null"));
				adapter.setShortcutIcon(adapter.settingsPrefs.getString("app_pos1", "null"), adapter.appIcon2);
				
				adapter.appIcon3.setTag(adapter.settingsPrefs.getString("app_pos2", "null"));
				adapter.setShortcutIcon(adapter.settingsPrefs.getString("app_pos2", "null"), adapter.appIcon3);
				
				adapter.appIcon4.setTag(adapter.settingsPrefs.getString("app_pos3", "null"));
				adapter.setShortcutIcon(adapter.settingsPrefs.getString("app_pos3", "null"), adapter.appIcon4);
				
				adapter.appIcon5.setTag(adapter.settingsPrefs.getString("app_pos4", "null"));
				adapter.setShortcutIcon(adapter.settingsPrefs.getString("app_pos4", "null"), adapter.appIcon5);
				
				adapter.appIcon6.setTag(adapter.settingsPrefs.getString("app_pos5", "null"));
				adapter.setShortcutIcon(adapter.settingsPrefs.getString("app_pos5", "null"), adapter.appIcon6);
			}

			Bitmap b;
			try {

				// The contact id is found by number, and a random id comes back when nothing
				// matches. A failed photo load or parse throws into the catch below.
				b = adapter.loadContactPhoto(Long.parseLong(adapter.getContactIdByNumber(num)));
				
				CircleBitmapTransform bitmapRounder=new CircleBitmapTransform();
				Bitmap bitmapRounded= bitmapRounder.transform(b);
				
				callLogContactImage.setImageBitmap(bitmapRounded);
			} catch (Exception e) {

				// On any failure, a round letter tile is shown, built from the name's first
				// character in theme colors. Name was made non-null above.
				String firstLetter = "";

				if (name != null) {
					firstLetter = name.substring(0, 1);
				}

				else {
					firstLetter = "X";
				}

				TextDrawable drawable = TextDrawable
						.builder()
						.beginConfig()
						.textColor(
								adapter.themeResources.getColorByName("text_drawable_text", adapter.resources))
						.toUpperCase().endConfig()
						.buildRound(firstLetter,
								adapter.themeResources.getColorByName("text_drawable_background", adapter.resources));

				callLogContactImage.setImageDrawable(drawable);

			}
			adapter.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

			// appIcon1's listener dismisses the popup and opens the app named by that icon's tag.
			// Every listener here receives this object and the number.
			adapter.appIcon1.setOnClickListener(new ShortcutAppClickListener(this,num));
			adapter.appIcon2.setOnClickListener(new FirstNumberClickListener(this,num));
			adapter.appIcon3.setOnClickListener(new SecondNumberClickListener(this,num));
			adapter.appIcon4.setOnClickListener(new ThirdNumberClickListener(this,num));
			adapter.appIcon5.setOnClickListener(new FourthNumberClickListener(this,num));
			adapter.appIcon6.setOnClickListener(new FifthNumberClickListener(this,num));
			adapter.callLogIcon.setOnClickListener(new DismissAndCallClickListener(this,num));
			adapter.callLogOptionLayout
					.setOnClickListener(new DismissClickListener(this));

		} catch (Exception e) {

		}
		// Returning true consumes the long press, so no ordinary click follows it, even when
		// building the popup failed.
		return true;
	}
	
}
