/*
 * Static screen from R.layout.activity_more_recommendations whose only behaviour is a back button
 * that finishes the activity.
 */
package com.veldara.company.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;

public class MoreRecommendationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_recommendations);
        initView();
    }

    private void initView() {
        // The back button is looked up locally instead of being kept in a field, because nothing
        // else refers to it.
        ImageView mMoreRecommendationsBack = findViewById(R.id.iv_more_recommendations_back);
        mMoreRecommendationsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreRecommendationsActivity.this.finish();
            }
        });
    }
}
