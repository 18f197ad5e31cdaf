/*
 * Shows one company-name measurement result, fetched from a server and bound into a long scrolling
 * layout. onCreate reads the intent extras, shows a loading dialog, looks up every view in
 * initView and then calls getCompanyNameDetail. That method posts the subsId as JSON with a bearer
 * token taken from SpUtil. Its OkHttp callback runs off the UI thread, so on a "200" code it
 * parses the body into CompanyMeasurementDetailsBean and fills the views inside runOnUiThread; on
 * any other outcome showLoadError closes the dialog and shows a toast. A stored "freeColseFlag" of
 * "1" hides several sections, and an isShow extra of 1 opens a dialog that leads to
 * CompanyMeasurementRecordActivity.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CompanyNamingAdapter1;
import com.veldara.company.adapter.LineListAdapter;
import com.veldara.company.adapter.ProvinceListAdapter;
import com.veldara.company.adapter.XiyongshenPercentAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CompanyMeasurementDetailsBean;
import com.veldara.company.util.SpUtil;
import com.veldara.company.view.MyDialog;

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
 * Screen that loads one result by the subsId passed in the intent. Button clicks are routed
 * through onClick, which this class registers for the confirm text and the back image.
 */
public class CompanyMeasurementDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mXiyongshenPercentRecyclerview;
    private ImageView mIvCompanyNameResultBack;
    private TextView tv_famous_master_details_confirm;

    /**
     * Loading dialog built in onCreate and shown before the request starts. The success binding,
     * showLoadError or onDestroy dismisses it, so every path that ends the load has to close it.
     */
    private AlertDialog mDialog;

    //创建一个Dialog
    private MyDialog mDialogSignOut = null;
    private int isSignOut = 1;

    //创建一个Dialog——即联系客服
    private MyDialog mDialogCustomerService = null;

    final String[] items = {"保存图片"};
    //保存图片的bitmap
    final Bitmap[] bitmap = new Bitmap[1];
    /**
     * Read from the "companyMeasurementSubsId" extra and sent to the server as the only request
     * parameter, "subsId".
     */
    private String mCompanyMeasurementSubsId;
    /**
     * Read from the "companyNamingFlag" extra. It is 1 when the extra is absent.
     */
    private int mCompanyNamingFlag;
    private TextView mTvCompanyNameFull;
    private TextView mTvResultTotalScore;
    private ProgressBar mPbResultPassingRate;
    private TextView mTvResultPassingRateLevel;
    private TextView mTvResultEightScore;
    private TextView mTvResultTotalFiveScore;
    private TextView mTvResultCultureScore;
    private TextView mTvResultPopularScore;
    private TextView mTvResultUseWordAnalysis;
    private TextView mTvResultFinancialAnalysis;
    private TextView mTvResultAuspiciousAnalysis;
    private TextView mTvResultExpertEvaluate;
    private TextView mTvResultCompanyLocation;
    private TextView mTvResultCompanyLine;
    private TextView mTvResultFiveLineAnalysis;
    private TextView mTvResultBossBaziAnalysis;
    private TextView mTvResultBossBirthTime;
    private TextView mTvResultBirthAddress;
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
    private TextView mTvResultFiveLineCount;
    private TextView mTvResultTongYiCount;
    private TextView mTvResultTongleiScore;
    private TextView mTvResultZongheWangshuai;
    private TextView mTvResultZongheWangshuai2;
    private TextView mTvCompanyName1;
    private TextView mTvCultureScore;
    private RecyclerView mWordInfoRecyclerview;
    private TextView mTvCompanyName2;
    private TextView mTvPassingRate;
    private TextView mTvResultPassingRateWord;
    private TextView mTvCompanyName3;
    private TextView mTvEightScore;
    private TextView mTvResultNameGuaxiang;
    private TextView mTvResultGuaxiangFinancialAnalysis;
    private TextView mTvResultAuspiciousResolve;
    private TextView mTvCompanyName4;
    private TextView mTvPopularScore;
    private TextView mTvResultPopularAnalysis;
    private TextView mTvCompanyName5;
    private TextView mTvTotalFiveScore;
    private TextView mTvAuspiciousResolve;
    private RecyclerView mProvinceListRecyclerview;
    private RecyclerView mLineListRecyclerview;
    private TextView mTv10;
    private TextView mTv11;
    private ImageView mIvNamingDiagrams3;
    private ImageView mIvNamingDiagrams2;
    private ImageView mIvNamingDiagrams1;
    private TextView mTvCompanyNamingCity;
    private TextView mTvCompanyNamingIndustry;
    /**
     * Raw "showTangChuang" extra. initView compares it with "1" only after checking it for null,
     * because the extra may be missing.
     */
    private String showTangChuang;
    private LinearLayout mLl27;
    private LinearLayout mLl28;
    private LinearLayout mLl29;
    private LinearLayout mLl30;
    private LinearLayout mLl31;
    private View mView3;
    private View mView4;
    private LinearLayout mLl32;
    private LinearLayout mLl34;
    private LinearLayout mLl35;
    private View mView1;
    private LinearLayout mLl9;
    private LinearLayout mLl13;
    /**
     * Copied from the "isShow" extra, which defaults to 0. Only the value 1 makes onCreate open
     * the sign-out dialog.
     */
    private int isShow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because every findViewById there searches this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_measurement_details);
        // The inflated R.layout.dialog becomes the body of the loading AlertDialog.
        // setCancelable(true) lets the back key close it before loading ends.
        View dialog = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(dialog)
                .setCancelable(true)
                .create();

        Intent intent = getIntent();
        showTangChuang = intent.getStringExtra("showTangChuang");
        mCompanyMeasurementSubsId = intent.getStringExtra("companyMeasurementSubsId");
        // Each getXxxExtra call falls back to its default when the sender left the key out: null
        // for the strings, 1 for companyNamingFlag and 0 for isShow.
        mCompanyNamingFlag = intent.getIntExtra("companyNamingFlag", 1);
        isShow = intent.getIntExtra("isShow", 0);
        // Shown before the request starts. It closes when a "200" result has been bound, or when
        // loading fails.
        mDialog.show();
        //初始化控件
        initView();

        // The request is only enqueued here, so onCreate goes on at once. Any binding is posted
        // back to the UI thread and runs after onCreate has finished and the views below have been
        // hidden.
        getCompanyNameDetail();

        // When the stored flag is "1", eleven views are hidden: mLl27 to mLl31, mView3, mView4,
        // mLl13, mLl32, mLl34 and mLl35. The later success binding only ever sets mLl27 and mLl29
        // to GONE and never makes any of these eleven visible, so they stay hidden after loading.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mLl27.setVisibility(View.GONE);
            mLl28.setVisibility(View.GONE);
            mLl29.setVisibility(View.GONE);
            mLl30.setVisibility(View.GONE);
            mLl31.setVisibility(View.GONE);
            mView3.setVisibility(View.GONE);
            mView4.setVisibility(View.GONE);
            mLl13.setVisibility(View.GONE);
            mLl32.setVisibility(View.GONE);
            mLl34.setVisibility(View.GONE);
            mLl35.setVisibility(View.GONE);
        }

        // The dialog opens right away, on top of the loading dialog, while the request is still
        // running.
        if (isShow == 1) {
            showSignOutDialog();
        }

    }

    /**
     * Sends one POST and handles its result. Every outcome ends in one of two places: the
     * UI-thread binding block when the code is "200", or showLoadError for a network failure, an
     * unparsable body or any other code.
     */
    private void getCompanyNameDetail() {
        // The map holds a single entry, so it serialises to a body such as {"subsId":"abc"}.
        Map<String, String> params = new HashMap<>(2);
        params.put("subsId", mCompanyMeasurementSubsId);

        String paramStr = new Gson().toJson(params);
        Log.e("paramStr:{}", paramStr);
        // The body is the Gson JSON string sent as UTF-8 JSON. The same content type is set again
        // as a header on the request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        //发送请求
        Request request = new Request.Builder()
                .url("https://api.example/api/company/getCompanyNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built on each call. Connect, read and write are each limited to 10
        // seconds, and a timeout reaches onFailure like any other I/O error.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread. For that reason both branches go
        // through runOnUiThread, directly or through showLoadError, before they touch any view or
        // dialog.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", "获取公司测名结果失败", e);
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a final String. The inner Runnable uses the same text
                // again for Gson parsing, because the body stream cannot be read a second time.
                final String string = response.body().string();
                Log.e("onResponse,{}", "获取公司测名结果的接口：" + string);
                // Both values start as null, so a parse failure in the try block leaves jsonCode
                // null, which sends control to the else branch.
                JSONObject jsonObject = null;
                String jsonCode = null;
                try {
                    jsonObject = new JSONObject(string);
                    jsonCode = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only a code of "200" binds the result. jsonObject.get("code").toString() turns
                // both a number and a string into text, so {"code":200} and {"code":"200"} both
                // give "200". If the body is not JSON or has no "code" key, the JSONException is
                // caught, jsonCode stays null and the error branch below runs.
                if ("200".equals(jsonCode)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response can arrive after the user has left the screen. Stopping
                            // here keeps the code from writing to views of a destroyed activity;
                            // onDestroy has already dismissed the dialogs in that case.
                            if (isDestroyed()) {
                                return;
                            }
                            // The same text that produced the code is parsed again, this time into
                            // the bean. Every value below is read through getData().getData().
                            CompanyMeasurementDetailsBean companyMeasurementDetailsBean = new Gson().fromJson(string, CompanyMeasurementDetailsBean.class);
                            // Name and type are joined with nothing between them, so a name "A"
                            // and a type "B" show as "AB".
                            mTvCompanyNameFull.setText(companyMeasurementDetailsBean.getData().getData().getCompany_name() + companyMeasurementDetailsBean.getData().getData().getCompany_type());
                            mTvCompanyNamingCity.setText("所选城市：" + companyMeasurementDetailsBean.getData().getData().getCompany_location());
                            mTvCompanyNamingIndustry.setText("所选行业：" + companyMeasurementDetailsBean.getData().getData().getCompany_line());
                            // Prefixing "" turns the getter's value into a String, so setText
                            // receives text and no other setText overload is chosen.
                            mTvResultTotalScore.setText("" + companyMeasurementDetailsBean.getData().getData().getTotal_score());
                            // The passing rate is parsed with Integer.valueOf and used directly as
                            // progress. The same raw value feeds the label on the next line.
                            mPbResultPassingRate.setProgress(Integer.valueOf(companyMeasurementDetailsBean.getData().getData().getPassing_rate()));
                            // Builds "rate%（level）". For example, a rate of "85" and a level "X"
                            // give "85%（X）", using the full-width parentheses as written.
                            mTvResultPassingRateLevel.setText(companyMeasurementDetailsBean.getData().getData().getPassing_rate() + "%（" + companyMeasurementDetailsBean.getData().getData().getPassing_rate_level() + "）");
                            mTvResultEightScore.setText("" + companyMeasurementDetailsBean.getData().getData().getEight_score() + "分");
                            mTvResultTotalFiveScore.setText("" + companyMeasurementDetailsBean.getData().getData().getTotal_five_score() + "分");
                            mTvResultCultureScore.setText("" + companyMeasurementDetailsBean.getData().getData().getCulture_score() + "分");
                            mTvResultPopularScore.setText("" + companyMeasurementDetailsBean.getData().getData().getPopular_score() + "分");
                            // An empty or null use_word_analysis hides the whole mLl27 block
                            // instead of showing an empty text.
                            if (TextUtils.isEmpty(companyMeasurementDetailsBean.getData().getData().getUse_word_analysis())) {
                                mLl27.setVisibility(View.GONE);
                            } else {
                                mTvResultUseWordAnalysis.setText(companyMeasurementDetailsBean.getData().getData().getUse_word_analysis());
                            }
                            mTvResultFinancialAnalysis.setText(companyMeasurementDetailsBean.getData().getData().getFinancial_analysis());
                            // The first three gxUrl entries are loaded in order, index 0, 1 and 2,
                            // into diagram views 1, 2 and 3. Glide fetches each image
                            // asynchronously, bound to this activity.
                            Glide.with(CompanyMeasurementDetailsActivity.this)
                                    .load(companyMeasurementDetailsBean.getData().getData().getGxUrl().get(0))
                                    .into(mIvNamingDiagrams1);
                            Glide.with(CompanyMeasurementDetailsActivity.this)
                                    .load(companyMeasurementDetailsBean.getData().getData().getGxUrl().get(1))
                                    .into(mIvNamingDiagrams2);
                            Glide.with(CompanyMeasurementDetailsActivity.this)
                                    .load(companyMeasurementDetailsBean.getData().getData().getGxUrl().get(2))
                                    .into(mIvNamingDiagrams3);
                            mTvResultAuspiciousAnalysis.setText(companyMeasurementDetailsBean.getData().getData().getAuspicious_analysis());
                            // An empty or null expert_evaluate hides mLl29 and leaves its text
                            // unset.
                            if (TextUtils.isEmpty(companyMeasurementDetailsBean.getData().getData().getExpert_evaluate())) {
                                mLl29.setVisibility(View.GONE);
                            } else {
                                mTvResultExpertEvaluate.setText(companyMeasurementDetailsBean.getData().getData().getExpert_evaluate());
                            }


                            // Labels are padded with ideographic spaces to six characters each:
                            // "注册地：" plus two spaces, and "所选行业：" plus one. This keeps the values
                            // after them lined up.
                            mTvResultCompanyLocation.setText("注册地：　　" + companyMeasurementDetailsBean.getData().getData().getCompany_location());
                            mTvResultCompanyLine.setText("所选行业：　" + companyMeasurementDetailsBean.getData().getData().getCompany_line());
                            mTvResultFiveLineAnalysis.setText(companyMeasurementDetailsBean.getData().getData().getFive_line_analysis());
                            mTvResultBossBaziAnalysis.setText(companyMeasurementDetailsBean.getData().getData().getBoss_bazi_analysis());
                            // An empty or null boss_name hides mLl27, mView1 and mLl9 and skips
                            // every boss field in the else branch. Those views then keep whatever
                            // text the layout gave them.
                            if (TextUtils.isEmpty(companyMeasurementDetailsBean.getData().getData().getBoss_name())) {
                                mLl27.setVisibility(View.GONE);
                                mView1.setVisibility(View.GONE);
                                mLl9.setVisibility(View.GONE);
                            } else {
                                // Date type and birth time are joined with an ideographic space
                                // after the "出生时间：" label.
                                mTvResultBossBirthTime.setText("出生时间：" + companyMeasurementDetailsBean.getData().getData().getDate_type() + "　" + companyMeasurementDetailsBean.getData().getData().getBoss_birth_time());
                                mTvResultBirthAddress.setText("出生地点：" + companyMeasurementDetailsBean.getData().getData().getBirth_address());
                                // The four solar entries, indexes 0 to 3, go to the four solar
                                // views with the suffixes 年, 月, 日 and 时 in that order.
                                mTvZtysSolar1.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_solar().get(0).toString() + "年");
                                mTvZtysSolar2.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_solar().get(1).toString() + "月");
                                mTvZtysSolar3.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_solar().get(2).toString() + "日");
                                mTvZtysSolar4.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_solar().get(3).toString() + "时");
                                // The lunar row is filled only when the list exists, is not empty
                                // and its first entry is not null. Otherwise the four lunar views
                                // are left as they are.
                                if (companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_lunar() != null && companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_lunar().size() > 0 && companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_lunar().get(0) != null) {
                                    mTvZtysLunar1.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_lunar().get(0).toString() + "年");
                                    // Only the first and fourth lunar values get a suffix (年 and
                                    // 时). The second and third are shown as they come, with ""
                                    // forcing them into text.
                                    mTvZtysLunar2.setText("" + companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_lunar().get(1).toString());
                                    mTvZtysLunar3.setText("" + companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_lunar().get(2).toString());
                                    mTvZtysLunar4.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getZtys_lunar().get(3).toString() + "时");
                                }

                                // four_birth, five_line and layin are each read by index 0 to 3
                                // into their four numbered views, the same layout as the solar
                                // row.
                                mTvFourBirth1.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getFour_birth().get(0).toString());
                                mTvFourBirth2.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getFour_birth().get(1).toString());
                                mTvFourBirth3.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getFour_birth().get(2).toString());
                                mTvFourBirth4.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getFour_birth().get(3).toString());

                                mTvFiveLine1.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getFive_line().get(0).toString());
                                mTvFiveLine2.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getFive_line().get(1).toString());
                                mTvFiveLine3.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getFive_line().get(2).toString());
                                mTvFiveLine4.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getFive_line().get(3).toString());
                                mTvLayin1.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getLayin().get(0).toString());
                                mTvLayin2.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getLayin().get(1).toString());
                                mTvLayin3.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getLayin().get(2).toString());
                                mTvLayin4.setText(companyMeasurementDetailsBean.getData().getData().getLuck_god_param().getLayin().get(3).toString());
                                // The count is shown after the prefix "五行：". The next value is
                                // shown bare.
                                mTvResultFiveLineCount.setText("五行：" + companyMeasurementDetailsBean.getData().getData().getFive_line_count());
                                mTvResultTongYiCount.setText(companyMeasurementDetailsBean.getData().getData().getTong_yi_count());

                                // A vertical LinearLayoutManager is attached before the adapter,
                                // so the xiyongshen_percent list renders as a single column.
                                mXiyongshenPercentRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyMeasurementDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                                XiyongshenPercentAdapter mXiyongshenPercentAdapter = new XiyongshenPercentAdapter(CompanyMeasurementDetailsActivity.this, companyMeasurementDetailsBean.getData().getData().getXiyongshen_percent());
                                mXiyongshenPercentRecyclerview.setAdapter(mXiyongshenPercentAdapter);

                                mTvResultTongleiScore.setText(companyMeasurementDetailsBean.getData().getData().getTonglei_score());
                                mTvResultZongheWangshuai.setText(companyMeasurementDetailsBean.getData().getData().getZonghe_wangshuai());
                                mTvResultZongheWangshuai2.setText(companyMeasurementDetailsBean.getData().getData().getZonghe_wangshuai2());
                            }

                            // The company name is repeated in five places, mTvCompanyName1 to
                            // mTvCompanyName5, one per section. This section also shows the
                            // culture score with the "分" suffix.
                            mTvCompanyName1.setText(companyMeasurementDetailsBean.getData().getData().getCompany_name());
                            mTvCultureScore.setText("" + companyMeasurementDetailsBean.getData().getData().getCulture_score() + "分");
                            // The word_info list is shown in a vertical list through
                            // CompanyNamingAdapter1. Unlike the province and line lists, this
                            // RecyclerView is never hidden, even when the list is empty.
                            mWordInfoRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyMeasurementDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                            CompanyNamingAdapter1 mCompanyNamingAdapter = new CompanyNamingAdapter1(CompanyMeasurementDetailsActivity.this, companyMeasurementDetailsBean.getData().getData().getWord_info());
                            mWordInfoRecyclerview.setAdapter(mCompanyNamingAdapter);
                            mTvCompanyName2.setText(companyMeasurementDetailsBean.getData().getData().getCompany_name());
                            // The passing rate shown here uses the suffix "分", while the header
                            // above shows the same value with "%".
                            mTvPassingRate.setText(companyMeasurementDetailsBean.getData().getData().getPassing_rate() + "分");
                            mTvResultPassingRateWord.setText(companyMeasurementDetailsBean.getData().getData().getPassing_rate_word());
                            mTvCompanyName3.setText(companyMeasurementDetailsBean.getData().getData().getCompany_name());
                            mTvEightScore.setText(companyMeasurementDetailsBean.getData().getData().getEight_score() + "分");
                            mTvResultNameGuaxiang.setText(companyMeasurementDetailsBean.getData().getData().getName_guaxiang());
                            mTvResultGuaxiangFinancialAnalysis.setText(companyMeasurementDetailsBean.getData().getData().getGuaxiang_financial_analysis());
                            // This view receives name_total_analysis. The similarly named
                            // mTvAuspiciousResolve further down receives auspicious_resolve
                            // instead.
                            mTvResultAuspiciousResolve.setText(companyMeasurementDetailsBean.getData().getData().getName_total_analysis());
                            mTvCompanyName4.setText(companyMeasurementDetailsBean.getData().getData().getCompany_name());
                            mTvPopularScore.setText(companyMeasurementDetailsBean.getData().getData().getPopular_score() + "分");
                            mTvResultPopularAnalysis.setText(companyMeasurementDetailsBean.getData().getData().getPopular_analysis());
                            // An empty province_list hides both its title mTv10 and the list. A
                            // non-empty one sets both visible again explicitly and attaches a new
                            // adapter.
                            if (companyMeasurementDetailsBean.getData().getData().getProvince_list().size() == 0) {
                                mTv10.setVisibility(View.GONE);
                                mProvinceListRecyclerview.setVisibility(View.GONE);
                            } else {
                                mTv10.setVisibility(View.VISIBLE);
                                mProvinceListRecyclerview.setVisibility(View.VISIBLE);
                                mProvinceListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyMeasurementDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                                ProvinceListAdapter mProvinceListAdapter = new ProvinceListAdapter(CompanyMeasurementDetailsActivity.this, companyMeasurementDetailsBean.getData().getData().getProvince_list());
                                mProvinceListRecyclerview.setAdapter(mProvinceListAdapter);
                            }


                            // Same rule for line_list, with mTv11 as its title: hidden when the
                            // list is empty, otherwise shown with a new LineListAdapter.
                            if (companyMeasurementDetailsBean.getData().getData().getLine_list().size() == 0) {
                                mTv11.setVisibility(View.GONE);
                                mLineListRecyclerview.setVisibility(View.GONE);
                            } else {
                                mTv11.setVisibility(View.VISIBLE);
                                mLineListRecyclerview.setVisibility(View.VISIBLE);
                                mLineListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyMeasurementDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                                LineListAdapter mLineListAdapter = new LineListAdapter(CompanyMeasurementDetailsActivity.this, companyMeasurementDetailsBean.getData().getData().getLine_list());
                                mLineListRecyclerview.setAdapter(mLineListAdapter);
                            }
                            mTvCompanyName5.setText(companyMeasurementDetailsBean.getData().getData().getCompany_name());
                            mTvTotalFiveScore.setText(companyMeasurementDetailsBean.getData().getData().getTotal_five_score() + "分");
                            mTvAuspiciousResolve.setText(companyMeasurementDetailsBean.getData().getData().getAuspicious_resolve());
                            // On success the loading dialog from onCreate is dismissed here, after
                            // every field has been bound. It stays up through both the request and
                            // the binding.
                            mDialog.dismiss();

                        }
                    });
                } else {
                    // Reached for any code other than "200", including a null jsonCode after a
                    // JSON error. For example, {"code":401} or a plain-text body both end here.
                    showLoadError();
                }

            }
        });
    }

    /**
     * Shared end of every failed load. It is called from OkHttp worker threads, so it posts to the
     * UI thread before it dismisses the loading dialog and shows a short toast.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                Toast.makeText(CompanyMeasurementDetailsActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating. For example, 10
     * dp at density 2.75 gives 27.5, which becomes 27.
     */
    private int dp2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Fills every view field from the current layout and sets the click listeners. It must run
     * after setContentView and before any result is bound, because the binding block uses these
     * fields without null checks.
     */
    private void initView() {
        if (showTangChuang != null) {
            if (showTangChuang.equals("1")) {

            }
        }
        // The confirm text and the back image both use this activity as their listener, and
        // onClick tells them apart by view id.
        tv_famous_master_details_confirm = (TextView) findViewById(R.id.tv_famous_master_details_confirm);
        tv_famous_master_details_confirm.setOnClickListener(this);
        mIvCompanyNameResultBack = (ImageView) findViewById(R.id.iv_company_name_result_back);
        mTvCompanyNameFull = (TextView) findViewById(R.id.tv_company_name_full);
        mTvResultTotalScore = (TextView) findViewById(R.id.tv_result_total_score);
        mPbResultPassingRate = (ProgressBar) findViewById(R.id.pb_result_passing_rate);
        mTvResultPassingRateLevel = (TextView) findViewById(R.id.tv_result_passing_rate_level);
        mTvResultEightScore = (TextView) findViewById(R.id.tv_result_eight_score);
        mTvResultTotalFiveScore = (TextView) findViewById(R.id.tv_result_total_five_score);
        mTvResultCultureScore = (TextView) findViewById(R.id.tv_result_culture_score);
        mTvResultPopularScore = (TextView) findViewById(R.id.tv_result_popular_score);
        mTvResultUseWordAnalysis = (TextView) findViewById(R.id.tv_result_use_word_analysis);
        mTvResultFinancialAnalysis = (TextView) findViewById(R.id.tv_result_financial_analysis);
        mTvResultAuspiciousAnalysis = (TextView) findViewById(R.id.tv_result_auspicious_analysis);
        mTvResultExpertEvaluate = (TextView) findViewById(R.id.tv_result_expert_evaluate);
        mTvResultCompanyLocation = (TextView) findViewById(R.id.tv_result_company_location);
        mTvResultCompanyLine = (TextView) findViewById(R.id.tv_result_company_line);
        mTvResultFiveLineAnalysis = (TextView) findViewById(R.id.tv_result_five_line_analysis);
        mTvResultBossBaziAnalysis = (TextView) findViewById(R.id.tv_result_boss_bazi_analysis);
        mTvResultBossBirthTime = (TextView) findViewById(R.id.tv_result_boss_birth_time);
        mTvResultBirthAddress = (TextView) findViewById(R.id.tv_result_birth_address);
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
        mTvResultFiveLineCount = (TextView) findViewById(R.id.tv_result_five_line_count);
        mTvResultTongYiCount = (TextView) findViewById(R.id.tv_result_tong_yi_count);
        mXiyongshenPercentRecyclerview = (RecyclerView) findViewById(R.id.xiyongshen_percent_recyclerview);
        mTvResultTongleiScore = (TextView) findViewById(R.id.tv_result_tonglei_score);
        mTvResultZongheWangshuai = (TextView) findViewById(R.id.tv_result_zonghe_wangshuai);
        mTvResultZongheWangshuai2 = (TextView) findViewById(R.id.tv_result_zonghe_wangshuai2);
        mTvCompanyName1 = (TextView) findViewById(R.id.tv_company_name1);
        mTvCultureScore = (TextView) findViewById(R.id.tv_culture_score);
        mWordInfoRecyclerview = (RecyclerView) findViewById(R.id.word_info_recyclerview);
        mTvCompanyName2 = (TextView) findViewById(R.id.tv_company_name2);
        mTvPassingRate = (TextView) findViewById(R.id.tv_passing_rate);
        mTvResultPassingRateWord = (TextView) findViewById(R.id.tv_result_passing_rate_word);
        mTvCompanyName3 = (TextView) findViewById(R.id.tv_company_name3);
        mTvEightScore = (TextView) findViewById(R.id.tv_eight_score);
        mTvResultNameGuaxiang = (TextView) findViewById(R.id.tv_result_name_guaxiang);
        mTvResultGuaxiangFinancialAnalysis = (TextView) findViewById(R.id.tv_result_guaxiang_financial_analysis);
        mTvResultAuspiciousResolve = (TextView) findViewById(R.id.tv_result_auspicious_resolve);
        mTvCompanyName4 = (TextView) findViewById(R.id.tv_company_name4);
        mTvPopularScore = (TextView) findViewById(R.id.tv_popular_score);
        mTvResultPopularAnalysis = (TextView) findViewById(R.id.tv_result_popular_analysis);
        mTvCompanyName5 = (TextView) findViewById(R.id.tv_company_name5);
        mTvTotalFiveScore = (TextView) findViewById(R.id.tv_total_five_score);
        mTvAuspiciousResolve = (TextView) findViewById(R.id.tv_auspicious_resolve);
        mProvinceListRecyclerview = (RecyclerView) findViewById(R.id.province_list_recyclerview);
        mLineListRecyclerview = (RecyclerView) findViewById(R.id.line_list_recyclerview);
        mTv10 = (TextView) findViewById(R.id.tv10);
        mTv11 = (TextView) findViewById(R.id.tv11);
        // These layouts and dividers are the targets of both the freeColseFlag hiding in onCreate
        // and the empty-field hiding in the binding block.
        mLl27 = (LinearLayout) findViewById(R.id.ll27);
        mLl28 = (LinearLayout) findViewById(R.id.ll28);
        mLl29 = (LinearLayout) findViewById(R.id.ll29);
        mLl30 = (LinearLayout) findViewById(R.id.ll30);
        mLl31 = (LinearLayout) findViewById(R.id.ll31);
        mView3 = (View) findViewById(R.id.view3);
        mView4 = (View) findViewById(R.id.view4);
        mLl32 = (LinearLayout) findViewById(R.id.ll32);
        mLl34 = (LinearLayout) findViewById(R.id.ll34);
        mLl35 = (LinearLayout) findViewById(R.id.ll35);
        mIvNamingDiagrams1 = (ImageView) findViewById(R.id.iv_naming_diagrams1);
        mIvNamingDiagrams2 = (ImageView) findViewById(R.id.iv_naming_diagrams2);
        mIvNamingDiagrams3 = (ImageView) findViewById(R.id.iv_naming_diagrams3);
        mTvCompanyNamingCity = (TextView) findViewById(R.id.tv_company_naming_city);
        mTvCompanyNamingIndustry = (TextView) findViewById(R.id.tv_company_naming_industry);
        mView1 = (View) findViewById(R.id.view1);
        mLl9 = (LinearLayout) findViewById(R.id.ll9);
        mLl13 = (LinearLayout) findViewById(R.id.ll13);

        // The back image is the only other view that gets a click listener. Every other view here
        // is display-only.
        mIvCompanyNameResultBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in initView can reach this switch. Any other id falls
        // through with no action.
        switch (v.getId()) {
            // Starts MasterCompanyNameActivity without finishing this screen, so pressing back
            // returns here with the result still shown.
            case R.id.tv_famous_master_details_confirm:
                //跳转到大师起名服务
                Intent intent1 = new Intent(CompanyMeasurementDetailsActivity.this, MasterCompanyNameActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_company_name_result_back:
                // Closes this screen. A request still in flight then finds isDestroyed() true and
                // skips binding.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mDialogSignOut != null) {
            mDialogSignOut.dismiss();
        }
    }

    /**
     * Builds and shows the notice that points to the record screen. A new view is inflated on
     * every call, but the MyDialog is created only once and then reused with that view as its
     * content.
     */
    private void showSignOutDialog() {
        //页面
        View dialog = View.inflate(this, R.layout.dialog_sign_out, null);
        //自定义Dialog
        if (mDialogSignOut == null) {
            mDialogSignOut = new MyDialog(this, 0, 0, dialog, R.style.dialog);
        }
        // These views are searched in the inflated dialog view, not in the activity layout, which
        // is why dialog.findViewById is used.
        TextView mTvSignOut1 = dialog.findViewById(R.id.tv_sign_out1);
        TextView mTvSignOut2 = dialog.findViewById(R.id.tv_sign_out2);
        TextView mTvSignOutConfirm = dialog.findViewById(R.id.tv_sign_out_confirm);
        mTvSignOut1.setText("检测到您有购买公司测名套餐");
        mTvSignOut2.setText("可在“首页右上角设置——公司测名记录”");
        //设置提示框点击确定事件
        mTvSignOutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogSignOut.dismiss();
                finish();
                Intent intent = new Intent(CompanyMeasurementDetailsActivity.this, CompanyMeasurementRecordActivity.class);
                startActivity(intent);
            }
        });

        //可以直接设置view，最后调用一下dialog.setContentView()
        mDialogSignOut.setContentView(dialog);
        // Touching outside the dialog cancels it without running the confirm action, so the user
        // stays on this screen.
        mDialogSignOut.setCanceledOnTouchOutside(true);
        //在这里修改宽度
        Window dialogWindow = mDialogSignOut.getWindow();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is set to 75% of the screen width in pixels, truncated. For example, 1080 px
        // gives 810 px; the other window attributes are kept.
        p.width = (int) (dm.widthPixels * 0.75);
        dialogWindow.setAttributes(p);
        mDialogSignOut.show();
    }

}
