/*
 * Runs after the add-to-contact animation starts. It closes the popup, resets the fragment's
 * speed-dial position to 0 and sends an ACTION_INSERT_OR_EDIT intent carrying the saved lastNumber
 * as the phone extra. The contacts app then lets the user pick or create the entry that receives
 * it.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.provider.ContactsContract;

class AddToContactRunnable2 implements Runnable {

    final AddToContactClickListener2 clickListener;

    AddToContactRunnable2(AddToContactClickListener2 addToContactClickListener2) {
        clickListener = addToContactClickListener2;
    }

    @Override
    public void run() {
        clickListener.dialog.dismiss();
        clickListener.dialogListener.dialerFragment.speedDialIndex = 0;
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, clickListener.dialogListener.dialerFragment.lastNumber);
        intent.setType("vnd.android.cursor.item/contact");
        clickListener.dialogListener.dialerFragment.startActivity(intent);
    }

}
