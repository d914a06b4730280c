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

    private LegendForm form = LegendForm.CIRCLE;
    private LegendPosition position = LegendPosition.ABOVE_CHART_CENTER;
    private float formSize = 8f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }
}
