/*
 * Shows the popup that lists optional contact fields and builds the rows that the chosen fields
 * add to the new-contact form. Each time the popup is shown, each option view gets a fresh
 * listener holding this object. addRow inserts a themed row, made of a delete icon, field name,
 * arrow, divider and value view, plus a line below it into addedFieldsLayout. It advances the
 * shared addedFieldsIndex counter by two per row, and the counter hides the "add another field"
 * option once it is high enough. pickAudioFile opens a chooser for a ringtone file.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.lang.reflect.Field;
import android.text.InputType;
import android.util.TypedValue;

class PopupShowClickListener implements OnClickListener {
    final AddNewContactActivity activity;
    final View view;

    PopupShowClickListener(AddNewContactActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(View arg0) {
        activity.fieldPopup.setTouchable(true);
        activity.fieldPopup.setFocusable(true);
        activity.fieldPopup.setOutsideTouchable(true);
        // PopupWindow only closes on outside touches when it has a background, so an empty
        // BitmapDrawable is set for that.
        activity.fieldPopup.setBackgroundDrawable(new BitmapDrawable());
        activity.fieldPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        // Gravity 17 is CENTER, so the popup is centred over the given view with no offset.
        activity.fieldPopup.showAtLocation(view, 17, 0, 0);
        // setOnClickListener replaces any earlier listener, so binding again on each show does not
        // stack handlers.
        activity.ringtoneFieldView.setOnClickListener(new AddRingtoneFieldClickListener(this));
        activity.notesView.setOnClickListener(new CopyNumberClickListener(this));
        activity.websiteView.setOnClickListener(new AddWebsiteFieldClickListener(this));
        activity.jobView.setOnClickListener(new AddJobFieldClickListener(this));
        activity.faxView.setOnClickListener(new ClearTextClickListener(this));
        activity.groupsFieldView.setOnClickListener(new AddGroupFieldClickListener(this));
    }

    final void addRow(String fieldName) {
        // The first increment gives the row's insert position. The second, after the row, gives
        // the divider's position, so each call adds two.
        activity.addedFieldsIndex++;
        LinearLayout row = new LinearLayout(activity.getBaseContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the full width and wraps its
        // height.
        LayoutParams rowParams = new LayoutParams(-1, -2);
        rowParams.setMargins(0, activity.getResources().getDimensionPixelSize(
                R.dimen.row_top), 0, 0);
        row.setLayoutParams(rowParams);

        ImageView deleteIcon = new ImageView(activity.getBaseContext());
        deleteIcon.setBackground(
                activity.themeResolver.getDrawableByName("edit_delete_entry", activity.resources));
        LayoutParams deleteParams = new LayoutParams(
                activity.getResources().getDimensionPixelSize(R.dimen.add_icon_size) - 2,
                activity.getResources().getDimensionPixelSize(R.dimen.add_icon_size) + 3);
        deleteParams.setMargins(activity.getResources().getDimensionPixelSize(
                R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
        // Gravity 19 is CENTER_VERTICAL combined with LEFT (16 | 3), used for every child of the
        // row.
        deleteParams.gravity = 19;
        deleteIcon.setLayoutParams(deleteParams);
        row.addView(deleteIcon);

        TextView fieldNameView = new TextView(activity.getBaseContext());
        LayoutParams nameParams = new LayoutParams(
                activity.getResources().getDimensionPixelSize(
                        R.dimen.txt_name_width), -2);
        // A field whose name equals the fax option's text is labelled "Fax". Any other field shows
        // its name as given.
        if (fieldName.equals("" + activity.faxView.getText())) {
            fieldNameView.setText("Fax");
        } else {
            fieldNameView.setText(fieldName);
        }
        fieldNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
        fieldNameView.setTextColor(
                activity.themeResolver.getColorByName("add_contact_field", activity.resources));
        nameParams.setMargins(activity.getResources().getDimensionPixelSize(
                R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
        nameParams.gravity = 19;
        fieldNameView.setLayoutParams(nameParams);
        row.addView(fieldNameView);

        ImageView arrow = new ImageView(activity.getBaseContext());
        arrow.setBackground(activity.themeResolver.getDrawableByName("arrowfwd", activity.resources));
        LayoutParams arrowParams = new LayoutParams(
                activity.getResources().getDimensionPixelSize(R.dimen.arrow_size),
                activity.getResources().getDimensionPixelSize(R.dimen.arrow_size));
        arrowParams.gravity = 19;
        arrow.setLayoutParams(arrowParams);
        row.addView(arrow);

        View viewLine = new View(activity.getBaseContext());
        // A 1-pixel-wide, full-height vertical divider between the arrow and the value view.
        LayoutParams lineParams = new LayoutParams(1, -1);
        lineParams.gravity = 19;
        viewLine.setLayoutParams(lineParams);
        viewLine.setBackgroundColor(activity.dividerColor);
        row.addView(viewLine);

        // The ringtone and group options get clickable TextViews tagged "ringtone" and
        // "contact_group". Any other field gets an EditText tagged with the field name.
        if (fieldName.equals("" + activity.ringtoneFieldView.getText())) {
            TextView ringtoneField = new TextView(activity.getBaseContext());
            ringtoneField.setTag("ringtone");
            ringtoneField.setHint("Set Custom Ringtone");
            ringtoneField.setTextColor(
                    activity.themeResolver.getColorByName("add_contact_values", activity.resources));
            ringtoneField.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(
                    R.dimen.blue_text_size));
            ringtoneField.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            ringtoneField.setHintTextColor(
                    activity.themeResolver.getColorByName("add_contact_hint", activity.resources));
            LayoutParams fieldParams = new LayoutParams(-1,
                    activity.getResources().getDimensionPixelSize(
                            R.dimen.edtxt_height));
            ringtoneField.setGravity(19);
            // The padding is the pixel dimension times density, rounded down after adding 0.5,
            // then halved and raised by 2. For example, density 2 and edit_left 20 px give 40.5,
            // then 40, then 20, then 22 px.
            ringtoneField.setPadding((int) ((activity.getResources()
                    .getDisplayMetrics().density * activity
                    .getResources().getDimensionPixelSize(R.dimen.edit_left)) + 0.5f) / 2 + 2, 0, 0, 0);
            ringtoneField.setLayoutParams(fieldParams);
            ringtoneField.setOnClickListener(new PickRingtoneClickListener(this));
            row.addView(ringtoneField);
        } else if (fieldName.equals("" + activity.groupsFieldView.getText())) {
            TextView getGroupName = new TextView(activity.getBaseContext());
            getGroupName.setTag("contact_group");
            getGroupName.setHint("Select Group");
            getGroupName.setTextColor(
                    activity.themeResolver.getColorByName("add_contact_values", activity.resources));
            getGroupName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
            getGroupName.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            getGroupName.setHintTextColor(
                    activity.themeResolver.getColorByName("add_contact_hint", activity.resources));
            LayoutParams rlayout = new LayoutParams(-1,
                    activity.getResources().getDimensionPixelSize(R.dimen.edtxt_height));
            getGroupName.setGravity(19);
            getGroupName.setPadding((int) ((activity.getResources()
                    .getDisplayMetrics().density * activity
                    .getResources().getDimensionPixelSize(R.dimen.edit_left)) + 0.5f) / 2 + 2, 0, 0, 0);
            getGroupName.setLayoutParams(rlayout);
            // The listener is given the TextView itself so it can write the selected group into
            // it.
            getGroupName.setOnClickListener(new SelectGroupClickListener(this, getGroupName));
            row.addView(getGroupName);
        } else {
            EditText fieldValue = new EditText(activity.getBaseContext());
            fieldValue.setTag(fieldName);
            if (fieldName.equals(activity.faxView.getText())) {
                fieldValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            fieldValue.setHint("Add " + fieldName);
            try {
                // Sets the private cursor drawable resource to 0 through reflection. If the field
                // is absent or inaccessible on the running platform, the stack trace is printed
                // and the editor keeps its default cursor.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(fieldValue, 0);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            fieldValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
            fieldValue.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            fieldValue.setTextColor(
                    activity.themeResolver.getColorByName("add_contact_values", activity.resources));
            fieldValue.setEms(8);
            fieldValue.setHintTextColor(
                    activity.themeResolver.getColorByName("add_contact_hint", activity.resources));
            fieldValue.setCursorVisible(true);
            LayoutParams rParam = new LayoutParams(-1,
                    activity.getResources().getDimensionPixelSize(R.dimen.edtxt_height));
            rParam.gravity = 19;
            fieldValue.setPadding((int) ((activity.getResources()
                    .getDisplayMetrics().density * activity
                    .getResources().getDimensionPixelSize(R.dimen.edit_left)) + 0.5f) / 2 + 2, 0, 0, 0);
            fieldValue.setLayoutParams(rParam);
            fieldValue.requestFocus();
            row.addView(fieldValue);
        }

        // The pull-from-up animation is started on the row as it is inserted at the counter's
        // current position.
        row.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pull_from_up));
        activity.addedFieldsLayout.addView(row, activity.addedFieldsIndex);
        activity.addedFieldsIndex++;
        View hrLine = new View(activity.getBaseContext());
        LayoutParams layoutParams = new LayoutParams(-2, 1);
        layoutParams.setMargins(activity.getResources()
                .getDimensionPixelSize(R.dimen.view_left), 4, 0, 0);
        hrLine.setLayoutParams(layoutParams);
        hrLine.setBackgroundColor(activity.dividerColor);
        // The divider goes directly after the row because the counter was advanced once more
        // between the two inserts.
        activity.addedFieldsLayout.addView(hrLine, activity.addedFieldsIndex);
        // The delete handler gets the row, its divider and the field name, so it can act on both
        // views that this call added.
        deleteIcon.setOnClickListener(new RemoveFieldClickListener(this, row, hrLine, fieldName));
        if (activity.fieldPopup.isShowing()) {
            activity.fieldPopup.dismiss();
        }
        // The option to add another field is hidden once the counter reaches 11. For example, a
        // counter of 9 on entry puts the row at 10 and the divider at 11, which hides it.
        if (activity.addedFieldsIndex >= 11) {
            activity.addAnotherFieldView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for any openable audio file through a chooser. The result returns to the activity with
     * request code 999.
     */
    final void pickAudioFile() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    999);
        } catch (ActivityNotFoundException ex) {
            // no app can pick an audio file; nothing to do
        }
    }
}
