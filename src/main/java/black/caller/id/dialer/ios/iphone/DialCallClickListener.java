/*
 * Handles the call button. With an empty field, it fills in the last outgoing call from the call
 * log and looks it up in the contact list to show a name and photo. With a typed number, it saves
 * it as lastdialednumber, clears the dialpad and starts an ACTION_CALL intent. Stored settings
 * pick the SIM: with the dual-SIM option on, it either shows a SIM 1/SIM 2 chooser or sets slot 0
 * or 1 directly; otherwise the call uses the default slot.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.CallLog;
import android.view.ContextThemeWrapper;
import android.view.View;

import black.caller.id.dialer.ios.iphone.search.SearchRecord;

// make a call
class DialCallClickListener implements View.OnClickListener {

    final DialpadFragment dialerFragment;

    DialCallClickListener(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    @Override
    public void onClick(View v) {
        dialerFragment.speedDialIndex = 0;
        dialerFragment.showSpeedDial();
        // number is read once, before any field changes, so a number filled in from the call log
        // on this click is only shown, not dialed.
        final String number = dialerFragment.numberText.getText().toString().trim();
        SearchRecord contact;
        String last = CallLog.Calls.getLastOutgoingCall(dialerFragment.getActivity().getApplicationContext());
        if (number.isEmpty() && last != "") {
            dialerFragment.numberText.setText(last);
            dialerFragment.contactList.search(last);
            // Only the first search result supplies the name and photo; with no result the name
            // line is cleared.
            if (dialerFragment.contactList.getResults().size() > 0) {
                contact = dialerFragment.contactList.getResults().get(0);
                dialerFragment.showContactPhoto(contact.getNumber());
                dialerFragment.initSpeedDial();
                dialerFragment.nameText.setText(contact.getName());
            } else {
                dialerFragment.nameText.setText("");
            }
        }
        if (!number.equals("")) {
            SharedPreferences.Editor editor = dialerFragment.settingsPrefs.edit();
            editor.putString("lastdialednumber", "" + number);
            // commit() writes synchronously, before the call activity is started.
            editor.commit();
            dialerFragment.nameText.setText("");
            dialerFragment.numberText.setText("");
            dialerFragment.resetCallButton();
            dialerFragment.fadeInCallButton();
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Uri.encode escapes characters such as + and #, so "+1#2" becomes "%2B1%232" in the
            // tel: URI.
            intent.setData(Uri.parse("tel:" + Uri.encode(number)));

// READ THE SIM SETTINGS AND START INTENT

            dialerFragment.keyTapEnabled = dialerFragment.settingsPrefs.getBoolean("offondualsimservice", false);
            dialerFragment.longPressEnabled = dialerFragment.settingsPrefs.getBoolean("offonalwaysask", false);
            dialerFragment.popupShown = dialerFragment.settingsPrefs.getBoolean("offonsim1", false);
            dialerFragment.actionsShown = dialerFragment.settingsPrefs.getBoolean("offonsim2", false);

            // Always-ask takes precedence over the SIM 1 setting. The last branch uses slot 1
            // whenever both always-ask and SIM 1 are off.
            if (dialerFragment.keyTapEnabled) {
                if (dialerFragment.longPressEnabled) {
                    // show multi sim dialog
                    final CharSequence[] items = {"SIM 1","SIM 2"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(dialerFragment.getActivity(),android.R.style.Theme_Holo_Light_Dialog)
                    );
                    builder.setTitle("Select SIM");
                    // SimSelectListener receives the chosen item position, 0 for SIM 1 or 1 for
                    // SIM 2, and uses it as the slot.
                    builder.setItems(items, new SimSelectListener(this, intent));
                    builder.show();
                } else if (dialerFragment.popupShown) {
                    // sim 1
                    new SimSlotHelper().addPhoneAccountExtra(intent, 0);
                    // The slot index goes into SimSlotHelper's phone-account extra and into two
                    // plain extras under different keys.
                    intent.putExtra("com.android.phone.extra.slot", 0);
                    intent.putExtra("simSlot", 0);
                    dialerFragment.startActivity(intent);
                } else {
                    // sim 2
                    new SimSlotHelper().addPhoneAccountExtra(intent, 1);
                    intent.putExtra("com.android.phone.extra.slot", 1);
                    intent.putExtra("simSlot", 1);
                    dialerFragment.startActivity(intent);
                }
            } else {
                // default slot
                dialerFragment.startActivity(intent);
            }
        }
    }

}
