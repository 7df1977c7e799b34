/*
 * Binds phone rows from the cursor into checkable list items and tracks which Phone _IDs the user
 * has ticked. bindView restores each recycled row's check state from selectedNumbers. A tap
 * toggles the id in that set and then shows or hides the activity's apply button.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Phone rows with a check mark. The checked rows' Phone _IDs are kept in selectedNumbers, and the
 * activity's apply button shows while any row is checked.
 */
public class ContactSelectAdapter extends CursorAdapter implements View.OnClickListener {

    MultiSelectContactActivity activity;
    LayoutInflater inflater;
    /**
     * Insertion-ordered, so ids come back in the order they were checked.
     */
    public Set<String> selectedNumbers = new LinkedHashSet<>();

    public ContactSelectAdapter(MultiSelectContactActivity activity, Cursor cursor) {
        super(activity, cursor, 0);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView row = (CheckedTextView) view;
        // The row's Phone _ID is also stored as the view tag, so onClick knows which entry was
        // tapped.
        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
        row.setText(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                + "\n" + cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
        // Rows are reused while scrolling, so the check state is always reapplied from the set
        // rather than kept on the view.
        row.setChecked(selectedNumbers.contains(id));
        row.setTag(id);
        row.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String id = (String) view.getTag();
        // remove returns true only when the id was already checked, so checked holds the new
        // state. For example, an unchecked id 42 makes remove return false, so checked becomes
        // true and the id is added.
        boolean checked = !selectedNumbers.remove(id);
        if (checked) {
            selectedNumbers.add(id);
        }
        ((CheckedTextView) view).setChecked(checked);
        if (selectedNumbers.isEmpty()) {
            activity.applyButton.hide();
        } else {
            activity.applyButton.show();
        }
    }

    public void release() {
        activity = null;
        inflater = null;
    }
}
