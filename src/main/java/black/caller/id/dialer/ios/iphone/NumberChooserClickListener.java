/*
 * Shows a "Select Number" dialog listing phoneNumberlist. The clicked view is passed to
 * NumberChoiceListener so the pick can be routed by that view's id.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.view.View;

class NumberChooserClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final CharSequence[] phoneNumberlist;

    NumberChooserClickListener(final ContactDetailFragment fragment, final CharSequence[] phoneNumberlist) {
        this.fragment = fragment;
        this.phoneNumberlist = phoneNumberlist;
    }

    @Override
    public void onClick(final View v) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.fragment.getActivity());
        alertDialog.setTitle("Select Number");
        // The same array backs the list items and the lookup in NumberChoiceListener, so an item's
        // position equals its array index.
        alertDialog.setItems(phoneNumberlist, new NumberChoiceListener(this, v));
        final AlertDialog au = alertDialog.show();
        au.show();
    }
}
