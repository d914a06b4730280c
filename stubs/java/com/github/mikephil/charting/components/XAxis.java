package com.github.mikephil.charting.components;

/**
 * A stand-in for MPAndroidChart's XAxis: the horizontal axis; its labels go under the bars.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
