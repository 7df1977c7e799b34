/*
 * On long press, opens SpeedDialActivity with a slide-left animation over a holding screen. It
 * returns false, so the long press is reported as not consumed.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class SpeedDialLongClickListener implements View.OnLongClickListener {

    final DialpadFragment dialerFragment;

    SpeedDialLongClickListener(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(dialerFragment.activity, SpeedDialActivity.class);
        dialerFragment.startActivity(intent);
        dialerFragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        return false;
    }

}
