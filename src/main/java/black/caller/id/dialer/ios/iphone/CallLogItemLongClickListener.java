/*
 * Builds and shows the popup for a long-pressed call-log row. It queries the call log again and
 * reads the row's number and name. It then fills and themes the popup views, sets up six
 * speed-dial icons, loads a round contact photo or a letter badge, shows the window centred, and
 * binds the click listeners. The icon views are stored on the fragment and their tags name the app
 * to open, so the SpeedDial listeners read those fields at tap time and depend on this method
 * having run first. Any exception stops the remaining steps silently.
 */
package black.caller.id.dialer.ios.iphone;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CallLogFragment3 fragment;
    /**
     * View searched for all of the popup's child views by id, and also the parent over whose
     * window the popup is shown.
     */
    final View view;

    CallLogItemLongClickListener(CallLogFragment3 fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Uri callLogQueryUri = Uri.parse("content://call_log/calls");
            // The sort order is kept in the fragment's pendingNumber field; newest calls come
            // first, so position only matches if the list was built with the same selection and
            // order.
            this.fragment.pendingNumber = "date DESC";
            this.fragment.callLogCursor = this.fragment.getActivity().getContentResolver().query(callLogQueryUri, null, this.fragment.callLogSelection, null, this.fragment.pendingNumber);
            // The adapter-view position indexes straight into this fresh cursor, so a list built
            // from a different query would pick a different call.
            this.fragment.callLogCursor.moveToPosition(position);
            String number = this.fragment.callLogCursor.getString(this.fragment.callLogCursor.getColumnIndex("number"));
            String name = this.fragment.callLogCursor.getString(this.fragment.callLogCursor.getColumnIndex("name"));
            // A missing cached name is looked up by number through lookupContactName; "Unknown" is
            // used only when that also returns null.
            if (name == null) {
                name = this.fragment.lookupContactName(this.fragment.getActivity().getApplicationContext(), this.fragment.callLogCursor.getString(this.fragment.callLogCursor.getColumnIndex("number")));
            }
            if (name == null) {
                name = "Unknown";
            }
            // Being focusable and outside-touchable with a background drawable lets the window
            // take key focus and close on taps outside it.
            this.fragment.popupWindow.setTouchable(true);
            this.fragment.popupWindow.setFocusable(true);
            this.fragment.popupWindow.setOutsideTouchable(true);
            this.fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.fragment.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);
            ImageView callLogContactPhoto = (ImageView) this.view.findViewById(R.id.calllogcontactimg);
            TextView nameText = (TextView) this.view.findViewById(R.id.nametext);
            nameText.setText(name);
            nameText.setTextColor(this.fragment.themeHelper.getColorByName("name_number_popup_color", this.fragment.themeResources));
            TextView numberText = (TextView) this.view.findViewById(R.id.numbertext);
            numberText.setText(number);
            numberText.setTextColor(this.fragment.themeHelper.getColorByName("name_number_popup_color", this.fragment.themeResources));
            // The six icons are kept on the fragment rather than in locals because each SpeedDial
            // listener reads its icon's tag from there when tapped.
            this.fragment.whatsappIcon = (ImageView) this.view.findViewById(R.id.app1);
            this.fragment.hikeIcon = (ImageView) this.view.findViewById(R.id.app2);
            this.fragment.smsIcon = (ImageView) this.view.findViewById(R.id.app3);
            this.fragment.whatsappCallIcon = (ImageView) this.view.findViewById(R.id.app4);
            this.fragment.viberIcon = (ImageView) this.view.findViewById(R.id.app5);
            this.fragment.skypeIcon = (ImageView) this.view.findViewById(R.id.app6);
            this.fragment.contactPhoto = (ImageView) this.view.findViewById(R.id.calltolog);
            this.fragment.headerLayout = (LinearLayout) this.view.findViewById(R.id.calllogoption);
            this.fragment.contactPhoto.setImageDrawable(this.fragment.themeHelper.getDrawableByName("d_call", this.fragment.themeResources));
            // isDrawableName has three outcomes. True means the theme supplies a drawable, false
            // means it supplies a colour, which is stored in pendingCount, and null means the
            // theme supplies neither.
            Boolean isBackgroundImage = this.fragment.themeHelper.isDrawableName("app_shortcut_background", this.fragment.themeResources);
            if (isBackgroundImage != null) {
                if (isBackgroundImage.booleanValue()) {
                    this.fragment.defaultIcon = this.fragment.themeHelper.getDrawableByName("app_shortcut_background", this.fragment.themeResources);
                } else {
                    this.fragment.pendingCount = this.fragment.themeHelper.getColorByName("app_shortcut_background", this.fragment.themeResources);
                }
            } else {
                // -999 marks that the theme defines no background colour
                this.fragment.pendingCount = -999;
                this.fragment.defaultIcon = null;
            }
            // Precedence is the theme drawable first, then the theme colour, then the app's own
            // app_shortcut_background colour resource.
            if (this.fragment.defaultIcon != null) {
                this.fragment.headerLayout.setBackground(this.fragment.defaultIcon);
            } else if (this.fragment.pendingCount != -999) {
                this.fragment.headerLayout.setBackgroundColor(this.fragment.pendingCount);
            } else {
                this.fragment.headerLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.app_shortcut_background));
            }
            // The fixed layout is used when no "app_pos" value is saved, since "null" is the
            // default string. The tag, not the field name, decides which app opens, so smsIcon
            // opens Viber and skypeIcon opens SMS.
            if (this.fragment.preferences.getString("app_pos", "null").equals("null")) {
                this.fragment.whatsappIcon.setImageDrawable(this.fragment.themeHelper.getDrawableByName("whatsapp_speeddial", this.fragment.themeResources));
                this.fragment.hikeIcon.setImageDrawable(this.fragment.themeHelper.getDrawableByName("hike_speeddial", this.fragment.themeResources));
                this.fragment.smsIcon.setImageDrawable(this.fragment.themeHelper.getDrawableByName("viber_icon_png", this.fragment.themeResources));
                this.fragment.whatsappCallIcon.setImageDrawable(this.fragment.themeHelper.getDrawableByName("skype_icon_png", this.fragment.themeResources));
                this.fragment.viberIcon.setImageDrawable(this.fragment.themeHelper.getDrawableByName("whatsapp_call_icon", this.fragment.themeResources));
                this.fragment.skypeIcon.setImageDrawable(this.fragment.themeHelper.getDrawableByName("msg_speeddial", this.fragment.themeResources));
                this.fragment.whatsappIcon.setTag("Whatsapp");
                this.fragment.hikeIcon.setTag("Hike");
                this.fragment.smsIcon.setTag("Viber");
                this.fragment.whatsappCallIcon.setTag("Skype");
                this.fragment.viberIcon.setTag("Whatsapp Call");
                this.fragment.skypeIcon.setTag("SMS");
            } else {
                // Otherwise each slot's app name comes from app_pos0 to app_pos5. It becomes the
                // tag, and setSpeedDialIcon picks the image; for example, if app_pos2 holds
                // "Skype", smsIcon is tagged "Skype".
                this.fragment.whatsappIcon.setTag(this.fragment.preferences.getString("app_pos0", "null"));
                this.fragment.setSpeedDialIcon(this.fragment.preferences.getString("app_pos0", "null"), this.fragment.whatsappIcon);
                this.fragment.hikeIcon.setTag(this.fragment.preferences.getString("app_pos1", "null"));
                this.fragment.setSpeedDialIcon(this.fragment.preferences.getString("app_pos1", "null"), this.fragment.hikeIcon);
                this.fragment.smsIcon.setTag(this.fragment.preferences.getString("app_pos2", "null"));
                this.fragment.setSpeedDialIcon(this.fragment.preferences.getString("app_pos2", "null"), this.fragment.smsIcon);
                this.fragment.whatsappCallIcon.setTag(this.fragment.preferences.getString("app_pos3", "null"));
                this.fragment.setSpeedDialIcon(this.fragment.preferences.getString("app_pos3", "null"), this.fragment.whatsappCallIcon);
                this.fragment.viberIcon.setTag(this.fragment.preferences.getString("app_pos4", "null"));
                this.fragment.setSpeedDialIcon(this.fragment.preferences.getString("app_pos4", "null"), this.fragment.viberIcon);
                this.fragment.skypeIcon.setTag(this.fragment.preferences.getString("app_pos5", "null"));
                this.fragment.setSpeedDialIcon(this.fragment.preferences.getString("app_pos5", "null"), this.fragment.skypeIcon);
            }
            try {
                // Any failure here falls back to a round drawable showing the first letter of the
                // name. That includes having no contact id, a non-numeric id, or no photo.
                String contactId = this.fragment.findContactId(number);
                Bitmap contactBitmap = this.fragment.loadContactPhoto(Long.parseLong(contactId));
                callLogContactPhoto.setImageBitmap(new CircleBitmapTransform().transform(contactBitmap));
            } catch (Exception e) {
                // name can no longer be null here, so only an empty name falls back to "X";
                // toUpperCase in the builder turns "alice" into an "A" badge.
                String firstChar = name != null && !name.isEmpty() ? name.substring(0, 1) : "X";
                callLogContactPhoto.setImageDrawable(TextDrawable.builder().beginConfig().textColor(this.fragment.themeHelper.getColorByName("text_drawable_text", this.fragment.themeResources)).toUpperCase().endConfig().buildRound(firstChar, this.fragment.themeHelper.getColorByName("text_drawable_background", this.fragment.themeResources)));
            }
            // Gravity value 17 is Gravity.CENTER, so the popup appears centred with no x or y
            // offset.
            this.fragment.popupWindow.showAtLocation(this.view, 17, 0, 0);
            // Each listener captures this object and the number; an icon's tag is read only when
            // it is tapped, not now.
            this.fragment.whatsappIcon.setOnClickListener(new SpeedDial1ClickListener(this, number));
            this.fragment.hikeIcon.setOnClickListener(new SpeedDial2ClickListener(this, number));
            this.fragment.smsIcon.setOnClickListener(new SpeedDial3ClickListener(this, number));
            this.fragment.whatsappCallIcon.setOnClickListener(new SpeedDial4ClickListener(this, number));
            this.fragment.viberIcon.setOnClickListener(new SpeedDial5ClickListener(this, number));
            this.fragment.skypeIcon.setOnClickListener(new SpeedDial6ClickListener(this, number));
            // The dial icon calls the number, and the header closes the popup; both also reset the
            // speed-dial icons.
            this.fragment.contactPhoto.setOnClickListener(new CallLogItemCallClickListener(this, number));
            this.fragment.headerLayout.setOnClickListener(new CallLogOptionClickListener(this));
        } catch (Exception e2) {
        }
        // Returning true consumes the long press even when the try block failed, so no ordinary
        // item click follows it.
        return true;
    }
}
