/*
 * Lists the user's unused, valid coupons in one of three request modes chosen from the launch
 * extras, and can hand a chosen coupon back to the caller. onCreate reads consumeAmt,
 * SaveCouponId, greatMasterId and type, shows a non-cancelable loading dialog and calls initView.
 * initView uses getYhqList2 when greatMasterId is set, otherwise getYhqList3 when type is set,
 * otherwise getYhqList. Each variant posts a JSON filter with the stored token to the same coupon
 * query endpoint. On a 200 code with a non-empty data list it fills the RecyclerView with a
 * MyCouponAdapter; otherwise it shows the empty image. Picks return through onViewClick, and back
 * returns an amount of 0 when consumeAmt was given.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldara.company.MainActivity;
import com.veldara.company.R;
import com.veldara.company.adapter.MyCouponAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CouponBean;
import com.veldara.company.util.AppManager;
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

public class MyYhqActivity extends BaseActivity implements View.OnClickListener, MyCouponAdapter.ViewClickListener {

    /**
     * Reference to this activity, used inside the anonymous callbacks and runnables for
     * runOnUiThread and as the adapters' context.
     */
    private MyYhqActivity activity;
    private ImageView   mIvGetNameRecordBack;
    /**
     * Image shown in place of the list when the query succeeds but returns no coupons.
     */
    private ImageView   mIvNoGetNameRecord;
    private RecyclerView         mGetNameRecordRecyclerview;
    private AlertDialog          mDialog;
    /**
     * Amount from the launch intent. getYhqList2 and getYhqList3 send it as a filter, and whether
     * it is non-empty decides if leaving returns a result.
     */
    private String consumeAmt;
    /**
     * Coupon id from the launch intent. In the getYhqList2 mode it goes to the adapter and sets
     * the "isMoRen" flag.
     */
    private String SaveCouponId;
    /**
     * A non-empty value selects the getYhqList2 mode and is sent as a filter there.
     */
    private String greatMasterId;
    /**
     * Title view. It is set to a fixed text in the getYhqList2 and getYhqList modes; the
     * getYhqList3 mode leaves the layout's own title.
     */
    private TextView tvTtile;
    /**
     * A non-empty value selects the getYhqList3 mode and becomes its couponType filter.
     */
    private String type;
    private TextView tvYhqRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhq);
        activity = this;
        consumeAmt = getIntent().getStringExtra("consumeAmt");
        SaveCouponId = getIntent().getStringExtra("SaveCouponId");
        greatMasterId = getIntent().getStringExtra("greatMasterId");
        type = getIntent().getStringExtra("type");
        View inflate = View.inflate(this, R.layout.dialog, null);
        // Not cancelable, so it stays up until a request path dismisses it, including the early
        // return taken when no token is stored.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(inflate).setCancelable(false).create();
        mDialog.show();
        // initView both binds the views and starts the matching request, so onCreate makes no
        // separate fetch call.
        initView();
    }

    private void getYhqList() {
        String token = SpUtil.getInstance().getString("token");
        // Without a stored token, no request is made. The dialog is dismissed and the list keeps
        // its layout state.
        if (TextUtils.isEmpty(token)) { mDialog.dismiss(); return; }

        Map paramMap = new HashMap(2);
        Gson gson = new Gson();
        // The filter values are strings, so Gson writes them as JSON strings, for example
        // "couponType":"2" rather than a number.
        paramMap.put("couponType", "2");
        paramMap.put("isUse", "0");
        paramMap.put("isValid","1");
        final String paramStr = gson.toJson(paramMap);
        Log.e("paramStr:{}", paramStr);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A fresh client is built for each query, with 10-second timeouts and the socket factory
        // and hostname verifier from SSLSocketClient.
        OkHttpClient build = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        build.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only dismisses the dialog; the list and empty image are left
                // as they were.
                Log.e("onFailure", String.valueOf(e.getMessage()));
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so its text is kept for both the JSON check and
                // the Gson parse.
                final String string = response.body().string();

                Log.e("我的优惠券", string);

                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    // The result of this call is unused; it only makes a missing "data" key throw,
                    // so such a response dismisses the dialog and returns before Gson runs.
                    jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    return;
                }
                Gson gson = new Gson();


                // Parsed on the callback thread before the code check, so the bean is ready when
                // the UI runnable runs.
                final CouponBean bean = gson.fromJson(string, CouponBean.class);
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // A null or empty data list shows the empty image instead of the list.
                            if (bean.data != null && bean.data.size() > 0) {
                                mIvNoGetNameRecord.setVisibility(View.GONE);
                                // This mode passes 1 to the adapter together with a
                                // ViewClickListener2. When called, it finishes every activity
                                // through AppManager and opens MainActivity. setViewClickListener
                                // is not called in this mode.
                                MyCouponAdapter myCouponAdapter = new MyCouponAdapter(activity, bean, 1, new MyCouponAdapter.ViewClickListener2() {
                                    @Override
                                    public void onViewClick2() {
                                        AppManager.finishAllActivity();
                                        Intent intent = new Intent(activity, MainActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setAdapter(myCouponAdapter);
                            } else {
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                            }

                        }
                    });
                } else {
                    // Any code other than 200 just dismisses the dialog without touching the list.
                    mDialog.dismiss();
                }


            }
        });
    }

    /**
     * Payment-selection mode. It sends the same filter as getYhqList plus greatMasterId and
     * consumeAmt, and the adapter is created with mode 4.
     */
    private void getYhqList2() {
        String token = SpUtil.getInstance().getString("token");
        if (TextUtils.isEmpty(token)) { mDialog.dismiss(); return; }

        Map paramMap = new HashMap(2);
        Gson gson = new Gson();
        paramMap.put("couponType", "2");
        paramMap.put("isUse", "0");
        paramMap.put("isValid","1");
        // Both extra values come from the launch intent and may be null if the caller did not
        // supply them.
        paramMap.put("greatMasterId",greatMasterId);
        paramMap.put("consumeAmt",consumeAmt);
        final String paramStr = gson.toJson(paramMap);
        Log.e("paramStr:{}", paramStr);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient build = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // The callbacks mirror getYhqList: a failure, a missing data key or a non-200 code only
        // dismiss the dialog.
        build.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();

                Log.e("我的优惠券2", string);

                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    return;
                }
                Gson gson = new Gson();


                final CouponBean bean = gson.fromJson(string, CouponBean.class);
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            if (bean.data!=null&&bean.data.size() > 0) {

                                // With a SaveCouponId, the boolean "isMoRen" is stored as true and
                                // the id is passed to the adapter. Otherwise the three-argument
                                // constructor is used. Both branches register this activity for
                                // onViewClick.
                                if (!TextUtils.isEmpty(SaveCouponId)) {
                                    SpUtil.getInstance().putBoolean("isMoRen",true);
                                    mIvNoGetNameRecord.setVisibility(View.GONE);
                                    Log.e("fasdfasdf","eeeeeeeee");
                                    MyCouponAdapter myCouponAdapter = new MyCouponAdapter(activity, bean, 4,SaveCouponId);
                                    mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                    mGetNameRecordRecyclerview.setAdapter(myCouponAdapter);
                                    myCouponAdapter.setViewClickListener(MyYhqActivity.this);
                                }else {
                                    mIvNoGetNameRecord.setVisibility(View.GONE);
                                    MyCouponAdapter myCouponAdapter = new MyCouponAdapter(activity, bean, 4 );
                                    mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                    mGetNameRecordRecyclerview.setAdapter(myCouponAdapter);
                                    myCouponAdapter.setViewClickListener(MyYhqActivity.this);
                                }
                            } else {
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                            }

                        }
                    });
                } else {
                    mDialog.dismiss();
                }


            }
        });
    }

    /**
     * The type argument shadows the field of the same name, and initView passes that field's
     * value. For example, type "3" sends couponType "3" instead of the fixed "2".
     */
    private void getYhqList3(String type) {
        String token = SpUtil.getInstance().getString("token");
        if (TextUtils.isEmpty(token)) { mDialog.dismiss(); return; }

        Map paramMap = new HashMap(2);
        Gson gson = new Gson();
        paramMap.put("couponType", type);
        paramMap.put("isUse", "0");
        paramMap.put("isValid","1");
        // Unlike getYhqList2, greatMasterId is not sent in this mode, only consumeAmt.
        paramMap.put("consumeAmt",consumeAmt);
        final String paramStr = gson.toJson(paramMap);
        Log.e("paramStr:{}", paramStr);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient build = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        build.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();

                Log.e("我的优惠券2", string);

                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    return;
                }
                Gson gson = new Gson();


                final CouponBean bean = gson.fromJson(string, CouponBean.class);
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // This mode always uses the adapter's mode 4 without a preselected
                            // coupon id and registers this activity for onViewClick.
                            if (bean.data!=null&&bean.data.size() > 0) {
                                mIvNoGetNameRecord.setVisibility(View.GONE);
                                MyCouponAdapter myCouponAdapter = new MyCouponAdapter(activity, bean, 4);
                                mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setAdapter(myCouponAdapter);
                                myCouponAdapter.setViewClickListener(MyYhqActivity.this);
                            } else {
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                            }

                        }
                    });
                } else {
                    mDialog.dismiss();
                }


            }
        });
    }
    /**
     * Binds the views, sets up the list, then starts the request that matches the launch extras.
     */
    private void initView() {
        tvTtile = findViewById(R.id.tvTitle);
        tvYhqRecord = findViewById(R.id.tvYhqRecord);
        mIvGetNameRecordBack = findViewById(R.id.iv_get_name_record_back);
        mIvNoGetNameRecord = findViewById(R.id.iv_no_get_name_record);
        mGetNameRecordRecyclerview = findViewById(R.id.get_name_record_recyclerview);
        mIvGetNameRecordBack.setOnClickListener(this);
        // The layout manager is set once here for every mode, before any adapter is attached in a
        // response callback.
        mGetNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // greatMasterId takes priority over type. For example, greatMasterId "7" with type "3"
        // still calls getYhqList2, while an empty greatMasterId with type "3" calls
        // getYhqList3("3").
        if (greatMasterId!=null&&!TextUtils.isEmpty(greatMasterId)){
            Log.e("sdafsadf","ddddd");
            getYhqList2();
            tvTtile.setText("支付选择");
        }else{
        if (type!=null && !TextUtils.isEmpty(type)){
            getYhqList3(type);
        }else{
            getYhqList();
            tvTtile.setText("我的优惠券");
        }}

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_get_name_record_back:
                // When an amount was given, leaving returns result -1, which equals
                // Activity.RESULT_OK, with "amt" 0 and no couponId extra. Otherwise it simply
                // finishes.
                if (consumeAmt!=null&&!TextUtils.isEmpty(consumeAmt)){
                    Intent intent = new Intent();
                    intent.putExtra("amt", 0);
                    setResult(-1, intent);
                    finish();
                }else{
                finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key repeats the back button's behaviour. Returning true consumes the
        // event, so the default handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            if (consumeAmt!=null&&!TextUtils.isEmpty(consumeAmt)){
                Intent intent = new Intent();
                intent.putExtra("amt", 0);
                setResult(-1, intent);
                finish();
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选中优惠券后返回优惠券id和金额
     *
     * @param couponId
     * @param position
     */
    @Override
    public void onViewClick(String couponId, int position) {
        Log.e("sdfasfasdf","dddddd");
        // The adapter's position argument is stored under "amt" as given, next to the coupon id,
        // and the result code -1 equals Activity.RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("couponId", couponId);
        intent.putExtra("amt",position);
        setResult(-1,intent);
        finish();
    }
}
