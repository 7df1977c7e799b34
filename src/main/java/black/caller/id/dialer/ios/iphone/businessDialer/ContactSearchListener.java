/*
 * Filters the contact picker as the user types by re-querying phone contacts by name or number and
 * swapping the result into the selection adapter. An empty query or a single space restores the
 * full list sorted by name.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.SearchView;

class ContactSearchListener implements SearchView.OnQueryTextListener {
    final MultiSelectContactActivity activity;
    ContactSearchListener(MultiSelectContactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Only the exact single space is treated as empty; a query of two spaces still runs the
        // like query.
        if (newText.length() > 0 && !newText.equals(" "))
        {
            String selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ? OR " +
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?";
            // The % on each side matches anywhere in the field, so "an" finds both "Dan" and
            // "Andrea". The text is passed as a bound argument rather than placed in the SQL
            // string.
            String[] selectionArgs = new String[]{"%" + newText + "%", "%" + newText + "%"};
            Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, activity.projection, selection, selectionArgs,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            activity.contactsAdapter.swapCursor(cursor);
        }
        else
        {
            Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, activity.projection, null, null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            activity.contactsAdapter.swapCursor(cursor);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }
}
