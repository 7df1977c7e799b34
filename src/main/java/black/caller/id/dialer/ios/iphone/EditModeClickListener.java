/*
 * Enters edit mode on the call history screen. It hides both the Edit and Cancel labels and
 * replaces the list container with a new CallLogFragment2.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class EditModeClickListener implements View.OnClickListener
{
    final CallHistoryFragment owner;

    EditModeClickListener(CallHistoryFragment callHistoryFragment)
    {
        owner = callHistoryFragment;
    }

    public void onClick(View view)
    {
        owner.editTextView.setVisibility(View.GONE);
        owner.cancelTextView.setVisibility(View.GONE);
        android.support.v4.app.FragmentManager fragmentManager = owner.getActivity().getSupportFragmentManager();
        // Unlike the tab listeners, this creates a fresh fragment on every tap and does not store
        // it on the owner.
        CallLogFragment2 callLogFragment2 = new CallLogFragment2();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.viewfragmiss, callLogFragment2);
        transaction.commit();
    }
}
