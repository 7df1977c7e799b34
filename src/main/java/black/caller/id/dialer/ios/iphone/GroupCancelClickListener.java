/*
 * Closes the Icon_Create_Group activity on click, using hold as the enter animation and
 * myslideoutright as the exit.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class GroupCancelClickListener implements View.OnClickListener {
    final Icon_Create_Group activity;
    GroupCancelClickListener(Icon_Create_Group activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
