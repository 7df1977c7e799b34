/*
 * Places a call to the tapped call-log row's number. The cursor is moved to the position kept in
 * the holder's aboutLayout tag, the number column is read, and the fragment's dialNumber is
 * called.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;

class CallLogItemDeleteClickListener implements View.OnClickListener {
    final CallLogFragment3.CallLogAdapter owner;
    final Cursor cursor;
    final CallLogFragment3.CallLogViewHolder holder;

    CallLogItemDeleteClickListener(CallLogFragment3.CallLogAdapter owner, Cursor cursor, CallLogFragment3.CallLogViewHolder holder) {
        this.owner = owner;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Cursor cursor = this.cursor;
        // The tag must be an Integer row position, or the cast fails before anything is dialled.
        cursor.moveToPosition(((Integer) this.holder.aboutLayout.getTag()).intValue());
        String number = cursor.getString(cursor.getColumnIndex("number"));
        this.owner.fragment.dialNumber(number);
    }
}
