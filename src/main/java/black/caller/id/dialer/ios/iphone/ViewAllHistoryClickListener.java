/*
 * Opens ViewAllCallHistory for the current number, passed as the "number" extra. The new screen
 * slides in from the left while the current one holds in place.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class ViewAllHistoryClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    ViewAllHistoryClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ViewAllCallHistory.class);
        intent.putExtra("number", activity.contactNumber);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
