/*
 * Shows a paid preview of a name analysis, loads the package price and the coupons that can be
 * used, and takes the user through paying for the full result. onCreate starts two requests
 * together: one fills the analysis views and keeps a subscription id, the other fills the price
 * and package id and then asks for coupons matching that price. A payment button posts an order
 * with the package id, the subscription id and any chosen coupon, and hands the returned data to
 * PayUtils. A later success callback triggers an order query that opens the details screen once
 * the order is paid. A shared non-cancelable dialog is shown before each load or payment and
 * dismissed from the response handlers, and the first back press runs a coupon offer check before
 * leaving.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.AliPayBean;
import com.veldara.company.bean.CheckCouponBean;
import com.veldara.company.bean.CouponBean;
import com.veldara.company.bean.CouponInfoBean;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.bean.MeasurementPreviewBean;
import com.veldara.company.bean.PayResultBean;
import com.veldara.company.bean.WeiXinPayBean;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.listener.PayResultListener;
import com.veldara.company.util.CommonDialogUtils;
import com.veldara.company.util.GetPhoneInfoUtils;
import com.veldara.company.util.PayListenerUtils;
import com.veldara.company.util.PayUtils;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;
import com.veldara.company.util.StaticFunctions;
import com.veldara.company.util.Toasts;
import com.veldara.company.util.Utils;
import com.veldara.company.view.DrawableCenterTextView;

import java.io.IOException;
import java.math.BigDecimal;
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
 * Registers itself with PayListenerUtils in onCreate and removes itself in onDestroy, so the three
 * pay callbacks at the end of the class are tied to this activity's lifetime.
 */
public class MeasurementPreviewActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    private RelativeLayout rlCoupon;
    /**
     * Back-press state: 0 until the first back press or back-arrow tap, which starts checkCoupon;
     * once it is 1, the next press finishes the activity directly.
     */
    private int ischeck = 0;
    private TextView tvCouponNum;
    /**
     * Number of coupons whose fulfill flag is 1, saved by getCouponList so onActivityResult can
     * restore the count text when no coupon is picked.
     */
    private int CouponNum = 0;
    private TextView mTvMeasurementPreviewPrice;
    /**
     * Progress dialog built in onCreate. It is shown before the first loads, after a login
     * broadcast and before each payment attempt, and the network handlers and pay callbacks
     * dismiss it.
     */
    private AlertDialog mDialog;
    private LinearLayout mLl5;
    private TextView mTvMeasurementPreviewName;
    /**
     * Payment channel, "ALIPAY" by default and set to "WECHAT" or "ALIPAY" by the button tapped;
     * initiatePay receives it as an argument.
     */
    private String payFlag;
    private TextView mTvMeasuermentFirstNamingAnalysis;
    private TextView mTvMeasuermentSecondNamingAnalysis;
    private TextView mTvMeasuermentTemperamentAnalysis;
    private TextView mTvMeasuermentZodiac;
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    /**
     * Order id taken from the pay response; PayOrderResultQuery sends it so the query refers to
     * the order just placed.
     */
    private String mOrderId;
    private PayResultBean mPayResultBean;
    /**
     * Subscription id from the analysis response, sent with the order and passed on to the details
     * screen.
     */
    private String mSubsId;
    /**
     * Package amount from the first package entry, in the raw unit that fen2yuan formats. It is
     * sent as the order amount and is the base from which a coupon discount is subtracted.
     */
    private int amt;
    /**
     * Id of the first package, sent as goodsId when paying.
     */
    private String mId;
    /**
     * The six user inputs read from the launching intent; they are resent when login succeeds and
     * forwarded to the details screen after payment.
     */
    private String mMeasurementSurname;
    private String mMeasurementMaonOrWoman;
    private String mMeasurementTime;
    private String mMeasurementCalendar;
    private String mMeasurementPlace;
    private String mMeasurementTrueSolarTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurement_preview);
        // Pairs with removeListener in onDestroy, so the listener registration lasts only as long
        // as this activity.
        PayListenerUtils.getInstance(MeasurementPreviewActivity.this).addListener(this);
        View inflate = View.inflate(this, R.layout.dialog, null);
        // setCancelable(false) keeps the user from closing the dialog by touch or back while a
        // load or payment is pending; only dismiss calls close it.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(inflate).
                setCancelable(false).create();
        // Default channel until a payment button is tapped.
        payFlag = "ALIPAY";
        Intent intent = getIntent();
        mMeasurementSurname = intent.getStringExtra("MeasurementSurname");
        mMeasurementMaonOrWoman = intent.getStringExtra("MeasurementMaonOrWoman");
        mMeasurementTime = intent.getStringExtra("MeasurementTime");
        mMeasurementCalendar = intent.getStringExtra("MeasurementCalendar");
        mMeasurementPlace = intent.getStringExtra("MeasurementPlace");
        mMeasurementTrueSolarTime = intent.getStringExtra("MeasurementTrueSolarTime");
        // initView must run before the requests start, because their callbacks write to the views
        // it looks up.
        initView();
        mDialog.show();
        // Both requests are enqueued at once and their callbacks may arrive in either order; each
        // writes different views and fields, and each dismisses the dialog when it succeeds.
        getNameMeasurementResult(mMeasurementSurname, mMeasurementMaonOrWoman, mMeasurementTime,
                mMeasurementCalendar, mMeasurementPlace, mMeasurementTrueSolarTime);
        // Loads the price; its success also starts the coupon query.
        getNameMeasurementPackages();
        //登录成功广播
        IntentFilter loginSuccessIntent = new IntentFilter("app.broadcast.loginSuccess");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from inside this app; the
        // matching unregisterReceiver call is in onDestroy.
        ContextCompat.registerReceiver(this, broadcastReceiver, loginSuccessIntent, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    //广播接收者
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Reloads both the analysis and the packages when the extra "loginSuccess" equals "1",
        // reusing the inputs saved in onCreate. Any other value is only logged.
        @Override
        public void onReceive(Context context, Intent intent) {
            String loginSuccess = intent.getExtras().getString("loginSuccess");
            if ("1".equals(loginSuccess)) {
                //登录成功，重新加载数据
                Log.e("MineActivity", "登录成功");

                // The dialog is shown again because both reloads dismiss it when they finish.
                mDialog.show();
                getNameMeasurementResult(mMeasurementSurname, mMeasurementMaonOrWoman,
                        mMeasurementTime, mMeasurementCalendar, mMeasurementPlace, mMeasurementTrueSolarTime);
                getNameMeasurementPackages();
            } else {
                Log.e("MineActivity", "广播接收失败");
            }

        }
    };


    /**
     * Parsed package response. getCoupon reads the first entry's amount again when it refreshes
     * coupons, so that path depends on this having been loaded first.
     */
    private GetNamePackagesBean getNamePackagesBean;

    /**
     * 网络请求，首页套餐参数
     */
    private void getNameMeasurementPackages() {
        // The body carries packType 1 and sysType 6; the capacity hint 2 only sizes the map.
        Map<String, Object> map = new HashMap<>(2);
        map.put("packType", 1);
        map.put("sysType", 6);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        // Every request in this class builds a UTF-8 JSON body and a bearer token header read from
        // SpUtil, and posts them to its own endpoint.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://app-server.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new OkHttpClient is built for each call, with the socket factory and host verifier
        // from SSLSocketClient and 10-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                // host校验
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);

        // enqueue runs the callbacks on an OkHttp worker thread, which is why every view change
        // below goes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.e("onFailure", String.valueOf(e.getMessage()));
                // On failure only the dialog is closed; the price, package id and amt stay unset.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body once. The same text is then parsed twice:
                // first for the code, then by Gson into a bean.
                String string = response.body().string();
                Log.e("onResponse,{}", "获取套餐参数的接口：" + string);
                JSONObject jsonObject;
                String code = null;
                try {
                    jsonObject = new JSONObject(string);
                    // If the body is not JSON or has no "code", the exception is printed and code
                    // stays null, so the "200" check below fails.
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Only code "200" updates the screen.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first package in data is used. For example, an amount of
                            // 3900 goes to fen2yuan for the price label, is stored in amt, and is
                            // sent as "3900" to getCouponList.
                            getNamePackagesBean = new Gson().fromJson(string, GetNamePackagesBean.class);
                            mTvMeasurementPreviewPrice.setText("¥ " + StaticFunctions.fen2yuan(getNamePackagesBean.getData().get(0).getAmt()));
                            mTvMeasurementPreviewName.setText(getNamePackagesBean.getData().get(0).getName());
                            mId = getNamePackagesBean.getData().get(0).getId();
                            amt = getNamePackagesBean.getData().get(0).getAmt();
                            mDialog.dismiss();
                            // The coupon query starts only once the package amount is known,
                            // because coupons are filtered by consumeAmt.
                            getCouponList(getNamePackagesBean.getData().get(0).getAmt() + "");
                        }
                    });
                }

            }
        });
    }

    /**
     * Queries the coupons that can be used for the given amount, then either shows the coupon row
     * with a count or hides it when none qualify.
     */
    private void getCouponList(String amt) {
        // Without a stored token the request is skipped, and the row keeps its layout visibility.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            return;
        }
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        // The filters couponType "3", isUse "0", isValid "1" and consumeAmt are all sent as
        // strings.
        map.put("couponType", "3");
        map.put("isUse", "0");
        map.put("consumeAmt", amt);
        map.put("isValid", "1");
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://app-server.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                // host校验
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);

        // Failure is only logged; the coupon row keeps its current visibility and text.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("我的优惠券", string);
                JSONObject jsonObject;
                String code = null;
                String data = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }



                if ("200".equals(code)) {
                    // Parsed on the worker thread and captured as final for the UI runnable.
                    final CouponBean bean = new Gson().fromJson(string, CouponBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (bean.data != null && bean.data.size() > 0) {
                                // Counts only entries with fulfill == 1, so coupons that are
                                // returned but cannot be used are not offered. For example,
                                // fulfill values 1, 0, 1 give a count of 2 and the text 您有2张优惠券可用.
                                int count = 0;
                                for (int i = 0; i < bean.data.size(); i++) {
                                    if (bean.data.get(i).fulfill == 1) {
                                        count++;
                                    }
                                }
                                if (count == 0) {
                                    rlCoupon.setVisibility(View.GONE);
                                } else {
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    // Stored so onActivityResult can put the same count text back.
                                    CouponNum = count;
                                    tvCouponNum.setText("您有" + count + "张优惠券可用");
                                    // The click handler is set only when at least one coupon
                                    // qualifies; a later refresh sets a new one.
                                    rlCoupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(MeasurementPreviewActivity.this, MyYhqActivity.class);
                                            // Here amt is the String parameter, which shadows the
                                            // int field, so consumeAmt travels as a string.
                                            intent.putExtra("consumeAmt", amt);
                                            intent.putExtra("type", "0");
                                            // Request code 109 is matched in onActivityResult to
                                            // read the chosen coupon.
                                            startActivityForResult(intent, 109);


                                        }
                                    });
                                }
                            } else {
                                rlCoupon.setVisibility(View.GONE);
                            }

                        }
                    });
                } else {
                    // Any code other than "200" hides the coupon row.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rlCoupon.setVisibility(View.GONE);

                        }
                    });
                }

            }
        });
    }

    /**
     * Id of the selected coupon, empty when none; initiatePay adds couponId only when this is not
     * empty.
     */
    String couponId = "";
    /**
     * Discount of the selected coupon, in the same raw unit as amt; 0 means none.
     */
    private int couponLessAmt = 0;

    /**
     * Applies the coupon chosen on the coupon screen. A null id or a zero amount counts as no
     * coupon: the count text is restored and couponId is reset to empty, so the order is placed
     * without one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 109) {
            couponId = data.getStringExtra("couponId");
            couponLessAmt = data.getIntExtra("amt", 0);
            if (couponId == null || couponLessAmt == 0) {
                tvCouponNum.setText("您有" + CouponNum + "张优惠券可用");
                couponId = "";
            } else {
                // The discount is shown divided by 100, and the price is recomputed from the full
                // amt each time, so repeated picks do not stack. For example, amt 3900 and
                // couponLessAmt 500 give "-¥5" and fen2yuan(3400) for the price.
                tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                mTvMeasurementPreviewPrice.setText("¥" + StaticFunctions.fen2yuan(amt - couponLessAmt));
            }

        }
    }


    /**
     * Posts the user's six inputs and fills the preview from the response: a row of name
     * characters, the character analysis, sound and zodiac text, and the subscription id. The
     * server code selects the preview, a message plus finish, a login dialog, or a plain message.
     */
    private void getNameMeasurementResult(String measurementSurname, String measurementMaonOrWoman, String measurementTime, String measurementCalendar, String measurementPlace, String measurementTrueSolarTime) {
        Map<String, Object> map = new HashMap<>(2);
        // The keys follow the server's field names; measurementTrueSolarTime is sent under "ztys".
        map.put("test_name", measurementSurname);
        map.put("gender", measurementMaonOrWoman);
        map.put("birth_date", measurementTime);
        map.put("date_type", measurementCalendar);
        map.put("birth_address", measurementPlace);
        map.put("ztys", measurementTrueSolarTime);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://app-server.example/detectName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                // host校验
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure is only logged.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "首页测名的接口：" + string);
                JSONObject jsonObject;
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Copied into an effectively final local so the UI runnables can capture it; it
                // stays null if parsing failed.
                String finalMessage = message;

                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MeasurementPreviewBean measurementPreviewBean = new Gson().fromJson(string, MeasurementPreviewBean.class);
                            // Cleared first so that a reload after login does not append a second
                            // row of characters.
                            mLl5.removeAllViews();

                            // Adds one TextView per entry of the fullname list, in list order,
                            // with 24sp text and 5px padding and margins on the left and right.
                            for (int i = 0; i < measurementPreviewBean.getData().getFullname().getList().size(); i++) {
                                TextView textView = new TextView(MeasurementPreviewActivity.this);
                                textView.setText(measurementPreviewBean.getData().getFullname().getList().get(i).toString());
                                textView.setTextSize(24);
                                textView.setTextColor(getResources().getColor(R.color.mine_text_color));
                                textView.setPadding(5, 0, 5, 0);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(5, 0, 5, 0);
                                textView.setLayoutParams(layoutParams);
                                mLl5.addView(textView);
                            }
                            // The text has the form word：name_word_after for the first character.
                            mTvMeasuermentFirstNamingAnalysis.setText(measurementPreviewBean.getData().getName().getFirst().getInfo().getWord() + "：" + measurementPreviewBean.getData().getName().getFirst().getInfo().getName_word_after());
                            // The second analysis is shown only when its bihua is non-null;
                            // otherwise that view is hidden.
                            if (measurementPreviewBean.getData().getName().getSecond().getBihua() != null)
                                mTvMeasuermentSecondNamingAnalysis.setText(measurementPreviewBean.getData().getName().getSecond().getInfo().getWord() + "：" + measurementPreviewBean.getData().getName().getSecond().getInfo().getName_word_after());
                            else {
                                mTvMeasuermentSecondNamingAnalysis.setVisibility(View.GONE);
                            }
                            mTvMeasuermentTemperamentAnalysis.setText(measurementPreviewBean.getData().getSounds().getName_explain_sounds());
                            mTvMeasuermentZodiac.setText(measurementPreviewBean.getData().getZodiac().getExplain());
                            // Saved for initiatePay and for the details screen opened after
                            // payment.
                            mSubsId = measurementPreviewBean.getData().getSubs_id();
                            mDialog.dismiss();

                        }
                    });
                } else if ("314".equals(code)||"315".equals(code)) {
                    // Codes "314" and "315" show the server message and close the screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MeasurementPreviewActivity.this, finalMessage, Toast.LENGTH_LONG).show();
                            finish();
                            // This dismiss still runs after finish, because finish only schedules
                            // the close.
                            mDialog.dismiss();
                        }
                    });
                }else if ("1004".equals(code)){
                    // Code "1004" shows a fixed login-expired message and opens
                    // LoginDialogFragment; a later login broadcast reloads this screen through
                    // broadcastReceiver.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MeasurementPreviewActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                            LoginDialogFragment fragment =   new LoginDialogFragment();
                            fragment.show(getSupportFragmentManager(),"view");
                        }
                    });
                } else {
                    // Any other code shows the server message and keeps the screen open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MeasurementPreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }


        });
    }

    /**
     * Looks up the views and wires click handling; called once from onCreate, before any request
     * is sent.
     */
    private void initView() {
        rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        Utils.showKeFuTanchuang(this);
        ImageView ivMeasurementPreviewBack = (ImageView) findViewById(R.id.iv_measurement_preview_back);
        mTvMeasurementPreviewPrice = (TextView) findViewById(R.id.tv_measurement_preview_price);
        DrawableCenterTextView tvMeasurementPreviewWeixin = (DrawableCenterTextView) findViewById(R.id.tv_measurement_preview_weixin);
        DrawableCenterTextView tvMeasurementPreviewZhifubao = (DrawableCenterTextView) findViewById(R.id.tv_measurement_preview_zhifubao);
        mLl5 = (LinearLayout) findViewById(R.id.ll5);
        mTvMeasurementPreviewName = (TextView) findViewById(R.id.tv_measurement_preview_name);
        mTvMeasuermentFirstNamingAnalysis = (TextView) findViewById(R.id.tv_measuerment_first_naming_analysis);
        mTvMeasuermentSecondNamingAnalysis = (TextView) findViewById(R.id.tv_measuerment_second_naming_analysis);
        mTvMeasuermentTemperamentAnalysis = (TextView) findViewById(R.id.tv_measuerment_temperament_analysis);
        mTvMeasuermentZodiac = (TextView) findViewById(R.id.tv_measuerment_zodiac);
        // The "WECHAT" button is hidden when the stored flag "gsqmIsWeixinPay" equals "1"; the
        // "ALIPAY" button always stays.
        if (SpUtil.getInstance().getString("gsqmIsWeixinPay").equals("1")) {
            tvMeasurementPreviewWeixin.setVisibility(View.GONE);
        }
        // All three views are handled by onClick below, keyed by view id.
        ivMeasurementPreviewBack.setOnClickListener(this);
        tvMeasurementPreviewWeixin.setOnClickListener(this);
        tvMeasurementPreviewZhifubao.setOnClickListener(this);
    }

    /**
     * The back arrow follows the same two-step rule as the back key. Each payment button sets
     * payFlag, shows the dialog and places an order for the current package id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_measurement_preview_back:
                // The first tap starts the coupon offer check and records that it ran; a second
                // tap leaves at once.
                if (ischeck == 0) {
                    ischeck = 1;
                    checkCoupon();
                } else {
                    finish();

                }
                break;
            case R.id.tv_measurement_preview_weixin:
                //微信支付
                payFlag = "WECHAT";
                mDialog.show();
                // mId is set by the package response, and the order uses whatever value it holds
                // at the moment of the tap.
                initiatePay(mId, payFlag);
                break;
            case R.id.tv_measurement_preview_zhifubao:
                //支付宝支付
                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay(mId, payFlag);
                break;
            default:
                break;
        }
    }

    /**
     * Creates an order and starts the matching payment. payFlag here is the parameter, which
     * shadows the field; the response branch reads this parameter, so it always matches the tap
     * that created the order.
     */
    private void initiatePay(String measurementId, String payFlag) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("goodsId", measurementId);
        map.put("payChannel", payFlag);
        // orderType 1 and source 4 are fixed for every order placed from this screen.
        map.put("orderType", 1);
        map.put("source", 4);
        map.put("subsId", mSubsId);
        // couponId is added only when one is set; amt is always the full package amount, not the
        // discounted price shown.
        if (!TextUtils.isEmpty(couponId)) {
            map.put("couponId", couponId);
        }
        map.put("amt", amt);
        // The app version code is sent with each order.
        map.put("version", GetPhoneInfoUtils.getVersionCode(this));
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://app-server.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                // host校验
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure closes the dialog and shows a retry message.
                        mDialog.dismiss();
                        Toast.makeText(MeasurementPreviewActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "测名支付订单的接口：" + string);
                JSONObject jsonObject;
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if ("200".equals(code)) {
                    // On code "200" the response is parsed into the bean for the chosen channel.
                    // Only an inner code "SUCCESS" starts payment; any other inner code just
                    // closes the dialog.
                    if (payFlag.equals("WECHAT")) {
                        //微信支付
                        Log.e("HomeNameMeasurementActi", "微信支付");

                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // The order id is saved before paying, so PayOrderResultQuery
                                    // can look it up after the success callback.
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();

                                    String wxAppId = appid;
                                    String partnerId = partnerid;
                                    String wxPrepayId = prepayid;
                                    String wxPackage = packageX;
                                    String wxNonceStr = noncestr;
                                    String wxTimeStamp = timestamp;
                                    String wxSign = sign;
                                    PayUtils.getInstance(MeasurementPreviewActivity.this);
                                    // The seven fields are joined into one string with the
                                    // separators ! @ # $ & * in that order, for example
                                    // "A!P@Q#K$N&T*S", and handed to PayUtils.pay with type 1.
                                    String payinfo = "" + wxAppId + "!" + partnerId + "@" + wxPrepayId +
                                            "#" + wxPackage + "$" + wxNonceStr + "&" + wxTimeStamp +
                                            "*" + wxSign;
                                    PayUtils.pay(1, payinfo);

                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                }
                            });
                        }

                    } else if (payFlag.equals("ALIPAY")) {
                        //支付宝支付
                        Log.e("HomeNameMeasurementActi", "支付宝支付");


                        // The "ALIPAY" branch passes the server's orderInfo unchanged to
                        // PayUtils.pay with type 2, after saving the order id the same way.
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    mOrderId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MeasurementPreviewActivity.this);
                                    PayUtils.pay(2, orderInfo);

                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                }
                            });
                        }
                    }
                } else {
                    // Codes other than "200" show the server message and close the dialog, so the
                    // user can tap again.
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MeasurementPreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }


            }


        });
    }

    /**
     * 支付成功回调
     */
    @Override
    public void onPaySuccess() {
        // Queries the order 4000 ms after the success callback; the dialog stays open until that
        // query settles.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                Log.e("HomeNameMeasurementActi", "两秒钟过后的操作");
                PayOrderResultQuery();
            }
        }, 4000);
    }

    /**
     * 支付失败回调
     */

    @Override
    public void onPayError() {
        // Shows a message and closes the dialog, leaving the user on this screen to try again.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    /**
     * 取消支付回调
     */

    @Override
    public void onPayCancel() {
        // Handled the same way as an error apart from the message text.
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    /**
     * 支付订单查询接口
     */
    private void PayOrderResultQuery() {
        // Asks the server for the state of mOrderId. Only orderState 9 counts as paid; it leads to
        // the details screen, and every other outcome shows a not-found message.
        Log.e("HomeNameMeasurementActi", "发起支付结果验证请求");
        Map<String, Object> map = new HashMap<>(2);
        map.put("id", mOrderId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://app-server.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                // host校验
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(MeasurementPreviewActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "测名的支付结果验证接口：" + string);
                JSONObject jsonObject;
                String code = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // A code other than "200" and a state other than 9 get the same message, and the
                // user stays here.
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(string, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                // Reports "2", "0" and the paid amount through Utils before
                                // leaving.
                                Utils.postToOppo(MeasurementPreviewActivity.this, "2", "0", "" + mPayResultBean.getData().getAmt());
                                Toast.makeText(MeasurementPreviewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                // The details screen gets flag 2, showTanChuang "1", isShow 1, the
                                // subscription id and all six original inputs; this screen then
                                // finishes so back does not return to the unpaid preview.
                                Intent intent = new Intent(MeasurementPreviewActivity.this, MeasurementDetailsActivity.class);
                                intent.putExtra("flag", 2);
                                intent.putExtra("showTanChuang","1");
                                intent.putExtra("measurementSubsId", mSubsId);
                                intent.putExtra("measurementSurname", mMeasurementSurname);
                                intent.putExtra("measurementMaonOrWoman", mMeasurementMaonOrWoman);
                                intent.putExtra("measurementTime", mMeasurementTime);
                                intent.putExtra("measurementCalendar", mMeasurementCalendar);
                                intent.putExtra("measurementPlace", mMeasurementPlace);
                                intent.putExtra("measurementTrueSolarTime", mMeasurementTrueSolarTime);
                                intent.putExtra("isShow", 1);
                                startActivity(intent);
                                MeasurementPreviewActivity.this.finish();
                                mDialog.dismiss();
                            } else {
                                mDialog.dismiss();
                                Toast.makeText(MeasurementPreviewActivity.this, "暂未查询到支付结果", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            Toast.makeText(MeasurementPreviewActivity.this, "暂未查询到支付结果", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }


        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate registered, the pay listener and the login receiver, and dismisses
        // the dialog so it is not left attached to a finished window.
        PayListenerUtils.getInstance(MeasurementPreviewActivity.this).removeListener(this);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, the first press starts checkCoupon and a later press finishes. The
        // method returns false without calling super, so the default key-down handling is skipped
        // for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ischeck == 0) {
                checkCoupon();
                ischeck = 1;
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkCoupon() {

        // Sends the body "{}"; the request carries only the bearer token.
        HashMap<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://app-server.example/api/coupon/isExitsUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                // host校验
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.e("onFailure", String.valueOf(e.getMessage()));
                // A network failure closes the screen, so leaving still works when the check
                // cannot run.
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "优惠券是否被领取：" + string);
                JSONObject jsonObject;
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When data is true, getInfo runs to offer a coupon; false, or a code other than
                // "200", closes the screen.
                if ("200".equals(code)) {
                    Gson gson1 = new Gson();
                    CheckCouponBean checkCouponBean = gson1.fromJson(string, CheckCouponBean.class);
                    if (checkCouponBean.data) {
                        // The screen stays open while the offer loads; because ischeck is already
                        // 1, another back press leaves directly.
                        getInfo();
                    } else {
                        finish();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }

            }
        });
    }

    private void getInfo() {

        // Fetches the coupon to offer and shows it in a dialog; the request body is again "{}".
        HashMap<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://app-server.example/api/coupon/getCancelOrderUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                // host校验
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.e("onFailure", String.valueOf(e.getMessage()));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "优惠券信息：" + string);
                JSONObject jsonObject;
                String code = null;
                String message = null;
                String data = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(code)) {
                    // A JSON null data turns into the text "null" through toString, so both empty
                    // data and null data close the screen.
                    if (TextUtils.isEmpty(data) || "null".equals(data)) {
                        finish();
                    } else {
                        CouponInfoBean bean = new Gson().fromJson(string, CouponInfoBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is skipped if the activity was destroyed while the
                                // request ran, since it cannot be shown on a destroyed activity.
                                if (isDestroyed()) {
                                    return;
                                }
                                // The positive button claims the coupon by its id. The function
                                // and negative callbacks do nothing, which leaves the user on this
                                // screen.
                                CommonDialogUtils.showCoupon(MeasurementPreviewActivity.this, bean.data.name, bean.data.couponType, bean.data.couponFullAmt, bean.data.couponLessAmt, bean.data.desc,
                                        new CommonDialogUtils.OnDialogListener() {
                                            @Override
                                            public void clickPositive() {
                                                getCoupon(bean.data.id);
                                            }

                                            @Override
                                            public void clickFunction(int position) {


                                            }

                                            @Override
                                            public void clickNegative() {

                                            }
                                        });
                            }
                        });
                    }
                } else {
                    // Other codes leave the screen open and show nothing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

            }
        });
    }

    private void getCoupon(String id) {

        // Claims the offered coupon by its id.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("id", id);
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://app-server.example/api/coupon/sendUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                // host校验
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A failure is only logged.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "领取优惠券：" + string);
                JSONObject jsonObject;
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On success the coupon list is reloaded with the first package amount, so the new
                // coupon can appear in the row, and the server message is shown. This reads
                // getNamePackagesBean, which is set only after the package query has returned.
                if ("200".equals(code)) {
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getCouponList(getNamePackagesBean.getData().get(0).getAmt() + "");
                            Toasts.show(MeasurementPreviewActivity.this, finalMessage);
                        }
                    });
                } else {
                    // Other codes produce no visible change.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

            }
        });
    }
}
