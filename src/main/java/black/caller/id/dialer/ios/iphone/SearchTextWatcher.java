/*
 * Filters the active contact list as the search box text changes, but only while searching is
 * true. It stores the trimmed text in searchText and passes it to whichever list fragment is
 * non-null. It then hides the list container when that list's adapter has no rows.
 */
package black.caller.id.dialer.ios.iphone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final ContactListFragment fragment;

    SearchTextWatcher(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        fragment.searchText = fragment.searchEditText.getText().toString().trim();
        if (fragment.searching.booleanValue()) {
            // A non-empty query filters the list. An empty or all-space query, for example "  "
            // trimmed to "", resets the list with an empty search instead.
            if (fragment.searchText.length() > 0) {
                if (fragment.groupListFragment == null) {
                    fragment.allContactsFragment.performSearch(fragment.searchText);
                } else {
                    fragment.groupListFragment.performSearch(fragment.searchText);
                }
            }
            if (fragment.searchText.length() == 0) {
                if (fragment.allContactsFragment == null) {
                    fragment.groupListFragment.performSearch("");
                } else {
                    fragment.allContactsFragment.performSearch("");
                }
            }
            // Hiding the container on zero rows leaves no empty list under the search box;
            // GroupMenuItemClickListener makes it visible again.
            if (fragment.allContactsFragment != null) {
                if (fragment.allContactsFragment.getListAdapter().getCount() == 0) {
                    fragment.listContainer.setVisibility(View.GONE);
                } else {
                    fragment.listContainer.setVisibility(View.VISIBLE);
                }
            } else if (fragment.groupListFragment.getListAdapter().getCount() == 0) {
                fragment.listContainer.setVisibility(View.GONE);
            } else {
                fragment.listContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
