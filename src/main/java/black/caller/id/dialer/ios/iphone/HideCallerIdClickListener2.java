/*
 * Toggles the hide-caller-id flag for every phone number of the contact shown in a detail
 * fragment, using the separate "hidecallerid" preferences. When the label reads the hide string,
 * each number is stored as true and the label switches to the unhide string. Otherwise each number
 * is stored as false and the label switches back. In both cases the keys are the numbers with
 * separators stripped, and an interstitial ad is shown after the commit.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Toast;

class HideCallerIdClickListener2 implements View.OnClickListener {
    final ContactDetailFragment fragment;

    HideCallerIdClickListener2(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        int i;

        // An empty number list leaves the label and preferences unchanged and only shows a toast.
        if (fragment.phoneNumbers.size() != 0) {

            // Compares the label's text content, so the branch depends on the shown string.
            if (fragment.hideContactText.getText().toString().equals(fragment.resourceHelper.getStringByName("hide_c_id", fragment.resources))) {

                fragment.hideContactText.setText(fragment.resourceHelper.getStringByName("unhide_c_id", fragment.resources));

                fragment.settingsPreferences = fragment.getActivity().getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = fragment.settingsPreferences.edit();

                for (i = 0; fragment.phoneNumbers.size() > i; i++) {

                    // Stripping separators turns "555-123 4567" into the key "5551234567",
                    // matching the same number written without punctuation.
                    editor.putBoolean(PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), true);


                }

                editor.commit();

                fragment.showInterstitialAd();


            } else {

                fragment.hideContactText.setText(fragment.resourceHelper.getStringByName("hide_c_id", fragment.resources));

                fragment.settingsPreferences = fragment.getActivity().getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = fragment.settingsPreferences.edit();

                for (i = 0; fragment.phoneNumbers.size() > i; i++) {

                    editor.putBoolean(PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), false);

                }

                editor.commit();

                fragment.showInterstitialAd();


            }
        } else {
            Toast.makeText(fragment.getActivity(), "Enter Number first to Hide!", Toast.LENGTH_SHORT).show();
        }
    }
}
