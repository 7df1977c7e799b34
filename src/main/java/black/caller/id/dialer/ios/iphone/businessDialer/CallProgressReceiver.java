/*
 * Receives progress broadcasts from a calling run and updates MembersActivity. While calls remain,
 * it re-enables the timer wheel, posts the update runnable at once and shows the pause icon. After
 * the last call, it stops BusinessCallService and asks through RestartCallsListener whether to run
 * again.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import black.caller.id.dialer.ios.iphone.R;

class CallProgressReceiver extends BroadcastReceiver {
    final MembersActivity activity;
    CallProgressReceiver(MembersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int pos = intent.getIntExtra("pos", -999);
        int count = intent.getIntExtra("count", -999);
        // pos is zero-based, so pos 4 with count 5 is the last call. When both extras are missing
        // they default to -999, which gives -998 against -999 and takes the still-running branch.
        if (pos + 1 != count)
        {
            activity.timerWheel.setEnabled(true);
            activity.handler.postDelayed(activity.updateRunnable, 0);
            activity.playPauseButton.setImageResource(R.drawable.pause);
        }
        else
        {
            try
            {
                activity.stopService(new Intent(activity.getApplicationContext(), BusinessCallService.class));
                AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                builder.setMessage("All calls are completed. Do you want to restart calls?");

                builder.setPositiveButton("Yes", new RestartCallsListener(this));

                builder.setNegativeButton("No", null);

                android.support.v7.app.AlertDialog dialog = builder.create();
                dialog.show();
            }
            catch (Exception e)
            {
            }
        }
    }
}
