/*
 * Applies a group chosen from the popup. Id 999 shows the all-contacts list under the themed
 * all-contacts title. Any other id is treated as a contacts group row id: a group list is built
 * for it and its title is read from the Groups table. In both cases the child in listcontact is
 * replaced, the matching field is set and the other nulled, and the id is saved as group_by so the
 * next onCreateView restores it.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

class GroupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final GroupMenuClickListener listener;

    GroupMenuItemClickListener(GroupMenuClickListener groupMenuClickListener) {
        listener = groupMenuClickListener;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // SearchTextWatcher may have hidden the container after a search with no hits, so it is
        // shown again for the new list.
        listener.fragment.listContainer.setVisibility(View.VISIBLE);
        if (itemId != 999) {
            listener.fragment.allContactsFragment = null;
            listener.fragment.groupListFragment = new GroupContactsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("group_id", itemId);
            listener.fragment.groupListFragment.setArguments(bundle);
            listener.fragment.fragmentTransaction = listener.fragment.fragmentManager.beginTransaction();
            listener.fragment.fragmentTransaction.replace(R.id.listcontact, listener.fragment.groupListFragment);
            listener.fragment.fragmentTransaction.commitAllowingStateLoss();
            // If no group row has this id, the header keeps its previous title.
            Cursor cursor = listener.fragment.getActivity().getContentResolver().query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title"}, "_id = " + itemId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                listener.fragment.titleText.setText(cursor.getString(1));
            }
        } else {
            listener.fragment.groupListFragment = null;
            listener.fragment.allContactsFragment = new ContactsFragment();
            listener.fragment.fragmentTransaction = listener.fragment.fragmentManager.beginTransaction();
            listener.fragment.fragmentTransaction.replace(R.id.listcontact, listener.fragment.allContactsFragment);
            listener.fragment.fragmentTransaction.commitAllowingStateLoss();
            listener.fragment.titleText.setText(listener.fragment.themeHelper.getStringByName("all_contacts_text", listener.fragment.resources));
        }
        // commit writes the setting before returning, unlike apply.
        listener.fragment.settingsEditor.putInt("group_by", itemId);
        listener.fragment.settingsEditor.commit();
        // Returning true marks the menu click as handled.
        return true;
    }
}
