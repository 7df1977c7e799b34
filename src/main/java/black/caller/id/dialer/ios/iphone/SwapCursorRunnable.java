package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;

/**
 * Passes one cursor to the fragment adapter's swapCursor when run, so callers can post the swap to
 * the UI thread with runOnUiThread.
 */
class SwapCursorRunnable implements Runnable {

    final FavoritesFragment outer;
    final Cursor cursor;

    SwapCursorRunnable(FavoritesFragment favoritesFragment, Cursor cursor) {
        this.outer = favoritesFragment;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        outer.adapter.swapCursor(cursor);
    }
}
