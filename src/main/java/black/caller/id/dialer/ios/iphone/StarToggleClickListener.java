/*
 * Unstars a favorite when its row's control is tapped. The click reads the contact's display name
 * and id from two cursors at the positions stored in the row's view tags. It then slides the row's
 * delete layout out and, 600 ms later, posts a StarredRefreshRunnable that unstars the contact and
 * reloads the list.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class StarToggleClickListener implements View.OnClickListener {

    final FavoritesAdapter adapter;
    final Context context;
    final Cursor cursor;
    final Cursor secondCursor;
    final FavoritesAdapter.ViewHolder holder;

    StarToggleClickListener(
            FavoritesAdapter favoritesAdapter, Cursor cursor, Cursor secondCursor,
            FavoritesAdapter.ViewHolder viewHolder, Context context) {
        adapter = favoritesAdapter;
        this.cursor = cursor;
        this.secondCursor = secondCursor;
        holder = viewHolder;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // animateRows is cleared on the shared adapter before the list reloads.
        adapter.animateRows = false;
        // nameText's tag holds the row's position in cursor, and aboutButton's tag holds its
        // position in secondCursor. Both tags must be Integers, or the cast throws.
        cursor.moveToPosition(((Integer) holder.nameText.getTag()));
        secondCursor.moveToPosition(((Integer) holder.aboutButton.getTag()));
        // The name is read from DISPLAY_NAME even when the list shows alternative names; the
        // update in StarredRefreshRunnable matches on this name.
        final String displayName = cursor
                .getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        final String contactId = secondCursor
                .getString(secondCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
        Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.push_out_to_right);
        // A repeat count of 0 plays the slide-out once.
        slideUp.setRepeatCount(0);
        holder.deleteLayout.startAnimation(slideUp);
        // unstar and refresh once the slide-out animation has played
        Runnable starredRefresh = new StarredRefreshRunnable(this, displayName, contactId, cursor);
        holder.deleteLayout.postDelayed(starredRefresh, 600);
    }
}
