package com.github.mikephil.charting.components;

/**
 * A stand-in for MPAndroidChart's ComponentBase: what every part of a chart (axis, legend,
 * description) has: shown or not, text size and vertical offset, both in dp.
 */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        // Unclamped, unlike MPAndroidChart's 6 to 24 dp.
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
