package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Enters edit mode by swapping in a new CallLogFragment2 each time it is clicked.
 */
class EditModeClickListener implements View.OnClickListener
{
    final CallHistoryFragment owner;

    EditModeClickListener(CallHistoryFragment paramCallHistoryFragment)
    {
        owner = paramCallHistoryFragment;
    }

    public void onClick(View paramView)
    {
        // Both Edit and Cancel are hidden here; this listener never shows Cancel.
        owner.editTextView.setVisibility(View.GONE);
        owner.cancelTextView.setVisibility(View.GONE);
        android.support.v4.app.FragmentManager localFragmentManager = owner.getActivity().getSupportFragmentManager();
        CallLogFragment2 localCallLogFragment2 = new CallLogFragment2();
        android.support.v4.app.FragmentTransaction localTransaction = localFragmentManager.beginTransaction();
        localTransaction.replace(R.id.viewfragmiss, localCallLogFragment2);
        localTransaction.commit();
    }
}
