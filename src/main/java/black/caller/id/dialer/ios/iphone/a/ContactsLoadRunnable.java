package black.caller.id.dialer.ios.iphone.a;

/**
 * Reads the contacts off the main thread and hands them to the main thread.
 */
class ContactsLoadRunnable implements Runnable {
    final ContactListManager manager;

    ContactsLoadRunnable(ContactListManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The query runs on this thread; only the finished list is posted to the main thread.
        manager.mainHandler.post(new ContactsReadyRunnable(manager, manager.readContacts()));
    }
}
