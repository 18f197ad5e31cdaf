// Stand-in for SmartRefreshLayout's RefreshHeader: the view a layout would show above its content.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** [0] background, [1] text. */
    void setPrimaryColors(int... colors);
}
