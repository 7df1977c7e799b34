/*
 * Opens ListOfFacebookFriend for the shown contact, passing its id as the "contact_id" extra, but
 * only when the fragment reports a network connection. Otherwise a toast asks the user to check
 * the connection.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class FacebookFriendsClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    FacebookFriendsClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            Intent view_friend_list = new Intent(fragment.getActivity(), ListOfFacebookFriend.class);
            view_friend_list.putExtra("contact_id", fragment.contactId);
            fragment.getActivity().startActivity(view_friend_list);


        } else {
            Toast.makeText(fragment.getActivity(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
        }

    }
}
