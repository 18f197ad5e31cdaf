// Stand-in for the old MPAndroidChart LineData: the x labels and the lines drawn over them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final String[] xVals;
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData(String[] xVals, LineDataSet dataSet) {
        this.xVals = xVals != null ? xVals : new String[0];
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
    }

    public void addDataSet(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public String[] getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
