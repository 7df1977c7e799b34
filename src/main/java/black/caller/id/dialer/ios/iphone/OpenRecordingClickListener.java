/*
 * Opens ContactCallRecording for the contact's numbers. The fragment's uniqueNumberList goes into
 * a bundle under "all_number", which is passed as the "numbers" extra, and the new screen slides
 * in from the left while the current one holds.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenRecordingClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;


    OpenRecordingClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {

        Bundle bundle = new Bundle();

        bundle.putStringArrayList("all_number", fragment.uniqueNumberList);

        Intent intent = new Intent(fragment.getActivity(), ContactCallRecording.class);

        intent.putExtra("numbers", bundle);

        fragment.getActivity().startActivity(intent);

        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);


    }
}
