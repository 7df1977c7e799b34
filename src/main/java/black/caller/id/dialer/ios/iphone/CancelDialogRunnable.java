/*
 * Closes the add-contact popup after the Cancel button's down animation has started.
 */
package black.caller.id.dialer.ios.iphone;

class CancelDialogRunnable implements Runnable
{
    final CancelPopupClickListener parent;

    CancelDialogRunnable(CancelPopupClickListener cancelPopupClickListener)
    {
        parent = cancelPopupClickListener;
    }

    public void run()
    {
        parent.dialog.dismiss();
    }
}
