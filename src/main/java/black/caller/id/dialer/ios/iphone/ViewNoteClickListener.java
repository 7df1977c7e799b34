/*
 * Opens ViewContactNote for the contact's numbers, passing the fragment's uniqueNumberList in a
 * bundle under "all_number" as the "numbers" extra. The new screen slides in from the left while
 * the current one holds.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import black.caller.id.dialer.ios.iphone.quickbubble.ViewContactNote;

class ViewNoteClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ViewNoteClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public void onClick(View view) {

        Bundle bundle = new Bundle();

        bundle.putStringArrayList("all_number", fragment.uniqueNumberList);

        Intent myIntent = new Intent(fragment.getActivity(), ViewContactNote.class);

        myIntent.putExtra("numbers", bundle);

        fragment.getActivity().startActivity(myIntent);

        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);

    }
}
