/*
 * Advances MembersActivity's progress wheel by reposting itself every 100 ms while the calling
 * service runs, reading and writing the activity's offset and scale.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import black.caller.id.dialer.ios.iphone.R;

class ProgressTicker implements Runnable
{
    final MembersActivity activity;

    ProgressTicker(MembersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (!MembersActivity.isRunning)
        {
            // Each advancing tick adds 100 to offset and 3.6 to scale, so 100 such ticks reach
            // offset 10000 and scale 360, a full circle.
            activity.offset = activity.offset + 100;
            activity.scale = activity.scale + 3.6F;
        }
        // Reaching exactly 10000 resets both counters, fills the wheel and disables it. The ticker
        // also stops reposting once the service is no longer running.
        if (activity.offset == 10000)
        {
            activity.offset = 0;
            activity.scale = 0;
            activity.timerWheel.setProgress(360);
            activity.timerWheel.setEnabled(false);
            activity.playPauseButton.setImageResource(R.drawable.play);
        }
        else if (activity.isServiceRunning(BusinessCallService.class, activity.getApplicationContext()))
        {
            activity.timerWheel.setProgress((int) activity.scale);
            activity.handler.postDelayed(this, 100);
        }
    }
}
