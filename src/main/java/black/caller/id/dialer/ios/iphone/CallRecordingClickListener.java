package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Opens the recordings screen for this number, passing a one-item list the same way the note
 * screen receives it.
 */
class CallRecordingClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    CallRecordingClickListener(CalllogDetailActivity paramCalllogDetailActivity)
    {
        activity = paramCalllogDetailActivity;
    }

    public void onClick(View paramView)
    {
        Bundle localBundle = new Bundle();
        ArrayList<String> localArrayList = new ArrayList<>();
        localArrayList.add(activity.contactNumber);
        localBundle.putStringArrayList("all_number", localArrayList);
        Intent localIntent = new Intent(activity, ContactCallRecording.class);
        localIntent.putExtra("numbers", localBundle);
        activity.startActivity(localIntent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
