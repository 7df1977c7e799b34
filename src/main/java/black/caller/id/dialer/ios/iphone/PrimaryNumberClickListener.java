/*
 * Dials the number fixed at construction through the fragment's dialNumber on each click; the
 * number is not re-read from the fragment.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PrimaryNumberClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final String primaryNumber;

    PrimaryNumberClickListener(ContactDetailFragment fragment, final String primaryNumber) {
        this.fragment = fragment;
        this.primaryNumber = primaryNumber;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dialNumber(this.primaryNumber);
    }
}
