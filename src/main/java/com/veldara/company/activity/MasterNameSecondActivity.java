/*
 * Runs a checkout screen. On creation it posts the name details from the Intent to a submit
 * endpoint and fills its text views from the data the server echoes back. The user then picks the
 * normal or urgent option and a payment channel. The payment response is handed to PayUtils, and
 * the outcome returns through the PayResultListener callbacks, which are registered with
 * PayListenerUtils in onCreate and removed in onDestroy. After a reported success the screen
 * waits, asks the server for the order state and opens MasterNameSuccessActivity. One
 * non-cancelable dialog covers each step, and amt, mSubsId and mOrderId carry values from one step
 * to the next.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.AliPayBean;
import com.veldara.company.bean.FamousMasterNameBean;
import com.veldara.company.bean.PayResultBean;
import com.veldara.company.bean.WeiXinPayBean;
import com.veldara.company.listener.PayResultListener;
import com.veldara.company.util.GetPhoneInfoUtils;
import com.veldara.company.util.PayListenerUtils;
import com.veldara.company.util.PayUtils;
import com.veldara.company.util.SpUtil;
import com.veldara.company.util.Utils;
import com.veldara.company.view.DrawableCenterTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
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
 * Implements View.OnClickListener for its own views and PayResultListener so the payment helper
 * can report back to this instance.
 */
public class MasterNameSecondActivity extends BaseActivity implements View.OnClickListener, PayResultListener {

    private ImageView mIvMasterSecondBack;
    private TextView mTvMasterSecondSurname;
    private TextView mTvMasterSecondMan;
    private TextView mTvMasterSecondPlaceOfBirth;
    private TextView mTvMasterSecondTime;
    private TextView mTvMasterSecondGregorianCalendar;//公历
    private TextView mTvMasterSecondCharacterLabel;
    private TextView mTvMasterSecondPhone;
    private TextView mTvMasterSecondPackages;
    private TextView mTvMasterSecondPrice;
    private TextView mTvMasterSecondNum;
    /**
     * The package id, name, price and name count come straight from the Intent extras in onCreate;
     * the id is later sent as goodsId.
     */
    private String mMasterPackagesId;
    /**
     * A single blocking progress dialog is reused for the submit, payment and query requests.
     */
    private AlertDialog mDialog;
    private TextView mTvMasterSecondPrice1;
    private String mMasterPackagesPrice;
    private String mMasterPackagesName;
    private String mMasterPackagesNamesNum;
    /**
     * Submission id returned by the submit call and sent as subsId when paying, so it stays null
     * until submitName succeeds.
     */
    private String mSubsId;
    /**
     * Payment channel sent as payChannel, either "ALIPAY" (the default set in onCreate) or
     * "WECHAT"; the payment response is parsed by this value.
     */
    private String payFlag;
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    /**
     * Order id taken from the payment response and later posted to the query endpoint to confirm
     * the result.
     */
    private String mOrderId;
    private PayResultBean mPayResultBean;
    private ImageView ivNoJiaji,ivJiaji;
    private LinearLayout llNoJiaJI,llJiaJi;
    /**
     * 0 for the normal option and 1 for urgent; it changes both the displayed total and the amount
     * sent in initiatePay.
     */
    private int isUrgent=0;
    /**
     * Base price as a decimal string, copied from mMasterPackagesPrice only in the submit success
     * branch; onClick and initiatePay parse it with Double.parseDouble.
     */
    private String amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_name_second);
        //注册支付结果的监听者
        PayListenerUtils.getInstance(this).addListener(this);
        View view = View.inflate(this, R.layout.dialog, null);//dialog自定义的造型
        // setCancelable(false) keeps the dialog up until code dismisses it, so the screen cannot
        // be used while a request is running.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view)
                .setCancelable(false)
                .create();
        Intent intent = getIntent();
        String masterSurname = intent.getStringExtra("masterSurname");
        String masterManOrWoman = intent.getStringExtra("masterManOrWoman");
        String masterPlaceOfBirth = intent.getStringExtra("masterPlaceOfBirth");
        String masterTime = intent.getStringExtra("masterTime");
        String masterCalendar = intent.getStringExtra("masterCalendar");
        String masterCharacterLabel = intent.getStringExtra("masterCharacterLabel");
        String masterPhone = intent.getStringExtra("masterPhone");
        mMasterPackagesId = intent.getStringExtra("masterPackagesId");
        mMasterPackagesName = intent.getStringExtra("masterPackagesName");
        mMasterPackagesPrice = intent.getStringExtra("masterPackagesPrice");
        mMasterPackagesNamesNum = intent.getStringExtra("masterPackagesNamesNum");
        // Default channel, overwritten when either payment button is tapped.
        payFlag = "ALIPAY";

        // The dialog is shown before the views are bound and before the request, so the screen
        // stays covered until the submit response fills it in.
        mDialog.show();
        // Must run before submitName, because its success handler writes into the views bound
        // here.
        initView();
        /**
         * 提交姓名参数的接口
         */
        submitName(masterSurname, masterManOrWoman,
                masterTime, masterCalendar,
                masterPlaceOfBirth, masterPhone, masterCharacterLabel);
    }

    /**
     * Posts the details as JSON with the stored bearer token. Code 200 fills every label and
     * stores amt and mSubsId. Any other code, and a network failure, shows a toast and closes the
     * screen. The caller passes masterTime as birthDate and masterCalendar as dateType.
     */
    private void submitName(String surname, String gender, String birthDate,
                            String dateType, String birthAddress,
                            String phone, String characterLabel) {
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("surname", surname);
        paramMap.put("gender", gender);
        paramMap.put("birth_date", birthDate);
        paramMap.put("date_type", dateType);
        paramMap.put("birth_address", birthAddress);
        paramMap.put("mobile", phone);
        paramMap.put("personalityTag", characterLabel);
        String paramStr = new Gson().toJson(paramMap);
        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/submitName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时
                .build();
        // enqueue runs the call off the main thread, and both callbacks arrive on an OkHttp worker
        // thread, so every view and dialog change is wrapped in runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MasterNameSecondActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
                        // Without a successful submit there is no subsId or price, so the screen
                        // closes rather than letting the user reach payment.
                        finish();
                        mDialog.dismiss();
                    }
                });
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the string is kept and parsed twice, by
                // JSONObject here and by Gson in the success branch.
                final String string = response.body().string();
                Log.e("onResponse,{}", "陈大师起名提交姓名参数的接口：" + string);
                JSONObject jsonObject = null;
                String code = null;
                String message = null;
                // If the body is not JSON or lacks code or message, the exception is only printed
                // and code stays null, so the final else branch runs.
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Labels are filled from the server's copy of the data, except the
                            // package name, price and count, which come from the Intent fields.
                            FamousMasterNameBean famousMasterNameBean = new Gson().fromJson(string, FamousMasterNameBean.class);
                            mTvMasterSecondSurname.setText("姓　　氏：" + famousMasterNameBean.getData().getSurname());
                            // Gender "1" shows male (男); any other value shows female (女).
                            if (famousMasterNameBean.getData().getGender().equals("1")) {
                                mTvMasterSecondMan.setText("性　　别：男");
                            } else {
                                mTvMasterSecondMan.setText("性　　别：女");
                            }
                            mTvMasterSecondPlaceOfBirth.setText("出生地点：" + famousMasterNameBean.getData().getBirthAddress());
                            mTvMasterSecondTime.setText(famousMasterNameBean.getData().getBirthDate());
                            // dateType 1 is shown as the Gregorian calendar (公历); any other value
                            // is shown as the lunar calendar (农历).
                            if (famousMasterNameBean.getData().getDateType() == 1) {
                                mTvMasterSecondGregorianCalendar.setText("公历");
                            } else {
                                mTvMasterSecondGregorianCalendar.setText("农历");
                            }
                            mTvMasterSecondCharacterLabel.setText("性格标签：" + famousMasterNameBean.getData().getPersonalityTag());
                            mTvMasterSecondPhone.setText(Html.fromHtml("<font color='#000000'>手机号码：</font>"+famousMasterNameBean.getData().getMobile()));
                            mTvMasterSecondPackages.setText(mMasterPackagesName);
                            mTvMasterSecondPrice.setText("¥ " + mMasterPackagesPrice);
                            mTvMasterSecondPrice1.setText("¥ " + mMasterPackagesPrice);
                            // This is the only place amt is set, so the urgent toggle and
                            // initiatePay both rely on this branch having run.
                            amt=mMasterPackagesPrice;
                            mTvMasterSecondNum.setText("提供名字方案：" + mMasterPackagesNamesNum + "个");
                            mSubsId = famousMasterNameBean.getData().getSubsId();
                            // Dismissed last, so the screen can be touched only once every label
                            // and mSubsId are in place.
                            mDialog.dismiss();
                        }
                    });
                }
                else if ("315".equals(code)) {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterNameSecondActivity.this, finalMessage, Toast.LENGTH_LONG).show();
                            finish();
                            mDialog.dismiss();
                        }
                    });
                }
                else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterNameSecondActivity.this, finalMessage, Toast.LENGTH_LONG).show();
                            finish();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds views and listeners. The back button, both option rows and both payment views all
     * route to onClick. The wechat payment view is hidden when the stored flag gsqmIsWeixinPay
     * equals "1".
     */
    private void initView() {
        mIvMasterSecondBack = (ImageView) findViewById(R.id.iv_master_second_back);
        mTvMasterSecondSurname = (TextView) findViewById(R.id.tv_master_second_surname);
        mTvMasterSecondMan = (TextView) findViewById(R.id.tv_master_second_man);
        mTvMasterSecondPlaceOfBirth = (TextView) findViewById(R.id.tv_master_second_place_of_birth);
        mTvMasterSecondTime = (TextView) findViewById(R.id.tv_master_second_time);
        mTvMasterSecondGregorianCalendar = (TextView) findViewById(R.id.tv_master_second_gregorian_calendar);
        mTvMasterSecondCharacterLabel = (TextView) findViewById(R.id.tv_master_second_character_label);
        mTvMasterSecondPhone = (TextView) findViewById(R.id.tv_master_second_phone);
        mTvMasterSecondPackages = (TextView) findViewById(R.id.tv_master_second_packages);
        mTvMasterSecondPrice = (TextView) findViewById(R.id.tv_master_second_price);
        mTvMasterSecondNum = (TextView) findViewById(R.id.tv_master_second_num);
        mTvMasterSecondPrice1 = (TextView) findViewById(R.id.tv_master_second_price1);


        ivNoJiaji= (ImageView) findViewById(R.id.ivNoJiaji);
        ivJiaji=(ImageView) findViewById(R.id.ivJiaji);
        llNoJiaJI= (LinearLayout) findViewById(R.id.llNojiaji);
        llJiaJi=(LinearLayout) findViewById(R.id.llJiaji1);

        llJiaJi.setOnClickListener(this);
        llNoJiaJI.setOnClickListener(this);


        DrawableCenterTextView wechatText = (DrawableCenterTextView) findViewById(R.id.tv_master_second_weixin);
        DrawableCenterTextView aliPayText = (DrawableCenterTextView) findViewById(R.id.tv_master_second_zhifubao);
        // getString must return non-null here, because equals is called on its result.
        if(SpUtil.getInstance().getString("gsqmIsWeixinPay").equals("1")){
            wechatText.setVisibility(View.GONE);
        }
        TextView tvBuJiaJi=(TextView) findViewById(R.id.tvBuJiaji);
        TextView tvjiaji=(TextView) findViewById(R.id.tvJiaJi);

        // Html.fromHtml lets a single TextView mix colours and a smaller size for the option title
        // and its note.
        tvBuJiaJi.setText(Html.fromHtml("<font color = \"#000000\">不加急</font><small><font color = \"#808080\">（将于购买后三个工作日内推送起名方案）</font></small>"));
        tvjiaji.setText(Html.fromHtml("<font color = \"#000000\">加急起名</font><small><font color = \"#EA2727\">推荐</font></small><small><font color = \"#808080\"> (最快3小时內推送起名方案，加急费用为总套餐价格的30%，当日18:00后的订单将于次日推送）</small></font>"));

        //点击响应
        mIvMasterSecondBack.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        aliPayText.setOnClickListener(this);

    }

    /**
     * Dispatches by view id. The option rows set isUrgent, swap the two check images and update
     * the displayed total. The payment views set payFlag, show the dialog and call initiatePay.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_master_second_back:
                finish();
                break;
            case R.id.llJiaji1:
                isUrgent=1;
                // The urgent total is amt plus amt times the stored UserScale ratio. With amt
                // "100" and UserScale "0.5" this shows ¥150.0. amt must already have been set by
                // the submit response.
                mTvMasterSecondPrice1.setText("¥" + (Double.parseDouble(amt) + Double.parseDouble(amt) *Double.parseDouble(SpUtil.getInstance().getString("UserScale"))));
                // The selected row gets ic_jiaji and the other row gets ic_nojiaji, so the two
                // images behave as a radio pair.
                ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_nojiaji));
                ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));
                break;
            case R.id.llNojiaji:
                // The normal option shows the base price string unchanged, with no parsing.
                mTvMasterSecondPrice1.setText("¥" + amt);
                isUrgent=0;
                ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));
                ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_nojiaji));
                break;
            case R.id.tv_master_second_weixin:
                payFlag = "WECHAT";
                mDialog.show();
                initiatePay();
                break;
            case R.id.tv_master_second_zhifubao:
                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay();
                break;
            default:
                break;
        }
    }

    /**
     * Turns a double into a string with binary noise trimmed and no trailing .0. The value is
     * first rounded to six decimals with a US-locale format, so the decimal point is a dot that
     * parseDouble accepts. A whole value is then printed as a long. For example, 0.29*100 gives
     * 28.999999999999996, which formats as 29.000000 and returns 29, while 12.5 stays 12.5.
     */
    public static String doubleTrans(double d) {
        String s=String.format(Locale.US, "%.6f", d);
        double ddd = Double.parseDouble(s);

        // A zero difference means the rounded value is whole, so the long form drops the
        // fractional part.
        if (Math.round(ddd) - ddd == 0) {
            return String.valueOf((long) ddd);
        }
        return String.valueOf(ddd);
    }

    /**
     * 直接发起支付，获取相应支付信息
     */
    private void initiatePay() {
        // Builds the order from the package id, the chosen channel, the urgency flag and mSubsId,
        // so it must run after submitName has succeeded.
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("goodsId", mMasterPackagesId);
        paramMap.put("payChannel", payFlag);
        paramMap.put("isUrgent",isUrgent);
        // amt is sent multiplied by 100 after the same urgent markup as onClick. With amt "100"
        // and UserScale "0.5", the urgent amount is (100 + 50) * 100, which doubleTrans sends as
        // "15000"; the normal amount would be "10000".
        if(isUrgent==1) {
            paramMap.put("amt", doubleTrans((Double.parseDouble(amt) + Double.parseDouble(amt) * Double.parseDouble(SpUtil.getInstance().getString("UserScale")))*100));
        }else{
            paramMap.put("amt", doubleTrans(Double.parseDouble(amt)*100));
        }
       paramMap.put("orderType", 1);
        paramMap.put("source", 4);
        paramMap.put("subsId", mSubsId);
        paramMap.put("version", GetPhoneInfoUtils.getVersionCode(this));
        String paramStr = new Gson().toJson(paramMap);
        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MasterNameSecondActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
                        // On failure only the dialog closes and the screen stays, so tapping a
                        // payment view again retries.
                        mDialog.dismiss();
                    }
                });
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "陈大师起名支付订单的接口：" + string);
                JSONObject jsonObject = null;
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A 200 response is parsed into the bean that matches payFlag, on the worker
                // thread. The inner data code must be SUCCESS before PayUtils is called; otherwise
                // the dialog is dismissed without a message.
                if ("200".equals(code)) {
                    if (payFlag.equals("WECHAT")) {
                        Log.e("FamousMasterThirdActivi", "微信支付");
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
                                    // mOrderId is stored before paying so that PayOrderResultQuery
                                    // later has an id to send.
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MasterNameSecondActivity.this);
                                    // The seven fields are joined in a fixed order with the
                                    // separators ! @ # $ & * and passed as one string with channel
                                    // 1. The dialog stays open until a pay callback or the query
                                    // closes it.
                                    PayUtils.pay(1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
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
                        Log.e("FamousMasterThirdActivi", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    mOrderId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MasterNameSecondActivity.this);
                                    // Channel 2 takes the order string from the response as it is.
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
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterNameSecondActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    //支付结果的回调
    @Override
    public void onPaySuccess() {
        // The new Handler uses the looper of the thread that calls onPaySuccess, and the query
        // runs after 4000 ms; the dialog stays open through the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("FamousMasterThirdActiv", "两秒钟过后的操作");
                //支付成功之后发起支付结果验证请求
                PayOrderResultQuery();
            }
        }, 4000);
    }
    //支付结果的回调
    @Override
    public void onPayError() {
        // Error and cancel only show a message and close the dialog; the screen stays open so the
        // user can pay again.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }
    //支付结果的回调
    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    /**
     * Posts mOrderId to the query endpoint. Only code 200 with orderState 9 counts as paid. That
     * case reports the amount through Utils.postToOppo, shows a toast and opens
     * MasterNameSuccessActivity with showDialog set to "1". Every other outcome closes the dialog
     * with a not-found message.
     */
    private void PayOrderResultQuery() {
        Log.e("FamousMasterThirdActiv", "发起支付结果验证请求");
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("id", mOrderId);
        String paramStr = new Gson().toJson(paramMap);
        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.Builder().url("https://api.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MasterNameSecondActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
                        mDialog.dismiss();
                    }
                });
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "陈大师起名的支付结果验证接口：" + string);
                JSONObject jsonObject = null;
                String code = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // The bean is parsed on the worker thread and stored in the field so the
                    // UI-thread runnable can read it.
                    mPayResultBean = new Gson().fromJson(string, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                Utils.postToOppo(MasterNameSecondActivity.this,"2","0",mPayResultBean.getData().getAmt()+"");
                                Toast.makeText(MasterNameSecondActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(MasterNameSecondActivity.this, MasterNameSuccessActivity.class);
                                intent.putExtra("showDialog", "1");
                                startActivity(intent);
                                // This activity is not finished here, so it remains in the back
                                // stack behind the success screen.
                                mDialog.dismiss();
                            } else {
                                mDialog.dismiss();
                                Toast.makeText(MasterNameSecondActivity.this, "暂未查询到支付结果", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            Toast.makeText(MasterNameSecondActivity.this, "暂未查询到支付结果", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener in onCreate, so the listener list no longer holds this
        // destroyed activity.
        PayListenerUtils.getInstance(this).removeListener(this);

        // Dismissing here keeps the dialog from staying attached to a window that is being torn
        // down.
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }
}
