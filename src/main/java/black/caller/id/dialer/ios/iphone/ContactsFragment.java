/*
 * Lists contacts that have a non-empty name, a phone number and membership in a visible group,
 * reading either the primary or the alternative name columns according to the display_by_lastname
 * setting. onCreateView runs the first query and builds the adapter. performSearch replaces both
 * cursor and adapter on each query change, and onResume re-runs the current query but swaps it in
 * only when the row count differs. The adapter, sortByLastName, query, themeHelper and resources
 * fields are shared with ContactsItemClickListener, ContactsCursorSwapRunnable and each new
 * adapter.
 */
package black.caller.id.dialer.ios.iphone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

@SuppressWarnings("deprecation")
public class ContactsFragment extends ListFragment {

	Cursor cursor;
	ContactsCursorAdapter adapter;

	boolean sortByLastName;

	String query = "";
	int nameColor;
	Boolean searchActive = false;
	
	int searchColor, dividerColor;

	SharedPreferences prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		inflater.inflate(R.layout.contactcontaner, null);

		prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

		// Defaults to true when the setting was never saved, which selects the primary name
		// columns.
		sortByLastName = prefs.getBoolean("display_by_lastname", true);

		// Gets the URI for contacts
		Uri contentUri = ContactsContract.Contacts.CONTENT_URI;

		// The theme helper and resources must exist before the adapter is built, because its
		// constructor reads colors from them; performSearch reuses both.
		themeHelper = new ThemeManager(getActivity());
		resources = themeHelper.getResources();

		nameColor = themeHelper.getColorByName("contact_name_txt", resources);
		searchColor = themeHelper.getColorByName("search_text_color", resources);
		dividerColor = themeHelper.getColorByName("divider_color", resources);

		if (sortByLastName) {

			cursor = getActivity().getContentResolver().query(contentUri, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);
			
		} else {

			cursor = getActivity().getContentResolver().query(contentUri, AltContactsQuery.projection, AltContactsQuery.selection, null, AltContactsQuery.sortOrder);

		}

		// sortByLastName doubles as the adapter's stripCommas flag, so commas are removed only
		// from alternative-name listings.
		adapter = new ContactsCursorAdapter(getActivity().getApplicationContext(), searchActive, cursor, query, sortByLastName, themeHelper, resources);

		this.setListAdapter(adapter);

		return super.onCreateView(inflater, container, savedInstanceState);

	}

	/**
	 * Both interfaces keep the same five column positions: 0 _ID, 1 LOOKUP_KEY, 2 the display
	 * name, 3 photo thumbnail or _ID, 4 the sort key. The adapter reads 2 and indexes on 4, and
	 * the click listener reads 0 and 1, so any reordering must be made in both. When
	 * ContactLookupHelper.supportsNewColumns() is false, DISPLAY_NAME and _ID fill those slots, so
	 * the count and positions do not change.
	 */
	public interface ContactsQuery {

		// The query selection criteria: contacts with a non-empty name and a phone number in a visible group
		@SuppressLint("InlinedApi")
		final static String selection = (ContactLookupHelper.supportsNewColumns() ? Contacts.DISPLAY_NAME_PRIMARY : Contacts.DISPLAY_NAME) + "<>''" + " AND " + "(" + Contacts.HAS_PHONE_NUMBER + "=1 AND " + Contacts.IN_VISIBLE_GROUP + " = 1" + ")";

		// The query sort order
		@SuppressLint("InlinedApi")
		final static String sortOrder = ContactLookupHelper.supportsNewColumns() ? Contacts.SORT_KEY_PRIMARY : Contacts.DISPLAY_NAME;

		// The query projection (columns to fetch from the provider)
		@SuppressLint("InlinedApi")
		public static final String[] projection = {

				Contacts._ID, Contacts.LOOKUP_KEY,
				ContactLookupHelper.supportsNewColumns() ? Contacts.DISPLAY_NAME_PRIMARY : Contacts.DISPLAY_NAME,
				ContactLookupHelper.supportsNewColumns() ? Contacts.PHOTO_THUMBNAIL_URI : Contacts._ID, sortOrder };

		// The query URI base, for all contacts
		final static Uri contentUri = ContactsContract.Contacts.CONTENT_URI;

		// The filter URI base, for contacts filtered by a query string
		final static Uri filterUri = ContactsContract.Contacts.CONTENT_FILTER_URI;

	}

	/**
	 * Mirrors ContactsQuery with the alternative name and sort key, and is used when
	 * display_by_lastname is false.
	 */
	public interface AltContactsQuery {

		// The query selection criteria: contacts with a non-empty name and a phone number in a visible group
		final static String selection = (ContactLookupHelper.supportsNewColumns() ? Contacts.DISPLAY_NAME_ALTERNATIVE : Contacts.DISPLAY_NAME) + "<>''" + " AND " + "(" + Contacts.HAS_PHONE_NUMBER + "=1 AND " + Contacts.IN_VISIBLE_GROUP + " = 1" + ")";

		// The query sort order
		final static String sortOrder = ContactLookupHelper.supportsNewColumns() ? Contacts.SORT_KEY_ALTERNATIVE : Contacts.DISPLAY_NAME;

		// The query projection (columns to fetch from the provider)
		public static final String[] projection = { Contacts._ID, Contacts.LOOKUP_KEY,
				ContactLookupHelper.supportsNewColumns() ? Contacts.DISPLAY_NAME_ALTERNATIVE : Contacts.DISPLAY_NAME,
				ContactLookupHelper.supportsNewColumns() ? Contacts.PHOTO_THUMBNAIL_URI : Contacts._ID, AltContactsQuery.sortOrder };

		// The query URI base, for all contacts
		final static Uri contentUri = ContactsContract.Contacts.CONTENT_URI;

		// The filter URI base, for contacts filtered by a query string
		final static Uri filterUri = ContactsContract.Contacts.CONTENT_FILTER_URI;

	}

	/**
	 * Expects a non-null string, since a null would fail on length(). The previous cursor is
	 * remembered first and closed only after the new adapter is attached, so the list never binds
	 * to a closed cursor.
	 */
	void performSearch(String variable)
	{

		Cursor oldCursor = cursor;
		query = variable;
		if (query.length() > 0)
		{
			if (sortByLastName)
			{

				// This local Uri named query shadows the field, so this.query is the search text.
				Uri query = ContactsQuery.filterUri;
				// Encoding keeps the whole search text, spaces and slashes included, as one path
				// segment of the filter URI. The provider does the matching, and the adapter then
				// highlights only the literal substrings it finds.
				query = Uri.withAppendedPath(query, Uri.encode(this.query));

				cursor = getActivity().getContentResolver().query(query, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);

			}
			else
			{
				Uri query = AltContactsQuery.filterUri;
				query = Uri.withAppendedPath(query, Uri.encode(this.query));

				cursor = getActivity().getContentResolver().query(query, AltContactsQuery.projection, AltContactsQuery.selection, null, AltContactsQuery.sortOrder);


			}

			searchActive = true;

			adapter = new ContactsCursorAdapter(getActivity().getApplicationContext(), searchActive, cursor, this.query, sortByLastName, themeHelper, resources);

			this.setListAdapter(adapter);

		}
		else
		{

			// An empty query restores the unfiltered list, with the same selection and sort order
			// as onCreateView.
			Uri contentUri = ContactsContract.Contacts.CONTENT_URI;

			if (sortByLastName)
			{

				cursor = getActivity().getContentResolver().query(contentUri, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);


			}
			else
			{

				cursor = getActivity().getContentResolver().query(contentUri, AltContactsQuery.projection, AltContactsQuery.selection, null, AltContactsQuery.sortOrder);

			}

			searchActive = false;

			adapter = new ContactsCursorAdapter(getActivity().getApplicationContext(), searchActive, cursor, this.query, sortByLastName, themeHelper, resources);

			this.setListAdapter(adapter);

		}

		if (oldCursor != null)
		{
			oldCursor.close();
		}

	}

	/**
	 * Detaches the adapter and drops the theme references. Any exception, such as a null adapter
	 * or helper when onCreateView never ran, is caught and ignored.
	 */
	public void onDestroy()
	{
		super.onDestroy();

		try
		{

			setListAdapter((ListAdapter) null);

			themeHelper.reset();
			themeHelper = null;

			resources = null;

			adapter.highlightSpan = null;

		}
		catch (Exception e)
		{

		}

	}

	public void onPause()
	{

		super.onPause();

	}

	public void onStop()
	{

		super.onStop();

	}

	public void onResume()
	{

		super.onResume();

		try
		{

			// A null adapter means onCreateView has not run yet, so there is nothing to refresh.
			if (adapter != null)
			{
				// This local shadows the field, so the field still holds the cursor from
				// onCreateView or from the last performSearch.
				Cursor cursor = null;

				Uri contentUri = ContactsContract.Contacts.CONTENT_URI;

				// Re-runs whichever query is current: the full list for a null or empty query,
				// otherwise the filter URI with the saved text.
				if (query == null || query.length() <= 0)
				{

					if (sortByLastName)
					{

						cursor = getActivity().getContentResolver().query(contentUri, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);


					}
					else
					{

						cursor = getActivity().getContentResolver().query(contentUri, AltContactsQuery.projection, AltContactsQuery.selection, null, AltContactsQuery.sortOrder);


					}

				}
				else
				{

					if (sortByLastName)
					{

						Uri query = ContactsQuery.filterUri;
						query = Uri.withAppendedPath(query, Uri.encode(this.query));
						cursor = getActivity().getContentResolver().query(query, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);


					}
					else
					{

						Uri query = AltContactsQuery.filterUri;
						query = Uri.withAppendedPath(query, Uri.encode(this.query));
						cursor = getActivity().getContentResolver().query(query, AltContactsQuery.projection, AltContactsQuery.selection, null, AltContactsQuery.sortOrder);

					}
				}

				// Only a change in row count triggers a swap. For example, 120 rows before and 121
				// after a contact was added posts the swap, while equal counts close the fresh
				// cursor at once.
				if (cursor != null && adapter.getCount() != cursor.getCount())
				{

					// runOnUiThread makes the adapter change happen on the UI thread; from here on
					// the runnable holds this cursor.
					getActivity().runOnUiThread(new ContactsCursorSwapRunnable(this, cursor));

				}
				else if (cursor != null)
				{
					cursor.close();
				}

            }

        }
		catch (Exception e)
		{

        }

    }

    /**
     * Set in onCreateView, read whenever performSearch builds a new adapter, and cleared in
     * onDestroy.
     */
    Resources resources;
    ThemeManager themeHelper;
	
	public void onStart() {

		super.onStart();

		// The list divider is removed because each row paints its own divider color on
		// contactView. Fast scroll takes its letter sections from the adapter's SectionIndexer.
		getListView().setDivider(null);
		getListView().setFastScrollEnabled(true);
		getListView().setFastScrollAlwaysVisible(true);
		getListView().setSmoothScrollbarEnabled(true);
        getListView().setSelector(R.drawable.ripple_effect);
		getListView().setOnItemClickListener(new ContactsItemClickListener(this));

        getListView().setOnScrollListener(new ContactsScrollListener(this));

	}
	
}
