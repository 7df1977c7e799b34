/*
 * Handles a tap on a group member row by building a contact lookup URI from the row's CONTACT_ID
 * and LOOKUP_KEY. It then either adds the contact to favorites once, when AppFlags.firstFlag is
 * set, or opens ContactDetailActivity for it. It behaves like the all-contacts listener but logs
 * no analytics event.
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

class GroupItemClickListener implements AdapterView.OnItemClickListener
{

	final GroupContactsFragment owner;

	GroupItemClickListener(GroupContactsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		Cursor itemCursor = owner.adapter.getCursor();

		itemCursor.moveToPosition(position);

		// Data rows carry their own _ID, so the contact id comes from CONTACT_ID, fetched by
		// column name.
		long contactId = itemCursor.getLong(itemCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
		String lookupKey = itemCursor.getString(itemCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));


		Uri contactUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);

		if (AppFlags.firstFlag)
		{

			AppFlags.firstFlag = false;

			String returnedVar = "";

			returnedVar += ContactLookupHelper.getContactName(owner.getActivity().getApplicationContext(), contactUri);

			// An empty name skips the favorite and the toast; the pager still returns to page 0.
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

			// Must follow startActivity so that the slide replaces the default transition.
			owner.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);

		}


	}

}
