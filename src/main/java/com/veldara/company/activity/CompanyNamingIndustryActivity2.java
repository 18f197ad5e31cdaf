/*
 * Lets the user pick an industry from a searchable list fetched from the server, then reports the
 * choice by broadcast. The list loads once on create with an empty keyword, and again after every
 * edit of the search field. Each load shows the non-cancelable loading dialog. Only the newest
 * request may update the screen: mCall holds the latest Call, a new search cancels the previous
 * one, and each callback compares its own call with mCall on the main thread before acting.
 * OnClickListener takes a chosen child entry, sends one of two broadcast actions depending on the
 * from extra, and finishes.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CompanyNamingIndustryAdapter2;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.ShopClassBean;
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

public class CompanyNamingIndustryActivity2 extends BaseActivity implements View.OnClickListener {

    private ImageView mIvCompanyNameIndustryBack;
    private EditText mEtCompanyNameIndustry;
    private RecyclerView mCompanyNameIndustryRecyclerview;
    private ShopClassBean mCompanyNamingIndustryBean;
    private AlertDialog mDialog;
    /**
     * Replaced on the main thread each time getCityList runs. Callbacks whose call no longer
     * matches it are stale and change nothing.
     */
    private volatile Call mCall;
    /**
     * Action used by OnClickListener when from is "1", null or any value other than "2"; the
     * selection goes under the key selectIndustry.
     */
    public static final String companyNameIndustry = "app.broadcast.companyNameIndustry";
    /**
     * Action used only when from is "2"; the selection goes under the key selectIndustry2.
     */
    public static final String companyNameIndustry2 = "jason.broadcast.companyNameIndustry2";
    /**
     * Overwritten in onCreate by the from extra, which is null when the caller did not set it.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_naming_industry);
        View inflate = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(inflate)
                .setCancelable(false)
                .create();
        from = getIntent().getStringExtra("from");
        mDialog.show();
        initView();
        // Initial load with an empty keyword, sent before any text has been typed.
        getCityList("");
        mEtCompanyNameIndustry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit shows the dialog and starts a new search with the trimmed text,
                // including an edit that clears the field. For example, typing "ab" fires one
                // search for "a" and one for "ab".
                mDialog.show();
                getCityList(s.toString().trim());
            }
        });
    }

    /**
     * Builds a JSON body holding keyWord and posts it with the stored token. The Call is kept in
     * mCall so that a later search can cancel it and stale replies can be recognised.
     */
    private void getCityList(String keyWord) {
        Map paramsMap = new HashMap(2);
        paramsMap.put("keyWord", keyWord);
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        Log.e("paramStr:{}", paramStr);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);
        Request request = new Request.Builder().url("https://service.example/api/shop/getlineListV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A fresh client with 10-second connect, read and write limits is built for every search.
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .build();

        // Cancels the in-flight search so that an older, slower reply cannot overwrite a newer
        // list. OkHttp still delivers a canceled call to onFailure.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the current call closes the dialog. In the "a" then "ab" example,
                        // the canceled "a" call fails here with call != mCall and does nothing,
                        // and the dialog stays up until the "ab" reply dismisses it.
                        if (call == mCall) {
                            mDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "店铺行业列表的接口：" + string);
                // Both stay null if the body is not JSON. If code parses but message is missing,
                // get throws after code is set, so code keeps its value.
                String code = null, message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The string comparison accepts either a numeric 200 or the string "200".
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stale replies are dropped here on the main thread, before the bean
                            // field or any view is touched.
                            if (call != mCall) {
                                return;
                            }
                            // The parsed bean is kept in a field. A new layout manager and adapter
                            // replace the old ones on each accepted reply.
                            mCompanyNamingIndustryBean = new Gson().fromJson(string, ShopClassBean.class);
                            mCompanyNameIndustryRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingIndustryActivity2.this, LinearLayoutManager.VERTICAL, false));
                            CompanyNamingIndustryAdapter2 companyNamingIndustryAdapter = new CompanyNamingIndustryAdapter2(CompanyNamingIndustryActivity2.this, mCompanyNamingIndustryBean);
                            mCompanyNameIndustryRecyclerview.setAdapter(companyNamingIndustryAdapter);
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Effectively final copy so the runnable can capture the server message; it is
                    // null when parsing stopped before message was read.
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (call != mCall) {
                                return;
                            }
                            Toast.makeText(CompanyNamingIndustryActivity2.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so a pending search cannot leave it attached to a destroyed window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void initView() {
        mIvCompanyNameIndustryBack = (ImageView) findViewById(R.id.iv_company_name_industry_back);
        mEtCompanyNameIndustry = (EditText) findViewById(R.id.et_company_name_industry);
        mCompanyNameIndustryRecyclerview = (RecyclerView) findViewById(R.id.company_name_industry_recyclerview);
        mIvCompanyNameIndustryBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_name_industry_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Public entry point that takes the chosen child entry and broadcasts its className. When from
     * is "2" it sends companyNameIndustry2; in every other case, including null, it sends
     * companyNameIndustry. The screen finishes after any of the branches.
     */
    public void OnClickListener(ShopClassBean.DataBean.ChildrenListBean children) {
        if (from != null && from.equals("1")) {
            Intent broadcastIntent = new Intent(companyNameIndustry);
            broadcastIntent.putExtra("selectIndustry", children.className);
            sendBroadcast(broadcastIntent);
        } else if (from != null && from.equals("2")) {
            Intent broadcastIntent = new Intent(companyNameIndustry2);
            broadcastIntent.putExtra("selectIndustry2", children.className);
            sendBroadcast(broadcastIntent);
        } else {
            Intent broadcastIntent = new Intent(companyNameIndustry);
            broadcastIntent.putExtra("selectIndustry", children.className);
            sendBroadcast(broadcastIntent);
        }
        finish();
    }
}
