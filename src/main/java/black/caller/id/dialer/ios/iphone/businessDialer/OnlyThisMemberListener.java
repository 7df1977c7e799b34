/*
 * Dials one member picked from the members list without starting BusinessCallService.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.DialogInterface;
import android.database.Cursor;

class OnlyThisMemberListener implements DialogInterface.OnClickListener {
    final MemberItemClickListener parent;
    final int position;

    OnlyThisMemberListener(MemberItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tapped position is applied to a fresh query built from the activity's group id and
        // current filter mode.
        Cursor cursor2 = parent.activity.memberAdapter.queryCursor(parent.activity.groupId, parent.activity);
        cursor2.moveToPosition(position);
        String number = cursor2.getString(cursor2.getColumnIndex(parent.activity.dbHelper.numberColumn));
        parent.activity.dialNumber(number, parent.activity);
    }
}
