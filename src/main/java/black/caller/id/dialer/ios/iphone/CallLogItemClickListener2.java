/*
 * Turns a tap on a list row into a phone call. It moves the fragment's shared cursor to the tapped
 * position, reads the number column, and passes the number to callNumber, which handles empty
 * numbers and the SIM choice.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.AdapterView;

class CallLogItemClickListener2 implements AdapterView.OnItemClickListener {

    final CallLogFragment2 callLogFragment2;

    CallLogItemClickListener2(CallLogFragment2 callLogFragment2) {
        this.callLogFragment2 = callLogFragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        callLogFragment2.cursor.moveToPosition(position);
        String number = callLogFragment2.cursor
                .getString(callLogFragment2.numberIndex);
        callLogFragment2.callNumber(number);
    }
}
