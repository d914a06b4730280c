package com.github.mikephil.charting.components;

/**
 * A stand-in for MPAndroidChart's Description: the chart's corner caption, which the app only
 * switches off; the stand-in has no caption text to draw.
 */
public class Description extends ComponentBase {
}
