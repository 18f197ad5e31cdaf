/*
 * Shrinks the text size until the text fits on one line of the content width, but never below half
 * the starting size. The starting size is read once in the constructor and kept as the ceiling.
 * Each text change and each width change restarts the fit from that ceiling.
 */
package com.veldara.company.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 单行文字放不下时自动缩小字号（最小为原字号的一半）
 */
public class AdaptionSizeTextView extends AppCompatTextView {

    private float mMaxTextSize;
    private final Paint mTestPaint = new Paint();

    public AdaptionSizeTextView(Context context) {
        this(context, null);
    }

    public AdaptionSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AdaptionSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after the superclass has applied the XML attributes, so the ceiling is the size set
        // in the layout or style.
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone leaves the space for the text unchanged, so refitting is
        // skipped.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before layout getWidth() is 0, and refitText returns without changing anything.
        refitText(text.toString(), getWidth());
    }

    private void refitText(String text, int viewWidth) {
        if (mMaxTextSize <= 0 || viewWidth <= 0) {
            return;
        }
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        float minSize = mMaxTextSize / 2;
        float size = mMaxTextSize;
        // Measures with a copy of the view's paint so the trial sizes never touch the paint used
        // for drawing.
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // Steps down by 1px; from 40px with a 20px minimum it takes at most 20 steps, and it stops
        // at the minimum even if the text still overflows.
        while (size > minSize && mTestPaint.measureText(text) > available) {
            size -= 1;
            mTestPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
