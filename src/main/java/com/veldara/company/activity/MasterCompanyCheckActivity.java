/*
 * Shows an order summary for a company or shop naming package, lets the user choose urgent or
 * normal handling and a coupon, and then pays through the WECHAT or ALIPAY channel. onCreate fills
 * the fields from intent extras and starts a detail request, which sets the urgent rate and texts
 * and then triggers the coupon query; the urgent choice and the picked discount together decide
 * the shown price. A pay tap shows the blocking dialog and submits the naming data to a company or
 * shop endpoint chosen by the from extra, and the returned subsId starts the pay request; after
 * PayUtils reports success through PayListenerUtils, the order state is queried by mOrderId two
 * seconds later. The first back press asks the server about a universal coupon and may offer it in
 * a dialog, and the second press closes the screen. Each request builds its own OkHttp client with
 * ten-second timeouts and sends a JSON body with the stored token as a Bearer header.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.AliPayBean;
import com.veldara.company.bean.CheckCouponBean;
import com.veldara.company.bean.CouponBean;
import com.veldara.company.bean.CouponInfoBean;
import com.veldara.company.bean.MasterDetailBean;
import com.veldara.company.bean.PayResultBean;
import com.veldara.company.bean.WeiXinPayBean;
import com.veldara.company.bean.sumbmitGreatBean;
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
 * Receives pay results as a PayResultListener only between the addListener call in onCreate and
 * the removeListener call in onDestroy.
 */
public class MasterCompanyCheckActivity extends BaseActivity implements View.OnClickListener, PayResultListener{

    /**
     * llJia wraps both handling choices and is shown only when the stored urgentShow is 1; llJiaJi
     * and llNoJiaJI are the tap targets that switch isUrgent and recompute the price.
     */
    private LinearLayout llJia, llJiaJi, llNoJiaJI;
    /**
     * Non-cancelable dialog shown when a pay button is tapped; the submission callbacks dismiss it
     * after handing over to initiatePay, and the failure, cancel and query-result paths dismiss it
     * too.
     */
    private AlertDialog mDialog;
    /**
     * amt is the package price as text in the larger unit shown after ¥, since initiatePay
     * multiplies it by 100 before sending; id is shown as the order number and sent as goodsId.
     */
    private String amt, id, greatMasterId, masterId, email;
    private TextView tvJiaji, tvBuJiaJi,tvCouponNum;
    /**
     * from "1" selects the company labels and the company endpoint; "2" selects the shop labels
     * and hides the company type; any other value, null included, still submits to the shop
     * endpoint but leaves the location and industry labels as the layout set them.
     */
    private String from, oriPrice;
    /**
     * Price in the small unit that couponLessAmt also uses, so the two can be subtracted directly;
     * every recomputed price starts from it, and it is 0 when the extra is missing.
     */
    private Double consumeAmt;
    private ImageView iv_company_name_back, ivJiaji, ivNoJiaji;
    private TextView tv1, tvType, tvPhone, tvName, tvEmail, tvFangAn, tvLocation, tvHangYe, tvSex, tvNeed, tvOrderNum, tvPrice, tvNowPrice, tvOriPrice,
            tvTime, tvAddress, tv_famous_master_third_weixin, tv_famous_master_third_zhifubao, tvPackageName;
    private String packageName;
    /**
     * packageNum fills the proposal count line, phone is shown and sent as mobile, and personal is
     * the optional note sent as personalise only when non-empty.
     */
    private String packageNum,phone,personal;

    private String mSelectCompanyCity; // 选择的公司所在地
    private String mSelectCompanyName; // 选择的公司名字
    private int mSelectCompanyType; //选择的公司类型   1：有限公司 其他：合伙企业
    private String mSelectCompanyIndustry; //选择的公司行业
    private String mCompanyMeasurementSubsId; // 提交数据成功后返回的订单id
    private int mIsLegalPersonInfor; //是否录入法人信息
    private String mSelectLegalPersonName; //选择的公司的法人姓名
    private int mSelectLegalPersonSex; // 选择的公司的法人性别   1女 其他男
    private String mSelectLegalPersonBirthDate; // 选择的公司的法人出生时间
    private int mSelectLegalPersonDateType; //法人出生时间的历法：1公历 其他农历
    private String mSelectLegalPersonBirthAddress; // 选择的公司的法人出生地址
    private int mSelectLegalPersonZtys; // 生辰信息准确性
    private String mCompanyNamePayId; // 提交数据成功后返回的公司测名的订单id
    private String payFlag; //支付渠道：WECHAT 或 ALIPAY

    /**
     * The parsed pay responses are kept in fields because the parse runs on the OkHttp thread
     * while the runnable that reads them runs later on the main thread.
     */
    private AliPayBean mAliPayBean;
    private WeiXinPayBean mWeiXinPayBean;
    /**
     * Order id from the pay response; PayOrderResultQuery sends it after a reported success, so it
     * must be set before PayUtils.pay is called.
     */
    private String mOrderId;
    /**
     * mPayResultBean holds the last order query result for the UI runnable; rlCoupon is the coupon
     * row, hidden unless the list has at least one coupon with fulfill equal to 1.
     */
    private PayResultBean mPayResultBean;    private RelativeLayout rlCoupon;
    /**
     * 1 once the urgent option is chosen; sent with both the submission and the pay request and
     * switches every price formula to include scale.
     */
    private int isUrgent = 0 ;
    /**
     * Urgent surcharge rate, null until the detail request succeeds; a stored urgentScale of 3
     * gives 0.3.
     */
    private BigDecimal scale;
    /**
     * Discount of the picked coupon in the small unit, 0 when none; 500 is shown as -¥5.
     */
    private int couponLessAmt = 0;
    /**
     * Count of usable coupons from the last list query, reused to restore the hint when the pick
     * is cleared.
     */
    private int CouponNum = 0;
    /**
     * 0 until the first back press; that press runs checkCoupon instead of closing and sets it to
     * 1, so the next press finishes.
     */
    private int ischeck = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_check);
        // Registration is paired with removeListener in onDestroy; onPaySuccess, onPayError and
        // onPayCancel depend on it to receive anything.
        PayListenerUtils.getInstance(this).addListener(this);
        View view = View.inflate(MasterCompanyCheckActivity.this, R.layout.dialog, null);
        // The dialog view is inflated once and reused for every pay attempt on this screen.
        mDialog = new AlertDialog.Builder(MasterCompanyCheckActivity.this, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        greatMasterId = intent.getStringExtra("greatMasterId");
        amt = intent.getStringExtra("amt");
        oriPrice = intent.getStringExtra("oriPrice");
        id = intent.getStringExtra("id");
        packageName = intent.getStringExtra("packageName");
        packageNum = intent.getStringExtra("packageNum");
        phone = intent.getStringExtra("phoneNumber");
        // A missing consumeAmt becomes 0, which makes every recomputed price 0 minus any discount.
        consumeAmt = intent.getDoubleExtra("consumeAmt",0);
        email = intent.getStringExtra("email");
        personal = intent.getStringExtra("personal");
        //         <------- 公司测名 ---------->
        mSelectCompanyCity = intent.getStringExtra("selectCompanyCity");
        mSelectCompanyName = intent.getStringExtra("selectCompanyName");
        // Each int extra here defaults to 1 when absent, which initData reads as limited company,
        // female and solar calendar.
        mSelectCompanyType = intent.getIntExtra("selectCompanyType", 1);
        mSelectCompanyIndustry = intent.getStringExtra("selectCompanyIndustry");
        mIsLegalPersonInfor = intent.getIntExtra("isLegalPersonInfor", 1);
        mSelectLegalPersonName = intent.getStringExtra("selectLegalPersonName");
        mSelectLegalPersonSex = intent.getIntExtra("selectLegalPersonSex", 1);
        mSelectLegalPersonBirthDate = intent.getStringExtra("selectLegalPersonBirthDate");
        mSelectLegalPersonDateType = intent.getIntExtra("selectLegalPersonDateType", 1);
        mSelectLegalPersonBirthAddress = intent.getStringExtra("selectLegalPersonBirthAddress");
        mSelectLegalPersonZtys = intent.getIntExtra("selectLegalPersonZtys", 1);

        Log.e("CompanyMeasurementPre", "出生时间：" + mSelectLegalPersonBirthDate);

        // ALIPAY is only the starting value; each pay button overwrites payFlag before submitting.
        payFlag = "ALIPAY";

        // initView must run before initData and before any network callback, since they all write
        // into the views it looks up.
        initView();
        initData();
        // Starts the detail request that sets scale and then loads coupons; until it succeeds the
        // urgent option ignores taps and no coupon row appears.
        getFamousMasterPackages();
    }
    /**
     * Id of the picked coupon: null before any pick and "" after a pick is cleared, and both count
     * as no coupon through TextUtils.isEmpty.
     */
    String couponId;
    /**
     * Lists coupons for this amount and master, counts those with fulfill equal to 1, and shows or
     * hides the coupon row from that count. Without a saved token it returns at once and the row
     * keeps its layout visibility. Callers pass consumeAmt as text, so 9900.0 arrives as "9900.0".
     */
    private void getCouponList(String amt) {
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
            return;
        }
        // The filter sends couponType "2", isUse "0" and isValid "1" together with the amount text
        // and greatMasterId.
        Map<String, String> map = new HashMap<>(2);
        final Gson gson = new Gson();
        map.put("couponType", "2");
        map.put("isUse", "0");
        map.put("consumeAmt", amt);
        map.put("isValid", "1");
        map.put("greatMasterId",greatMasterId);
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.naming.example/api/coupon/queryUserCoupon").addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token")).post(requestBody).build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp worker thread; every view change below is posted
                // with runOnUiThread.
                String str = response.body().string();
                Log.e("我的优惠券", str);
                JSONObject jsonObject1 = null;
                String code = null;
                try {
                    jsonObject1 = new JSONObject(str);
                    // A body that is not JSON or lacks code leaves code null, which falls to the
                    // branch that hides the row.
                    code = jsonObject1.get("code").toString();

                    jsonObject1.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    final CouponBean bean = gson.fromJson(str, CouponBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Returned coupons that all have fulfill other than 1 also hide the
                            // row; for fulfill values 1, 0, 1 the count is 2.
                            if (bean.data != null && bean.data.size() > 0) {
                                int num = 0;
                                for (int i = 0; i < bean.data.size(); i++) {
                                    if (bean.data.get(i).fulfill == 1) {
                                        num += 1;
                                    }
                                }
                                if (num == 0){
                                    rlCoupon.setVisibility(View.GONE);
                                }else {
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    CouponNum = num;
                                    tvCouponNum.setText("您有" + num +"张优惠券可用");
                                    // A new listener replaces the old one on each successful
                                    // refresh; it opens the picker with request code 109, answered
                                    // in onActivityResult, and passes the amount text this call
                                    // received.
                                    rlCoupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(MasterCompanyCheckActivity.this, MyYhqActivity.class);
                                            intent.putExtra("consumeAmt",amt);
                                            intent.putExtra("greatMasterId",greatMasterId);
                                            startActivityForResult(intent,109);
                                        }
                                    });
                                }
                            } else {
                                rlCoupon.setVisibility(View.GONE);
                            }

                        }
                    });

                } else {
                    // Any code other than "200" hides the coupon row, even if it was shown before.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 109){
            couponId = data.getStringExtra("couponId");
            couponLessAmt = data.getIntExtra("amt",0);
             if (couponId != null && couponLessAmt !=0){
                 // The discount is shown in the larger unit by dividing by 100: 500 shows "-¥5",
                 // 550 shows "-¥5.5".
                 tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                 // Urgent total is consumeAmt plus consumeAmt × scale minus the discount: 9900
                 // with 0.3 and 500 off gives 12870 − 500 = 12370. isUrgent only becomes 1 after
                 // scale is set, so scale is not null here.
                 if (isUrgent == 1){
                     BigDecimal bigDecimal = new BigDecimal(consumeAmt);
                     tvNowPrice.setText("¥ " + StaticFunctions.fen2yuan(bigDecimal.add(bigDecimal.multiply(scale)).subtract(
                             new BigDecimal(couponLessAmt))));
                 }else {
                     BigDecimal bigDecimal = new BigDecimal(consumeAmt);
                     tvNowPrice.setText("¥ " + StaticFunctions.fen2yuan(bigDecimal.subtract(
                             new BigDecimal(couponLessAmt))));
                 }

                 // The discount is also saved in SpUtil under couponLessAmt, outliving this
                 // screen.
                 SpUtil.getInstance().putInt("couponLessAmt",couponLessAmt);

             }else {
                 // With no usable pick the price goes back to consumeAmt, or consumeAmt × (1 +
                 // scale) when urgent.
                 if (isUrgent == 1){
                     BigDecimal bigDecimal = new BigDecimal(consumeAmt);
                     tvNowPrice.setText("¥ " +StaticFunctions.fen2yuan(bigDecimal.add(bigDecimal.multiply(scale))));
                 }else {
                     BigDecimal bigDecimal = new BigDecimal(consumeAmt);
                     tvNowPrice.setText("¥ " + StaticFunctions.fen2yuan(bigDecimal));
                 }
                 tvCouponNum.setText("您有" + CouponNum +"张优惠券可用");
                 // Set to empty rather than null; initiatePay and the click handlers both treat it
                 // as no coupon.
                 couponId = "";
             }

        }
    }

    /**
     * Fills the summary lines from the intent extras; the from value picks company or shop labels,
     * and the legal person lines appear only when a name was given.
     */
    private void initData() {
            if(mSelectCompanyType == 1){
                tvType.setText("公司类型：有限公司");
            }else {
                tvType.setText("公司类型：合伙企业");
            }
            if (from !=null && from.equals("2")){
                tvType.setVisibility(View.GONE);
            }

            tvPhone.setText("手机号码：" + phone);
            tvEmail.setText("常用邮箱：" + email);
            if (mSelectLegalPersonSex == 1){
                tvSex.setText("性别：女");
            }else {
                tvSex.setText("性别：男");
            }
            if (from !=null && from.equals("1")){
                tvLocation.setText("公司所在地：" + mSelectCompanyCity);
                tvHangYe.setText("公司行业：" + mSelectCompanyIndustry);
                tv1.setText("公司信息");
            }else if (from !=null && from.equals("2")){
                tvLocation.setText("店铺所在地：" + mSelectCompanyCity);
                tvHangYe.setText("店铺行业：" + mSelectCompanyIndustry);
                tv1.setText("店铺信息");
            }

            // Without a name all four legal person lines are hidden together, including sex, which
            // was set above regardless.
            if (mSelectLegalPersonName!=null && !TextUtils.isEmpty(mSelectLegalPersonName)){
                tvName.setVisibility(View.VISIBLE);
                tvSex.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvAddress.setVisibility(View.VISIBLE);

                // Calendar type 1 appends the solar label, any other value the lunar one.
                if (mSelectLegalPersonDateType == 1){
                    tvTime.setText("出生时间："+mSelectLegalPersonBirthDate+"公历");
                }else {
                    tvTime.setText("出生时间："+mSelectLegalPersonBirthDate+"农历");
                }
                tvAddress.setText("出生地点："+mSelectLegalPersonBirthAddress);
                tvName.setText("姓名：" + mSelectLegalPersonName);
            }else {
                tvName.setVisibility(View.GONE);
                tvSex.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                tvAddress.setVisibility(View.GONE);
            }
        tvFangAn.setText("提供名字方案：" + packageNum);
        tvOrderNum.setText("订单号：" + id);
        // The first price shown is amt as passed in; a coupon pick or a handling toggle later
        // replaces it with text computed from consumeAmt.
        tvNowPrice.setText("¥" + amt);
        tvOriPrice.setText("¥" + oriPrice);
        // The original price is struck through so it reads as the crossed-out price next to the
        // current one.
        tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvPackageName.setText("套餐：" + packageName);
        tvPrice.setText("¥" + amt);
    }

    /**
     * Looks up every view, sets HTML-styled default texts for the two handling options, wires this
     * class as the click listener, and shows the needs, email and urgent sections depending on the
     * extras and stored flags.
     */
    private void initView() {
        rlCoupon = findViewById(R.id.rlCoupon);
        tvCouponNum = findViewById(R.id.tvCouponNum);
        tvTime = findViewById(R.id.tvTime);
        tvAddress = findViewById(R.id.tvAddress);
        tv1 = findViewById(R.id.tv1);
        llJia = findViewById(R.id.llJia);
        tvJiaji = findViewById(R.id.tvJiaJi);
        tvBuJiaJi = findViewById(R.id.tvBuJiaji);
        // These option texts are replaced by noRushContent and rushContent once the detail request
        // succeeds.
        tvBuJiaJi.setText(Html.fromHtml("<font color = \"#000000\">不加急</font><small><font color = \"#808080\">（将于购买后三个工作日内推送起名方案）</font></small>"));
        tvJiaji.setText(Html.fromHtml( "<font color = \"#000000\">加急起名</font><small><font color = \"#EA2727\">推荐</font></small><small><font color = \"#808080\"> (最快3小時內推送起名方案，加急费用为总套餐价格的30%，当日18:00后的订单将于次日推送）</small></font>"));

        iv_company_name_back = findViewById(R.id.iv_company_name_back);
        tvPackageName = findViewById(R.id.tvPackageName);
        tvType = findViewById(R.id.tvType);
        tvPhone = findViewById(R.id.tvPhone);
        tvName = findViewById(R.id.tvName);
        tvEmail = findViewById(R.id.tvEmail);
        tvFangAn = findViewById(R.id.tvFangAn);
        tvLocation = findViewById(R.id.tvLocation);
        tvHangYe = findViewById(R.id.tvHangYe);
        tvSex = findViewById(R.id.tvSex);
        tvNeed = findViewById(R.id.tvNeed);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvPrice = findViewById(R.id.tvPrice);
        tvNowPrice = findViewById(R.id.tvNowPrice);
        tvOriPrice = findViewById(R.id.tvOriPrice);

        tv_famous_master_third_weixin = findViewById(R.id.tv_famous_master_third_weixin);
        tv_famous_master_third_zhifubao = findViewById(R.id.tv_famous_master_third_zhifubao);

        ivNoJiaji = findViewById(R.id.ivNoJiaji);
        ivJiaji = findViewById(R.id.ivJiaji);
        llNoJiaJI = findViewById(R.id.llNojiaji);
        llJiaJi = findViewById(R.id.llJiaji1);
        llJiaJi.setOnClickListener(this);
        tv_famous_master_third_weixin.setOnClickListener(this);
        tv_famous_master_third_zhifubao.setOnClickListener(this);
        llNoJiaJI.setOnClickListener(this);

        iv_company_name_back.setOnClickListener(this);

        // An empty or missing note shows "无" on the needs line.
        if (TextUtils.isEmpty(personal)||personal == null) {
            tvNeed.setText("无");
        }else {
            tvNeed.setText(personal);
        }
        // The email line hides when no email was passed; initData still writes its text.
        if (TextUtils.isEmpty(email) || email == null) {
            tvEmail.setVisibility(View.GONE);
        }else {
            tvEmail.setVisibility(View.VISIBLE);
        }

        // The urgent section shows only when urgentShow in SpUtil is 1; otherwise the user cannot
        // reach the urgent option and isUrgent stays 0.
        if (SpUtil.getInstance().getInt("urgentShow", 0 ) == 1){
            llJia.setVisibility(View.VISIBLE);
        }else {
            llJia.setVisibility(View.GONE);
        }
    }

        /**
         * 获取提交公司测名预览的参数
         */
        private void getCompanyNamePreview() {
            // Submits the company data with the current isUrgent, so the handling choice must be
            // made before a pay button is tapped. On code "200" it stores subsId and calls
            // initiatePay with the order id and the payFlag in effect at that moment.
            Map<String, Object> map = new HashMap<>(2);
            map.put("companyLocation", mSelectCompanyCity);
            map.put("companyLine", mSelectCompanyIndustry);
            map.put("companyType", mSelectCompanyType);
            map.put("bossName", mSelectLegalPersonName);
            map.put("sex", mSelectLegalPersonSex);
            map.put("greatMasterId", greatMasterId );
            map.put("birthDate", mSelectLegalPersonBirthDate);
            map.put("dateType", mSelectLegalPersonDateType);
            map.put("ztys", mSelectLegalPersonZtys);
            map.put("birthAddress", mSelectLegalPersonBirthAddress);
            map.put("mobile", phone);
            map.put("isUrgent", isUrgent);
            map.put("email",email);
            // personalise is sent only when the user entered a note.
            if (!TextUtils.isEmpty(personal) && personal!=null){
                map.put("personalise", personal);
            }
            String paramStr = new Gson().toJson(map);
            Log.e("paramStr:{}", paramStr);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
            Request request = new Request.Builder().url("https://api.naming.example/api/company/submitCompanyGreatName").addHeader("content-type", "application/json;charset=utf-8")
                    .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token")).post(requestBody).build();
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("onFailure", String.valueOf(e.getMessage()));
                    // A network failure closes the dialog with no message and no payment starts.
                    mDialog.dismiss();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String string = response.body().string();
                    Log.e("onResponse,{}", "获取公司测名预览的接口："+string);

                    JSONObject jsonObject1 = null;
                    String code = null;
                    try {
                        jsonObject1 = new JSONObject(string);
                        code = jsonObject1.get("code").toString();
                        jsonObject1.get("message").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only code "200" leads to payment; any other code just closes the dialog.
                    if ("200".equals(code)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final sumbmitGreatBean bean = new Gson().fromJson(string, sumbmitGreatBean.class);
                                // subsId ties the later pay request to this submission;
                                // initiatePay reads it from the field rather than taking it as a
                                // parameter.
                                mCompanyMeasurementSubsId = bean.data.subsId;
                                initiatePay(id, payFlag);
                                // The dialog closes right after the pay request is queued, before
                                // its response arrives.
                                mDialog.dismiss();
                            }
                        });
                    } else {
                        mDialog.dismiss();
                    }
                }
            });

        }

    /**
     *  获取大师起名的套餐参数
     */
    private void getFamousMasterPackages() {
        // Loads the master detail for id "1", stores rushContent, noRushContent and urgentScale in
        // SpUtil, sets the option texts, derives scale and then loads coupons. On a network
        // failure or a code other than "200" none of this happens, so scale stays null and no
        // coupon list is requested.
        Map<String, String> map = new HashMap<>(2);
        map.put("id", "1" );
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.naming.example/greatMaster/greatMasterDetail").addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token")).post(requestBody).build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "大师起名--获取套餐参数的接口："+string);
                JSONObject jsonObject1 = null;
                String code = null;
                try {
                    jsonObject1 = new JSONObject(string);
                    code = jsonObject1.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing happens inside the main-thread runnable, after the code
                            // check on the worker thread.
                            final MasterDetailBean bean = new Gson().fromJson(string, MasterDetailBean.class);
                            SpUtil.getInstance().putString("rushContent",bean.data.greatMasterInfo.rushContent);
                            SpUtil.getInstance().putString("noRushContent",bean.data.greatMasterInfo.noRushContent);
                            SpUtil.getInstance().putInt("urgentScale",bean.data.greatMasterInfo.urgentScale);
                            tvBuJiaJi.setText(bean.data.greatMasterInfo.noRushContent);
                            tvJiaji.setText(bean.data.greatMasterInfo.rushContent);
                            masterId = bean.data.greatMasterInfo.id;
                            // The value just stored is read back with default 3 and passes int →
                            // text → double → BigDecimal, then is divided by 10: 3 becomes 3.0 and
                            // then 0.3.
                            scale = BigDecimal.valueOf(Double.parseDouble(SpUtil.getInstance().getInt("urgentScale",3) + ""))
                                    .divide(BigDecimal.valueOf(10));
                            // The rate is also saved as text, such as "0.3", under UserScale.
                            SpUtil.getInstance().putString("UserScale",scale + "");

                            // Coupons load only after scale is set, so a coupon pick can never
                            // meet a null scale in the urgent branch.
                            getCouponList( consumeAmt +"");
                        }
                    });
                }
            }
        });
    }
    /**
     * 保留六位小数，整数值时去掉小数部分
     */
    public static String doubleTrans(double v) {
        // Formatting with Locale.US keeps "." as the separator so parseDouble can read it back;
        // rounding to six places strips float noise, as in 1.1 × 100 = 110.00000000000001 becoming
        // 110.0.
        double vv = Double.parseDouble(String.format(Locale.US, "%.6f", v));
        // Whole values are returned without a fraction, so 110.0 gives "110", while 12.5 stays
        // "12.5".
        if (Math.round(vv) - vv == 0) {
            return String.valueOf((long) vv);
        }
        return String.valueOf(vv);
    }

    /**
     * 发起支付请求
     */
    private void initiatePay(String id, final String payFlag) {
        // Builds the pay request from the amount in small units, the coupon id if any, the stored
        // subsId and the channel. On code "200" with an inner code of SUCCESS it stores mOrderId
        // and hands the channel data to PayUtils, and the outcome comes back through the
        // PayResultListener methods.
        Map<String, Object> map = new HashMap<>(2);

        String conversionAmt;
        // Urgent amount is amt × (1 + scale) × 100 in BigDecimal: "99" with 0.3 gives 128.7 and
        // then the text "12870.0". The normal amount goes through doubleTrans, so "99" gives
        // "9900". The coupon discount is not subtracted here; only couponId is sent.
        if (isUrgent == 1){
            BigDecimal amtBig = new BigDecimal(amt);
            conversionAmt = "" + amtBig.add(amtBig.multiply(scale)).multiply(BigDecimal.valueOf(100));
        }else {
            conversionAmt = doubleTrans(Double.parseDouble(amt) * 100);
        }
        // A couponId that is null or empty leaves the key out of the body.
        if (!TextUtils.isEmpty(couponId)){
            map.put("couponId", couponId);
        }
        map.put("version", GetPhoneInfoUtils.getVersionCode(MasterCompanyCheckActivity.this));
        map.put("greatMasterId", greatMasterId);
        map.put("goodsId", id);
        map.put("payChannel", payFlag);
        map.put("orderType", 1);
        map.put("source", 4);
        map.put("amt", conversionAmt);
        map.put("isUrgent", isUrgent);
        // Both callers run this only from their submission success path, after
        // mCompanyMeasurementSubsId was set.
        map.put("subsId", mCompanyMeasurementSubsId);
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.naming.example/api/pay/sendPay").addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token")).post(requestBody).build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // A network failure closes the dialog and asks the user to try again later.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(MasterCompanyCheckActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "公司测名支付订单的接口："+string);
                JSONObject jsonObject1 = null;
                String code = null, message = null;
                try {
                    jsonObject1 = new JSONObject(string);
                    code = jsonObject1.get("code").toString();
                    message = jsonObject1.get("message").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // payFlag here is the final parameter captured when the request was built, so
                    // a later button tap cannot switch the channel for this response.
                    if (payFlag.equals("WECHAT")){
                        Log.e("CompanyMeasurementPre", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        // An inner code other than SUCCESS closes the dialog without a message.
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")){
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
                                    // mOrderId is saved before pay starts because
                                    // PayOrderResultQuery sends it once success is reported.
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MasterCompanyCheckActivity.this);
                                    // The fields are joined in this fixed order with the
                                    // separators ! @ # $ & * to form the string that PayUtils.pay
                                    // takes for type 1.
                                    String payParam = appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign;
                                    PayUtils.pay(1, payParam);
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
                    }else if (payFlag.equals("ALIPAY")){
                        Log.e("CompanyMeasurementPre", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        // The ALIPAY branch follows the same pattern: SUCCESS stores mOrderId and
                        // passes orderInfo as it is to pay type 2, and any other inner code only
                        // closes the dialog.
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    mOrderId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MasterCompanyCheckActivity.this);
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
                    // A code other than "200" shows the server message; the submission callback
                    // had already closed the dialog.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterCompanyCheckActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Dispatches the two handling options, the back icon and the two pay buttons by view id.
        int viewId = v.getId();
        if (viewId == R.id.llJiaji1) {
                // Taps on the urgent option are ignored until the detail request has set scale.
                if (scale == null) {
                    return;
                }
                isUrgent = 1;
                BigDecimal bigDecimal = new BigDecimal(consumeAmt);

                if (TextUtils.isEmpty(couponId)){
                    // Urgent price is consumeAmt × (1 + scale), minus the discount when a coupon
                    // is picked: 9900 with 0.3 gives 12870, or 12370 with 500 off.
                    tvNowPrice.setText("¥ " + StaticFunctions.fen2yuan(bigDecimal.add(bigDecimal.multiply(scale))));
                }else {
                    tvNowPrice.setText("¥ " + StaticFunctions.fen2yuan(bigDecimal.add(bigDecimal.multiply(scale)).subtract(
                            new BigDecimal(couponLessAmt))));
                }
                // The image ic_jiaji marks whichever option is selected and ic_nojiaji the other,
                // so the two icons swap on each choice.
                ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_nojiaji));
                ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));

        } else if (viewId == R.id.llNojiaji) {
                // Normal price is consumeAmt less any discount, such as 9900 − 500 = 9400; it
                // needs no scale, so it works before the detail loads.
                BigDecimal bigDecimal1 = new BigDecimal(consumeAmt);
                if (TextUtils.isEmpty(couponId)){
                    tvNowPrice.setText("¥ " +StaticFunctions.fen2yuan(bigDecimal1));
                }else {
                    tvNowPrice.setText("¥ " + StaticFunctions.fen2yuan(
                            bigDecimal1.subtract(new BigDecimal(couponLessAmt))));
                }
                isUrgent = 0;
                ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));
                ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_nojiaji));

        } else if (viewId == R.id.iv_company_name_back) {
                // Same two-step back handling as onKeyDown, sharing ischeck, so one press of
                // either starts the check and the next closes.
                if(ischeck==0){
                    ischeck = 1;
                    checkCoupon();
                }else {
                    finish();
                }
        } else if (viewId == R.id.tv_famous_master_third_weixin) {
                // The channel is set before submitting because the submission callback passes
                // payFlag on to initiatePay.
                payFlag = "WECHAT";
                mDialog.show();
                // from "1" submits to the company endpoint; any other value, null included, goes
                // to the shop one.
                if (from != null && from.equals("1")) {
                    getCompanyNamePreview();
                }else {
                    getCompanyNamePreview2();
                }

        } else if (viewId == R.id.tv_famous_master_third_zhifubao) {
                payFlag = "ALIPAY";
                mDialog.show();
                if (from !=null && from.equals("1")){
                    getCompanyNamePreview();
                }else {
                    getCompanyNamePreview2();
                }

        }
    }

    //        PayResultListener  支付结果回调
    @Override
    public void onPaySuccess() {
        // Waits 2000 ms before querying the order state; the Handler posts to the looper of the
        // thread that calls onPaySuccess, and PayOrderResultQuery reads the mOrderId stored when
        // pay started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("CompanyMeasurementPre", "两秒钟过后的操作");
                PayOrderResultQuery();
            }
        }, 2000);

    }

    @Override
    public void onPayError() {
        // Error and cancel only show a message and close the dialog; no order query is made, and
        // the screen stays open for another try.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        PayUtils.showMessage("支付取消");
        mDialog.dismiss();
    }

    /**
* 提交店铺起名的参数
* */
private void getCompanyNamePreview2() {
    // Shop variant of the submission: it sends shopLocation and shopLine with no companyType to
    // the shop endpoint and otherwise follows the same path, storing subsId and calling
    // initiatePay on code "200".
    Map<String, Object> map = new HashMap<>(2);
    map.put("shopLocation", mSelectCompanyCity);
    map.put("shopLine", mSelectCompanyIndustry);
    map.put("bossName", mSelectLegalPersonName);
    map.put("sex", mSelectLegalPersonSex);
    map.put("birthDate", mSelectLegalPersonBirthDate);
    map.put("greatMasterId", greatMasterId );
    map.put("dateType", mSelectLegalPersonDateType);
    map.put("ztys", mSelectLegalPersonZtys);
    map.put("birthAddress", mSelectLegalPersonBirthAddress);
    map.put("mobile", phone);
    map.put("isUrgent", isUrgent);
    map.put("email",email);
    // personalise is sent only when the user entered a note.
    if (!TextUtils.isEmpty(personal) && personal!=null){
        map.put("personalise", personal);
    }
    String paramStr = new Gson().toJson(map);
    Log.e("paramStr:{}", paramStr);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
    Request request = new Request.Builder().url("https://api.naming.example/api/shop/submitShopGreatName").addHeader("content-type", "application/json;charset=utf-8")
            .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token")).post(requestBody).build();
    OkHttpClient okHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
            .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    okHttpClient.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("onFailure", String.valueOf(e.getMessage()));
            // A network failure closes the dialog with no message and no payment starts.
            mDialog.dismiss();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final String string = response.body().string();
            Log.e("onResponse,{}", "获取公司测名预览的接口："+string);

            JSONObject jsonObject1 = null;
            String code = null;
            try {
                jsonObject1 = new JSONObject(string);
                code = jsonObject1.get("code").toString();
                jsonObject1.get("message").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("200".equals(code)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final sumbmitGreatBean bean = new Gson().fromJson(string, sumbmitGreatBean.class);
                        // subsId from the shop response fills the same field the company path
                        // uses, so initiatePay works the same for both.
                        mCompanyMeasurementSubsId = bean.data.subsId;
                        initiatePay(id, payFlag);
                        mDialog.dismiss();
                    }
                });
            } else {
                // Any code other than "200" only closes the dialog.
                mDialog.dismiss();
            }
        }
    });

}
    /**
     * 支付结果的验证
     */
    private void PayOrderResultQuery() {
        // Asks the server for the state of mOrderId. Code "200" with order state 9 opens the
        // success screen, any other state asks the user to contact support, and a different code
        // or a network failure says no result was found yet.
        Log.e("CompanyMeasurementPre", "发起支付结果验证请求");
        Map<String, Object> map = new HashMap<>(2);
        map.put("id", mOrderId );
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request1 = new Request.Builder().url("https://api.naming.example/api/pay/query").addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token")).post(requestBody).build();
        OkHttpClient okHttpClient1 = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient1.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MasterCompanyCheckActivity.this, "网络异常，请稍后在订单中查看支付结果", Toast.LENGTH_SHORT).show();
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "公司测名的支付结果验证接口："+string);

                JSONObject jsonObject1 = null;
                String code = null;
                try {
                    jsonObject1 = new JSONObject(string);
                    code = jsonObject1.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(string, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only order state 9 leads to the success path here; every other value
                            // shows the support message.
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                // Before the success toast, the paid amount is reported through
                                // Utils with the arguments "2" and "0".
                                Utils.postToOppo(MasterCompanyCheckActivity.this, "2", "0",
                                            mPayResultBean.getData().getAmt() + "");
                                Toast.makeText(MasterCompanyCheckActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(MasterCompanyCheckActivity.this, MasterNameSuccessActivity.class);
                                intent.putExtra("showDialog","1");
                                // The success screen opens with showDialog "1"; nothing here
                                // finishes this activity, so it stays below that screen.
                                startActivity(intent);
                                mDialog.dismiss();
                            }else {
                                Toast.makeText(MasterCompanyCheckActivity.this, "订单异常，请联系客服", Toast.LENGTH_SHORT).show();
                                mDialog.dismiss();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // On a code other than "200" the dialog closes and the user is told
                            // the result is not available yet; no retry is scheduled.
                            Toast.makeText(MasterCompanyCheckActivity.this, "暂未查询到支付结果", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // removeListener pairs with the addListener call in onCreate; the dialog is dismissed so
        // it is not left attached to a destroyed window.
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
        if (mDialog!=null){
            mDialog.dismiss();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super: the first press starts the coupon check and
        // sets ischeck, and any later press finishes. The check itself may also finish the screen.
        if (keyCode== KeyEvent.KEYCODE_BACK ) {
            if (ischeck == 0) {
                checkCoupon();
                ischeck = 1;
            } else {
                finish();
            }
            return false;
        }else
            return super.onKeyDown(keyCode, event);
    }

    private void checkCoupon() {
        // Asks with an empty JSON body whether a universal coupon exists; data true leads to
        // getInfo, while data false, another code or a network failure finishes the activity.
        HashMap<String, Object> map = new HashMap<>(2);
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.naming.example/api/coupon/isExitsUniversalCoupon").addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token")).post(requestBody).build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "优惠券是否被领取：" + string);

                JSONObject jsonObject1 = null;
                String code = null;
                try {
                    jsonObject1 = new JSONObject(string);
                    code = jsonObject1.get("code").toString();
                    jsonObject1.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is not JSON leaves code null, which also finishes the screen.
                if ("200".equals(code)) {
                    CheckCouponBean couponBean = new Gson().fromJson(string, CheckCouponBean.class);
                    // data is read as a boolean from the parsed bean; true keeps the screen open
                    // for the offer.
                    if (couponBean.data) {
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
        // Fetches the universal coupon offer. Code "200" with no data finishes the screen;
        // otherwise a coupon dialog appears whose confirm button claims it through getCoupon.
        // Failures and other codes leave the screen open, so the next back press closes it.
        HashMap<String, Object> map = new HashMap<>(2);
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.naming.example/api/coupon/getCancelOrderUniversalCoupon").addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token")).post(requestBody).build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "优惠券信息："+string);

                JSONObject jsonObject1 = null;
                String code = null, data = null;
                try {
                    jsonObject1 = new JSONObject(string);
                    code = jsonObject1.get("code").toString();
                    jsonObject1.get("message").toString();
                    data = jsonObject1.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // A JSON null is read as the text "null" and a missing key leaves data null;
                    // both end the screen without a dialog.
                    if (TextUtils.isEmpty(data) || "null".equals(data)){
                        finish();
                        return;
                    }
                    final CouponInfoBean bean = new Gson().fromJson(string, CouponInfoBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response may arrive after the activity has finished; the dialog
                            // is then skipped.
                            if (isDestroyed()) {
                                return;
                            }
                            CommonDialogUtils.showCoupon(MasterCompanyCheckActivity.this,bean.data.name,bean.data.couponType,
                                    bean.data.couponFullAmt, bean.data.couponLessAmt, bean.data.desc,
                                    new CommonDialogUtils.OnDialogListener() {
                                        @Override
                                        public void clickPositive() {
                                            // Confirm claims the offered coupon by its id; the
                                            // function and negative buttons do nothing here.
                                            getCoupon(bean.data.id);
                                        }

                                        @Override
                                        public void clickFunction(int tag_value) {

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

    private void getCoupon(String id) {
        // Claims the coupon with the given id. On code "200" it reloads the coupon list with
        // consumeAmt so the claimed coupon can enter the count and the row, and shows the server
        // message; other codes and failures change nothing.
        Map<String, String> map = new HashMap<>(2);
        final Gson gson = new Gson();
        map.put("id", id);
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.naming.example/api/coupon/sendUniversalCoupon").addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(requestBody).build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "领取优惠券：" + string);

                JSONObject jsonObject1 = null;
                String code = null, message = null;
                try {
                    jsonObject1 = new JSONObject(string);
                    code = jsonObject1.get("code").toString();
                    message = jsonObject1.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list reload runs on the main thread and sends its own request;
                            // getCouponList posts its view updates back the same way.
                            getCouponList(consumeAmt + "");
                            Toasts.show(MasterCompanyCheckActivity.this,finalMessage);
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
}
