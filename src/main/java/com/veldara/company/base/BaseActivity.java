/*
 * Each subclass is registered with AppManager right after super.onCreate and removed before
 * super.onDestroy, so a subclass that overrides either method must call through to keep
 * AppManager's list accurate.
 */
package com.veldara.company.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.veldara.company.util.AppManager;

/**
 * 所有页面的基类：创建时登记到 AppManager，销毁时移除，供 finishAllActivity() 使用。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
