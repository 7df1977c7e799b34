package black.caller.id.dialer.ios.iphone;

import android.content.Intent;

/**
 * Dismisses the sheet and asks the contacts app to insert or edit a contact that carries this
 * phone number.
 */
class AddToContactRunnable implements Runnable
{
    final AddToContactClickListener parent;

    AddToContactRunnable(AddToContactClickListener paramAddToContactClickListener)
    {
        parent = paramAddToContactClickListener;
    }

    public void run()
    {
        parent.dialog.dismiss();
        Intent localIntent = new Intent("android.intent.action.INSERT_OR_EDIT");
        localIntent.putExtra("phone", parent.parent.activity.contactNumber);
        localIntent.setType("vnd.android.cursor.item/contact");
        parent.parent.activity.startActivity(localIntent);
        // The detail screen finishes right after the launch, with no custom transition.
        parent.parent.activity.finish();
    }
}
