/*
 * Runs after a clear-log tap. It dismisses the options dialog, re-queries the call log newest
 * first, and sets a new RecentCallsAdapter on the fragment, using the fragment's current showAds,
 * dividers, theme and ad settings.
 */
package black.caller.id.dialer.ios.iphone;

import android.net.Uri;
import android.provider.CallLog;

class ClearLogRunnable implements Runnable {
    final ClearLogClickListener parent;

    ClearLogRunnable(ClearLogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        // prepare the cursor...
        Uri callUri = Uri.parse("content://call_log/calls");
        parent.fragment.sortOrder = CallLog.Calls.DATE + " DESC";
        // The query is filtered by callLogSelection when possible. If that throws, all calls are
        // read, so the list is rebuilt in either case.
        try {
            parent.fragment.cursor = parent.fragment.getActivity().getContentResolver()
                    .query(callUri, null, parent.fragment.callLogSelection, null, parent.fragment.sortOrder);
        } catch (Exception e) {
            parent.fragment.cursor = parent.fragment.getActivity().getContentResolver()
                    .query(callUri, null, null, null, parent.fragment.sortOrder);
        }
        // get the adapter...
        parent.fragment.callLogAdapter =
                new RecentCallsAdapter(parent.fragment.getActivity(), parent.fragment.showAds, parent.fragment.cursor, parent.fragment.showDividers, parent.fragment.themeManager, parent.fragment.themeResources, parent.fragment.favoriteInterstitialAd);
        // bind the view and the adapter
        parent.fragment.setListAdapter(parent.fragment.callLogAdapter);
    }
}
