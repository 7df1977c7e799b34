// Part of the LineChart stand-in: moves the chart's x or y animation phase and redraws it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;

class ChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final LineChart chart;
    final boolean x;

    ChartAnimationListener(LineChart chart, boolean x) {
        this.chart = chart;
        this.x = x;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (x) chart.phaseX = (Float) animator.getAnimatedValue();
        else chart.phaseY = (Float) animator.getAnimatedValue();
        chart.invalidate();
    }
}
