/*
 * Opens the group picker. It inflates the contact_group_menu resource into the popup's menu, which
 * onResume has already filled with group entries, then sets the item handler and shows the popup.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class GroupMenuClickListener implements android.view.View.OnClickListener {
    final ContactListFragment fragment;

    GroupMenuClickListener(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    public void onClick(View view) {
        fragment.groupPopupMenu.getMenuInflater().inflate(R.menu.contact_group_menu, fragment.groupPopupMenu.getMenu());
        fragment.groupPopupMenu.setOnMenuItemClickListener(new GroupMenuItemClickListener(this));
        fragment.groupPopupMenu.show();
    }
}
