/*
 * Clears the whole call log from the options dialog, starts the dialog's slide-down animation, and
 * posts a ClearLogRunnable 10 ms later to dismiss the dialog and reload the list.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ClearLogClickListener implements View.OnClickListener {
    final CallLogFragment fragment;
    final Dialog dialog;

    ClearLogClickListener(CallLogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // to clear call logs
        CallLogDeleteHandler mDeleteCallLog = new CallLogDeleteHandler();
        mDeleteCallLog.clearCallLog(fragment.getActivity().getBaseContext().getContentResolver(), null);
        // to fadeout animation on popupmenu
        Animation anim = AnimationUtils.loadAnimation(fragment.getActivity().getApplicationContext(), R.anim.down);
        fragment.popupLayout.startAnimation(anim);
        // The short delay lets the animation start before the dialog goes away and the list is
        // rebuilt.
        new Handler().postDelayed(new ClearLogRunnable(this), 10);
    }
}
