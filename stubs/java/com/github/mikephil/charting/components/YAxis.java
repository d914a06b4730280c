package com.github.mikephil.charting.components;

/**
 * A stand-in for MPAndroidChart's YAxis: the vertical axis that gives the bars their scale. Its
 * range is the fixed minimum/maximum where set, else 0 (or the lowest value) up to the highest
 * value plus spaceTop percent.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private float spaceTop = 10f;

    /** The stand-in draws the labels at their only position, outside the chart. */
    public void setPosition(YAxisLabelPosition position) {
    }

    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    /** true fixes the minimum at 0; false lets the data decide it again. */
    public void setStartAtZero(boolean startAtZero) {
        axisMinimum = startAtZero ? Float.valueOf(0f) : null;
    }

    public float getAxisMinimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : Math.min(0f, dataMin);
    }

    public float getAxisMaximum(float dataMax) {
        if (axisMaximum != null) {
            return axisMaximum;
        }
        return dataMax <= 0 ? 1f : dataMax * (1 + spaceTop / 100f);
    }
}
