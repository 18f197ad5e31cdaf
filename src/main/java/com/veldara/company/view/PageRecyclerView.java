/*
 * Pages a horizontal grid: each page shows perRow columns by rows rows, and scrolling settles on
 * whole pages as wide as the view. A scroll listener keeps mScrollX as the running horizontal
 * offset. fling moves at most one page, and when scrolling goes idle between pages the view
 * smooth-scrolls to the nearest one, updating the indicator once it rests exactly on a page.
 * PageAdapter pads the data to whole pages and maps adapter positions so each page reads left to
 * right, then top to bottom. The page count reaches the indicator and fling only when an adapter
 * is constructed, so setPageSize comes first.
 */
package com.veldara.company.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 横向分页的 RecyclerView：每页 perRow x rows 个条目，按页吸附滑动，可配页码指示器。
 * 用法：setPageSize、setPageMargin，再 setAdapter(pageRecyclerView.new PageAdapter(list, callBack))。
 */
public class PageRecyclerView extends RecyclerView {

    private int mPerRow = 1;
    private int mRows = 1;
    private int mPageMargin = 0;
    private int mPageCount = 0;
    /**
     * This is the sum of every dx reported since the last adapter was built; it is never read back
     * from the layout manager, so it stays correct only while every scroll passes through
     * onScrolled.
     */
    private int mScrollX = 0;
    private PageIndicatorView mIndicator;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In a horizontal GridLayoutManager the span count is the number of rows, so items fill
        // each column from top to bottom before moving right.
        setLayoutManager(new GridLayoutManager(context, mRows, GridLayoutManager.HORIZONTAL, false));
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mScrollX += dx;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && getWidth() > 0) {
                    // 停在两页之间时吸附到最近的一页
                    int page = Math.round((float) mScrollX / getWidth());
                    int target = page * getWidth();
                    if (target != mScrollX) {
                        smoothScrollBy(target - mScrollX, 0);
                    } else {
                        setCurrentPage(page);
                    }
                }
            }
        });
    }

    /**
     * 一屏展示个数：横向个数，竖向个数
     */
    public void setPageSize(int perRow, int rows) {
        mPerRow = Math.max(1, perRow);
        mRows = Math.max(1, rows);
        // Replaces the layout manager so that the new row count becomes its span count.
        setLayoutManager(new GridLayoutManager(getContext(), mRows, GridLayoutManager.HORIZONTAL, false));
    }

    /**
     * 条目横向间距（px）
     */
    public void setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
    }

    public void setIndicator(PageIndicatorView indicator) {
        mIndicator = indicator;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int width = getWidth();
        if (width <= 0 || mPageCount == 0) {
            return super.fling(velocityX, velocityY);
        }
        // 一次快速滑动只翻一页
        int page = mScrollX / width;
        if (velocityX > 0) {
            page++;
        }
        // Clamping to 0..mPageCount−1 keeps a fling from going past the last page or before the
        // first.
        page = Math.max(0, Math.min(page, mPageCount - 1));
        smoothScrollBy(page * width - mScrollX, 0);
        return true;
    }

    private void setCurrentPage(int page) {
        if (mIndicator != null) {
            mIndicator.setSelectedPage(page);
        }
    }

    private void onPageCountChanged(int pageCount) {
        mPageCount = pageCount;
        // Offset tracking restarts at 0 for the new adapter's first page.
        mScrollX = 0;
        if (mIndicator != null) {
            mIndicator.initIndicator(pageCount);
        }
    }

    public interface CallBack {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    /**
     * 分页适配器：列表补齐到整页，空位不显示。position 都是数据列表里的下标。
     */
    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<?> mDataList;
        private final CallBack mCallBack;

        public PageAdapter(List<?> dataList, CallBack callBack) {
            mDataList = dataList;
            mCallBack = callBack;
            onPageCountChanged(getPageCount());
        }

        private int getPageCount() {
            int perPage = mPerRow * mRows;
            int size = mDataList == null ? 0 : mDataList.size();
            // Ceiling division: 7 items at 2×2 = 4 per page give (7 + 3) / 4 = 2 pages; a null or
            // empty list gives 0.
            return (size + perPage - 1) / perPage;
        }

        /**
         * 横向网格按列排布，换算成按页、按行的数据下标
         */
        private int toDataIndex(int adapterPosition) {
            // With perRow 3 and rows 2, position 7 is column 3, row 1, page 1, so it maps to 6 + 3
            // + 0 = 9; position 4 is column 2, row 0, page 0, so it maps to 2.
            int column = adapterPosition / mRows;
            int row = adapterPosition % mRows;
            int page = column / mPerRow;
            return page * mPerRow * mRows + row * mPerRow + column % mPerRow;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return mCallBack.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Each column is 1/perRow of the view width so one page holds exactly perRow columns;
            // with width 1080, perRow 3 and margin 30, an item is 330px wide with 15px on each
            // side.
            int columnWidth = getWidth() / mPerRow;
            // Before layout the width is 0, and the item keeps the width from its own params.
            if (columnWidth > 0) {
                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams marginParams = (MarginLayoutParams) params;
                    marginParams.leftMargin = mPageMargin / 2;
                    marginParams.rightMargin = mPageMargin / 2;
                    params.width = columnWidth - mPageMargin / 2 * 2;
                } else if (params != null) {
                    params.width = columnWidth;
                }
            }
            final int dataIndex = toDataIndex(position);
            // Padding cells past the data stay in the layout but are invisible, and their
            // listeners are cleared so a recycled holder doesn't report a stale index.
            if (dataIndex >= mDataList.size()) {
                itemView.setVisibility(View.INVISIBLE);
                itemView.setOnClickListener(null);
                itemView.setOnLongClickListener(null);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            // The callbacks receive the data index, not the adapter position.
            mCallBack.onBindViewHolder(holder, dataIndex);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onItemClickListener(v, dataIndex);
                }
            });
            itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mCallBack.onItemLongClickListener(v, dataIndex);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is always a whole number of pages; 7 items at 2×2 give 8 cells, and the
            // last one is blank.
            return getPageCount() * mPerRow * mRows;
        }
    }
}
