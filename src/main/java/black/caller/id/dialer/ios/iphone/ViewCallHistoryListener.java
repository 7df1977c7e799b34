/*
 * Opens ViewAllCallHistory for fragment.incomingNumber, passed as the "number" extra, and applies
 * the myslideleft and hold animations to the switch.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class ViewCallHistoryListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ViewCallHistoryListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View v) {
        // The activity is started from the host activity rather than from the fragment.
        Intent intent = new Intent(this.fragment.getActivity(), ViewAllCallHistory.class);
        intent.putExtra("number", this.fragment.incomingNumber);
        this.fragment.getActivity().startActivity(intent);
        this.fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);

    }
}
