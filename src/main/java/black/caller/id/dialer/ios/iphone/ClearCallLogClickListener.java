/*
 * Clears the call log when tapped. It then slides popupLinearLayout down with R.anim.down and, 10
 * ms later, lets ReloadCallLogRunnable dismiss the dialog and rebuild the list.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ClearCallLogClickListener implements View.OnClickListener {
    final CallLogFragment3 fragment;
    final Dialog dialog;

    ClearCallLogClickListener(CallLogFragment3 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Deletion happens first, so the reload posted below reads the log after the change.
        new CallLogDeleteHandler().clearCallLog(this.fragment.getActivity().getBaseContext().getContentResolver(), null);
        Animation animationSlideUpToDown = AnimationUtils.loadAnimation(this.fragment.getActivity().getApplicationContext(), R.anim.down);
        this.fragment.popupLinearLayout.startAnimation(animationSlideUpToDown);
        new Handler().postDelayed(new ReloadCallLogRunnable(this), 10);
    }
}
