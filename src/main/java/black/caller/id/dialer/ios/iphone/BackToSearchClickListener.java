/*
 * Leaves search mode in the contact list fragment and undoes what SearchClickListener set up. It
 * restores the idle centered hint, then animates two things over 300 ms: the header back to the
 * saved contactLayoutHeight and the search box back to the saved searchWidth. It then clears the
 * query and resets the active list.
 */
package black.caller.id.dialer.ios.iphone;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.Gravity;

class BackToSearchClickListener implements android.view.View.OnClickListener {
    final ContactListFragment fragment;

    BackToSearchClickListener(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    public void onClick(View view) {
        fragment.searchIdle = Boolean.valueOf(true);
        fragment.searchEditText.setHint("Search");
        view.requestFocus();
        fragment.searchEditText.setGravity(Gravity.CENTER);
        fragment.searchEditText.setPadding(0, 0, 0, 0);
        ValueAnimator animator = ValueAnimator.ofInt(fragment.contactLayout.getMeasuredHeight(), fragment.contactLayoutHeight);
        animator.addUpdateListener(new ContactLayoutHeightUpdateListener(this));
        animator.setDuration(300);
        animator.start();
        animator = ValueAnimator.ofInt(fragment.searchEditText.getMeasuredWidth(), fragment.searchWidth);
        animator.addUpdateListener(new SearchWidthHideKeyboardListener(this, view));
        animator.setDuration(300);
        animator.start();
        // SearchTextWatcher fires on this clear while searching is still true, so it runs an empty
        // search before the flag is dropped.
        fragment.searchEditText.setText("");
        fragment.searching = Boolean.valueOf(false);
        // A null allContactsFragment means the group list is showing, so the group list gets the
        // empty query.
        if (fragment.allContactsFragment == null) {
            fragment.groupListFragment.performSearch("");
        } else {
            fragment.allContactsFragment.performSearch("");
        }
    }
}
