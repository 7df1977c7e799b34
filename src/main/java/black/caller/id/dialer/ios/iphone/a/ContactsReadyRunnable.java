/*
 * Runs on the main thread with a freshly read list, installs it as the manager's records and
 * notifies the listeners.
 */
package black.caller.id.dialer.ios.iphone.a;

import black.caller.id.dialer.ios.iphone.search.SearchRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the read contacts in place and tells the listeners: ready the first time, updated after.
 */
class ContactsReadyRunnable implements Runnable {
    final ContactListManager manager;
    final List<SearchRecord> list;

    ContactsReadyRunnable(ContactListManager manager, List<SearchRecord> list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void run() {
        // Read before loaded is set, so only the first delivery sends onContactsReady.
        boolean first = !manager.loaded;
        manager.records = list;
        // The results belong to the old records, so they are emptied.
        manager.results.clear();
        manager.loaded = true;
        // The weak set is copied first, so listeners that add or remove themselves during a
        // callback do not disturb the iteration.
        for (ContactListManager.ContactListListener l : new ArrayList<ContactListManager.ContactListListener>(manager.listeners)) {
            if (first) {
                l.onContactsReady();
            } else {
                l.onContactsUpdated();
            }
        }
    }
}
