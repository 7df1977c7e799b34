/*
 * Applies the choices from the contact detail's group dialog when its confirm button is tapped. It
 * first deletes every group-membership data row of fragment.contactId in one batch. It then adds
 * the contact to "My Contacts" and to each group whose position is in fragment.groupIndexes. Last,
 * it updates the group label and value views. GroupChoiceListener fills groupIndexes while the
 * dialog is open.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

class ContactGroupApplyListener implements DialogInterface.OnClickListener {
    final GroupSelectClickListener groupSelectListener;

    ContactGroupApplyListener(GroupSelectClickListener groupSelectClickListener) {
        this.groupSelectListener = groupSelectClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Remove every current group membership, then add "My Contacts" and the selected groups
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            String whereD = ContactsContract.Data.CONTACT_ID + " = ?" + " AND " + ContactsContract.Data.MIMETYPE + " = ?";
            String[] paramsD = new String[]{this.groupSelectListener.fragment.contactId, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE};
            ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection(whereD, paramsD).build());
            // The delete batch is applied before any add, so it cannot remove the memberships
            // added below.
            this.groupSelectListener.fragment.getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            this.groupSelectListener.fragment.addContactToGroup(this.groupSelectListener.fragment.contactId, "My Contacts", this.groupSelectListener.fragment.getActivity());
            String addingGroupInfo = "";
            int i = 0;
            while (i < this.groupSelectListener.fragment.groupIndexes.size()) {
                ContactDetailFragment contactDetailFragment = this.groupSelectListener.fragment;
                // Each entry of groupIndexes is a position in groupNames, so the group is added by
                // its name.
                contactDetailFragment.addContactToGroup(contactDetailFragment.contactId, contactDetailFragment.groupNames.get(contactDetailFragment.groupIndexes.get(i)), contactDetailFragment.getActivity());
                // Names are prepended, so the shown order is the reverse of the selection order:
                // picking A then B gives "A," and then "B,A,".
                addingGroupInfo = contactDetailFragment.groupNames.get(contactDetailFragment.groupIndexes.get(i)) + "," + addingGroupInfo;
                i++;
            }
            dialog.dismiss();
            ContactDetailFragment contactDetailFragment = this.groupSelectListener.fragment;
            // With no group selected, the value view is hidden and the label reads "Add to " plus
            // the group_field string.
            if (contactDetailFragment.groupIndexes.size() > 0) {
                contactDetailFragment.groupValueText.setVisibility(View.VISIBLE);
                contactDetailFragment.groupLabelText.setText(contactDetailFragment.resourceHelper.getStringByName("group_field", contactDetailFragment.resources));
                // Drop the trailing comma
                addingGroupInfo = addingGroupInfo.substring(0, addingGroupInfo.length() - 1);
                contactDetailFragment.groupValueText.setText(addingGroupInfo);

            } else {
                contactDetailFragment.groupLabelText.setText("Add to " + contactDetailFragment.resourceHelper.getStringByName("group_field", contactDetailFragment.resources));
                contactDetailFragment.groupValueText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure, including one from the batch, skips the remaining adds and the view
            // update and is only printed.
            e.printStackTrace();
        }
    }
}
