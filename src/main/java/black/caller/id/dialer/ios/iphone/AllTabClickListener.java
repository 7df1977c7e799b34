/*
 * Switches the call history screen to the All tab. It shows Edit and hides Cancel, gives both tab
 * buttons their default theme colours and backgrounds, and shows CallLogFragment in the shared
 * container.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class AllTabClickListener implements View.OnClickListener
{
    final CallHistoryFragment owner;

    AllTabClickListener(CallHistoryFragment callHistoryFragment)
    {
        owner = callHistoryFragment;
    }

    public void onClick(View view)
    {
        owner.editTextView.setVisibility(View.VISIBLE);
        owner.editTextView.setText(owner.themeHelper.getStringByName("edit_text", owner.resources));
        owner.cancelTextView.setVisibility(View.GONE);
        owner.allButton.setTextColor(owner.themeHelper.getColorByName("all_color", owner.resources));
        owner.missedButton.setTextColor(owner.themeHelper.getColorByName("missed_call_color", owner.resources));
        owner.allButton.setBackground(owner.themeHelper.getDrawableByName("button_all", owner.resources));
        owner.missedButton.setBackground(owner.themeHelper.getDrawableByName("button_misscall", owner.resources));
        owner.fragmentManager = owner.getActivity().getSupportFragmentManager();
        // The fragment is created once and kept on the owner, so switching tabs back reuses the
        // same instance.
        if (owner.callLogFragment == null)
        {
            owner.callLogFragment = new CallLogFragment();
        }
        owner.fragmentTransaction = owner.fragmentManager.beginTransaction();
        owner.fragmentTransaction.replace(R.id.viewfragmiss, owner.callLogFragment);
        // Plain commit() throws if it is called after the activity has saved its state.
        owner.fragmentTransaction.commit();
    }
}
