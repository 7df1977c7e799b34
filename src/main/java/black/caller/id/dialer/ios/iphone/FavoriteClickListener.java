/*
 * Opens the contact detail screen when a row's about button is tapped. It reads the number from
 * the shared phone cursor and resolves a lookup key through ContactLookupHelper. It then starts
 * ContactDetailActivity with a lookup URI plus extras for the number, back label and initial tab,
 * or shows a toast when no key is found. The slide transition and the interstitial ad run on every
 * tap, whether or not the screen opens.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

class FavoriteClickListener implements android.view.View.OnClickListener
{
	Cursor cursor;
	FavoritesAdapter.ViewHolder holder;
	FavoritesAdapter adapter;
	FavoriteClickListener(FavoritesAdapter adapter,Cursor cursor,FavoritesAdapter.ViewHolder holder)
	{
		this.adapter=adapter;
		this.cursor=cursor;
		this.holder=holder;
	}
	
	@Override
	public void onClick(View view) {
		// The shared cursor must be moved to the row position saved in the tag, because other
		// listeners reposition it.
		cursor.moveToPosition((Integer) holder.aboutButton
					.getTag());
			String num = cursor
			.getString(cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			String contactId=ContactLookupHelper.getLookupKey(adapter.activity.getApplicationContext(),String.valueOf(num));

				Uri detailUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, contactId);
				
				// An empty key counts as no match; the URI built above is only used in the other
				// branch.
				if(contactId=="")
				{
					Toast.makeText(adapter.activity.getApplicationContext(), "Unable to find data!",
						    Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent = new Intent(adapter.activity.getApplicationContext(), ContactDetailActivity.class);
					intent.setData(detailUri);

					intent.putExtra("number", num);
					intent.putExtra("backlabel", "Favorites");
					intent.putExtra("initbottom", "1");
					adapter.activity.startActivity(intent);
				}
				
			adapter.activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
		
		
		adapter.showInterstitialAd();
	}
	
}
