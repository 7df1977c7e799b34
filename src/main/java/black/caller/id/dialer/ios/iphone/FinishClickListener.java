/*
 * Closes the call log detail screen on click, holding the screen underneath still while this one
 * slides out to the right.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    FinishClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
