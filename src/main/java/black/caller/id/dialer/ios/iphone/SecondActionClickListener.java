package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

/**
 * Runs the second launcher action for the shown number.
 */
class SecondActionClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    SecondActionClickListener(CalllogDetailActivity paramCalllogDetailActivity)
    {
        activity = paramCalllogDetailActivity;
    }

    public void onClick(View paramView)
    {
        new AppLauncher(activity).openSkypeMessage(activity.contactNumber);
    }
}
