// Stand-in for the old MPAndroidChart YLabels: how many y labels the chart writes, and how big.
package com.github.mikephil.charting.utils;

public class YLabels {

    private float textSize = 10f;
    private int labelCount = 6;

    /** In dp. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }
}
