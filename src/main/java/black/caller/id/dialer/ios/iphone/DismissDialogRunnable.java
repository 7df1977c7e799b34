/*
 * Dismisses the add-contact popup after PopupDismissClickListener2 has started the panel's down
 * animation.
 */
package black.caller.id.dialer.ios.iphone;

class DismissDialogRunnable implements Runnable
{
    final PopupDismissClickListener2 parent;

    DismissDialogRunnable(PopupDismissClickListener2 popupDismissClickListener2)
    {
        parent = popupDismissClickListener2;
    }

    public void run()
    {
        parent.dialog.dismiss();
    }
}
