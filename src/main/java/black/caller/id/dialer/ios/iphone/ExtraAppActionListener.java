/*
 * Binds a string to a view click: each click creates an AppLauncher on the fragment's activity and
 * passes the stored string to its sendSms method.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

class ExtraAppActionListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final String extraString;

    ExtraAppActionListener(final ContactDetailFragment fragment, final String extraString) {
        this.fragment = fragment;
        this.extraString = extraString;
    }

    @Override
    public void onClick(View arg0) {
        AppLauncher appLauncher = new AppLauncher(fragment.getActivity());
        appLauncher.sendSms(extraString);
    }
}
