/*
 * Closes the popup and opens this app's AddNewContactActivity with the fragment's lastNumber as
 * the "number" extra, using the bottom popup enter animation over a holding screen. It also resets
 * speedDialIndex to 0.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;

class CreateContactRunnable2 implements Runnable {

    final CreateContactClickListener2 clickListener;

    CreateContactRunnable2(CreateContactClickListener2 createContactClickListener2) {
        clickListener = createContactClickListener2;
    }

    @Override
    public void run() {
        clickListener.dialog.dismiss();
        Intent intent = new Intent(clickListener.dialogListener.dialerFragment.getActivity(), AddNewContactActivity.class);
        intent.putExtra("number", "" + clickListener.dialogListener.dialerFragment.lastNumber);
        clickListener.dialogListener.dialerFragment.startActivity(intent);
        clickListener.dialogListener.dialerFragment.speedDialIndex = 0;
        clickListener.dialogListener.dialerFragment.getActivity().overridePendingTransition(R.anim.bottom_popup_dialog_enter, R.anim.hold);
    }

}
