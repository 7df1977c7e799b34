package black.caller.id.dialer.ios.iphone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens a mail app to write to the tapped email address, or shows a toast when none is present.
 */
class EmailClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final String email;

    EmailClickListener(final ContactDetailFragment fragment, final String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto: URI matches email apps only, not every app that can share
        // text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        try {
            fragment.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(), "No Application Available on device to perform this Action", Toast.LENGTH_SHORT).show();
        }
    }
}
