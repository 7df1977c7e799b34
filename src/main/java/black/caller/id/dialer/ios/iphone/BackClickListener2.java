/*
 * Forwards a click on its view to the friend list screen's back handling, as if the device back
 * key were pressed.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    private final ListOfFacebookFriend friendScreen;

    BackClickListener2(ListOfFacebookFriend friendScreen) {
        this.friendScreen = friendScreen;
    }

    @Override
    public void onClick(View v) {
        friendScreen.onBackPressed();
    }
}
