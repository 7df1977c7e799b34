/*
 * Dials the secondary number fixed at construction through the fragment's dialNumber, the same
 * path the primary number listener uses.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SecondaryNumberClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final String secondaryNumber;

    SecondaryNumberClickListener(final ContactDetailFragment fragment, final String secondaryNumber) {
        this.fragment = fragment;
        this.secondaryNumber = secondaryNumber;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dialNumber(this.secondaryNumber);
    }
}
