/*
 * Runnable that ContactsFragment.onResume posts to the UI thread to swap a re-queried cursor into
 * the fragment's adapter.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;

class ContactsCursorSwapRunnable implements Runnable
{
	
	final ContactsFragment owner;
	
	final Cursor cursor;
	
	ContactsCursorSwapRunnable(ContactsFragment owner, Cursor cursor)
	{
		this.owner = owner;
		this.cursor = cursor;
	}

	@Override
	public void run()
	{
		
		owner.adapter.swapCursor(cursor);					
		
	}

}
