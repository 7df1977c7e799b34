/*
 * Filters the friend list screen's adapter with the search text on every change, reaching the
 * screen through the match task and its matcher.
 */
package black.caller.id.dialer.ios.iphone;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {

    private final ListOfFacebookFriend.FriendMatcher.MatchTask owner;

    SearchTextWatcher2(ListOfFacebookFriend.FriendMatcher.MatchTask owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text typed before the adapter exists is ignored, and a fresh filter is created for each
        // change.
        if (owner.matcher.friendScreen.adapter != null) owner.matcher.friendScreen.adapter.createFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
