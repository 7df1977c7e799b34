/*
 * Provides an abstract dialog base that keeps the selected moment in a Calendar, inflates a layout
 * with a custom title bar, and hooks the OK and Cancel buttons to stored listeners. The Calendar's
 * millisecond time is written to the saved-state bundle under "time" and read back in onCreate
 * before the views are built. syncScrollLayouts refreshes the title and, when given the strip that
 * moved, scrolls every other strip in scrollLayouts to the Calendar's time.
 */
package black.caller.id.dialer.ios.iphone.datepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.R;

import java.util.Calendar;
import java.util.List;

public abstract class DateSliderDialog extends Dialog {
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    protected LinearLayout mainLayout;
    protected TextView titleText;
    protected List<ScrollLayout> scrollLayouts;
    protected Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current Calendar time is the fallback, so a bundle without "time" leaves the
            // date unchanged.
            long ts = savedInstanceState.getLong("time", calendar.getTimeInMillis());
            calendar.setTimeInMillis(ts);
        }

        // Android requires window features to be requested before setContentView; the custom title
        // layout is applied only once the content view is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.dateslider);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.dialogtitle);

        titleText = (TextView) findViewById(R.id.dateSliderTitleText);
        mainLayout = (LinearLayout) findViewById(R.id.dateSliderMainLayout);

        Button ok = (Button) findViewById(R.id.dateSliderOkButton);
        ok.setOnClickListener(okListener);

        Button cancel = (Button) findViewById(R.id.dateSliderCancelButton);
        cancel.setOnClickListener(cancelListener);

        // With a null skipLayout only the title is refreshed; no strip is scrolled.
        syncScrollLayouts(null);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        if(bundle == null) {
            bundle = new Bundle();
        }
        bundle.putLong("time", calendar.getTimeInMillis());
        return bundle;
    }

    protected void syncScrollLayouts(ScrollLayout skipLayout) {
        updateTitle();
        if(skipLayout != null) {
            for (ScrollLayout layout : scrollLayouts) {
                if (layout != skipLayout) {
                    layout.scrollToTime(calendar.getTimeInMillis(), 0);
                }
            }
        }
    }

    protected void updateTitle() {
        if(titleText != null) {
            // %te prints the day of month without padding, %tB the full month name and %tY the
            // year, each read from the same Calendar.
            titleText.setText("Selected date" +
                    String.format(": %te. %tB %tY", calendar, calendar, calendar));
        }
    }


    public static class DateCell {
    }

    public abstract class DateCellFactory {
        public abstract DateCell createCell(long time, int scale);
    }

    protected DateSliderDialog () {
        super(null);
    }

}
