// Stand-in for the ProgressWheel library (com.todddavies.components.progressbar): a ring with an arc of `progress` degrees (0..360).
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fixed-colour, fixed-width ring plus a clockwise arc of `progress` degrees from twelve
 * o'clock; unlike the library, it ignores XML attributes for bar and rim colours and widths.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 8 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        // The app's divider grey for the ring, its accent blue for the progress.
        rimPaint.setColor(0xFFD1D1D6);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(0xFF007AFF);
    }

    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = rimPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset, getPaddingLeft() + size - inset, getPaddingTop() + size - inset);
        canvas.drawArc(oval, 0, 360, false, rimPaint);
        canvas.drawArc(oval, -90, progress, false, barPaint);
    }
}
