/*
 * Shows the user's saved naming records as a vertical list, fetched from a remote endpoint each
 * time the screen opens. onCreate shows a loading dialog, binds the views, then posts an empty
 * JSON body with the stored token as a bearer header. The OkHttp callback runs off the main
 * thread, so every view change goes back through runOnUiThread. A "200" code with records fills
 * the RecyclerView; an empty list, any other code, an unparseable body or a network failure shows
 * the empty-state text instead, and each of these paths dismisses the dialog. Tapping a record
 * opens NamePreviewActivity with that record's fields.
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
import com.veldara.company.adapter.NameRecordAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.NameRecordBean;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;

import java.io.IOException;
import java.util.List;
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
 * 起名记录
 */

public class NameRecordActivity extends BaseActivity implements View.OnClickListener, NameRecordAdapter.ViewClickListener {

    private ImageView mIvGetNameRecordBack;
    private RecyclerView mGetNameRecordRecyclerview;
    private TextView mTvNoNameRecord;
    /**
     * Loading dialog created and shown in onCreate, then dismissed once the request settles, on
     * both the list path and the empty-state path.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_record);
        // The dialog is shown before the request is queued so it covers the whole time the call is
        // in flight; setCancelable(true) lets the user close it early with back.
        View dialogview = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(dialogview)
                .setCancelable(true)
                .create();
        mDialog.show();

        // Views are bound before the request starts, because both callback paths write to the
        // RecyclerView and empty-state fields.
        initView();
        getGetNameRecordData();
    }

    /**
     * Posts to the record endpoint and renders the outcome; the body is an empty string sent as
     * JSON, so the only thing identifying the user is the token header.
     */
    private void getGetNameRecordData() {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        String paramStr = "";
        RequestBody body = RequestBody.create(JSON, paramStr);

        // The token is read from SpUtil under "token" at call time, so a token saved after login
        // is picked up on the next visit to this screen.
        Request request = new Request
                .Builder()
                .url("https://api.naming.example/getNameRecordsByGroup")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A fresh client is built for each call, with 10-second connect, read and write timeouts
        // and the socket factory and hostname verifier supplied by SSLSocketClient.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)//设置超时
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; the callbacks below arrive later on an OkHttp worker thread,
        // not the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // A failed call falls back to the empty state, and showNoRecord does the thread
                // hop itself.
                showNoRecord();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a final String that the UI
                // runnable parses again with Gson.
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名记录的接口：" + string);
                // code stays null when the body is not JSON or has no "code" key, since
                // JSONObject.get throws in both cases; that sends the flow to showNoRecord.
                // toString makes a numeric 200 and a string "200" compare the same.
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Full parse runs on the UI thread inside the runnable, after the
                            // quick "code" check has already passed.
                            Gson gson = new Gson();
                            NameRecordBean nameRecordBean = gson.fromJson(string, NameRecordBean.class);
                            List<NameRecordBean.DataBean> data = nameRecordBean.getData();
                            // An empty data list is treated as "no records", not as an error: list
                            // hidden, empty text shown.
                            if (data.size() != 0) {
                                mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                mTvNoNameRecord.setVisibility(View.GONE);

                                // Layout manager and adapter are set for every response; the
                                // adapter takes the whole bean, and this activity registers as its
                                // click listener so taps reach onViewClick.
                                mGetNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(NameRecordActivity.this, LinearLayoutManager.VERTICAL, false));
                                NameRecordAdapter nameRecordAdapter = new NameRecordAdapter(NameRecordActivity.this, nameRecordBean);
                                mGetNameRecordRecyclerview.setAdapter(nameRecordAdapter);
                                nameRecordAdapter.setViewClickListener(NameRecordActivity.this);
                            } else {
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                                mTvNoNameRecord.setVisibility(View.VISIBLE);
                            }
                            mDialog.dismiss();
                        }
                    });
                } else {
                    showNoRecord();
                }
            }
        });
    }

    /**
     * Shared fallback for network failure and non-200 codes; it posts to the UI thread because its
     * callers run on the OkHttp thread, and it dismisses the loading dialog.
     */
    private void showNoRecord() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                mTvNoNameRecord.setVisibility(View.VISIBLE);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Only the back icon gets a click listener; list taps come through the adapter instead.
     */
    private void initView() {
        mIvGetNameRecordBack = (ImageView) findViewById(R.id.iv_get_name_record_back);
        mTvNoNameRecord = (TextView) findViewById(R.id.tv_noname_record);
        mGetNameRecordRecyclerview = (RecyclerView) findViewById(R.id.get_name_record_recyclerview);
        mIvGetNameRecordBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_get_name_record_back:
                finish();
                break;
        }
    }

    @Override
    public void onViewClick(int position, NameRecordBean.DataBean dataBean) {
        Intent intent = new Intent(this, NamePreviewActivity.class);
        intent.putExtra("nameSurname", dataBean.getSurname());
        intent.putExtra("nameMaonOrWoman", dataBean.getGender());
        intent.putExtra("nameTimeOfBirth", dataBean.getBirthDate());
        // Appending "" turns the date type into a String extra, for example 1 becomes "1", so the
        // receiver reads it as a string.
        intent.putExtra("nameGregorianCalendar", dataBean.getDateType() + "");
        intent.putExtra("namePlaceOfBirth", dataBean.getBirthAddress());
        intent.putExtra("nameTrueSolarTime", dataBean.getZtys());
        intent.putExtra("getNameRecordDetails", "1");
        intent.putExtra("nameSubsId", dataBean.getSubsId());
        startActivity(intent);
    }
}
