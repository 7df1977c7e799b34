/*
 * Runs after the slide-out animation. It hides the row's delete layout, clears STARRED on contacts
 * whose display name matches, and writes empty as that contact's default_number entry in favPrefs.
 * It then requeries the starred contacts and hands the new cursor to the adapter's swapCursor.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.view.View;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

class StarredRefreshRunnable implements Runnable {

    final StarToggleClickListener outer;
    final String displayName;
    final String contactId;
    final Cursor cursor;

    StarredRefreshRunnable(StarToggleClickListener starToggleClickListener,
            String displayName, String contactId, Cursor cursor) {
        this.outer = starToggleClickListener;
        this.displayName = displayName;
        this.contactId = contactId;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        Cursor newCursor = null;
        outer.holder.deleteLayout.setVisibility(View.GONE);
        try {
            ContentValues contentValues = new ContentValues();
            // The update matches on DISPLAY_NAME, so every contact with exactly that name is
            // unstarred; two contacts sharing one name both lose their star.
            contentValues.put(ContactsContract.Contacts.STARRED, 0);
            outer.adapter.activity.getContentResolver()
                    .update(ContactsContract.Contacts.CONTENT_URI, contentValues,
                            ContactsContract.Contacts.DISPLAY_NAME + "= ?",
                            new String[]{displayName + ""});
            // The key is default_number followed by the contact id, for example default_number42
            // for id 42. commit writes it synchronously.
            SharedPreferences.Editor editor = outer.adapter.favPrefs.edit();
            editor.putString("default_number" + contactId, "empty");
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }

        Cursor swapCursor = cursor;
        // useStandardName picks the primary or alternative name column and sort key, matching the
        // fragment's own starred query.
        if (outer.adapter.useStandardName) {
            String projectionQ[] = {Contacts.DISPLAY_NAME, Contacts._ID,
                    Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID};
            String fieldSortOrder = ContactLookupHelper.supportsNewColumns()? Contacts.SORT_KEY_PRIMARY : Contacts.DISPLAY_NAME;
            newCursor = outer.adapter.activity
                    .getContentResolver().query(Contacts.CONTENT_URI, projectionQ, Contacts.STARRED + "=?",
                            new String[]{"1"}, fieldSortOrder);
        } else {
            String projectionQ[] = {Contacts.DISPLAY_NAME_ALTERNATIVE, Contacts._ID,
                    Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID};
            String fieldSortOrder = ContactLookupHelper.supportsNewColumns()? Contacts.SORT_KEY_ALTERNATIVE : Contacts.DISPLAY_NAME_ALTERNATIVE;
            newCursor = outer.adapter.activity
                    .getContentResolver().query(Contacts.CONTENT_URI, projectionQ, Contacts.STARRED + "=?",
                            new String[]{"1"}, fieldSortOrder);
        }
        outer.adapter.swapCursor(newCursor);
    }
}
