/*
 * Attached to the popup's background layout, so a tap outside the buttons closes the popup. It
 * plays the down animation on speedDialLayout, then posts DismissDialogRunnable2 10 ms later on a
 * new Handler kept on the fragment, replacing any earlier handler and runnable there.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class DismissDialogClickListener implements View.OnClickListener {

    final AddContactClickListener3 dialogListener;
    final Dialog dialog;

    DismissDialogClickListener(AddContactClickListener3 addContactClickListener3, Dialog dialog) {
        dialogListener = addContactClickListener3;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation dropDown = AnimationUtils.loadAnimation(dialogListener.dialerFragment.getActivity().getApplicationContext(), R.anim.down);
        dialogListener.dialerFragment.speedDialLayout.startAnimation(dropDown);
        dialogListener.dialerFragment.handler = new Handler();
        dialogListener.dialerFragment.delayedRunnable = new DismissDialogRunnable2(this);
        dialogListener.dialerFragment.handler.postDelayed(dialogListener.dialerFragment.delayedRunnable, 10);
    }

}
