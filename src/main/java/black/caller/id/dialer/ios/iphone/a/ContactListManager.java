/*
 * Holds the device's phone numbers as SearchRecords and filters them for the dialpad. A load runs
 * readContacts on a new thread, then ContactsReadyRunnable installs the list and notifies
 * listeners on the main thread; ContactsChangeObserver starts that load again whenever phone data
 * changes. search empties and refills the shared results list and marks each record with how it
 * matched. getRecords returns either those results or the full list, depending on whether the last
 * search had any dialable keys.
 */
package black.caller.id.dialer.ios.iphone.a;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import black.caller.id.dialer.ios.iphone.search.SearchRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the phone contacts as SearchRecords (loaded off the main thread, reloaded when contacts
 * change) and T9-searches them by name or number for the dialpad.
 */
public class ContactListManager {

    public interface ContactListListener {
        void onContactsReady();

        void onContactsUpdated();
    }

    // Keypad digit for each letter a..z.
    private static final String T9_KEYS = "22233344455566677778889999";

    private static ContactListManager instance;

    private final Context context;
    /**
     * Main-thread handler; loaded lists are posted through it, and it is the observer's callback
     * handler.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Weak, so a destroyed fragment that never removes itself is not kept alive.
    final Set<ContactListListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<ContactListListener, Boolean>());
    /**
     * Replaced, not modified, on each reload; search iterates it and changes the SearchRecords in
     * place.
     */
    List<SearchRecord> records = new ArrayList<SearchRecord>();
    /**
     * The same list instance for the manager's whole life; search and a reload clear it rather
     * than replacing it, so callers holding it see later changes.
     */
    final List<SearchRecord> results = new ArrayList<SearchRecord>();
    /**
     * Set after the first load finishes; it decides between ready and updated callbacks and
     * whether addListener calls back at once.
     */
    boolean loaded;
    private boolean searching;

    private ContactListManager(Context context) {
        // The application context is kept, so the singleton does not hold an activity alive.
        this.context = context.getApplicationContext();
        // Registered with descendants included, so a change to any phone row triggers a reload.
        this.context.getContentResolver().registerContentObserver(Phone.CONTENT_URI, true,
                new ContactsChangeObserver(this));
        load();
    }

    /**
     * Later calls return the first instance and ignore their context.
     */
    public static synchronized ContactListManager getInstance(Context context) {
        if (instance == null) {
            instance = new ContactListManager(context);
        }
        return instance;
    }

    public void addListener(ContactListListener listener) {
        listeners.add(listener);
        // A listener added after loading gets onContactsReady at once, since the ready callback
        // has already gone out.
        if (loaded) {
            listener.onContactsReady();
        }
    }

    public List<SearchRecord> getRecords() {
        return searching ? results : records;
    }

    public List<SearchRecord> getResults() {
        return results;
    }

    void load() {
        new Thread(new ContactsLoadRunnable(this)).start();
    }

    List<SearchRecord> readContacts() {
        List<SearchRecord> list = new ArrayList<SearchRecord>();
        Cursor cursor = null;
        try {
            // Rows come sorted by display name with the locale's collation, so records and the
            // unsearched list are in name order.
            cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null,
                    Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                // Rows without a number are skipped; a missing name falls back to the number.
                if (number != null) {
                    String name = cursor.getString(0);
                    list.add(new SearchRecord(name == null ? number : name, number));
                }
            }
        } catch (SecurityException e) {
            // No contacts permission: the list stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Fills the results with the records whose number contains the typed keys, or whose name
     * does when spelled as keypad digits; earlier matches sort first. Null clears the search.
     */
    public void search(String keys) {
        results.clear();
        // The typed keys are reduced to dialable characters. Null, or text with none of them,
        // gives an empty query, which ends the search and resets every record.
        String query = keys == null ? "" : dialable(keys);
        searching = !query.isEmpty();
        for (SearchRecord record : records) {
            // The number match is tried first: for example, query 55 against +1 (555) 0100
            // compares with +15550100 and gives index 2.
            int index = query.isEmpty() ? -1 : dialable(record.getNumber()).indexOf(query);
            if (index >= 0) {
                record.setContact(SearchRecord.SearchMode.SearchByPhoneNumber);
                record.setSearchKey(query);
            } else if (!query.isEmpty()) {
                String name = record.getSearchUnit().getBaseData();
                index = toT9(name).indexOf(query);
                if (index >= 0) {
                    record.setContact(SearchRecord.SearchMode.SearchByName);
                    // The index maps onto the name because toT9 keeps exactly one character per
                    // name character.
                    record.setSearchKey(name.substring(index, index + query.length()));
                }
            }
            // The match position doubles as the sort key, so results whose match starts earlier
            // come first.
            if (index >= 0) {
                record.setMatchIndex(index);
                record.setSortKey(index);
                results.add(record);
            } else {
                record.setContact(SearchRecord.SearchMode.SearchByNull);
                record.clearSearchKey();
                record.setMatchIndex(0);
                record.setSortKey(-1);
            }
        }
        Collections.sort(results, SearchRecord.sortComparator);
    }

    // Keeps only the characters a keypad can type.
    private static String dialable(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if ((c >= '0' && c <= '9') || c == '+' || c == '*' || c == '#') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Same length as the name, so match positions map back onto it.
    private static String toT9(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (char c : name.toCharArray()) {
            char lower = Character.toLowerCase(c);
            // Letters map through T9_KEYS by their offset from a, digits stay, and anything else
            // becomes a space. Since no query contains a space, a match cannot span one.
            if (lower >= 'a' && lower <= 'z') {
                sb.append(T9_KEYS.charAt(lower - 'a'));
            } else if (c >= '0' && c <= '9') {
                sb.append(c);
            } else {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
