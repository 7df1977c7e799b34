/*
 * Handles the popup's add-to-existing-contact button. It starts the down animation on the
 * fragment's speedDialLayout, then posts AddToContactRunnable2 on a new Handler 10 ms later to
 * dismiss the dialog and open the contacts insert-or-edit screen. The handler and runnable are
 * stored on the fragment, replacing any earlier ones.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AddToContactClickListener2 implements View.OnClickListener {

    final AddContactClickListener3 dialogListener;
    final Dialog dialog;

    AddToContactClickListener2(AddContactClickListener3 addContactClickListener3, Dialog dialog) {
        dialogListener = addContactClickListener3;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation dropDown = AnimationUtils.loadAnimation(dialogListener.dialerFragment.getActivity().getApplicationContext(), R.anim.down);
        dialogListener.dialerFragment.speedDialLayout.startAnimation(dropDown);
        dialogListener.dialerFragment.handler = new Handler();
        dialogListener.dialerFragment.delayedRunnable = new AddToContactRunnable2(this);
        dialogListener.dialerFragment.handler.postDelayed(dialogListener.dialerFragment.delayedRunnable, 10);
    }

}
