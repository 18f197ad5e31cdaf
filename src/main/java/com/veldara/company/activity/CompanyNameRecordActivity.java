/*
 * Shows the user's past company-naming records. On create it shows a loading dialog, binds the
 * views and posts one JSON request with the token stored in SpUtil. The OkHttp callback runs on a
 * background thread, so every change to a view or the dialog is posted back with runOnUiThread.
 * Code "200" fills the RecyclerView with a CompanyNameRecordAdapter, or shows the empty-state text
 * when the data list is empty. Any other code, or a network failure, goes through showLoadError.
 * Tapping a row opens CompanyNamePreviewActivity with that record's fields as extras.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CompanyNameRecordAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CompanyNameRecordBean;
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
 * 公司起名记录
 */
public class CompanyNameRecordActivity extends BaseActivity implements View.OnClickListener, CompanyNameRecordAdapter.ViewClickListener {

    private ImageView mIvCompanyNameRecordBack;
    /**
     * Despite its Iv prefix this is the TextView shown when there are no records or when loading
     * fails.
     */
    private TextView mIvNoCompanyNameRecord;
    private RecyclerView mCompanyNameRecordRecyclerview;
    /**
     * Loading dialog, created in onCreate. It is dismissed when the request ends either way, and
     * again in onDestroy.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name_record);
        // The dialog body is the shared dialog layout. setCancelable(true) lets the user close it
        // with back while the request is still running.
        View inflate = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(inflate)
                .setCancelable(true)
                .create();
        // Shown before initView and the request, so it covers the screen until a callback
        // dismisses it.
        mDialog.show();
        initView();
        // Must run after initView, because the callbacks touch the views that initView looks up.
        getCompanyNameRecords();
    }

    /**
     * Posts the fetch asynchronously. The body is a Gson-serialized map, and the Authorization
     * header carries the token read from SpUtil. Results arrive on OkHttp's thread and are handed
     * to the main thread before any view or the dialog is touched.
     */
    private void getCompanyNameRecords() {
        // Raw Map with an initial capacity of 2, which Gson serializes into a one-entry JSON
        // object.
        Map paramsMap = new HashMap(2);
        paramsMap.put("", "");
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        Log.e("paramStr:{}", paramStr);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);
        Request request = new Request.Builder().url("https://service.example/api/company/getCompanyObtainNameRecords")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A new client with 10-second connect, read and write limits is built for every call;
        // nothing is shared between requests.
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body once on the callback thread. string() can be consumed only
                // once, so this one text serves both the code check and the Gson parse below.
                String string = response.body().string();
                Log.e("onResponse,{}", "获取公司起名记录的接口：" + string);
                // Stays null if the body is not JSON or has no code field, because get throws
                // JSONException; the flow then takes the error branch.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Comparing the string form means both a numeric 200 and a string "200" count as
                // success.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The full response is parsed on the main thread, and the adapter
                            // receives the whole bean rather than just its list.
                            CompanyNameRecordBean companyNameRecordBean = new Gson().fromJson(string, CompanyNameRecordBean.class);
                            // A non-empty list shows the RecyclerView and hides the empty text; an
                            // empty list does the reverse and creates no adapter.
                            if (companyNameRecordBean.getData().size() != 0) {
                                mCompanyNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                mIvNoCompanyNameRecord.setVisibility(View.GONE);
                                mCompanyNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameRecordActivity.this, LinearLayoutManager.VERTICAL, false));
                                CompanyNameRecordAdapter companyNameRecordAdapter = new CompanyNameRecordAdapter(CompanyNameRecordActivity.this, companyNameRecordBean);
                                mCompanyNameRecordRecyclerview.setAdapter(companyNameRecordAdapter);
                                // Registers this activity so that row taps reach onViewClick.
                                companyNameRecordAdapter.setViewClickListener(CompanyNameRecordActivity.this);
                            } else {
                                mCompanyNameRecordRecyclerview.setVisibility(View.GONE);
                                mIvNoCompanyNameRecord.setVisibility(View.VISIBLE);
                            }
                            // Reached for both the empty and the non-empty list, so the dialog
                            // closes on every successful response.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared failure path for network errors and non-200 codes. It closes the dialog, shows the
     * empty-state text and a short toast, and must run on the main thread because it touches
     * views.
     */
    private void showLoadError() {
        mDialog.dismiss();
        mCompanyNameRecordRecyclerview.setVisibility(View.GONE);
        mIvNoCompanyNameRecord.setVisibility(View.VISIBLE);
        Toast.makeText(this, "获取公司起名记录失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left attached to the window if the activity is
        // destroyed while loading.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void initView() {
        mIvCompanyNameRecordBack = (ImageView) findViewById(R.id.iv_company_name_record_back);
        mIvNoCompanyNameRecord = (TextView) findViewById(R.id.tv_no_company_name_record);
        mCompanyNameRecordRecyclerview = (RecyclerView) findViewById(R.id.company_name_record_recyclerview);
        mIvCompanyNameRecordBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_name_record_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the tapped record into extras for the preview screen: location, line, boss name, sex,
     * birth date and its date type, birth address, the ztys value, and subsId under the key
     * getNameRecordDetails. The position argument is not used.
     */
    @Override
    public void onViewClick(int position, CompanyNameRecordBean.DataBean companyNameRecordBean) {
        Intent intent = new Intent(this, CompanyNamePreviewActivity.class);
        intent.putExtra("companyCity", companyNameRecordBean.getCompanyLocation());
        intent.putExtra("companyIndustry", companyNameRecordBean.getCompanyLine());
        intent.putExtra("legalPersonName", companyNameRecordBean.getBossName());
        intent.putExtra("legalPersonSex", companyNameRecordBean.getSex());
        intent.putExtra("legalPersonBirthDate", companyNameRecordBean.getBirthDate());
        intent.putExtra("legalPersonDateType", companyNameRecordBean.getDateType());
        intent.putExtra("legalPersonBirthAddress", companyNameRecordBean.getBirthAddress());
        intent.putExtra("legalPersonTrueSolarTime", companyNameRecordBean.getZtys());
        intent.putExtra("getNameRecordDetails", companyNameRecordBean.getSubsId());
        startActivity(intent);
    }
}
