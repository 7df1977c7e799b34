/*
 * Click listener that onStart attaches to the host activity's edit/done button; it keeps the
 * fragment it was created for.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class EditDoneClickListener implements View.OnClickListener {

    final CallLogFragment2 callLogFragment2;

    EditDoneClickListener(CallLogFragment2 callLogFragment2) {
        this.callLogFragment2 = callLogFragment2;
    }

    @Override
    public void onClick(View view) {
    }
}
