/*
 * Click handler for one dialpad digit button. A button tagged "empty" acts as a normal key: it
 * appends its digit, searches contacts for the new number, shows a name or resets to add mode,
 * plays the key sound and may show a tap hint. Any other tag is taken as a stored number and
 * passed to openAppWithNumber.
 */
package black.caller.id.dialer.ios.iphone;

import android.text.TextUtils;
import android.view.View;

import black.caller.id.dialer.ios.iphone.search.SearchRecord;

class SpeedDialSlotClickListener implements View.OnClickListener {

    final DialpadFragment dialerFragment;
    final int slot;
    final String number;

    SpeedDialSlotClickListener(DialpadFragment dialpadFragment, int slot, String number) {
        dialerFragment = dialpadFragment;
        this.slot = slot;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        if (dialerFragment.digitButtons[slot].getTag().toString().equals("empty")) {

            // index counts plain digit taps across all buttons; the hint shows from the second tap
            // through the ninth, while index is 2 to 9.
            dialerFragment.index = dialerFragment.index + 1;
            if (dialerFragment.index >= 2 && dialerFragment.index < 10) {
                dialerFragment.showTapHint();
            }

            final String num = number + "";
            dialerFragment.numberText.setText(dialerFragment.numberText.getText() + num);

            dialerFragment.numberText.setEllipsize(TextUtils.TruncateAt.END);
            dialerFragment.numberText.setSingleLine(true);
            dialerFragment.contactList.search(dialerFragment.numberText.getText().toString());
            if (dialerFragment.contactList.getResults().size() > 0) {
                SearchRecord contact = dialerFragment.contactList.getResults().get(0);
                dialerFragment.nameText.setText(contact.getName());
            } else {
                // With no match, the fragment goes to its no-contact state: empty name, the d_add
                // icon on addButton, speed dial shown and the call button reset.
                dialerFragment.nameText.setText("");
                dialerFragment.addButton.setImageDrawable(dialerFragment.themeResources.getDrawableByName("d_add", dialerFragment.resources));
                dialerFragment.showSpeedDial();
                dialerFragment.resetCallButton();
            }
            dialerFragment.playKeySound(number, dialerFragment.keypadPlayer);
            dialerFragment.speedDialIndex = 0;

        } else {
            dialerFragment.callbackNumber = dialerFragment.digitButtons[slot].getTag().toString();
            dialerFragment.openAppWithNumber(dialerFragment.callbackNumber);
        }
    }

}
