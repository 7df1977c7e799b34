/*
 * Binds call-log cursor columns into row views by view id, in place of the adapter's default text
 * binding. The name view and the number view both show the call's date column, each with its own
 * date format. The type column picks an icon, the duration becomes mm:ss or hh:mm:ss, and the
 * about area gets the row position and a delete listener. Returning true marks a view as handled;
 * returning false lets SimpleCursorAdapter bind that view itself.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

class CallLogViewBinder implements SimpleCursorAdapter.ViewBinder {
    final ViewAllCallHistory history;
    final SimpleDateFormat numberDateFormat;
    final SimpleDateFormat nameDateFormat;

    CallLogViewBinder(ViewAllCallHistory history, SimpleDateFormat numberDateFormat, SimpleDateFormat nameDateFormat) {
        this.history = history;
        this.numberDateFormat = numberDateFormat;
        this.nameDateFormat = nameDateFormat;
    }

    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        String time;
        String callTime;
        switch (view.getId()) {
            case R.id.name:
                // The date column holds epoch milliseconds as text, so it is parsed to a long
                // before it is formatted.
                time = cursor.getString(cursor.getColumnIndex("date"));
                ((TextView) view).setText(nameDateFormat.format(new Date(Long.parseLong(time))));
                ((TextView) view).setTypeface(null, Typeface.NORMAL);
                ((TextView) view).setTextColor(history.inOutTextColor);
                return true;
            case R.id.number:
                time = cursor.getString(cursor.getColumnIndex("date"));
                ((TextView) view).setText(numberDateFormat.format(new Date(Long.parseLong(time))));
                ((TextView) view).setTextColor(history.inOutTextColor);
                return true;
            case R.id.calltype:
                Drawable callIcon = null;
                // Type 1 shows the incoming icon and type 3 the end-call icon; type 2 and any
                // other value use the plain call icon.
                switch (cursor.getInt(cursor.getColumnIndex("type"))) {
                    case 1:
                        callIcon = history.incomingCallIcon;
                        break;
                    case 2:
                        callIcon = history.callIcon;
                        break;
                    case 3:
                        callIcon = history.endCallIcon;
                        break;
                    default:
                        callIcon = history.callIcon;
                        break;
                }
                ((ImageView) view).setImageDrawable(callIcon);
                return true;
            // The position tag lets CallLogDeleteListener2 move the shared cursor back to this row
            // at tap time, because the adapter moves the cursor on while it binds other rows.
            case R.id.about:
                ((LinearLayout) view).setTag(Integer.valueOf(cursor.getPosition()));
                ((LinearLayout) view).setOnClickListener(new CallLogDeleteListener2(this, cursor));
                return true;
            case R.id.date:
                int minutes;
                int seconds;
                int hours;
                callTime = cursor.getString(cursor.getColumnIndex("duration"));
                // Example: 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5
                // seconds, shown as 01:02:05; 125 seconds gives 0 hours, so it is shown as 02:05.
                hours = Integer.parseInt(callTime) / 3600;
                minutes = (Integer.parseInt(callTime) % 3600) / 60;
                seconds = Integer.parseInt(callTime) % 60;
                if (hours == 0) {
                    callTime = String.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
                } else {
                    callTime = String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)});
                }
                // For rows of type 3 the duration is blanked, replacing whatever was formatted
                // above.
                if (cursor.getInt(cursor.getColumnIndex("type")) == 3) {
                    callTime = "";
                }
                ((TextView) view).setText(callTime);
                ((TextView) view).setTextColor(history.inOutTextColor);
                return true;
            case R.id.info_image:
                ((ImageView) view).setBackground(history.getResources().getDrawable(R.drawable.flag_delete_icon));
                return true;
            // Any other view id is bound by the adapter's default behaviour.
            default:
                return false;
        }
    }
}
