// Stand-in for SmartRefreshLayout's RefreshLayout: what the header/footer creators may set on the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Colour resources: [0] the header/footer background, [1] their text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
