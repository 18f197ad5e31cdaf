/*
 * Shows a paid preview of a company-name evaluation and takes payment to unlock the full result.
 * onCreate reads the company and optional legal-person inputs from the Intent, then starts two
 * independent requests: the package query (price, package id, amt, then the coupon count) and the
 * preview query (result views and subs_id). A WECHAT or ALIPAY click creates an order, keeps its
 * order id and calls PayUtils. The PayResultListener callbacks either close the dialog or, 4000 ms
 * later, query the order and open the details screen. Back presses run a one-time coupon offer
 * before closing.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CompanyNamingAdapter;
import com.veldara.company.adapter.LineListAdapter1;
import com.veldara.company.adapter.ProvinceListAdapter1;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.AliPayBean;
import com.veldara.company.bean.CheckCouponBean;
import com.veldara.company.bean.CompanyMeasurementPreviewBean;
import com.veldara.company.bean.CouponBean;
import com.veldara.company.bean.CouponInfoBean;
import com.veldara.company.bean.GetNamePackagesBean;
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
 * 涉及的接口：<br/>
 * 1, 获取公司测名预览的接口<br/>
 * 2, 获取公司测名套餐参数的接口<br/>
 * 3, 公司测名支付订单的接口<br/>
 * 4, 公司测名的支付结果验证接口<br/>
 * 公司测名支付的步骤：<br/>
 * 1，初始化支付记录的界面<br/>
 * 2，获取公司预览接口<br/>
 * 3, 获取公司测名套餐参数的接口<br/>
 * 4, 创建支付订单的接口<br/>
 * 5, 调起微信支付或者支付宝支付<br/>
 * 6, 延时发起支付结果验证请求（4秒）<br/>
 * 7, 支付结果界面的跳转<br/>
 */
public class CompanyMeasurementPreviewActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    /**
     * Non-cancelable waiting dialog shared by every flow. It is shown in onCreate, in the login
     * receiver and on each payment click, and dismissed when the preview, order, payment callback
     * or result query ends, plus once more in onDestroy.
     */
    private AlertDialog mDialog;
    /**
     * 城市
     */
    private String mSelectCompanyCity;
    /**
     * 公司名称
     */
    private String mSelectCompanyName;
    /**
     * 公司的类型
     */
    private int mSelectCompanyType;
    /**
     * 公司的行业
     */
    private String mSelectCompanyIndustry;
    /**
     * 是否添加法人信息
     */
    private int mIsLegalPersonInfor;
    /**
     * 法人的姓名
     */
    private String mSelectLegalPersonName;
    /**
     * 法人的性别
     */
    private int mSelectLegalPersonSex;
    /**
     * 法人的出生日期
     */
    private String mSelectLegalPersonBirthDate;
    /**
     * 阳历阴历
     */
    private int mSelectLegalPersonDateType;
    /**
     * 法人的出生地址
     */
    private String mSelectLegalPersonBirthAddress;
    /**
     * 地域偏移
     */
    private int mSelectLegalPersonZtys;


    /**
     * Back arrow. Its click goes through the same one-time coupon check as the hardware back key.
     */
    private ImageView mIvCompanyNameBack;
    /**
     * Scrolled to the bottom by the locked-content areas and by scroll(), so the payment buttons
     * come into view.
     */
    private ScrollView mScrollview1;
    /**
     * WECHAT payment button. It is hidden when the stored flag "gsqmIsWeixinPay" is "1", which
     * leaves ALIPAY as the only channel.
     */
    private TextView mTvCompanyNameWeixin;
    private TextView mTvCompanyNameZhifubao;
    /**
     * Only shows a toast pointing to the two channel buttons; it never starts a payment itself.
     */
    private TextView mTvCompanyNamePay;
    /**
     * Filled by CompanyNamingAdapter, which receives the whole preview bean.
     */
    private RecyclerView mCompanyNameRecyclerview;
    private TextView mTvCompanyName;
    private TextView mTvCompanyMeasurementFraction;
    private TextView mTvCompanyNaming2;
    private TextView mTvCompanyNaming3;
    private TextView mTvCompanyNaming4;
    private TextView mTvResultPopularAnalysis;
    private TextView mTvCompanyMeasurementLocation;
    private TextView mTvCompanyMeasurementLine;
    private TextView mTvCompanyNamingFullName;
    /**
     * Province list from the preview response. It is hidden together with mView7 and mTv16 when
     * that list is empty.
     */
    private RecyclerView mProvinceListRecyclerview;
    /**
     * Industry list from the preview response. It is hidden together with mView8 and mTv17 when
     * that list is empty.
     */
    private RecyclerView mLineListRecyclerview;
    private View mView7;
    private TextView mTv16;
    private View mView8;
    private TextView mTv17;
    /**
     * 套餐的价格
     */
    private TextView mTvCompanyNamePrice;
    /**
     * 套餐的原价
     */
    private TextView mTvCompanyNameOldPrice;
    /**
     * 套餐的金额（分）
     */
    private int amt;
    /**
     * 微信支付的回调Bean
     */
    private WeiXinPayBean mWeiXinPayBean;
    /**
     * 套餐的id
     */
    private String mCompanyNamePayId;
    /**
     * 支付宝支付的回调Bean
     */
    private AliPayBean mAliPayBean;
    /**
     * 支付成功的订单号
     */
    private String mOrderId;
    /**
     * 公司测名的支付结果的回调
     */
    private PayResultBean mPayResultBean;
    /**
     * 支付的途径：<br/>
     * WECHAT, 微信支付 <br/>
     * ALIPAY, 支付宝支付<br/>
     */
    private String payFlag;
    /**
     * 公司测名的订单id
     */
    private String mCompanyMeasurementSubsId;
    /**
     * Parsed package response, kept so getCoupon can re-read the first package's amt when it
     * refreshes the coupon count. It stays null until the package request succeeds.
     */
    private GetNamePackagesBean getNamePackagesBean;
    /**
     * Hidden together with mIv2 when the stored flag "freeColseFlag" is "1".
     */
    private LinearLayout llyincang;

    FrameLayout layout;
    String codeId;

    /**
     * Coupon row. It is visible only when the coupon query returns at least one entry whose
     * fulfill equals 1.
     */
    private RelativeLayout rlCoupon;
    /**
     * rlBz, rlBz2, rlPp and rlTgl are locked-content areas; a click on any of them scrolls to the
     * payment buttons and shows a toast.
     */
    private RelativeLayout rlBz;
    private RelativeLayout rlBz2;
    private RelativeLayout rlPp;
    private RelativeLayout rlTgl;
    /**
     * Shows either the usable-coupon count or, after a coupon is chosen, the discount as a
     * negative yuan amount.
     */
    private TextView tvCouponNum;
    private TextView tvPoint1;
    private TextView tvPoint2;
    /**
     * Back-press state: 0 means the coupon check has not run yet, 1 means the next back press or
     * back-arrow click finishes the activity directly.
     */
    private int ischeck = 0;
    private LinearLayout mIv2;
    /**
     * Hidden when mIsLegalPersonInfor is 1, which is also the default when the extra is absent.
     */
    private LinearLayout mLl14;

    /**
     * Builds the screen from the Intent extras, applies visibility flags from SpUtil, starts the
     * package and preview requests, and registers the login receiver. Integer extras default to 1
     * when absent, so a missing "isLegalPersonInfor" means no legal-person data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_measurement_preview);
        // Registers this activity for payment callbacks before any payment can start. onDestroy
        // removes it with the same PayListenerUtils instance call.
        PayListenerUtils.getInstance(this).addListener(this);
        //初始化弹窗
        View dialogView = View.inflate(this, R.layout.dialog, null);
        //自定义Dialog属性（加载样式、是否可以按返回键回退Dilaog、点击dialog的时候，是否可以关闭dialog）
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(dialogView).setCancelable(false).create();
        //设置获取的资料
        Intent intent = getIntent();
        //城市
        mSelectCompanyCity = intent.getStringExtra("selectCompanyCity");
        //公司名
        mSelectCompanyName = intent.getStringExtra("selectCompanyName");
        //公司类型
        mSelectCompanyType = intent.getIntExtra("selectCompanyType", 1);
        //行业
        mSelectCompanyIndustry = intent.getStringExtra("selectCompanyIndustry");
        //是否添加法人信息
        mIsLegalPersonInfor = intent.getIntExtra("isLegalPersonInfor", 1);
        //法人姓名
        mSelectLegalPersonName = intent.getStringExtra("selectLegalPersonName");
        //性别
        mSelectLegalPersonSex = intent.getIntExtra("selectLegalPersonSex", 1);
        //出生日期
        mSelectLegalPersonBirthDate = intent.getStringExtra("selectLegalPersonBirthDate");
        //日期阴阳类型
        mSelectLegalPersonDateType = intent.getIntExtra("selectLegalPersonDateType", 1);
        //地址
        mSelectLegalPersonBirthAddress = intent.getStringExtra("selectLegalPersonBirthAddress");
        //地域
        mSelectLegalPersonZtys = intent.getIntExtra("selectLegalPersonZtys", 1);
        Log.e("CompanyMeasurementPre", "出生时间：" + mSelectLegalPersonBirthDate);
        codeId = "948047187";
        // Shown before the requests go out. Only the preview response or failure closes it; the
        // package response leaves it alone.
        mDialog.show();
        //初始化支付宝支付为默认
        payFlag = "ALIPAY";

        // Must run before the visibility checks below and before any network callback, since all
        // of them touch the view fields bound here.
        initView();
        //添加隐藏的条件
        if (SpUtil.getInstance().getString("gsqmIsWeixinPay").equals("1")) {
            // SpUtil returns a String here and equals is called on it directly, so the stored
            // value decides visibility: exactly "1" hides the WECHAT button.
            mTvCompanyNameWeixin.setVisibility(View.GONE);
        }
        // Value 1 means no legal-person data; getCompanyNamePreview sends those fields only for
        // value 2.
        if (mIsLegalPersonInfor == 1) {
            mLl14.setVisibility(View.GONE);
        }


        // The flag "freeColseFlag" equal to "1" hides both mIv2 and llyincang.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mIv2.setVisibility(View.GONE);
            llyincang.setVisibility(View.GONE);
        } else {
            if (SpUtil.getInstance().getString("praiseBtnFlag").equals("1")) {

            }
        }
        //获取测名的套餐参数
        getCompanyNamePackages();
        //获取测名的预览
        getCompanyNamePreview();

        //注册广播--监听登录动态
        IntentFilter intentFilter = new IntentFilter("app.broadcast.loginSuccess");
        //动态注册BroadcastReceiver
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Receives the in-app login broadcast. On a "1" extra it shows the dialog again and repeats
     * only the preview request; the package and coupon data are not fetched again. It is
     * registered with RECEIVER_NOT_EXPORTED in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the extra from the broadcast's extras bundle.
            String loginSuccess = intent.getExtras().getString("loginSuccess");
            if ("1".equals(loginSuccess)) {
                Log.e("MineActivity", "登录成功");
                mDialog.show();
                //获取测名的预览
                getCompanyNamePreview();

            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };

    /**
     * 获取测名的套餐参数<br/>
     * 1，新建一个Map<br/>
     * 2，往Map中添加相应的键值对<br/>
     * 3，把Map转成json字符串<br/>
     * 4，把json字符串封装到RequestBody里面<br/>
     * 5，把RequestBody封装到Request里面<br/>
     * 6， 新建一个OkHttpClient 对象<br/>
     * 7， 新建一个Call对象，参数就是Request请求对象<br/>
     * 8， 最后用call调用请求，放进队列中<br/>
     * 9， 成功在onResponse中拿到数据，注意是onResponse非UI线程，如有需要处理UI的请求，需要調用runOnUiThread方法<br/>
     */
    private void getCompanyNamePackages() {
        // The request body is exactly {"packType":3,"sysType":6}. The 2 passed to HashMap only
        // sets the starting capacity and does not limit the map.
        Map<String, Object> map = new HashMap<>(2);
        map.put("packType", 3);//商品类型：1：字号套餐；2：行业套餐；3，公司测名套餐
        map.put("sysType", 6);//App：6
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        // Uses the OkHttp 3 RequestBody.create(MediaType, String) form; the content-type header
        // below repeats the same value.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The Authorization value is "Bearer " plus the stored token, so an empty token sends the
        // prefix alone. Every request in this activity builds its header this way.
        Request request = new Request
                .Builder()
                .url("https://service.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // Each request in this activity builds a new client with 10-second connect, read and write
        // timeouts, plus the socket factory and hostname verifier supplied by SSLSocketClient.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once. onFailure and onResponse run on an OkHttp worker thread, which
        // is why every view change below goes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged. The price views stay empty, and amt and
                // mCompanyNamePayId keep their defaults, 0 and null, which initiatePay would then
                // send.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //要操作UI的，需要使用runOnUiThread
                //把UI相关的方法放在里面
                final String responseBody = response.body().string();
                Log.e("onResponse,{}", "公司测名获取套餐参数的接口：" + responseBody);
                String code = null;
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // A JSONException, from bad JSON or a missing "code", leaves code null. The
                    // "200" check below then fails, and this request does nothing further.
                    code = object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Comparing against the string "200" works whether the server sends code as a
                // number or a string, because toString is applied first.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getNamePackagesBean = new Gson().fromJson(responseBody, GetNamePackagesBean.class);
                            // Only the first package in the data list is used. Its amt, in fen,
                            // becomes the amount sent with the order and the consumeAmt sent with
                            // the coupon query.
                            amt = getNamePackagesBean.getData().get(0).getAmt();
                            //设置套餐的价格
                            mTvCompanyNamePrice.setText(StaticFunctions.fen2yuan(getNamePackagesBean.getData().get(0).getAmt()));
                            /**
                             * 套餐的id
                             */
                            mCompanyNamePayId = getNamePackagesBean.getData().get(0).getId();
                            //设置套餐的原价
                            mTvCompanyNameOldPrice.setText("原价：¥" + StaticFunctions.fen2yuan(getNamePackagesBean.getData().get(0).getOriPrice()) + "元");
                            // setFlags replaces the whole paint flag set with
                            // STRIKE_THRU_TEXT_FLAG, so the original price is drawn struck
                            // through.
                            mTvCompanyNameOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // The coupon query runs only for a logged-in user. The amt goes in as
                            // a decimal string, for example 3800 becomes "3800".
                            if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                                getCouponList(getNamePackagesBean.getData().get(0).getAmt() + "");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Queries the user's coupons for this purchase amount, counts the usable ones and sets up the
     * coupon row. It is called after the package loads and again from getCoupon after a coupon is
     * claimed, which is why the token guard is repeated here.
     */
    private void getCouponList(final String amt) {
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token")))
            return;

        // All four values are sent as strings: type "3", unused ("0"), still valid ("1"), and the
        // purchase amount in consumeAmt.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        /**
         * 优惠券类型:1.字号套餐优惠 2.行业套餐优惠 3. 公司测名套餐优惠
         */
        map.put("couponType", "3");
        /**
         * 是否使用  0 没有使用 1使用
         */
        map.put("isUse", "0");
        /**
         * 使用优惠券 金额
         */
        map.put("consumeAmt", amt);
        /**
         * 优惠券是否在有效期内  0 已过期 1 有效
         */
        map.put("isValid", "1");
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request
                .Builder()
                .url("https://service.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //要操作UI的，需要使用runOnUiThread
                //把UI相关的方法放在里面
                final String responseBody = response.body().string();
                Log.e("我的优惠券", responseBody);
                String code = null;
                String data = null;
                try {
                    JSONObject object = new JSONObject(responseBody);
                    code = object.get("code").toString();
                    data = object.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The bean is parsed on the worker thread. Only the view updates move to the UI
                // thread.
                if ("200".equals(code)) {
                    final CouponBean bean = new Gson().fromJson(responseBody, CouponBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty data list hides the row.
                            if ((bean.data != null && bean.data.size() > 0)) {
                                int num = 0;
                                // Only coupons whose fulfill equals 1 are counted. For example,
                                // three coupons with fulfill 1, 0 and 1 give num 2 and the text
                                // "您有2张优惠券可用".
                                for (int i = 0; i < bean.data.size(); i++) {
                                    if (bean.data.get(i).fulfill == 1)
                                        num++;
                                }
                                // Coupons exist but none qualify for this amount, so the row is
                                // hidden, just like having no coupons.
                                if (num == 0) {
                                    rlCoupon.setVisibility(View.GONE);
                                    return;
                                }
                                rlCoupon.setVisibility(View.VISIBLE);
                                // Kept so onActivityResult can restore the count text when the
                                // user returns without picking a coupon.
                                CouponNum = num;
                                tvCouponNum.setText("您有" + num + "张优惠券可用");
                                // Each refresh sets a new listener. It passes the amount string
                                // captured in the final parameter, with type "0", and waits for
                                // request code 109, which onActivityResult handles.
                                rlCoupon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(CompanyMeasurementPreviewActivity.this, MyYhqActivity.class);
                                        intent.putExtra("consumeAmt", amt);
                                        intent.putExtra("type", "0");
                                        startActivityForResult(intent, 109);
                                    }
                                });
                            } else {
                                rlCoupon.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Any non-200 code, including a body that failed to parse, hides the coupon
                    // row.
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
     * The last usable-coupon count shown, restored into tvCouponNum when no coupon is chosen.
     */
    private int CouponNum = 0;
    /**
     * The chosen coupon id. The empty string means none, and initiatePay adds couponId to the
     * order only when this is non-empty.
     */
    String couponId = "";
    /**
     * The chosen coupon's discount in fen. It is used only for the label; initiatePay still sends
     * the package amt.
     */
    private int couponLessAmt = 0;

    /**
     * Handles the result of the coupon picker opened with request code 109. resultCode is not
     * checked; the returned "couponId" and "amt" extras alone decide what happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 109) {
            couponId = data.getStringExtra("couponId");
            couponLessAmt = data.getIntExtra("amt", 0);
            // A null id or a zero amount counts as no selection. The count text comes back and
            // couponId is reset to "" so the next order carries no coupon.
            if (couponId == null || couponLessAmt == 0) {
                tvCouponNum.setText("您有" + CouponNum + "张优惠券可用");
                couponId = "";
            } else {
                // Fen are converted to yuan by dividing by 100. For example, 500 shows "-¥5" and
                // 250 shows "-¥2.5". Dividing by 100 always terminates, so BigDecimal.divide
                // without a rounding mode cannot throw here.
                tvCouponNum.setText("-¥" + (new BigDecimal((couponLessAmt)).divide(BigDecimal.valueOf(100))));
            }
        }
    }

    /**
     * 获取测名的预览<br/>
     * 1，新建一个Map<br/>
     * 2，往Map中添加相应的键值对<br/>
     * 3，把Map转成json字符串<br/>
     * 4，把json字符串封装到RequestBody里面<br/>
     * 5，把RequestBody封装到Request里面<br/>
     * 6， 新建一个OkHttpClient 对象<br/>
     * 7， 新建一个Call对象，参数就是Request请求对象<br/>
     * 8， 最后用call调用请求，放进队列中<br/>
     * 9， 成功在onResponse中拿到数据，注意是onResponse非UI线程，如有需要处理UI的请求，需要調用runOnUiThread方法<br/>
     */
    private void getCompanyNamePreview() {
        // Builds the preview body from the Intent values. The legal-person keys are added only
        // when mIsLegalPersonInfor is 2, and is_leap is always 0.
        Map<String, Object> map = new HashMap<>(2);
        //1，公司名称
        map.put("company_name", mSelectCompanyName);
        //2，公司地址
        map.put("company_location", mSelectCompanyCity);
        //3，经营范围
        map.put("company_line", mSelectCompanyIndustry);
        //4，公司类型
        map.put("company_type", mSelectCompanyType);
        //判断是否填写法人信息
        if (mIsLegalPersonInfor == 2) {
            //法人信息的姓名
            map.put("boss_name", mSelectLegalPersonName);
            //法人信息的性别
            map.put("sex", mSelectLegalPersonSex);
            //法人信息的出生日期
            map.put("birth_date", mSelectLegalPersonBirthDate);
            //法人信息的日期的类型  （阳历/阴历）
            map.put("date_type", mSelectLegalPersonDateType);
            //法人信息的日期是否为闰年  （是/否）
            map.put("is_leap", 0);
            //法人信息的出生的经度
            map.put("ztys", mSelectLegalPersonZtys);
            //籍贯
            map.put("birth_address", mSelectLegalPersonBirthAddress);
        }
        // Gson turns the map into the JSON body; the Integer values go out as numbers and the
        // strings as strings.
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request
                .Builder()
                .url("https://service.example/api/company/getCompanyNamePreview")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure closes the dialog and shows a generic network-error toast. The
                // preview stays empty and mCompanyMeasurementSubsId stays unset.
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(CompanyMeasurementPreviewActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //要操作UI的，需要使用runOnUiThread
                //把UI相关的方法放在里面
                final String responseBody = response.body().string();
                Log.e("onResponse,{}", "获取公司测名预览的接口：" + responseBody);
                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // code is assigned before message is read, so a body with "code" but no
                    // "message" still reaches the branch below with a real code.
                    code = object.get("code").toString();
                    message = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String finalMessage = message;
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsed inside the UI runnable; all fields below come from
                            // bean.getData().
                            final CompanyMeasurementPreviewBean bean = new Gson().fromJson(responseBody, CompanyMeasurementPreviewBean.class);
                            mTvCompanyName.setText(bean.getData().getCompany_name());
                            mTvCompanyMeasurementFraction.setText(bean.getData().getAuspicious_score() + "");
                            //把订单的算号的id保存起来
                            mCompanyMeasurementSubsId = bean.getData().getSubs_id();
                            // The full name is the company name followed by the company_type text
                            // from the server.
                            mTvCompanyNamingFullName.setText(bean.getData().getCompany_name() + bean.getData().getCompany_type());
                            mTvCompanyNaming2.setText(bean.getData().getCompany_name());
                            mTvCompanyNaming3.setText(bean.getData().getCompany_name());
                            mTvCompanyNaming4.setText(bean.getData().getCompany_name());
                            mTvResultPopularAnalysis.setText(bean.getData().getPopular_analysis());
                            // An empty province list hides its divider, its heading and the list
                            // itself, so no empty section shows.
                            if (bean.getData().getProvince_list().size() == 0) {
                                //先隐藏布局就不会为空了
                                mView7.setVisibility(View.GONE);
                                mTv16.setVisibility(View.GONE);
                                mProvinceListRecyclerview.setVisibility(View.GONE);
                            } else {
                                //设置相关省份列表
                                mProvinceListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyMeasurementPreviewActivity.this, LinearLayoutManager.VERTICAL, false));
                                ProvinceListAdapter1 provinceListAdapter1 = new ProvinceListAdapter1(CompanyMeasurementPreviewActivity.this, bean.getData().getProvince_list());
                                mProvinceListRecyclerview.setAdapter(provinceListAdapter1);
                            }
                            // An empty industry list hides its divider, heading and list, in the
                            // same way as the province section.
                            if (bean.getData().getLine_list().size() == 0) {
                                mView8.setVisibility(View.GONE);
                                mTv17.setVisibility(View.GONE);
                                mLineListRecyclerview.setVisibility(View.GONE);
                            } else {
                                //设置相关行业列表
                                mLineListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyMeasurementPreviewActivity.this, LinearLayoutManager.VERTICAL, false));
                                LineListAdapter1 lineListAdapter1 = new LineListAdapter1(CompanyMeasurementPreviewActivity.this, bean.getData().getLine_list());
                                mLineListRecyclerview.setAdapter(lineListAdapter1);
                            }
                            //设置公司的成员名称
                            mCompanyNameRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyMeasurementPreviewActivity.this, LinearLayoutManager.VERTICAL, false));
                            // This adapter gets the whole bean rather than one list.
                            CompanyNamingAdapter companyNamingAdapter = new CompanyNamingAdapter(CompanyMeasurementPreviewActivity.this, bean);
                            mCompanyNameRecyclerview.setAdapter(companyNamingAdapter);
                            mTvCompanyMeasurementLocation.setText("注册地：" + bean.getData().getCompany_location());
                            mTvCompanyMeasurementLine.setText("所选行业：" + bean.getData().getCompany_line());
                            //消失提示框
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Any non-200 result, including a body that failed to parse, shows the server
                    // message, closes the dialog and opens LoginDialogFragment. A successful login
                    // then broadcasts, and the receiver repeats this request.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyMeasurementPreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                            loginDialogFragment.show(getSupportFragmentManager(), "view");
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds every view field and click listener. It runs once from onCreate, before any request is
     * sent.
     */
    private void initView() {
        rlCoupon = findViewById(R.id.rlCoupon);
        tvCouponNum = findViewById(R.id.tvCouponNum);
        tvPoint1 = findViewById((R.id.tvPoint1));
        tvPoint2 = findViewById((R.id.tvPoint2));
        rlTgl = findViewById((R.id.rlTgl));
        rlBz2 = findViewById((R.id.rlBz2));
        layout = findViewById(R.id.banner_container);
        rlBz = findViewById(R.id.rlBz);
        rlPp = findViewById(R.id.rlPp);
        rlPp.setOnClickListener(this);
        rlBz2.setOnClickListener(this);
        rlBz.setOnClickListener(this);
        rlTgl.setOnClickListener(this);
        // Called once with this activity while the views are being bound.
        Utils.showKeFuTanchuang(this);
        mIvCompanyNameBack = (ImageView) findViewById(R.id.iv_company_name_back);
        mTvCompanyNamePrice = (TextView) findViewById(R.id.tv_company_name_price);
        llyincang = (LinearLayout) findViewById(R.id.llyincang);
        mTvCompanyNameOldPrice = (TextView) findViewById(R.id.tv_company_name_old_price);
        mTvCompanyNameWeixin = (TextView) findViewById(R.id.tv_company_name_weixin);
        mTvCompanyNameZhifubao = (TextView) findViewById(R.id.tv_company_name_zhifubao);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mCompanyNameRecyclerview = (RecyclerView) findViewById(R.id.company_name_recyclerview);
        mTvCompanyNamePay = (TextView) findViewById(R.id.tv_company_name_pay);
        mScrollview1 = (ScrollView) findViewById(R.id.scrollview1);
        mTvCompanyNamingFullName = (TextView) findViewById(R.id.tv_company_naming_full_name);
        mTvCompanyNaming2 = (TextView) findViewById(R.id.tv_company_naming2);
        mTvCompanyNaming3 = (TextView) findViewById(R.id.tv_company_naming3);
        mTvCompanyNaming4 = (TextView) findViewById(R.id.tv_company_naming4);
        mTvResultPopularAnalysis = (TextView) findViewById(R.id.tv_result_popular_analysis);
        mProvinceListRecyclerview = (RecyclerView) findViewById(R.id.province_list_recyclerview);
        mLineListRecyclerview = (RecyclerView) findViewById(R.id.line_list_recyclerview);
        mView7 = (View) findViewById(R.id.view7);
        mTv16 = (TextView) findViewById(R.id.tv16);
        mView8 = (View) findViewById(R.id.view8);
        mTv17 = (TextView) findViewById(R.id.tv17);
        mTvCompanyMeasurementFraction = (TextView) findViewById(R.id.tv_company_measurement_fraction);
        mIv2 = (LinearLayout) findViewById(R.id.iv2);
        mTvCompanyMeasurementLocation = (TextView) findViewById(R.id.tv_company_measurement_location);
        mTvCompanyMeasurementLine = (TextView) findViewById(R.id.tv_company_measurement_line);
        mLl14 = (LinearLayout) findViewById(R.id.ll14);
        // These four text views are kept only as locals because their clicks just open other
        // activities in onClick.
        TextView tv_company_name2 = (TextView) findViewById(R.id.tv_company_name2);
        TextView tv_company_measurement_master_name = (TextView) findViewById(R.id.tv_company_measurement_master_name);
        TextView tv_company_measurement_name = (TextView) findViewById(R.id.tv_company_measurement_name);
        TextView tv_company_measurement_name_measurement = (TextView) findViewById(R.id.tv_company_measurement_name_measurement);
        tv_company_name2.setOnClickListener(this);
        tv_company_measurement_master_name.setOnClickListener(this);
        tv_company_measurement_name.setOnClickListener(this);
        tv_company_measurement_name_measurement.setOnClickListener(this);
        mIvCompanyNameBack.setOnClickListener(this);
        mTvCompanyNameWeixin.setOnClickListener(this);
        mTvCompanyNameZhifubao.setOnClickListener(this);
        mTvCompanyNamePay.setOnClickListener(this);
    }

    /**
     * Routes clicks. The back arrow works like the back key, the two channel buttons start a
     * payment, four text views open other screens, and the four locked areas scroll to the payment
     * buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_name_back:
                // The first back arrow click starts the coupon offer; checkCoupon itself finishes
                // the screen on most of its paths. After that, a click finishes directly.
                if (ischeck == 0) {
                    ischeck = 1;
                    checkCoupon();
                } else {
                    finish();
                }
                break;
            // The general pay button only prompts the user; payment starts from the channel
            // buttons.
            case R.id.tv_company_name_pay:
                Toast.makeText(this, "请点击微信或者支付宝进行付费解锁", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_company_name_weixin:
                //微信支付
                payFlag = "WECHAT";
                mDialog.show();
                //发起支付的请求
                initiatePay(mCompanyNamePayId, payFlag);
                break;
            case R.id.tv_company_name_zhifubao:
                //支付宝支付
                payFlag = "ALIPAY";
                mDialog.show();
                //发起支付的请求
                initiatePay(mCompanyNamePayId, payFlag);
                break;
            case R.id.tv_company_name2:
                startActivity(new Intent(CompanyMeasurementPreviewActivity.this, CompanyNameActivity.class));
                break;
            case R.id.tv_company_measurement_master_name:
                startActivity(new Intent(CompanyMeasurementPreviewActivity.this, MasterCompanyNameActivity.class));
                break;
            case R.id.tv_company_measurement_name:
                startActivity(new Intent(CompanyMeasurementPreviewActivity.this, NameActivity.class));
                break;
            case R.id.tv_company_measurement_name_measurement:
                startActivity(new Intent(CompanyMeasurementPreviewActivity.this, MeasurementActivity.class));
                break;
            // The four locked-content areas share this behaviour: jump to the bottom of the scroll
            // view and prompt for payment.
            case R.id.rlBz:
                mScrollview1.fullScroll(ScrollView.FOCUS_DOWN);
                Toast.makeText(CompanyMeasurementPreviewActivity.this, "请点击微信或者支付宝进行付费解锁", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlBz2:
                mScrollview1.fullScroll(ScrollView.FOCUS_DOWN);
                Toast.makeText(CompanyMeasurementPreviewActivity.this, "请点击微信或者支付宝进行付费解锁", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlPp:
                mScrollview1.fullScroll(ScrollView.FOCUS_DOWN);
                Toast.makeText(CompanyMeasurementPreviewActivity.this, "请点击微信或者支付宝进行付费解锁", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlTgl:
                mScrollview1.fullScroll(ScrollView.FOCUS_DOWN);
                Toast.makeText(CompanyMeasurementPreviewActivity.this, "请点击微信或者支付宝进行付费解锁", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
    /**
     * Same scroll-and-toast as the locked-area cases, exposed as a public method.
     */
    public void scroll(){
        mScrollview1.fullScroll(ScrollView.FOCUS_DOWN);
        Toast.makeText(CompanyMeasurementPreviewActivity.this, "请点击微信或者支付宝进行付费解锁", Toast.LENGTH_SHORT).show();
    }

    /**
     * 公司测名支付<br/>
     * 1，新建一个Map<br/>
     * 2，往Map中添加相应的键值对<br/>
     * 3，把Map转成json字符串<br/>
     * 4，把json字符串封装到RequestBody里面<br/>
     * 5，把RequestBody封装到Request里面<br/>
     * 6， 新建一个OkHttpClient 对象<br/>
     * 7， 新建一个Call对象，参数就是Request请求对象<br/>
     * 8， 最后用call调用请求，放进队列中<br/>
     * 9， 成功在onResponse中拿到数据，注意是onResponse非UI线程，如有需要处理UI的请求，需要調用runOnUiThread方法<br/>
     */
    private void initiatePay(String goodsId, final String payFlag) {
        // Creates the payment order. It sends the package id, the channel, orderType 1, source 4,
        // the coupon id if chosen, the package amt, the preview's subsId and the app version code.
        Map<String, Object> map = new HashMap<>(2);
        map.put("goodsId", goodsId);
        map.put("payChannel", payFlag);
        map.put("orderType", 1);//订单类型 1，测名 2， 充值 3，扣款
        map.put("source", 4);//订单来源
        // The coupon is added only when onActivityResult left a non-empty id.
        if (!TextUtils.isEmpty(couponId))
            map.put("couponId", couponId);
        // This is the full package price in fen; the coupon discount is not subtracted here. It is
        // 0 if the package response has not arrived.
        map.put("amt", amt);
        //新增的subsId
        map.put("subsId", mCompanyMeasurementSubsId);
        //添加版本号
        map.put("version", GetPhoneInfoUtils.getVersionCode(this));
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request
                .Builder()
                .url("https://service.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        // A network failure closes the dialog and shows the network-error toast; no order id is
        // kept.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(CompanyMeasurementPreviewActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //要操作UI的，需要使用runOnUiThread
                //把UI相关的方法放在里面
                final String responseBody = response.body().string();
                Log.e("onResponse,{}", "公司测名支付订单的接口：" + responseBody);

                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(responseBody);
                    code = object.get("code").toString();
                    message = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On "200" the body is parsed with the bean type that matches the channel; the
                // payFlag parameter is final so this callback can read it.
                if ("200".equals(code)) {
                    if (payFlag.equals("WECHAT")) {
                        //微信支付的订单
                        Log.e("CompanyMeasurementPre", "微信支付");
                        // Kept in a field so the UI runnable below can read the parsed data.
                        mWeiXinPayBean = new Gson().fromJson(responseBody, WeiXinPayBean.class);
                        // The inner data code must be "SUCCESS". Any other value only closes the
                        // dialog, with no message shown.
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the seven fields of the WECHAT payment request.
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String aPackage = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    //保存订单号
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();
                                    //调起微信支付
                                    PayUtils.getInstance(CompanyMeasurementPreviewActivity.this);
                                    // PayUtils type 1 receives the seven fields in this fixed
                                    // order, joined by ! @ # $ & *. For example, appid "a" and
                                    // partnerid "p" begin the string as "a!p@". The order id is
                                    // stored first because PayOrderResultQuery reads mOrderId
                                    // later.
                                    String weixinStr = appid + "!" + partnerid + "@" + prepayid + "#" + aPackage + "$" + noncestr + "&" + timestamp + "*" + sign;
                                    PayUtils.pay(1, weixinStr);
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
                        //支付宝支付的订单
                        Log.e("CompanyMeasurementPre", "支付宝支付");
                        // The ALIPAY order is parsed the same way; only the inner "SUCCESS" code
                        // lets the payment start.
                        mAliPayBean = new Gson().fromJson(responseBody, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //订单信息
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    //保存订单号
                                    mOrderId = mAliPayBean.getData().getOrderId();
                                    //调起支付宝支付
                                    PayUtils.getInstance(CompanyMeasurementPreviewActivity.this);
                                    // Type 2 passes the server's orderInfo string to PayUtils
                                    // unchanged. The order id was saved just before. The dialog
                                    // stays up until a PayResultListener callback.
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
                    //提示消息
                    final String finalMessage = message;
                    // A non-200 order response shows the server message and closes the dialog;
                    // message is null if parsing failed before it was read.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyMeasurementPreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reached after the payment step reports success. The order check waits 4000 ms, with the
     * dialog still showing, before PayOrderResultQuery runs once.
     */
    @Override
    public void onPaySuccess() {
        //延时发起支付结果的验证（提高支付结果验证的准确率）（4秒）
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("CompanyMeasurementPre", "两秒钟过后的操作");
                //发起支付结果验证的请求
                PayOrderResultQuery();
            }
        }, 4000);
    }

    /**
     * A payment error shows a message through PayUtils and closes the dialog; the order is not
     * queried.
     */
    @Override
    public void onPayError() {
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    /**
     * A cancelled payment is handled like an error, with its own message, and no result query
     * runs.
     */
    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    /**
     * 公司测名的支付结果验证<br/>
     * 1，新建一个Map<br/>
     * 2，往Map中添加相应的键值对<br/>
     * 3，把Map转成json字符串<br/>
     * 4，把json字符串封装到RequestBody里面<br/>
     * 5，把RequestBody封装到Request里面<br/>
     * 6， 新建一个OkHttpClient 对象<br/>
     * 7， 新建一个Call对象，参数就是Request请求对象<br/>
     * 8， 最后用call调用请求，放进队列中<br/>
     * 9， 成功在onResponse中拿到数据，注意是onResponse非UI线程，如有需要处理UI的请求，需要調用runOnUiThread方法<br/>
     */
    private void PayOrderResultQuery() {
        // Asks the server for the state of the order saved in mOrderId. It runs once per
        // successful payment callback and has no retry; a pending result leaves the user on this
        // screen with a toast.
        Log.e("CompanyMeasurementPre", "发起支付结果验证请求");
        // The body is {"id": mOrderId}.
        Map<String, Object> map = new HashMap<>(2);
        //订单的id
        map.put("id", mOrderId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request
                .Builder()
                .url("https://service.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // A network failure closes the dialog and shows the network-error toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(CompanyMeasurementPreviewActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //要操作UI的，需要使用runOnUiThread
                //把UI相关的方法放在里面
                final String responseBody = response.body().string();
                Log.e("onResponse,{}", "公司测名的支付结果验证接口：" + responseBody);
                String code = null;
                try {
                    JSONObject object = new JSONObject(responseBody);
                    code = object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A "200" only means the query worked. The parsed orderState must also be 9 for
                // the payment to count as complete.
                if ("200".equals(code)) {
                    //支付完成
                    mPayResultBean = new Gson().fromJson(responseBody, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only state 9 opens the details screen. Any other state closes the
                            // dialog and reports that no result was found yet.
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                //支付成功
                                Utils.postToOppo(CompanyMeasurementPreviewActivity.this,"2","0",mPayResultBean.getData().getAmt()+"");
                                Toast.makeText(CompanyMeasurementPreviewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                // The details screen gets the preview's subs_id plus
                                // showTangChuang "1", companyNamingFlag 1 and isShow 1, which it
                                // uses to know where it was opened from.
                                Intent intent = new Intent(CompanyMeasurementPreviewActivity.this, CompanyMeasurementDetailsActivity.class);
                                //添加订单id
                                intent.putExtra("companyMeasurementSubsId", mCompanyMeasurementSubsId);
                                //添加是否显示弹窗
                                intent.putExtra("showTangChuang", "1");
                                //这些传到详情里，主要是为了用来区分从哪里跳到详情页
                                intent.putExtra("companyNamingFlag", 1);
                                intent.putExtra("isShow", 1);
                                startActivity(intent);
                                // finish does not stop this runnable, so the dismiss below still
                                // runs; onDestroy dismisses the dialog again.
                                finish();
                                //消失提示框
                                mDialog.dismiss();
                            } else {
                                mDialog.dismiss();
                                Toast.makeText(CompanyMeasurementPreviewActivity.this, "暂未查询到支付结果", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Any non-200 query result is reported the same way as an unpaid order.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            Toast.makeText(CompanyMeasurementPreviewActivity.this, "暂未查询到支付结果", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Intercepts only the back key. The first press runs the coupon check, a later press finishes,
     * and returning false skips super for back. Every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ischeck == 0) {
                checkCoupon();
                ischeck = 1;
            } else finish();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 请求后台无人提醒功能，根据判断返回是否给优惠券
     */
    private void checkCoupon() {
        // Asks the server whether a universal coupon can be offered. The body is an empty JSON
        // object. true leads to getInfo, while false, a non-200 code or a network failure finishes
        // the activity.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();

        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request
                .Builder()
                .url("https://service.example/api/coupon/isExitsUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // A network failure closes the screen, so a failed check never blocks leaving.
                finish();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //要操作UI的，需要使用runOnUiThread
                //把UI相关的方法放在里面
                final String responseBody = response.body().string();
                Log.e("onResponse,{}", "优惠券是否被领取：" + responseBody);
                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(responseBody);
                    code = object.get("code").toString();
                    message = object.get("message").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if ("200".equals(code)) {
                    //根据是否领取了优惠券返回true和false
                    CheckCouponBean bean = new Gson().fromJson(responseBody, CheckCouponBean.class);
                    // The boolean data field decides the path; getInfo is called on the worker
                    // thread and only enqueues another request.
                    if (bean.data){
                        //跳转到优惠券弹窗界面
                        getInfo();
                    }else{
                        finish();
                    }
                } else {
                    // Any non-200 code, including a parse failure, also finishes the activity.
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

    /**
     * 根据类型查询无人提醒优惠券
     */
    private void getInfo() {
        // Fetches the coupon to offer, again with an empty JSON body. A success with data shows a
        // coupon dialog. A success with no data finishes the activity. A failure or other code
        // only logs, and the user stays on the screen with ischeck already 1.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();

        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request
                .Builder()
                .url("https://service.example/api/coupon/getCancelOrderUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //要操作UI的，需要使用runOnUiThread
                //把UI相关的方法放在里面
                final String responseBody = response.body().string();
                Log.e("onResponse,{}", "优惠券信息：" + responseBody);
                String code = null;
                String message = null;
                String data = null;
                try {
                    JSONObject object = new JSONObject(responseBody);
                    code = object.get("code").toString();
                    message = object.get("message").toString();
                    // isNull treats both a missing key and JSON null as no data, leaving data null
                    // so the empty check below catches it.
                    if (!object.isNull("data")) {
                        data = object.get("data").toString();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if ("200".equals(code)) {
                    // TextUtils.isEmpty covers both null and "", so a successful but empty answer
                    // just closes the screen.
                    if (TextUtils.isEmpty(data)) {
                        finish();
                        return;
                    }
                    CouponInfoBean bean = new Gson().fromJson(responseBody, CouponInfoBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The request can finish after the activity is gone, so the dialog is
                            // skipped once it has been destroyed.
                            if (isDestroyed()) {
                                return;
                            }
                            // Passes the coupon's name, type, threshold, discount and description
                            // to CommonDialogUtils. Only the positive button does anything: it
                            // claims the coupon by its id. The negative button leaves the screen
                            // open, and the next back press finishes it.
                            CommonDialogUtils.showCoupon(CompanyMeasurementPreviewActivity.this, bean.data.name, bean.data.couponType, bean.data.couponFullAmt, bean.data.couponLessAmt, bean.data.desc, new CommonDialogUtils.OnDialogListener() {
                                @Override
                                public void clickPositive() {
                                    //查询成功后 进行领取
                                    getCoupon(bean.data.id);
                                }

                                @Override
                                public void clickFunction(int code) {

                                }

                                @Override
                                public void clickNegative() {
                                }
                            });
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });
    }

    /**
     * 领取优惠券操作
     */
    private void getCoupon(String userCouponId) {
        // Claims the offered coupon by id with the body {"id": userCouponId}. On "200" it
        // refreshes the coupon count and shows the server message; other results and failures are
        // only logged or ignored.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();

        map.put("id", userCouponId);
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request
                .Builder()
                .url("https://service.example/api/coupon/sendUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //要操作UI的，需要使用runOnUiThread
                //把UI相关的方法放在里面
                final String responseBody = response.body().string();
                Log.e("onResponse,{}", "领取优惠券：" + responseBody);
                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(responseBody);
                    code = object.get("code").toString();
                    message = object.get("message").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String finalMessage = message;


                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reuses the first package's amt, the same value the first coupon
                            // query sent, so the new coupon is counted against the same purchase
                            // amount.
                            getCouponList(getNamePackagesBean.getData().get(0).getAmt() + "");//重新拉取优惠券条数
                            Toasts.show(CompanyMeasurementPreviewActivity.this,finalMessage);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Undoes the setup done in onCreate. It removes the payment listener, closes the dialog so no
     * window stays attached to a destroyed activity, and unregisters the login receiver registered
     * once in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
        if (mDialog != null)
            mDialog.dismiss();
        unregisterReceiver(broadcastReceiver);
    }
}
