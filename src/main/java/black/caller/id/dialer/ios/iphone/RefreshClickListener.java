/*
 * Opens the fragment's gallery dialog through showGalleryDialog when its view is tapped; no other
 * state changes here.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CallLogFragment3 fragment;

    RefreshClickListener(CallLogFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showGalleryDialog();
    }
}
