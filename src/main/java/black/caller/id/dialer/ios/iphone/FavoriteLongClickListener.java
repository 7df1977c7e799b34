/*
 * Forwards a long press on a favorites row to that row's inner test layout, so the long-click
 * handler attached to that layout runs.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {

    final FavoritesFragment outer;

    FavoriteLongClickListener(FavoritesFragment favoritesFragment) {
        this.outer = favoritesFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
        try {
            // The press is forwarded only when the list has rows and the row's name text is
            // non-empty. Exceptions, such as a row lacking these views, are ignored, and true
            // always marks the press as consumed.
            if (!(outer.getListView().getCount() == 0) &&
                    !((TextView) view.findViewById(R.id.name)).getText().toString().equals("")) {
                ((LinearLayout) view.findViewById(R.id.test)).performLongClick();
            }
        } catch (Exception e) {
            // do nothing
        }
        return true;
    }
}
