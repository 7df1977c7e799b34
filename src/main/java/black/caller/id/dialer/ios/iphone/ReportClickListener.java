package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

/**
 * Opens the report screen with both the name and the number of this call log entry.
 */
class ReportClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    ReportClickListener(CalllogDetailActivity paramCalllogDetailActivity)
    {
        activity = paramCalllogDetailActivity;
    }

    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(activity, ReportForContactLog.class);
        localIntent.putExtra("name", activity.contactName);
        localIntent.putExtra("number", activity.contactNumber);
        activity.startActivity(localIntent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
