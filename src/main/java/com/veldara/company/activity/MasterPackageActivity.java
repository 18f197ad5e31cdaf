/*
 * Shows the activity_masterpackage layout; initView has no body, so the screen attaches no
 * listeners and loads no data.
 */
package com.veldara.company.activity;

import android.os.Bundle;

import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;

/**
 * 大师包
 */
public class MasterPackageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masterpackage);

        initView();
    }

    private void initView() {



    }



}
