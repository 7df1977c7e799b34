/*
 * Closes the options dialog with the same slide-down animation. A FadeOutDismissRunnable is posted
 * to dismiss it 10 ms later.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FadeOutClickListener implements View.OnClickListener {
    final CallLogFragment fragment;
    final Dialog dialog;

    FadeOutClickListener(CallLogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // to fadeout animation on popupmenu
        Animation anim = AnimationUtils.loadAnimation(fragment.getActivity().getApplicationContext(), R.anim.down);
        fragment.popupLayout.startAnimation(anim);
        // The 10 ms delay lets the animation begin before the dialog is removed.
        new Handler().postDelayed(new FadeOutDismissRunnable(this), 10);
    }
}
