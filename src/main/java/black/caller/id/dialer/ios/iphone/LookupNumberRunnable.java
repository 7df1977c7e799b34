/*
 * Searches the contact list for the text currently in the number field. On at least one match it
 * shows the first result's name and photo; with no match the name and photo stay as they were.
 */
package black.caller.id.dialer.ios.iphone;

import black.caller.id.dialer.ios.iphone.search.SearchRecord;

class LookupNumberRunnable implements Runnable {

    final DialpadFragment dialerFragment;

    LookupNumberRunnable(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    @Override
    public void run() {
        dialerFragment.contactList.search(dialerFragment.numberText.getText().toString());
        if (dialerFragment.contactList.getResults().size() > 0) {
            SearchRecord contact = dialerFragment.contactList.getResults().get(0);
            dialerFragment.nameText.setText(contact.getName());
            dialerFragment.showContactPhoto(contact.getNumber());
        }
    }

}
