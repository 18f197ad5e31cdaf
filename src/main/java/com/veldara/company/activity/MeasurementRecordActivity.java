/*
 * Shows the name-test records for the stored token as a list. onCreate shows a loading dialog,
 * binds the views in initView, then posts one authorized request. The OkHttp callback runs off the
 * main thread, so every view change is posted back with runOnUiThread. A 200 code with records
 * fills the RecyclerView through MeasurementRecordAdapter. An empty list, any other code,
 * unparsable JSON or a network failure shows the empty-state text instead. Tapping a row forwards
 * that record's fields to MeasurementDetailsActivity.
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
import com.veldara.company.adapter.MeasurementRecordAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.MeasurementRecordBean;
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

/**
 * 描述：单独测名测名记录
 */
public class MeasurementRecordActivity extends BaseActivity implements View.OnClickListener, MeasurementRecordAdapter.ViewClickListener {

    /**
     * Back button; its click is routed to onClick, which finishes the screen.
     */
    private ImageView                           mIvMeasurementRecordBack;
    private RecyclerView                        mMeasurementRecordRecyclerview;
    /**
     * Text shown in place of the list when there are no records or the load fails.
     */
    private TextView                            mIvNoMeasurementRecord;
    /**
     * Loading dialog shown in onCreate and dismissed by both the success branch and
     * showLoadFailed.
     */
    private AlertDialog                         mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurement_record);
        // The dialog's content is the inflated R.layout.dialog view; being cancelable, the user
        // can dismiss it before the response arrives.
        View inflate = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(inflate).setCancelable(true).create();
        mDialog.show();

        // initView must run before the request is started so the view fields are assigned before
        // either callback can touch them.
        initView();
        getNameMeasurementRecordData();
    }

    /**
     * 网络请求-名字测名记录
     */
    private void getNameMeasurementRecordData() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        // The Authorization header is built from the token stored in SpUtil under the key "token".
        Request requests = new Request.Builder()
                .url("https://service.example/getDetectNameRecords")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A fresh client is built for each call, with 10-second connect, read and write timeouts
        // and the socket factory and hostname verifier from SSLSocketClient.
        OkHttpClient build = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once, and both callbacks run later on an OkHttp worker thread.
        build.newCall(requests).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", "测名记录请求失败", e);
                // A network failure is shown the same way as an empty result: the list is hidden
                // and the empty-state text appears.
                showLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so its text is kept in a final local for
                // the UI runnable to parse again.
                final String string = response.body().string();
                Log.e("onResponse,{}", "测名记录的接口：" + string);
                // code stays null when the body is not JSON or has no "code" key, and null then
                // falls through to showLoadFailed. Both a numeric 200 and the string "200" become
                // "200" through toString and pass the check.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    MeasurementRecordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // Gson parses the same text into the bean on the UI thread; only the
                            // data list is inspected here.
                            MeasurementRecordBean beanMER = gson.fromJson(string, MeasurementRecordBean.class);
                            // A successful response with zero records shows the empty-state text
                            // rather than an empty list.
                            if (beanMER.getData().size() == 0) {
                                mMeasurementRecordRecyclerview.setVisibility(View.GONE);
                                mIvNoMeasurementRecord.setVisibility(View.VISIBLE);
                            } else {
                                mMeasurementRecordRecyclerview.setVisibility(View.VISIBLE);
                                mIvNoMeasurementRecord.setVisibility(View.GONE);
                                // The layout manager and a new adapter are set each time data
                                // arrives, replacing any earlier adapter.
                                mMeasurementRecordRecyclerview.setLayoutManager(new LinearLayoutManager(MeasurementRecordActivity.this, LinearLayoutManager.VERTICAL, false));
                                MeasurementRecordAdapter mMeasurementRecordAdapter = new MeasurementRecordAdapter(MeasurementRecordActivity.this,beanMER);
                                mMeasurementRecordRecyclerview.setAdapter(mMeasurementRecordAdapter);
                                // Registering this activity as the adapter's listener is what
                                // routes row taps to onViewClick.
                                mMeasurementRecordAdapter.setViewClickListener(MeasurementRecordActivity.this);}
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
     * Shared failure path; it posts to the UI thread because it is called from the OkHttp callback
     * thread.
     */
    private void showLoadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMeasurementRecordRecyclerview.setVisibility(View.GONE);
                mIvNoMeasurementRecord.setVisibility(View.VISIBLE);
                mDialog.dismiss();
            }
        });
    }

    private void initView() {
        mIvMeasurementRecordBack   = findViewById(R.id.iv_measurement_record_back);
        mIvNoMeasurementRecord     = findViewById(R.id.tv_no_measurement_record);
        mMeasurementRecordRecyclerview     = findViewById(R.id.measurement_record_recyclerview);
        // Only the back button gets a click listener here; row clicks come through the adapter.
        mIvMeasurementRecordBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that sets this listener, so its id is the only case.
        switch (v.getId()) {
            case R.id.iv_measurement_record_back:
                finish();
                break;
        }
    }

    @Override
    public void onViewClick(int position, MeasurementRecordBean.DataBean data) {
        Log.e("NameMeasurementRecordAc", "点击了" + position);
        Intent intent = new Intent(this, MeasurementDetailsActivity.class);
        // flag is always 1 from this screen, and each remaining extra copies one field of the
        // tapped record.
        intent.putExtra("flag", 1);
        intent.putExtra("measurementSubsId", data.getSubsId());
        intent.putExtra("measurementSurname", data.getTestName());
        intent.putExtra("measurementMaonOrWoman", data.getGender());
        intent.putExtra("measurementTime", data.getBirthDate());
        // dateType is turned into a String by concatenation, so a date type of 1 is sent as "1".
        intent.putExtra("measurementCalendar", "" + data.getDateType());
        intent.putExtra("measurementPlace", data.getBirthAddress());
        intent.putExtra("measurementTrueSolarTime", data.getZtys());

        startActivity(intent);
    }
}
