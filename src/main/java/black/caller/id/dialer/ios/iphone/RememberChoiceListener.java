/*
 * Copies a compound button's checked state into the adapter's rememberChoice field on every
 * change, so the adapter always holds the latest setting.
 */
package black.caller.id.dialer.ios.iphone;

import android.widget.CompoundButton;

class RememberChoiceListener implements CompoundButton.OnCheckedChangeListener {

    final FavoritesAdapter adapter;

    RememberChoiceListener(FavoritesAdapter favoritesAdapter) {
        this.adapter = favoritesAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean rememberChoice) {
        adapter.rememberChoice = rememberChoice;
    }
}
