/*
 * Keeps fragment.groupIndexes in step with the group multi-choice dialog. A tapped item's position
 * is added when it is checked and removed when it is unchecked, and ContactGroupApplyListener
 * later reads these positions.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class GroupChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final GroupSelectClickListener groupSelectListener;

    GroupChoiceListener(GroupSelectClickListener groupSelectClickListener) {
        this.groupSelectListener = groupSelectClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            this.groupSelectListener.fragment.groupIndexes.add(Integer.valueOf(which));
        } else if (this.groupSelectListener.fragment.groupIndexes.contains(which)) {
            // Integer.valueOf makes remove drop the matching value rather than the element at that
            // position.
            this.groupSelectListener.fragment.groupIndexes.remove(Integer.valueOf(which));
        }
    }
}
