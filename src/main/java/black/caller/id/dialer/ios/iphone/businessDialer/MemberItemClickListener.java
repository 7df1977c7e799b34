/*
 * Reacts to a tap on a member row. If BusinessCallService is not running, it asks whether to dial
 * only that member or start a calling run from that row; otherwise it only shows a toast.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class MemberItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MembersActivity activity;
    MemberItemClickListener(MembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
    {
        Log.d("_!itemclick", " = " + position);
        if (!activity.isServiceRunning(BusinessCallService.class, activity.getApplicationContext()))
        {
            AlertDialog.Builder b = new AlertDialog.Builder(activity);

            b.setMessage("Do you want to call only this member or start calling all members from here?");

            // Both choices carry the tapped list position and resolve it through the activity's
            // group and filter mode.
            b.setPositiveButton("Start from here", new StartFromHereListener(this, position));

            b.setNegativeButton("Only this member", new OnlyThisMemberListener(this, position));

            AlertDialog dialog = b.show();
            dialog.show();
        }
        else
        {
            Toast.makeText(activity.getApplicationContext(), "Call is already Running", Toast.LENGTH_SHORT).show();
        }
    }
}
