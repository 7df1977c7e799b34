/*
 * Lists the members of one contact group by querying Data rows whose group-membership row id
 * equals groupId, optionally narrowed by a LIKE match on the display name. The inner
 * GroupCursorAdapter reads the fragment's colors and searchQuery directly, so those fields must be
 * set before an adapter is built and bound. performSearch replaces cursor and adapter on each
 * query change, onResume re-runs the current query and posts GroupCursorSwapRunnable when the row
 * count differs, and onDestroy closes the adapter's cursor.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

public class GroupContactsFragment extends ListFragment
{

	Cursor contactCursor;

	GroupCursorAdapter adapter;

	long groupId;

	String[] projection;

	int nameColor;
	int dividerColor;
	int searchColor;

	String searchQuery = "";
	Boolean searchActive = false;

	String groupIdKey = "group_id";

	ThemeManager themeHelper;

	String sortColumn;
	
	Resources resources;

	public GroupContactsFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		Bundle args = getArguments();

		// groupId falls back to 0 when the arguments lack group_id, and to 1 when there are no
		// arguments at all.
		if (args != null)
		{

			groupId = args.getInt(groupIdKey, 0);

		}
		else
		{

			groupId = 1;

		}

		themeHelper = new ThemeManager(getActivity());
		resources = themeHelper.getResources();

		nameColor = themeHelper.getColorByName("contact_name_txt", resources);
		searchColor = themeHelper.getColorByName("search_text_color", resources);
		dividerColor = themeHelper.getColorByName("divider_color", resources);

		if (ContactLookupHelper.supportsNewColumns())
		{

			sortColumn = Contacts.SORT_KEY_PRIMARY;

		}
		else
		{

			sortColumn = Contacts.DISPLAY_NAME;

		}

		// Index 2 is DISPLAY_NAME, which the adapter's AlphabetIndexer reads. Index 3 is
		// CONTACT_ID, which the click listener needs because _ID here is the data row id, not the
		// contact id.
		projection = new String[] { Data._ID, Data.LOOKUP_KEY, Data.DISPLAY_NAME, Data.CONTACT_ID, sortColumn };

		// The group id goes in as a bound argument while the mimetype is a constant literal, which
		// limits the rows to group memberships.
		contactCursor = getActivity().getContentResolver().query(Data.CONTENT_URI, projection, GroupMembership.GROUP_ROW_ID + "= ? AND " + Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'",
				new String[] { String.valueOf(groupId) }, sortColumn);

		adapter = new GroupCursorAdapter(getActivity().getApplicationContext(), searchActive, contactCursor);

		this.setListAdapter(adapter);

		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public void onCreate(Bundle bundle)
	{

		super.onCreate(bundle);

	}

	public void onActivityCreated(Bundle savedInstanceState)
	{

		// Always call the superclass method first
		super.onActivityCreated(savedInstanceState);

	}

	public void onStart()
	{

		// This is called when the Fragment is available to the user

		super.onStart();

		getListView().setDivider(null);
		getListView().setFastScrollEnabled(true);
		getListView().setFastScrollAlwaysVisible(true);
		getListView().setSmoothScrollbarEnabled(true);
		getListView().setSelector(R.drawable.ripple_effect);
		getListView().setOnItemClickListener(new GroupItemClickListener(this));


	}

	public void onResume()
	{

		// This is called when the Fragment's activity is available to the user

		super.onResume();

		Cursor cursor = null;

		if (adapter != null)
		{

			// For example, searchQuery "ann" gives the argument "%ann%", which matches "Joanne". A
			// % or _ typed into the search acts as a LIKE wildcard.
			if (searchQuery.length() > 0)
			{

				cursor = getActivity().getContentResolver().query(Data.CONTENT_URI,projection,
						GroupMembership.GROUP_ROW_ID + "= ? AND " + Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'"
						+ " AND " + Data.DISPLAY_NAME + " LIKE ?",
						new String[] {String.valueOf(groupId), "%" + searchQuery + "%"}, sortColumn);


			}
			else
			{

				cursor = getActivity().getContentResolver().query(Data.CONTENT_URI, projection, GroupMembership.GROUP_ROW_ID + "= ? AND " + Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE
						+ "'", new String[] { String.valueOf(groupId) }, sortColumn);


			}

			// A swap happens only when the row count changed; otherwise the fresh cursor is closed
			// at once.
			if (cursor != null && adapter.getCount() != cursor.getCount())
			{

				getActivity().runOnUiThread(new GroupCursorSwapRunnable(this, cursor));

			}
			else if (cursor != null)
			{

				cursor.close();

			}

		}

	}

	public void onPause()
	{

		super.onPause();


	}

	/**
	 * The adapter is detached before its cursor is closed, so the list never reads a closed
	 * cursor. A null adapter or helper throws inside the try and is ignored.
	 */
	@Override
	public void onDestroy()
	{

		super.onDestroy();

		try
		{

			setListAdapter((ListAdapter) null);

			adapter.highlightSpan = null;

			Cursor current = adapter.getCursor();
			if (current != null)
			{
				current.close();
			}
			
			themeHelper.reset();
			
			themeHelper = null;
			
			resources = null;

		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Inner, non-static adapter: bindView and findQueryOffset read the fragment's searchQuery,
	 * nameColor and dividerColor at bind time, and the constructor reads searchColor.
	 */
	class GroupCursorAdapter extends CursorAdapter implements SectionIndexer
	{

        boolean showFilter;

		private AlphabetIndexer indexer;
		private LayoutInflater inflater;
		public ForegroundColorSpan highlightSpan;

        String currentName;

		public GroupCursorAdapter(Context context, boolean filterActive, Cursor cursor)
		{

			super(context, cursor, 0);

			// Get the layout inflator
			inflater = LayoutInflater.from(context);

            this.showFilter = filterActive;

			// Set up an indexer for fast scroll
			String alphabet = context.getString(R.string.alphabet);
			// Column 2 is Data.DISPLAY_NAME, so the sections come from the name column while the
			// rows are ordered by sortColumn.
			indexer = new AlphabetIndexer(cursor, 2, alphabet);

			highlightSpan = new ForegroundColorSpan(searchColor);

		}

		@Override
		public int getCount()
		{

			// Reporting 0 when there is no cursor lets the list render before any cursor exists.
			return (getCursor() == null) ? 0 : super.getCount();

		}

		@Override
		public int getItemViewType(int position)
		{

			return position;

		}

		// This is where we inflate the layout
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{

			View view = inflater.inflate(R.layout.contact_list_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(android.R.id.text1);
			holder.contactView = view.findViewById(R.id.contact_view);
			view.setTag(holder);
			return view;
		}
		// Next, bind data to the View

		@Override
		public void bindView(View view, Context context, Cursor cursor)
		{

			ViewHolder holder = (ViewHolder) view.getTag();
			int pos = -1;

			// The column is looked up by name, so this keeps working if the projection is
			// reordered.
			currentName = cursor.getString(cursor.getColumnIndex(Data.DISPLAY_NAME));

			pos = findQueryOffset(currentName);

			holder.nameView.setTextColor(nameColor);
			holder.contactView.setBackgroundColor(dividerColor);

			// Plain text is shown when there is no search text or no literal substring match; the
			// position tag is set in both branches.
			if (pos == -1 || searchQuery.equals(""))
			{

				holder.nameView.setText(currentName);
				holder.nameView.setTag(cursor.getPosition());

			}

			else
			{

				SpannableString highlightedName = new SpannableString(currentName);

				// The highlight length is the query length. This is valid because findQueryOffset
				// compares character by character on the original name, so offsets match it; for
				// "Ann" and the query "nn", the span covers 1 to 3.
				highlightedName.setSpan(highlightSpan, pos, pos + searchQuery.length(), 0);

				holder.nameView.setText(highlightedName);
				holder.nameView.setTag(cursor.getPosition());


			}

		}

		/**
		 * Returns the first index where searchQuery matches ignoring case, or -1 for empty text or
		 * no match. For "Joanne" and "ann" it returns 2.
		 */
		private int findQueryOffset(String name)
		{

			if (!TextUtils.isEmpty(searchQuery))
			{
				int len = searchQuery.length();
				for (int i = 0; i + len <= name.length(); i++)
				{
					if (name.regionMatches(true, i, searchQuery, 0, len))
					{
						return i;
					}
				}
				return -1;

			}
			else
			{

				return -1;

			}

		}

		/**
		 * Updates the indexer before delegating; changeCursor in GroupCursorSwapRunnable also goes
		 * through this method.
		 */
		public Cursor swapCursor(Cursor cursor)
		{

			// Update the indexer for the fast scroll widget
			indexer.setCursor(cursor);
			return super.swapCursor(cursor);

		}

		public Object[] getSections()
		{

			return indexer.getSections();

		}

		public int getPositionForSection(int i)
		{

			return indexer.getPositionForSection(i);

		}

		public int getSectionForPosition(int i)
		{

			return indexer.getSectionForPosition(i);

		}

	}

	class ViewHolder
	{

		TextView nameView;
		View contactView;

	}





	/**
	 * The old cursor comes from the adapter, not from the contactCursor field, and is closed only
	 * after the new adapter is attached. searchQuery is stored before the new adapter binds, so
	 * highlighting uses the new text. A null argument would fail on length().
	 */
	void performSearch(String variable)
	{

		// Has the same columns as projection from onCreateView, so the indexer and the click
		// listener see the same positions.
		String[] myProjection = { Data._ID, Data.LOOKUP_KEY, Data.DISPLAY_NAME, Data.CONTACT_ID, sortColumn };

		Cursor oldCursor = (adapter != null) ? adapter.getCursor() : null;

		searchQuery = variable;

		if (searchQuery.length() > 0)
		{

			contactCursor = getActivity().getContentResolver().query(Data.CONTENT_URI, myProjection,
					GroupMembership.GROUP_ROW_ID + "= ? AND " + Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'"
							+ " AND " + Data.DISPLAY_NAME + " LIKE ?",
					new String[] { String.valueOf(groupId), "%" + searchQuery + "%" }, sortColumn);

			searchActive = true;

			adapter = new GroupCursorAdapter(getActivity().getApplicationContext(), searchActive, contactCursor);

			this.setListAdapter(adapter);


		}
		else
		{

			contactCursor = getActivity().getContentResolver().query(Data.CONTENT_URI, myProjection, GroupMembership.GROUP_ROW_ID + "= ? AND " + Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE
					+ "'", new String[] { String.valueOf(groupId) }, sortColumn);


			searchActive = false;

			adapter = new GroupCursorAdapter(getActivity().getApplicationContext(), searchActive, contactCursor);

			this.setListAdapter(adapter);


		}

		if (oldCursor != null)
		{
			oldCursor.close();
		}


	}



}
