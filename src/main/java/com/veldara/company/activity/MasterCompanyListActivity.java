/*
 * Shows two lists of name records in two tabbed panels, ll1 and ll2. onCreate binds the views
 * first, then starts two independent async POSTs, each with an empty JSON body and the stored
 * token. One request fills the list in ll1 and the other fills the list in ll2, and each list has
 * its own empty-state text. Both responses are parsed into MasterCompanyListBean and shown through
 * MasterCompanyNameRecordAdapter. They share no state, so they may finish in either order. Tapping
 * tv1 or tv2 switches which panel is visible and restyles the two labels as tabs.
 */
package com.veldara.company.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.MasterCompanyNameRecordAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.MasterCompanyListBean;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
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

/**
 * One click listener serves the back icon and both tab labels, which are told apart by view id.
 */
public class MasterCompanyListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvList;

    private ImageView icon_back;

    /**
     * Empty-state text for the first list. It is shown instead of rvList when the request fails or
     * returns no records.
     */
    private TextView tv_no_company_name_record;

    private TextView tv1;
    private TextView tv2;
    private LinearLayout ll1;
    private LinearLayout ll2;

    /**
     * The empty-state text and list of the second panel, used the same way as
     * tv_no_company_name_record and rvList.
     */
    private TextView mIvNoFamousMasterRecord2;
    private RecyclerView mFamousMasterRecordRecyclerview2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_masterlist);
        // initView must run before the requests, because their callbacks touch the views it looks
        // up.
        initView();
        // The two requests are enqueued back to back and run concurrently.
        getMasterCompanyList();
        getMasterCompanyList2();
    }

    /**
     * Looks up both panels, both tab labels and both list and empty-text pairs, wires the click
     * listener and gives each list a vertical layout manager. Adapters are set later, by the
     * request callbacks.
     */
    private void initView() {
        ll1= (LinearLayout) findViewById(R.id.ll1);
        ll2= (LinearLayout) findViewById(R.id.ll2);
        tv1= (TextView) findViewById(R.id.tv1);
        tv2= (TextView) findViewById(R.id.tv2);

        mIvNoFamousMasterRecord2 = (TextView) findViewById(R.id.tv_no_company_name_record2);
        mFamousMasterRecordRecyclerview2 = (RecyclerView) findViewById(R.id.company_name_record_recyclerview2);

        tv_no_company_name_record = (TextView) findViewById(R.id.tv_no_company_name_record);
        rvList = (RecyclerView) findViewById(R.id.company_name_record_recyclerview);

        icon_back = (ImageView) findViewById(R.id.iv_company_name_record_back);
        icon_back.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);

        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mFamousMasterRecordRecyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * 获取大师公司测名预览的接口
     */

    private void getMasterCompanyList() {
        // The map is never filled, so Gson produces "{}" as the request body.
        Map<String, String> map = new HashMap<String, String>(2);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        // 准备请求对象
        Request request = new Request.Builder()
                .url("https://api.example/api/company/companyGreatNameRecords")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

        //初始化客户端
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        // Callbacks arrive on an OkHttp background thread, so each view change is posted with
        // runOnUiThread.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                MasterCompanyListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure, the empty-state text replaces the first list.
                        tv_no_company_name_record.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a final local for the UI
                // runnable to parse.
                final String string = response.body().string();
                Log.e("onResponse,{}", "获取公司测名预览的接口：" + string);
                JSONObject jsonObject2 = null;
                //解析服务器返回的结果
                String code = null;
                // A malformed body or a missing key is only printed; code then stays null, and
                // nothing on screen changes.
                try {
                    jsonObject2 = new JSONObject(string);
                    code = jsonObject2.get("code").toString();
                    String message = jsonObject2.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For any code other than "200", neither branch runs, so the list and its empty
                // text keep their layout visibility.
                if ("200".equals(code)) {
                    MasterCompanyListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // data may be null or empty, and both cases show the empty-state text
                            // instead of the list.
                            MasterCompanyListBean masterCompanyListBean = new Gson().fromJson(string, MasterCompanyListBean.class);
                            if (masterCompanyListBean.data != null && masterCompanyListBean.data.size() > 0) {
                                tv_no_company_name_record.setVisibility(View.GONE);
                                rvList.setVisibility(View.VISIBLE);
                                // A new adapter holding the whole bean is built and attached on
                                // each successful response.
                                MasterCompanyNameRecordAdapter mAdapter = new MasterCompanyNameRecordAdapter(MasterCompanyListActivity.this, masterCompanyListBean);
                                rvList.setAdapter(mAdapter);
                            } else {
                                tv_no_company_name_record.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Follows the same flow as getMasterCompanyList but calls the shop records endpoint, and it
     * updates only the second panel's list and empty text.
     */
    private void getMasterCompanyList2() {
        Map<String, String> map = new HashMap<String, String>(2);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        // 准备请求对象
        Request request = new Request.Builder()
                .url("https://api.example/api/shop/shopGreatNameRecords")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

        //初始化客户端
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        // This call is independent of the first one and may complete before or after it.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                MasterCompanyListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure, the second panel shows its empty-state text
                        // instead of its list.
                        mIvNoFamousMasterRecord2.setVisibility(View.VISIBLE);
                        mFamousMasterRecordRecyclerview2.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "获取公司测名预览的接口：" + string);
                JSONObject jsonObject2 = null;
                //解析服务器返回的结果
                String code = null;
                try {
                    jsonObject2 = new JSONObject(string);
                    code = jsonObject2.get("code").toString();
                    String message = jsonObject2.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For any code other than "200", the second panel is left untouched.
                if ("200".equals(code)) {
                    MasterCompanyListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MasterCompanyListBean masterCompanyListBean = new Gson().fromJson(string, MasterCompanyListBean.class);
                            // The same null-or-empty rule as the first list decides between the
                            // list and the empty-state text.
                            if (masterCompanyListBean.data != null && masterCompanyListBean.data.size() > 0) {
                                mIvNoFamousMasterRecord2.setVisibility(View.GONE);
                                mFamousMasterRecordRecyclerview2.setVisibility(View.VISIBLE);
                                MasterCompanyNameRecordAdapter mAdapter = new MasterCompanyNameRecordAdapter(MasterCompanyListActivity.this, masterCompanyListBean);
                                mFamousMasterRecordRecyclerview2.setAdapter(mAdapter);
                            } else {
                                mIvNoFamousMasterRecord2.setVisibility(View.VISIBLE);
                                mFamousMasterRecordRecyclerview2.setVisibility(View.GONE);

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The back icon closes the screen. tv1 and tv2 each show their own panel, hide the other, and
     * swap text colours and backgrounds between the two labels so the chosen one looks selected.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_company_name_record_back) {
            finish();
        }  else if (id == R.id.tv1) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            tv1.setTextColor(Color.parseColor("#ffffff"));
            tv1.setBackground(getResources().getDrawable(R.drawable.textblue_bg));
            tv2.setTextColor(Color.parseColor("#000000"));
            tv2.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
        } else if (id == R.id.tv2) {
            ll2.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
            tv2.setTextColor(Color.parseColor("#ffffff"));
            tv2.setBackground(getResources().getDrawable(R.drawable.textblue_bg));
            tv1.setTextColor(Color.parseColor("#000000"));
            tv1.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
        }
    }
}
