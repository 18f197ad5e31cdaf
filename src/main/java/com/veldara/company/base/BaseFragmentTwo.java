/*
 * Loads a fragment's data at most once per view lifetime. onViewCreated and setUserVisibleHint
 * both call tryLoadData, which runs initData only when the view exists, nothing has been loaded
 * yet and, for lazy fragments, the page is visible. onDestroyView clears both flags, so a
 * recreated view loads again.
 */
package com.veldara.company.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：填充 getLayoutId() 的布局，视图创建之后调用 initData()。
 * setFragmentTarget() 返回 true 时为懒加载：在 ViewPager 中要等该页可见才调用 initData()。
 */
public abstract class BaseFragmentTwo extends Fragment {

    /**
     * Keeps initData from running before the view exists, because setUserVisibleHint can be called
     * before onViewCreated.
     */
    private boolean isViewCreated;
    private boolean isDataLoaded;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected boolean setFragmentTarget() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoadData();
    }

    private void tryLoadData() {
        // isDataLoaded makes repeated visibility changes harmless after the first load.
        if (!isViewCreated || isDataLoaded) {
            return;
        }
        if (setFragmentTarget() && !getUserVisibleHint()) {
            return;
        }
        // Set before initData, so a call to tryLoadData made while initData runs cannot start a
        // second load.
        isDataLoaded = true;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Cleared together with the view, so initData runs again for the new view rather than
        // being skipped.
        isDataLoaded = false;
    }
}
