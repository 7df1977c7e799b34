/*
 * On long press, loads the number stored for this digit in the speeddialpref preferences and shows
 * it with the first matching contact's name and photo, or the add-contact state when nothing
 * matches. With nothing stored, it shows a toast explaining how to set up speed dial.
 * speedDialIndex is reset to 0 in every case, and true is returned so no click follows.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.search.SearchRecord;

// speed dial slots
class SpeedDialSlotLongClickListener implements View.OnLongClickListener {

    final DialpadFragment dialerFragment;
    final String number;

    SpeedDialSlotLongClickListener(DialpadFragment dialpadFragment, String number) {
        dialerFragment = dialpadFragment;
        this.number = number;
    }

    /**
     * A long press dials up the number saved under this key in "speeddialpref".
     */
    @Override
    public boolean onLongClick(View view) {
        final String num = number + "";
        // The preferences are fetched on every press and kept on the fragment as otherPrefs.
        dialerFragment.otherPrefs = dialerFragment.getActivity().getSharedPreferences("speeddialpref", Context.MODE_PRIVATE);

        // The digit string itself is the key; the empty default means no speed-dial number is
        // stored for this digit.
        String key = dialerFragment.otherPrefs.getString(num, "");
        if (!key.equals("")) {
            dialerFragment.numberText.setText(key);
            dialerFragment.contactList.search(key);
            if (dialerFragment.contactList.getResults().size() > 0) {
                SearchRecord contact = dialerFragment.contactList.getResults().get(0);
                dialerFragment.nameText.setText(contact.getName());
                dialerFragment.showContactPhoto(key);
                dialerFragment.initSpeedDial();
            } else {
                dialerFragment.showSpeedDial();
                dialerFragment.nameText.setText("");
                dialerFragment.addButton.setImageDrawable(dialerFragment.themeResources.getDrawableByName("d_add", dialerFragment.resources));
                dialerFragment.resetCallButton();
            }
        } else {
            Toast toast = Toast.makeText(dialerFragment.getActivity().getApplicationContext(), "Tap & Hold # to Setup Speed Dial", Toast.LENGTH_SHORT);
            toast.show();
        }
        dialerFragment.speedDialIndex = 0;
        return true;
    }

}
