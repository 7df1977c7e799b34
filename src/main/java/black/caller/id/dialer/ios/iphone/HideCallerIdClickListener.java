/*
 * Toggles hiding the caller ID for the shown number in the "hidecallerid" preferences, using the
 * label text as the current state. The hide text means the number is not hidden yet, so true is
 * stored and the label switches to the unhide text. Any other text stores false.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.content.Context;

class HideCallerIdClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    HideCallerIdClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        // The label text is compared by content against the theme's hide text.
        if (TextUtils.equals(activity.hideContactText.getText(), activity.theme.getStringByName("hide_c_id", activity.resources)))
        {
            activity.hideContactText.setText(activity.theme.getStringByName("unhide_c_id", activity.resources));
            activity.prefs = activity.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.prefs.edit();
            // The key is the displayed number with separators removed. For example, "+1 (555) 010"
            // becomes "+1555010".
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.phoneText.getText())), true);
            // commit() saves synchronously before returning.
            editor.commit();
        }
        else
        {
            activity.hideContactText.setText(activity.theme.getStringByName("hide_c_id", activity.resources));
            activity.prefs = activity.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.phoneText.getText())), false);
            editor.commit();
        }
    }
}
