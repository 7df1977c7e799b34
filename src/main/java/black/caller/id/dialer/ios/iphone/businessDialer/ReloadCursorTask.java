/*
 * Re-runs the member query for a group under the activity's current filter and swaps the result
 * into the adapter. A row whose marked state changed can therefore leave or join a filtered view.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.database.Cursor;

class ReloadCursorTask implements Runnable
{
    final CheckChangeListener listener;
    final int groupId;

    ReloadCursorTask(CheckChangeListener listener, int groupId)
    {
        this.listener = listener;
        this.groupId = groupId;
    }

    @Override
    public void run()
    {
        Cursor cursor = listener.adapter.queryCursor(groupId, listener.context);
        listener.adapter.swapCursor(cursor);
    }
}
