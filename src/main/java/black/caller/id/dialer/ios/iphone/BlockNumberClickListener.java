/*
 * Toggles whether the shown number is blocked, using the label text as the current state. If the
 * label reads the block string, true is stored under the number and the label flips to unblock.
 * Otherwise false is stored and the label flips back.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.content.Context;

class BlockNumberClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    BlockNumberClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        // Compares the label's text contents with the block string.
        if (TextUtils.equals(activity.blockContactText.getText(), activity.theme.getStringByName("block_con", activity.resources)))
        {
            activity.blockContactText.setText(activity.theme.getStringByName("unblock_con", activity.resources));
            activity.prefs = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.prefs.edit();
            // The key is the phone text with separators stripped. For example, "555-123 4567"
            // becomes "5551234567", so lookups must strip the same way.
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.phoneText.getText())), true);
            // commit() writes synchronously, so the flag is stored before the click returns.
            editor.commit();
        }
        else
        {
            activity.blockContactText.setText(activity.theme.getStringByName("block_con", activity.resources));
            activity.prefs = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.phoneText.getText())), false);
            editor.commit();
        }
    }
}
