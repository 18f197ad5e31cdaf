/*
 * Collects a name for a same-name lookup and opens SameNameResultActivity with it, but only when
 * the name is non-empty and the agreement toggle is on. The toggle state lives in isAgree and
 * starts as agreed; tapping the icon flips it and swaps the icon image. The same screen also links
 * to the user agreement web page and to five other naming and measurement screens, none of which
 * get extras.
 */
package com.veldara.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;

/**
 * 同名同姓
 */
public class SameNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtSameNameName;
    private ImageView mIvSameNameIcon;
    /**
     * Agreement flag: 1 means agreed and 0 means not; it starts at 1, so confirm works without
     * touching the icon.
     */
    private int isAgree = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_name);
        initView();
    }

    private void initView() {
        // All views except the input and the icon are locals, because after this point they are
        // reached only through their click listener; all nine are routed to onClick.
        ImageView ivSameNameBack = (ImageView) findViewById(R.id.iv_same_name_back);
        mEtSameNameName = (EditText) findViewById(R.id.et_same_name_name);
        TextView tvSameNameConfirm = (TextView) findViewById(R.id.tv_same_name_confirm);
        mIvSameNameIcon = (ImageView) findViewById(R.id.iv_same_name_icon);
        TextView tvSameNameUseragree = (TextView) findViewById(R.id.tv_same_name_useragree);
        TextView tvSameNameCompanyName = (TextView) findViewById(R.id.tv_same_name_company_name);
        TextView tvSameNameCompanyMeasurement = (TextView) findViewById(R.id.tv_same_name_company_measurement);
        TextView tvSameNameMasterName = (TextView) findViewById(R.id.tv_same_name_master_name);
        TextView tvSameNameName = (TextView) findViewById(R.id.tv_same_name_name);
        TextView tvSameNameMeasurement = (TextView) findViewById(R.id.tv_same_name_measurement);
        ivSameNameBack.setOnClickListener(this);
        tvSameNameConfirm.setOnClickListener(this);
        mIvSameNameIcon.setOnClickListener(this);
        tvSameNameUseragree.setOnClickListener(this);
        tvSameNameCompanyName.setOnClickListener(this);
        tvSameNameCompanyMeasurement.setOnClickListener(this);
        tvSameNameMasterName.setOnClickListener(this);
        tvSameNameName.setOnClickListener(this);
        tvSameNameMeasurement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shared Intent for the navigation cases; the confirm case builds its own intent1.
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_same_name_back:
                finish();
                break;
            case R.id.tv_same_name_confirm:
                // TextUtils.isEmpty only checks for length zero, so an input of "  " passes and is
                // sent as typed.
                if (TextUtils.isEmpty(mEtSameNameName.getText().toString())) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (isAgree == 0) {
                    Toast.makeText(this, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent(this, SameNameResultActivity.class);
                    // The text goes untrimmed under "sameNameName", the key the result screen
                    // reads.
                    intent1.putExtra("sameNameName", mEtSameNameName.getText().toString());
                    startActivity(intent1);
                }
                break;
            case R.id.iv_same_name_icon:
                // Toggle: 0 → 1 shows the agreed icon, and 1 → 0 shows the unagreed icon; the
                // image and the flag always change together.
                if (isAgree == 0) {
                    mIvSameNameIcon.setImageResource(R.mipmap.icon_company_name_agree);
                    isAgree = 1;
                } else {
                    mIvSameNameIcon.setImageResource(R.mipmap.icon_company_name_undisagree);
                    isAgree = 0;
                }
                break;
            case R.id.tv_same_name_useragree:
                // The agreement page is opened through WebviewActivity using its "webviewTitle"
                // and "webviewUrl" extras.
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("webviewTitle", "用户协议");
                intent.putExtra("webviewUrl", "http://web.naming.example/goodCompanyNameProtocal.html");
                startActivity(intent);
                break;
            case R.id.tv_same_name_company_name:
                // The cross-links start their screens without finishing this one, so back returns
                // here.
                intent = new Intent(this, CompanyNameActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_same_name_company_measurement:
                intent = new Intent(this, CompanyMeasurementActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_same_name_master_name:
                intent = new Intent(this, MasterCompanyNameActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_same_name_name:
                intent = new Intent(this, NameActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_same_name_measurement:
                intent = new Intent(this, MeasurementActivity.class);
                startActivity(intent);
                break;
        }
    }
}
