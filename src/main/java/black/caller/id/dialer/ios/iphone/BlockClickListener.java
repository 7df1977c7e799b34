/*
 * Toggles the blocked flag for every phone number of the contact shown in a detail fragment. The
 * label's current text decides the direction: when it reads the block string, each number is
 * written as true into the "settings" preferences and the label switches to the unblock string.
 * Otherwise each number is written as false and the label switches back. In both cases the numbers
 * are keyed with separators stripped, and an interstitial ad is shown after the commit.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class BlockClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    BlockClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        int i;

        // With no numbers there is nothing to key the flag on, so only a toast appears and the
        // label stays unchanged.
        if (fragment.phoneNumbers.size() != 0) {

            // Compares the label's text contents with the block string.
            if (TextUtils.equals(fragment.blockContactText.getText(), fragment.resourceHelper.getStringByName("block_con", fragment.resources))) {

                fragment.blockContactText.setText(fragment.resourceHelper.getStringByName("unblock_con", fragment.resources));
                fragment.settingsPreferences = fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = fragment.settingsPreferences.edit();

                for (i = 0; fragment.phoneNumbers.size() > i; i++) {
                    // Stripping separators makes "555-123 4567" and "5551234567" map to the same
                    // key "5551234567".
                    editor.putBoolean(PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), true);
                }

                editor.commit();

                fragment.showInterstitialAd();

            } else {

                fragment.blockContactText.setText(fragment.resourceHelper.getStringByName("block_con", fragment.resources));
                fragment.settingsPreferences = fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = fragment.settingsPreferences.edit();

                for (i = 0; fragment.phoneNumbers.size() > i; i++) {
                    editor.putBoolean(PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), false);
                }

                editor.commit();

                fragment.showInterstitialAd();

            }
        } else {
            Toast.makeText(fragment.getActivity(), "Enter Number first to Block!", Toast.LENGTH_SHORT).show();
        }
    }
}
