/*
 * Reloads the member list on the UI thread after a delete, then turns off the adapter's slide-in
 * so rebound rows appear in place.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.database.Cursor;

class RefreshCursorTask implements Runnable
{
    final DeleteRowTask task;

    RefreshCursorTask(DeleteRowTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // task.memberId holds the deleted row's group id, which queryCursor takes as its group
        // argument.
        Cursor cursor = task.clickListener.adapter.queryCursor(task.memberId, task.clickListener.context);
        task.clickListener.adapter.swapCursor(cursor);
        task.clickListener.adapter.animate = false;
    }
}
