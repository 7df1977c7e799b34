/*
 * Passes the detail screen's contact number to a message-opening method on a new AppLauncher,
 * which is created for each click.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

class SecondActionClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    SecondActionClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        new AppLauncher(activity).openSkypeMessage(activity.contactNumber);
    }
}
