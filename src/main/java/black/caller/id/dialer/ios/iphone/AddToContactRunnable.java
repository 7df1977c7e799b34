/*
 * Dismisses the popup, opens the system insert-or-edit contact screen with the number under the
 * "phone" extra, and finishes the detail activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;

class AddToContactRunnable implements Runnable
{
    final AddToContactClickListener parent;

    AddToContactRunnable(AddToContactClickListener addToContactClickListener)
    {
        parent = addToContactClickListener;
    }

    public void run()
    {
        parent.dialog.dismiss();
        // INSERT_OR_EDIT with the contact item type lets the user pick an existing contact or
        // create a new one.
        Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
        intent.putExtra("phone", parent.parent.activity.contactNumber);
        intent.setType("vnd.android.cursor.item/contact");
        parent.parent.activity.startActivity(intent);
        parent.parent.activity.finish();
    }
}
