// Stand-in for SmartRefreshLayout 1.x: wraps one content view; pulling up past its end shows the footer and loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final int touchSlop;
    // Pull-down refresh is not used by the app: the header is made (its creator sets the colours) but not shown.
    private final RefreshHeader header;
    private final RefreshFooter footer;
    private int[] primaryColors;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;
    private boolean dragging;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        applyColors();
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        primaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        applyColors();
        return this;
    }

    private void applyColors() {
        if (primaryColors == null) {
            return;
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        footer.setLoadState(false, noMoreData);
        setOffset(0);
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // Nothing in this stub ever clears this flag, so once it is set, pulls never load again
        // for the life of the layout. SmartRefreshLayout clears it on a new refresh or through
        // resetNoMoreData.
        noMoreData = true;
        return finishLoadMore();
    }

    /** The content is the one child that is not the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footer.getView()) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** A pull is taken when someone listens, nothing is loading and the content is at its end. */
    private boolean canPull() {
        View content = content();
        // Here loading starts only when a pull of at least the footer's height is released.
        // SmartRefreshLayout, by default, also starts loading by itself when the content scrolls
        // to its end.
        return loadMoreListener != null && !loading && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The content did not take the touch.
                downY = ev.getY();
                dragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (dragging) {
                    int footerHeight = footer.getView().getHeight();
                    setOffset(Math.max(0, Math.min(2 * footerHeight, (downY - ev.getY()) / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** An upward drag past the touch slop, with the content at its end, starts a pull from here. */
    private void startDragIfPulled(float y) {
        keepFromPage(y);
        if (!dragging && downY - y > touchSlop && canPull()) {
            dragging = true;
            downY = y;
        }
    }

    /** Inside a scrolling page that is at its end too, an upward move here is a pull: the page may not take it. */
    private void keepFromPage(float y) {
        if (dragging || y >= downY || !canPull()) {
            return;
        }
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).canScrollVertically(1)) {
                return;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void release() {
        int footerHeight = footer.getView().getHeight();
        if (offset >= footerHeight && footerHeight > 0 && !noMoreData) {
            loading = true;
            footer.setLoadState(true, false);
            setOffset(footerHeight);
            loadMoreListener.onLoadMore(this);
        } else {
            setOffset(0);
        }
    }

    /** Moves the content up by offset and the footer, waiting below the bottom edge, up with it. */
    private void setOffset(float offset) {
        this.offset = offset;
        View content = content();
        if (content != null) {
            content.setTranslationY(-offset);
        }
        footer.getView().setTranslationY(footer.getView().getHeight() - offset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(offset);
    }
}
