// Stand-in for SmartRefreshLayout's RefreshFooter: the view shown below the content while pulling up to load more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** [0] background, [1] text. */
    void setPrimaryColors(int... colors);

    /** Shows what a pull does now: loading, nothing more to load, or neither (release to load). */
    void setLoadState(boolean loading, boolean noMoreData);
}
