// Stand-in for the old MPAndroidChart XLabels: where and how big the chart writes its x labels.
package com.github.mikephil.charting.utils;

public class XLabels {

    public enum XLabelPosition {
        BOTTOM
    }

    private XLabelPosition position;
    private float textSize = 10f;
    private int spaceBetweenLabels = 4;

    /** BOTTOM puts the labels under the chart; unset, they go above it. */
    public XLabelPosition getPosition() {
        return position;
    }

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    /** In dp. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /** Room left between two labels, in characters; labels that would not fit are skipped. */
    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    /** The chart always centres each label under its point and leaves room at the edges: nothing to adjust. */
    public void setAdjustXLabels(boolean enabled) {
    }
}
