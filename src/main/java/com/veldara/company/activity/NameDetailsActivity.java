/*
 * Displays a multi-section analysis report for one name, with every section fetched from the same
 * endpoint. onCreate reads the nameId, tk and subsId extras, shows a loading dialog and binds all
 * views. It then sends six asynchronous POST requests that differ only in their detailArea value.
 * Each OkHttp callback checks the JSON "code" field; on "200" it posts a Runnable to the UI
 * thread, which parses the body with Gson and fills text views, progress bars and dynamically
 * created label or star views. Preference flags read through SpUtil hide or relabel whole blocks.
 * The comprehensive bean is kept in a field so setType, setData and setLine can draw a two-line
 * chart from it.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.veldara.company.bean.ComprehensiveCommentBean;
import com.veldara.company.bean.ConstellationNameBean;
import com.veldara.company.bean.NamingChineseCultureBean;
import com.veldara.company.bean.PhoneticMeaningBean;
import com.veldara.company.bean.TalentsCategoriesBean;
import com.veldara.company.bean.ZodiacSignBean;
import com.veldara.company.util.ConvertUtil;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;

import java.io.IOException;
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
 * 起名详情
 */
public class NameDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 正在加载数据的dialog
     */
    private AlertDialog mDialog;
    /**
     * 综合测评--名字的布局
     */
    private LinearLayout mLlComprehensiveCommentName;
    /**
     * 综合测评--总分
     */
    private TextView mTvComprehensiveCommentFraction;
    /**
     * 综合测评--拼音的布局
     */
    private LinearLayout mLlPinyin;
    /**
     * 综合测评--评分1
     */
    private TextView mTvComprehensiveComment1;
    /**
     * 综合测评--评分1 ProgressBar
     */
    private ProgressBar mPbComprehensiveComment1;
    /**
     * 综合测评--评分2
     */
    private TextView mTvComprehensiveComment2;
    /**
     * 综合测评--评分2 ProgressBar
     */
    private ProgressBar mPbComprehensiveComment2;
    /**
     * 综合测评--评分3
     */
    private TextView mTvComprehensiveComment3;
    /**
     * 综合测评--评分3 ProgressBar
     */
    private ProgressBar mPbComprehensiveComment3;
    /**
     * 综合测评--评分4
     */
    private TextView mTvComprehensiveComment4;
    /**
     * 综合测评--评分4 ProgressBar
     */
    private ProgressBar mPbComprehensiveComment4;
    /**
     * 综合测评--评分5
     */
    private TextView mTvComprehensiveComment5;
    /**
     * 综合测评--评分5 ProgressBar
     */
    private ProgressBar mPbComprehensiveComment5;
    /**
     * 综合测评--评分6
     */
    private TextView mTvComprehensiveComment6;
    /**
     * 综合测评--评分6 ProgressBar
     */
    private ProgressBar mPbComprehensiveComment6;
    /**
     * 综合测评--内涵
     */
    private TextView mTvComprehensiveCommentConnotation;
    /**
     * 综合测评--字形
     */
    private TextView mTvComprehensiveCommentGlyph;
    /**
     * 综合测评--阴阳
     */
    private TextView mTvComprehensiveCommentChinese;
    /**
     * 综合测评--星座
     */
    private TextView mTvComprehensiveCommentXingzuo;
    /**
     * 综合测评--三才五格
     */
    private TextView mTvComprehensiveCommentThreeFive;
    /**
     * 综合测评--生肖
     */
    private TextView mTvComprehensiveCommentZodiac;
    /**
     * 综合测评--卦象
     */
    private TextView mTvComprehensiveCommentZhouyi;
    /**
     * 综合测评--专家点评
     */
    private TextView mTvComprehensiveCommentExpert;
    /**
     * 综合测评--男性比例
     */
    private TextView mTvManProportion;
    /**
     * 综合测评--女性比例
     */
    private TextView mTvWomanProportion;
    /**
     * 综合测评--图表
     */
    private LineChart chartTall;
    /**
     * 综合测评--“林”名字潮流分析（近50年）
     */
    private TextView mTv3;
    /**
     * 综合测评--基于大多数数据分析，近十年来，“林”的男性使用率居多，比例占
     */
    private TextView mTv4;
    /**
     * 音形义--我们已用专业的--电脑音形义评测系统，进行科学评估
     */
    private LinearLayout mLl10;
    /**
     * 音形义--音--文本框
     */
    private TextView mTvPhoneticMeaningYin;
    /**
     * 音形义--形--文本框
     */
    private TextView mTvPhoneticMeaningXing;
    /**
     * 音形义--义--文本框
     */
    private TextView mTvPhoneticMeaningYi;
    /**
     * 音形义--音形义评分
     */
    private TextView mTvPhoneticMeaningFraction;
    /**
     * 音形义详析--第一个名
     */
    private TextView mTvFirstName;
    /**
     * 音形义详析--第一个名的拼音
     */
    private TextView mTvFirstNamePinyin;
    /**
     * 音形义详析--第一个名的繁体
     */
    private TextView mTvFirstNameTraditional;
    /**
     * 音形义详析--含义介绍
     */
    private TextView mTvFirstNameWordMeaning;
    /**
     * 音形义详析--出处及释义
     */
    private TextView mTvFirstNameDiction;
    /**
     * 音形义详析--取名寓意
     */
    private TextView mTvFirstNameSource;
    /**
     * 第二个字
     */
    private LinearLayout mLlSecond1;
    /**
     * 第二个字，如果有
     */
    private TextView mTvSecondName;
    /**
     * 第二个字的拼音
     */
    private TextView mTvSecondNamePinyin;
    /**
     * 繁体
     */
    private TextView mTvSecondNameTraditional;
    /**
     * 含义介绍
     */
    private LinearLayout mLlSecond2;
    /**
     * 含义介绍
     */
    private TextView mTvSecondNameWordMeaning;
    /**
     * 出处及释义
     */
    private LinearLayout mLlSecond3;
    /**
     * 出处及释义
     */
    private TextView mTvSecondNameDiction;
    /**
     * 取名寓意
     */
    private LinearLayout mLlSecond4;
    /**
     * 取名寓意
     */
    private TextView mTvSecondNameSource;
    /**
     * --第一个字的名字
     */
    private TextView mTvPhoneticFirstName;
    /**
     * --第一个字的拼音
     */
    private TextView mTvPhoneticFirstNamePinyin;
    /**
     * --第一个字的声母
     */
    private TextView mTvPhoneticFirstNameShengmu;
    /**
     * --第一个字的韵母
     */
    private TextView mTvPhoneticFirstNameYunmu;
    /**
     * --第一个字的音调
     */
    private TextView mTvPhoneticFirstNameYindiao;
    /**
     * --第一个字的发音
     */
    private TextView mTvPhoneticFirstNameFayin;
    /**
     * 下划线
     */
    private View mView2;
    /**
     * 第二个字的布局
     */
    private LinearLayout mLlPhonetic2;
    /**
     * --第二个字的名字
     */
    private TextView mTvPhoneticSecondName;
    /**
     * --第二个字的拼音
     */
    private TextView mTvPhoneticSecondNamePinyin;
    /**
     * --第二个字的声母
     */
    private TextView mTvPhoneticSecondNameShengmu;
    /**
     * --第二个字的韵母
     */
    private TextView mTvPhoneticSecondNameYunmu;
    /**
     * --第二个字的音调
     */
    private TextView mTvPhoneticSecondNameYindiao;
    /**
     * --第二个字的发音
     */
    private TextView mTvPhoneticSecondNameFayin;
    /**
     * 性情解析-stars
     */
    private LinearLayout mLlTemperamentAnalysis;
    /**
     * 性情解析-Analysis
     */
    private TextView mTvTemperamentAnalysisContent;
    /**
     * 开合度-stars
     */
    private LinearLayout mLlOpeningAndClosing;
    /**
     * 开合度-Analysis
     */
    private TextView mTvOpeningAndClosingContent;
    /**
     * 气阻-stars
     */
    private LinearLayout mLlGasResistance;
    /**
     * 气阻-Analysis
     */
    private TextView mTvGasResistanceContent;
    /**
     * 声律-初声-stars
     */
    private LinearLayout mLlInitialConsonant;
    /**
     * 声律-初声-Analysis
     */
    private TextView mTvInitialConsonantContent;
    /**
     * 声律-终声-stars
     */
    private LinearLayout mLlFinalsConsonant;
    /**
     * 声律-终声-Analysis
     */
    private TextView mTvFinalsConsonantContent;
    /**
     * 声律-顺读-stars
     */
    private LinearLayout mLlReadQuickly;
    /**
     * 声律-顺读-Analysis
     */
    private TextView mTvReadQuicklyContent;
    /**
     * 声律-多音禁忌-stars
     */
    private LinearLayout mLlPolyphony;
    /**
     * 声律-多音禁忌-Analysis
     */
    private TextView mTvPolyphonyContent;
    /**
     * 声律-同音禁忌-stars
     */
    private LinearLayout mLlHomophonic;
    /**
     * 声律-同音禁忌-Analysis
     */
    private TextView mTvHomophonicContent;
    /**
     * 取名国学评分
     */
    private TextView mTvNamingChineseCultureFraction;
    /**
     * 取名国学 金 progressbar
     */
    private ProgressBar mProgressbarJin;
    /**
     * 取名国学 金 文本
     */
    private TextView mTvNamingChineseCultureJin;
    /**
     * 取名国学 木 progressbar
     */
    private ProgressBar mProgressbarMu;
    /**
     * 取名国学 木 文本
     */
    private TextView mTvNamingChineseCultureMu;
    /**
     * 取名国学 水 progressbar
     */
    private ProgressBar mProgressbarShui;
    /**
     * 取名国学 水 文本
     */
    private TextView mTvNamingChineseCultureShui;
    /**
     * 取名国学 火 progressbar
     */
    private ProgressBar mProgressbarHuo;
    /**
     * 取名国学 火 文本
     */
    private TextView mTvNamingChineseCultureHuo;
    /**
     * 取名国学 土 progressbar
     */
    private ProgressBar mProgressbarTu;
    /**
     * 取名国学 土 文本
     */
    private TextView mTvNamingChineseCultureTu;
    /**
     * 取名国学结果
     */
    private TextView mTvNamingChineseCultureResult;
    /**
     * 取名国学 相似分
     */
    private TextView mTvSimilarScore;
    /**
     * 取名国学 异质分
     */
    private TextView mTvHeterogeneousScore;
    /**
     * 取名国学 综合分
     */
    private TextView mTvCompositeScore;
    /**
     * 八字面板--国历
     */
    private LinearLayout mLlGregorianCalendar;
    /**
     * 八字面板--农历
     */
    private LinearLayout mLlLunarCalendar;
    /**
     * 八字面板--八字
     */
    private LinearLayout mLlEightCharacters;
    /**
     * 八字面板--五行
     */
    private LinearLayout mLlFiveElements;
    /**
     * 八字面板--纳音
     */
    private LinearLayout mLlNac;
    /**
     * 三才五格分值
     */
    private TextView mTvTalentsCategoriesFraction;
    /**
     * 三才五格 外格
     */
    private TextView mTvTalentsCategoriesWai;
    /**
     * 三才五格 文字布局
     */
    private LinearLayout mLlTalentsCategories;
    /**
     * 三才五格 天格
     */
    private TextView mTvTalentsCategoriesTian;
    /**
     * 三才五格 地格
     */
    private TextView mTvTalentsCategoriesDi;
    /**
     * 三才五格 人格
     */
    private TextView mTvTalentsCategoriesRen;
    /**
     * 三才五格 总格
     */
    private TextView mTvTalentsCategoriesZong;
    /**
     * 三才五格 天格 解析
     */
    private TextView mTvAnalysisTian;
    /**
     * 三才五格 天格 解析 状态
     */
    private TextView mTvAnalysisTianState;
    /**
     * 三才五格 天格 解析 内容
     */
    private TextView mTvAnalysisTianContent;
    /**
     * 三才五格 地格 解析
     */
    private TextView mTvAnalysisDi;
    /**
     * 三才五格 地格 解析 状态
     */
    private TextView mTvAnalysisDiState;
    /**
     * 三才五格 地格 解析 内容
     */
    private TextView mTvAnalysisDiContent;
    /**
     * 三才五格 人格 解析
     */
    private TextView mTvAnalysisRen;
    /**
     * 三才五格 人格 解析 状态
     */
    private TextView mTvAnalysisRenState;
    /**
     * 三才五格 人格 解析 内容
     */
    private TextView mTvAnalysisRenContent;
    /**
     * 三才五格 外格 解析
     */
    private TextView mTvAnalysisWai;
    /**
     * 三才五格 外格 解析 状态
     */
    private TextView mTvAnalysisWaiState;
    /**
     * 三才五格 外格 解析 内容
     */
    private TextView mTvAnalysisWaiContent;
    /**
     * 三才五格 总格 解析
     */
    private TextView mTvAnalysisZong;
    /**
     * 三才五格 总格 解析 状态
     */
    private TextView mTvAnalysisZongState;
    /**
     * 三才五格 总格 解析 内容
     */
    private TextView mTvAnalysisZongContent;
    /**
     * 星座起名 分数
     */
    private TextView mTvConstellationNameFraction;
    /**
     * 星座起名 名称
     */
    private TextView mTvConstellationName;
    /**
     * 星座优点
     */
    private TextView mTvConstellationNameAdvantage;
    /**
     * 星座优点标签布局
     */
    private LinearLayout mLlConstellationNameAdvantageContent;
    /**
     * 星座缺点
     */
    private TextView mTvConstellationNameShortcoming;
    /**
     * 星座缺点标签布局
     */
    private LinearLayout mLlConstellationNameShortcomingContent;
    /**
     * 星座解析
     */
    private TextView mTvConstellationNameResult;
    /**
     * 生肖起名 分数
     */
    private TextView mTvZodiacSignFraction;
    /**
     * 生肖起名 生肖
     */
    private TextView mTvZodiac;
    /**
     * 生肖起名 属XX性格优点
     */
    private TextView mTvZodiacSignAdvantage;
    /**
     * 生肖起名 属XX性格优点 标签布局
     */
    private LinearLayout mLlZodiacSignAdvantageContent;
    /**
     * 生肖起名 属XX性格缺点
     */
    private TextView mTvZodiacSignShortcoming;
    /**
     * 生肖起名 属XX性格缺点标签布局
     */
    private LinearLayout mLlZodiacSignShortcomingContent;
    /**
     * 生肖起名 解析
     */
    private TextView mTvZodiacSignResult;
    /**
     * 第四块的LinearLayout
     */
    private LinearLayout mLl40;
    /**
     * 第五块的LinearLayout
     */
    private LinearLayout mLl41;
    /**
     * Made visible in onCreate only when nameDetailBtnFlag is "2" and isBabyPay is "0". In that
     * same branch llWu and llba are hidden.
     */
    private ImageView ivWu;
    /**
     * Shown in the isBabyPay "0" branch in place of mTvComprehensiveCommentThreeFive, which is
     * hidden there.
     */
    private ImageView ivSan;
    /**
     * Shown in the isBabyPay "0" branch in place of mTvComprehensiveCommentZhouyi, which is hidden
     * there.
     */
    private ImageView ivZhou;
    /**
     * Bound in initView; none of the flag branches in onCreate change its visibility.
     */
    private ImageView ivXing;
    /**
     * Shown in the isBabyPay "0" branch while mTvComprehensiveCommentChinese is hidden, so the
     * image takes that text's place.
     */
    private ImageView ivGuo;
    /**
     * Section title that the isBabyPay "0" branch renames to "笔画数理". Otherwise it keeps its text
     * from the layout.
     */
    private TextView tvSan;
    /**
     * Score caption that the isBabyPay "0" branch renames to "笔画数理评分".
     */
    private TextView tvSan2;
    /**
     * Title renamed to "笔画数理" in the isBabyPay "0" branch, alongside tvSan.
     */
    private TextView tvWg;
    /**
     * Title renamed to "传统解析" in the isBabyPay "0" branch.
     */
    private TextView tvZhou;
    /**
     * Second title renamed to "传统解析" in the isBabyPay "0" branch, matching tvZhou.
     */
    private TextView tvZy;
    /**
     * Hidden in the isBabyPay "0" branch, where rlSw is shown in its place.
     */
    private LinearLayout llsw;
    /**
     * Made visible by the isBabyPay "0" branch. Clicks reach onClick, which finishes this screen
     * with RESULT_OK and an empty Intent.
     */
    private RelativeLayout rlSw;
    /**
     * Made visible by the isBabyPay "0" branch while llWxqr is hidden. Like rlSw, its click
     * returns RESULT_OK through onClick.
     */
    private RelativeLayout rlWxqr;
    /**
     * Hidden together with llba in the isBabyPay "0" branch, while ivWu is made visible.
     */
    private LinearLayout llWu;
    /**
     * Hidden in the isBabyPay "0" branch at the same moment as llWu.
     */
    private LinearLayout llba;
    /**
     * Hidden in the isBabyPay "0" branch, where rlWxqr is shown instead.
     */
    private LinearLayout llWxqr;
    /**
     * 第六块的LinearLayout
     */
    private LinearLayout mLl42;
    /**
     * 第七块的LinearLayout
     */
    private LinearLayout mLl43;
    /**
     * 第八块的LinearLayout
     */
    private LinearLayout mLl44;
    /**
     * 第九块的LinearLayout
     */
    private LinearLayout mLl45;
    /**
     * 综合测评 json数据
     */
    private ComprehensiveCommentBean mComprehensiveCommentBean;
    /**
     * Filled from the "nameId" intent extra in onCreate and copied into the "nameId" key of every
     * request body. It is null when the caller omits the extra.
     */
    private String mNameId;
    /**
     * Filled from the "tk" intent extra and sent unchanged as the "tk" key in each of the six
     * request bodies.
     */
    private String mTk;
    /**
     * Filled from the "subsId" intent extra and sent as "subsId" in each request body, next to
     * nameId and tk.
     */
    private String subsId;
    /**
     * Bound in initView to the banner_container view.
     */
    FrameLayout layout;
    String codeId;

    /**
     * Order matters here. The extras must be read before the six get...Date calls, because each
     * call builds its request body from mNameId, mTk and subsId at that moment. initView must also
     * run first, because the callbacks write straight into the bound fields. onCreate itself runs
     * on the main thread, so every Runnable the callbacks post with runOnUiThread runs after
     * onCreate returns. That means the visibility flags applied at the end are already in place
     * before any section is filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_details);
        // The dialog body is inflated from R.layout.dialog without a parent. setCancelable(true)
        // lets the user close it with back even if no dismissing request ever succeeds.
        View inflate = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(inflate)
                .setCancelable(true).create();
        // getStringExtra returns null for any missing extra. That null is then stored in the
        // request map as it is, with no check here.
        Intent intent = getIntent();
        mNameId = intent.getStringExtra("nameId");
        mTk = intent.getStringExtra("tk");
        subsId = intent.getStringExtra("subsId");
        // The dialog is shown before any request starts, so the dismiss calls in the success
        // callbacks have an open dialog to close. The first of those callbacks to succeed closes
        // it; later dismiss calls on the already closed dialog have no visible effect.
        mDialog.show();
        //控件实例化
        initView();
        // The six requests run independently and may finish in any order, so no section may depend
        // on another having been drawn. The total, constellation, zodiacSign and threeAndFive
        // callbacks dismiss the loading dialog on success. The soundShapeMeaning and nationStudies
        // callbacks never touch it.
        getComprehensiveCommentDate();
        getPhoneticMeaningDate();
        getNameingChineseCultureDate();
        getTalentsCategoriesDate();
        getZodiacSignDate();
        getConstellationDate();
        codeId = "948047899";
        // When freeColseFlag is "1", eight blocks are hidden: ll40, ll41, ll42, ll43, ll44, ll45,
        // ll10 and ll_second3. The else branch hides the same eight when nameDetailBtnFlag is "1".
        // With nameDetailBtnFlag "2" it only rearranges the layout, and only when isBabyPay is
        // "0".
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")){//不显示整段代码
            mLl40.setVisibility(View.GONE);
            mLl41.setVisibility(View.GONE);
            mLl42.setVisibility(View.GONE);
            mLl43.setVisibility(View.GONE);
            mLlSecond3.setVisibility(View.GONE);
            mLl10.setVisibility(View.GONE);
            mLl44.setVisibility(View.GONE);
            mLl45.setVisibility(View.GONE);
        }else {
            // This flag is read only when freeColseFlag is not "1", so freeColseFlag takes
            // precedence over it.
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")){
                mLl40.setVisibility(View.GONE);
                mLl41.setVisibility(View.GONE);
                mLl42.setVisibility(View.GONE);
                mLl43.setVisibility(View.GONE);
                mLlSecond3.setVisibility(View.GONE);
                mLl10.setVisibility(View.GONE);
                mLl44.setVisibility(View.GONE);
                mLl45.setVisibility(View.GONE);
            }else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")){
                //当isBabyPay==0时
                if (SpUtil.getInstance().getString("isBabyPay").equals("0")){
                    // In this branch ll43 is hidden and ll10 and ll44 are forced visible. Several
                    // titles are renamed to "笔画数理" or "传统解析". Three summary text views (阴阳, 卦象,
                    // 三才五格) are hidden and the image views ivGuo, ivZhou and ivSan are shown
                    // instead. llsw and llWxqr give way to the clickable rlSw and rlWxqr.
                    mLl43.setVisibility(View.GONE);
                    tvZhou.setText("传统解析");
                    tvSan.setText("笔画数理");
                    mLl10.setVisibility(View.VISIBLE);
                    tvWg.setText("笔画数理");
                    tvZy.setText("传统解析");
                    // ll_second3 is hidden here regardless of the response. The phonetic callback
                    // may hide it again when there is no second character, which changes nothing
                    // further.
                    mLlSecond3.setVisibility(View.GONE);
                    tvSan2.setText("笔画数理评分");
                    // Only the text view is hidden. The comprehensive callback still writes
                    // eight_five_word into it later, so the text remains in place if the view is
                    // shown again.
                    mTvComprehensiveCommentChinese.setVisibility(View.GONE);
                    ivGuo.setVisibility(View.VISIBLE);
                    ivZhou.setVisibility(View.VISIBLE);
                    mTvComprehensiveCommentZhouyi.setVisibility(View.GONE);
                    ivSan.setVisibility(View.VISIBLE);
                    mTvComprehensiveCommentThreeFive.setVisibility(View.GONE);
                    ivWu.setVisibility(View.VISIBLE);
                    llWu.setVisibility(View.GONE);
                    llba.setVisibility(View.GONE);
                    rlWxqr.setVisibility(View.VISIBLE);
                    mLl44.setVisibility(View.VISIBLE);
                    llWxqr.setVisibility(View.GONE);
                    llsw.setVisibility(View.GONE);
                    rlSw.setVisibility(View.VISIBLE);
                }
            }else if (SpUtil.getInstance().getString("praiseBtnFlag").equals("1"))
                ;

        }
    }

    /**
     * 控件实例化
     */
    private void initView() {
        /**
         * 广告
         */
        layout = findViewById(R.id.banner_container);
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        /*
         * 顶栏
         * */
        llsw=findViewById(R.id.llsw);
        // rlSw and rlWxqr are registered with this activity as click listener. In onClick both end
        // the screen with RESULT_OK, unlike the back arrow, which finishes without setting a
        // result.
        rlSw=findViewById(R.id.rlSw);
        rlSw.setOnClickListener(this);
        tvSan2=findViewById(R.id.tvSan2);
        rlWxqr=findViewById(R.id.rlWxqr);
        llWxqr=findViewById(R.id.llWxqr);
        /*
         *  传统解析
         * */
        ivWu=findViewById(R.id.ivWu);
        llba=findViewById(R.id.llba);
        llWu=findViewById(R.id.llWu);
        tvSan=findViewById(R.id.tvSan);
        ivSan=findViewById(R.id.ivSan);
        ivZhou=findViewById(R.id.ivZhou);
        tvZhou=findViewById(R.id.tvZhou);
        ivXing=findViewById(R.id.ivXing);
        tvWg=findViewById(R.id.tvWg);
        ivGuo=findViewById(R.id.ivGuo);
        tvZy=findViewById(R.id.tvZy);
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////

        ImageView ivBack = (ImageView) findViewById(R.id.iv_name_details_back);
        // Every field bound from here on is dereferenced directly by a request callback later. A
        // layout that lacks one of these ids would leave the field null, and the matching section
        // update would throw.
        mLlComprehensiveCommentName = (LinearLayout) findViewById(R.id.ll_comprehensive_comment_name);
        mTvComprehensiveCommentFraction = (TextView) findViewById(R.id.tv_comprehensive_comment_fraction);
        mLlPinyin = (LinearLayout) findViewById(R.id.ll_pinyin);
        mTvComprehensiveComment1 = (TextView) findViewById(R.id.tv_comprehensive_comment1);
        mPbComprehensiveComment1 = (ProgressBar) findViewById(R.id.pb_comprehensive_comment_1);
        mTvComprehensiveComment2 = (TextView) findViewById(R.id.tv_comprehensive_comment2);
        mPbComprehensiveComment2 = (ProgressBar) findViewById(R.id.pb_comprehensive_comment_2);
        mTvComprehensiveComment3 = (TextView) findViewById(R.id.tv_comprehensive_comment3);
        mPbComprehensiveComment3 = (ProgressBar) findViewById(R.id.pb_comprehensive_comment_3);
        mTvComprehensiveComment4 = (TextView) findViewById(R.id.tv_comprehensive_comment4);
        mPbComprehensiveComment4 = (ProgressBar) findViewById(R.id.pb_comprehensive_comment_4);
        mTvComprehensiveComment5 = (TextView) findViewById(R.id.tv_comprehensive_comment5);
        mPbComprehensiveComment5 = (ProgressBar) findViewById(R.id.pb_comprehensive_comment_5);
        mTvComprehensiveComment6 = (TextView) findViewById(R.id.tv_comprehensive_comment6);
        mPbComprehensiveComment6 = (ProgressBar) findViewById(R.id.pb_comprehensive_comment_6);
        mTvComprehensiveCommentConnotation = (TextView) findViewById(R.id.tv_comprehensive_comment_connotation);
        mTvComprehensiveCommentGlyph = (TextView) findViewById(R.id.tv_comprehensive_comment_glyph);
        mTvComprehensiveCommentChinese = (TextView) findViewById(R.id.tv_comprehensive_comment_chinese);
        mTvComprehensiveCommentXingzuo = (TextView) findViewById(R.id.tv_comprehensive_comment_xingzuo);
        mTvComprehensiveCommentThreeFive = (TextView) findViewById(R.id.tv_comprehensive_comment_three_five);
        mTvComprehensiveCommentZodiac = (TextView) findViewById(R.id.tv_comprehensive_comment_zodiac);
        mTvComprehensiveCommentZhouyi = (TextView) findViewById(R.id.tv_comprehensive_comment_zhouyi);
        mTvComprehensiveCommentExpert = (TextView) findViewById(R.id.tv_comprehensive_comment_expert);
        mTvManProportion = (TextView) findViewById(R.id.tv_man_proportion);
        mTvWomanProportion = (TextView) findViewById(R.id.tv_woman_proportion);
        // chartTall is configured and filled only after the total response arrives, through
        // setType and setData. Until then it shows whatever the chart library draws for an empty
        // chart.
        chartTall = (LineChart) findViewById(R.id.chartTall);
        mTv3 = (TextView) findViewById(R.id.tv3);
        mTv4 = (TextView) findViewById(R.id.tv4);
        mLl10 = (LinearLayout) findViewById(R.id.ll10);
        mTvPhoneticMeaningYin = (TextView) findViewById(R.id.tv_phonetic_meaning_yin);
        mTvPhoneticMeaningXing = (TextView) findViewById(R.id.tv_phonetic_meaning_xing);
        mTvPhoneticMeaningYi = (TextView) findViewById(R.id.tv_phonetic_meaning_yi);
        mTvPhoneticMeaningFraction = (TextView) findViewById(R.id.tv_phonetic_meaning_fraction);
        mTvFirstName = (TextView) findViewById(R.id.tv_first_name);
        mTvFirstNamePinyin = (TextView) findViewById(R.id.tv_first_name_pinyin);
        mTvFirstNameTraditional = (TextView) findViewById(R.id.tv_first_name_traditional);
        mTvFirstNameWordMeaning = (TextView) findViewById(R.id.tv_first_name_word_meaning);
        mTvFirstNameDiction = (TextView) findViewById(R.id.tv_first_name_diction);
        mTvFirstNameSource = (TextView) findViewById(R.id.tv_first_name_source);
        // ll_second1 to ll_second4 hold the second character's detail rows. The phonetic callback
        // hides all four when the response carries no second_name.
        mLlSecond1 = (LinearLayout) findViewById(R.id.ll_second1);
        mTvSecondName = (TextView) findViewById(R.id.tv_second_name);
        mTvSecondNamePinyin = (TextView) findViewById(R.id.tv_second_name_pinyin);
        mTvSecondNameTraditional = (TextView) findViewById(R.id.tv_second_name_traditional);
        mLlSecond2 = (LinearLayout) findViewById(R.id.ll_second2);
        mTvSecondNameWordMeaning = (TextView) findViewById(R.id.tv_second_name_word_meaning);
        mLlSecond3 = (LinearLayout) findViewById(R.id.ll_second3);
        mTvSecondNameDiction = (TextView) findViewById(R.id.tv_second_name_diction);
        mLlSecond4 = (LinearLayout) findViewById(R.id.ll_second4);
        mTvSecondNameSource = (TextView) findViewById(R.id.tv_second_name_source);
        mTvPhoneticFirstName = (TextView) findViewById(R.id.tv_phonetic_first_name);
        mTvPhoneticFirstNamePinyin = (TextView) findViewById(R.id.tv_phonetic_first_name_pinyin);
        mTvPhoneticFirstNameShengmu = (TextView) findViewById(R.id.tv_phonetic_first_name_shengmu);
        mTvPhoneticFirstNameYunmu = (TextView) findViewById(R.id.tv_phonetic_first_name_yunmu);
        mTvPhoneticFirstNameYindiao = (TextView) findViewById(R.id.tv_phonetic_first_name_yindiao);
        mTvPhoneticFirstNameFayin = (TextView) findViewById(R.id.tv_phonetic_first_name_fayin);
        // Separator above the second phonetic row. It is hidden together with ll_phonetic_2 when
        // the response has no second character.
        mView2 = (View) findViewById(R.id.view2);
        mLlPhonetic2 = (LinearLayout) findViewById(R.id.ll_phonetic_2);
        mTvPhoneticSecondName = (TextView) findViewById(R.id.tv_phonetic_second_name);
        mTvPhoneticSecondNamePinyin = (TextView) findViewById(R.id.tv_phonetic_second_name_pinyin);
        mTvPhoneticSecondNameShengmu = (TextView) findViewById(R.id.tv_phonetic_second_name_shengmu);
        mTvPhoneticSecondNameYunmu = (TextView) findViewById(R.id.tv_phonetic_second_name_yunmu);
        mTvPhoneticSecondNameYindiao = (TextView) findViewById(R.id.tv_phonetic_second_name_yindiao);
        mTvPhoneticSecondNameFayin = (TextView) findViewById(R.id.tv_phonetic_second_name_fayin);
        // Each of these eight star layouts starts empty. The phonetic callback appends one
        // filled-star ImageView per star counted in the matching rating.
        mLlTemperamentAnalysis = (LinearLayout) findViewById(R.id.ll_temperament_analysis);
        mTvTemperamentAnalysisContent = (TextView) findViewById(R.id.tv_temperament_analysis_content);
        mLlOpeningAndClosing = (LinearLayout) findViewById(R.id.ll_opening_and_closing);
        mTvOpeningAndClosingContent = (TextView) findViewById(R.id.tv_opening_and_closing_content);
        mLlGasResistance = (LinearLayout) findViewById(R.id.ll_gas_resistance);
        mTvGasResistanceContent = (TextView) findViewById(R.id.tv_gas_resistance_content);
        mLlInitialConsonant = (LinearLayout) findViewById(R.id.ll_initial_consonant);
        mTvInitialConsonantContent = (TextView) findViewById(R.id.tv_initial_consonant_content);
        mLlFinalsConsonant = (LinearLayout) findViewById(R.id.ll_finals_consonant);
        mTvFinalsConsonantContent = (TextView) findViewById(R.id.tv_finals_consonant_content);
        mLlReadQuickly = (LinearLayout) findViewById(R.id.ll_read_quickly);
        mTvReadQuicklyContent = (TextView) findViewById(R.id.tv_read_quickly_content);
        mLlPolyphony = (LinearLayout) findViewById(R.id.ll_polyphony);
        mTvPolyphonyContent = (TextView) findViewById(R.id.tv_polyphony_content);
        mLlHomophonic = (LinearLayout) findViewById(R.id.ll_homophonic);
        mTvHomophonicContent = (TextView) findViewById(R.id.tv_homophonic_content);
        mTvNamingChineseCultureFraction = (TextView) findViewById(R.id.tv_naming_chinese_culture_fraction);
        mProgressbarJin = (ProgressBar) findViewById(R.id.progressbar_jin);
        mTvNamingChineseCultureJin = (TextView) findViewById(R.id.tv_naming_chinese_culture_jin);
        mProgressbarMu = (ProgressBar) findViewById(R.id.progressbar_mu);
        mTvNamingChineseCultureMu = (TextView) findViewById(R.id.tv_naming_chinese_culture_mu);
        mProgressbarShui = (ProgressBar) findViewById(R.id.progressbar_shui);
        mTvNamingChineseCultureShui = (TextView) findViewById(R.id.tv_naming_chinese_culture_shui);
        mProgressbarHuo = (ProgressBar) findViewById(R.id.progressbar_huo);
        mTvNamingChineseCultureHuo = (TextView) findViewById(R.id.tv_naming_chinese_culture_huo);
        mProgressbarTu = (ProgressBar) findViewById(R.id.progressbar_tu);
        mTvNamingChineseCultureTu = (TextView) findViewById(R.id.tv_naming_chinese_culture_tu);
        mTvNamingChineseCultureResult = (TextView) findViewById(R.id.tv_naming_chinese_culture_result);
        mTvSimilarScore = (TextView) findViewById(R.id.tv_similar_score);
        mTvHeterogeneousScore = (TextView) findViewById(R.id.tv_heterogeneous_score);
        mTvCompositeScore = (TextView) findViewById(R.id.tv_composite_score);
        // These five row layouts receive one TextView per value from the nationStudies response:
        // 国历, 农历, 八字, 五行 and 纳音.
        mLlGregorianCalendar = (LinearLayout) findViewById(R.id.ll_gregorian_calendar);
        mLlLunarCalendar = (LinearLayout) findViewById(R.id.ll_lunar_calendar);
        mLlEightCharacters = (LinearLayout) findViewById(R.id.ll_eight_characters);
        mLlFiveElements = (LinearLayout) findViewById(R.id.ll_five_elements);
        mLlNac = (LinearLayout) findViewById(R.id.ll_nac);
        mTvTalentsCategoriesFraction = (TextView) findViewById(R.id.tv_talents_categories_fraction);
        mTvTalentsCategoriesWai = (TextView) findViewById(R.id.tv_talents_categories_wai);
        mLlTalentsCategories = (LinearLayout) findViewById(R.id.ll_talents_categories);
        mTvTalentsCategoriesTian = (TextView) findViewById(R.id.tv_talents_categories_tian);
        mTvTalentsCategoriesDi = (TextView) findViewById(R.id.tv_talents_categories_di);
        mTvTalentsCategoriesRen = (TextView) findViewById(R.id.tv_talents_categories_ren);
        mTvTalentsCategoriesZong = (TextView) findViewById(R.id.tv_talents_categories_zong);
        mTvAnalysisTian = (TextView) findViewById(R.id.tv_analysis_tian);
        mTvAnalysisTianState = (TextView) findViewById(R.id.tv_analysis_tian_state);
        mTvAnalysisTianContent = (TextView) findViewById(R.id.tv_analysis_tian_content);
        mTvAnalysisDi = (TextView) findViewById(R.id.tv_analysis_di);
        mTvAnalysisDiState = (TextView) findViewById(R.id.tv_analysis_di_state);
        mTvAnalysisDiContent = (TextView) findViewById(R.id.tv_analysis_di_content);
        mTvAnalysisRen = (TextView) findViewById(R.id.tv_analysis_ren);
        mTvAnalysisRenState = (TextView) findViewById(R.id.tv_analysis_ren_state);
        mTvAnalysisRenContent = (TextView) findViewById(R.id.tv_analysis_ren_content);
        mTvAnalysisWai = (TextView) findViewById(R.id.tv_analysis_wai);
        mTvAnalysisWaiState = (TextView) findViewById(R.id.tv_analysis_wai_state);
        mTvAnalysisWaiContent = (TextView) findViewById(R.id.tv_analysis_wai_content);
        mTvAnalysisZong = (TextView) findViewById(R.id.tv_analysis_zong);
        mTvAnalysisZongState = (TextView) findViewById(R.id.tv_analysis_zong_state);
        mTvAnalysisZongContent = (TextView) findViewById(R.id.tv_analysis_zong_content);
        mTvConstellationNameFraction = (TextView) findViewById(R.id.tv_constellation_name_fraction);
        mTvConstellationName = (TextView) findViewById(R.id.tv_constellation_name);
        mTvConstellationNameAdvantage = (TextView) findViewById(R.id.tv_constellation_name_advantage);
        mLlConstellationNameAdvantageContent = (LinearLayout) findViewById(R.id.ll_constellation_name_advantage_content);
        mTvConstellationNameShortcoming = (TextView) findViewById(R.id.tv_constellation_name_shortcoming);
        mLlConstellationNameShortcomingContent = (LinearLayout) findViewById(R.id.ll_constellation_name_shortcoming_content);
        mTvConstellationNameResult = (TextView) findViewById(R.id.tv_constellation_name_result);
        mTvZodiacSignFraction = (TextView) findViewById(R.id.tv_zodiac_sign_fraction);
        mTvZodiac = (TextView) findViewById(R.id.tv_zodiac);
        mTvZodiacSignAdvantage = (TextView) findViewById(R.id.tv_zodiac_sign_advantage);
        mLlZodiacSignAdvantageContent = (LinearLayout) findViewById(R.id.ll_zodiac_sign_advantage_content);
        mTvZodiacSignShortcoming = (TextView) findViewById(R.id.tv_zodiac_sign_shortcoming);
        mLlZodiacSignShortcomingContent = (LinearLayout) findViewById(R.id.ll_zodiac_sign_shortcoming_content);
        mTvZodiacSignResult = (TextView) findViewById(R.id.tv_zodiac_sign_result);
        // ll40 to ll45 are the blocks that the preference flags in onCreate show or hide as a
        // group, together with ll10 and ll_second3.
        mLl40 = (LinearLayout) findViewById(R.id.ll40);
        mLl41 = (LinearLayout) findViewById(R.id.ll41);
        mLl42 = (LinearLayout) findViewById(R.id.ll42);
        mLl43 = (LinearLayout) findViewById(R.id.ll43);
        mLl44 = (LinearLayout) findViewById(R.id.ll44);
        mLl45 = (LinearLayout) findViewById(R.id.ll45);
        ivBack.setOnClickListener(this);
        // rlWxqr gets its listener here, while rlSw got its listener right after binding above.
        // Both lead to the same RESULT_OK exit in onClick.
        rlWxqr.setOnClickListener(this);
        /**
         * 更多测名
         */
        TextView tvNameCompanyName = (TextView) findViewById(R.id.tv_name_company_name);
        TextView tvNameCompanyNameMeasurement = (TextView) findViewById(R.id.tv_name_company_name_measurement);
        TextView tvNameMasterName = (TextView) findViewById(R.id.tv_name_master_name);
        TextView tvNameNameMeasurement = (TextView) findViewById(R.id.tv_name_name_measurement);
        tvNameCompanyName.setOnClickListener(this);
        tvNameCompanyNameMeasurement.setOnClickListener(this);
        tvNameMasterName.setOnClickListener(this);
        tvNameNameMeasurement.setOnClickListener(this);
    }

    /**
     * 获取星座起名的分析数据
     */
    private void getConstellationDate() {
        // Builds the body shared by all six requests. detailArea selects the section, and nameId,
        // tk and subsId come from the launching intent. The capacity argument is only an initial
        // sizing hint for the HashMap; it still holds all four entries.
        final Map<String, String> map = new HashMap<>(2);
        map.put("detailArea", "constellation");
        map.put("nameId", mNameId);
        map.put("tk", mTk);
        map.put("subsId", subsId);
        // Gson writes the map as one flat JSON object with four string keys. The key order follows
        // HashMap iteration and is not fixed.
        final String paramStr = new Gson().toJson(map);
        // android.util.Log uses the tag text literally, so the braces in "paramStr:{}" appear as
        // written rather than acting as a placeholder.
        Log.e("paramStr:{}", paramStr);
        // The JSON media type carries charset utf-8, so OkHttp encodes the body string as UTF-8,
        // which keeps Chinese text intact.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // All six requests POST to the same URL, and only the detailArea value in the body tells
        // them apart. The bearer token is read from SpUtil as the request is built, so each
        // request carries whatever token is stored at that instant.
        final Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client is built for every request, using the socket factory and hostname verifier
        // supplied by SSLSocketClient. Connect, read and write each time out after 10 seconds, and
        // a phase that stalls longer ends in onFailure with an IOException.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        // enqueue runs the call on an OkHttp worker thread. Both callbacks below therefore execute
        // off the main thread, and they may reach views only through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole response into memory on the worker thread and
                // can be called only once per response. The text is kept as a final local so the
                // UI Runnable can parse it later.
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名详情--星座起名的接口：" + string);
                // resultCode stays null when the body is not valid JSON or lacks a "code" key,
                // because both cases throw JSONException here. "200".equals(null) is false, so
                // such a response takes the error branch. A numeric 200 and the string "200" both
                // become "200" through toString and are accepted alike.
                String resultCode = null;
                try {
                    JSONObject object = new JSONObject(string);
                    Object code = object.get("code");
                    resultCode = code.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(resultCode)) {
                    // The view updates are posted to the main thread because Android views may
                    // only be changed from there. The string captured above is what the Runnable
                    // parses.
                    NameDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Gson parsing runs on the UI thread inside the Runnable. The chained
                            // getters require getData() to be non-null, and a null there would
                            // throw NullPointerException on the main thread.
                            ConstellationNameBean mConstellationNameBean = new Gson().fromJson(string, ConstellationNameBean.class);
                            // Appending "分" turns the score into a caption; a score of 88 shows as
                            // "88分". The constellation name is reused for the "优点" and "缺点"
                            // captions below.
                            mTvConstellationNameFraction.setText(mConstellationNameBean.getData().getConstellation_score() + "分");
                            mTvConstellationName.setText("星座：" + mConstellationNameBean.getData().getConstellation());
                            mTvConstellationNameAdvantage.setText(mConstellationNameBean.getData().getConstellation() + "优点");
                            // The advantages arrive as one comma-separated string, and each piece
                            // becomes its own tag-style TextView. "a,b,c" adds three tags.
                            // String.split drops trailing empty pieces, so "a,b," adds two, while
                            // an empty string yields one empty tag.
                            String[] strings = mConstellationNameBean.getData().getConstellation_advantage_arr().split(",");
                            for (int i = 0; i < strings.length; i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(strings[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(getResources().getColor(R.color.mine_text_color));
                                textView.setBackgroundResource(R.drawable.measurement_label_analysis_bg);
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // setMargins takes raw pixels, not dp, so the 13-pixel gaps
                                // between tags look narrower on denser screens.
                                textParams.setMargins(13, 0, 13, 0);
                                textView.setLayoutParams(textParams);
                                // Tags are only ever appended, never cleared first. This layout
                                // holds only the tags of the one response this screen requests.
                                mLlConstellationNameAdvantageContent.addView(textView);
                            }
                            mTvConstellationNameShortcoming.setText(mConstellationNameBean.getData().getConstellation() + "缺点");
                            // The shortcomings use the same comma rule and tag style as the
                            // advantages, but go into the separate shortcoming layout.
                            String[] shortcoming = mConstellationNameBean.getData().getConstellation_shortcoming_arr().split(",");
                            for (int i = 0; i < shortcoming.length; i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(shortcoming[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(getResources().getColor(R.color.mine_text_color));
                                textView.setBackgroundResource(R.drawable.measurement_label_analysis_bg);
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(13, 0, 13, 0);
                                textView.setLayoutParams(textParams);
                                mLlConstellationNameShortcomingContent.addView(textView);
                            }
                            mTvConstellationNameResult.setText(mConstellationNameBean.getData().getConstellation_content());
                            // On success this section closes the loading dialog, even if other
                            // sections are still waiting for their responses.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Any code other than "200", including a body that failed to parse, also ends
                    // in the load-error toast and closes the dialog.
                    showLoadError();
                }
            }
        });
    }

    /**
     * 获取生肖起名的分析数据
     */
    private void getZodiacSignDate() {
        // This request has the same shape as the constellation one, but with detailArea
        // "zodiacSign". The keys are put in a different order, which does not change their values
        // in the JSON.
        final Map<String, String> map = new HashMap<>(2);
        map.put("detailArea", "zodiacSign");
        map.put("nameId", mNameId);
        map.put("subsId", subsId);
        map.put("tk", mTk);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure here is only logged. The dialog stays open until another section's
                // success closes it or the user cancels it.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名详情--生肖凶吉的接口：" + string);
                String resultCode = null;
                try {
                    JSONObject object = new JSONObject(string);
                    Object code = object.get("code");
                    resultCode = code.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Here a code other than "200" has no else branch, so the section simply stays
                // empty and the user gets no message.
                if ("200".equals(resultCode)) {
                    NameDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ZodiacSignBean mZodiacSignBean = new Gson().fromJson(string, ZodiacSignBean.class);
                            mTvZodiacSignFraction.setText(mZodiacSignBean.getData().getZodiac_score() + "分");
                            // The zodiac name is reused in three captions. A name X gives "生肖：X",
                            // "属X性格优点" and "属X性格缺点".
                            mTvZodiac.setText("生肖：" + mZodiacSignBean.getData().getZodiac_name());
                            mTvZodiacSignAdvantage.setText("属" + mZodiacSignBean.getData().getZodiac_name() + "性格优点");
                            // Like the constellation tags, the comma-separated advantages and
                            // shortcomings each become one 12sp tag with 13-pixel side margins.
                            String[] strings = mZodiacSignBean.getData().getZodiac_advantage_arr().split(",");
                            for (int i = 0; i < strings.length; i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(strings[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(getResources().getColor(R.color.mine_text_color));
                                textView.setBackgroundResource(R.drawable.measurement_label_analysis_bg);
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(13, 0, 13, 0);
                                textView.setLayoutParams(textParams);
                                mLlZodiacSignAdvantageContent.addView(textView);
                            }
                            mTvZodiacSignShortcoming.setText("属" + mZodiacSignBean.getData().getZodiac_name() + "性格缺点");
                            String[] shortcomings = mZodiacSignBean.getData().getZodiac_shortcoming_arr().split(",");
                            for (int i = 0; i < shortcomings.length; i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(shortcomings[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(getResources().getColor(R.color.mine_text_color));
                                textView.setBackgroundResource(R.drawable.measurement_label_analysis_bg);
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(13, 0, 13, 0);
                                textView.setLayoutParams(textParams);
                                mLlZodiacSignShortcomingContent.addView(textView);
                            }
                            mTvZodiacSignResult.setText(mZodiacSignBean.getData().getZodiac_content());
                            // Like the constellation and total sections, a successful zodiac
                            // response closes the shared loading dialog.
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取三才五格的分析数据
     */
    private void getTalentsCategoriesDate() {
        // Requests the 三才五格 section with detailArea "threeAndFive"; the rest of the body matches
        // the other five requests.
        final Map<String, String> map = new HashMap<>(2);
        map.put("detailArea", "threeAndFive");
        map.put("nameId", mNameId);
        map.put("subsId", subsId);
        map.put("tk", mTk);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, with no toast. The rest of the screen is unaffected.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名详情--三才五格的接口：" + string);
                String resultCode = null;
                try {
                    JSONObject object = new JSONObject(string);
                    Object code = object.get("code");
                    resultCode = code.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(resultCode)) {
                    NameDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TalentsCategoriesBean mTalentsCategoriesBean = new Gson().fromJson(string, TalentsCategoriesBean.class);
                            // The score is shown with "分" appended, and the 外格 value follows its
                            // caption directly: a value of 12 becomes "外格12".
                            mTvTalentsCategoriesFraction.setText(mTalentsCategoriesBean.getData().getThree_five_score() + "分");
                            mTvTalentsCategoriesWai.setText("外格" + mTalentsCategoriesBean.getData().getWai());
                            // getName_stroke() is a list of string lists. Each inner list is
                            // joined with no separator into one line, so ["A","10"] becomes "A10".
                            // Each line is stacked as its own 13sp TextView with 7-pixel top and
                            // bottom margins.
                            for (int i = 0; i < mTalentsCategoriesBean.getData().getName_stroke().size(); i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                StringBuffer str = new StringBuffer();
                                for (String s : mTalentsCategoriesBean.getData().getName_stroke().get(i)) {
                                    str.append(s);
                                }
                                textView.setText(str);
                                textView.setTextSize(13);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#272727"));
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(0, 7, 0, 7);
                                textView.setLayoutParams(textParams);
                                mLlTalentsCategories.addView(textView);
                            }
                            // The four remaining grid values are written straight after their
                            // captions, just as 外格 is above, for example "天格9".
                            mTvTalentsCategoriesTian.setText("天格" + mTalentsCategoriesBean.getData().getTian());
                            mTvTalentsCategoriesDi.setText("地格" + mTalentsCategoriesBean.getData().getDi());
                            mTvTalentsCategoriesRen.setText("人格" + mTalentsCategoriesBean.getData().getRen());
                            mTvTalentsCategoriesZong.setText("总格" + mTalentsCategoriesBean.getData().getZong());
                            mTvAnalysisTian.setText("天格解析　" + mTalentsCategoriesBean.getData().getTian());
                            mTvAnalysisTianState.setText(mTalentsCategoriesBean.getData().getFive_analysis_tian());
                            // Any state text that contains 吉 gets the lucky background, so "吉" and
                            // "半吉" both qualify; every other text gets the fierce background. A
                            // null state would throw on contains, so the server must always send
                            // this field.
                            if (mTalentsCategoriesBean.getData().getFive_analysis_tian().contains("吉")) {
                                mTvAnalysisTianState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvAnalysisTianState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvAnalysisTianContent.setText(mTalentsCategoriesBean.getData().getFive_grid_tian());
                            // The same caption, state, background and content steps repeat for 地格,
                            // 人格, 外格 and 总格, each with its own getters and views.
                            mTvAnalysisDi.setText("地格解析　" + mTalentsCategoriesBean.getData().getDi());
                            mTvAnalysisDiState.setText(mTalentsCategoriesBean.getData().getFive_analysis_di());
                            if (mTalentsCategoriesBean.getData().getFive_analysis_di().contains("吉")) {
                                mTvAnalysisDiState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvAnalysisDiState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvAnalysisDiContent.setText(mTalentsCategoriesBean.getData().getFive_grid_di());
                            mTvAnalysisRen.setText("人格解析　" + mTalentsCategoriesBean.getData().getRen());
                            mTvAnalysisRenState.setText(mTalentsCategoriesBean.getData().getFive_analysis_ren());
                            if (mTalentsCategoriesBean.getData().getFive_analysis_ren().contains("吉")) {
                                mTvAnalysisRenState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvAnalysisRenState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvAnalysisRenContent.setText(mTalentsCategoriesBean.getData().getFive_grid_ren());
                            mTvAnalysisWai.setText("外格解析　" + mTalentsCategoriesBean.getData().getWai());
                            mTvAnalysisWaiState.setText(mTalentsCategoriesBean.getData().getFive_analysis_wai());
                            if (mTalentsCategoriesBean.getData().getFive_analysis_wai().contains("吉")) {
                                mTvAnalysisWaiState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvAnalysisWaiState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvAnalysisWaiContent.setText(mTalentsCategoriesBean.getData().getFive_grid_wai());
                            mTvAnalysisZong.setText("总格解析　" + mTalentsCategoriesBean.getData().getZong());
                            mTvAnalysisZongState.setText(mTalentsCategoriesBean.getData().getFive_analysis_zong());
                            if (mTalentsCategoriesBean.getData().getFive_analysis_zong().contains("吉")) {
                                mTvAnalysisZongState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            } else {
                                mTvAnalysisZongState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            }
                            mTvAnalysisZongContent.setText(mTalentsCategoriesBean.getData().getFive_grid_zong());
                            // Closes the loading dialog once all five grids are filled.
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }


    /**
     * 获取国学起名的分析数据
     */
    private void getNameingChineseCultureDate() {
        // Requests the 国学 section with detailArea "nationStudies". The other three keys are the
        // same as in every other request.
        final Map<String, String> map = new HashMap<>(2);
        map.put("detailArea", "nationStudies");
        map.put("nameId", mNameId);
        map.put("subsId", subsId);
        map.put("tk", mTk);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure here is only logged. This section also never dismisses the loading
                // dialog on success.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名详情--国学器皿的接口：" + string);
                String resultCode = null;
                try {
                    JSONObject object = new JSONObject(string);
                    Object code = object.get("code");
                    resultCode = code.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(resultCode)) {
                    NameDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NamingChineseCultureBean mNamingChineseCultureBean = new Gson().fromJson(string, NamingChineseCultureBean.class);
                            // eight_score is shown with "分" appended as this section's total.
                            mTvNamingChineseCultureFraction.setText(mNamingChineseCultureBean.getData().getEight_score() + "分");
                            // The 国历, 农历, 八字 and 五行 rows each arrive as one comma-separated
                            // string. Each piece becomes its own 12sp TextView with 15-pixel side
                            // margins. "a,b,c" adds three cells, and an empty string adds one
                            // empty cell.
                            String[] zhengongli = mNamingChineseCultureBean.getData().getZhengongli().split(",");
                            for (int i = 0; i < zhengongli.length; i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(zhengongli[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(textParams);
                                mLlGregorianCalendar.addView(textView);
                            }
                            String[] zhennongli = mNamingChineseCultureBean.getData().getZhennongli().split(",");
                            for (int i = 0; i < zhennongli.length; i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(zhennongli[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(textParams);
                                mLlLunarCalendar.addView(textView);
                            }
                            String[] eight_word = mNamingChineseCultureBean.getData().getEight_word().split(",");
                            for (int i = 0; i < eight_word.length; i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(eight_word[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(textParams);
                                mLlEightCharacters.addView(textView);
                            }
                            String[] five_word = mNamingChineseCultureBean.getData().getFive_word().split(",");
                            for (int i = 0; i < five_word.length; i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(five_word[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(textParams);
                                mLlFiveElements.addView(textView);
                            }
                            // 纳音 arrives as a list rather than a delimited string. Each element is
                            // shown through toString(), so the elements need not be strings.
                            for (int i = 0; i < mNamingChineseCultureBean.getData().getLayin().size(); i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(mNamingChineseCultureBean.getData().getLayin().get(i).toString());
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(textParams);
                                mLlNac.addView(textView);
                            }
                            // Each of the five element ratios is an int used both as bar progress
                            // and as a percent label: a jin ratio of 20 sets progress 20 and the
                            // text "20%". The bar's maximum comes from the layout and decides how
                            // full 20 looks.
                            mProgressbarJin.setProgress(mNamingChineseCultureBean.getData().getJin_ratio());
                            mTvNamingChineseCultureJin.setText(mNamingChineseCultureBean.getData().getJin_ratio() + "%");
                            mProgressbarMu.setProgress(mNamingChineseCultureBean.getData().getMu_ratio());
                            mTvNamingChineseCultureMu.setText(mNamingChineseCultureBean.getData().getMu_ratio() + "%");
                            mProgressbarShui.setProgress(mNamingChineseCultureBean.getData().getShui_ratio());
                            mTvNamingChineseCultureShui.setText(mNamingChineseCultureBean.getData().getShui_ratio() + "%");
                            mProgressbarHuo.setProgress(mNamingChineseCultureBean.getData().getHuo_ratio());
                            mTvNamingChineseCultureHuo.setText(mNamingChineseCultureBean.getData().getHuo_ratio() + "%");
                            mProgressbarTu.setProgress(mNamingChineseCultureBean.getData().getTu_ratio());
                            mTvNamingChineseCultureTu.setText(mNamingChineseCultureBean.getData().getTu_ratio() + "%");
                            // wuxing_count is shown as it arrives, below the five element bars.
                            mTvNamingChineseCultureResult.setText(mNamingChineseCultureBean.getData().getWuxing_count());
                            // eight_content must hold at least three parts separated by the
                            // full-width semicolon "；". Part 0 is the similar score, part 1 the
                            // heterogeneous score and part 2 the composite score. An ASCII ";"
                            // does not split. Fewer than three parts would throw
                            // ArrayIndexOutOfBoundsException on the UI thread.
                            String[] eight_content = mNamingChineseCultureBean.getData().getEight_content().split("；");
                            mTvSimilarScore.setText(eight_content[0]);
                            mTvHeterogeneousScore.setText(eight_content[1]);
                            mTvCompositeScore.setText(eight_content[2]);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取音形义的分析数据
     */
    private void getPhoneticMeaningDate() {
        // Requests the 音形义 section with detailArea "soundShapeMeaning".
        final Map<String, String> map = new HashMap<>(2);
        map.put("detailArea", "soundShapeMeaning");
        map.put("nameId", mNameId);
        map.put("subsId", subsId);
        map.put("tk", mTk);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only logged, with no toast and no dialog change.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名详情--音形义详解的接口：" + string);
                String resultCode = null;
                try {
                    JSONObject object = new JSONObject(string);
                    Object code = object.get("code");
                    resultCode = code.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(resultCode)) {
                    NameDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneticMeaningBean mPhoneticMeaningBean = new Gson().fromJson(string, PhoneticMeaningBean.class);
                            // The three sub-scores come from name_info's yin, xin and yi analyses.
                            // Each is shown with its one-character prefix and "分".
                            mTvPhoneticMeaningYin.setText("音：" + mPhoneticMeaningBean.getData().getName_info().getWord_yin_analysis().getScore() + "分");
                            mTvPhoneticMeaningXing.setText("形：" + mPhoneticMeaningBean.getData().getName_info().getWord_xin_analysis().getScore() + "分");
                            mTvPhoneticMeaningYi.setText("义：" + mPhoneticMeaningBean.getData().getName_info().getWord_yi_analysis().getScore() + "分");
                            mTvPhoneticMeaningFraction.setText(mPhoneticMeaningBean.getData().getName_info().getWord_yi_analysis().getScore() + "分");

                            // The first character's word, pinyin, traditional form, meaning,
                            // source text and naming sense fill the detail block. The traditional
                            // form is wrapped in brackets.
                            mTvFirstName.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord());
                            mTvFirstNamePinyin.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getPhonetic_spell());
                            mTvFirstNameTraditional.setText("（" + mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getOld_word() + ")");
                            mTvFirstNameWordMeaning.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord_yuyi());
                            mTvFirstNameDiction.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getDiction());
                            mTvFirstNameSource.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getName_meaning());
                            // A single-character given name arrives with second_name null. In that
                            // case the four second-character detail rows are hidden instead of
                            // filled, and the phonetic second row and its separator are hidden
                            // further down. When second_name is present, every second-character
                            // field is written.
                            if (mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name() != null) {
                                Log.e("PhoneticMeaningFragment", "有数据");
                                mTvSecondName.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord());
                                mTvSecondNamePinyin.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getPhonetic_spell());
                                mTvSecondNameTraditional.setText("（" + mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getOld_word() + ")");
                                mTvSecondNameWordMeaning.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord_yuyi());
                                mTvSecondNameDiction.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getDiction());
                                mTvSecondNameSource.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getName_meaning());
                            } else {
                                Log.e("PhoneticMeaningFragment", "没有数据");
                                mLlSecond1.setVisibility(View.GONE);
                                mLlSecond2.setVisibility(View.GONE);
                                mLlSecond3.setVisibility(View.GONE);
                                mLlSecond4.setVisibility(View.GONE);
                            }
                            // The phonetic table repeats the first character and its pinyin, then
                            // adds initial, final, tone and pronunciation from the same first_name
                            // object.
                            mTvPhoneticFirstName.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord());
                            mTvPhoneticFirstNamePinyin.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getPhonetic_spell());
                            mTvPhoneticFirstNameShengmu.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getInitials());
                            mTvPhoneticFirstNameYunmu.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord_vowel());
                            mTvPhoneticFirstNameYindiao.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord_tone());
                            mTvPhoneticFirstNameFayin.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getPronunciation());
                            // The same null check as above decides between filling the second
                            // phonetic row and hiding it together with its separator mView2.
                            if (mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name() != null) {
                                mTvPhoneticSecondName.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord());
                                mTvPhoneticSecondNamePinyin.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getPhonetic_spell());
                                mTvPhoneticSecondNameShengmu.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getInitials());
                                mTvPhoneticSecondNameYunmu.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord_vowel());
                                mTvPhoneticSecondNameYindiao.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord_tone());
                                mTvPhoneticSecondNameFayin.setText(mPhoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getPronunciation());
                            } else {
                                mView2.setVisibility(View.GONE);
                                mLlPhonetic2.setVisibility(View.GONE);
                            }
                            // getStars() is a count: that many filled-star icons are appended,
                            // each with 2-pixel side margins. A count of 3 adds three icons, and 0
                            // or a negative value adds none. No empty stars are drawn for the
                            // rest.
                            for (int i = 0; i < mPhoneticMeaningBean.getData().getName_info().getTemperament_analysis().getStars(); i++) {
                                ImageView imageView = new ImageView(NameDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                imageParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(imageParams);
                                mLlTemperamentAnalysis.addView(imageView);
                            }
                            mTvTemperamentAnalysisContent.setText(mPhoneticMeaningBean.getData().getName_info().getTemperament_analysis().getAnalysis());
                            // The same star loop and text assignment repeat for the remaining
                            // seven ratings, each writing into its own layout and text view.
                            for (int i = 0; i < mPhoneticMeaningBean.getData().getName_info().getOpening_and_closing().getStars(); i++) {
                                ImageView imageView = new ImageView(NameDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                imageParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(imageParams);
                                mLlOpeningAndClosing.addView(imageView);
                            }
                            mTvOpeningAndClosingContent.setText(mPhoneticMeaningBean.getData().getName_info().getOpening_and_closing().getAnalysis());
                            for (int i = 0; i < mPhoneticMeaningBean.getData().getName_info().getGas_resistance().getStars(); i++) {
                                ImageView imageView = new ImageView(NameDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                imageParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(imageParams);
                                mLlGasResistance.addView(imageView);
                            }
                            mTvGasResistanceContent.setText(mPhoneticMeaningBean.getData().getName_info().getGas_resistance().getAnalysis());
                            for (int i = 0; i < mPhoneticMeaningBean.getData().getName_info().getInitial_consonant().getStars(); i++) {
                                ImageView imageView = new ImageView(NameDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                imageParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(imageParams);
                                mLlInitialConsonant.addView(imageView);
                            }
                            mTvInitialConsonantContent.setText(mPhoneticMeaningBean.getData().getName_info().getInitial_consonant().getAnalysis());
                            for (int i = 0; i < mPhoneticMeaningBean.getData().getName_info().getFinals_consonant().getStars(); i++) {
                                ImageView imageView = new ImageView(NameDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                imageParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(imageParams);
                                mLlFinalsConsonant.addView(imageView);
                            }
                            mTvFinalsConsonantContent.setText(mPhoneticMeaningBean.getData().getName_info().getFinals_consonant().getAnalysis());
                            for (int i = 0; i < mPhoneticMeaningBean.getData().getName_info().getRead_quickly().getStars(); i++) {
                                ImageView imageView = new ImageView(NameDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                imageParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(imageParams);
                                mLlReadQuickly.addView(imageView);
                            }
                            mTvReadQuicklyContent.setText(mPhoneticMeaningBean.getData().getName_info().getRead_quickly().getAnalysis());
                            for (int i = 0; i < mPhoneticMeaningBean.getData().getName_info().getPolyphony().getStars(); i++) {
                                ImageView imageView = new ImageView(NameDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                imageParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(imageParams);
                                mLlPolyphony.addView(imageView);
                            }
                            mTvPolyphonyContent.setText(mPhoneticMeaningBean.getData().getName_info().getPolyphony().getAnalysis());
                            for (int i = 0; i < mPhoneticMeaningBean.getData().getName_info().getHomophonic().getStars(); i++) {
                                ImageView imageView = new ImageView(NameDetailsActivity.this);
                                imageView.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                imageParams.setMargins(2, 0, 2, 0);
                                imageView.setLayoutParams(imageParams);
                                mLlHomophonic.addView(imageView);
                            }
                            // Like nationStudies, this callback finishes without dismissing the
                            // loading dialog.
                            mTvHomophonicContent.setText(mPhoneticMeaningBean.getData().getName_info().getHomophonic().getAnalysis());
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取综合测评的数据
     */
    private void getComprehensiveCommentDate() {
        // Requests the comprehensive section with detailArea "total". Only this response also
        // feeds the chart.
        final Map<String, String> map = new HashMap<>(2);
        map.put("detailArea", "total");
        map.put("nameId", mNameId);
        map.put("subsId", subsId);
        map.put("tk", mTk);
        final String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure here is only logged, which also leaves the chart unconfigured and
                // empty.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名详情--综合测评的接口：" + string);
                String resultCode = null;
                try {
                    JSONObject object = new JSONObject(string);
                    Object code = object.get("code");
                    resultCode = code.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(resultCode)) {
                    NameDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the other beans, this one is stored in a field, because
                            // setData reads it later through setType. It must be assigned before
                            // setType is called at the end of this Runnable.
                            mComprehensiveCommentBean = new Gson().fromJson(string, ComprehensiveCommentBean.class);
                            // Concatenating with "" makes the score a CharSequence. An int passed
                            // straight to setText would select the overload that treats it as a
                            // string resource id.
                            mTvComprehensiveCommentFraction.setText("" + mComprehensiveCommentBean.getData().getTotal_score());
                            // Each element of app_full_name becomes its own large 30sp TextView
                            // with a 10-pixel right margin, so a name of n elements shows as n
                            // separate boxes.
                            for (int i = 0; i < mComprehensiveCommentBean.getData().getApp_full_name().size(); i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(mComprehensiveCommentBean.getData().getApp_full_name().get(i).toString());
                                textView.setTextSize(30);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(getResources().getColor(R.color.mine_text_color));
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(0, 0, 10, 0);
                                textView.setLayoutParams(textParams);
                                mLlComprehensiveCommentName.addView(textView);
                            }
                            // Each pinyin element is shown in 11sp with 18-pixel side margins, so
                            // it lines up roughly under the larger name boxes.
                            for (int i = 0; i < mComprehensiveCommentBean.getData().getApp_full_phonetic_spell().size(); i++) {
                                TextView textView = new TextView(NameDetailsActivity.this);
                                textView.setText(mComprehensiveCommentBean.getData().getApp_full_phonetic_spell().get(i).toString());
                                textView.setTextSize(11);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(getResources().getColor(R.color.mine_text_color));
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.setMargins(18, 0, 18, 0);
                                textView.setLayoutParams(textParams);
                                mLlPinyin.addView(textView);
                                // This call sits inside the loop, so it repeats for each pinyin
                                // item with the same effect as a single call. It is not applied at
                                // all when the pinyin list is empty.
                                mLlPinyin.setGravity(Gravity.CENTER);
                            }
                            // Rows 1 to 6 pair, in order, the sounds, luck-god, zodiac,
                            // constellation, three-five and eight scores. Each number is shown as
                            // text and also set as the progress of the bar with the same index.
                            mTvComprehensiveComment1.setText("" + mComprehensiveCommentBean.getData().getSounds_score());
                            mTvComprehensiveComment2.setText("" + mComprehensiveCommentBean.getData().getLuck_god_score());
                            mTvComprehensiveComment3.setText("" + mComprehensiveCommentBean.getData().getZodiac_score());
                            mPbComprehensiveComment1.setProgress(mComprehensiveCommentBean.getData().getSounds_score());
                            mPbComprehensiveComment2.setProgress(mComprehensiveCommentBean.getData().getLuck_god_score());
                            mPbComprehensiveComment3.setProgress(mComprehensiveCommentBean.getData().getZodiac_score());
                            mTvComprehensiveComment4.setText("" + mComprehensiveCommentBean.getData().getConstellation_score());
                            mTvComprehensiveComment5.setText("" + mComprehensiveCommentBean.getData().getThree_five_score());
                            mTvComprehensiveComment6.setText("" + mComprehensiveCommentBean.getData().getEight_score());
                            mPbComprehensiveComment4.setProgress(mComprehensiveCommentBean.getData().getConstellation_score());
                            mPbComprehensiveComment5.setProgress(mComprehensiveCommentBean.getData().getThree_five_score());
                            mPbComprehensiveComment6.setProgress(mComprehensiveCommentBean.getData().getEight_score());
                            mTvComprehensiveCommentConnotation.setText(mComprehensiveCommentBean.getData().getName_meaning());
                            mTvComprehensiveCommentGlyph.setText(mComprehensiveCommentBean.getData().getTonality());
                            // This text is written even when the isBabyPay "0" branch has hidden
                            // the view. It is visible only when the view is shown.
                            mTvComprehensiveCommentChinese.setText(mComprehensiveCommentBean.getData().getEight_five_word());
                            mTvComprehensiveCommentXingzuo.setText(mComprehensiveCommentBean.getData().getConstellation_describe());
                            mTvComprehensiveCommentThreeFive.setText(mComprehensiveCommentBean.getData().getFive_str());
                            mTvComprehensiveCommentZodiac.setText(mComprehensiveCommentBean.getData().getZodiac());
                            mTvComprehensiveCommentZhouyi.setText(mComprehensiveCommentBean.getData().getFit_gossip_str());
                            mTvComprehensiveCommentExpert.setText(mComprehensiveCommentBean.getData().getExpert_comment());
                            // Both ratios are shown as received with "%" appended; "52.3" becomes
                            // "52.3%".
                            mTvManProportion.setText(mComprehensiveCommentBean.getData().getMaleRatio() + "%");
                            mTvWomanProportion.setText(mComprehensiveCommentBean.getData().getFemaleRatio() + "%");
                            // substring(1) drops the first character of full_name, so a
                            // three-character name ABC is shown as “BC”. full_name must be
                            // non-empty, or substring throws StringIndexOutOfBoundsException.
                            mTv3.setText("“" + mComprehensiveCommentBean.getData().getFull_name().substring(1) + "”名字潮流分析（近50年）");
                            // Both ratios are converted with ConvertUtil.convertToDouble and
                            // compared strictly. Female "52.3" against male "47.7" picks "女性".
                            // Equal ratios pick "男性", because only a strictly larger female ratio
                            // selects "女性".
                            boolean femaleMore = ConvertUtil.convertToDouble(mComprehensiveCommentBean.getData().getFemaleRatio(), 0) > ConvertUtil.convertToDouble(mComprehensiveCommentBean.getData().getMaleRatio(), 0);
                            mTv4.setText("基于大多数数据分析，近十年来，“" + mComprehensiveCommentBean.getData().getFull_name().substring(1) + "”的" + (femaleMore ? "女性" : "男性") + "使用率居多，比例占");
                            // setType configures the chart and calls setData. invalidate then asks
                            // the chart to redraw with the new data.
                            setType();
                            chartTall.invalidate();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }


    /**
     * Callable from any thread, because the dismiss and the toast are posted to the UI thread. The
     * constellation callback uses it both for transport failures and for codes other than "200".
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                Toast.makeText(NameDetailsActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Configures chartTall and then loads its data through setData, so it must not run before
     * mComprehensiveCommentBean has been parsed. The chart shows values on the points, draws only
     * a bottom border in light gray and starts the Y axis at zero.
     */
    private void setType() {
        chartTall.setStartAtZero(true);//设置Y轴开始值为零
        chartTall.setDrawYValues(true);//显示Y值
        chartTall.setDrawBorder(true);//开启边框
        chartTall.setBorderPositions(new BarLineChartBase.BorderPosition[]{BarLineChartBase.BorderPosition.BOTTOM});//仅设置哪边有边框（下方才有）
        chartTall.setDescription(" ");//描述留空
        chartTall.setAlpha(0.8f);//设置图表透明度
        chartTall.setBorderColor(Color.rgb(213, 216, 214));//设置图表边框颜色
        chartTall.setInvertYAxisEnabled(false);//不反转Y轴
        chartTall.setHighlightEnabled(true);//是否允许通过在绘制后触摸来高亮显示值

        // Touch, drag and scaling are all turned off, so the chart is display-only.
        chartTall.setTouchEnabled(false);        //禁止触摸

        chartTall.setDragEnabled(false);        //禁止拖拽

        chartTall.setScaleEnabled(false);        // 如果{@ false}，缩放和拖动在X轴和Y轴分别被禁用。

        chartTall.setPinchZoom(true);//如果设置为true，捏缩放是启用的。如果禁用，x轴和y轴可以分别放大设置为false

        // 是否显示高亮指示器。如果启用，高光指标器（通常为三条相交的指挥棒）是在最后一次触摸时显示出来的。
        chartTall.setHighlightIndicatorEnabled(false);

        // X labels are the years. They sit at the bottom in 10sp with a label spacing of 3.
        XLabels xl = chartTall.getXLabels();//获得X轴
        xl.setPosition(XLabels.XLabelPosition.BOTTOM);     //设置X轴显示位置在底部，默认是顶部
        xl.setTextSize(10);//X轴字体大小
        xl.setSpaceBetweenLabels(3);//设置你的标签应该彼此间隔多远（不是必须的）
        xl.setAdjustXLabels(false);       //是否在标签的屏幕内调整标签，以避免覆盖和在开始/结束时剪切

        YLabels yl = chartTall.getYLabels();//获得Y轴
        yl.setTextSize(10);
        // The Y axis uses five labels in 10sp.
        yl.setLabelCount(5);
        // The data is loaded before the animation calls below, so the animations have points to
        // run over.
        setData();
        chartTall.animateX(4000);//X轴动画
        chartTall.animateY(3000);
        chartTall.animateXY(3000, 3000);
        chartTall.setScaleMinima(0.5f, 1f);

    }

    /**
     * Copies the year, female and male lists from detail_view_url into String arrays through each
     * element's toString. setLine later parses the values back with Float.parseFloat, so every
     * female and male element must print as a parsable number.
     */
    private void setData() {
        // x轴的数据（年份）
        List<String> yearList = new ArrayList<>();
        for (int i = 0; i < mComprehensiveCommentBean.getData().getDetail_view_url().getYear_list().size(); i++) {
            yearList.add(mComprehensiveCommentBean.getData().getDetail_view_url().getYear_list().get(i).toString());
        }
        String[] years = yearList.toArray(new String[yearList.size()]);
        List<String> nvList = new ArrayList<>();
        for (int i = 0; i < mComprehensiveCommentBean.getData().getDetail_view_url().getFemale_nums_list().size(); i++) {
            nvList.add(mComprehensiveCommentBean.getData().getDetail_view_url().getFemale_nums_list().get(i).toString());
        }
        // y轴上面两个值得数据
        String[] nv = nvList.toArray(new String[nvList.size()]);
        List<String> nanList = new ArrayList<>();
        for (int i = 0; i < mComprehensiveCommentBean.getData().getDetail_view_url().getMale_nums_list().size(); i++) {
            nanList.add(mComprehensiveCommentBean.getData().getDetail_view_url().getMale_nums_list().get(i).toString());
        }
        String[] nan = nanList.toArray(new String[nanList.size()]);

        // The female series is type 1 (red) and is created first, together with the LineData that
        // carries the years as x labels. The male series, type 2 (gray), is then added to the same
        // LineData.
        LineDataSet set1 = setLine(years, nv, 1, "女性比例");
        LineData data = new LineData(years, set1);
        LineDataSet set2 = setLine(years, nan, 2, "男性比例");
        data.addDataSet(set2);
        // Replacing the chart data here is all setData does to the chart. Animations and redrawing
        // are left to setType and the caller's invalidate.
        chartTall.setData(data);
    }

    // 生成一条折线
    private LineDataSet setLine(String[] years, String[] y1, int type, String label) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < years.length; i++) {
            xVals.add(years[i]);
        }
        // Each y string becomes an Entry whose x index is its array position, so y1[i] is drawn at
        // years[i]. A value that does not parse as a float throws NumberFormatException on the UI
        // thread.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < y1.length; i++) {
            yVals.add(new Entry(Float.parseFloat(y1[i]), i));
        }
        LineDataSet set1;
        set1 = new LineDataSet(yVals, label);
        // Cubic drawing with intensity 0.2 rounds the line between points. Circles of size 4 mark
        // each point, with no fill under the line.
        set1.setDrawCubic(true);  //设置曲线为圆滑的线
        set1.setCubicIntensity(0.2f);
        set1.setDrawFilled(false);
        set1.setDrawCircles(true);
        set1.setLineWidth(1.f);//设置线条宽度
        set1.setCircleSize(4f);//设置圆点的大小
        // Only types 1 and 2 set a colour: 1 gives red and 2 gives gray. Any other value leaves
        // the data set's default colour.
        if (type == 1) {
            set1.setColor(Color.parseColor("#FF0000"));//颜色
        } else if (type == 2) {
            set1.setColor(Color.parseColor("#818181"));//颜色
        }
        return set1;
    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes without setting a result, so the caller receives
        // RESULT_CANCELED. rlSw and rlWxqr set RESULT_OK with an empty Intent before finishing,
        // which lets the caller tell the two kinds of exit apart.
        switch (v.getId()) {
            case R.id.iv_name_details_back:
                finish();
                break;
            case R.id.rlSw:
            {
                Intent intent=new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
            break;
            case R.id.rlWxqr:
            {
                Intent intent=new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
            break;
            // Each of these four links starts another activity on top of this one without
            // finishing it, so back returns to this report.
            case R.id.tv_name_company_name:
                startActivity(new Intent(this, CompanyNameActivity.class));
                break;
            case R.id.tv_name_company_name_measurement:
                startActivity(new Intent(this, CompanyMeasurementActivity.class));
                break;
            case R.id.tv_name_master_name:
                startActivity(new Intent(this, MasterCompanyNameActivity.class));
                break;
            case R.id.tv_name_name_measurement:
                startActivity(new Intent(this, MeasurementActivity.class));
                break;
        }
    }
}
