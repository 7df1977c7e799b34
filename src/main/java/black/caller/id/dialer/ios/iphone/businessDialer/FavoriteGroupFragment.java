/*
 * Shows the favorite groups in a list backed by a cursor from the database helper, and hides the
 * list while there are none. refreshList and onResume both query again and swap the new cursor
 * into the adapter. They close the replaced cursor unless it is the one first stored in
 * favoritesCursor. onDestroy drops the references, releases the adapter and removes the fragment.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import black.caller.id.dialer.ios.iphone.R;

public class FavoriteGroupFragment extends android.support.v4.app.Fragment {

    /**
     * Cursor from the first query in onCreateView; it is not reassigned later, so onResume
     * compares every new count with this first count.
     */
    Cursor favoritesCursor;
    FavoriteCursorAdapter favoritesAdapter;
    ListView favoritesList;
    CallDbHelper groupDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fav_group_list, null);

        favoritesList = (ListView) v.findViewById(R.id.fav_group);
        groupDatabase = new CallDbHelper(getActivity());

        favoritesCursor = groupDatabase.getFavoriteGroups();
        // An empty result hides the list; refreshList and onResume make it visible again once rows
        // exist.
        if (favoritesCursor.getCount() == 0) {
            favoritesList.setVisibility(View.GONE);
        }

        favoritesAdapter = new FavoriteCursorAdapter(getActivity(), favoritesCursor, 0);
        favoritesList.setAdapter(favoritesAdapter);

        return v;
    }

    public void refreshList() {
        // Exceptions are caught and dropped, so a call before onCreateView, while groupDatabase is
        // still null, leaves the list unchanged instead of throwing.
        try {
            Cursor favoritesCursor = groupDatabase.getFavoriteGroups();
            Cursor oldCursor = favoritesAdapter.swapCursor(favoritesCursor);
            // The first cursor is skipped here because favoritesCursor still refers to it; every
            // other replaced cursor is closed.
            if (oldCursor != null && oldCursor != this.favoritesCursor) {
                oldCursor.close();
            }
            if (favoritesCursor.getCount() != 0) {
                favoritesList.setVisibility(View.VISIBLE);
            } else {
                favoritesList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Cursor favorites = groupDatabase.getFavoriteGroups();
        // The new cursor is swapped in only when its row count differs from the first query. For
        // example, 2 favorites at first and 3 now causes a swap. When the counts are equal, the
        // new cursor is closed unused.
        if (favoritesCursor.getCount() != favorites.getCount()) {
            Cursor oldCursor = favoritesAdapter.swapCursor(favorites);
            if (oldCursor != null && oldCursor != favoritesCursor) {
                oldCursor.close();
            }
            // This branch only makes the list visible; it leaves visibility as it is when the new
            // count is zero.
            if (favorites.getCount() != 0) {
                favoritesList.setVisibility(View.VISIBLE);
            }
        } else {
            favorites.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown runs inside a try whose exceptions are ignored, for example when getActivity()
        // has already returned null.
        try {
            groupDatabase = null;
            favoritesList.setAdapter(null);
            favoritesList = null;
            favoritesAdapter.release();
            favoritesAdapter = null;
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }
}
