/*
 * Handles taps on the popup's outer layout. It plays the down animation on the content panel and
 * dismisses the dialog 10 ms later through DismissDialogRunnable, without creating or editing a
 * contact.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class PopupDismissClickListener2 implements View.OnClickListener
{
    final AddContactDialogClickListener parent;
    final Dialog dialog;

    PopupDismissClickListener2(AddContactDialogClickListener addContactDialogClickListener, Dialog paramDialog)
    {
        parent = addContactDialogClickListener;
        dialog = paramDialog;
    }

    public void onClick(View view)
    {
        Animation localAnimation = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.down);
        parent.activity.contentLayout.startAnimation(localAnimation);
        new Handler().postDelayed(new DismissDialogRunnable(this), 10L);
    }
}
