/*
 * A menu screen with three rows, each opening a WebviewActivity page with a fixed title and URL
 * built by WebviewActivity.actionView. The pages cover the company naming process, the setup
 * procedure for a domestic company and six naming taboos. The back icon finishes the screen.
 */
package com.veldara.company.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;

public class ThingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reference to this activity, set in onCreate and passed as the Context to actionView in the
     * click handler.
     */
    ThingsActivity activity;
    ImageView iv_company_name_back;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.things);
        // Set before initView so the field is already filled by the time any row can be clicked.
        activity = ThingsActivity.this;
        initView();
    }

    private void initView() {
        iv_company_name_back = findViewById(R.id.iv_company_name_back);
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        rl3 = findViewById(R.id.rl3);

        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        iv_company_name_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_company_name_back:
                finish();
                break;
            // Rows map in order: rl1 opens the naming process page, rl2 the setup procedure page
            // and rl3 the taboos page; this screen stays on the back stack.
            case R.id.rl1:
                startActivity(WebviewActivity.actionView(activity, "公司起名流程", "http://web.naming.example/gsqmcm/qmlc.html"));
                break;
            case R.id.rl2:
                startActivity(WebviewActivity.actionView(activity, "内资公司设立程序", "http://web.naming.example/gsqmcm/qmcx.html"));
                break;
            case R.id.rl3:
                startActivity(WebviewActivity.actionView(activity, "公司起名六大禁忌", "http://web.naming.example/gsqmcm/qmjh.html"));

                break;

        }
    }
}
