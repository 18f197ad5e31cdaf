// Stand-in for the old MPAndroidChart BarLineChartBase: axes, labels, border, legend and animation of a line chart.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

public abstract class BarLineChartBase extends View {

    /**
     * MPAndroidChart also has LEFT, TOP and RIGHT border positions. This enum has only BOTTOM, so
     * a bottom border is the only one that can be set or drawn.
     */
    public enum BorderPosition {
        BOTTOM
    }

    protected LineData mData;
    protected boolean mDrawYValues = true;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final RectF mContent = new RectF();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XLabels mXLabels = new XLabels();
    private final YLabels mYLabels = new YLabels();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mStartAtZero = true;
    private boolean mDrawBorder;
    private BorderPosition[] mBorderPositions = new BorderPosition[0];
    private int mBorderColor = Color.GRAY;
    private boolean mInvertY;
    private String mDescription = "";
    private float mYMin;
    private float mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        mDrawBorder = enabled;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        mBorderPositions = positions != null ? positions : new BorderPosition[0];
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setInvertYAxisEnabled(boolean enabled) {
        mInvertY = enabled;
    }

    /** Written at the bottom right. */
    public void setDescription(String desc) {
        mDescription = desc != null ? desc : "";
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    // This chart takes no touches and never zooms or highlights: these change nothing.
    public void setHighlightEnabled(boolean enabled) {
    }

    /**
     * In MPAndroidChart, setTouchEnabled, setDragEnabled, setScaleEnabled and setPinchZoom switch
     * the chart's drag and zoom gestures on and off. Here the chart stays still even when they are
     * passed true.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
    }

    /**
     * MPAndroidChart uses these factors to set the chart's minimum zoom. Here both arguments are
     * ignored, and the chart is always drawn unzoomed.
     */
    public void setScaleMinima(float scaleXmin, float scaleYmin) {
    }

    /** The lines grow from left to right over the given time. */
    public void animateX(int durationMillis) {
        animate(durationMillis, true, false);
    }

    /** The values grow from the bottom over the given time. */
    public void animateY(int durationMillis) {
        animate(durationMillis, false, true);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, true, false);
        animate(durationMillisY, false, true);
    }

    private void animate(int durationMillis, final boolean x, final boolean y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x) {
                    mPhaseX = phase;
                }
                if (y) {
                    mPhaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Screen x of an x index. */
    protected float xPos(int xIndex) {
        int count = mData.getXVals().length;
        return mContent.left + (count > 1 ? mContent.width() * xIndex / (count - 1) : mContent.width() / 2);
    }

    /** Screen y of a value. */
    protected float yPos(float value) {
        float fraction = (value - mYMin) / (mYMax - mYMin);
        return mInvertY ? mContent.top + fraction * mContent.height() : mContent.bottom - fraction * mContent.height();
    }

    protected static String format(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }

    /** Draws the lines inside mContent. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setColor(Color.GRAY);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeYRange();
        String[] xVals = mData.getXVals();
        float pad = dp(8);

        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(dp(mYLabels.getTextSize()));
        int yCount = Math.max(2, mYLabels.getLabelCount());
        float yLabelWidth = Math.max(mTextPaint.measureText(format(mYMax)), mTextPaint.measureText(format(mYMin)));
        float yTextHeight = mTextPaint.getTextSize();

        mTextPaint.setTextSize(dp(mXLabels.getTextSize()));
        float xTextHeight = mTextPaint.getTextSize();
        float xLabelWidth = 0;
        for (String x : xVals) {
            xLabelWidth = Math.max(xLabelWidth, mTextPaint.measureText(String.valueOf(x)));
        }
        boolean xAtBottom = mXLabels.getPosition() == XLabels.XLabelPosition.BOTTOM;
        float legendHeight = xTextHeight + pad;

        mContent.set(pad + yLabelWidth + pad, pad + yTextHeight + (xAtBottom ? 0 : xTextHeight + pad),
                getWidth() - pad - xLabelWidth / 2,
                getHeight() - pad - legendHeight - (xAtBottom ? xTextHeight + pad : 0));

        // y labels with light grid lines
        mTextPaint.setTextSize(dp(mYLabels.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mLinePaint.setStrokeWidth(1);
        // MPAndroidChart rounds the y-label step to a tidy number. Here yCount labels are spread
        // evenly from mYMin to mYMax instead. With min 0, max 7 and 4 labels, the steps come out
        // as 0, 2.3, 4.7 and 7, since format keeps one decimal.
        for (int i = 0; i < yCount; i++) {
            float value = mYMin + (mYMax - mYMin) * i / (yCount - 1);
            float y = yPos(value);
            canvas.drawText(format(value), mContent.left - pad, y + yTextHeight / 3, mTextPaint);
            mLinePaint.setColor(0xFFEEEEEE);
            canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
        }

        // x labels, skipping those that would not fit
        mTextPaint.setTextSize(dp(mXLabels.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float needed = xLabelWidth + mXLabels.getSpaceBetweenLabels() * mTextPaint.measureText("h");
        float step = xVals.length > 1 ? mContent.width() / (xVals.length - 1) : mContent.width();
        int every = Math.max(1, (int) Math.ceil(needed / step));
        float labelY = xAtBottom ? mContent.bottom + pad + xTextHeight : mContent.top - pad;
        for (int i = 0; i < xVals.length; i += every) {
            canvas.drawText(String.valueOf(xVals[i]), xPos(i), labelY, mTextPaint);
        }

        if (mDrawBorder) {
            mLinePaint.setColor(mBorderColor);
            mLinePaint.setStrokeWidth(dp(1));
            for (BorderPosition position : mBorderPositions) {
                if (position == BorderPosition.BOTTOM) {
                    canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mLinePaint);
                }
            }
        }

        drawData(canvas);

        // legend at the bottom left, description at the bottom right
        float legendY = getHeight() - pad;
        float legendX = pad;
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(Color.DKGRAY);
        for (LineDataSet set : mData.getDataSets()) {
            mLinePaint.setColor(set.getColor());
            canvas.drawRect(legendX, legendY - xTextHeight * 0.8f, legendX + xTextHeight * 0.8f, legendY, mLinePaint);
            legendX += xTextHeight + pad / 2;
            String label = String.valueOf(set.getLabel());
            canvas.drawText(label, legendX, legendY, mTextPaint);
            legendX += mTextPaint.measureText(label) + pad * 2;
        }
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - pad, legendY, mTextPaint);
    }

    private void computeYRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (mStartAtZero) {
            min = Math.min(0, min);
        }
        if (max <= min) {
            max = min + 1;
        }
        mYMin = min;
        mYMax = max;
    }
}
