/*
 * On long press, steps backward through the fragment's contact search results, filling the name
 * and number fields and the photo from the selected record.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PreviousEntryLongClickListener implements View.OnLongClickListener {

    final DialpadFragment dialerFragment;

    PreviousEntryLongClickListener(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        if (dialerFragment.contactList.getResults().size() > 0) {
            if (dialerFragment.contactList.getResults().size() > dialerFragment.speedDialIndex) {
                // A positive lastSpeedDialIndex is used once: it is decremented into
                // speedDialIndex, then cleared to -1. Otherwise the index moves back one and wraps
                // to the last result. For example, with 3 results and speedDialIndex 0, the index
                // becomes -1 and wraps to 2.
                if (dialerFragment.lastSpeedDialIndex > 0) {
                    dialerFragment.speedDialIndex = --dialerFragment.lastSpeedDialIndex;
                    dialerFragment.lastSpeedDialIndex = -1;
                } else {
                    dialerFragment.speedDialIndex--;
                    if (dialerFragment.speedDialIndex < 0) {
                        dialerFragment.speedDialIndex = dialerFragment.contactList.getResults().size() - 1;
                    }
                }
                dialerFragment.contact = (dialerFragment.contactList.getResults().get(dialerFragment.speedDialIndex));
                dialerFragment.nameText.setText(dialerFragment.contact.getName());
                dialerFragment.numberText.setText(dialerFragment.contact.getNumber());
                dialerFragment.initSpeedDial();
                dialerFragment.showContactPhoto(dialerFragment.contact.getNumber());
            } else {
                // An index at or past the end of the results restarts at 0 without showing any
                // record.
                dialerFragment.speedDialIndex = 0;
            }
        }
        return true;
    }

}
