/*
 * A long press on a speed-dial button clears the number stored under that button's tag in the
 * "speeddialpref" preferences and relabels the button "Empty".
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.content.Context;

class ClearSpeedDialLongClickListener implements OnLongClickListener {
    final SpeedDialActivity activity;

    ClearSpeedDialLongClickListener(SpeedDialActivity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        activity.selectedKey = "" + v.getTag();
        activity.prefs = activity.getSharedPreferences("speeddialpref", Context.MODE_PRIVATE);
        if (activity.prefs.getString(activity.selectedKey, "") != "") {
            Editor editor = activity.prefs.edit();
            editor.putString(activity.selectedKey, "");
            editor.commit();
            // The tag must be a numeric string that indexes buttonLabels. For example, tag "3"
            // clears key "3" and relabels buttonLabels[3].
            activity.buttonLabels[Integer
                    .parseInt(activity.selectedKey)].setText("Empty");
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
