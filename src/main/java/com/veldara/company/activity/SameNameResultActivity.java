/*
 * Looks up how many people share a given name and shows a headline entry plus a list. onCreate
 * binds the views and passes the "sameNameName" extra to sameNameResult, which Gson-encodes it as
 * {"name": ...} and posts it with the stored bearer token. The callback runs off the main thread.
 * On a "200" code the body is parsed into SameNameResultBean: list_one fills the three text views
 * and the whole bean goes to SameNameResultAdapter. A network failure shows a toast, and any other
 * code leaves the screen as laid out.
 */
package com.veldara.company.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.SameNameResultAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.SameNameResultBean;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;
import com.veldara.company.view.NestRecyclerView;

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
 * 同名同姓结果页
 */

public class SameNameResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvSameNameResultTitle;
    private TextView mTvSameNameResultName;
    private TextView mTvSameNameResultNumber;
    private NestRecyclerView mSameNameResultRecyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_name_result);
        // May be null if the launcher sent no extra.
        String sameNameName = getIntent().getStringExtra("sameNameName");
        // Views are bound before the request starts because the success runnable writes to them.
        initView();
        sameNameResult(sameNameName);
    }

    private void initView() {
        ImageView ivSameNameResultBack = (ImageView) findViewById(R.id.iv_same_name_result_back);
        mTvSameNameResultTitle = (TextView) findViewById(R.id.tv_same_name_result_title);
        mTvSameNameResultName = (TextView) findViewById(R.id.tv_same_name_result_name);
        mTvSameNameResultNumber = (TextView) findViewById(R.id.tv_same_name_result_number);
        mSameNameResultRecyclerview = (NestRecyclerView) findViewById(R.id.same_name_result_recyclerview);
        ivSameNameResultBack.setOnClickListener(this);
    }

    private void sameNameResult(String sameNameName) {
        String paramStr;
        // Holds the single "name" entry that becomes the request body.
        Map<String, String> map = new HashMap<>(2);
        map.put("name", sameNameName);
        Gson gson = new Gson();
        // For "Li" this gives {"name":"Li"}; Gson's default skips null map values, so a missing
        // name serializes to {}.
        paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);

        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);

        Request request = new Request
                .Builder()
                .url("https://api.naming.example/api/babyName/tongmingtongxing")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client is built per request, with 10-second timeouts and the socket factory and
        // hostname verifier from SSLSocketClient.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)//设置超时
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Logs the exception and shows a toast; the toast is posted to the UI thread
                // because this callback runs on an OkHttp worker.
                Log.e("onFailure", "同名同姓的接口请求失败", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SameNameResultActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once into a final String, since the body can't be consumed twice and the
                // runnable needs it for the full parse.
                final String string = response.body().string();
                Log.e("onResponse,{}", "同名同姓的接口：" + string);
                // Stays null when the body is not JSON or lacks "code", so no branch below runs.
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only "200" updates the screen; other codes are logged above and otherwise
                // ignored.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            SameNameResultBean sameNameResultBean = gson.fromJson(string, SameNameResultBean.class);

                            // The headline comes from list_one; the count gets "人" appended, so 35
                            // is shown as "35人".
                            mTvSameNameResultTitle.setText(sameNameResultBean.getData().getList_one().getTitle());
                            mTvSameNameResultName.setText(sameNameResultBean.getData().getList_one().getName());
                            mTvSameNameResultNumber.setText(sameNameResultBean.getData().getList_one().getNumber() + "人");

                            // The layout manager is set before the adapter; the adapter gets the
                            // whole bean and builds the list rows from it.
                            mSameNameResultRecyclerview.setLayoutManager(new LinearLayoutManager(SameNameResultActivity.this, LinearLayoutManager.VERTICAL, false));
                            SameNameResultAdapter sameNameResultAdapter = new SameNameResultAdapter(SameNameResultActivity.this, sameNameResultBean);
                            mSameNameResultRecyclerview.setAdapter(sameNameResultAdapter);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is wired to this listener.
        switch (v.getId()) {
            case R.id.iv_same_name_result_back:
                finish();
                break;
        }
    }
}
