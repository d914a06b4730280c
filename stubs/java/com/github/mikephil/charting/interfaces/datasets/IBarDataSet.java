package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A stand-in for MPAndroidChart's IBarDataSet: a labelled, coloured series of bars.
 */
public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of the bar at that index (the set's colours are used in turn). */
    int getColor(int index);

    String getLabel();
}
