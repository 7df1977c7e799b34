package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

/**
 * The group row of GroupCursorAdapter for the favorites tab. A tap opens the group; the long-press
 * actions stay on the group list tab, since they reload the list with all groups.
 */
public class FavoriteCursorAdapter extends GroupCursorAdapter {

    public FavoriteCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public void bindView(View rowView, Context context, Cursor cursor) {
        // Must run first, because the base bind sets the GroupViewHolder tag that is read next.
        super.bindView(rowView, context, cursor);
        ((GroupViewHolder) rowView.getTag()).row.setLongClickable(false);
    }
}
