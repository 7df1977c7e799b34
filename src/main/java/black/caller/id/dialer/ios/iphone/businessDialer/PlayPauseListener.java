/*
 * Flips the shared static MembersActivity.isRunning flag on each tap and swaps the button icon.
 * ProgressTicker reads the same flag to decide whether the progress wheel advances.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.view.View;

import black.caller.id.dialer.ios.iphone.R;

class PlayPauseListener implements View.OnClickListener
{
    final MembersActivity activity;
    PlayPauseListener(MembersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // When the flag becomes false the pause icon is shown; when it becomes true the play icon
        // is shown.
        if (MembersActivity.isRunning)
        {
            MembersActivity.isRunning = false;
            activity.playPauseButton.setImageResource(R.drawable.pause);
        }
        else
        {
            MembersActivity.isRunning = true;
            activity.playPauseButton.setImageResource(R.drawable.play);
        }
    }
}
