package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;

/**
 * Deletes every stored entry for the row's number, reloads the list and shows the intro screen
 * once it is empty.
 */
class DeleteContactClickListener2 implements View.OnClickListener {

    final CallLogFragment2.CallLogAdapter adapter;
    final CallLogFragment2.ViewHolder holder;
    final Cursor cursor;

    DeleteContactClickListener2(CallLogFragment2.CallLogAdapter adapter, CallLogFragment2.ViewHolder holder, Cursor cursor) {
        this.adapter = adapter;
        this.holder = holder;
        this.cursor = cursor;
    }

    @Override
    public void onClick(View view) {

        // The row position is kept in the info icon's tag, because a recycled holder can't rely on
        // its bound position.
        int position = (int) holder.infoImage.getTag();

        cursor.moveToPosition(position);

        String number = cursor.getString(adapter.fragment.numberIndex);

        // The delete matches on the number, so every row with that number goes, not just the
        // tapped one.
        adapter.fragment.database.delete(adapter.fragment.tableName,
                adapter.fragment.numberColumn + "=?",
                new String[]{String.valueOf(number)});

        // Refresh the cursor.

        Cursor newCursor = adapter.fragment.database.rawQuery("SELECT * FROM " + adapter.fragment.tableName, null);
        // The list is requeried and swapped in so the removed rows vanish at once; the fragment
        // keeps the same cursor for its row taps.
        adapter.fragment.adapter.swapCursor(newCursor);
        adapter.fragment.cursor = newCursor;

        // If the cursor is empty now, show the intro screen

        if (newCursor.getCount() <= 0) {
            // getActivity can be null once the fragment is detached; that case is ignored.
            try {
                adapter.fragment.getActivity().findViewById(R.id.flag_intro).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                //Activity can't be gotten.
            }
        }
    }
}
