/*
 * Opens ReportForContactLog with the detail screen's contact name and number as the "name" and
 * "number" extras, sliding it in from the left while the current screen holds.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class ReportClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    ReportClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ReportForContactLog.class);
        intent.putExtra("name", activity.contactName);
        intent.putExtra("number", activity.contactNumber);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
