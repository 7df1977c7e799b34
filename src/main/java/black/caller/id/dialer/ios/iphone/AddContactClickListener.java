/*
 * Click handler that passes the trimmed text of the detail activity's phone field to that
 * activity's sendWhatsAppMessage method.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class AddContactClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    AddContactClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        activity.sendWhatsAppMessage(activity.phoneText.getText().toString().trim());
    }
}
