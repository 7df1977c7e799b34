/*
 * Handles a tap on a contact row. It logs an analytics event, moves the adapter's cursor to the
 * tapped row and builds a lookup URI from that row's _ID and LOOKUP_KEY. If AppFlags.firstFlag is
 * set, the tap clears the flag, adds the named contact to favorites with a toast and moves the
 * pager to its first page; otherwise it opens ContactDetailActivity for that URI.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

class ContactsItemClickListener implements AdapterView.OnItemClickListener
{

	final ContactsFragment owner;

	ContactsItemClickListener(ContactsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		Analytics.logFirebaseEvent(owner.getString(R.string.contact_detail_click),
				owner.getString(R.string.contact_detail_from),
				"All contacts", Starting_Activity.tracker);

		Cursor cursor = owner.adapter.getCursor();

		// The list position equals the cursor row, because the adapter maps rows one to one.
		cursor.moveToPosition(position);
		// Get the selected item. Gets the contact's _ID and contact lookup key

		Uri contactUri = null;

		// Both branches read the same columns, because both query projections put _ID at 0 and
		// LOOKUP_KEY at 1.
		if (owner.sortByLastName)
		{

			long Id = cursor.getLong(0);
			String key = cursor.getString(1);

			contactUri = ContactsContract.Contacts.getLookupUri(Id, key);

		}
		else
		{

			long Id = cursor.getLong(0);
			String key = cursor.getString(1);
			contactUri = ContactsContract.Contacts.getLookupUri(Id, key);

		}

		if (AppFlags.firstFlag)
		{

			AppFlags.firstFlag = false;

			String returnedVar = "";

			returnedVar += ContactLookupHelper.getContactName(owner.getActivity().getApplicationContext(), contactUri);

			// An empty name skips the favorite and the toast, but the pager still moves to page 0.
			if (!returnedVar.equals(""))
			{

				ContactLookupHelper.addToFavorites(owner.getActivity().getApplicationContext(), returnedVar);

				returnedVar += " Added to favorite";

				// Give notification toast that contact was added successfully.
				Toast.makeText(owner.getActivity().getApplicationContext(), returnedVar, Toast.LENGTH_SHORT).show();

			}

			Starting_Activity.viewPager.setCurrentItem(0);
		}
		else
		{

			Intent contactIntent = new Intent(owner.getActivity(), ContactDetailActivity.class);

			// Sets the data for the Intent as a content URI
			contactIntent.setData(contactUri);
			contactIntent.putExtra("backlabel", "Contacts");

			owner.startActivity(contactIntent);

			ContactListFragment.returnedFromSearch = true;

			// Called right after startActivity so that the slide animation replaces the default
			// transition.
			owner.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);

		}

	}

}
