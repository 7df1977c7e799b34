/*
 * Static helpers over the contacts provider and the telephony service. Number look-ups go through
 * the PhoneLookup filter URI and firstString, which closes the cursor and yields the first row's
 * first column. Starring and deletion write to Contacts directly. Call ending reaches the hidden
 * ITelephony by reflection and caches it in a static field: endCall fetches it when none is held,
 * and onCallEnded drops it so the next call fetches it again.
 */
package black.caller.id.dialer.ios.iphone.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Contact look-ups and starring by name, plus ending calls through the hidden ITelephony.
 * Look-ups return the literal "" when nothing matches.
 */
public class ContactLookupHelper {

    /** Hidden ITelephony of the phone service, kept between calls. */
    private static Object telephony;

    /** The primary/alternative name and sort-key columns exist from Honeycomb on. */
    public static boolean supportsNewColumns() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static String getLookupKey(Context context, String number) {
        // AppLauncher uses this key to find a contact's data rows by LOOKUP_KEY.
        return lookupNumber(context, number, PhoneLookup.LOOKUP_KEY);
    }

    public static String getContactName(Context context, String number) {
        return lookupNumber(context, number, PhoneLookup.DISPLAY_NAME);
    }

    public static String getContactName(Context context, Uri lookupUri) {
        return firstString(context.getContentResolver().query(lookupUri,
                new String[]{Contacts.DISPLAY_NAME}, null, null, null));
    }

    public static void addToFavorites(Context context, String name) {
        // Starring matches by display name, so every contact with exactly this name is starred,
        // not just one.
        setStarred(context, name, 1);
    }

    public static void removeFromFavorites(Context context, String name) {
        setStarred(context, name, 0);
    }

    /** Deletes the contacts having this number whose display name is the given one. */
    public static void deleteContact(Context context, String number, String name) {
        // Each contact matching the number is checked, and only those whose display name equals
        // name are deleted, each through its lookup URI.
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup.LOOKUP_KEY, PhoneLookup.DISPLAY_NAME}, null, null, null);
        // A null cursor deletes nothing.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            if (name.equals(cursor.getString(1))) {
                context.getContentResolver().delete(
                        Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, cursor.getString(0)), null, null);
            }
        }
        cursor.close();
    }

    /** Fetches the hidden ITelephony anew, the way CallReceivedScreen.rejectCall gets it. */
    public static void refresh() {
        try {
            // getDefault is a hidden static, so it is called by reflection. getITelephony is
            // looked up on the manager's runtime class and made accessible before it is invoked.
            Object telephonyManager = TelephonyManager.class.getMethod("getDefault").invoke(null);
            Method m = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            telephony = m.invoke(telephonyManager);
        } catch (Exception e) {
            // Any reflection failure leaves the field null, so the next endCall tries the fetch
            // again.
            telephony = null;
        }
    }

    public static void endCall() throws Exception {
        if (telephony == null) refresh();
        // endCall is found by name on the ITelephony interface and invoked on the cached object;
        // any reflection exception reaches the caller.
        Class.forName("com.android.internal.telephony.ITelephony").getMethod("endCall").invoke(telephony);
    }

    /** Drops the ITelephony held for the call that just ended. */
    public static void onCallEnded() {
        telephony = null;
    }

    private static String lookupNumber(Context context, String number, String column) {
        return firstString(context.getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{column}, null, null, null));
    }

    private static String firstString(Cursor cursor) {
        // The empty string is the result for a null cursor, an empty result, and a null first
        // value alike.
        String value = "";
        if (cursor == null) return value;
        if (cursor.moveToFirst() && cursor.getString(0) != null) value = cursor.getString(0);
        cursor.close();
        return value;
    }

    /**
     * Writes STARRED into every Contacts row whose DISPLAY_NAME equals name exactly: 1 when adding
     * a favourite, 0 when removing one.
     */
    private static void setStarred(Context context, String name, int starred) {
        ContentValues values = new ContentValues();
        values.put(Contacts.STARRED, starred);
        context.getContentResolver().update(Contacts.CONTENT_URI, values,
                Contacts.DISPLAY_NAME + "= ?", new String[]{name});
    }
}
