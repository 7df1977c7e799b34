/*
 * Handles the create-contact button. It animates the popup panel down, then 10 ms later runs
 * CreateContactRunnable, which dismisses the dialog and opens the in-app new-contact screen.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CreateContactClickListener implements View.OnClickListener
{
    final AddContactDialogClickListener parent;
    final Dialog dialog;

    CreateContactClickListener(AddContactDialogClickListener addContactDialogClickListener, Dialog paramDialog)
    {
        parent = addContactDialogClickListener;
        dialog = paramDialog;
    }

    public void onClick(View view)
    {
        Animation localAnimation = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.down);
        parent.activity.contentLayout.startAnimation(localAnimation);
        // The dialog is dismissed 10 ms after the animation starts, not after it finishes.
        new Handler().postDelayed(new CreateContactRunnable(this), 10L);
    }
}
