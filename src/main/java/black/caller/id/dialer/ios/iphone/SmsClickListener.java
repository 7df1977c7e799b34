/*
 * Click handler that opens the default SMS composer for the detail activity's contactNumber
 * through an ACTION_SENDTO sms: URI. It then runs a slide-left transition while the detail screen
 * holds.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    SmsClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = null;
        uri = Uri.parse("sms:" + activity.contactNumber);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        activity.startActivity(sendIntent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
