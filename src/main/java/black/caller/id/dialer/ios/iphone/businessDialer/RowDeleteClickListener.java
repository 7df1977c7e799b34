/*
 * Handles a tap on a row's delete button. It reads the row's number and group from the shared
 * cursor, plays a push-out animation on the button, and schedules DeleteRowTask to remove the
 * member afterwards.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import black.caller.id.dialer.ios.iphone.R;

class RowDeleteClickListener implements View.OnClickListener
{
    final ContactCursorAdapter adapter;
    final Cursor cursor;
    final Context context;

    RowDeleteClickListener(ContactCursorAdapter adapter, Cursor cursor, Context context)
    {
        this.adapter = adapter;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        // The tag is the cursor position set in bindView, so moving the cursor here selects the
        // tapped row.
        int pos = (Integer) view.getTag();
        cursor.moveToPosition(pos);

        String number = cursor.getString(cursor.getColumnIndex(adapter.store.numberColumn));
        final int groupId = cursor.getInt(cursor.getColumnIndex(adapter.store.groupIdColumn));
        Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_out_to_right);
        animation.setRepeatCount(0);
        view.startAnimation(animation);
        // The 550 ms delay gives the push-out animation time to play before the row is removed.
        // The group id is passed in DeleteRowTask's memberId slot.
        view.postDelayed(new DeleteRowTask(this, view, groupId, number), 550);
    }
}
