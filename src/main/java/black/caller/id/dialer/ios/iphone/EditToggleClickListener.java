/*
 * Toggles the call log between edit mode and normal mode when the edit button is tapped.
 * fragment.showAds is the mode flag: false means edit mode, with the clear button shown and the
 * done label. Either way the call log is re-queried and a new RecentCallsAdapter is built with the
 * new flag.
 */
package black.caller.id.dialer.ios.iphone;

import android.net.Uri;
import android.provider.CallLog;
import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
    final CallLogFragment fragment;

    EditToggleClickListener(CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editButton.setTextColor(fragment.themeManager.getColorByName("call_log_edit_btn_clr", fragment.themeResources));
        // Example: in edit mode (showAds false), a tap restores the edit label, hides the clear
        // button and sets showAds to true.
        if (!fragment.showAds) {
            fragment.editButton.setText(fragment.themeManager.getStringByName("edit_text", fragment.themeResources));
            fragment.clearButton.setVisibility(View.GONE);
            // Set before the adapter is built, because the adapter takes showAds as an argument.
            fragment.showAds = true;

            // prepare the cursor...
            Uri callUri = Uri.parse("content://call_log/calls");
            fragment.sortOrder = CallLog.Calls.DATE + " DESC";
            // The filtered query runs first; if callLogSelection makes it throw, all calls are
            // read instead.
            try {
                fragment.cursor = fragment.getActivity().getContentResolver()
                        .query(callUri, null, fragment.callLogSelection, null, fragment.sortOrder);
            } catch (Exception e) {
                fragment.cursor = fragment.getActivity().getContentResolver()
                        .query(callUri, null, null, null, fragment.sortOrder);
            }

            // get the adapter...
            fragment.callLogAdapter =
                    new RecentCallsAdapter(fragment.getActivity(), fragment.showAds, fragment.cursor, fragment.showDividers, fragment.themeManager, fragment.themeResources, fragment.favoriteInterstitialAd);

            // bind the view and the adapter
            fragment.setListAdapter(fragment.callLogAdapter);

        } else {
            // switch to Edit mode
            fragment.editButton.setText(fragment.themeManager.getStringByName("done_text", fragment.themeResources));
            fragment.clearButton.setVisibility(View.VISIBLE);

            // Now in edit mode, so the rebuilt adapter receives false.
            fragment.showAds = false;

            // prepare the cursor...
            Uri callUri = Uri.parse("content://call_log/calls");
            fragment.sortOrder = CallLog.Calls.DATE + " DESC";
            try {
                fragment.cursor = fragment.getActivity().getContentResolver()
                        .query(callUri, null, fragment.callLogSelection, null, fragment.sortOrder);
            } catch (Exception e) {
                fragment.cursor = fragment.getActivity().getContentResolver()
                        .query(callUri, null, null, null, fragment.sortOrder);
            }

            // get the adapter...
            fragment.callLogAdapter =
                    new RecentCallsAdapter(fragment.getActivity(), fragment.showAds, fragment.cursor, fragment.showDividers, fragment.themeManager, fragment.themeResources, fragment.favoriteInterstitialAd);

            // bind the view and the adapter
            fragment.setListAdapter(fragment.callLogAdapter);
        }
        // Runs after both branches, so every toggle calls showInterstitialAd.
        fragment.showInterstitialAd();
    }
}
