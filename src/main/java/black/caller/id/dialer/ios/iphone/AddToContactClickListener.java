/*
 * Handles the add-to-existing-contact button. It plays the down animation on the popup panel, then
 * 10 ms later runs AddToContactRunnable, which closes the dialog and opens the contact editor.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AddToContactClickListener implements View.OnClickListener
{
    final AddContactDialogClickListener parent;
    final Dialog dialog;

    AddToContactClickListener(AddContactDialogClickListener addContactDialogClickListener, Dialog paramDialog)
    {
        parent = addContactDialogClickListener;
        dialog = paramDialog;
    }

    public void onClick(View view)
    {
        Animation animation = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.down);
        parent.activity.contentLayout.startAnimation(animation);
        // The Handler binds to the looper of the click's thread, the UI thread, so the runnable
        // runs there.
        new Handler().postDelayed(new AddToContactRunnable(this), 10L);
    }
}
