/*
 * Switches the call history screen to the Missed tab. It shows Edit and hides Cancel, swaps the
 * two tab text colours, uses both hover backgrounds, and shows CallLogFragment3 in the shared
 * container.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class MissedTabClickListener implements View.OnClickListener
{
    final CallHistoryFragment owner;

    MissedTabClickListener(CallHistoryFragment callHistoryFragment)
    {
        owner = callHistoryFragment;
    }

    public void onClick(View view)
    {
        owner.editTextView.setVisibility(View.VISIBLE);
        owner.editTextView.setText(owner.themeHelper.getStringByName("edit_text", owner.resources));
        owner.cancelTextView.setVisibility(View.GONE);
        // These are the All tab's colours reversed, so the selected tab always gets all_color.
        owner.allButton.setTextColor(owner.themeHelper.getColorByName("missed_call_color", owner.resources));
        owner.missedButton.setTextColor(owner.themeHelper.getColorByName("all_color", owner.resources));
        owner.allButton.setBackground(owner.themeHelper.getDrawableByName("button_all_hover", owner.resources));
        owner.missedButton.setBackground(owner.themeHelper.getDrawableByName("button_misscall_hover", owner.resources));
        owner.fragmentManager = owner.getActivity().getSupportFragmentManager();
        // The fragment is created on first use and kept on the owner, whose onStop removes it.
        if (owner.contactsFragment == null)
        {
            owner.contactsFragment = new CallLogFragment3();
        }
        owner.fragmentTransaction = owner.fragmentManager.beginTransaction();
        owner.fragmentTransaction.replace(R.id.viewfragmiss, owner.contactsFragment);
        owner.fragmentTransaction.commit();
    }
}
