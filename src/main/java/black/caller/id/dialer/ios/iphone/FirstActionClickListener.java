package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

/**
 * Runs the first launcher action for the shown number.
 */
class FirstActionClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    FirstActionClickListener(CalllogDetailActivity paramCalllogDetailActivity)
    {
        activity = paramCalllogDetailActivity;
    }

    public void onClick(View paramView)
    {
        new AppLauncher(activity).startWhatsappCall(activity.contactNumber);
    }
}
