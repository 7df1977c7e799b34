/*
 * Runnable that GroupContactsFragment.onResume posts to install a re-queried cursor; changeCursor,
 * unlike swapCursor, closes the cursor it replaces.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;

class GroupCursorSwapRunnable implements Runnable
{
	
	final GroupContactsFragment owner;
	final Cursor cursor;
	
	GroupCursorSwapRunnable(GroupContactsFragment owner, Cursor cursor)
	{
		this.owner = owner;
		this.cursor = cursor;
	}

	@Override
	public void run()
	{
		owner.adapter.changeCursor(cursor);				
	}

}
