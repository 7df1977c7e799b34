/*
 * Handles a tap on a call-log row's delete control. It reads the row's number from the shared
 * cursor, slides the delete layout out to the right, and after 600 ms hands the number to
 * CallLogDeleteRunnable2, which deletes the entries and refreshes the list.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CallLogDeleteClickListener implements View.OnClickListener {

	final CallLogFragment3.CallLogAdapter owner;
	final Cursor cursor;
	final CallLogFragment3.CallLogViewHolder holder;
	final Context context;

	CallLogDeleteClickListener(CallLogFragment3.CallLogAdapter owner, Cursor cursor, CallLogFragment3.CallLogViewHolder holder, Context context) {
		this.owner = owner;
		this.cursor = cursor;
		this.holder = holder;
		this.context = context;
	}

	@Override
	public void onClick(View v) {

		owner.animateDelete = false;
		Cursor cursor_n = cursor;
		// All rows share one cursor, so it must first be moved to this row, whose position is
		// stored as the aboutLayout tag.
		cursor_n.moveToPosition((Integer) holder.aboutLayout.getTag());
		String number = cursor_n.getString(cursor_n.getColumnIndex(CallLog.Calls.NUMBER));

		Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_out_to_right);
		animation.setRepeatCount(0);
		holder.deleteLayout.startAnimation(animation);

		// The delay lets the slide-out play before the runnable hides the layout.
		holder.deleteLayout.postDelayed(new CallLogDeleteRunnable2(this, cursor_n, number), 600);
	}
}
