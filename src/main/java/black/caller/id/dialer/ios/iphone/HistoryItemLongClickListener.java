/*
 * Builds and shows a contact action popup when a history row is long-pressed. It fills the popup's
 * name, number and photo from the history screen's contactName and phoneNumber and themes the
 * header. It loads six shortcut icons, either from a fixed default set or from the saved app_pos0
 * to app_pos5 preferences, and shows the popup centred. Only after that does it attach a listener
 * to each shortcut, the call button and the header. The action views and background state are
 * stored on the history activity, so they persist between long-presses.
 */
package black.caller.id.dialer.ios.iphone;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ViewAllCallHistory history;
    /**
     * The popup's content view; every name, number, image and shortcut view is looked up inside
     * it.
     */
    final View view;

    HistoryItemLongClickListener(ViewAllCallHistory history, View view) {
        this.history = history;
        this.view = view;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
        try {
            // The pressed row's position is not read; every long-press shows the contact and
            // number held by the history screen.
            String tempNumber = history.phoneNumber;
            String fetchedName = history.contactName;
            history.popupWindow.setTouchable(true);
            history.popupWindow.setFocusable(true);
            history.popupWindow.setOutsideTouchable(true);
            // Gives the popup a background drawable so that, with outside touch enabled, a touch
            // outside it can dismiss it.
            history.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            history.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);
            ImageView imgView = (ImageView) view.findViewById(R.id.calllogcontactimg);
            TextView textView1 = (TextView) view.findViewById(R.id.nametext);
            textView1.setText(fetchedName);
            textView1.setTextColor(history.themeHelper.getColorByName("name_number_popup_color", history.resources));
            TextView textView2 = (TextView) view.findViewById(R.id.numbertext);
            textView2.setText(tempNumber);
            textView2.setTextColor(history.themeHelper.getColorByName("name_number_popup_color", history.resources));
            history.actionImageOne = (ImageView) view.findViewById(R.id.app1);
            history.actionImageTwo = (ImageView) view.findViewById(R.id.app2);
            history.actionImageThree = (ImageView) view.findViewById(R.id.app3);
            history.actionImageFour = (ImageView) view.findViewById(R.id.app4);
            history.actionImageFive = (ImageView) view.findViewById(R.id.app5);
            history.actionImageSix = (ImageView) view.findViewById(R.id.app6);
            history.actionImageSeven = (ImageView) view.findViewById(R.id.calltolog);
            history.headerLayout = (LinearLayout) view.findViewById(R.id.calllogoption);
            history.actionImageSeven.setImageDrawable(history.themeHelper.getDrawableByName("d_call", history.resources));
            // isDrawableName returns true for a drawable, false for a color and null when neither
            // exists. dualSimState is reused to hold the color, with -999 meaning no color.
            Boolean isDrawable = history.themeHelper.isDrawableName("app_shortcut_background", history.resources);
            if (isDrawable == null) {
                history.dualSimState = -999;
                history.backgroundDrawable = null;
            } else if (isDrawable.booleanValue()) {
                history.backgroundDrawable = history.themeHelper.getDrawableByName("app_shortcut_background", history.resources);
            } else {
                history.dualSimState = history.themeHelper.getColorByName("app_shortcut_background", history.resources);
            }
            // The header takes the theme drawable first, then the theme color, then this app's own
            // app_shortcut_background color. Because backgroundDrawable and dualSimState live on
            // the activity, values left from an earlier long-press also take part in this choice.
            if (history.backgroundDrawable != null) {
                history.headerLayout.setBackground(history.backgroundDrawable);
            } else if (history.dualSimState != -999) {
                history.headerLayout.setBackgroundColor(history.dualSimState);
            } else {
                history.headerLayout.setBackgroundColor(history.getResources().getColor(R.color.app_shortcut_background));
            }
            // "null" is the default when app_pos was never saved, so the fixed icons and tag names
            // are used. Otherwise each slot's tag and icon come from app_pos0 to app_pos5 in
            // order.
            if (history.settings.getString("app_pos", "null").equals("null")) {
                history.actionImageOne.setImageDrawable(history.themeHelper.getDrawableByName("whatsapp_speeddial", history.resources));
                history.actionImageTwo.setImageDrawable(history.themeHelper.getDrawableByName("hike_speeddial", history.resources));
                history.actionImageThree.setImageDrawable(history.themeHelper.getDrawableByName("viber_icon_png", history.resources));
                history.actionImageFour.setImageDrawable(history.themeHelper.getDrawableByName("skype_icon_png", history.resources));
                history.actionImageFive.setImageDrawable(history.themeHelper.getDrawableByName("whatsapp_call_icon", history.resources));
                history.actionImageSix.setImageDrawable(history.themeHelper.getDrawableByName("msg_speeddial", history.resources));
                history.actionImageOne.setTag("Whatsapp");
                history.actionImageTwo.setTag("Hike");
                history.actionImageThree.setTag("Viber");
                history.actionImageFour.setTag("Skype");
                history.actionImageFive.setTag("Whatsapp Call");
                history.actionImageSix.setTag("SMS");
            } else {
                history.actionImageOne.setTag(history.settings.getString("app_pos0", "null"));
                history.setSpeedDialIcon(history.settings.getString("app_pos0", "null"), history.actionImageOne);
                history.actionImageTwo.setTag(history.settings.getString("app_pos1", "null"));
                history.setSpeedDialIcon(history.settings.getString("app_pos1", "null"), history.actionImageTwo);
                history.actionImageThree.setTag(history.settings.getString("app_pos2", "null"));
                history.setSpeedDialIcon(history.settings.getString("app_pos2", "null"), history.actionImageThree);
                history.actionImageFour.setTag(history.settings.getString("app_pos3", "null"));
                history.setSpeedDialIcon(history.settings.getString("app_pos3", "null"), history.actionImageFour);
                history.actionImageFive.setTag(history.settings.getString("app_pos4", "null"));
                history.setSpeedDialIcon(history.settings.getString("app_pos4", "null"), history.actionImageFive);
                history.actionImageSix.setTag(history.settings.getString("app_pos5", "null"));
                history.setSpeedDialIcon(history.settings.getString("app_pos5", "null"), history.actionImageSix);
            }
            try {
                // Any exception here, such as a contact id that does not parse as a long, falls to
                // the catch below, which draws a round letter avatar instead.
                Bitmap photo = history.openPhoto(Long.parseLong(history.getContactId(tempNumber)));
                imgView.setImageBitmap(new CircleBitmapTransform().transform(photo));
            } catch (Exception e) {
                // A null name shows X, and otherwise the name's first character, uppercased by the
                // builder. An empty name makes substring throw, which reaches the outer catch, so
                // the popup is not shown.
                String letter4 = "X";
                if (fetchedName != null) {
                    letter4 = fetchedName.substring(0, 1);
                }
                imgView.setImageDrawable(TextDrawable.builder().beginConfig().textColor(history.themeHelper.getColorByName("text_drawable_text", history.resources)).toUpperCase().endConfig().buildRound(letter4, history.themeHelper.getColorByName("text_drawable_background", history.resources)));
            }
            // Gravity 17 is Gravity.CENTER, so the popup is centred in the window with no offset.
            history.popupWindow.showAtLocation(view, 17, 0, 0);
            // Each listener receives this object, which gives it access to the history activity,
            // and the number captured at long-press time.
            history.actionImageOne.setOnClickListener(new FirstTagDialogClickListener(this, tempNumber));
            history.actionImageTwo.setOnClickListener(new SecondTagDialogClickListener(this, tempNumber));
            history.actionImageThree.setOnClickListener(new ThirdTagDialogClickListener(this, tempNumber));
            history.actionImageFour.setOnClickListener(new FourthTagDialogClickListener(this, tempNumber));
            history.actionImageFive.setOnClickListener(new FifthTagDialogClickListener(this, tempNumber));
            history.actionImageSix.setOnClickListener(new SixthTagDialogClickListener(this, tempNumber));
            history.actionImageSeven.setOnClickListener(new DialogNumberClickListener(this, tempNumber));
            history.headerLayout.setOnClickListener(new DismissDialogClickListener4(this));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Returning true consumes the long-press even when setup failed, so no ordinary item click
        // follows it.
        return true;
    }
}
