/*
 * Shows the user's purchase records for master naming. onCreate shows a loading dialog, binds the
 * views and posts an empty-bodied request with the stored token. When the response code is "200"
 * and the data list is non-empty, the list is shown through MasterNameRecordAdapter with this
 * activity as its row-click listener. An empty list, a non-200 code or a network error all hide
 * the list and show the no-record text instead. A row tap opens MasterNameSuccessActivity.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.MasterNameRecordAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.MasterNameRecordBean;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 大师起名的购买记录的页面
* */
public class MasterNameRecordActivity extends BaseActivity implements View.OnClickListener, MasterNameRecordAdapter.ViewClickListener {

    /**
     * Back button; its taps go to onClick.
     */
    private ImageView mIvFamousMasterRecordBack;
    /**
     * Placeholder text shown in place of the list when there is nothing to show or the load
     * failed.
     */
    private TextView mIvNoFamousMasterRecord;
    private RecyclerView mFamousMasterRecordRecyclerview;
    /**
     * Shown in onCreate and dismissed on every outcome of the request.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_name_record);


        View inflate = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(inflate).setCancelable(true).create();
        mDialog.show();

        // Views must be bound before the request is sent, because both result paths set their
        // visibility.
        initView();
        getFamousMasterRecordData();
    }

    private void getFamousMasterRecordData() {
        // The body is an empty string with a JSON content type; this request sends no parameters.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder()
                .url("https://service.example/getZhangNameList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A fresh client per request with 10-second timeouts; a timeout ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // showLoadFailed posts its own work to the UI thread, so this background callback
                // can call it directly.
                showLoadFailed();
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a final string so the UI runnable can capture it.
                final String responseString = response.body().string();
                Log.e("onResponse,{}", "张大师起名记录的接口：" + responseString);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A non-JSON body or a missing "code" key throws here and leaves code null,
                    // which falls to the failure branch.
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The string comparison accepts both a numeric and a string 200.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            MasterNameRecordBean masterNameRecordBean = new Gson().fromJson(responseString, MasterNameRecordBean.class);
                            // Only a non-empty list is displayed; each load sets a new layout
                            // manager and adapter.
                            if (masterNameRecordBean.getData().size() != 0) {//数据大小不等于0，说明有数据
                                mFamousMasterRecordRecyclerview.setVisibility(View.VISIBLE);
                                mIvNoFamousMasterRecord.setVisibility(View.GONE);

                                mFamousMasterRecordRecyclerview.setLayoutManager(new LinearLayoutManager(MasterNameRecordActivity.this, LinearLayoutManager.VERTICAL, false));
                                MasterNameRecordAdapter masterNameRecordAdapter = new MasterNameRecordAdapter(MasterNameRecordActivity.this, masterNameRecordBean);
                                mFamousMasterRecordRecyclerview.setAdapter(masterNameRecordAdapter);
                                // The listener is registered right after the adapter is created,
                                // so row taps reach onViewClick.
                                masterNameRecordAdapter.setViewClickListener(MasterNameRecordActivity.this);

                            } else {
                                //无记录
                                mFamousMasterRecordRecyclerview.setVisibility(View.GONE);
                                // An empty record list gets the same placeholder as a failed load.
                                mIvNoFamousMasterRecord.setVisibility(View.VISIBLE);
                            }

                            mDialog.dismiss();
                        }
                    });
                } else {
                    showLoadFailed();
                }
            }
        });
    }

    /**
     * Hides the list and shows the placeholder, so the user sees the same screen as for an empty
     * list.
     */
    private void showLoadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFamousMasterRecordRecyclerview.setVisibility(View.GONE);
                mIvNoFamousMasterRecord.setVisibility(View.VISIBLE);
                mDialog.dismiss();
            }
        });
    }

    private void initView() {
        mIvFamousMasterRecordBack = (ImageView) findViewById(R.id.iv_famous_master_record_back);
        mIvNoFamousMasterRecord = (TextView) findViewById(R.id.tv_no_master_name_record);
        mFamousMasterRecordRecyclerview = (RecyclerView) findViewById(R.id.famous_master_record_recyclerview);


        mIvFamousMasterRecordBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_famous_master_record_back:
                finish();
                break;

        }
    }

    @Override
    public void onViewClick(int pos, MasterNameRecordBean.DataBean dataBean) {
        //跳转到起名成功页面
        startActivity(new Intent(this, MasterNameSuccessActivity.class));
    }
}
