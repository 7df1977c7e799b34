/*
 * Handles the popup's Cancel button. It starts the down animation on the content panel and
 * schedules CancelDialogRunnable 10 ms later to dismiss the dialog, with no other action.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CancelPopupClickListener implements View.OnClickListener
{
    final AddContactDialogClickListener parent;
    final Dialog dialog;

    CancelPopupClickListener(AddContactDialogClickListener addContactDialogClickListener, Dialog paramDialog)
    {
        parent = addContactDialogClickListener;
        dialog = paramDialog;
    }

    public void onClick(View view)
    {
        Animation localAnimation = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.down);
        parent.activity.contentLayout.startAnimation(localAnimation);
        new Handler().postDelayed(new CancelDialogRunnable(this), 10L);
    }
}
