/*
 * Click handler for a recent-call row's delete control. It reads the row's number from the shared
 * cursor and plays the push-out-to-right animation on the row's delete layout. After 600 ms it
 * runs CallLogDeleteRunnable, which deletes the entries and refreshes the list.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class DeleteCallLogClickListener implements View.OnClickListener {
   final RecentCallsAdapter parent;
   final Cursor cursor;
   final Context context;
   final RecentCallsAdapter.ViewHolder holder;

   DeleteCallLogClickListener(RecentCallsAdapter parent, Cursor cursor, RecentCallsAdapter.ViewHolder holder, Context context) {
      this.parent = parent;
      this.cursor = cursor;
      this.holder = holder;
      this.context = context;
   }

   @Override
   public void onClick(View view) {
      this.parent.animateItems = false;
      // Every row shares one cursor, and the row index is stored as the tag on the holder's about
      // button. The cursor must be moved to that index before any column is read.
      this.cursor.moveToPosition((Integer)this.holder.aboutButton.getTag());
      String number = this.cursor.getString(this.cursor.getColumnIndex("number"));
      Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.push_out_to_right);
      animation.setRepeatCount(0);
      this.holder.deleteLayout.startAnimation(animation);
      // The 600 ms delay lets the slide-out animation play before the row is hidden and its
      // entries are deleted.
      this.holder.deleteLayout.postDelayed(new CallLogDeleteRunnable(this, this.cursor, number), 600L);
   }
}
