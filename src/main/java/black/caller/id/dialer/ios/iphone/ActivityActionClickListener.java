package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Delegates dialing to the activity.
 */
class ActivityActionClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    ActivityActionClickListener(CalllogDetailActivity paramCalllogDetailActivity)
    {
        activity = paramCalllogDetailActivity;
    }

    public void onClick(View paramView)
    {
        activity.dialNumber();
    }
}
