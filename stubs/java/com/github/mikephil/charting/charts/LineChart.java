// Stand-in for the old MPAndroidChart LineChart: draws each data set's entries as a line over the x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            // animateX shows the first part of the line only
            int count = (int) Math.ceil(entries.size() * mPhaseX);
            if (count == 0) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                xs[i] = xPos(entries.get(i).getXIndex());
                ys[i] = yPos(entries.get(i).getVal() * mPhaseY);
            }

            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            float k = set.getCubicIntensity();
            for (int i = 1; i < count; i++) {
                if (set.isDrawCubic()) {
                    // control points follow the neighbours' slope
                    int before = Math.max(0, i - 2);
                    int after = Math.min(count - 1, i + 1);
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * k, ys[i - 1] + (ys[i] - ys[before]) * k,
                            xs[i] - (xs[after] - xs[i - 1]) * k, ys[i] - (ys[after] - ys[i - 1]) * k,
                            xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }

            if (set.isDrawFilled()) {
                Path fill = new Path(path);
                fill.lineTo(xs[count - 1], mContent.bottom);
                fill.lineTo(xs[0], mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                // In this stub the fill always takes the line's colour at alpha 60, whereas the
                // library's data set has its own fill colour and fill alpha.
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(60);
                canvas.drawPath(fill, mPaint);
            }

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(set.getColor());
            float radius = dp(set.getCircleSize()) / 2;
            for (int i = 0; i < count; i++) {
                if (set.isDrawCircles()) {
                    canvas.drawCircle(xs[i], ys[i], radius, mPaint);
                }
                if (mDrawYValues) {
                    canvas.drawText(format(entries.get(i).getVal()), xs[i], ys[i] - radius - dp(3), mTextPaint);
                }
            }
        }
    }
}
