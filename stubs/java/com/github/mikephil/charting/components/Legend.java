package com.github.mikephil.charting.components;

/**
 * A stand-in for MPAndroidChart's Legend: one coloured mark and label per data set, drawn in a
 * row above the chart.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        CIRCLE
    }

    public enum LegendPosition {
        ABOVE_CHART_CENTER
    }

    private float formSize = 8f;

    /** The stand-in draws its only form, a circle. */
    public void setForm(LegendForm form) {
    }

    /** The stand-in draws the legend at its only position, above the chart. */
    public void setPosition(LegendPosition position) {
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }
}
