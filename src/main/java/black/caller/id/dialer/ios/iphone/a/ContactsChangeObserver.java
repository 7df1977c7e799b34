/*
 * Starts a new background contacts load each time the observed phone data changes.
 */
package black.caller.id.dialer.ios.iphone.a;

import android.database.ContentObserver;

/**
 * Reloads the contacts when the phone numbers change.
 */
class ContactsChangeObserver extends ContentObserver {
    final ContactListManager manager;

    ContactsChangeObserver(ContactListManager manager) {
        // Callbacks arrive through the manager's main-thread handler.
        super(manager.mainHandler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        manager.load();
    }
}
