/*
 * Helpers shared by the UI tests: a depth-first search of a view tree for visible text, and a
 * routine that puts one contact with a name and a phone number into the contacts provider through
 * three inserts.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the tests share: looking for text on screen, and putting a contact into the host provider. */
final class Screens {

    private Screens() {
    }

    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown TextView holding this text, or null. */
    static View find(View view, String text) {
        // A match is by substring, so "Ann" finds "Ann Smith". A matching TextView ends its
        // branch: if it or any ancestor is hidden, null comes back and the parent goes on to its
        // next child.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown() ? view : null;
        }
        // A group that is INVISIBLE or GONE is skipped whole. Children are visited in index order
        // and the first match found wins.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A contact with a name and one phone number; returns the phone row's id. */
    static long putContact(ContentResolver resolver, String name, String number, boolean starred) {
        // A null account type makes a raw contact that belongs to no account; its id must exist
        // before the data rows below can point at it.
        ContentValues values = new ContentValues();
        values.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
        values.put(ContactsContract.RawContacts.STARRED, starred ? 1 : 0);
        // The id is the last segment of the returned URI, so ".../raw_contacts/1" gives 1; a null
        // URI throws a NullPointerException here.
        long rawId = Long.parseLong(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values).getLastPathSegment());
        values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        // The id returned is that of the phone data row, not of the raw contact or the contact.
        return Long.parseLong(resolver.insert(ContactsContract.Data.CONTENT_URI, values).getLastPathSegment());
    }
}
