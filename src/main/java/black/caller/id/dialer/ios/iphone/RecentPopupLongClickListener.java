/*
 * Long-press handler for a recent-call row. It builds a full-screen popup for that row's number
 * showing the name, the number, a contact photo or initial, a call icon and six shortcut icons.
 * The popup and its image views are stored on RecentCallsAdapter, so the click listeners installed
 * here (ShortcutOne to ShortcutSix, CallToLogClickListener, PopupDismissClickListener) can reach
 * them through their parent link. Colours and drawables come from the adapter's theme provider.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

class RecentPopupLongClickListener implements View.OnLongClickListener {
   final RecentCallsAdapter parent;
   final Cursor cursor;
   final RecentCallsAdapter.ViewHolder holder;

   RecentPopupLongClickListener(RecentCallsAdapter parent, Cursor cursor, RecentCallsAdapter.ViewHolder holder) {
      this.parent = parent;
      this.cursor = cursor;
      this.holder = holder;
   }

   /**
    * Returns true on every path, even after a caught exception, so the long press is always
    * consumed and never falls through to a normal click.
    */
   @Override
   public boolean onLongClick(View view) {
      try {
         View popupView = this.parent.inflater.inflate(R.layout.recent_popup_apps_second, null);
         view.setFocusable(false);
         view.setFocusableInTouchMode(false);
         // As in the delete listener, the about button's tag holds the row index, and the shared
         // cursor must be moved there before any column is read.
         this.cursor.moveToPosition((Integer)this.holder.aboutButton.getTag());
         String number = this.cursor.getString(this.cursor.getColumnIndex("number"));
         String name = this.cursor.getString(this.cursor.getColumnIndex("name"));
         // The name falls back in order: first the call log's cached name column, then a contacts
         // lookup by number, then the literal "Unknown". After the second check the name is never
         // null.
         if(name == null) {
            name = this.parent.getContactNameByNumber(this.parent.activity.getApplicationContext(), this.cursor.getString(this.cursor.getColumnIndex("number")));
         }

         if(name == null) {
            name = "Unknown";
         }

         // A width and height of -1 mean MATCH_PARENT, so the popup covers the whole window. The
         // final true makes it focusable.
         this.parent.popupWindow = new PopupWindow(popupView, -1, -1, true);
         this.parent.popupWindow.setTouchable(true);
         this.parent.popupWindow.setFocusable(true);
         this.parent.popupWindow.setOutsideTouchable(true);
         this.parent.popupWindow.setBackgroundDrawable(new BitmapDrawable());
         this.parent.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);
         ImageView contactImage = (ImageView)popupView.findViewById(R.id.calllogcontactimg);
         TextView nameText = (TextView)popupView.findViewById(R.id.nametext);
         nameText.setText(name);
         nameText.setTextColor(this.parent.iconProvider.getColorByName("name_number_popup_color", this.parent.resources));
         TextView numberText = (TextView)popupView.findViewById(R.id.numbertext);
         numberText.setText(number);
         numberText.setTextColor(this.parent.iconProvider.getColorByName("name_number_popup_color", this.parent.resources));
         // These views are stored on the adapter so the shortcut listeners and clearImages can
         // reach the popup now showing. Each long press overwrites them.
         this.parent.firstImage = (ImageView)popupView.findViewById(R.id.app1);
         this.parent.secondImage = (ImageView)popupView.findViewById(R.id.app2);
         this.parent.thirdImage = (ImageView)popupView.findViewById(R.id.app3);
         this.parent.fourthImage = (ImageView)popupView.findViewById(R.id.app4);
         this.parent.fifthImage = (ImageView)popupView.findViewById(R.id.app5);
         this.parent.sixthImage = (ImageView)popupView.findViewById(R.id.app6);
         this.parent.bitmapImage = (ImageView)popupView.findViewById(R.id.calltolog);
         this.parent.layout = (LinearLayout)popupView.findViewById(R.id.calllogoption);
         this.parent.bitmapImage.setImageDrawable(this.parent.iconProvider.getDrawableByName("d_call", this.parent.resources));
         // The Boolean is read as three cases: true uses the theme entry as a drawable, false uses
         // it as a colour, and null means the theme gives neither.
         Boolean isDrawable = this.parent.iconProvider.isDrawableName("app_shortcut_background", this.parent.resources);
         if(isDrawable != null) {
            if(isDrawable.booleanValue()) {
               this.parent.defaultPhoto = this.parent.iconProvider.getDrawableByName("app_shortcut_background", this.parent.resources);
            } else {
               this.parent.viewMode = this.parent.iconProvider.getColorByName("app_shortcut_background", this.parent.resources);
            }
         } else {
            // -999 marks that the theme gives no background color
            this.parent.viewMode = -999;
            this.parent.defaultPhoto = null;
         }

         // Background precedence is the theme drawable first, then the theme colour, then the
         // app's own app_shortcut_background colour resource.
         if(this.parent.defaultPhoto != null) {
            this.parent.layout.setBackground(this.parent.defaultPhoto);
         } else if(this.parent.viewMode != -999) {
            this.parent.layout.setBackgroundColor(this.parent.viewMode);
         } else {
            this.parent.layout.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.app_shortcut_background));
         }

         // When the app_pos key is absent, the default text "null" comes back and six fixed
         // default tags and icons are used. Otherwise keys app_pos0 to app_pos5 give each slot's
         // tag, and setAppIcon sets its icon.
         if(this.parent.settings.getString("app_pos", "null").equals("null")) {
            this.parent.firstImage.setImageDrawable(this.parent.iconProvider.getDrawableByName("whatsapp_speeddial", this.parent.resources));
            this.parent.secondImage.setImageDrawable(this.parent.iconProvider.getDrawableByName("hike_speeddial", this.parent.resources));
            this.parent.thirdImage.setImageDrawable(this.parent.iconProvider.getDrawableByName("viber_icon_png", this.parent.resources));
            this.parent.fourthImage.setImageDrawable(this.parent.iconProvider.getDrawableByName("skype_icon_png", this.parent.resources));
            this.parent.fifthImage.setImageDrawable(this.parent.iconProvider.getDrawableByName("whatsapp_call_icon", this.parent.resources));
            this.parent.sixthImage.setImageDrawable(this.parent.iconProvider.getDrawableByName("msg_speeddial", this.parent.resources));
            // Each slot's shortcut listener reads its tag back at click time and passes it, with
            // the number, to openMessagingApp.
            this.parent.firstImage.setTag("Whatsapp");
            this.parent.secondImage.setTag("Hike");
            this.parent.thirdImage.setTag("Viber");
            this.parent.fourthImage.setTag("Skype");
            this.parent.fifthImage.setTag("Whatsapp Call");
            this.parent.sixthImage.setTag("SMS");
         } else {
            // A missing slot key yields the tag "null", and that same value goes to setAppIcon.
            this.parent.firstImage.setTag(this.parent.settings.getString("app_pos0", "null"));
            this.parent.setAppIcon(this.parent.settings.getString("app_pos0", "null"), this.parent.firstImage);
            this.parent.secondImage.setTag(this.parent.settings.getString("app_pos1", "null"));
            this.parent.setAppIcon(this.parent.settings.getString("app_pos1", "null"), this.parent.secondImage);
            this.parent.thirdImage.setTag(this.parent.settings.getString("app_pos2", "null"));
            this.parent.setAppIcon(this.parent.settings.getString("app_pos2", "null"), this.parent.thirdImage);
            this.parent.fourthImage.setTag(this.parent.settings.getString("app_pos3", "null"));
            this.parent.setAppIcon(this.parent.settings.getString("app_pos3", "null"), this.parent.fourthImage);
            this.parent.fifthImage.setTag(this.parent.settings.getString("app_pos4", "null"));
            this.parent.setAppIcon(this.parent.settings.getString("app_pos4", "null"), this.parent.fifthImage);
            this.parent.sixthImage.setTag(this.parent.settings.getString("app_pos5", "null"));
            this.parent.setAppIcon(this.parent.settings.getString("app_pos5", "null"), this.parent.sixthImage);
         }

         try {
            // The contact id is parsed with Long.parseLong, so a null or non-numeric id throws. A
            // failure while loading or transforming the photo can also throw. Every such failure
            // lands in the letter fallback below.
            Bitmap photo = this.parent.loadContactPhoto(Long.parseLong(this.parent.getContactIdByNumber(number)));
            contactImage.setImageBitmap(new CircleBitmapTransform().transform(photo));
         } catch (Exception e) {
            // no contact photo: show the first letter of the name instead
            String initial = "X";
            // name cannot be null here, and an empty name keeps the "X" initial.
            if(name != null && !name.isEmpty()) {
               // For example, the name "Unknown" gives "U". A lowercase first letter is shown in
               // upper case because the builder config calls toUpperCase.
               initial = name.substring(0, 1);
            }

            contactImage.setImageDrawable(TextDrawable.builder().beginConfig().textColor(this.parent.iconProvider.getColorByName("text_drawable_text", this.parent.resources)).toUpperCase().endConfig().buildRound(initial, this.parent.iconProvider.getColorByName("text_drawable_background", this.parent.resources)));
         }

         // Gravity 17 is Gravity.CENTER. The listeners are attached after showing, but still
         // within this UI-thread call, so no tap can arrive before they are set.
         this.parent.popupWindow.showAtLocation(popupView, 17, 0, 0);
         // Each listener captures this long press's number, so later taps act on it even after the
         // shared cursor has moved.
         this.parent.firstImage.setOnClickListener(new ShortcutOneClickListener(this, number));
         this.parent.secondImage.setOnClickListener(new ShortcutTwoClickListener(this, number));
         this.parent.thirdImage.setOnClickListener(new ShortcutThreeClickListener(this, number));
         this.parent.fourthImage.setOnClickListener(new ShortcutFourClickListener(this, number));
         this.parent.fifthImage.setOnClickListener(new ShortcutFiveClickListener(this, number));
         this.parent.sixthImage.setOnClickListener(new ShortcutSixClickListener(this, number));
         this.parent.bitmapImage.setOnClickListener(new CallToLogClickListener(this, number));
         this.parent.layout.setOnClickListener(new PopupDismissClickListener(this));
      } catch (Exception e) {
         // Failures are only printed. If the exception is thrown before showAtLocation, no popup
         // appears.
         e.printStackTrace();
      }

      return true;
   }
}
