/*
 * Opens the child lock screen from the lock detail screen on each click, passing a "setpass" extra
 * of the text "null" and fading the current screen out.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class ChildLockOpenClickListener implements View.OnClickListener {

    private final Lockdetail lockScreen;

    ChildLockOpenClickListener(Lockdetail lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(lockScreen, Childlock.class);
        intent.putExtra("setpass", "null");
        lockScreen.startActivity(intent);
        lockScreen.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
    }
}
