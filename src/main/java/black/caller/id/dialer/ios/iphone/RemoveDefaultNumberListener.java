/*
 * Clears the default number saved for one contact by writing the string "empty" under
 * "default_number" plus extraInfo. It then hides the default-number row and its divider and
 * confirms with a toast.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class RemoveDefaultNumberListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final String extraInfo;
    final SharedPreferences setting;

    RemoveDefaultNumberListener(ContactDetailFragment contactDetailFragment, final SharedPreferences setting, final String extraInfo) {
        this.fragment = contactDetailFragment;
        this.setting = setting;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor edit = this.setting.edit();
        // The key is built by concatenation, so extraInfo Ann gives default_numberAnn; the entry
        // is overwritten rather than removed.
        edit.putString("default_number" + this.extraInfo, "empty");
        edit.commit();
        this.fragment.setDefaultNumberText.setVisibility(View.GONE);
        this.fragment.divider9View.setVisibility(View.GONE);
        Toast.makeText(this.fragment.getActivity(), "Default number removed", Toast.LENGTH_SHORT).show();
    }
}
