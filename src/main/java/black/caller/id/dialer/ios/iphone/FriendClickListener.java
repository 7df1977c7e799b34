/*
 * Handles a tap on a friend row: it shows an "Updating.." dialog through the adapter, finds the
 * tapped entry by the position in the name text's tag, and starts a FriendsFetcher with that
 * entry's "myId" and name.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.ProgressDialog;
import android.view.View;

import java.util.HashMap;

class FriendClickListener implements View.OnClickListener {

    final FriendsListAdapter adapter;
    final FriendsListAdapter.FriendRowHolder holder;

    FriendClickListener(FriendsListAdapter adapter, FriendsListAdapter.FriendRowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.progressDialog = new ProgressDialog(adapter.activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        adapter.progressDialog.setMessage("Updating..");
        adapter.progressDialog.show();

        // parseInt below throws if "myId" is missing or is not a number.
        int position = (int) holder.nameText.getTag();
        HashMap<String, String> map = adapter.shownFriends.get(position);
        adapter.new FriendsFetcher(Integer.parseInt(map.get("myId")), map.get("facebook_name"));
    }
}
