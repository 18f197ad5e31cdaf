/*
 * Cycles a text view through a list of strings. setList copies the strings and shows the first
 * one. startScroll posts a runnable that, every 3 s, moves the index on circularly, shows the next
 * string and reposts itself. Each new string slides up from one view height below into place over
 * 0.5 s. Clearing mScrolling together with removeCallbacks ends the cycle, and detaching from the
 * window does the same.
 */
package com.veldara.company.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播文字：setList 后 startScroll，每隔 3 秒换下一条，新的一条从下方滚入。
 */
public class ScrollTextView extends AppCompatTextView {

    private static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;
    private final List<String> mList = new ArrayList<>();
    private int mIndex = 0;
    /**
     * The runnable checks this flag as well, so a stopped cycle never reposts itself.
     */
    private boolean mScrolling = false;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling || mList.isEmpty()) {
                return;
            }
            // Wraps to 0 after the last string; three strings go 0, 1, 2, 0.
            mIndex = (mIndex + 1) % mList.size();
            showCurrent(true);
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Restarting at 0 means the next tick advances from the first string of the new list.
        mIndex = 0;
        showCurrent(false);
    }

    public void startScroll() {
        // Stopping first keeps repeated calls from queueing two runnables; a list of 0 or 1
        // strings is shown without cycling.
        stopScroll();
        if (mList.size() > 1) {
            mScrolling = true;
            postDelayed(mScrollRunnable, INTERVAL);
        }
    }

    private void stopScroll() {
        mScrolling = false;
        removeCallbacks(mScrollRunnable);
    }

    private void showCurrent(boolean animate) {
        if (mList.isEmpty()) {
            setText("");
            return;
        }
        setText(mList.get(mIndex));
        if (animate) {
            // Y moves from 1, one own height down, to 0; X stays at 0.
            Animation in = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            startAnimation(in);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
