// Stand-in for SmartRefreshLayout's ClassicsFooter: a line of text saying what pulling up does.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLoadState(false, false);
    }

    /** This footer shows text only: no drawable to size. */
    public ClassicsFooter setDrawableSize(float dp) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void setLoadState(boolean loading, boolean noMoreData) {
        if (noMoreData) {
            setText("没有更多数据了");
        } else if (loading) {
            setText("正在加载...");
        } else {
            // This text stays the same for the whole pull. The library's footer switches to a
            // release prompt once the pull is far enough.
            setText("上拉加载更多");
        }
    }
}
