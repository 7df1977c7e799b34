// Stand-in for MPAndroidChart's LineChart: draws its data sets as lines over x/y axes labelled by the axes' formatters.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
    private static final int LABELS = 5;
    private static final DecimalFormat NUMBER = new DecimalFormat("#,##0.#");
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description;
    private LineData data;
    float phaseX = 1f, phaseY = 1f;
    private float touchX = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        touchX = -1;
        invalidate();
    }

    public LineData getData() { return data; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void animateX(int durationMillis) { animate(durationMillis, true); }

    public void animateY(int durationMillis) { animate(durationMillis, false); }

    private void animate(int durationMillis, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ChartAnimationListener(this, x));
        animator.start();
    }

    /** A touch highlights the entry nearest to it (when the data allows highlighting). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only highlighting happens on touch; the library's chart also drags and zooms on touch by
        // default, which this stub never does.
        if (data == null || !data.isHighlightEnabled()) return super.onTouchEvent(event);
        touchX = event.getX();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without data (the report clears it while a custom range is picked) the chart stays empty.
        if (data == null || data.getEntryCount() == 0) return;
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
        paint.setStyle(Paint.Style.FILL);
        float[] b = data.getBounds();
        float xMin = b[0], xMax = b[1] > b[0] ? b[1] : b[0] + 1;
        float yMin = Math.min(0, b[2]), yMax = b[3] > yMin ? b[3] + (b[3] - yMin) * 0.1f : yMin + 1;
        float textH = paint.getFontSpacing();
        float left = labelWidth(axisLeft, yMin, yMax) + 6 * dp, right = getWidth() - labelWidth(axisRight, yMin, yMax) - 6 * dp;
        float top = textH, bottom = getHeight() - textH * 3;
        float w = right - left, h = bottom - top;

        // Axis lines and labels; the x axis is at the bottom.
        paint.setTextAlign(Paint.Align.CENTER);
        // Each axis always gets five evenly spaced labels from end to end, whereas the library
        // picks rounded steps, honours a label count set on the axis and puts the x axis at the
        // top unless told otherwise.
        for (int i = 0; i < LABELS; i++) {
            drawLabel(canvas, xAxis, xMin + (xMax - xMin) * i / (LABELS - 1), left + w * i / (LABELS - 1), bottom + textH);
        }
        for (int i = 0; i < LABELS; i++) {
            float y = bottom - h * i / (LABELS - 1);
            float value = yMin + (yMax - yMin) * i / (LABELS - 1);
            paint.setTextAlign(Paint.Align.RIGHT);
            drawLabel(canvas, axisLeft, value, left - 4 * dp, y + textH / 3);
            paint.setTextAlign(Paint.Align.LEFT);
            drawLabel(canvas, axisRight, value, right + 4 * dp, y + textH / 3);
        }
        drawAxisLine(canvas, xAxis, left, bottom, right, bottom, dp);
        drawAxisLine(canvas, axisLeft, left, top, left, bottom, dp);
        drawAxisLine(canvas, axisRight, right, top, right, bottom, dp);

        // The data sets, each up to the x animation phase, with legend entries under the chart.
        float legendX = 6 * dp, legendY = getHeight() - textH / 2;
        float[] highlight = null;
        int highlightColor = 0;
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            int count = (int) Math.ceil(entries.size() * phaseX);
            float[] px = new float[count], py = new float[count];
            for (int i = 0; i < count; i++) {
                px[i] = left + (entries.get(i).getX() - xMin) / (xMax - xMin) * w;
                py[i] = bottom - (entries.get(i).getY() * phaseY - yMin) / (yMax - yMin) * h;
                if (touchX >= 0 && (highlight == null || Math.abs(px[i] - touchX) < Math.abs(highlight[0] - touchX))) {
                    highlight = new float[]{px[i], py[i]};
                    highlightColor = set.getColor();
                }
            }
            path.reset();
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    path.moveTo(px[0], py[0]);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // A smooth step: level at both points, turning halfway between them.
                    float midX = (px[i - 1] + px[i]) / 2;
                    // The library's cubic curve takes its control points from neighbouring entries
                    // and the set's cubic intensity, so its line bends differently.
                    path.cubicTo(midX, py[i - 1], midX, py[i], px[i], py[i]);
                } else {
                    path.lineTo(px[i], py[i]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px[i], py[i], set.getCircleRadius() * dp, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getColor());
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Values use the left axis's formatter here; the library formats them with the
                    // data set's own value formatter.
                    canvas.drawText(format(axisLeft, entries.get(i).getY()), px[i], py[i] - 6 * dp, paint);
                }
            }
            paint.setColor(set.getColor());
            canvas.drawRect(legendX, legendY - textH / 2, legendX + textH / 2, legendY, paint);
            legendX += textH;
            paint.setColor(legend.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf(set.getLabel()), legendX, legendY, paint);
            legendX += paint.measureText(String.valueOf(set.getLabel())) + textH;
        }
        if (highlight != null) {
            // The crosshair takes the data set's line colour; the library draws it in the set's
            // highlight colour, which is a separate setting.
            paint.setColor(highlightColor);
            paint.setStrokeWidth(dp);
            canvas.drawLine(highlight[0], top, highlight[0], bottom, paint);
            canvas.drawLine(left, highlight[1], right, highlight[1], paint);
        }
        paint.setColor(description.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - 6 * dp, legendY, paint);
    }

    /** The axis's label for the value; an axis without a formatter shows the number. */
    private static String format(AxisBase axis, float value) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        return formatter == null ? NUMBER.format(value) : formatter.getFormattedValue(value, axis);
    }

    private float labelWidth(AxisBase axis, float min, float max) {
        float width = 0;
        for (int i = 0; i < LABELS; i++) {
            width = Math.max(width, paint.measureText(format(axis, min + (max - min) * i / (LABELS - 1))));
        }
        return width;
    }

    private void drawLabel(Canvas canvas, AxisBase axis, float value, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        String label = format(axis, value);
        if (paint.getTextAlign() == Paint.Align.CENTER) {
            float half = paint.measureText(label) / 2;
            x = Math.max(half, Math.min(getWidth() - half, x));
        }
        canvas.drawText(label, x, y, paint);
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2, float dp) {
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth() * dp);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }
}
