/*
 * Shows one package's name, with a head image and a bottom image that Glide loads from URLs passed
 * in the launching intent, and forwards to a package screen when the go button is tapped. The
 * "type" extra picks the target: 1 or missing goes to CompanyNamePackageActivity, and any other
 * value goes to CompanyNamePackageActivity2. Both targets get isVisiable 2 and the same package
 * id.
 */
package com.veldara.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;

public class PackageDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvName;
    private TextView tvGo;
    private ImageView iv_user_agreement_back;
    private String headImg,name,botImg;
    /**
     * Package id from "selectedId"; it is 0 when the extra is missing and is passed on unchanged.
     */
    private int id;
    private ImageView ivBot;
    private ImageView ivHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packagedetail);
        headImg = getIntent().getStringExtra("imageMaster");
        botImg = getIntent().getStringExtra("image");
        name = getIntent().getStringExtra("name");
        id = getIntent().getIntExtra("selectedId",0);
        initView();
    }
    private void initView() {
        tvName = findViewById(R.id.tvName);
        tvName.setText(name);
        tvGo = findViewById(R.id.tvGo);
        iv_user_agreement_back = findViewById(R.id.iv_user_agreement_back);
        ivBot = findViewById(R.id.ivBot);
        ivHead = findViewById(R.id.ivHead);

        iv_user_agreement_back.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        // Glide loads both URLs asynchronously into the bound image views, so initView returns
        // before the images appear.
        Glide.with(this).load(headImg).into(ivHead);
        Glide.with(this).load(botImg).into(ivBot);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_agreement_back:
                finish();
                break;
            case R.id.tvGo:
                // type is read from the intent at click time, with a default of 1, so a caller
                // that sends no type gets the first package screen.
                if (getIntent().getIntExtra("type", 1) == 1) {
                    Intent intent = new Intent(this, CompanyNamePackageActivity.class);
                    intent.putExtra("isVisiable", 2);
                    intent.putExtra("selectedId",id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, CompanyNamePackageActivity2.class);
                    intent.putExtra("isVisiable", 2);
                    intent.putExtra("selectedId",id);
                    startActivity(intent);
                }

                break;
        }
    }

}
