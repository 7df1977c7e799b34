/*
 * Shows a multi-choice dialog that lists every group name of the fragment, with the groups at the
 * stored indexes pre-checked. Toggles go to GroupChoiceListener, OK applies through
 * ContactGroupApplyListener, and Cancel only dismisses.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.view.View;

import java.util.Arrays;

class GroupSelectClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    GroupSelectClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final CharSequence[] items = fragment.groupNames.toArray(new CharSequence[fragment.groupNames.size()]);

        final boolean[] checkedItems = new boolean[fragment.groupNames.size()];

        Arrays.fill(checkedItems, false);

        for (int i = 0; i < fragment.groupIndexes.size(); i++) {

            // Each entry of groupIndexes must be a valid position in groupNames; an index outside
            // that range throws ArrayIndexOutOfBoundsException before the dialog opens.
            checkedItems[fragment.groupIndexes.get(i)] = true;

        }

        AlertDialog alert1 = new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle("Select Groups").setMultiChoiceItems(items, checkedItems,
                        new GroupChoiceListener(this))
                .setPositiveButton("OK", new ContactGroupApplyListener(this))
                .setNegativeButton("Cancel", new CancelClickListener(this)).create();

        alert1.show();

    }
}
