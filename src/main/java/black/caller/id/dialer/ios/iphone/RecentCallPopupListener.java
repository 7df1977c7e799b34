/*
 * Moves the shared cursor to the pressed row, resolves a display name and builds a full-screen
 * focusable PopupWindow kept on callLogUtils. It themes the header and texts, and fills six app
 * slots either with a default set or with names saved under app_pos0 to app_pos5. It shows the
 * contact photo or a letter avatar, then attaches a listener to each slot, the photo and the
 * header. The popup and slot views are stored on callLogUtils so that those listeners can dismiss
 * the popup and read each slot's tag later.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.CallLog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Long click listener that shows the quick-action popup for a call log row.
 */
class RecentCallPopupListener implements View.OnLongClickListener {

	final CallLogFragment3.CallLogAdapter owner;
	final Cursor cursor;
	final CallLogFragment3.CallLogViewHolder holder;

	RecentCallPopupListener(CallLogFragment3.CallLogAdapter owner, Cursor cursor, CallLogFragment3.CallLogViewHolder holder) {
		this.owner = owner;
		this.cursor = cursor;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {

		// Any exception while building the popup is swallowed; the long press is still reported as
		// handled, so nothing appears.
		try {
			Cursor cursor_n = cursor;
			// The cursor is shared by every row, so it is moved to the position stored in this
			// row's aboutLayout tag.
			cursor_n.moveToPosition((Integer) holder.aboutLayout.getTag());
			String number = cursor_n.getString(cursor_n.getColumnIndex(CallLog.Calls.NUMBER));
			String cached = cursor_n.getString(cursor_n.getColumnIndex(CallLog.Calls.CACHED_NAME));

			LayoutInflater mLayoutInflater = (LayoutInflater) owner.callLogUtils.getActivity().getBaseContext().
				getSystemService(owner.callLogUtils.getActivity().LAYOUT_INFLATER_SERVICE);
			View popupView = mLayoutInflater.inflate(R.layout.recent_popup_apps_second, null);

			// If the call log has no cached name, the contact is looked up by number; if that also
			// gives null, "Unknown" is shown.
			if(cached == null) {
				cached = owner.callLogUtils.lookupContactName(owner.callLogUtils.getActivity().getApplicationContext(),
														cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
			}

			if(cached == null) {
				cached = "Unknown";
			}

			// Setting a background drawable together with outside-touchable lets a touch outside
			// the popup close it.
			owner.callLogUtils.popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			owner.callLogUtils.popupWindow.setTouchable(true);
			owner.callLogUtils.popupWindow.setFocusable(true);
			owner.callLogUtils.popupWindow.setOutsideTouchable(true);
			owner.callLogUtils.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			owner.callLogUtils.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);

			ImageView contact_img = (ImageView) popupView.findViewById(R.id.calllogcontactimg);

			TextView nametext = (TextView) popupView.findViewById(R.id.nametext);
			nametext.setText(cached);
			nametext.setTextColor(owner.callLogUtils.themeHelper.getColorByName("name_number_popup_color", owner.callLogUtils.themeResources));

			TextView numbertect = (TextView) popupView.findViewById(R.id.numbertext);
			numbertect.setText(number);
			numbertect.setTextColor(owner.callLogUtils.themeHelper.getColorByName("name_number_popup_color", owner.callLogUtils.themeResources));

			// These slot views are kept on callLogUtils for the PopupApp listeners. Which app a
			// slot opens is decided by the tag set below.
			owner.callLogUtils.whatsappIcon = (ImageView) popupView.findViewById(R.id.app1);
			owner.callLogUtils.hikeIcon = (ImageView) popupView.findViewById(R.id.app2);
			owner.callLogUtils.smsIcon = (ImageView) popupView.findViewById(R.id.app3);
			owner.callLogUtils.whatsappCallIcon = (ImageView) popupView.findViewById(R.id.app4);
			owner.callLogUtils.viberIcon = (ImageView) popupView.findViewById(R.id.app5);
			owner.callLogUtils.skypeIcon = (ImageView) popupView.findViewById(R.id.app6);
			owner.callLogUtils.contactPhoto = (ImageView) popupView.findViewById(R.id.calltolog);
			owner.callLogUtils.headerLayout = (LinearLayout) popupView.findViewById(R.id.calllogoption);
			owner.callLogUtils.contactPhoto.setImageDrawable(owner.callLogUtils.themeHelper.getDrawableByName("d_call", owner.callLogUtils.themeResources));

			// The result can be null, which gives three cases: a themed drawable, a themed color,
			// or no theme value at all.
			Boolean is_drawable = owner.callLogUtils.themeHelper.isDrawableName("app_shortcut_background", owner.callLogUtils.themeResources);

			if(is_drawable != null ) {
				if(is_drawable) {
					owner.callLogUtils.defaultIcon = owner.callLogUtils.themeHelper.getDrawableByName("app_shortcut_background", owner.callLogUtils.themeResources);
				} else {
					owner.callLogUtils.pendingCount = owner.callLogUtils.themeHelper.getColorByName("app_shortcut_background", owner.callLogUtils.themeResources);
				}
			} else {
				// -999 marks that there is no themed color; together with a null drawable it sends
				// the header to the app's own color resource below.
				owner.callLogUtils.pendingCount = -999;
				owner.callLogUtils.defaultIcon = null;
			}

			// Order of preference: a themed drawable, then a themed color unless it is -999, then
			// the app_shortcut_background resource color.
			if(owner.callLogUtils.defaultIcon != null) {
				owner.callLogUtils.headerLayout.setBackground(owner.callLogUtils.defaultIcon);
			} else if(owner.callLogUtils.pendingCount != -999) {
				owner.callLogUtils.headerLayout.setBackgroundColor(owner.callLogUtils.pendingCount);
			} else {
				int color = owner.callLogUtils.getResources().getColor(R.color.app_shortcut_background);
				owner.callLogUtils.headerLayout.setBackgroundColor(color);
			}

			// app_pos only signals whether a saved layout exists. When it is missing, the default
			// set is used; otherwise each slot reads its own app_posN key.
			String pos0 = owner.callLogUtils.preferences.getString("app_pos", "null");

			if(pos0.equals("null")) {

				owner.callLogUtils.whatsappIcon.setImageDrawable(owner.callLogUtils.themeHelper.getDrawableByName("whatsapp_speeddial", owner.callLogUtils.themeResources));
				owner.callLogUtils.hikeIcon.setImageDrawable(owner.callLogUtils.themeHelper.getDrawableByName("hike_speeddial", owner.callLogUtils.themeResources));
				owner.callLogUtils.smsIcon.setImageDrawable(owner.callLogUtils.themeHelper.getDrawableByName("viber_icon_png", owner.callLogUtils.themeResources));
				owner.callLogUtils.whatsappCallIcon.setImageDrawable(owner.callLogUtils.themeHelper.getDrawableByName("skype_icon_png", owner.callLogUtils.themeResources));
				owner.callLogUtils.viberIcon.setImageDrawable(owner.callLogUtils.themeHelper.getDrawableByName("whatsapp_call_icon", owner.callLogUtils.themeResources));
				owner.callLogUtils.skypeIcon.setImageDrawable(owner.callLogUtils.themeHelper.getDrawableByName("msg_speeddial", owner.callLogUtils.themeResources));

				// These tag strings are what openAppForNumber receives later, so changing one
				// changes which app that slot opens.
				owner.callLogUtils.whatsappIcon.setTag("Whatsapp");
				owner.callLogUtils.hikeIcon.setTag("Hike");
				owner.callLogUtils.smsIcon.setTag("Viber");
				owner.callLogUtils.whatsappCallIcon.setTag("Skype");
				owner.callLogUtils.viberIcon.setTag("Whatsapp Call");
				owner.callLogUtils.skypeIcon.setTag("SMS");

			} else {

				// The tag and the icon come from the same saved key; if the key is missing, both
				// get the string "null".
				owner.callLogUtils.whatsappIcon.setTag(owner.callLogUtils.preferences.getString("app_pos0", "null"));
				owner.callLogUtils.setSpeedDialIcon(owner.callLogUtils.preferences.getString("app_pos0", "null"), owner.callLogUtils.whatsappIcon);

				owner.callLogUtils.hikeIcon.setTag(owner.callLogUtils.preferences.getString("app_pos1", "null"));
				owner.callLogUtils.setSpeedDialIcon(owner.callLogUtils.preferences.getString("app_pos1", "null"), owner.callLogUtils.hikeIcon);

				owner.callLogUtils.smsIcon.setTag(owner.callLogUtils.preferences.getString("app_pos2", "null"));
				owner.callLogUtils.setSpeedDialIcon(owner.callLogUtils.preferences.getString("app_pos2", "null"), owner.callLogUtils.smsIcon);

				owner.callLogUtils.whatsappCallIcon.setTag(owner.callLogUtils.preferences.getString("app_pos3", "null"));
				owner.callLogUtils.setSpeedDialIcon(owner.callLogUtils.preferences.getString("app_pos3", "null"), owner.callLogUtils.whatsappCallIcon);

				owner.callLogUtils.viberIcon.setTag(owner.callLogUtils.preferences.getString("app_pos4", "null"));
				owner.callLogUtils.setSpeedDialIcon(owner.callLogUtils.preferences.getString("app_pos4", "null"), owner.callLogUtils.viberIcon);

				owner.callLogUtils.skypeIcon.setTag(owner.callLogUtils.preferences.getString("app_pos5", "null"));
				owner.callLogUtils.setSpeedDialIcon(owner.callLogUtils.preferences.getString("app_pos5", "null"), owner.callLogUtils.skypeIcon);
			}

			Bitmap photo;

			try {

				// Any exception here, including Long.parseLong on a missing contact id, falls
				// through to the letter avatar.
				photo = owner.callLogUtils.loadContactPhoto(Long.parseLong(owner.callLogUtils.findContactId(number)));
				contact_img.setImageBitmap(new CircleBitmapTransform().transform(photo));

			} catch (Exception e) {

				String name = "";

				if(cached != null && !cached.isEmpty()) {
					// Uses the first character of the name, for example "Unknown" gives "U";
					// cached is never null at this point, and an empty name gives "X".
					name = cached.substring(0, 1);
				} else {
					name = "X";
				}

				// Round avatar using themed text and background colors, with the letter
				// upper-cased; for example, a name starting with m shows M.
				contact_img.setImageDrawable(TextDrawable.builder()
											 .beginConfig()
											 .textColor(owner.callLogUtils.themeHelper.getColorByName("text_drawable_text", owner.callLogUtils.themeResources))
											 .toUpperCase()
											 .endConfig()
											 .buildRound(name, owner.callLogUtils.themeHelper.getColorByName("text_drawable_background", owner.callLogUtils.themeResources)));
			}

			owner.callLogUtils.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

			// Each listener captures this row's number; the slot listeners read their slot's tag
			// when clicked, not now.
			owner.callLogUtils.whatsappIcon.setOnClickListener(new PopupApp1ClickListener(this, number));
			owner.callLogUtils.hikeIcon.setOnClickListener(new PopupApp2ClickListener(this, number));
			owner.callLogUtils.smsIcon.setOnClickListener(new PopupApp3ClickListener(this, number));
			owner.callLogUtils.whatsappCallIcon.setOnClickListener(new PopupApp4ClickListener(this, number));
			owner.callLogUtils.viberIcon.setOnClickListener(new PopupApp5ClickListener(this, number));
			owner.callLogUtils.skypeIcon.setOnClickListener(new PopupApp6ClickListener(this, number));
			owner.callLogUtils.contactPhoto.setOnClickListener(new PopupCallLogClickListener(this, number));
			owner.callLogUtils.headerLayout.setOnClickListener(new PopupOptionClickListener2(this));

		} catch (Exception e) {
		}

		// Returning true consumes the long press, so the row's normal click does not also fire.
		return true;
	}
}
