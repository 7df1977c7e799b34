/*
 * Closes a dialog with an exit animation. R.anim.down starts on the fragment's popupLinearLayout,
 * and DismissDialogRunnable3 dismisses the dialog 10 ms later through a Handler on the current
 * thread's looper.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CloseDialogClickListener implements View.OnClickListener {
    final CallLogFragment3 fragment;
    final Dialog dialog;

    CloseDialogClickListener(CallLogFragment3 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Animation animationSlideUpToDown = AnimationUtils.loadAnimation(this.fragment.getActivity().getApplicationContext(), R.anim.down);
        this.fragment.popupLinearLayout.startAnimation(animationSlideUpToDown);
        new Handler().postDelayed(new DismissDialogRunnable3(this), 10);
    }
}
