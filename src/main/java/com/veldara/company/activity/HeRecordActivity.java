/*
 * Lists the user's company name-check records in a single request made on create. It shows a
 * non-cancelable loading dialog, binds the views, then posts size "1000" and current "1" with the
 * stored token. The outcome is applied on the main thread. Code "200" fills a HeRecordAdapter
 * list, or shows the empty text when the list is empty. Code "1004" clears the stored token and
 * opens LoginDialogFragment. Any other code, or a network failure, shows a retry toast. Every one
 * of these branches dismisses the loading dialog.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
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
import com.veldara.company.adapter.HeRecordAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.HeRecordBean;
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
 * 测名记录
 */
public class HeRecordActivity extends BaseActivity implements View.OnClickListener, HeRecordAdapter.ViewClickListener {

    private ImageView mIvNameMeasurementRecordBack;
    private TextView mTvNoNameMeasurementRecord;
    private RecyclerView mNameMeasurementRecordRecyclerview;
    public static final String nameMeasurementRecord = "jason.broadcast.nameMeasurementRecord";
    private AlertDialog mDialog;
    /**
     * Confirm button; its label is replaced when the record list comes back empty.
     */
    private TextView mTvNameMeasurementRecordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heresult);
        View inflate = View.inflate(this, R.layout.dialog, null);
        // Not cancelable, so the dialog blocks the screen until a callback dismisses it.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(inflate)
                .setCancelable(false)
                .create();
        mDialog.show();
        initView();
        // Runs after initView because every callback branch touches the views bound there.
        getNameMeasurementRecordData();
    }

    private void getNameMeasurementRecordData() {
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        Map paramsMap = new HashMap(2);
        Gson gson = new Gson();
        // Both values are put as strings, so the JSON body carries size and current as strings,
        // not numbers.
        paramsMap.put("size", "1000");
        paramsMap.put("current", "1");
        String paramStr = gson.toJson(paramsMap);
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);
        Request request = new Request.Builder().url("https://service.example/api/companyNuclearNameList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A new client with 10-second limits is built for this single call, and the call is not
        // kept for cancellation.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The toast and dismissal run on the main thread, while the log line below runs on
                // the callback thread and may be printed first.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HeRecordActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        mDialog.dismiss();
                    }
                });
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once and reused for both the code check and the Gson parse.
                String string = response.body().string();
                Log.e("onResponse,{}", "核名记录：" + string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // If the body is not JSON or lacks code, get throws, code stays null, and the
                    // final else shows the retry toast.
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HeRecordBean bean = new Gson().fromJson(string, HeRecordBean.class);
                            // bean.data is read directly. A non-empty list shows the RecyclerView,
                            // while an empty one shows the empty text and relabels the confirm
                            // button.
                            if (bean.data.size() != 0) {
                                mNameMeasurementRecordRecyclerview.setVisibility(View.VISIBLE);
                                mTvNoNameMeasurementRecord.setVisibility(View.GONE);
                                mNameMeasurementRecordRecyclerview.setLayoutManager(new LinearLayoutManager(HeRecordActivity.this, LinearLayoutManager.VERTICAL, false));
                                // A new adapter is built from the whole bean, and this activity is
                                // registered as its row-click listener.
                                HeRecordAdapter companyNameRecordAdapter = new HeRecordAdapter(HeRecordActivity.this, bean);
                                mNameMeasurementRecordRecyclerview.setAdapter(companyNameRecordAdapter);
                                companyNameRecordAdapter.setViewClickListener(HeRecordActivity.this);
                            } else {
                                mNameMeasurementRecordRecyclerview.setVisibility(View.GONE);
                                mTvNoNameMeasurementRecord.setVisibility(View.VISIBLE);
                                mTvNameMeasurementRecordConfirm.setText("立即测名");
                            }
                            mDialog.dismiss();
                        }
                    });
                } else if ("1004".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HeRecordActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            SpUtil.getInstance().putString("token", "");
                            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                            // Shown through the support fragment manager with the tag "view"; the
                            // loading dialog is then dismissed.
                            loginDialogFragment.show(getSupportFragmentManager(), "view");
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Every other code uses the same toast and dismissal as a network failure.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HeRecordActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        mIvNameMeasurementRecordBack = (ImageView) findViewById(R.id.iv_name_measurement_record_back);
        mTvNoNameMeasurementRecord = (TextView) findViewById(R.id.tv_no_name_measurement_record);
        mNameMeasurementRecordRecyclerview = (RecyclerView) findViewById(R.id.name_measurement_record_recyclerview);
        mTvNameMeasurementRecordConfirm = (TextView) findViewById(R.id.tv_name_measurement_record_confirm);
        mIvNameMeasurementRecordBack.setOnClickListener(this);
        mTvNameMeasurementRecordConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has a case, and it finishes the screen; other ids fall to default.
        switch (v.getId()) {
            case R.id.iv_name_measurement_record_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewClick(int position, HeRecordBean companyNameRecordBean) {

    }
}
