/*
 * Builds and shows the call-log action popup on a long press. It reads the pressed row's number
 * and name from the fragment's cursor, fills in the popup's name, number and contact picture,
 * themes the shortcut bar, and labels six app shortcuts and a call button. The shortcut images are
 * stored on the fragment, and their tags carry app names that the AppShortcut listeners read when
 * tapped. Those listeners, and the call and dismiss listeners, reach the popup through this
 * object's fragment field and are reattached on each press.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

class PopupItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * The popup, cursor, theme and shortcut image fields all live on this fragment; the shortcut,
     * call and dismiss listeners reach them through this field.
     */
    final CallLogFragment2 fragment;
    final View popupView;

    PopupItemLongClickListener(CallLogFragment2 fragment, View popupView) {
        this.fragment = fragment;
        this.popupView = popupView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from the fragment's current cursor at the pressed position, so that cursor
        // must match what the list shows.
        Cursor cursor = fragment.cursor;

        cursor.moveToPosition(position);

        String number = cursor.getString(fragment.numberIndex);
        String name = cursor.getString(fragment.nameIndex);

        // A null name is shown as "Unknown", the same value AddContactClickListener4 treats as
        // having no name.
        if (name == null) {
            name = "Unknown";
        }
        fragment.popup.setTouchable(true);
        fragment.popup.setFocusable(true);
        fragment.popup.setOutsideTouchable(true);
        fragment.popup.setBackgroundDrawable(new BitmapDrawable());
        fragment.popup.setAnimationStyle(R.style.PopupWindow_fade_in_out);

        ImageView image = (ImageView) popupView.findViewById(R.id.calllogcontactimg);

        TextView nameText = (TextView) popupView.findViewById(R.id.nametext);
        nameText.setText(name);
        nameText.setTextColor(fragment.theme.getColorByName("name_number_popup_color", fragment.resources));

        TextView numberText = (TextView) popupView.findViewById(R.id.numbertext);
        numberText.setText(number);
        numberText.setTextColor(fragment.theme.getColorByName("name_number_popup_color", fragment.resources));

        // The images are looked up again on each press and stored on the fragment so that the
        // shortcut listeners can read their tags later.
        fragment.speedDialImage1 = (ImageView) popupView.findViewById(R.id.app1);
        fragment.speedDialImage2 = (ImageView) popupView.findViewById(R.id.app2);
        fragment.speedDialImage3 = (ImageView) popupView.findViewById(R.id.app3);
        fragment.speedDialImage4 = (ImageView) popupView.findViewById(R.id.app4);
        fragment.speedDialImage5 = (ImageView) popupView.findViewById(R.id.app5);
        fragment.speedDialImage6 = (ImageView) popupView.findViewById(R.id.app6);

        fragment.speedDialImage7 = (ImageView) popupView.findViewById(R.id.calltolog);
        fragment.buttonsLayout = (LinearLayout) popupView.findViewById(R.id.calllogoption);

        fragment.speedDialImage7.setImageDrawable(fragment.theme.getDrawableByName("d_call", fragment.resources));

        // The theme entry may be a drawable (true), a colour (false) or absent (null); -999 marks
        // that no theme colour is set.
        Boolean isImg = fragment.theme.isDrawableName("app_shortcut_background", fragment.resources);
        if (isImg != null) {
            if (isImg) {
                fragment.defaultIcon = fragment.theme.getDrawableByName("app_shortcut_background", fragment.resources);
            } else {
                fragment.selectedPosition = fragment.theme.getColorByName("app_shortcut_background", fragment.resources);
            }
        } else {
            fragment.selectedPosition = -999;
            fragment.defaultIcon = null;

        }

        // Precedence: a theme drawable first, then a theme colour other than -999, then the app's
        // own colour resource.
        if (fragment.defaultIcon != null) {
            fragment.buttonsLayout.setBackground(fragment.defaultIcon);
        } else if (fragment.selectedPosition != -999) {
            fragment.buttonsLayout.setBackgroundColor(fragment.selectedPosition);
        } else {
            fragment.buttonsLayout.setBackgroundColor(fragment.getResources().getColor(R.color.app_shortcut_background));
        }

        // A missing "app_pos" preference reads as the text "null", meaning no order has been
        // saved, so the built-in icons and names are used.
        if (fragment.prefs.getString("app_pos", "null").equals("null")) {

            // It's the first time that we're using it - set default

            fragment.speedDialImage1.setImageDrawable(fragment.theme.getDrawableByName("whatsapp_speeddial", fragment.resources));

            fragment.speedDialImage2.setImageDrawable(fragment.theme.getDrawableByName("hike_speeddial", fragment.resources));

            fragment.speedDialImage3.setImageDrawable(fragment.theme.getDrawableByName("viber_icon_png", fragment.resources));

            fragment.speedDialImage4.setImageDrawable(fragment.theme.getDrawableByName("skype_icon_png", fragment.resources));

            fragment.speedDialImage5.setImageDrawable(fragment.theme.getDrawableByName("whatsapp_call_icon", fragment.resources));

            fragment.speedDialImage6.setImageDrawable(fragment.theme.getDrawableByName("msg_speeddial", fragment.resources));

            // These tags are the names openApp receives when the matching image is tapped.
            fragment.speedDialImage1.setTag("Whatsapp");
            fragment.speedDialImage2.setTag("Hike");
            fragment.speedDialImage3.setTag("Viber");
            fragment.speedDialImage4.setTag("Skype");
            fragment.speedDialImage5.setTag("Whatsapp Call");
            fragment.speedDialImage6.setTag("SMS");

        } else {

            // Use the saved shortcut order

            fragment.speedDialImage1.setTag(fragment.prefs.getString("app_pos0", "null"));
            // Keys app_pos0 to app_pos5 fill images 1 to 6 in order: the name under app_pos2
            // becomes the third image's tag and icon, and a missing key gives the tag "null".
            fragment.setSpeedDialIcon(fragment.prefs.getString("app_pos0", "null"), fragment.speedDialImage1);

            fragment.speedDialImage2.setTag(fragment.prefs.getString("app_pos1", "null"));
            fragment.setSpeedDialIcon(fragment.prefs.getString("app_pos1", "null"), fragment.speedDialImage2);

            fragment.speedDialImage3.setTag(fragment.prefs.getString("app_pos2", "null"));
            fragment.setSpeedDialIcon(fragment.prefs.getString("app_pos2", "null"), fragment.speedDialImage3);

            fragment.speedDialImage4.setTag(fragment.prefs.getString("app_pos3", "null"));
            fragment.setSpeedDialIcon(fragment.prefs.getString("app_pos3", "null"), fragment.speedDialImage4);

            fragment.speedDialImage5.setTag(fragment.prefs.getString("app_pos4", "null"));
            fragment.setSpeedDialIcon(fragment.prefs.getString("app_pos4", "null"), fragment.speedDialImage5);

            fragment.speedDialImage6.setTag(fragment.prefs.getString("app_pos5", "null"));
            fragment.setSpeedDialIcon(fragment.prefs.getString("app_pos5", "null"), fragment.speedDialImage6);
        }

        // Try getting the contact image .. if it fails, use the initial technique.

        try {
            // Any exception on this path, such as an id that does not parse as a long, falls back
            // to a round initial badge.
            String lookupKey = fragment.lookupContactId(number);
            Bitmap orig = fragment.loadContactPhoto(Long.parseLong(lookupKey));
            CircleBitmapTransform transform = new CircleBitmapTransform();
            Bitmap result = transform.transform(orig);
            image.setImageBitmap(result);
        } catch (Exception e) {
            // Use initials instead.
            String initial = "X";
            if (name != null) {
                // name is never null here because of the earlier substitution, so the initial is
                // its first character; for example, "maria" gives "m", which the builder
                // upper-cases.
                initial = name.substring(0, 1);
            }

            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .textColor(fragment.theme.getColorByName("text_drawable_text", fragment.resources)).toUpperCase().endConfig().buildRound(initial,
                            fragment.theme.getColorByName("text_drawable_background", fragment.resources));
            image.setImageDrawable(drawable);
        }

        // The listeners below are attached in the same UI-thread pass, so they are in place before
        // any tap on the popup is handled.
        fragment.popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        // Each press attaches new listeners that capture this row's number, replacing those from
        // the previous press.
        fragment.speedDialImage1.setOnClickListener(new AppShortcut1ClickListener(this, number));

        fragment.speedDialImage2.setOnClickListener(new AppShortcut2ClickListener(this, number));

        fragment.speedDialImage3.setOnClickListener(new AppShortcut3ClickListener(this, number));

        fragment.speedDialImage4.setOnClickListener(new AppShortcut4ClickListener(this, number));

        fragment.speedDialImage5.setOnClickListener(new AppShortcut5ClickListener(this, number));

        fragment.speedDialImage6.setOnClickListener(new AppShortcut6ClickListener(this, number));

        fragment.speedDialImage7.setOnClickListener(new CallButtonClickListener2(this, number));

        // Tapping the shortcut bar's own background just closes the popup.
        fragment.buttonsLayout.setOnClickListener(new OptionDismissClickListener(this));
        // Returning true consumes the long press, so no ordinary item click follows.
        return true;
    }
}
