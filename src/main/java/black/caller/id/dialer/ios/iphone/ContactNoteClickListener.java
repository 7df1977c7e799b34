package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import black.caller.id.dialer.ios.iphone.quickbubble.ViewContactNote;

import java.util.ArrayList;

/**
 * Opens the note screen for this one number.
 */
class ContactNoteClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    ContactNoteClickListener(CalllogDetailActivity paramCalllogDetailActivity)
    {
        activity = paramCalllogDetailActivity;
    }

    public void onClick(View paramView)
    {
        Bundle localBundle = new Bundle();
        ArrayList<String> localArrayList = new ArrayList<>();
        localArrayList.add(activity.contactNumber);
        // The list holds a single number but is wrapped in a Bundle under "numbers", the shape the
        // note screen reads.
        localBundle.putStringArrayList("all_number", localArrayList);
        Intent localIntent = new Intent(activity, ViewContactNote.class);
        localIntent.putExtra("numbers", localBundle);
        activity.startActivity(localIntent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
