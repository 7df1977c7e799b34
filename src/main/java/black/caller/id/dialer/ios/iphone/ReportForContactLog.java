/*
 * Charts how long calls with one phone number lasted over a chosen date range, using the system
 * call log. onCreate themes the views, fills the range spinner, captures today's date into year,
 * month and dayOfMonth, prepares the call-log query and hands this activity to the listener
 * objects. applyDatePreset turns a preset index into startDate and endDate and passes them to
 * drawHourlyChart or drawDailyChart. Those split the range into one-hour or one-day buckets, run
 * one query per bucket, sum the DURATION column and plot one point per bucket. Both drawing
 * methods read the shared durationUnit, querySelection, sortOrder and phoneNumber fields and reuse
 * the cursor field.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportForContactLog extends Activity {

    /**
     * phoneNumber is the third argument of every bucket query, so only calls logged with exactly
     * this number string are counted. onCreate replaces both defaults with intent extras, which
     * are null when the extra is absent.
     */
    String phoneNumber = null, contactName = "Unknown";
    /**
     * Only "minutes" and "seconds" add points in the drawing methods. Any other value leaves the
     * entry list empty, while the legend still names the unit.
     */
    String durationUnit = "minutes";

    ThemeManager themeResolver;
    Resources resources;
    TextView titleText, backText, numberText, nameText, firstDateText, secondDateText, csvButton;
    ImageView startArrow, endArrow;
    Boolean dataLoaded = false, chartReady = false;
    Button submitButton;

    View divider;
    LinearLayout mainContainer, chartUnitContainer, chartTypeContainer;
    int backgroundColor;
    Drawable backgroundDrawable;

    Uri contentUri;
    Cursor cursor;
    String sortOrder, querySelection;

    LineChart lineChart;
    Spinner chartSpinner, unitSpinner;

    /**
     * Within this class, year, month and dayOfMonth are set only in onCreate. Every preset and
     * both date pickers therefore stay anchored to that day, even if the screen stays open past
     * midnight.
     */
    Calendar now, startDate, endDate;
    int year, month, dayOfMonth;

    @Override
    protected void onCreate(Bundle svInstanceState) {

        super.onCreate(svInstanceState);
        setContentView(R.layout.report_for_contact_log);

        phoneNumber = getIntent().getStringExtra("number");
        contactName = getIntent().getStringExtra("name");

        themeResolver = new ThemeManager(ReportForContactLog.this);
        resources = themeResolver.getResources();

        lineChart = (LineChart) findViewById(R.id.chart);
        chartSpinner = (Spinner) findViewById(R.id.select_chart);
        unitSpinner = (Spinner) findViewById(R.id.select_duration_unit);
        numberText = (TextView) findViewById(R.id.number);
        nameText = (TextView) findViewById(R.id.name);
        csvButton = (TextView) findViewById(R.id.single_csv);

        numberText.setText(phoneNumber);
        nameText.setText(contactName);
        nameText.setTextColor(themeResolver.getColorByName("common_text_title", resources));
        numberText.setTextColor(themeResolver.getColorByName("common_text_color", resources));

        chartUnitContainer = (LinearLayout) findViewById(R.id.select_chart_unit);
        chartUnitContainer.setBackground(themeResolver.getDrawableByName("backgroung_for_popup", resources));

        chartTypeContainer = (LinearLayout) findViewById(R.id.select_chart_type);
        chartTypeContainer.setBackground(themeResolver.getDrawableByName("backgroung_for_popup", resources));

        startArrow = (ImageView) findViewById(R.id.spnr_arrow_1);
        endArrow = (ImageView) findViewById(R.id.spnr_arrow_2);

        startArrow.setImageDrawable(themeResolver.getDrawableByName("arrowback", resources));
        endArrow.setImageDrawable(themeResolver.getDrawableByName("arrowback", resources));


        // applyDatePreset's cases use the same indices as this list: 0 is Today and 6 is Custom
        // Date.
        List<String> list = new ArrayList<String>();
        list.add("Today");
        list.add("Yesterday");
        list.add("Last 7 Days");
        list.add("This Week");
        list.add("Last 30 Days");
        list.add("This Month");
        list.add("Custom Date");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ReportForContactLog.this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chartSpinner.setAdapter(dataAdapter);
        // Index 4 preselects Last 30 Days.
        chartSpinner.setSelection(4);

        now = Calendar.getInstance();

        csvButton.setTextColor(themeResolver.getColorByName("common_text_title", resources));
        csvButton.setOnClickListener(new ExportCsvListener(this));

        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        dayOfMonth = now.get(Calendar.DAY_OF_MONTH);

        firstDateText = (TextView) findViewById(R.id.first_date_text);
        secondDateText = (TextView) findViewById(R.id.second_date_text);

        firstDateText.setTextColor(themeResolver.getColorByName("common_text_color", resources));
        secondDateText.setTextColor(themeResolver.getColorByName("common_text_color", resources));

        submitButton = (Button) findViewById(R.id.submit);

        divider = findViewById(R.id.view1);
        divider.setBackgroundColor(themeResolver.getColorByName("divider_color", resources));

        // The date labels stay hidden until applyDatePreset shows them for a chosen range.
        firstDateText.setVisibility(View.INVISIBLE);
        secondDateText.setVisibility(View.INVISIBLE);

        // This is the call log provider URI. Ascending DATE order does not change the sums but
        // keeps rows chronological.
        contentUri = Uri.parse("content://call_log/calls");
        sortOrder = android.provider.CallLog.Calls.DATE + " ASC";

        // The three placeholders are filled per bucket with start millis, end millis and
        // phoneNumber. SQL BETWEEN includes both ends, so a call stamped exactly on a bucket
        // boundary is counted in both neighbouring buckets.
        querySelection = android.provider.CallLog.Calls.DATE + " BETWEEN ? AND ? AND "
                + android.provider.CallLog.Calls.NUMBER + " = ?";

        chartSpinner.setOnItemSelectedListener(new SpinnerColorListener(this));

        unitSpinner.setOnItemSelectedListener(new TimeUnitSelectedListener(this));

        submitButton.setOnClickListener(new DateRangeClickListener(this));

        startArrow.setOnClickListener(new StartDateClickListener(this));

        endArrow.setOnClickListener(new EndDateClickListener(this));

        backText = (TextView) findViewById(R.id.back_text);
        backText.setTextColor(themeResolver.getColorByName("common_text_title", resources));
        backText.setText(themeResolver.getStringByName("back_text", resources));
        backText.setOnClickListener(new ReportCloseListener(this));


        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setTextColor(themeResolver.getColorByName("common_text_title", resources));
        titleText.setText(themeResolver.getStringByName("call_log_analysis", resources));


        mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
        // A true result uses the theme drawable and false uses the theme color. A null result sets
        // the -999 marker, so the container falls back to the app's own appbackground color
        // resource.
        Boolean imageOrColor = themeResolver.isDrawableName("appbackground", resources);
        if (imageOrColor != null) {
            if (imageOrColor) {
                backgroundDrawable = themeResolver.getDrawableByName("appbackground", resources);
            } else {
                backgroundColor = themeResolver.getColorByName("appbackground", resources);
            }
        } else {
            backgroundColor = -999;
            backgroundDrawable = null;
        }
        if (backgroundDrawable != null) {
            mainContainer.setBackground(backgroundDrawable);
        } else if (backgroundColor != -999) {
            mainContainer.setBackgroundColor(backgroundColor);
        } else {
            mainContainer.setBackgroundColor(getResources()
                    .getColor(R.color.appbackground));
        }


    }

    /**
     * Clears the chart, maps a preset index to a range and draws it. Start defaults to today at
     * 23:59 and end to the current instant. The drawing methods advance the Calendar they receive,
     * so the labels must be formatted before the draw call. Example for Last 7 Days at 10:00 on
     * the 15th: start is the 8th at 23:59, giving seven daily buckets that end the 9th 23:59
     * through the 15th 23:59.
     */
    public void applyDatePreset(int option) {
        lineChart.setData(null);
        firstDateText.setVisibility(View.VISIBLE);
        secondDateText.setVisibility(View.VISIBLE);
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        startDate.set(year, month, dayOfMonth, 23, 59, 0);

        switch (option) {
            case 0: //Today

                // Today draws hourly buckets from midnight. At 10:30 the loop makes eleven
                // buckets, the last ending at 11:00, after the current instant.
                startDate.set(year, month, dayOfMonth, 0, 0, 0);
                firstDateText.setText("Date : " + DateFormat.format("dd/MM/yyyy", startDate).toString());
                secondDateText.setVisibility(View.INVISIBLE);
                drawHourlyChart(startDate, endDate);
                break;

            case 1://Yesterday
                // Yesterday runs from yesterday 00:00 to today 00:00, normally 24 hourly buckets;
                // only the start date is shown.
                startDate.set(year, month, dayOfMonth, 0, 0, 0);
                startDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.set(year, month, dayOfMonth, 0, 0, 0);
                firstDateText.setText("Date : " + DateFormat.format("dd/MM/yyyy", startDate).toString());
                secondDateText.setVisibility(View.INVISIBLE);
                drawHourlyChart(startDate, endDate);
                break;

            case 2://Last 7 Days
                startDate.add(Calendar.DAY_OF_YEAR, -7);
                firstDateText.setText("Date : " + DateFormat.format("dd/MM/yyyy", startDate).toString());
                secondDateText.setText(" to " + DateFormat.format("dd/MM/yyyy", endDate).toString());
                drawDailyChart(startDate, endDate);
                break;

            case 3://This Week
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. On a Wednesday (4) the
                // start is last Saturday at 23:59, so the first daily bucket covers Sunday.
                startDate.add(Calendar.DAY_OF_YEAR, -now.get(Calendar.DAY_OF_WEEK));
                firstDateText.setText("Date : " + DateFormat.format("dd/MM/yyyy", startDate).toString());
                secondDateText.setText(" to " + DateFormat.format("dd/MM/yyyy", endDate).toString());
                drawDailyChart(startDate, endDate);
                break;

            case 4://Last 30 Days
                startDate.add(Calendar.DAY_OF_YEAR, -30);
                firstDateText.setText("Date : " + DateFormat.format("dd/MM/yyyy", startDate).toString());
                secondDateText.setText(" to " + DateFormat.format("dd/MM/yyyy", endDate).toString());
                drawDailyChart(startDate, endDate);
                break;

            case 5://This Month
                // On the 15th this subtracts 15 days, landing on the last day of the previous
                // month at 23:59, so the first bucket covers the 1st.
                startDate.add(Calendar.DAY_OF_YEAR, -now.get(Calendar.DAY_OF_MONTH));
                firstDateText.setText("Date : " + DateFormat.format("dd/MM/yyyy", startDate).toString());
                secondDateText.setText(" to " + DateFormat.format("dd/MM/yyyy", endDate).toString());
                drawDailyChart(startDate, endDate);
                break;

            case 6://Custom Date
                // Custom Date only opens the start picker; the chart, cleared above, is not drawn
                // here.
                showStartDatePicker();
                break;
        }
    }

    /**
     * Opens a picker preset to the captured date and routes the chosen date to
     * StartDatePickedListener, which receives this activity. showEndDatePicker does the same with
     * EndDatePickedListener.
     */
    public void showStartDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new StartDatePickedListener(this),
                year, month, dayOfMonth);

        datePickerDialog.setMessage("Set Start Date");
        datePickerDialog.show();
    }

    public void showEndDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new EndDatePickedListener(this),
                year, month, dayOfMonth);

        datePickerDialog.setMessage("Set End Date");
        datePickerDialog.show();
    }


    /**
     * Sums call durations per day, starting at fromDate, and plots each sum against the bucket's
     * end time. fromDate is modified in place, so afterwards it holds the last bucket end.
     * Example: 150 seconds of calls on one day plots as 2.5 when durationUnit is minutes.
     */
    public void drawDailyChart(Calendar fromDate, Calendar toDate) {

        List<Entry> lineEntries = new ArrayList<Entry>();

        String fromTime, toTime;

        Date from = fromDate.getTime();
        Date to = toDate.getTime();
        // The loop stops once a bucket end is no longer before to, so the last bucket may end
        // after toDate.
        Date tmp = from;


        while (tmp.before(to)) {

            // Selection arguments must be strings, so the millis are concatenated onto an empty
            // string.
            fromTime = "" + fromDate.getTimeInMillis();
            from = fromDate.getTime();

            fromDate.add(Calendar.DATE, 1);
            tmp = fromDate.getTime();

            toTime = "" + fromDate.getTimeInMillis();

            Log.d("_!alldates", "true" + from + " / " + tmp);


            // This runs one provider query per bucket on the calling thread; Last 30 Days issues
            // thirty queries.
            cursor = getContentResolver().query(contentUri, null, querySelection,
                    new String[]{fromTime, toTime, phoneNumber}, sortOrder);

            // The call log's DURATION column is in seconds; each row's value is read as a string
            // and parsed with Long.parseLong.
            long duration = 0;

            while (cursor != null && cursor.moveToNext()) {
                duration += Long.parseLong(cursor.getString(cursor
                        .getColumnIndex(android.provider.CallLog.Calls.DURATION)));

            }
            // The cursor is closed on every pass because the next query overwrites the cursor
            // field.
            if (cursor != null) cursor.close();

            if (durationUnit.equals("minutes")) {
                float minutes = duration / 60f;
                // The x value is the bucket's end instant in epoch milliseconds, held as a float
                // by Entry.
                lineEntries.add(new Entry(tmp.getTime(), minutes));
            } else if (durationUnit.equals("seconds")) {
                float seconds = duration;
                lineEntries.add(new Entry(tmp.getTime(), seconds));
            }


        }

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "Duration in " + durationUnit);
        // Point values are not printed beside points. The circle color is opaque green in ARGB
        // form.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setColor(themeResolver.getColorByName("common_text_title", resources));
        lineDataSet.setCircleRadius(2);
        lineDataSet.setCircleColor(0xFF00FF00);
        lineDataSet.setLineWidth(2.5f);
        lineDataSet.setDrawValues(false);

        LineData lineData = new LineData(lineDataSet);

        // Both axes animate over 2000 ms each time the chart is drawn.
        lineChart.animateX(2000);
        lineChart.animateY(2000);

        Description description = new Description();
        description.setText("Dates v/s Duration Graph");
        description.setTextColor(themeResolver.getColorByName("common_text_color", resources));

        lineChart.setDescription(description);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(themeResolver.getColorByName("common_text_color", resources));
        xAxis.setTextColor(themeResolver.getColorByName("common_text_color", resources));
        xAxis.setAxisLineWidth(1.0f);
        // DateAxisFormatter formats the millisecond x values; EmptyAxisFormatter formats the right
        // axis.
        xAxis.setValueFormatter(new DateAxisFormatter(this));
        xAxis.setDrawGridLines(false);

        YAxis rightAxis = lineChart.getAxisRight();
        lineChart.getAxisLeft().setTextColor(themeResolver.getColorByName("common_text_color", resources));
        rightAxis.setDrawGridLines(false);
        lineChart.getAxisLeft().setAxisLineColor(themeResolver.getColorByName("common_text_color", resources));
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setAxisLineWidth(1.0f);
        rightAxis.setValueFormatter(new EmptyAxisFormatter(this));

        // Data is attached only after the axes and description are configured. Highlighting is
        // then enabled on the attached data, which is read back through getData.
        lineChart.setData(lineData);

        lineChart.getLegend().setTextColor(themeResolver.getColorByName("common_text_color", resources));

        LineData data = lineChart.getData();
        data.setHighlightEnabled(true);

    }

    /**
     * Uses the same bucketing as drawDailyChart but steps one hour at a time. It uses
     * TimeAxisFormatter on the x axis and BlankAxisFormatter on the right axis. It does not turn
     * off point value labels, so the library default applies.
     */
    public void drawHourlyChart(Calendar fromDate, Calendar toDate) {

        List<Entry> lineEntries = new ArrayList<Entry>();

        String fromTime, toTime;


        Date from = fromDate.getTime();
        Date to = toDate.getTime();
        Date tmp = from;


        while (tmp.before(to)) {

            fromTime = "" + fromDate.getTimeInMillis();
            from = fromDate.getTime();

            // Calendar.HOUR adds one hour, so each bucket spans sixty minutes of fromDate.
            fromDate.add(Calendar.HOUR, 1);
            tmp = fromDate.getTime();

            toTime = "" + fromDate.getTimeInMillis();

            Log.d("_!alldates", "true" + from + " / " + tmp);


            cursor = getContentResolver().query(contentUri, null, querySelection,
                    new String[]{fromTime, toTime, phoneNumber}, sortOrder);

            long duration = 0;

            while (cursor != null && cursor.moveToNext()) {
                duration += Long.parseLong(cursor.getString(cursor
                        .getColumnIndex(android.provider.CallLog.Calls.DURATION)));
            }
            if (cursor != null) cursor.close();

            if (durationUnit.equals("minutes")) {
                float minutes = duration / 60f;
                lineEntries.add(new Entry(tmp.getTime(), minutes));
            } else if (durationUnit.equals("seconds")) {
                float seconds = duration;
                lineEntries.add(new Entry(tmp.getTime(), seconds));
            }

        }

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "Duration in " + durationUnit);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setColor(themeResolver.getColorByName("common_text_title", resources));
        lineDataSet.setCircleRadius(2);
        lineDataSet.setCircleColor(0xFF00FF00);
        lineDataSet.setLineWidth(2.5f);

        LineData lineData = new LineData(lineDataSet);
        lineChart.animateX(2000);
        lineChart.animateY(2000);

        Description description = new Description();
        description.setText("Time v/s Duration Graph");
        description.setTextColor(themeResolver.getColorByName("common_text_color", resources));

        lineChart.setDescription(description);


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(themeResolver.getColorByName("common_text_color", resources));
        xAxis.setTextColor(themeResolver.getColorByName("common_text_color", resources));
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setValueFormatter(new TimeAxisFormatter(this));
        xAxis.setDrawGridLines(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        lineChart.getAxisLeft().setAxisLineColor(themeResolver.getColorByName("common_text_color", resources));
        lineChart.getAxisLeft().setTextColor(themeResolver.getColorByName("common_text_color", resources));
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setAxisLineWidth(1.0f);
        rightAxis.setValueFormatter(new BlankAxisFormatter(this));


        lineChart.setData(lineData);

        lineChart.getLegend().setTextColor(themeResolver.getColorByName("common_text_color", resources));

        LineData data = lineChart.getData();
        data.setHighlightEnabled(true);

    }


    /**
     * Plays the hold and slide-out-right transition after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    /**
     * Drops theme references and image and background drawables. Any exception, such as one from a
     * view that was never found, is caught and ignored, so teardown does not crash.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            themeResolver.reset();
            themeResolver = null;
            resources = null;

            startArrow.setImageBitmap(null);
            endArrow.setImageBitmap(null);

            mainContainer.setBackground(null);


        } catch (Exception e) {
        }


    }

}
