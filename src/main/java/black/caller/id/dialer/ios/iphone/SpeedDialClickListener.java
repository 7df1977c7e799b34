/*
 * Click handler on the number and name fields that steps through the shared contact records, one
 * per tap, showing each record's name, number and photo and switching the keypad to shortcut
 * icons.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SpeedDialClickListener implements View.OnClickListener {
    final DialpadFragment dialerFragment;

    SpeedDialClickListener(DialpadFragment dialerFragment) {
        this.dialerFragment = dialerFragment;
    }

    @Override
    public void onClick(View v) {
        dialerFragment.dismissTapHint();

        if (dialerFragment.contactList.getRecords().size() > 0)
            if (dialerFragment.contactList.getRecords().size() > dialerFragment.speedDialIndex) {
                if (dialerFragment.lastSpeedDialIndex == -1) {
                    dialerFragment.speedDialIndex++;
                }
                dialerFragment.contact = dialerFragment.contactList.getRecords().get(dialerFragment.speedDialIndex);
                dialerFragment.nameText.setText(dialerFragment.contact.getName());
                dialerFragment.numberText.setText(dialerFragment.contact.getNumber());
                dialerFragment.initSpeedDial();
                dialerFragment.showContactPhoto(dialerFragment.contact.getNumber());
                dialerFragment.lastSpeedDialIndex = dialerFragment.speedDialIndex;
                // Example with 3 records: taps show records 0, 1 and 2, then speedDialIndex
                // reaches 3 and wraps to 0.
                dialerFragment.speedDialIndex++;

                if (dialerFragment.contactList.getRecords().size() == dialerFragment.speedDialIndex)
                    dialerFragment.speedDialIndex = 0;

            }
    }
}
