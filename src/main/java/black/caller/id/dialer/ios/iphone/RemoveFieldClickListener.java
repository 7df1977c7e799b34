/*
 * Undoes an added field: removes its views from the activity's added-fields layout, moves the
 * insert index back, and makes the matching popup entry selectable again.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Removes an added field row with its separator, and offers that field in the popup again.
 */
class RemoveFieldClickListener implements View.OnClickListener {
    final PopupShowClickListener owner;
    final LinearLayout row;
    final View line;
    final String fieldName;

    RemoveFieldClickListener(PopupShowClickListener owner, LinearLayout row, View line, String fieldName) {
        this.owner = owner;
        this.row = row;
        this.line = line;
        this.fieldName = fieldName;
    }

    @Override
    public void onClick(View v) {
        AddNewContactActivity activity = owner.activity;
        activity.addedFieldsLayout.removeView(row);
        activity.addedFieldsLayout.removeView(line);
        // Each added field takes two children, the row and its separator line, so the next insert
        // position moves back by two.
        activity.addedFieldsIndex -= 2;
        TextView[] entries = {activity.notesView, activity.websiteView, activity.jobView,
                activity.faxView, activity.ringtoneFieldView, activity.groupsFieldView};
        for (TextView entry : entries) {
            // Entries are matched by their label text, so fieldName must equal the popup entry's
            // text exactly.
            if (fieldName.equals("" + entry.getText())) {
                entry.setTextColor(activity.themeResolver.getColorByName("add_contact_values", activity.resources));
                entry.setEnabled(true);
            }
        }
        // The add-field link shows again because at least one entry is now free.
        activity.addAnotherFieldView.setVisibility(View.VISIBLE);
    }
}
