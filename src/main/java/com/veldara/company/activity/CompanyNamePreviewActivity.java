/*
 * Shows a company name preview that the server builds from the city, industry and optional
 * legal-person birth data in the Intent, and sells packages that unlock a longer, paged list of
 * names. onCreate starts the preview request and the package request together. The preview
 * response fills the boss analysis and the first name list, and stores the subs_id that both the
 * payment order and the paged list need. Payment goes through showPayDialog (package and coupon
 * choice) and then initiatePay (order creation, handed to PayUtils); the result comes back through
 * the PayResultListener callbacks registered with PayListenerUtils. On success the isCompanyPay
 * flag in SpUtil is set, refrshView reads it to toggle the unlocked sections, and names load five
 * per page. The back action is intercepted once to offer a universal coupon before the screen
 * closes.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CompanyNameAdapter;
import com.veldara.company.adapter.CompanyNamePackagesAdapter;
import com.veldara.company.adapter.CompanyNameXiyongshenPercentAdapter;
import com.veldara.company.adapter.MoreCompanyNameAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.AliPayBean;
import com.veldara.company.bean.CheckCouponBean;
import com.veldara.company.bean.CompanyNameListBean;
import com.veldara.company.bean.CompanyNamePreviewBean;
import com.veldara.company.bean.CouponBean;
import com.veldara.company.bean.CouponInfoBean;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.bean.PayResultBean;
import com.veldara.company.bean.WeiXinPayBean;
import com.veldara.company.listener.PayResultListener;
import com.veldara.company.util.CommonDialogUtils;
import com.veldara.company.util.GetPhoneInfoUtils;
import com.veldara.company.util.PayListenerUtils;
import com.veldara.company.util.PayUtils;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;
import com.veldara.company.util.Toasts;
import com.veldara.company.util.Utils;
import com.veldara.company.view.DrawableCenterTextView;
import com.veldara.company.view.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * Acts as its own click listener for the back icon, the get-more button and the rl1 and rl2 rows.
 * It is also the payment result listener registered in onCreate, and the package row listener for
 * the adapter built in showPayDialog.
 */
public class CompanyNamePreviewActivity extends BaseActivity implements View.OnClickListener, PayResultListener, CompanyNamePackagesAdapter.ViewClickListener {

    FrameLayout layout;
    String codeId;
    private TextView mTvCompanyNameResultAddress,tv1;
    private TextView mTvCompanyNameResultIndustry;
    private TextView mTvCompanyNameResultFiveLineAnalysis;
    private TextView mTvCompanyNameResultBossBaziAnalysis;
    private TextView mTvCompanyNameResultBossBirthTime;
    private TextView mTvCompanyNameResultFiveLineCount;
    private TextView  mTvCompanyNameResultTongYiCount;
    private RecyclerView mXiyongshenPercentRecyclerview;
    private TextView mTvCompanyNameResultTongleiScore;
    private TextView mTvCompanyNameReusltYileiScore;
    private TextView mTvCompanyNameResultZongheWangshuai;
    private TextView mTvCompanyNameResultZongheWangshuai2;
    private RecyclerView mCompanyNameResultRecyclerview;
    private MoreCompanyNameAdapter mMoreNameAdapter;
    private TextView mTvCompanyNameGetNameMore;
    private String mCompanyCity;
    private String mCompanyIndustry;
    /**
     * Price of the selected package as the server returns it. showPayDialog sets it from the first
     * package and onViewClick from the tapped one. It is sent as amt in initiatePay and as
     * consumeAmt when coupons are listed.
     */
    private int amt;
    private String mLegalPersonName;
    private int mLegalPersonSex;
    private String mLegalPersonBirthDate;
    private int mLegalPersonDateType;
    private String mLegalPersonBirthAddress;
    private int mLegalPersonTrueSolarTime;
    /**
     * Non-empty only when the screen is opened from a naming record. getMoreNameData then uses it
     * as subs_id in place of mSubsId, and onCreate treats the screen as already paid.
     */
    private String mGetNameRecordDetails;
    /**
     * Non-cancelable loading dialog, shown in onCreate and before each payment request. The
     * request and payment callbacks dismiss it. The user cannot close it, so any new path that
     * ends a request should dismiss it too.
     */
    private AlertDialog mDialog;
    /**
     * 0 until the first back action. That action sets it to 1 and runs checkCoupon instead of
     * closing, so every later back action finishes at once.
     */
    private int ischeck = 0;
    /**
     * 1-based page number requested by getMoreNameData. Only the load-more listener advances it,
     * and onPaySuccess reloads whatever page it holds.
     */
    private int pageNuber = 1;
    /**
     * Id of the selected package, sent as goodsId by initiatePay.
     */
    private String mId;
    /**
     * Copied from the last page response; the load-more listener asks for another page only while
     * it is true.
     */
    private boolean mHasNext;
    /**
     * Null until getGetNamePackages succeeds. While it is null, showPayDialog refetches and
     * returns without opening.
     */
    private GetNamePackagesBean mGetNamePackagesBean;
    /**
     * Rows of the most recent page. Page 1 replaces it and rebuilds the adapter; later pages
     * replace it with the new rows and append those rows to the adapter.
     */
    private List<CompanyNameListBean.DataBean> data = new ArrayList<>();
    private CompanyNamePackagesAdapter mGetNamePackagesAdapter;
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    private View inflate;
    /**
     * Bottom payment sheet. showPayDialog builds a new one on each call, and onDestroy dismisses
     * only the latest.
     */
    private Dialog mDialogPay;
    private RecyclerView mCompanyNamePackagesRecyclerview;
    /**
     * Payment channel, ALIPAY or WECHAT. It defaults to ALIPAY in onCreate, and the channel
     * buttons set it right before initiatePay.
     */
    private String payFlag;
    /**
     * subs_id from the preview response. initiatePay sends it and getMoreNameData uses it as the
     * list condition, so both expect the preview request to have succeeded first.
     */
    private String mSubsId;
    private ImageView mIvCompanyNameResultBack;
    private TextView mTvCompanyNameResultBirthAddress;
    private TextView mTvZtysSolar1;
    private TextView mTvZtysSolar2;
    private TextView mTvZtysSolar3;
    private TextView mTvZtysSolar4;
    private TextView mTvZtysLunar1;
    private TextView mTvZtysLunar2;
    private TextView mTvZtysLunar3;
    private TextView mTvZtysLunar4;
    private TextView mTvFourBirth1;
    private TextView mTvFourBirth2;
    private TextView mTvFourBirth3;
    private TextView mTvFourBirth4;
    private TextView mTvFiveLine1;
    private TextView mTvFiveLine2;
    private TextView mTvFiveLine3;
    private TextView mTvFiveLine4;
    private TextView mTvLayin1;
    private TextView mTvLayin2;
    private TextView mTvLayin3;
    private TextView mTvLayin4;
    /**
     * Order id from the sendPay response; it is the only value PayOrderResultQuery sends.
     */
    private String mOrderId;
    private PayResultBean mPayResultBean;
    /**
     * Created lazily by showSignOutDialog and reused on later calls.
     */
    private MyDialog mDialogSignOut = null;
    private int isSignOut = 1;
    private int jump = 1;
    private MyDialog mDialogCustomerService = null;
    /**
     * Section shown or hidden by refrshView from the SpUtil flags. The no-legal-person branch of
     * the preview response always hides it.
     */
    private LinearLayout mLl39;
    private RecyclerView mMoreCompanyNameResultRecyclerview;
    /**
     * Holds the paged list; made visible only after payment or when the screen is opened from a
     * record.
     */
    private SmartRefreshLayout mSmartRefresh;
    private RelativeLayout rl1,rl2;
    /**
     * Section that refrshView shows only while nameDetailBtnFlag is 2 and isCompanyPay is 0.
     */
    private LinearLayout llYc;

    final String items[] = new String[]{"保存图片"};
    final Bitmap[] bitmap = new Bitmap[1];
    /**
     * Coupon row inside the current payment sheet. It is null until showPayDialog first runs, and
     * getCoupon checks for that before refreshing coupons.
     */
    private RelativeLayout rlCoupon;
    private TextView tvCouponNum;
    /**
     * Count of usable coupons from the last getCouponList. onActivityResult shows it again when
     * the user returns from the picker without choosing one.
     */
    private int CouponNum = 0;
    String couponId = "";//优惠券id
    /**
     * Held in hundredths of the currency unit, since onActivityResult shows it divided by 100; 0
     * means no coupon is chosen.
     */
    private int couponLessAmt = 0;//优惠券金额

    /**
     * Sets things up before the first request returns: the payment listener, the loading dialog,
     * the form values from the Intent and the views. It then starts the preview and package
     * requests, which run in parallel with no order between their responses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name_preview);
        // Registered here and removed in onDestroy, so payment results reach this instance only
        // while it lives.
        PayListenerUtils.getInstance(this).addListener(this);
        View inflate1 = View.inflate(this, R.layout.dialog, null);
        // Built with setCancelable(false), so only code can dismiss it.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(inflate1).setCancelable(false).create();
        codeId = "YOUR_AD_CODE_ID";
        Intent intent = getIntent();
        mCompanyCity = intent.getStringExtra("companyCity");
        mCompanyIndustry = intent.getStringExtra("companyIndustry");
        mLegalPersonName = intent.getStringExtra("legalPersonName");
        // Int extras fall back to 1 when the caller omits them; the same holds for date type and
        // true solar time below.
        mLegalPersonSex = intent.getIntExtra("legalPersonSex",1);
        mLegalPersonBirthDate = intent.getStringExtra("legalPersonBirthDate");
        mLegalPersonDateType = intent.getIntExtra("legalPersonDateType",1);
        mLegalPersonBirthAddress = intent.getStringExtra("legalPersonBirthAddress");
        mLegalPersonTrueSolarTime = intent.getIntExtra("legalPersonTrueSolarTime",1);

        mGetNameRecordDetails = intent.getStringExtra("getNameRecordDetails");
        payFlag = "ALIPAY";
        mDialog.show();
        // Must run before the record branch below, which changes the visibility of views that
        // initView looks up.
        initView();
        getCompanyObtainNamePreview();
        getGetNamePackages();

        // Coming from a record means the names were already bought, so the paged list is shown and
        // loaded right away in place of the get-more button.
        if (!TextUtils.isEmpty(mGetNameRecordDetails)){
            Log.e("HomeGetNameActivity","从起名记录过来的");
            mTvCompanyNameGetNameMore.setVisibility(View.GONE);
            mSmartRefresh.setVisibility(View.VISIBLE);
            mMoreCompanyNameResultRecyclerview.setVisibility(View.VISIBLE);
            getMoreNameData(pageNuber);
            // refrshView reads isCompanyPay when the preview response arrives. This write happens
            // before that, so the record case shows the unlocked layout.
            SpUtil.getInstance().putString("isCompanyPay","1");
        } else {
            SpUtil.getInstance().putString("isCompanyPay","0");
        }

    }

    /**
     * Fetches one page of five names for the current subs_id and shows it in the more-names list.
     * Page 1 rebuilds the adapter, so reloading page 1 replaces the list; later pages are
     * appended. For example, after page 1 shows five rows, page 2 adds up to five more below them.
     * A network failure opens the network-problem dialog; a non-200 code shows the server message.
     */
    private void getMoreNameData(int pageNuber) {
        Map map = new HashMap<>(2);
        Map map1 = new HashMap<>(2);
        // The record id takes precedence over mSubsId. Without a record, the request relies on the
        // preview response having set mSubsId.
        if (!TextUtils.isEmpty(mGetNameRecordDetails)){
            map1.put("subs_id",mGetNameRecordDetails);
        } else {
            map1.put("subs_id",mSubsId);
        }
        map.put("condition",map1);
        // Page size is fixed at five; current is the 1-based page number.
        map.put("size",5);
        map.put("current",pageNuber);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder()
                .url("https://api.service.example/api/company/getCompanyObtainNameDetailList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // Each request builds its own client with 10-second connect, read and write timeouts; the
        // other request methods repeat this setup.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Type 2 selects the network-problem text. Its confirm button leads to the
                        // record screen, where the list can be reopened.
                        showSignOutDialog(2);
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread; only the view updates below are
                // posted to the UI thread.
                String string = response.body().string();
                Log.e("onResponse,{}", "公司起名列表的接口：" + string);
                String code = null;
                String message = null;
                // If the body is not JSON or has no code key, code stays null and the non-200
                // branch runs.
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.get("code").toString();
                    message = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CompanyNameListBean companyNameListBean = new Gson().fromJson(string, CompanyNameListBean.class);
                            mHasNext = companyNameListBean.isHasNext();
                            // pageNuber here is this method's parameter, the page that was
                            // requested, not the field.
                            if (pageNuber == 1){
                                // The old list is cleared, then the field is pointed at the new
                                // page's list, which the new adapter holds.
                                data.clear();
                                data = companyNameListBean.getData();
                                mMoreNameAdapter = new MoreCompanyNameAdapter(R.layout.item_company_name, data);
                                mMoreCompanyNameResultRecyclerview.setAdapter(mMoreNameAdapter);
                            } else {
                                data = companyNameListBean.getData();
                                // Only the new page's rows are appended; the adapter keeps the
                                // earlier ones.
                                mMoreNameAdapter.addData(data);
                                mMoreNameAdapter.notifyDataSetChanged();
                            }
                            mDialog.dismiss();
                        }
                    });
                } else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyNamePreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests the free preview and fills the screen from it. With a legal-person name, the
     * request carries the birth data and the response's boss_info fills the analysis views.
     * Without one, only location, industry and type are sent and those views are hidden. Either
     * way the first name list is shown and mSubsId is stored for payment and paging. A failure or
     * a non-200 code closes the screen, since nothing can be shown without the preview.
     */
    private void getCompanyObtainNamePreview() {
        Map map = new HashMap<>(2);
        // The response branch reads boss_info only under the same name test, so the two tests must
        // stay in step with each other.
        if (mLegalPersonName != null && !TextUtils.isEmpty(mLegalPersonName)){
            map.put("company_location",mCompanyCity);
            map.put("company_line",mCompanyIndustry);
            // company_type is always 1 and is_leap is always 0 in this request.
            map.put("company_type",1);
            map.put("boss_name",mLegalPersonName);
            map.put("sex",mLegalPersonSex);
            map.put("birth_date",mLegalPersonBirthDate);
            map.put("date_type",mLegalPersonDateType);
            map.put("is_leap",0);
            map.put("ztys",mLegalPersonTrueSolarTime);
            map.put("birth_address",mLegalPersonBirthAddress);
        } else {
            map.put("company_location",mCompanyCity);
            map.put("company_line",mCompanyIndustry);
            map.put("company_type",1);
        }
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder()
                .url("https://api.service.example/api/company/getCompanyObtainNamePreview")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        // Without a preview the screen has nothing to show, so a network failure
                        // closes it.
                        Toast.makeText(CompanyNamePreviewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "获取公司起名预览接口的接口：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.get("code").toString();
                    message = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CompanyNamePreviewBean companyNamePreviewBean = new Gson().fromJson(string, CompanyNamePreviewBean.class);
                            // Html.fromHtml colours only the label prefix; the value follows as
                            // plain text.
                            mTvCompanyNameResultAddress.setText(Html.fromHtml("<font color='#476080'>注册地：</font>" + companyNamePreviewBean.getData().getCompany_location()));
                            mTvCompanyNameResultIndustry.setText(Html.fromHtml("<font color='#476080'>所选行业：</font>" + companyNamePreviewBean.getData().getCompany_line()));
                            if (mLegalPersonName != null && !TextUtils.isEmpty(mLegalPersonName)) {

                                // refrshView runs before the boss views are filled and may show
                                // mLl39 here.
                                refrshView();
                                tv1.setVisibility(View.VISIBLE);
                                mTvCompanyNameResultBossBirthTime.setVisibility(View.VISIBLE);
                                mTvCompanyNameResultBirthAddress.setVisibility(View.VISIBLE);
                                mTvCompanyNameResultBossBirthTime.setText(Html.fromHtml("<font color='#476080'>出生时间：</font>公历　" + companyNamePreviewBean.getData().getBoss_info().getBirth_time_show()));
                                mTvCompanyNameResultBirthAddress.setText(Html.fromHtml("<font color='#476080'>出生地点：</font>" + companyNamePreviewBean.getData().getBoss_info().getBirth_address()));
                                mTvCompanyNameResultFiveLineAnalysis.setText(companyNamePreviewBean.getData().getBoss_info().getFive_line_count());
                                mTvCompanyNameResultBossBaziAnalysis.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_analysis());
                                // Each bazi_grid list is read at indices 0 to 3, one per column,
                                // so the response must supply at least four entries per list;
                                // fewer throws IndexOutOfBoundsException.
                                mTvZtysSolar1.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_solar().get(0).toString() + "年");
                                mTvZtysSolar2.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_solar().get(1).toString() + "月");
                                mTvZtysSolar3.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_solar().get(2).toString() + "日");
                                mTvZtysSolar4.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_solar().get(3).toString() + "时");
                                mTvZtysLunar1.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_lunar().get(0).toString() + "年");
                                // The second and third lunar cells get no suffix, unlike their
                                // solar counterparts.
                                mTvZtysLunar2.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_lunar().get(1).toString() + "");
                                mTvZtysLunar3.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_lunar().get(2).toString() + "");
                                mTvZtysLunar4.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_lunar().get(3).toString() + "时");
                                mTvFourBirth1.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getFour_birth().get(0).toString());
                                mTvFourBirth2.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getFour_birth().get(1).toString());
                                mTvFourBirth3.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getFour_birth().get(2).toString());
                                mTvFourBirth4.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getFour_birth().get(3).toString());
                                mTvFiveLine1.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getFive_line().get(0).toString());
                                mTvFiveLine2.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getFive_line().get(1).toString());
                                mTvFiveLine3.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getFive_line().get(2).toString());
                                mTvFiveLine4.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getFive_line().get(3).toString());
                                mTvLayin1.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getLayin().get(0).toString());
                                mTvLayin2.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getLayin().get(1).toString());
                                mTvLayin3.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getLayin().get(2).toString());
                                mTvLayin4.setText(companyNamePreviewBean.getData().getBoss_info().getBazi_grid().getLayin().get(3).toString());
                                mTvCompanyNameResultFiveLineCount.setText("五行：" + companyNamePreviewBean.getData().getBoss_info().getFive_line_count());
                                mTvCompanyNameResultTongYiCount.setText(companyNamePreviewBean.getData().getBoss_info().getTong_yi_count());
                                // A fresh layout manager and adapter are set on each response,
                                // replacing any earlier ones.
                                mXiyongshenPercentRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamePreviewActivity.this,RecyclerView.VERTICAL,false));
                                CompanyNameXiyongshenPercentAdapter companyNameXiyongshenPercentAdapter = new CompanyNameXiyongshenPercentAdapter(CompanyNamePreviewActivity.this,companyNamePreviewBean.getData().getBoss_info().getXiyongshen_percent());
                                mXiyongshenPercentRecyclerview.setAdapter(companyNameXiyongshenPercentAdapter);
                                mTvCompanyNameResultTongleiScore.setText(companyNamePreviewBean.getData().getBoss_info().getTonglei_str());
                                mTvCompanyNameReusltYileiScore.setText(companyNamePreviewBean.getData().getBoss_info().getYilei_str());
                                mTvCompanyNameResultZongheWangshuai.setText(companyNamePreviewBean.getData().getBoss_info().getZonghe_wangshuai());
                                mTvCompanyNameResultZongheWangshuai2.setText(companyNamePreviewBean.getData().getBoss_info().getZonghe_wangshuai2());

                                mCompanyNameResultRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamePreviewActivity.this, RecyclerView.VERTICAL, false));
                                // Tapping a name opens its details with request code 1.
                                // onActivityResult opens the payment sheet when that screen
                                // returns RESULT_OK.
                                CompanyNameAdapter companyNameAdapter = new CompanyNameAdapter(CompanyNamePreviewActivity.this, companyNamePreviewBean.getData().getName_list());
                                mCompanyNameResultRecyclerview.setAdapter(companyNameAdapter);
                                companyNameAdapter.setViewClickListener(new CompanyNameAdapter.ViewClickListener() {
                                    @Override
                                    public void onViewClick(int index, CompanyNamePreviewBean.DataBean.NameListBean nameListBean) {
                                        Log.e("CompanyNameResultActivi", nameListBean.getCompany_name());
                                        Intent intent = new Intent(CompanyNamePreviewActivity.this, CompanyNameDetailsActivity.class);
                                        intent.putExtra("companyNameSubsId", companyNamePreviewBean.getData().getSubs_id());
                                        intent.putExtra("companyNameId",nameListBean.getId());
                                        startActivityForResult(intent,1);
                                    }
                                });
                                // mSubsId is set only from this response; initiatePay and
                                // getMoreNameData read it later.
                                mSubsId = companyNamePreviewBean.getData().getSubs_id();
                                mDialog.dismiss();
                            } else {
                                // With no legal person, the name list is wired the same way as
                                // above, but the boss views are hidden.
                                mCompanyNameResultRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamePreviewActivity.this, RecyclerView.VERTICAL, false));
                                CompanyNameAdapter companyNameAdapter = new CompanyNameAdapter(CompanyNamePreviewActivity.this, companyNamePreviewBean.getData().getName_list());
                                mCompanyNameResultRecyclerview.setAdapter(companyNameAdapter);
                                companyNameAdapter.setViewClickListener(new CompanyNameAdapter.ViewClickListener() {
                                    @Override
                                    public void onViewClick(int index, CompanyNamePreviewBean.DataBean.NameListBean nameListBean) {
                                        Log.e("CompanyNameResultActivi", nameListBean.getCompany_name());
                                        Intent intent = new Intent(CompanyNamePreviewActivity.this, CompanyNameDetailsActivity.class);
                                        intent.putExtra("companyNameSubsId", companyNamePreviewBean.getData().getSubs_id());
                                        intent.putExtra("companyNameId",nameListBean.getId());
                                        startActivityForResult(intent,1);
                                    }
                                });
                                refrshView();
                                // This runs after refrshView, so mLl39 stays hidden here whatever
                                // the SpUtil flags say.
                                mLl39.setVisibility(View.GONE);
                                tv1.setVisibility(View.GONE);
                                mTvCompanyNameResultBirthAddress.setVisibility(View.GONE);
                                mTvCompanyNameResultBossBirthTime.setVisibility(View.GONE);
                                mSubsId = companyNamePreviewBean.getData().getSubs_id();
                                mDialog.dismiss();
                            }


                        }
                    });
                } else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyNamePreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            // A non-200 preview closes the screen after showing the server
                            // message.
                            finish();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });

    }
    /**
     * Routes results from two screens: request 1 is the name details screen, and request 109 is
     * the coupon picker opened from the payment sheet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // -1 is Activity.RESULT_OK; any other result leaves the screen as it is.
                if (resultCode == -1){
                    showPayDialog();
                }
                break;
            case 109:
                // Expects a non-null result Intent carrying couponId and amt in hundredths.
                couponId = data.getStringExtra("couponId");
                couponLessAmt = data.getIntExtra("amt",0);
                // A missing id or a zero amount counts as no coupon. The row shows the available
                // count again, and couponId is reset to empty, which keeps it out of the next
                // order.
                if (couponId == null || couponLessAmt == 0){
                    tvCouponNum.setText("您有" + CouponNum + "张优惠券可用");
                    couponId = "";
                } else {
                    // Shown in whole units: for example, 550 becomes 5.5 and the row reads -¥5.5.
                    // Dividing by 100 always gives an exact decimal, so BigDecimal.divide needs no
                    // rounding mode here.
                    tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                }
                break;
        }
    }

    /**
     * Sets the visibility of mLl39 and llYc from SpUtil flags, checked in order. freeColseFlag 1
     * hides mLl39; otherwise nameDetailBtnFlag 1 hides it. nameDetailBtnFlag 2 shows llYc while
     * unpaid, or hides llYc and shows mLl39 once paid, when a legal person was given. Any other
     * nameDetailBtnFlag value leaves both views as they are. Call it after writing isCompanyPay,
     * as onPaySuccess does.
     */
    private void refrshView(){
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")){
            mLl39.setVisibility(View.GONE);
        } else {
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")){
                mLl39.setVisibility(View.GONE);
            } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")){
                // isCompanyPay is 0 until onPaySuccess writes 1, or 1 from the start when the
                // screen is opened from a record.
                if (SpUtil.getInstance().getString("isCompanyPay").equals("0")){
                    mLl39.setVisibility(View.GONE);
                    llYc.setVisibility(View.VISIBLE);
                } else {
                    llYc.setVisibility(View.GONE);
                    if (mLegalPersonName != null && !TextUtils.isEmpty(mLegalPersonName)) {
                        // Without a legal-person name, mLl39 keeps its current visibility.
                        mLl39.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (SpUtil.getInstance().getString("praiseBtnFlag").equals("1")){

                } else {

                }
            }
        }
    }

    /**
     * Loads the package list for the payment sheet with fixed packType 4 and sysType 6. Only a 200
     * response stores the bean; failures are only logged. showPayDialog calls this again if the
     * bean is still null.
     */
    private void getGetNamePackages() {
        Map map = new HashMap<>(2);
        map.put("packType", 4);
        map.put("sysType", 6);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder()
                .url("https://api.service.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "获取公司起名套餐参数的接口：" + string);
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
                            // Assigned on the UI thread, so showPayDialog, which also runs there,
                            // reads it without a race.
                            mGetNamePackagesBean = new Gson().fromJson(string, GetNamePackagesBean.class);
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up views and attaches the click and load-more listeners. onCreate calls it once,
     * before any request callback can touch these fields.
     */
    private void initView() {
        Utils.showKeFuTanchuang(this);
        tv1 = (TextView) findViewById(R.id.tv1);
        layout = (FrameLayout)findViewById(R.id.banner_container);
        llYc = (LinearLayout)findViewById(R.id.llYc);
        rl1 = (RelativeLayout)findViewById(R.id.rl1);
        rl2 = (RelativeLayout)findViewById(R.id.rl2);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        mIvCompanyNameResultBack = (ImageView) findViewById(R.id.iv_company_name_result_back);
        mTvCompanyNameResultAddress = (TextView) findViewById(R.id.tv_company_name_result_address);
        mTvCompanyNameResultIndustry = (TextView) findViewById(R.id.tv_company_name_result_industry);
        mTvCompanyNameResultFiveLineAnalysis = (TextView) findViewById(R.id.tv_company_name_result_five_line_analysis);
        mTvCompanyNameResultBossBaziAnalysis = (TextView) findViewById(R.id.tv_company_name_result_boss_bazi_analysis);
        mTvCompanyNameResultBossBirthTime = (TextView) findViewById(R.id.tv_company_name_result_boss_birth_time);
        mTvCompanyNameResultBirthAddress = (TextView) findViewById(R.id.tv_company_name_result_birth_address);
        mTvZtysSolar1 = (TextView) findViewById(R.id.tv_ztys_solar1);
        mTvZtysSolar2 = (TextView) findViewById(R.id.tv_ztys_solar2);
        mTvZtysSolar3 = (TextView) findViewById(R.id.tv_ztys_solar3);
        mTvZtysSolar4 = (TextView) findViewById(R.id.tv_ztys_solar4);
        mTvZtysLunar1 = (TextView) findViewById(R.id.tv_ztys_lunar1);
        mTvZtysLunar2 = (TextView) findViewById(R.id.tv_ztys_lunar2);
        mTvZtysLunar3 = (TextView) findViewById(R.id.tv_ztys_lunar3);
        mTvZtysLunar4 = (TextView) findViewById(R.id.tv_ztys_lunar4);
        mTvFourBirth1 = (TextView) findViewById(R.id.tv_four_birth1);
        mTvFourBirth2 = (TextView) findViewById(R.id.tv_four_birth2);
        mTvFourBirth3 = (TextView) findViewById(R.id.tv_four_birth3);
        mTvFourBirth4 = (TextView) findViewById(R.id.tv_four_birth4);
        mTvFiveLine1 = (TextView) findViewById(R.id.tv_five_line1);
        mTvFiveLine2 = (TextView) findViewById(R.id.tv_five_line2);
        mTvFiveLine3 = (TextView) findViewById(R.id.tv_five_line3);
        mTvFiveLine4 = (TextView) findViewById(R.id.tv_five_line4);
        mTvLayin1 = (TextView) findViewById(R.id.tv_layin1);
        mTvLayin2 = (TextView) findViewById(R.id.tv_layin2);
        mTvLayin3 = (TextView) findViewById(R.id.tv_layin3);
        mTvLayin4 = (TextView) findViewById(R.id.tv_layin4);
        mTvCompanyNameResultFiveLineCount = (TextView) findViewById(R.id.tv_company_name_result_five_line_count);
        mTvCompanyNameResultTongYiCount = (TextView) findViewById(R.id.tv_company_name_result_tong_yi_count);
        mXiyongshenPercentRecyclerview = (RecyclerView) findViewById(R.id.xiyongshen_percent_recyclerview);
        mTvCompanyNameResultTongleiScore = (TextView) findViewById(R.id.tv_company_name_result_tonglei_score);
        mTvCompanyNameReusltYileiScore = (TextView) findViewById(R.id.tv_company_name_reuslt_yilei_score);
        mTvCompanyNameResultZongheWangshuai = (TextView) findViewById(R.id.tv_company_name_result_zonghe_wangshuai);
        mTvCompanyNameResultZongheWangshuai2 = (TextView) findViewById(R.id.tv_company_name_result_zonghe_wangshuai2);
        mCompanyNameResultRecyclerview = (RecyclerView) findViewById(R.id.company_name_result_recyclerview);
        mSmartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mMoreCompanyNameResultRecyclerview = (RecyclerView) findViewById(R.id.more_company_name_result_recyclerview);
        mTvCompanyNameGetNameMore = (TextView) findViewById(R.id.tv_company_name_get_name_more);
        mLl39 = (LinearLayout) findViewById(R.id.ll39);
        mIvCompanyNameResultBack.setOnClickListener(this);
        mTvCompanyNameGetNameMore.setOnClickListener(this);
        // The more-names list gets its layout manager here, so getMoreNameData only has to set the
        // adapter.
        mMoreCompanyNameResultRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested and the loading indicator is finished at once,
                // without waiting for that response.
                if (mHasNext){
                    pageNuber++;
                    getMoreNameData(pageNuber);
                    mSmartRefresh.finishLoadMore();
                } else {
                    if (mMoreNameAdapter != null) {//第一页没取到时还没有列表
                        mMoreNameAdapter.loadMoreEnd();
                    }
                    // Stops further load-more calls once the server reports no next page.
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    /**
     * The back icon shares the two-step back handling of onKeyDown; the get-more button and both
     * rl rows open the payment sheet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_company_name_result_back:
                if (ischeck == 0){
                    // Set before checkCoupon, so a second tap closes the screen even while the
                    // coupon check is still running.
                    ischeck = 1;
                    checkCoupon();
                } else {
                    finish();
                }
                break;
            case R.id.tv_company_name_get_name_more:
                showPayDialog();
                break;
            case R.id.rl1:
                showPayDialog();
                break;
            case R.id.rl2:
                showPayDialog();
                break;
        }
    }

    /**
     * Opens the bottom payment sheet. If packages are not loaded yet, it starts the fetch and
     * returns, so the user must tap again once they arrive. Otherwise it builds a new sheet,
     * selects the first package, clears any chosen coupon and loads coupons for that price. It
     * then wires the two channel buttons to initiatePay with the selected package.
     */
    private void showPayDialog() {
        if (mGetNamePackagesBean == null) {
            getGetNamePackages();
            return;
        }
        mDialogPay = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        //初始化控件
        mCompanyNamePackagesRecyclerview = (RecyclerView) inflate.findViewById(R.id.company_name_packages_recyclerview);
        // These fields now point into this sheet, so the coupon callbacks and onActivityResult
        // update the sheet that is currently open.
        rlCoupon = (RelativeLayout) inflate.findViewById(R.id.rlCoupon);
        tvCouponNum = (TextView) inflate.findViewById(R.id.tvCouponNum);
        DrawableCenterTextView tvCompanyNameWeixin = (DrawableCenterTextView) inflate.findViewById(R.id.tv_company_name_weixin);
        DrawableCenterTextView tvCompanyNameZhifubao = (DrawableCenterTextView) inflate.findViewById(R.id.tv_company_name_zhifubao);
        // gsqmIsWeixinPay equal to 1 hides the WECHAT button, leaving only ALIPAY.
        if (SpUtil.getInstance().getString("gsqmIsWeixinPay").equals("1")) {
            tvCompanyNameWeixin.setVisibility(View.GONE);
        }
        mCompanyNamePackagesRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mGetNamePackagesAdapter = new CompanyNamePackagesAdapter(this, mGetNamePackagesBean);
        mCompanyNamePackagesRecyclerview.setAdapter(mGetNamePackagesAdapter);
        mGetNamePackagesAdapter.setViewClickListener(this);
        // Index 0 is selected by default, which assumes the package list is not empty; an empty
        // list throws on get(0).
        mGetNamePackagesAdapter.setDefSelect(0);
        mId = mGetNamePackagesBean.getData().get(0).getId();
        amt = mGetNamePackagesBean.getData().get(0).getAmt();
        // Coupons are listed for a given price, so any earlier coupon choice is dropped when a new
        // sheet opens.
        couponId = "";
        couponLessAmt = 0;
        getCouponList(mGetNamePackagesBean.getData().get(0).getAmt() + "");
        // Each channel button sets payFlag, shows the loading dialog, starts the order and closes
        // the sheet. mId is read at tap time, so the package picked last is the one paid for.
        tvCompanyNameWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payFlag = "WECHAT";
                mDialog.show();
                initiatePay(mId, payFlag);
                mDialogPay.dismiss();
            }
        });
        tvCompanyNameZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay(mId, payFlag);
                mDialogPay.dismiss();
            }
        });
        mDialogPay.setContentView(inflate);
        Window dialogAlp = mDialogPay.getWindow();
        dialogAlp.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lps = dialogAlp.getAttributes();
        // Full screen width, anchored to the bottom by the gravity set above.
        lps.width = getWindowManager().getDefaultDisplay().getWidth();
        dialogAlp.setAttributes(lps);
        mDialogPay.show();
    }

    /**
     * Lists the user's coupons usable for consumeAmt and updates the coupon row of the open
     * payment sheet; with no token it returns at once and leaves the row as it is. A coupon counts
     * only when its fulfill field is 1. For example, three coupons with fulfill 1, 0 and 1 give a
     * count of 2, and the row reads 您有2张优惠券可用. With no such coupon, or on a non-200 code, the row
     * is hidden.
     */
    private void getCouponList(String consumeAmt) {
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
            return;
        }
        Map map = new HashMap<>(2);
        Gson gson = new Gson();
        // Filter values are sent as strings: couponType 3, isUse 0 and isValid 1.
        map.put("couponType", "3");
        map.put("isUse", "0");
        map.put("consumeAmt", consumeAmt);
        map.put("isValid", "1");
        final String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        final Request request = new Request.Builder()
                .url("https://api.service.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.e("我的优惠券",result);
                String message1 = null;
                String code = null;
                try {
                    JSONObject object = new JSONObject(result);
                    code = object.get("code").toString();
                    message1 = object.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // Parsed on the background thread; only the finished bean is captured by the
                    // UI runnable.
                    final CouponBean couponBean = new Gson().fromJson(result, CouponBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or missing list hides the row and skips setting the click
                            // listener.
                            if (couponBean.data == null || couponBean.data.size() <= 0){
                                rlCoupon.setVisibility(View.GONE);
                                return;
                            }
                            int num = 0;
                            for (int i = 0; i < couponBean.data.size(); i++) {
                                if (couponBean.data.get(i).fulfill == 1){
                                    num = num +1;
                                }
                            }
                            if (num == 0){
                                rlCoupon.setVisibility(View.GONE);
                                return;
                            } else {
                                rlCoupon.setVisibility(View.VISIBLE);
                                CouponNum = num;
                                tvCouponNum.setText("您有" + num + "张优惠券可用");
                            }
                            // The listener is set on each successful response, replacing the
                            // earlier one, and passes the same consumeAmt to the picker.
                            rlCoupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CompanyNamePreviewActivity.this,MyYhqActivity.class);
                                    intent.putExtra("consumeAmt",consumeAmt);
                                    intent.putExtra("type","0");
                                    // Request 109 returns the chosen coupon to onActivityResult.
                                    startActivityForResult(intent,109);
                                }
                            });
                        }
                    });
                } else {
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
     * Unregisters from PayListenerUtils so no later payment result calls into this finished
     * instance. It also dismisses any dialogs it still holds so their windows are not leaked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mDialogSignOut != null) {
            mDialogSignOut.dismiss();
        }
        if (mDialogPay != null) {
            mDialogPay.dismiss();
        }

    }

    /**
     * Shows a notice with a confirm button that closes this screen and opens
     * CompanyNameRecordActivity. Type 1 is the purchase notice used after payment; any other value
     * gives the network-problem text. The dialog is created on the first call and reused
     * afterwards, with a fresh content view each time.
     */
    private void showSignOutDialog(int type) {
        View inflate = View.inflate(this, R.layout.dialog_sign_out, null);
        if (mDialogSignOut == null) {
            // The view passed here is used only on the first call; setContentView below installs
            // the current call's view.
            mDialogSignOut = new MyDialog(this, 0, 0, inflate, R.style.dialog);
        }
        TextView tv_sign_out1 = (TextView) inflate.findViewById(R.id.tv_sign_out1);
        TextView tv_sign_out2 = (TextView) inflate.findViewById(R.id.tv_sign_out2);
        TextView tv_sign_out_confirm = (TextView) inflate.findViewById(R.id.tv_sign_out_confirm);
        if (type == 1){
            tv_sign_out1.setText("检测到您有购买公司起名套餐");
        } else {
            tv_sign_out1.setText("检测到您的网络出现问题");
        }
        tv_sign_out2.setText("可在“首页右上角设置——公司起名记录”");
        tv_sign_out_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogSignOut.dismiss();
                finish();
                Intent intent = new Intent(CompanyNamePreviewActivity.this, CompanyNameRecordActivity.class);
                startActivity(intent);

            }
        });

        mDialogSignOut.setContentView(inflate);
        // Tapping outside closes the notice without leaving the screen.
        mDialogSignOut.setCanceledOnTouchOutside(true);
        Window window = mDialogSignOut.getWindow();
        DisplayMetrics display = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 75 percent of the screen: for example, a screen 1080 pixels wide gives (int)
        // 810.0 = 810.
        attributes.width = (int) (display.widthPixels * 0.75);
        window.setAttributes(attributes);
        mDialogSignOut.show();
    }

    /**
     * Creates an order on the server and hands it to PayUtils for the chosen channel. The request
     * carries the package id, the channel, orderType 1, source 4, mSubsId, the package amt and the
     * app version, plus couponId when a coupon is chosen. A 200 response whose data code is
     * SUCCESS records mOrderId and starts the payment; the result arrives later through
     * onPaySuccess, onPayError or onPayCancel. Other outcomes dismiss the loading dialog, with a
     * toast on network failure or a non-200 code.
     */
    private void initiatePay(String goodsId, String payFlag) {
        Map map = new HashMap<>(2);
        map.put("goodsId", goodsId);
        map.put("payChannel", payFlag);
        map.put("orderType", 1);
        map.put("source", 4);
        map.put("subsId", mSubsId);
        // An empty couponId means no coupon, and the key is left out.
        if (!TextUtils.isEmpty(couponId)){
            map.put("couponId",couponId);
        }
        // amt is the package price before any coupon; the coupon is identified only by couponId.
        map.put("amt", amt);
        map.put("version", GetPhoneInfoUtils.getVersionCode(this));
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder()
                .url("https://api.service.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(CompanyNamePreviewActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "起名支付订单的接口：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.get("code").toString();
                    message = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // payFlag here is this method's parameter, which shadows the field of the same
                    // name.
                    if (payFlag.equals("WECHAT")){
                        Log.e("CompanyNamePackagesActi","微信支付");
                        // The whole body is parsed again into a channel-specific bean and kept in
                        // a field for the UI runnable.
                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        final String code2 = mWeiXinPayBean.getData().getCode();
                        if (code2.equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String pack = mWeiXinPayBean.getData().getPackageX();
                                    String nonce = mWeiXinPayBean.getData().getNoncestr();
                                    String stamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();
                                    // getInstance is called with this activity before the static
                                    // pay call; its return value is not kept.
                                    PayUtils.getInstance(CompanyNamePreviewActivity.this);
                                    // The WECHAT order fields are joined into one string in this
                                    // fixed order, separated by !, @, #, $, & and *, and passed
                                    // with type 1.
                                    PayUtils.pay(1, appid + "!" + partnerid + "@" + prepayid + "#" + pack + "$" + nonce + "&" + stamp + "*" + sign);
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
                        Log.e("CompanyNamePackagesActi","支付宝支付");
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        final String code2 = mAliPayBean.getData().getCode();
                        if (code2.equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    mOrderId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance(CompanyNamePreviewActivity.this);
                                    // ALIPAY passes the server's orderInfo string unchanged, with
                                    // type 2.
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
                            Toast.makeText(CompanyNamePreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }
    /**
     * Waits 4000 ms, then marks the screen paid. isCompanyPay is written before refrshView so the
     * unlocked layout shows. The get-more button gives way to the paged list, the current page is
     * loaded and the purchase notice opens. The loading dialog is not dismissed here; the response
     * or failure of getMoreNameData closes it.
     */
    @Override
    public void onPaySuccess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("CompanyNamePackagesActi","两秒钟过后的操作");
                Toast.makeText(CompanyNamePreviewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                Utils.postToOppo(CompanyNamePreviewActivity.this,"2","0",amt + "");

                SpUtil.getInstance().putString("isCompanyPay","1");

                refrshView();

                mTvCompanyNameGetNameMore.setVisibility(View.GONE);
                mSmartRefresh.setVisibility(View.VISIBLE);
                mMoreCompanyNameResultRecyclerview.setVisibility(View.VISIBLE);
                // pageNuber is 1 unless load-more ran earlier.
                getMoreNameData(pageNuber);
                jump = 2;
                showSignOutDialog(1);

            }
        }, 4000);

    }

    /**
     * Dismisses the loading dialog so the user can reopen the sheet and try again.
     */
    @Override
    public void onPayError() {
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    /**
     * Converts dp to pixels by the screen density, truncating: for example, 10 dp at density 2.75
     * gives (int) 27.5 = 27.
     */
    private int dp2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * Asks the server for the state of mOrderId. A 200 response is parsed into mPayResultBean, and
     * its order state is read as text on the UI thread; failures are only logged.
     */
    private void PayOrderResultQuery() {
        Log.e("CompanyNamePackagesActi", "发起支付结果验证请求");
        Map map = new HashMap<>(2);
        map.put("id", mOrderId);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder()
                .url("https://api.service.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "起名的支付结果验证接口：" + string);
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(string, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String orderState = "" + mPayResultBean.getData().getOrderState();

                        }
                    });
                }
            }
        });
    }

    /**
     * Called by the package adapter when a row is tapped. It moves the selection and switches mId
     * and amt to that package. It drops any chosen coupon because coupons depend on price, and
     * lists coupons again for the new amount when a token exists.
     */
    @Override
    public void onViewClick(int position, GetNamePackagesBean.DataBean dataBean) {
        mGetNamePackagesAdapter.setDefSelect(position);
        mId = dataBean.getId();
        amt = dataBean.getAmt();
        couponId = "";
        couponLessAmt = 0;
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            getCouponList(dataBean.getAmt() + "");
        }
    }
    /**
     * Takes over the back key: the first press runs checkCoupon and keeps the screen open, and
     * later presses finish it. super.onKeyDown is skipped for back, so that key is not passed on
     * to the default handling from here; other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (ischeck == 0){
                // ischeck is set right after checkCoupon. Both run on the UI thread before any
                // response arrives, so the effect matches onClick.
                checkCoupon();
                ischeck = 1;
                return false;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks whether a universal coupon exists, posting the empty JSON object {}. A 200 response
     * with data true moves on to getInfo. Data false, a non-200 code or a network failure closes
     * the screen. This is the step between the first back action and leaving.
     */
    private void checkCoupon(){
        final HashMap map = new HashMap<>(2);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        final Request request = new Request.Builder()
                .url("https://api.service.example/api/coupon/isExitsUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                finish();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "优惠券是否被领取：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.get("code").toString();
                    message = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    CheckCouponBean checkCouponBean = new Gson().fromJson(string, CheckCouponBean.class);
                    // data is a boolean flag in CheckCouponBean. getInfo is called straight from
                    // this background callback and starts its own request.
                    if (checkCouponBean.data){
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

    /**
     * Fetches the universal coupon offer and shows it with CommonDialogUtils.showCoupon. Accepting
     * claims it through getCoupon. Declining does nothing, so the screen stays open, and because
     * ischeck is already 1 the next back action closes it. A 200 response with no data closes the
     * screen; a non-200 code leaves it open.
     */
    private void getInfo(){
        final HashMap map = new HashMap<>(2);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        final Request request = new Request.Builder()
                .url("https://api.service.example/api/coupon/getCancelOrderUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "优惠券信息：" + string);
                String code = null;
                String message = null;
                String data = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.get("code").toString();
                    message = object.get("message").toString();
                    data = object.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // JSONObject.get returns JSONObject.NULL for a JSON null, and its toString is
                    // the text null, so that text is checked as well as empty. A missing data key
                    // throws inside the try and leaves data null, which isEmpty also catches.
                    if (TextUtils.isEmpty(data) || "null".equals(data)){
                        finish();
                        return;
                    }
                    final CouponInfoBean bean = new Gson().fromJson(string, CouponInfoBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The user may have left before the response arrived, so the dialog is
                            // not shown on a destroyed activity.
                            if (isDestroyed()) {
                                return;
                            }
                            CommonDialogUtils.showCoupon(CompanyNamePreviewActivity.this, bean.data.name, bean.data.couponType, bean.data.couponFullAmt, bean.data.couponLessAmt, bean.data.desc, new CommonDialogUtils.OnDialogListener() {
                                @Override
                                public void clickPositive() {
                                    // Claims the offered coupon by its id.
                                    getCoupon(bean.data.id);
                                }
                                @Override
                                public void clickNegative() {

                                }
                                @Override
                                public void clickFunction(int type) {

                                }
                            });
                        }
                    });
                } else {
                    // A non-200 code does nothing, leaving the screen open.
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
     * Claims the coupon with the given id. On a 200 response it shows the server message and lists
     * coupons again so the new one can appear in the sheet. Failures are only logged, and other
     * codes are ignored.
     */
    private void getCoupon(String id) {
        Map map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("id", id);
        final String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        final Request request = new Request.Builder()
                .url("https://api.service.example/api/coupon/sendUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.e("onResponse,{}", "领取优惠券：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.get("code").toString();
                    message = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rlCoupon != null) {//付款框还没打开时，打开时再取优惠券
                                // Uses the current amt, the price of the package last selected in
                                // the sheet.
                                getCouponList(amt + "");
                            }
                            Toasts.show(CompanyNamePreviewActivity.this, finalMessage);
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
