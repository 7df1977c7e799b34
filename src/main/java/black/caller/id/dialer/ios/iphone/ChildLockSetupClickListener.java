/*
 * Opens the child lock screen from the lock detail screen, but only while no child lock password
 * is stored.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class ChildLockSetupClickListener implements View.OnClickListener {

    private final Lockdetail lockScreen;

    ChildLockSetupClickListener(Lockdetail lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View v) {
        // A missing "ChildLock_password" preference reads as "empty", so once a password has been
        // saved a click does nothing.
        if (lockScreen.preferences.getString("ChildLock_password", "empty").equals("empty")) {
            Intent intent = new Intent(lockScreen, Childlock.class);
            intent.putExtra("setpass", "null");
            lockScreen.startActivity(intent);
            lockScreen.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
        }

    }
}
