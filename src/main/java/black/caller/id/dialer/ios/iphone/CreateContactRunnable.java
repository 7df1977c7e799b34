/*
 * Dismisses the popup, starts AddNewContactActivity with the number, finishes the detail activity,
 * and plays a bottom-popup enter animation.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;

class CreateContactRunnable implements Runnable
{
    final CreateContactClickListener parent;

    CreateContactRunnable(CreateContactClickListener createContactClickListener)
    {
        parent = createContactClickListener;
    }

    public void run()
    {
        parent.dialog.dismiss();
        Intent intent = new Intent(parent.parent.activity, AddNewContactActivity.class);
        // Concatenating with "" turns a null number into the string "null" rather than passing
        // null.
        intent.putExtra("number", "" + parent.parent.activity.contactNumber);
        // The marker is passed as the string "true", not as a boolean extra.
        intent.putExtra("fromcalllog", "true");
        parent.parent.activity.startActivity(intent);
        parent.parent.activity.finish();
        parent.parent.activity.overridePendingTransition(R.anim.bottom_popup_dialog_enter, R.anim.hold);
    }
}
