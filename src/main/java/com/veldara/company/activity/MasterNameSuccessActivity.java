/*
 * Shows a result screen with two exits: the back icon closes only this screen, while the home link
 * calls AppManager.finishAllActivity, opens MainActivity and closes this one. When launched with
 * the "showDialog" extra equal to "1", initView also calls Utils.showMasterTanchuang right after
 * wiring the two click listeners.
 */
package com.veldara.company.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldara.company.MainActivity;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.util.AppManager;
import com.veldara.company.util.Utils;
import com.veldara.company.view.MyDialog;

public class MasterNameSuccessActivity extends BaseActivity implements View.OnClickListener {

 private MyDialog mDialogCustomerService=null;
    private String showDialog;
    final String[] items = new String[] { "保存图片"};
    final Bitmap[] bitmap = new Bitmap[1];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_name_success);

        // Null when the launcher sets no such extra; initView treats null the same as any value
        // other than "1", so no call is made.
        showDialog = getIntent().getStringExtra("showDialog");

        initView();
    }

    private void initView() {
        ImageView ivMasterNameSuccessBack = (ImageView) findViewById(R.id.iv_master_name_success_back);//返回
        TextView tvMasterNameSuccessHome = (TextView) findViewById(R.id.tv_master_name_success_home);//返回首页


        ivMasterNameSuccessBack.setOnClickListener(this);
        tvMasterNameSuccessHome.setOnClickListener(this);

        if(showDialog != null && showDialog.equals("1")){
            Utils.showMasterTanchuang(MasterNameSuccessActivity.this);
        }
    }
    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_master_name_success_back:
                finish();
                break;
            case R.id.tv_master_name_success_home:
                // The stack is cleared before MainActivity starts so the home screen is reached
                // fresh, and finish() then closes this screen directly as well.
                AppManager.finishAllActivity();
                startActivity(new Intent(MasterNameSuccessActivity.this, MainActivity.class));
                finish();
                break;
        }

    }

}
