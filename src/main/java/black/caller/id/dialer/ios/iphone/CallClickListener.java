/*
 * Dials a favorite contact when its row is tapped. It moves the shared phone cursor to the row
 * position stored in the holder's tag, then queries every phone row for that contact. It dials at
 * once when there is one number or a saved default. With several numbers and no saved default, it
 * shows a picker whose choice goes to DefaultNumberListener, which may store it as the default
 * through the adapter's rememberChoice flag and favorites preferences.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

class CallClickListener implements android.view.View.OnClickListener
{
	Cursor cursor;
	FavoritesAdapter.ViewHolder holder;
	FavoritesAdapter adapter;
	Context context;
	
	CallClickListener(FavoritesAdapter adapter,Cursor cursor,FavoritesAdapter.ViewHolder holder,Context context)
	{
		this.adapter=adapter;
		this.cursor=cursor;
		this.holder=holder;
		this.context=context;
	}
	
	@Override
	public void onClick(View v) {
		// The about button's tag holds the position set in bindView. Other listeners also move
		// this cursor, so it must be repositioned before each read.
		cursor.moveToPosition((Integer) holder.aboutButton.getTag());

		String id = cursor.getString(cursor
				.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
		 Cursor phones = adapter.activity
		 .getContentResolver()
		 .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
		 null,
	ContactsContract.CommonDataKinds.Phone.CONTACT_ID
	+ " = "
	+ id, null, null);

		 // Two or more phone rows mean the user must choose, unless a default was saved earlier
		 // under "default_number" plus this contact id.
		 if (phones.getCount() > 1) { // contacts has multiple numbers
			 String defaultNumber = adapter.favPrefs.getString(
			 "default_number" + id, "empty");
			 // "empty" is the fallback that means no default is saved; any real saved number skips
			 // the dialog.
			 if (defaultNumber.equals("empty")) {
			 ArrayList<String> al = new ArrayList<String>();
			
			 while (phones.moveToNext()) {
			
			 al.add(phones
			 .getString(phones
			 .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
			
			 }
			
			 final CharSequence[] numbers = al.toArray(new CharSequence[al
			 .size()]);
			 // Reset before the dialog opens so a choice from an earlier dialog does not carry
			 // over; DefaultNumberListener reads it when an item is tapped.
			 adapter.rememberChoice = false;
			 AlertDialog.Builder builder = new AlertDialog.Builder(
			 context);
			 builder.setTitle("Tap to Call")
			 .setItems(numbers, new DefaultNumberListener(this,id,numbers));
			 builder.setView(adapter.buildRememberChoiceView());
			 AlertDialog alert = builder.create();
			 alert.show();
			
			 } else {
			 phones.moveToFirst();
			 String firstNUmber = phones
			 .getString(phones
			 .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			
			 // The first number is only a fallback here, because the saved default is already
			 // known not to be missing.
			 adapter.dialNumber(adapter.favPrefs.getString(
			 "default_number" + id, firstNUmber));
			
			 }
		 } else {

			 // A single phone row is dialed directly, with no dialog.
			 phones.moveToFirst();

			 adapter.dialNumber(phones.getString(phones
			 .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));

		 }
			
	}
	
}
