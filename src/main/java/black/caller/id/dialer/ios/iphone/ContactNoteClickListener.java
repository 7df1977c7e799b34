/*
 * Opens ViewContactNote for the current number and slides the new screen in from the left. The
 * number goes in the same Bundle shape used for call recordings: a one-element ArrayList under
 * "all_number", wrapped as the "numbers" extra.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import black.caller.id.dialer.ios.iphone.quickbubble.ViewContactNote;

import java.util.ArrayList;

class ContactNoteClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    ContactNoteClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(activity.contactNumber);
        bundle.putStringArrayList("all_number", arrayList);
        Intent intent = new Intent(activity, ViewContactNote.class);
        intent.putExtra("numbers", bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
