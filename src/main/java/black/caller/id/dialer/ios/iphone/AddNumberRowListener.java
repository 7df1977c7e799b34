/*
 * Adds a new, animated phone-number row to the add-contact screen on each click, labeled with the
 * themed mobile string. Each row holds a delete icon, a label, an arrow, a one-pixel divider and a
 * numeric EditText tagged "Mobile" plus a running counter, and a one-pixel separator line follows
 * it. Rows are inserted at positions taken from the activity's pendingIndex, which advances by two
 * per row. Anything else that inserts into or removes from addNewNumberLayout must keep that index
 * in step.
 */
package black.caller.id.dialer.ios.iphone;

import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Field;

class AddNumberRowListener implements View.OnClickListener {

    final AddNewContactActivity activity;

    AddNumberRowListener(AddNewContactActivity addNewContactActivity) {
        activity = addNewContactActivity;
    }

    @Override
    public void onClick(View v) {
        // Mobile
        addNumberRow(activity.themeResolver.getStringByName("mobile_text", activity.resources));
    }

    private void addNumberRow(String lbl) {
        // pendingIndex is bumped before the row is inserted and again after, so the row lands at
        // the old value plus one and the separator at plus two. For example, starting at 3, the
        // row goes to child 4, the line to child 5, and pendingIndex ends at 5. selectedIndex only
        // counts rows for the EditText tag.
        activity.pendingIndex = activity.pendingIndex + 1;
        activity.selectedIndex++;

        LinearLayout addRowLayout = new LinearLayout(activity.getBaseContext());
        addRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams addReLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addReLayParams.setMargins(0, activity.getResources().getDimensionPixelSize(R.dimen.row_top), 0, 0);
        addRowLayout.setLayoutParams(addReLayParams);

        ImageView remoeImg = new ImageView(activity.getBaseContext());
        remoeImg.setBackground(activity.themeResolver.getDrawableByName("edit_delete_entry", activity.resources));
        // The icon box is two pixels narrower and three pixels taller than add_icon_size; with a
        // 30 px dimension it measures 28 by 33.
        LinearLayout.LayoutParams eleParams = new LinearLayout.LayoutParams(
                activity.getResources().getDimensionPixelSize(R.dimen.add_icon_size) - 2,
                activity.getResources().getDimensionPixelSize(R.dimen.add_icon_size) + 3);
        eleParams.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
        eleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        remoeImg.setLayoutParams(eleParams);
        addRowLayout.addView(remoeImg);

        final TextView coomLblTxt = new TextView(activity.getBaseContext());
        LinearLayout.LayoutParams elePpms = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.txt_name_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        coomLblTxt.setText(lbl);
        coomLblTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
        coomLblTxt.setTextColor(activity.themeResolver.getColorByName("add_contact_field", activity.resources));
        elePpms.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
        elePpms.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        coomLblTxt.setLayoutParams(elePpms);
        addRowLayout.addView(coomLblTxt);

// RIGHT ARROW ICON
        ImageView icon = new ImageView(activity.getBaseContext());
        icon.setBackground(activity.themeResolver.getDrawableByName("arrowfwd", activity.resources));
        LinearLayout.LayoutParams elePpms1 = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.arrow_size), activity.getResources().getDimensionPixelSize(R.dimen.arrow_size));
        elePpms1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(elePpms1);
        addRowLayout.addView(icon);

// COLUMN DIVIDER LINE
        View vw = new View(activity.getBaseContext());
        // A width of 1 px with MATCH_PARENT height draws a thin vertical rule between the arrow
        // and the entry.
        LinearLayout.LayoutParams elePpms2 = new LinearLayout.LayoutParams(1,
                LinearLayout.LayoutParams.MATCH_PARENT);
        elePpms2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        vw.setLayoutParams(elePpms2);
        vw.setBackgroundColor(activity.dividerColor);
        addRowLayout.addView(vw);

        EditText edtText = new EditText(activity.getBaseContext());

        edtText.setHint(activity.themeResolver.getStringByName("contact_number_hint_text", activity.resources));
        // Clear the cursor drawable so the cursor takes the text color
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(edtText, 0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // TYPE_CLASS_NUMBER asks for a numeric keyboard for this entry.
        edtText.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
        edtText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        edtText.setTextColor(activity.themeResolver.getColorByName("add_contact_values", activity.resources));
        edtText.setEms(8);
        edtText.setHintTextColor(activity.themeResolver.getColorByName("add_contact_hint", activity.resources));
        edtText.setCursorVisible(true);
        LinearLayout.LayoutParams edtTexllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.edtxt_height));
        edtTexllp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The cast happens before the integer halving. With density 2.0 and edit_left 20 px:
        // (int)(40 + 0.5) = 40, halved to 20, giving 22 px of left padding after the +2 below.
        int paddingDp = (int) (activity.getResources().getDisplayMetrics().density * activity.getResources().getDimensionPixelSize(R.dimen.edit_left) + 0.5f) / 2;
        edtText.setPadding(paddingDp + 2, 0, 0, 0);
        edtText.setLayoutParams(edtTexllp);
        // Focus moves to the newly created entry.
        edtText.requestFocus();

        addRowLayout.addView(edtText);

        // With selectedIndex starting at 0, the third row added is tagged Mobile3.
        edtText.setTag("Mobile" + activity.selectedIndex);

        // Label clicks go to InputActionClickListener together with this row's label and entry.
        coomLblTxt.setOnClickListener(new InputActionClickListener(this, coomLblTxt, edtText));

        Animation myFadeInAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.pull_from_up);
        addRowLayout.startAnimation(myFadeInAnimation1);

        // The row is inserted at the incremented pendingIndex rather than appended, so it sits
        // ahead of any children already past that position.
        activity.addNewNumberLayout.addView(addRowLayout,activity.pendingIndex);
        activity.pendingIndex = activity.pendingIndex + 1;

        View languageLine = new View(activity.getBaseContext());
        LinearLayout.LayoutParams elePpmsLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        elePpmsLine.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.view_left), 4, 0, 0);
        languageLine.setLayoutParams(elePpmsLine);
        languageLine.setBackgroundColor(activity.dividerColor);

        // The separator goes directly after the row; both views are handed to
        // AddedRowRemoveListener on the delete icon's click.
        activity.addNewNumberLayout.addView(languageLine, activity.pendingIndex);

        remoeImg.setOnClickListener(new AddedRowRemoveListener(this, addRowLayout, languageLine));
    }

    /**
     * Shows a popup menu anchored at v, inflated from popup_for_add_contact_field. The label and
     * entry passed in go to SortMenuItemClickListener, which receives the chosen item.
     */
    final void showFieldPopupMenu(final TextView coomLblTxt, final EditText edtText, View v) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.getMenuInflater().inflate(R.menu.popup_for_add_contact_field, popup.getMenu());
        popup.setOnMenuItemClickListener(new SortMenuItemClickListener(this, coomLblTxt, edtText));
        popup.show();
    }
}
