/*
 * Adapts a contacts cursor to list rows. newView inflates a row and caches its two views in a
 * ViewHolder; bindView reads the name from column 2, optionally drops commas, colors the row from
 * the theme, and highlights the first case-insensitive occurrence of the query. An AlphabetIndexer
 * over column 4 backs the fast-scroll sections, and swapCursor keeps that indexer on the same
 * cursor as the adapter. The owning fragment builds a fresh adapter for each search, so query
 * stays fixed for the life of an adapter.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class ContactsCursorAdapter extends CursorAdapter implements SectionIndexer {

	/**
	 * When false, bindView removes every comma from the name before showing it; ContactsFragment
	 * passes its sort-by-last-name preference here.
	 */
	boolean stripCommas;

	String query = "";
	boolean useDisplayName = true;

	private AlphabetIndexer indexer;
	private LayoutInflater inflater;
	
	int nameColor;
	int dividerColor;
	int searchColor;

	String currentName;
	/**
	 * One span instance, colored with searchColor, is reused for every highlighted row.
	 */
	public ForegroundColorSpan highlightSpan;
	
	boolean searchActive;

	public ContactsCursorAdapter(Context context, boolean searchActive, Cursor cursor, String query, boolean stripCommas, ThemeManager themeHelper, Resources resources) {
		super(context, cursor, 0);
		
		// Get the layout inflator
		inflater = LayoutInflater.from(context);
		
		this.searchActive = searchActive;
		
		// Set up an indexer for fast scroll
		String alphabet = context.getString(R.string.alphabet);
		// Column 4 is the sort-key slot of both query projections in ContactsFragment, so the
		// sections follow the sort order.
		indexer = new AlphabetIndexer(cursor, 4, alphabet);
		
		nameColor = themeHelper.getColorByName("contact_name_txt", resources);
		searchColor = themeHelper.getColorByName("search_text_color", resources);
		dividerColor = themeHelper.getColorByName("divider_color", resources);
		
		this.query = query;
		this.stripCommas = stripCommas;
		
        highlightSpan = new ForegroundColorSpan(searchColor);
	}

	@Override
	public int getCount() {

		// Reporting 0 when there is no cursor lets the list render before any cursor has arrived.
		return (getCursor() == null) ? 0 : super.getCount();

	}

	@Override
	public int getItemViewType(int position) {

		return position;

	}

	// This is where we inflate the layout
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View view = inflater.inflate(R.layout.contact_list_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.nameView = (TextView) view.findViewById(android.R.id.text1);
		holder.contactView = view.findViewById(R.id.contact_view);

		view.setTag(holder);
		return view;
	}

	// Next, bind data to the View

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		ViewHolder holder = (ViewHolder) view.getTag();
		int pos = -1;

		// With the flag false, "Lee, Ann" becomes "Lee Ann", and the highlight offset is then
		// searched for in that shorter text.
		if (stripCommas) {
			currentName = cursor.getString(2);
		} else {
			currentName = cursor.getString(2);
			currentName = currentName.replaceAll(",", "");
		}
		pos = findQueryOffset(currentName);

		holder.nameView.setTextColor(nameColor);
		holder.contactView.setBackgroundColor(dividerColor);
		
		// Plain text is shown when there is no query, or when the provider matched a row whose
		// shown name does not contain the query as a literal substring.
		if (pos == -1 || query.equals("")) {

			holder.nameView.setText(currentName);

		}

		else {

			SpannableString highlightedName = new SpannableString(currentName);

			// findQueryOffset compares the original name character by character, so the offset
			// matches it.
			highlightedName.setSpan(highlightSpan, pos, pos + query.length(), 0);
			holder.nameView.setText(highlightedName);

		}

	}

    /**
     * Tries each start index where the query still fits and returns the first one where
     * regionMatches, ignoring case, succeeds. For the name "Ann Lee" and the query "lee" it
     * returns 4. It returns -1 for an empty or null query or when there is no match.
     */
    private int findQueryOffset(String name) {

        if (!TextUtils.isEmpty(query)) {
            int len = query.length();
            for (int i = 0; i + len <= name.length(); i++) {
                if (name.regionMatches(true, i, query, 0, len)) {
                    return i;
                }
            }
            return -1;
            
        } else {
        	
        	return -1;
        	
        }
        
    }	
	
	/**
	 * Resets the indexer before handing the cursor to CursorAdapter, which returns the replaced
	 * cursor without closing it, so the caller owns that cursor.
	 */
	public Cursor swapCursor(Cursor cursor) {
		// Update the indexer for the fast scroll widget
		indexer.setCursor(cursor);
		return super.swapCursor(cursor);
	}

	public Object[] getSections() {

		return indexer.getSections();

	}

	public int getPositionForSection(int i) {

		return indexer.getPositionForSection(i);

	}

	public int getSectionForPosition(int i) {

		return indexer.getSectionForPosition(i);

	}

	/**
	 * Holds the views looked up once in newView, so bindView avoids calling findViewById on every
	 * bind.
	 */
	static class ViewHolder {
		
		TextView nameView;
		View contactView;

	}

}
