/*
 * On a long press, this listener re-reads the call log newest first and takes the number and a
 * display name from the pressed row. It fills the popup views found under anchorView with theme
 * colors and drawables, then shows the fragment's popup centered. Its results go into fields of
 * the fragment (cursor, the six app icons, contactPhoto, popupAppsLayout, defaultIcon,
 * listPosition), and the app, call and option click listeners read those fields later. Each icon's
 * tag is set before its listener is attached, because those listeners pass the tag to dialByApp.
 * Any exception ends the setup silently.
 */
package black.caller.id.dialer.ios.iphone;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

// Shows the quick-action popup for a long-pressed call log entry.
class CallLogLongClickListener implements AdapterView.OnItemLongClickListener {
    final CallLogFragment fragment;
    /**
     * Holds the popup's content, so child views are looked up here and not in the pressed row view
     * v. It is also the parent view given to showAtLocation.
     */
    final View anchorView;

    CallLogLongClickListener(CallLogFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            Uri callUri = Uri.parse("content://call_log/calls");
            fragment.sortOrder = CallLog.Calls.DATE + " DESC";
            // The selection query is tried first. If callLogSelection makes it throw, every call
            // is read with no filter. Position is then used as a plain index into this
            // newest-first cursor.
            try {
                fragment.cursor = fragment.getActivity().getContentResolver()
                        .query(callUri, null, fragment.callLogSelection, null, fragment.sortOrder);
            } catch (Exception e) {
                fragment.cursor = fragment.getActivity().getContentResolver()
                        .query(callUri, null, null, null, fragment.sortOrder);
            }
            // If position is past the last row, the cursor is left off any row. The reads below
            // then throw, and the outer catch returns without a popup.
            fragment.cursor.moveToPosition(position);

            String phoneNumber = fragment.cursor.getString(fragment.cursor.getColumnIndex(CallLog.Calls.NUMBER));
            // CACHED_NAME is null when the log holds no name. getDisplayName then looks the number
            // up, and a second null becomes "Unknown", so name is never null below.
            String name = fragment.cursor.getString(fragment.cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            if (name == null) {
                name = fragment.getDisplayName(
                        fragment.getActivity().getApplicationContext(),
                        fragment.cursor.getString(fragment.cursor.getColumnIndex(CallLog.Calls.NUMBER))
                );
            }
            if (name == null) {
                name = "Unknown";
            }

            fragment.appPopup.setTouchable(true);
            fragment.appPopup.setFocusable(true);
            fragment.appPopup.setOutsideTouchable(true);
            // On older Android releases, PopupWindow only reacts to outside touches and dismissal
            // when it has a background, so an empty one is set.
            fragment.appPopup.setBackgroundDrawable(new BitmapDrawable());
            fragment.appPopup.setAnimationStyle(R.style.PopupWindow_fade_in_out);

            ImageView callLogContactImg = (ImageView) anchorView.findViewById(R.id.calllogcontactimg);
            TextView nameText = (TextView) anchorView.findViewById(R.id.nametext);
            nameText.setText(name);
            nameText.setTextColor(fragment.themeManager.getColorByName("name_number_popup_color", fragment.themeResources));
            TextView numberText = (TextView) anchorView.findViewById(R.id.numbertext);
            numberText.setText(phoneNumber);
            numberText.setTextColor(fragment.themeManager.getColorByName("name_number_popup_color", fragment.themeResources));

            fragment.appIcon1 = (ImageView) anchorView.findViewById(R.id.app1);
            fragment.appIcon2 = (ImageView) anchorView.findViewById(R.id.app2);
            fragment.appIcon3 = (ImageView) anchorView.findViewById(R.id.app3);
            fragment.appIcon4 = (ImageView) anchorView.findViewById(R.id.app4);
            fragment.appIcon5 = (ImageView) anchorView.findViewById(R.id.app5);
            fragment.appIcon6 = (ImageView) anchorView.findViewById(R.id.app6);
            fragment.contactPhoto = (ImageView) anchorView.findViewById(R.id.calltolog);

            fragment.popupAppsLayout = (LinearLayout) anchorView.findViewById(R.id.calllogoption);
            fragment.contactPhoto.setImageDrawable(fragment.themeManager.getDrawableByName("d_call", fragment.themeResources));
            // isDrawableName gives three outcomes for the theme key. True uses the theme drawable,
            // and false stores a theme color in listPosition. Null clears both and sets -999,
            // which means no theme value.
            Boolean background = fragment.themeManager.isDrawableName("app_shortcut_background", fragment.themeResources);

            if (background != null) {
                if (background) {
                    fragment.defaultIcon = fragment.themeManager.getDrawableByName("app_shortcut_background", fragment.themeResources);
                } else {
                    fragment.listPosition = fragment.themeManager.getColorByName("app_shortcut_background", fragment.themeResources);
                }
            } else {
                fragment.listPosition = -999;
                fragment.defaultIcon = null;
            }

            // The drawable is checked first, so it wins over a color. With neither, the app's own
            // app_shortcut_background color is used. Example: a theme key that is a color gives
            // background false and a color in listPosition, which is applied if defaultIcon is
            // null.
            if (fragment.defaultIcon != null) {
                fragment.popupAppsLayout.setBackground(fragment.defaultIcon);
            } else if (fragment.listPosition != -999) {
                fragment.popupAppsLayout.setBackgroundColor(fragment.listPosition);
            } else {
                fragment.popupAppsLayout.setBackgroundColor(fragment.getResources().getColor(R.color.app_shortcut_background));
            }

            // Set Speed Dial Icons from settings
            if (fragment.settings.getString("app_pos", "null").equals("null")) {
                fragment.appIcon1.setImageDrawable(fragment.themeManager.getDrawableByName("whatsapp_speeddial", fragment.themeResources));
                fragment.appIcon2.setImageDrawable(fragment.themeManager.getDrawableByName("hike_speeddial", fragment.themeResources));
                fragment.appIcon3.setImageDrawable(fragment.themeManager.getDrawableByName("viber_icon_png", fragment.themeResources));
                fragment.appIcon4.setImageDrawable(fragment.themeManager.getDrawableByName("skype_icon_png", fragment.themeResources));
                fragment.appIcon5.setImageDrawable(fragment.themeManager.getDrawableByName("whatsapp_call_icon", fragment.themeResources));
                fragment.appIcon6.setImageDrawable(fragment.themeManager.getDrawableByName("msg_speeddial", fragment.themeResources));

                // These tags are what the app click listeners hand to dialByApp. For example,
                // tapping appIcon6 calls dialByApp("SMS", phoneNumber).
                fragment.appIcon1.setTag("Whatsapp");
                fragment.appIcon2.setTag("Hike");
                fragment.appIcon3.setTag("Viber");
                fragment.appIcon4.setTag("Skype");
                fragment.appIcon5.setTag("Whatsapp Call");
                fragment.appIcon6.setTag("SMS");
            } else {
                fragment.appIcon1.setTag(fragment.settings.getString("app_pos0", "null"));
                fragment.setSpeedDialIcon(fragment.settings.getString("app_pos0", "null"), fragment.appIcon1);
                fragment.appIcon2.setTag(fragment.settings.getString("app_pos1", "null"));
                fragment.setSpeedDialIcon(fragment.settings.getString("app_pos1", "null"), fragment.appIcon2);
                fragment.appIcon3.setTag(fragment.settings.getString("app_pos2", "null"));
                fragment.setSpeedDialIcon(fragment.settings.getString("app_pos2", "null"), fragment.appIcon3);
                fragment.appIcon4.setTag(fragment.settings.getString("app_pos3", "null"));
                fragment.setSpeedDialIcon(fragment.settings.getString("app_pos3", "null"), fragment.appIcon4);
                fragment.appIcon5.setTag(fragment.settings.getString("app_pos4", "null"));
                fragment.setSpeedDialIcon(fragment.settings.getString("app_pos4", "null"), fragment.appIcon5);
                fragment.appIcon6.setTag(fragment.settings.getString("app_pos5", "null"));
                fragment.setSpeedDialIcon(fragment.settings.getString("app_pos5", "null"), fragment.appIcon6);
            }

            // Set contact photo
            try {
                // Any failure here falls back to the letter avatar below. That covers a missing
                // id, an id that Long.parseLong rejects (it throws NumberFormatException,
                // including for null), and any error loading or transforming the photo.
                String contactId = fragment.getContactId(phoneNumber);
                long contactIds = Long.parseLong(contactId);
                Bitmap contactImage = fragment.loadContactPhoto(contactIds);
                callLogContactImg.setImageBitmap(new CircleBitmapTransform().transform(contactImage));
            } catch (Exception e) {
                // name is never null at this point; an empty name keeps the "X" letter.
                String firstLetter = name != null && !name.isEmpty() ? name.substring(0, 1) : "X";
                // Builds a round letter avatar in theme colors. For example, name "office" shows
                // "O" after toUpperCase, and "Unknown" shows "U".
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(fragment.themeManager.getColorByName("text_drawable_text", fragment.themeResources))
                        .toUpperCase()
                        .endConfig()
                        .buildRound(firstLetter, fragment.themeManager.getColorByName("text_drawable_background", fragment.themeResources));
                callLogContactImg.setImageDrawable(drawable);
            }

            fragment.appPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

            // Each listener keeps this press's phoneNumber and reads its icon's tag only when
            // tapped.
            fragment.appIcon1.setOnClickListener(new FirstAppClickListener(this, phoneNumber));
            fragment.appIcon2.setOnClickListener(new SecondAppClickListener(this, phoneNumber));
            fragment.appIcon3.setOnClickListener(new ThirdAppClickListener(this, phoneNumber));
            fragment.appIcon4.setOnClickListener(new FourthAppClickListener(this, phoneNumber));
            fragment.appIcon5.setOnClickListener(new FifthAppClickListener(this, phoneNumber));
            fragment.appIcon6.setOnClickListener(new SixthAppClickListener(this, phoneNumber));
            fragment.contactPhoto.setOnClickListener(new CallIconClickListener(this, phoneNumber));
            // Tapping the strip behind the icons only closes the popup and clears the icons.
            fragment.popupAppsLayout.setOnClickListener(new PopupOptionClickListener(this));

        } catch (Exception e) {
        }

        // Returns true even after a failure, so the long press counts as handled and the list does
        // not also deliver a normal item click.
        return true;
    }
}
