/*
 * Loads and shows the signed-in user's company name-test records in a list. onCreate shows a
 * progress dialog, binds the views, starts an asynchronous POST for the records and registers a
 * receiver for the app's login-success broadcast. The OkHttp callback decides on the response
 * "code" and then, on the UI thread, shows the list or the empty-state text, opens a login dialog,
 * or shows an error toast. A successful login re-runs the same request, item taps open the details
 * screen, and onDestroy unregisters the receiver and dismisses the dialog.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CompanyMeasurementRecordAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CompanyMeasurementRecordBean;
import com.veldara.company.fragment.LoginDialogFragment;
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
 * @ClassName: CompanyMeasurementRecordActivity
 * @Description: 公司测名记录类
 */
public class CompanyMeasurementRecordActivity extends BaseActivity implements View.OnClickListener,
        CompanyMeasurementRecordAdapter.ViewClickListener{

    /**
     * 公司测名记录页返回按钮
     */
    private ImageView mIvCompanyNameRecordBack;
    /**
     * 公司测名记录页立即测名按钮
     */
    private TextView mTvCompanyNameRecordConfirm;
    /**
     * 没有记录的文案展示
     */
    private TextView mIvNoCompanyNameRecord;
    /**
     * 进度条
     */
    private AlertDialog mDialog;
    /**
     * 公司测名记录页列表
     */
    private RecyclerView mCompanyNameRecordRecyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_measurement_record);

        // 进度条
        View view = View.inflate(CompanyMeasurementRecordActivity.this, R.layout.dialog, null);
        // The cancelable progress dialog is shown before the request starts. It is dismissed by
        // the failure path, the "200" path, the other-error path and onDestroy.
        mDialog = new AlertDialog.Builder(CompanyMeasurementRecordActivity.this, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(true).create();
        mDialog.show();

        // Views must be bound before the request is started, because its callbacks set visibility
        // and the adapter on these fields.
        initView();
        // 获取公司测名记录
        getCompanyNameRecords();

        //用来接收登录成功后经过校验的广播
        IntentFilter intentFilter = new IntentFilter("app.broadcast.loginSuccess");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver. The
        // registration is paired with unregisterReceiver in onDestroy.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 公司测名广播接收者
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the exact string "1" triggers a reload. A different value, or a missing
            // "loginSuccess" key (getString returns null), only logs.
            String loginSuccess = intent.getExtras().getString("loginSuccess");
            if ("1".equals(loginSuccess)) {
                Log.e("MineActivity","登录成功");
                // 获取公司测名记录
                getCompanyNameRecords();
            } else {
                Log.e("MineActivity","广播接收失败");
            }
        }
    };

    /**
     * Builds a JSON body from the map and POSTs it with a Bearer token read from SpUtil. The
     * result is handled in an OkHttp callback on a background thread, so every view change is
     * posted through runOnUiThread.
     */
    private void getCompanyNameRecords() {
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("", "");
        // Gson writes the map as a JSON object, which becomes the request body.
        String paramStr = new Gson().toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"),paramStr);

        /* 创建Request */
        Request request = new Request.Builder()
                // 公司测名记录接口
                .url("https://api.example/api/company/getCompanyNameRecords")
                .addHeader("content-type","application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client is built on each call, with 10-second connect, read and write timeouts. A
        // timeout ends in onFailure.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .build();

        /* 创建并异步执行请求 */
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs off the main thread, so the dialog and the toast are handled on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(CompanyMeasurementRecordActivity.this,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so the text is kept once in a final variable and
                // reused by the UI-thread runnable for the Gson parse.
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "获取公司测名记录的接口：" +responseText);
                // code stays null if the body is not valid JSON or has no "code" key (get throws
                // JSONException), and that case falls to the generic failure branch. Example:
                // {"code":200} gives an Integer whose toString is "200", and {"code":"200"}
                // matches the same way.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    Object o = jsonObject.get("code");
                    code = o.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The full response text is parsed a second time, here into the bean
                            // that the adapter displays.
                            CompanyMeasurementRecordBean companyMeasurementRecordBean = gson.fromJson(responseText, CompanyMeasurementRecordBean.class);
                            // A non-empty list shows the RecyclerView and hides the empty-state
                            // text. An empty list does the reverse.
                            if (companyMeasurementRecordBean.getData().size() != 0) {
                                mCompanyNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                mIvNoCompanyNameRecord.setVisibility(View.GONE);
                                mCompanyNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyMeasurementRecordActivity.this, LinearLayoutManager.VERTICAL, false));
                                // Each successful load, including a reload after login, installs a
                                // new layout manager and adapter, which replace any earlier ones.
                                CompanyMeasurementRecordAdapter companyMeasurementRecordAdapter = new CompanyMeasurementRecordAdapter(CompanyMeasurementRecordActivity.this, companyMeasurementRecordBean);
                                mCompanyNameRecordRecyclerview.setAdapter(companyMeasurementRecordAdapter);
                                // Item taps from the adapter are routed to onViewClick below.
                                companyMeasurementRecordAdapter.setViewClickListener(CompanyMeasurementRecordActivity.this);
                            } else {
                                mCompanyNameRecordRecyclerview.setVisibility(View.GONE);
                                mIvNoCompanyNameRecord.setVisibility(View.VISIBLE);
                            }
                            // The dialog is dismissed in both the filled and the empty case.
                            mDialog.dismiss();
                        }
                    });
                } else if("1004".equals(code)) {
                    /** 跳出登录框 */
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyMeasurementRecordActivity.this,"登录失效，请重新登录",Toast.LENGTH_SHORT).show();
                            // The login dialog is shown after the toast. A successful login later
                            // sends the broadcast that calls getCompanyNameRecords again.
                            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                            loginDialogFragment.show(getSupportFragmentManager(), "view");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            Toast.makeText(CompanyMeasurementRecordActivity.this,"获取记录失败，请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the back button, the confirm button, the empty-state text and the list, and sets this
     * activity as the click listener for both buttons.
     */
    private void initView() {
        mIvCompanyNameRecordBack = findViewById(R.id.iv_company_name_record_back);
        mIvNoCompanyNameRecord = findViewById(R.id.tv_no_company_measurement_record);
        mCompanyNameRecordRecyclerview = findViewById(R.id.company_name_record_recyclerview);
        mTvCompanyNameRecordConfirm = findViewById(R.id.tv_company_name_record_confirm);
        mIvCompanyNameRecordBack.setOnClickListener(this);
        mTvCompanyNameRecordConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Back closes this screen. Confirm opens CompanyMeasurementActivity
        // and leaves this screen on the back stack.
        switch (v.getId()) {
            case R.id.iv_company_name_record_back:
                finish();
                break;
            case R.id.tv_company_name_record_confirm:
                startActivity(new Intent(CompanyMeasurementRecordActivity.this, CompanyMeasurementActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewClick(int position, CompanyMeasurementRecordBean.DataBean dataBean) {
        Intent intent = new Intent(CompanyMeasurementRecordActivity.this, CompanyMeasurementDetailsActivity.class);
        // The tapped record's subsId and a fixed companyNamingFlag of 2 are passed to the details
        // screen.
        intent.putExtra("companyMeasurementSubsId", dataBean.getSubsId());
        intent.putExtra("companyNamingFlag", 2);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播
        unregisterReceiver(broadcastReceiver);
        // The dialog may still be showing if the activity closes before a response arrives, so it
        // is dismissed here.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
