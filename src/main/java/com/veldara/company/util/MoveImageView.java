/*
 * Lets a floating image be dragged inside its parent while it still acts as a normal clickable
 * view. A touch becomes a drag only after the finger has moved farther than the system touch slop;
 * until then it keeps the pressed state and ends in performClick(). The view is moved with setX
 * and setY, so its layout params stay unchanged.
 */
package com.veldara.company.util;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可拖动的悬浮图片按钮：拖动时跟随手指（不超出父布局），没有拖动的轻点按普通点击处理。
 */
public class MoveImageView extends AppCompatImageView {

    /**
     * Touch slop in pixels: the distance a finger may wander before a touch counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    /**
     * View position at ACTION_DOWN; each move places the view at this point plus the finger's
     * total offset, instead of adding up small steps.
     */
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public MoveImageView(Context context) {
        this(context, null);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because event.getX() is relative to this view,
                // which moves with the finger and would distort the offset.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                setPressed(true);
                // Returning true on DOWN is what makes this view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Example with a slop of 8: an offset of (5, 6) is 7.8 px and stays a tap, while
                // (6, 8) is 10 px and starts a drag, which also clears the pressed look.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    setPressed(false);
                }
                if (mDragging) {
                    moveTo(mDownX + dx, mDownY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!mDragging) {
                    // Only a touch that never became a drag counts as a click, so an
                    // OnClickListener fires on taps but not after a drag.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only clears the pressed state; the view stays where the last
                // move put it.
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Clamps to the parent's size: with a 1080 px wide parent and a 150 px wide view, x
            // stays between 0 and 930; if the view is wider than the parent, max makes x 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
