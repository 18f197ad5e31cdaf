/*
 * Shows a centered horizontal row of round dots, one per page, with the selected dot in one color
 * and the rest in another. initIndicator rebuilds the dots and selects page 0, and setSelectedPage
 * recolors every dot. mDots mirrors the children, so a page number maps to a dot by index.
 */
package com.veldara.company.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * PageRecyclerView 的页码圆点：当前页绿色，其他页灰色
 */
public class PageIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF24AD9D;
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private final List<View> mDots = new ArrayList<>();
    private final int mDotSize;
    private final int mDotMargin;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: at density 3, 6dp gives 18px and 4dp gives 12px.
        mDotSize = (int) (6 * density + 0.5f);
        mDotMargin = (int) (4 * density + 0.5f);
    }

    /**
     * 按页数生成圆点，选中第一页
     */
    public void initIndicator(int pageCount) {
        removeAllViews();
        mDots.clear();
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(mDotSize, mDotSize);
            params.setMargins(mDotMargin, 0, mDotMargin, 0);
            dot.setLayoutParams(params);
            addView(dot);
            mDots.add(dot);
        }
        // A pageCount of zero or less leaves no dots, and this call then changes nothing.
        setSelectedPage(0);
    }

    public void setSelectedPage(int page) {
        for (int i = 0; i < mDots.size(); i++) {
            // Each dot gets a new oval drawable on every call; a page outside 0..size−1 leaves
            // every dot in the normal color.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == page ? COLOR_SELECTED : COLOR_NORMAL);
            mDots.get(i).setBackground(shape);
        }
    }
}
