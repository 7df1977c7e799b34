/*
 * Opens ReportForContactLog for the shown contact, passing the toolbar title as "name" and
 * fragment.incomingNumber as "number", with the myslideleft and hold animations.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class ReportContactListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ReportContactListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), ReportForContactLog.class);
        // The title is put as a CharSequence, not converted to a String.
        intent.putExtra("name", fragment.collapsingToolbar.getTitle());
        intent.putExtra("number", fragment.incomingNumber);

        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
