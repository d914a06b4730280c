package com.github.mikephil.charting.components;

/**
 * A stand-in for MPAndroidChart's XAxis: the horizontal axis; its labels go under the bars.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** The stand-in draws the axis at its only position, the bottom. */
    public void setPosition(XAxisPosition position) {
    }
}
