/*
 * Makes the back arrow act like the system back key by calling the notes screen's onBackPressed on
 * each click.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

/**
 * Closes the notes screen.
 */
class NoteBackArrowListener implements View.OnClickListener {
    final ViewContactNote activity;

    NoteBackArrowListener(ViewContactNote activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
