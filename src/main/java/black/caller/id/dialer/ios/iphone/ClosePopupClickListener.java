/*
 * Plays R.anim.down on popupLinearLayout and posts DismissPopupRunnable to dismiss the held dialog
 * 10 ms later. It behaves like CloseDialogClickListener but uses its own runnable.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ClosePopupClickListener implements View.OnClickListener {
    final CallLogFragment3 fragment;
    final Dialog dialog;

    ClosePopupClickListener(CallLogFragment3 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Animation animationSlideUpToDown = AnimationUtils.loadAnimation(this.fragment.getActivity().getApplicationContext(), R.anim.down);
        this.fragment.popupLinearLayout.startAnimation(animationSlideUpToDown);
        new Handler().postDelayed(new DismissPopupRunnable(this), 10);
    }
}
