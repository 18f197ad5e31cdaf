/*
 * Shows the company industry list filtered by a keyword and reports the chosen industry by
 * broadcast. onCreate shows a blocking loading dialog and asks for the list with an empty keyword;
 * each later edit of the search box shows the dialog again and sends a new request.
 * getIndustryList cancels the call still in flight and stores the new one in mCall. Both callbacks
 * act only when their call is still mCall, so an older answer cannot overwrite the list or close
 * the dialog of a newer search. OnClickListener broadcasts the chosen industry's name and closes
 * the screen.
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
import com.veldara.company.adapter.CompanyIndustryAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CompanyIndustryBean;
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
 * 选择公司行业：选中后发出广播 app.broadcast.companyIndustry（selectIndustry）并关闭
 */
public class CompanyIndustryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The chosen name travels in the "selectIndustry" extra of a broadcast with this action.
     */
    public static final String COMPANY_INDUSTRY_ACTION = "app.broadcast.companyIndustry";

    private ImageView mIvCompanyIndustryBack;
    private EditText mEtCompanyIndustry;
    private RecyclerView mCompanyIndustryRecyclerview;
    /**
     * Not cancelable, so the user cannot dismiss it; only an answer to the current request or
     * onDestroy closes it.
     */
    private AlertDialog mDialog;
    /**
     * The most recent request; callbacks compare their own call against it to tell a current
     * answer from a superseded one.
     */
    private volatile Call mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_industry);
        View inflate = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(inflate)
                .setCancelable(false)
                .create();
        // Shown before the first request so the empty list stays covered until an answer arrives.
        mDialog.show();
        initView();
        // An empty keyword asks for the unfiltered list.
        getIndustryList("");
        mEtCompanyIndustry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, clearing the box included, starts a new search with the trimmed
                // text, so typing "  bank " searches for "bank".
                mDialog.show();
                getIndustryList(s.toString().trim());
            }
        });
    }

    private void initView() {
        mIvCompanyIndustryBack = findViewById(R.id.iv_company_industry_back);
        mEtCompanyIndustry = findViewById(R.id.et_company_industry);
        mCompanyIndustryRecyclerview = findViewById(R.id.company_industry_recyclerview);
        mCompanyIndustryRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mIvCompanyIndustryBack.setOnClickListener(this);
    }

    /**
     * 公司行业列表
     */
    private void getIndustryList(String keyWord) {
        // keyWord is the only parameter: the keyword "bank" serializes as {"keyWord":"bank"}.
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("keyWord", keyWord);
        String paramStr = new Gson().toJson(paramsMap);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://service.example/api/company/getlineList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Cancelling the previous call keeps fast typing from piling up requests; a cancelled call
        // normally ends in onFailure, where the mCall check ignores it.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = okHttpClient.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the current call may close the dialog, so a cancelled older call
                        // cannot hide the spinner of the search still running.
                        if (call == mCall) {
                            mDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's worker thread; building the bean and the adapter waits for the
                // UI thread.
                final String string = response.body().string();
                Log.e("onResponse,{}", "公司行业列表的接口：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    // optString gives "" when message is absent; if the body is not JSON or has no
                    // code, the exception leaves code null and the reply counts as a failure.
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final boolean success = "200".equals(code);
                final String finalMessage = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A superseded request or a finishing screen changes nothing, which keeps
                        // the list in step with the latest keyword.
                        if (isFinishing() || call != mCall) {
                            return;
                        }
                        if (success) {
                            CompanyIndustryBean bean = new Gson().fromJson(string, CompanyIndustryBean.class);
                            mCompanyIndustryRecyclerview.setAdapter(new CompanyIndustryAdapter(CompanyIndustryActivity.this, bean));
                        } else {
                            // On failure the previous list stays and the server's message is
                            // shown.
                            Toast.makeText(CompanyIndustryActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed in both branches, so the dialog never stays up after the
                        // current request has answered.
                        mDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * CompanyIndustryContentAdapter 点击行业时调用
     */
    public void OnClickListener(CompanyIndustryBean.DataBean.ChildrenListBean children) {
        // A broadcast limited to this app's package carries line_name, then the screen closes.
        Intent broadcastIntent = new Intent(COMPANY_INDUSTRY_ACTION);
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.putExtra("selectIndustry", children.getLine_name());
        sendBroadcast(broadcastIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_company_industry_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed here when the screen goes away while a request is still running.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
