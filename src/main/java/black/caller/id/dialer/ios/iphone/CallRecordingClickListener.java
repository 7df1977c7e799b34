/*
 * Opens ContactCallRecording for the current number, with a slide-in-from-left transition. The
 * number is passed as a list under "all_number" inside a Bundle stored as the "numbers" extra.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class CallRecordingClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    CallRecordingClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // The list always holds exactly one number here, the detail screen's contactNumber.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(activity.contactNumber);
        bundle.putStringArrayList("all_number", arrayList);
        Intent intent = new Intent(activity, ContactCallRecording.class);
        intent.putExtra("numbers", bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
