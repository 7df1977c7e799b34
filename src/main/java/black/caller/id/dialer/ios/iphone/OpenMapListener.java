/*
 * Opens the stored address as a geo search query in Google Maps, or shows a toast when no activity
 * can handle that intent.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class OpenMapListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final String addr;

    OpenMapListener(final ContactDetailFragment fragment, final String addr) {
        this.fragment = fragment;
        this.addr = addr;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("geo:0,0?q=" + addr));
        intent.setPackage("com.google.android.apps.maps");
        // Because setPackage limits the intent to the Maps package, resolveActivity returns null
        // when that app is absent. That leads to the toast instead of an ActivityNotFoundException
        // from startActivity.
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.getActivity().startActivity(intent);
        } else {
            Toast.makeText(fragment.getActivity(), "No Application Available on device to perform this Action", Toast.LENGTH_SHORT).show();
        }

    }
}
