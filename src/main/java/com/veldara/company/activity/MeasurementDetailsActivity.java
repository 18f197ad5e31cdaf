/*
 * Shows a detailed name-analysis report for one person and takes no input other than the back
 * button. onCreate reads the person's details from the launching Intent, shows a loading dialog
 * and POSTs those details as JSON with a bearer token; OkHttp delivers the reply on a background
 * thread. On a "200" code the reply is parsed into a MeasurementDetailsBean on the UI thread, and
 * that one bean fills every text view, star row, label chip, progress bar and the two-line trend
 * chart before the loading dialog closes. A failed call or any other code closes the dialog and
 * shows a toast instead. A stored flag can hide six sections, and an Intent extra can open a
 * prompt that leads to the record list.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.MeasurementDetailsBean;
import com.veldara.company.util.ConvertUtil;
import com.veldara.company.util.SpUtil;
import com.veldara.company.view.MyDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one report; it implements View.OnClickListener only so the back arrow can route its
 * click into onClick. All view fields below are bound once in initView, and the network callback
 * fills them in later.
 */
public class MeasurementDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvNameMeasurementBack;
    private TextView mTvNameMeasurementFraction;
    private TextView mTvNameMeasuermentFirstNamingAnalysis;
    private TextView mTvNameMeasuermentSecondNamingAnalysis;
    private TextView mTvNameMeasuermentTemperamentAnalysis;
    private TextView mTvNameMeasuermentEightCharacter;
    private TextView mTvNameMeasuermentZhouyi;
    private TextView mTvNameMeasuermentThreeFive;
    private TextView mTvNameMeasuermentZodiac;
    private TextView mTvNameMeasurementRoportion;
    private TextView mTvNameMeasurementManProportion;
    private TextView mTvNameMeasurementWomanProportion;
    private TextView mTvNameMeasurement50;
    private TextView mTvNameMeasurementName;
    private TextView mTvNameMeasurementBigEl;
    private TextView mTvNameMeasurementTotalExplain;
    private TextView mTvNameMeasurementSuggest;
    private TextView mTvNameMeasurementSuccessMean;
    private TextView mTvNameMeasurementBusinessMean;
    private TextView mTvNameMeasurementForName;
    private TextView mTvNameMeasurementMarryMean;
    private TextView mTvMingziyinlvDescContent;
    private TextView mTvHaoxiehaojiDescContent;
    private TextView mTvZiyijiesiDescContent;
    private TextView mTvWenhuayinxiangDescContent;
    private TextView mTvMingziniandaiDescContent;
    private TextView mTvMingancihuiDescContent;
    private TextView mTvXiebiefuheDescContent;
    private TextView mTvMingzixieyinDescContent;
    private TextView mTvYuyiDescContent;
    private TextView mTvNameMeasurementJin;
    private TextView mTvNameMeasurementMu;
    private TextView mTvNameMeasurementShui;
    private TextView mTvNameMeasurementHuo;
    private TextView mTvNameMeasurementTu;
    private TextView mTvNameMeasurementResult;
    private TextView mTvNameMeasurementSimilarScore;
    private TextView mTvNameMeasurementHeterogeneousScore;
    private TextView mTvNameMeasurementCompositeScore;
    private TextView mTvConstellationFraction;
    private TextView mTvConstellation;
    private TextView mTvConstellationAdvantage;
    private TextView mTvConstellationShortcoming;
    private TextView mTvConstellationResult;
    private TextView mTvZodiacFraction;
    private TextView mTvZodiacName;
    private TextView mTvZodiacAdvantage;
    private TextView mTvZodiacShortcoming;
    private TextView mTvZodiacResult;
    private TextView mTvNameTalentsCategoriesFraction;
    private TextView mTvNameTalentsCategoriesWai;
    private TextView mTvNameTalentsCategoriesTian;
    private TextView mTvNameTalentsCategoriesDi;
    private TextView mTvNameTalentsCategoriesRen;
    private TextView mTvNameTalentsCategoriesZong;
    private TextView mTvNameAnalysisTian;
    private TextView mTvNameAnalysisTianState;
    private TextView mTvNameAnalysisTianContent;
    private TextView mTvNameAnalysisDi;
    private TextView mTvNameAnalysisDiState;
    private TextView mTvNameAnalysisDiContent;
    private TextView mTvNameAnalysisWai;
    private TextView mTvNameAnalysisWaiState;
    private TextView mTvNameAnalysisWaiContent;
    private TextView mTvNameAnalysisRen;
    private TextView mTvNameAnalysisRenState;
    private TextView mTvNameAnalysisRenContent;
    private TextView mTvNameAnalysisZong;
    private TextView mTvNameAnalysisZongContent;
    private TextView mTvNameThreeTalentsContent;
    private TextView mTvNameBasicTransportContent;
    private TextView mTvNameSuccessfulOperationContent;
    private TextView mTvNameInterpersonalRelationshipContent;
    private TextView mTvNameCharacterInfluenceContent;
    private TextView mTvNameMeasurementExpert;
    private TextView mTvNameAnalysisZongState;
    private LineChart mChartTall;
    private int mFlag;
    private ProgressBar mProgressbarJin;
    private ProgressBar mProgressbarMu;
    private ProgressBar mProgressbarShui;
    private ProgressBar mProgressbarHuo;
    private ProgressBar mProgressbarTu;
    private LinearLayout mLlFullName;
    /**
     * Containers that receive child views built at runtime (stars, chips, calendar cells), plus
     * mLl15 to mLl21, which onCreate hides as a group when the stored "freeColseFlag" value is
     * "1".
     */
    private LinearLayout mLl15, mLl16, mLl17, mLl18, mLl19, mLl21, mLlConstellationAdvantageContent, mLlConstellationShortcomingContent, mLlZodiacAdvantageContent, mLlZodiacShortcomingContent, mLlNameTalentsCategories,
            mLlHaoxiehaojiDesc, mLlZiyijiesiDesc, mLlWenhuayinxiangDesc, mLlMingziniandaiDesc, mLlMingancihuiDesc, mLlXiebiefuheDesc, mLlMingzixieyinDesc, mLlYuyiDesc, mLlMingziyinlvDesc, mLlNameMeasurementGregorianCalendar,
            mLlNameMeasurementLunarCalendar, mLlNameMeasurementEightCharacters, mLlNameMeasurementFiveElements, mLlNameMeasurementNac;
    private ImageView mIvZhouyiDiagrams4, mIvZhouyiDiagrams5, mIvZhouyiDiagrams6;
    /**
     * Parsed reply, assigned only on the UI thread inside the success callback; setData reads it,
     * so the chart cannot be built before this field is set.
     */
    private MeasurementDetailsBean mNameMeasurementDetailsBean;
    /**
     * Loading dialog built from R.layout.dialog; it is shown before the request starts and
     * dismissed either at the end of a successful fill or by showLoadError.
     */
    private AlertDialog mDialog;
    /**
     * Copied from the "isShow" extra, which defaults to 0; only the value 1 opens the purchase
     * prompt.
     */
    private int isShow = 0;
    /**
     * Holds the string extra whose key is spelled "showTanChuang"; it is null when the launcher
     * did not supply it.
     */
    private String showTangChuang;
    /**
     * Prompt dialog, created lazily by the first showSignOutDialog call and reused after that;
     * onDestroy dismisses it if it exists.
     */
    private MyDialog mDialogSignOut = null;
    private int isSignOut = 1;
    private MyDialog mDialogCustomerService = null;
    final String[] items = {"保存图片"};
    final Bitmap[] bitmap = new Bitmap[1];

    /**
     * Order matters here: the loading dialog is created and shown, the extras are read, the views
     * are bound, and only then does the request start. This order ensures the asynchronous reply
     * always finds bound views. The section hiding and the prompt run right after the request is
     * queued, so both happen before any reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurement_details);
        // A fresh copy of the loading layout is inflated for this activity's own AlertDialog;
        // cancelable is true, so the user can dismiss it with back while the request is still
        // running.
        View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .setCancelable(true)
                .create();
        Intent intent = getIntent();
        // If the extras are missing, flag falls back to 1 and isShow to 0, so a plain launch skips
        // the purchase prompt.
        mFlag = intent.getIntExtra("flag", 1);
        isShow = intent.getIntExtra("isShow", 0);
        // The key "showTanChuang" differs in spelling from the field name; any launcher must use
        // this exact key, or the field stays null.
        showTangChuang = intent.getStringExtra("showTanChuang");
        String measurementSubsId = intent.getStringExtra("measurementSubsId");
        String measurementSurname = intent.getStringExtra("measurementSurname");
        String measurementMaonOrWoman = intent.getStringExtra("measurementMaonOrWoman");
        String measurementTime = intent.getStringExtra("measurementTime");
        String measurementCalendar = intent.getStringExtra("measurementCalendar");
        String measurementPlace = intent.getStringExtra("measurementPlace");
        String measurementTrueSolarTime = intent.getStringExtra("measurementTrueSolarTime");
        // Shown before initView and the request so the user sees progress at once; the callback
        // paths are the only places that dismiss it, apart from onDestroy.
        mDialog.show();
        // initView must run before the six mLl15..mLl21 visibility calls below and before the
        // reply can arrive, because both touch the bound view fields.
        initView();
        // Returns immediately; the call is queued and the results are applied later through
        // runOnUiThread, so onCreate completes with empty views behind the loading dialog.
        getNameMeasurementDetailsData(measurementSubsId, measurementSurname, measurementMaonOrWoman,
                measurementTime, measurementCalendar, measurementPlace, measurementTrueSolarTime);
        // When the stored value is exactly "1", six layout blocks are set to GONE, so they take no
        // space; any other value leaves them as the layout defines them.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mLl15.setVisibility(View.GONE);
            mLl16.setVisibility(View.GONE);
            mLl17.setVisibility(View.GONE);
            mLl18.setVisibility(View.GONE);
            mLl19.setVisibility(View.GONE);
            mLl21.setVisibility(View.GONE);
        }
        // The purchase prompt is shown only when isShow is 1; it can appear on top of the loading
        // dialog, because the request is already in flight.
        if (isShow == 1) {
            showSignOutDialog();
        }
    }

    /**
     * 获取测名详情接口
     *
     * @param measurementSubsId          测名记录的id
     * @param measurementSurname         姓名
     * @param measurementMaonOrWoman     性别
     * @param measurementTime            出生日期
     * @param measurementCalendar        历法
     * @param measurementPlace           出生地址
     * @param measurementTrueSolarTime   真太阳时
     */
    private void getNameMeasurementDetailsData(String measurementSubsId, String measurementSurname, String measurementMaonOrWoman,
                                               String measurementTime, String measurementCalendar, String measurementPlace,
                                               String measurementTrueSolarTime) {
        // Collects the seven request fields under the server's key names; every Intent value is
        // passed through as is, including nulls for missing extras.
        Map<String, String> account = new HashMap<>(2);
        account.put("test_name", measurementSurname);
        account.put("gender", measurementMaonOrWoman);
        account.put("birth_date", measurementTime);
        account.put("date_type", measurementCalendar);
        account.put("birth_address", measurementPlace);
        account.put("ztys", measurementTrueSolarTime);
        account.put("subs_id", measurementSubsId);
        // Gson turns the map into a flat JSON object whose keys are the seven strings above, which
        // becomes the request body.
        String paramStr = new Gson().toJson(account);
        Log.e("paramStr:{}", paramStr);
        // The body is sent as UTF-8 JSON; the same content type is also set as an explicit header
        // on the request below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The Authorization header is "Bearer " followed by the token stored under "token" in
        // SpUtil; the request is a POST to the detail endpoint.
        Request.Builder builder = new Request.Builder()
                .url("https://names.example/detectNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody);
        // A new client is built for each call, with connect, read and write timeouts of 10 seconds
        // each; enqueue runs the call off the main thread and reports to exactly one of the two
        // callbacks below.
        new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build()
                .newCall(builder.build()).enqueue(new okhttp3.Callback() {
            // Runs on an OkHttp worker thread when the call cannot complete (no network, timeout);
            // the error message is logged and the UI side is handed to showLoadError.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                showLoadError();
            }

            // Runs on a worker thread once any HTTP reply arrives, whatever its status; the body
            // is read here, and the views are changed only inside runOnUiThread.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; the resulting string is kept and reused for both
                // the JSONObject check and the Gson parse on the UI thread.
                String string = response.body().string();
                Log.e("onResponse,{}", "获取测名详情的接口：" + string);
                // Starts as null so that a body that is not valid JSON, or one without "code",
                // leads to the error path at the "200" check.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // toString makes a numeric 200 and a string "200" both compare equal below.
                    code = jsonObject.get("code").toString();
                    // "data" and "data.name" are read only to log the name object; because code is
                    // assigned first, a reply missing these still keeps its code, and the
                    // JSONException is only printed.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject jsonObject1 = data.getJSONObject("name");
                    Log.e("NameMeasurementDetailsA", jsonObject1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The constant comes first, so a null code takes the else branch and shows the
                // error toast instead of throwing.
                if ("200".equals(code)) {
                    // All view work below happens on the main thread; the body string captured
                    // above is shared into the Runnable.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the user left and the activity was destroyed before the reply
                            // arrived, the result is dropped without touching views or dialogs.
                            if (isDestroyed()) {
                                return;
                            }
                            // The whole body is parsed again, this time into the bean; every
                            // setter below reads from this single instance through getData().
                            mNameMeasurementDetailsBean = new Gson().fromJson(string, MeasurementDetailsBean.class);

                            // Adds one 24sp centred TextView per element of the full-name list
                            // into mLlFullName, with 4px side margins; a list of 3 characters
                            // gives 3 views. Children are appended without clearing, which holds
                            // because this runs once per request.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getFullname().getList().size(); i++) {
                                TextView textView = new TextView(MeasurementDetailsActivity.this);
                                textView.setText(mNameMeasurementDetailsBean.getData().getFullname().getList().get(i).toString());
                                textView.setTextSize(24);
                                textView.setGravity(Gravity.CENTER);
                                textView.setPadding(3, 0, 3, 0);
                                textView.setTextColor(getResources().getColor(R.color.mine_text_color));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(4, 0, 4, 0);
                                textView.setLayoutParams(layoutParams);
                                mLlFullName.addView(textView);
                            }
                            // Appending "" converts the score (of whatever type the bean uses)
                            // into a string for setText.
                            mTvNameMeasurementFraction.setText(mNameMeasurementDetailsBean.getData().getTotal_score() + "");

                            mTvNameMeasuermentFirstNamingAnalysis.setText(mNameMeasurementDetailsBean.getData().getName().getFirst().getInfo().getWord()
                                    + "：" + mNameMeasurementDetailsBean.getData().getName().getFirst().getInfo().getName_word_after());
                            // A null stroke value for the second character means there is no
                            // second character to analyse, so that row is hidden rather than
                            // filled; the first character row is always filled.
                            if (mNameMeasurementDetailsBean.getData().getName().getSecond().getBihua() != null) {
                                mTvNameMeasuermentSecondNamingAnalysis.setText(mNameMeasurementDetailsBean.getData().getName().getSecond().getInfo().getWord()
                                        + "：" + mNameMeasurementDetailsBean.getData().getName().getSecond().getInfo().getName_word_after());
                            } else {
                                mTvNameMeasuermentSecondNamingAnalysis.setVisibility(View.GONE);
                            }
                            mTvNameMeasuermentTemperamentAnalysis.setText(mNameMeasurementDetailsBean.getData().getSounds().getName_explain_sounds());
                            mTvNameMeasuermentEightCharacter.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getName_explain_luck_god());
                            // Each pass replaces the previous text, so the view ends up showing
                            // only the last element of the explain list; an empty list leaves the
                            // layout's own text.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getGossip().getExplain().size(); i++) {
                                mTvNameMeasuermentZhouyi.setText(mNameMeasurementDetailsBean.getData().getGossip().getExplain().get(i).toString());
                            }
                            mTvNameMeasuermentThreeFive.setText(mNameMeasurementDetailsBean.getData().getThree_five().getName_explain_three_five());
                            mTvNameMeasuermentZodiac.setText(mNameMeasurementDetailsBean.getData().getZodiac().getExplain());
                            // The usage rates arrive as strings; the strings themselves are shown,
                            // and their converted numbers are used only to choose which sentence
                            // to show.
                            String manRate = mNameMeasurementDetailsBean.getData().getName().getMan_rate();
                            String womanRate = mNameMeasurementDetailsBean.getData().getName().getWoman_rate();
                            double manRateD = ConvertUtil.convertToDouble(manRate, 2015);
                            double womanRateD = ConvertUtil.convertToDouble(womanRate, 2015);
                            // Each converted rate is multiplied by 100 and truncated toward zero
                            // by intValue; for example 12.345 becomes 1234. The result is used
                            // only for the comparison below.
                            int manRateI = new Double(manRateD * 100).intValue();
                            int womanRateI = new Double(womanRateD * 100).intValue();
                            // The male sentence is used only when the male value is strictly
                            // greater; on a tie, such as 50 and 50, the female sentence is shown.
                            if (manRateI > womanRateI) {
                                mTvNameMeasurementRoportion.setText("基于大多数数据分析，近十年来，“"
                                        + mNameMeasurementDetailsBean.getData().getName().getWord() + "”的男性使用率居多，比例占" + manRate + "%");
                            } else {
                                mTvNameMeasurementRoportion.setText("基于大多数数据分析，近十年来，“"
                                        + mNameMeasurementDetailsBean.getData().getName().getWord() + "”的女性使用率居多，比例占" + womanRate + "%");
                            }
                            // The two proportion labels show the raw rate strings followed by "%",
                            // not the scaled integers.
                            mTvNameMeasurementManProportion.setText(manRate + "%");
                            mTvNameMeasurementWomanProportion.setText(womanRate + "%");
                            mTvNameMeasurement50.setText("“" + mNameMeasurementDetailsBean.getData().getName().getWord() + "”名字潮流分析（近50年）");
                            // setType configures the chart and calls setData, which reads
                            // mNameMeasurementDetailsBean, so this call has to come after the bean
                            // is assigned above; invalidate then redraws the chart with the new
                            // data.
                            setType();
                            mChartTall.invalidate();
                            // Glide loads the first three gossip image entries into the three
                            // diagram views; the list must hold at least three entries, or get(1)
                            // or get(2) throws.
                            Glide.with(MeasurementDetailsActivity.this).load(mNameMeasurementDetailsBean.getData().getGossip().getGossip_image().get(0)).into(mIvZhouyiDiagrams4);
                            Glide.with(MeasurementDetailsActivity.this).load(mNameMeasurementDetailsBean.getData().getGossip().getGossip_image().get(1)).into(mIvZhouyiDiagrams5);
                            Glide.with(MeasurementDetailsActivity.this).load(mNameMeasurementDetailsBean.getData().getGossip().getGossip_image().get(2)).into(mIvZhouyiDiagrams6);
                            // The whole explain list is shown through List.toString, so it appears
                            // in bracketed, comma-separated form, unlike the per-element loop
                            // above.
                            mTvNameMeasurementName.setText(mNameMeasurementDetailsBean.getData().getGossip().getExplain().toString());
                            mTvNameMeasurementBigEl.setText(mNameMeasurementDetailsBean.getData().getGossip().getBig_el());
                            mTvNameMeasurementTotalExplain.setText(mNameMeasurementDetailsBean.getData().getGossip().getTotal_explain());
                            mTvNameMeasurementSuggest.setText(mNameMeasurementDetailsBean.getData().getGossip().getSuggest());
                            mTvNameMeasurementSuccessMean.setText(mNameMeasurementDetailsBean.getData().getGossip().getSuccess_mean());
                            mTvNameMeasurementBusinessMean.setText(mNameMeasurementDetailsBean.getData().getGossip().getBusiness_mean());
                            mTvNameMeasurementForName.setText(mNameMeasurementDetailsBean.getData().getGossip().getFor_name());
                            mTvNameMeasurementMarryMean.setText(mNameMeasurementDetailsBean.getData().getGossip().getMarry_mean());
                            // One selected-star ImageView per level unit is appended to the row; a
                            // level of 3 gives three stars, and a level of 0 or less adds none.
                            // The eight blocks that follow repeat this pattern, each for a
                            // different sound metric and row.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getMingziyinlv_level(); i++) {
                                ImageView imageView = new ImageView(MeasurementDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(layoutParams);
                                mLlMingziyinlvDesc.addView(imageView);
                            }
                            // The description text for each metric is set right after its stars,
                            // from the paired *_desc getter.
                            mTvMingziyinlvDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getMingziyinlv_desc());
                            // Same star-row pattern as above: the level count from the bean
                            // decides how many star images this row receives.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getHaoxiehaoji_level(); i++) {
                                ImageView imageView = new ImageView(MeasurementDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(layoutParams);
                                mLlHaoxiehaojiDesc.addView(imageView);
                            }
                            mTvHaoxiehaojiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getHaoxiehaoji_desc());
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getZiyijiesi_level(); i++) {
                                ImageView imageView = new ImageView(MeasurementDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(layoutParams);
                                mLlZiyijiesiDesc.addView(imageView);
                            }
                            mTvZiyijiesiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getZiyijiesi_desc());
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getYuyi_level(); i++) {
                                ImageView imageView = new ImageView(MeasurementDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(layoutParams);
                                mLlYuyiDesc.addView(imageView);
                            }
                            mTvYuyiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getYuyi_desc());
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getWenhuayinxiang_level(); i++) {
                                ImageView imageView = new ImageView(MeasurementDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(layoutParams);
                                mLlWenhuayinxiangDesc.addView(imageView);
                            }
                            mTvWenhuayinxiangDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getWenhuayinxiang_desc());
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getMingziniandai_level(); i++) {
                                ImageView imageView = new ImageView(MeasurementDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(layoutParams);
                                mLlMingziniandaiDesc.addView(imageView);
                            }
                            mTvMingziniandaiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getMingziniandai_desc());
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getMingancihui_level(); i++) {
                                ImageView imageView = new ImageView(MeasurementDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(layoutParams);
                                mLlMingancihuiDesc.addView(imageView);
                            }
                            mTvMingancihuiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getMingancihui_desc());
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getXiebiefuhe_level(); i++) {
                                ImageView imageView = new ImageView(MeasurementDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(layoutParams);
                                mLlXiebiefuheDesc.addView(imageView);
                            }
                            mTvXiebiefuheDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getXiebiefuhe_desc());
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getMingzixieyin_level(); i++) {
                                ImageView imageView = new ImageView(MeasurementDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(layoutParams);
                                mLlMingzixieyinDesc.addView(imageView);
                            }
                            mTvMingzixieyinDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getMingzixieyin_desc());
                            // Builds one 12sp black TextView per entry of the solar-date list,
                            // with 15px side margins, into the Gregorian row; the next four loops
                            // do the same for the lunar, four-pillar, five-element and nayin
                            // lists.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getZtys_solar().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getZtys_solar().get(i).toString());
                                textView1.setTextSize(12);
                                textView1.setGravity(Gravity.CENTER);
                                textView1.setTextColor(getResources().getColor(R.color.color_black));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(15, 0, 15, 0);
                                textView1.setLayoutParams(layoutParams);
                                mLlNameMeasurementGregorianCalendar.addView(textView1);
                            }
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getZtys_lunar().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getZtys_lunar().get(i).toString());
                                textView1.setTextSize(12);
                                textView1.setGravity(Gravity.CENTER);
                                textView1.setTextColor(getResources().getColor(R.color.color_black));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(15, 0, 15, 0);
                                textView1.setLayoutParams(layoutParams);
                                mLlNameMeasurementLunarCalendar.addView(textView1);
                            }
                            // Each four_birth entry becomes one cell in the eight-characters row;
                            // entries are shown through toString in list order.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getFour_birth().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getFour_birth().get(i).toString());
                                textView1.setTextSize(12);
                                textView1.setGravity(Gravity.CENTER);
                                textView1.setTextColor(getResources().getColor(R.color.color_black));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(15, 0, 15, 0);
                                textView1.setLayoutParams(layoutParams);
                                mLlNameMeasurementEightCharacters.addView(textView1);
                            }
                            // The five-element and nayin cells use CENTER_HORIZONTAL instead of
                            // CENTER, so their text is centred horizontally but not vertically.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getFive_line().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getFive_line().get(i).toString());
                                textView1.setTextSize(12);
                                textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                                textView1.setTextColor(getResources().getColor(R.color.color_black));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(15, 0, 15, 0);
                                textView1.setLayoutParams(layoutParams);
                                mLlNameMeasurementFiveElements.addView(textView1);
                            }
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getLayin().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getLayin().get(i).toString());
                                textView1.setTextSize(12);
                                textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                                textView1.setTextColor(getResources().getColor(R.color.color_black));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(15, 0, 15, 0);
                                textView1.setLayoutParams(layoutParams);
                                mLlNameMeasurementNac.addView(textView1);
                                // The nayin container's gravity is set on every pass, which has
                                // the same effect as setting it once; with an empty list it is
                                // never set.
                                mLlNameMeasurementNac.setGravity(Gravity.CENTER_HORIZONTAL);
                            }
                            // Each element percentage drives both its progress bar and its "%"
                            // label; a value of 35 fills the bar to 35 on the bar's own scale and
                            // shows "35%".
                            mProgressbarJin.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_jin());
                            mTvNameMeasurementJin.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_jin() + "%");
                            mProgressbarMu.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_mu());
                            // The mu, shui, huo and tu bars each swap in their own drawable, while
                            // jin keeps the drawable from the layout, so each element bar has its
                            // own look.
                            mProgressbarMu.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_mu_style));
                            mTvNameMeasurementMu.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_mu() + "%");
                            mProgressbarShui.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_shui());
                            mProgressbarShui.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_shui_style));
                            mTvNameMeasurementShui.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_shui() + "%");
                            mProgressbarHuo.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_huo());
                            mProgressbarHuo.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_huo_style));
                            mTvNameMeasurementHuo.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_huo() + "%");
                            mProgressbarTu.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_tu());
                            mProgressbarTu.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_tu_style));
                            mTvNameMeasurementTu.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_tu() + "%");
                            // five_line_explain is shown through toString, so its exact text
                            // depends on the bean's type for that field.
                            mTvNameMeasurementResult.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getFive_line_explain().toString());
                            // happy_god_explain is read by position: index 0 fills the
                            // similar-score view and index 1 the heterogeneous-score view, so the
                            // list needs at least four entries for the lines below.
                            mTvNameMeasurementSimilarScore.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getHappy_god_explain().get(0));
                            mTvNameMeasurementHeterogeneousScore.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getHappy_god_explain().get(1));
                            // Indices 2 and 3 are joined with no separator into the
                            // composite-score text; for example "A" and "B" become "AB".
                            String nameMeasurementCompositeScore = mNameMeasurementDetailsBean.getData().getLuck_god().getHappy_god_explain().get(2);
                            nameMeasurementCompositeScore += mNameMeasurementDetailsBean.getData().getLuck_god().getHappy_god_explain().get(3);
                            mTvNameMeasurementCompositeScore.setText(nameMeasurementCompositeScore);
                            // Scores get the suffix "分"; the constellation name is wrapped as
                            // "星座：" + name + "座", and the name is reused in the advantage and
                            // shortcoming headings.
                            mTvConstellationFraction.setText(mNameMeasurementDetailsBean.getData().getConstellation().getScore() + "分");
                            mTvConstellation.setText("星座：" + mNameMeasurementDetailsBean.getData().getConstellation().getName() + "座");
                            mTvConstellationAdvantage.setText(mNameMeasurementDetailsBean.getData().getConstellation().getName() + "座优点");
                            // Each advantage becomes a 15sp chip with the label background and
                            // 13px side margins, appended to its row; the three loops that follow
                            // build the constellation shortcomings and the zodiac advantages and
                            // shortcomings the same way.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getConstellation().getAdvantage_arr().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getConstellation().getAdvantage_arr().get(i).toString());
                                textView1.setTextSize(15);
                                textView1.setGravity(Gravity.CENTER);
                                textView1.setTextColor(getResources().getColor(R.color.mine_text_color));
                                textView1.setBackgroundResource(R.drawable.measurement_label_analysis_bg);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(13, 0, 13, 0);
                                textView1.setLayoutParams(layoutParams);
                                mLlConstellationAdvantageContent.addView(textView1);
                            }
                            mTvConstellationShortcoming.setText(mNameMeasurementDetailsBean.getData().getConstellation().getName() + "座缺点");
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getConstellation().getShortcoming_arr().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getConstellation().getShortcoming_arr().get(i).toString());
                                textView1.setTextSize(15);
                                textView1.setGravity(Gravity.CENTER);
                                textView1.setTextColor(getResources().getColor(R.color.mine_text_color));
                                textView1.setBackgroundResource(R.drawable.measurement_label_analysis_bg);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(13, 0, 13, 0);
                                textView1.setLayoutParams(layoutParams);
                                mLlConstellationShortcomingContent.addView(textView1);
                            }
                            mTvConstellationResult.setText(mNameMeasurementDetailsBean.getData().getConstellation().getExplain());
                            mTvZodiacFraction.setText(mNameMeasurementDetailsBean.getData().getZodiac().getScore() + "分");
                            mTvZodiacName.setText("生肖：" + mNameMeasurementDetailsBean.getData().getZodiac().getName());
                            mTvZodiacAdvantage.setText("属" + mNameMeasurementDetailsBean.getData().getZodiac().getName() + "性格优点");
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getZodiac().getAdvantage_arr().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getZodiac().getAdvantage_arr().get(i).toString());
                                textView1.setTextSize(15);
                                textView1.setGravity(Gravity.CENTER);
                                textView1.setTextColor(getResources().getColor(R.color.mine_text_color));
                                textView1.setBackgroundResource(R.drawable.measurement_label_analysis_bg);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(13, 0, 13, 0);
                                textView1.setLayoutParams(layoutParams);
                                mLlZodiacAdvantageContent.addView(textView1);
                            }
                            mTvZodiacShortcoming.setText("属" + mNameMeasurementDetailsBean.getData().getZodiac().getName() + "性格缺点");
                            // Unlike the other chip lists, zodiac shortcomings are objects, so the
                            // chip text comes from getShortcoming() rather than toString.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getZodiac().getShortcoming_arr().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getZodiac().getShortcoming_arr().get(i).getShortcoming());
                                textView1.setTextSize(15);
                                textView1.setGravity(Gravity.CENTER);
                                textView1.setTextColor(getResources().getColor(R.color.mine_text_color));
                                textView1.setBackgroundResource(R.drawable.measurement_label_analysis_bg);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(13, 0, 13, 0);
                                textView1.setLayoutParams(layoutParams);
                                mLlZodiacShortcomingContent.addView(textView1);
                            }
                            mTvZodiacResult.setText(mNameMeasurementDetailsBean.getData().getZodiac().getExplain());
                            // The three_five score gets the "分" suffix; the outer grid value goes
                            // on its own view before the image rows are added.
                            mTvNameTalentsCategoriesFraction.setText(mNameMeasurementDetailsBean.getData().getThree_five().getScore() + "分");
                            mTvNameTalentsCategoriesWai.setText("外格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut());
                            // Each image entry becomes a 15sp line with 7px top and bottom
                            // margins, stacked in mLlNameTalentsCategories.
                            for (int i = 0; i < mNameMeasurementDetailsBean.getData().getThree_five().getImage().size(); i++) {
                                TextView textView1 = new TextView(MeasurementDetailsActivity.this);
                                textView1.setText(mNameMeasurementDetailsBean.getData().getThree_five().getImage().get(i).toString());
                                textView1.setTextSize(15);
                                textView1.setGravity(Gravity.CENTER);
                                textView1.setTextColor(getResources().getColor(R.color.color_black));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 7, 0, 7);
                                textView1.setLayoutParams(layoutParams);
                                mLlNameTalentsCategories.addView(textView1);
                            }
                            mTvNameTalentsCategoriesTian.setText("天格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky());
                            mTvNameTalentsCategoriesDi.setText("地格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth());
                            mTvNameTalentsCategoriesRen.setText("人格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman());
                            mTvNameTalentsCategoriesZong.setText("总格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal());
                            mTvNameAnalysisTian.setText("天格解析　" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky_info().getNum());
                            mTvNameAnalysisTianState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky_info().getAnalysis());
                            // The badge background depends on whether the analysis text contains
                            // "吉": "大吉" or "半吉" both give the lucky background, while "凶" gives
                            // the fierce one. The four grids below repeat the same test on their
                            // own analysis text.
                            if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky_info().getAnalysis().contains("吉")) {
                                mTvNameAnalysisTianState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvNameAnalysisTianState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvNameAnalysisTianContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky_info().getMeanning());
                            mTvNameAnalysisDi.setText("地格解析　" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth_info().getNum());
                            mTvNameAnalysisDiState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth_info().getAnalysis());
                            // Earth grid: same "吉" test, choosing the lucky or fierce badge for
                            // the earth analysis.
                            if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth_info().getAnalysis().contains("吉")) {
                                mTvNameAnalysisDiState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvNameAnalysisDiState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvNameAnalysisDiContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth_info().getMeanning());
                            mTvNameAnalysisRen.setText("人格解析　" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman_info().getNum());
                            mTvNameAnalysisRenState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman_info().getAnalysis());
                            // Human grid: same "吉" test applied to the human analysis text.
                            if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman_info().getAnalysis().contains("吉")) {
                                mTvNameAnalysisRenState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvNameAnalysisRenState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvNameAnalysisRenContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman_info().getMeanning());
                            mTvNameAnalysisWai.setText("外格解析　" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut_info().getNum());
                            mTvNameAnalysisWaiState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut_info().getAnalysis());
                            // Outer grid: same "吉" test applied to the outer analysis text.
                            if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut_info().getAnalysis().contains("吉")) {
                                mTvNameAnalysisWaiState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvNameAnalysisWaiState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvNameAnalysisWaiContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut_info().getMeanning());
                            mTvNameAnalysisZong.setText("总格解析　" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal_info().getNum());
                            mTvNameAnalysisZongState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal_info().getAnalysis());
                            // Total grid: same "吉" test applied to the total analysis text.
                            if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal_info().getAnalysis().contains("吉")) {
                                mTvNameAnalysisZongState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvNameAnalysisZongState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvNameAnalysisZongContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal_info().getMeanning());
                            // The five three-powers texts (meaning, base luck, success, social,
                            // character) are copied one to one into their content views.
                            mTvNameThreeTalentsContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getMeaning());
                            mTvNameBasicTransportContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getLucky_base());
                            mTvNameSuccessfulOperationContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getSuccess_lucky());
                            mTvNameInterpersonalRelationshipContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getCommunication_lucky());
                            mTvNameCharacterInfluenceContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getCharacter_feature());
                            mTvNameMeasurementExpert.setText(mNameMeasurementDetailsBean.getData().getExpert_opinion());
                            // Dismissal is the last step, so the loading dialog stays up until
                            // every view above has been filled.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Any reply whose code is not "200", including one whose code could not be
                    // read, gets the same toast as a network failure.
                    showLoadError();
                }
            }
        });
    }

    /**
     * Can be called from OkHttp worker threads, so the dismiss and the toast are posted to the UI
     * thread; the toast reads "load failed, please try again later".
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                Toast.makeText(MeasurementDetailsActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view field from activity_measurement_details by id, and must run after
     * setContentView; only the back arrow gets a click listener.
     */
    private void initView() {
        if (showTangChuang != null) {
            showTangChuang.equals("1");
        }
        // The back arrow is bound first; the listener is attached at the end, once binding is
        // complete.
        mIvNameMeasurementBack = (ImageView) findViewById(R.id.iv_name_measurement_back);
        mLlFullName = (LinearLayout) findViewById(R.id.ll_full_name);
        mTvNameMeasurementFraction = (TextView) findViewById(R.id.tv_name_measurement_fraction);
        mTvNameMeasuermentFirstNamingAnalysis = (TextView) findViewById(R.id.tv_name_measuerment_first_naming_analysis);
        mTvNameMeasuermentSecondNamingAnalysis = (TextView) findViewById(R.id.tv_name_measuerment_second_naming_analysis);
        mTvNameMeasuermentTemperamentAnalysis = (TextView) findViewById(R.id.tv_name_measuerment_temperament_analysis);
        mTvNameMeasuermentEightCharacter = (TextView) findViewById(R.id.tv_name_measuerment_eight_character);
        mTvNameMeasuermentZhouyi = (TextView) findViewById(R.id.tv_name_measuerment_zhouyi);
        mTvNameMeasuermentThreeFive = (TextView) findViewById(R.id.tv_name_measuerment_three_five);
        mTvNameMeasuermentZodiac = (TextView) findViewById(R.id.tv_name_measuerment_zodiac);
        mTvNameMeasurementRoportion = (TextView) findViewById(R.id.tv_name_measurement_roportion);
        mTvNameMeasurementManProportion = (TextView) findViewById(R.id.tv_name_measurement_man_proportion);
        mTvNameMeasurementWomanProportion = (TextView) findViewById(R.id.tv_name_measurement_woman_proportion);
        mTvNameMeasurement50 = (TextView) findViewById(R.id.tv_name_measurement_50);
        mChartTall = (LineChart) findViewById(R.id.chartTall);
        mTvNameMeasurementName = (TextView) findViewById(R.id.tv_name_measurement_name);
        mTvNameMeasurementBigEl = (TextView) findViewById(R.id.tv_name_measurement_big_el);
        mTvNameMeasurementTotalExplain = (TextView) findViewById(R.id.tv_name_measurement_total_explain);
        mTvNameMeasurementSuggest = (TextView) findViewById(R.id.tv_name_measurement_suggest);
        mTvNameMeasurementSuccessMean = (TextView) findViewById(R.id.tv_name_measurement_success_mean);
        mTvNameMeasurementBusinessMean = (TextView) findViewById(R.id.tv_name_measurement_business_mean);
        mTvNameMeasurementForName = (TextView) findViewById(R.id.tv_name_measurement_for_name);
        mTvNameMeasurementMarryMean = (TextView) findViewById(R.id.tv_name_measurement_marry_mean);
        mIvZhouyiDiagrams4 = (ImageView) findViewById(R.id.iv_zhouyi_diagrams4);
        mIvZhouyiDiagrams5 = (ImageView) findViewById(R.id.iv_zhouyi_diagrams5);
        mIvZhouyiDiagrams6 = (ImageView) findViewById(R.id.iv_zhouyi_diagrams6);
        mLlMingziyinlvDesc = (LinearLayout) findViewById(R.id.ll_mingziyinlv_desc);
        mTvMingziyinlvDescContent = (TextView) findViewById(R.id.tv_mingziyinlv_desc_content);
        mLlHaoxiehaojiDesc = (LinearLayout) findViewById(R.id.ll_haoxiehaoji_desc);
        mTvHaoxiehaojiDescContent = (TextView) findViewById(R.id.tv_haoxiehaoji_desc_content);
        mLlZiyijiesiDesc = (LinearLayout) findViewById(R.id.ll_ziyijiesi_desc);
        mTvZiyijiesiDescContent = (TextView) findViewById(R.id.tv_ziyijiesi_desc_content);
        mLlWenhuayinxiangDesc = (LinearLayout) findViewById(R.id.ll_wenhuayinxiang_desc);
        mTvWenhuayinxiangDescContent = (TextView) findViewById(R.id.tv_wenhuayinxiang_desc_content);
        mLlMingziniandaiDesc = (LinearLayout) findViewById(R.id.ll_mingziniandai_desc);
        mTvMingziniandaiDescContent = (TextView) findViewById(R.id.tv_mingziniandai_desc_content);
        mLlMingancihuiDesc = (LinearLayout) findViewById(R.id.ll_mingancihui_desc);
        mTvMingancihuiDescContent = (TextView) findViewById(R.id.tv_mingancihui_desc_content);
        mLlXiebiefuheDesc = (LinearLayout) findViewById(R.id.ll_xiebiefuhe_desc);
        mTvXiebiefuheDescContent = (TextView) findViewById(R.id.tv_xiebiefuhe_desc_content);
        mLlMingzixieyinDesc = (LinearLayout) findViewById(R.id.ll_mingzixieyin_desc);
        mTvMingzixieyinDescContent = (TextView) findViewById(R.id.tv_mingzixieyin_desc_content);
        mLlYuyiDesc = (LinearLayout) findViewById(R.id.ll_yuyi_desc);
        mTvYuyiDescContent = (TextView) findViewById(R.id.tv_yuyi_desc_content);
        mLlNameMeasurementGregorianCalendar = (LinearLayout) findViewById(R.id.ll_name_measurement_gregorian_calendar);
        mLlNameMeasurementLunarCalendar = (LinearLayout) findViewById(R.id.ll_name_measurement_lunar_calendar);
        mLlNameMeasurementEightCharacters = (LinearLayout) findViewById(R.id.ll_name_measurement_eight_characters);
        mLlNameMeasurementFiveElements = (LinearLayout) findViewById(R.id.ll_name_measurement_five_elements);
        mLlNameMeasurementNac = (LinearLayout) findViewById(R.id.ll_name_measurement_nac);
        mProgressbarJin = (ProgressBar) findViewById(R.id.progressbar_jin);
        mTvNameMeasurementJin = (TextView) findViewById(R.id.tv_name_measurement_jin);
        mProgressbarMu = (ProgressBar) findViewById(R.id.progressbar_mu);
        mTvNameMeasurementMu = (TextView) findViewById(R.id.tv_name_measurement_mu);
        mProgressbarShui = (ProgressBar) findViewById(R.id.progressbar_shui);
        mTvNameMeasurementShui = (TextView) findViewById(R.id.tv_name_measurement_shui);
        mProgressbarHuo = (ProgressBar) findViewById(R.id.progressbar_huo);
        mTvNameMeasurementHuo = (TextView) findViewById(R.id.tv_name_measurement_huo);
        mProgressbarTu = (ProgressBar) findViewById(R.id.progressbar_tu);
        mTvNameMeasurementTu = (TextView) findViewById(R.id.tv_name_measurement_tu);
        mTvNameMeasurementResult = (TextView) findViewById(R.id.tv_name_measurement_result);
        mTvNameMeasurementSimilarScore = (TextView) findViewById(R.id.tv_name_measurement_similar_score);
        mTvNameMeasurementHeterogeneousScore = (TextView) findViewById(R.id.tv_name_measurement_heterogeneous_score);
        mTvNameMeasurementCompositeScore = (TextView) findViewById(R.id.tv_name_measurement_composite_score);
        mTvConstellationFraction = (TextView) findViewById(R.id.tv_constellation_fraction);
        mTvConstellation = (TextView) findViewById(R.id.tv_constellation);
        mTvConstellationAdvantage = (TextView) findViewById(R.id.tv_constellation_advantage);
        mLlConstellationAdvantageContent = (LinearLayout) findViewById(R.id.ll_constellation_advantage_content);
        mTvConstellationShortcoming = (TextView) findViewById(R.id.tv_constellation_shortcoming);
        mLlConstellationShortcomingContent = (LinearLayout) findViewById(R.id.ll_constellation_shortcoming_content);
        mTvConstellationResult = (TextView) findViewById(R.id.tv_constellation_result);
        mTvZodiacFraction = (TextView) findViewById(R.id.tv_zodiac_fraction);
        mTvZodiacName = (TextView) findViewById(R.id.tv_zodiac_name);
        mTvZodiacAdvantage = (TextView) findViewById(R.id.tv_zodiac_advantage);
        mLlZodiacAdvantageContent = (LinearLayout) findViewById(R.id.ll_zodiac_advantage_content);
        mTvZodiacShortcoming = (TextView) findViewById(R.id.tv_zodiac_shortcoming);
        mLlZodiacShortcomingContent = (LinearLayout) findViewById(R.id.ll_zodiac_shortcoming_content);
        mTvZodiacResult = (TextView) findViewById(R.id.tv_zodiac_result);
        mTvNameTalentsCategoriesFraction = (TextView) findViewById(R.id.tv_name_talents_categories_fraction);
        mTvNameTalentsCategoriesWai = (TextView) findViewById(R.id.tv_name_talents_categories_wai);
        mLlNameTalentsCategories = (LinearLayout) findViewById(R.id.ll_name_talents_categories);
        mTvNameTalentsCategoriesTian = (TextView) findViewById(R.id.tv_name_talents_categories_tian);
        mTvNameTalentsCategoriesDi = (TextView) findViewById(R.id.tv_name_talents_categories_di);
        mTvNameTalentsCategoriesRen = (TextView) findViewById(R.id.tv_name_talents_categories_ren);
        mTvNameTalentsCategoriesZong = (TextView) findViewById(R.id.tv_name_talents_categories_zong);
        mTvNameAnalysisTian = (TextView) findViewById(R.id.tv_name_analysis_tian);
        mTvNameAnalysisTianState = (TextView) findViewById(R.id.tv_name_analysis_tian_state);
        mTvNameAnalysisTianContent = (TextView) findViewById(R.id.tv_name_analysis_tian_content);
        mTvNameAnalysisDi = (TextView) findViewById(R.id.tv_name_analysis_di);
        mTvNameAnalysisDiState = (TextView) findViewById(R.id.tv_name_analysis_di_state);
        mTvNameAnalysisDiContent = (TextView) findViewById(R.id.tv_name_analysis_di_content);
        mTvNameAnalysisRen = (TextView) findViewById(R.id.tv_name_analysis_ren);
        mTvNameAnalysisRenState = (TextView) findViewById(R.id.tv_name_analysis_ren_state);
        mTvNameAnalysisRenContent = (TextView) findViewById(R.id.tv_name_analysis_ren_content);
        mTvNameAnalysisWai = (TextView) findViewById(R.id.tv_name_analysis_wai);
        mTvNameAnalysisWaiState = (TextView) findViewById(R.id.tv_name_analysis_wai_state);
        mTvNameAnalysisWaiContent = (TextView) findViewById(R.id.tv_name_analysis_wai_content);
        mTvNameAnalysisZong = (TextView) findViewById(R.id.tv_name_analysis_zong);
        mTvNameAnalysisZongState = (TextView) findViewById(R.id.tv_name_analysis_zong_state);
        mTvNameAnalysisZongContent = (TextView) findViewById(R.id.tv_name_analysis_zong_content);
        mTvNameThreeTalentsContent = (TextView) findViewById(R.id.tv_name_three_talents_content);
        mTvNameBasicTransportContent = (TextView) findViewById(R.id.tv_name_basic_transport_content);
        mTvNameSuccessfulOperationContent = (TextView) findViewById(R.id.tv_name_successful_operation_content);
        mTvNameInterpersonalRelationshipContent = (TextView) findViewById(R.id.tv_name_interpersonal_relationship_content);
        mTvNameCharacterInfluenceContent = (TextView) findViewById(R.id.tv_name_character_influence_content);
        mTvNameMeasurementExpert = (TextView) findViewById(R.id.tv_name_measurement_expert);
        // These six containers are the ones onCreate hides when the stored flag is "1".
        mLl15 = (LinearLayout) findViewById(R.id.ll15);
        mLl16 = (LinearLayout) findViewById(R.id.ll16);
        mLl17 = (LinearLayout) findViewById(R.id.ll17);
        mLl18 = (LinearLayout) findViewById(R.id.ll18);
        mLl19 = (LinearLayout) findViewById(R.id.ll19);
        mLl21 = (LinearLayout) findViewById(R.id.ll21);
        // Clicks on the back arrow go to this activity's onClick, which calls finish.
        mIvNameMeasurementBack.setOnClickListener(this);
    }
    /**
     * Converts dp to pixels by multiplying by the screen density and truncating; for example 10 dp
     * at density 2.75 gives 27 px.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Only the back arrow is registered, so any other id falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_name_measurement_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Configures the line chart's axes, border and interaction, loads the series through setData,
     * then starts the animations; it depends on the bean already being assigned.
     */
    private void setType() {
        // The y axis starts at zero and values are drawn at each point; only the bottom border is
        // drawn, in a light grey, and the description is a single space.
        mChartTall.setStartAtZero(true);
        mChartTall.setDrawYValues(true);
        mChartTall.setDrawBorder(true);
        mChartTall.setBorderPositions(new BarLineChartBase.BorderPosition[]{BarLineChartBase.BorderPosition.BOTTOM});
        mChartTall.setDescription(" ");
        mChartTall.setAlpha(0.8f);
        mChartTall.setBorderColor(Color.rgb(213, 216, 214));
        mChartTall.setInvertYAxisEnabled(false);
        mChartTall.setHighlightEnabled(true);
        // Touch is turned off, so the chart does not respond to gestures at all.
        mChartTall.setTouchEnabled(false);
        mChartTall.setDragEnabled(false);
        mChartTall.setScaleEnabled(false);
        mChartTall.setPinchZoom(true);
        mChartTall.setHighlightIndicatorEnabled(false);
        // X labels sit at the bottom in 10f text, with a spacing of 3 and automatic label
        // adjustment turned off.
        XLabels xLabels = mChartTall.getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        xLabels.setTextSize(10f);
        xLabels.setSpaceBetweenLabels(3);
        xLabels.setAdjustXLabels(false);
        // The y axis uses 10-size text and a label count of 5.
        YLabels yLabels = mChartTall.getYLabels();
        yLabels.setTextSize(10);
        yLabels.setLabelCount(5);
        // Data is attached before the animations start, so the animations play over the real
        // series.
        setData();
        //设置动画效果
        mChartTall.animateX(4000);
        // The separate x and y animations are followed by a combined 3000 ms, 3000 ms animateXY
        // call, and the minimum scale is then set to 0.5 on x and 1 on y.
        mChartTall.animateY(3000);
        //或者同时设置动画效果
        mChartTall.animateXY(3000, 3000);
        //最小放大
        mChartTall.setScaleMinima(0.5f, 1f);
    }

    /**
     * Copies the year list and the female and male count lists from the bean's charts block into
     * string arrays; the years become the x labels shared by both lines.
     */
    private void setData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mNameMeasurementDetailsBean.getData().getCharts().getYear_list().size(); i++) {
            list.add(mNameMeasurementDetailsBean.getData().getCharts().getYear_list().get(i).toString());
        }
        // The year strings serve as x labels; entries keep their list order, so index i of every
        // count list lines up with year i.
        String[] parties = list.toArray(new String[list.size()]);
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < mNameMeasurementDetailsBean.getData().getCharts().getFemale_nums_list().size(); i++) {
            list1.add(mNameMeasurementDetailsBean.getData().getCharts().getFemale_nums_list().get(i).toString());
        }
        String[] name1 = list1.toArray(new String[list1.size()]);
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < mNameMeasurementDetailsBean.getData().getCharts().getMale_nums_list().size(); i++) {
            list2.add(mNameMeasurementDetailsBean.getData().getCharts().getMale_nums_list().get(i).toString());
        }
        String[] name2 = list2.toArray(new String[list2.size()]);
        // The female series is added first (type 1) and the male series second (type 2); each
        // count string must parse as a float inside setLine.
        LineData liData = new LineData(parties, setLine(parties, name1, 1, "女性比例"));
        liData.addDataSet(setLine(parties, name2, 2, "男性比例"));
        mChartTall.setData(liData);
    }

    /**
     * Builds one line series: each y string becomes an Entry whose x index is its position, for
     * example yValues {"3","7"} gives (3,0) and (7,1). The series is drawn as a smoothed, unfilled
     * line with circles.
     */
    private LineDataSet setLine(String[] xLabels, String[] yValues, int type, String name) {
        //type:线条颜色类型 yValues:y值 name:标签
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xLabels.length; i++) {
            xVals.add(xLabels[i]);
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Float.parseFloat throws NumberFormatException on a non-numeric string and
        // NullPointerException on null, so every count must be a number.
        for (int i = 0; i < yValues.length; i++) {
            yVals.add(new Entry(Float.parseFloat(yValues[i]), i));
        }
        // The name given here is the legend label shown for this line.
        LineDataSet lineDataSet = new LineDataSet(yVals, name);
        // Cubic smoothing at intensity 0.2, a line width of 1 and a circle size of 4 apply to both
        // series.
        lineDataSet.setDrawCubic(true);
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleSize(4f);
        // Type 1 draws in red and type 2 in grey; any other type keeps the library's default
        // colour.
        if (type == 1) {
            lineDataSet.setColor(Color.parseColor("#FF0000"));
        } else if (type == 2) {
            lineDataSet.setColor(Color.parseColor("#818181"));
        }
        return lineDataSet;
    }

    /**
     * Dismisses both dialogs when the activity is destroyed, which avoids a leaked-window error if
     * either dialog is still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialogSignOut != null) {
            mDialogSignOut.dismiss();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 提示已购买测名套餐的对话框
     */
    private void showSignOutDialog() {
        // A new dialog view is inflated on every call, and its text and click handler are set on
        // that fresh view.
        View dialogView = View.inflate(this, R.layout.dialog_sign_out, null);
        // The MyDialog is created only on the first call; later calls reuse it and replace its
        // content with the new view below.
        if (mDialogSignOut == null) {
            mDialogSignOut = new MyDialog(MeasurementDetailsActivity.this, 0, 0, dialogView, R.style.dialog);
        }
        final TextView tvSignOut1 = (TextView) dialogView.findViewById(R.id.tv_sign_out1);
        final TextView tvSignOut2 = (TextView) dialogView.findViewById(R.id.tv_sign_out2);
        final TextView tvSignOutConfirm = (TextView) dialogView.findViewById(R.id.tv_sign_out_confirm);
        tvSignOut1.setText("检测到您有购买测名套餐");
        tvSignOut2.setText("可在“首页右上角设置——法人测名记录”");
        // Confirming closes the prompt, finishes this screen and opens MeasurementRecordActivity,
        // so back from the records screen does not return here.
        tvSignOutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogSignOut.dismiss();
                // finish only marks the activity to end, so the startActivity call that follows
                // still runs and opens the records screen.
                finish();
                Intent intent = new Intent(MeasurementDetailsActivity.this, MeasurementRecordActivity.class);
                startActivity(intent);
            }
        });
        // The freshly inflated view becomes the dialog's content; tapping outside the dialog also
        // cancels it.
        mDialogSignOut.setContentView(dialogView);
        mDialogSignOut.setCanceledOnTouchOutside(true);
        // The dialog window width is set from the screen width; on a 1080 px wide screen, 1080 ×
        // 0.75 gives 810 px, and the height is left unchanged.
        Window window = mDialogSignOut.getWindow();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        window.setAttributes(lp);
        // Shown right away; it does not wait for the network reply.
        mDialogSignOut.show();
    }
}
