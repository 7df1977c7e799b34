/*
 * Closes the options dialog. It starts the slide-down animation on the popup layout, then posts a
 * CloseDismissRunnable that dismisses the dialog 10 ms later.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CloseClickListener implements View.OnClickListener {
    final CallLogFragment fragment;
    final Dialog dialog;

    CloseClickListener(CallLogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // to fadeout animation on popupmenu
        Animation anim = AnimationUtils.loadAnimation(fragment.getActivity().getApplicationContext(), R.anim.down);
        fragment.popupLayout.startAnimation(anim);
        // The 10 ms delay lets the animation begin before the dialog is removed.
        new Handler().postDelayed(new CloseDismissRunnable(this), 10);
    }
}
