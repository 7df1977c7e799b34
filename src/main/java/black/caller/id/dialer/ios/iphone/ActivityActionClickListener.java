/*
 * Forwards a click to the detail activity's dialNumber method, so the dialing logic stays in
 * CalllogDetailActivity.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    ActivityActionClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        activity.dialNumber();
    }
}
