/*
 * Shows the detailed analysis of one generated company name. onCreate reads a subscription id and
 * a name id from the launching Intent and shows a loading dialog. It then binds views in initView
 * and posts both ids as JSON to the details endpoint with OkHttp. Only when the reply's code is
 * "200" does the callback fill the texts, score bar, three diagram images and lists from
 * CompanyNameDetailsBean on the UI thread. Stored SpUtil flags decide which extra sections stay
 * hidden, and mCall lets onDestroy cancel the pending request while both UI runnables check
 * isDestroyed first.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CompanyNameDetailsAdapter;
import com.veldara.company.adapter.CompanyNameDetailsLineListAdapter;
import com.veldara.company.adapter.CompanyNameProvinceListAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CompanyNameDetailsBean;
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

/**
 * @explain：起公司名字结果解析页面
 */
public class CompanyNameDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvCompanyNameResultBack;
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
    private LinearLayout mLl27;
    private LinearLayout mLl28;
    private LinearLayout mLl29;
    private ImageView mIvNameDiagrams1;
    private ImageView mIvNameDiagrams2;
    private ImageView mIvNameDiagrams3;
    private LinearLayout mLl11;
    private LinearLayout mLl12;
    /**
     * Filled from the launching Intent in onCreate before the request is built;
     * getCompanyNameDetail sends them unchanged as the subsId and nameId body fields.
     */
    private String mCompanyNameSubsId;
    private int mCompanyNameId;
    private AlertDialog mDialog; // 加载进度
    /**
     * Holds the request that is in flight so onDestroy can cancel it.
     */
    private Call mCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there searches
        // this content view.
        setContentView(R.layout.activity_company_name_details);
        View inflate = View.inflate(this, R.layout.dialog, null);
        // Cancelable, so the user can close the loading dialog with Back while the request keeps
        // running; the later success or error path still calls dismiss on it.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(inflate).setCancelable(true).create();
        Intent intent = getIntent();
        mCompanyNameSubsId = intent.getStringExtra("companyNameSubsId");
        // Without a companyNameId extra the id falls back to 1 and is still sent to the server.
        mCompanyNameId = intent.getIntExtra("companyNameId", 1);
        // This dialog is dismissed at the end of a successful render, when the request fails, and
        // in onDestroy.
        mDialog.show();
        codeId="YOUR_CODE_ID";
        // initView must run before the request and before the flag checks below, since both the
        // render callback and those checks write to the view fields it assigns.
        initView();
        getCompanyNameDetail();

        // Sections are hidden by stored string flags. freeColseFlag "1" hides the same six blocks
        // as nameDetailBtnFlag "1". Because freeColseFlag is checked first, the other flags are
        // not read when it is "1".
        if(SpUtil.getInstance().getString("freeColseFlag").equals("1")){
            mLl27.setVisibility(View.GONE);
            mLl28.setVisibility(View.GONE);
            mLl29.setVisibility(View.GONE);
            mLl11.setVisibility(View.GONE);
            llJx.setVisibility(View.GONE);
            mLl12.setVisibility(View.GONE);
        }else {
            if(SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")){
                mLl27.setVisibility(View.GONE);
                mLl28.setVisibility(View.GONE);
                mLl29.setVisibility(View.GONE);
                mLl11.setVisibility(View.GONE);
                llJx.setVisibility(View.GONE);
                mLl12.setVisibility(View.GONE);
            }else if(SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")){
                // With nameDetailBtnFlag "2" and isCompanyPay "0", the word analysis and several
                // blocks are hidden and the rlZy, rlJx, rlCy and rlJx2 panels plus tvYz are shown
                // in their place. Any other isCompanyPay value leaves the layout defaults.
                if(SpUtil.getInstance().getString("isCompanyPay").equals("0")){
                    mTvResultUseWordAnalysis.setVisibility(View.GONE);
                    tvYz.setVisibility(View.VISIBLE);
                    rlZy.setVisibility(View.VISIBLE);

                    mLl28.setVisibility(View.GONE);
                    llJx.setVisibility(View.GONE);
                    rlJx.setVisibility(View.VISIBLE);

                    mLl29.setVisibility(View.GONE);

                    rlCy.setVisibility(View.VISIBLE);
                    rlJx2.setVisibility(View.VISIBLE);

                    mLl11.setVisibility(View.GONE);
                    mLl12.setVisibility(View.GONE);
                }
            }else{
                if(SpUtil.getInstance().getString("praiseBtnFlag").equals("1")){
                }
            }
        }
    }

    FrameLayout layout;
    String codeId;
    /**
     * Views found in initView and toggled by the flag checks in onCreate; the field names differ
     * from some of their layout ids, such as rlZy bound to R.id.rlzy and tvYz to R.id.ivYz.
     */
    private RelativeLayout rlJx;
    private RelativeLayout rlJx2;
    private LinearLayout llJx;
    private ImageView tvYz;
    private RelativeLayout rlCy;
    private RelativeLayout rlZy;

    // 初始化布局
    private void initView() {

        layout = (FrameLayout) findViewById(R.id.banner_container);
        rlJx2 = (RelativeLayout) findViewById(R.id.rlJx2);
        rlCy = (RelativeLayout) findViewById(R.id.rlCy);

        llJx = (LinearLayout) findViewById(R.id.llJx);
        rlJx = (RelativeLayout) findViewById(R.id.rlJx);
        rlZy = (RelativeLayout) findViewById(R.id.rlzy);
        tvYz = (ImageView) findViewById(R.id.ivYz);
        // These three panels share one outcome in onClick: set RESULT_OK and finish, so the
        // caller's result handler sees OK.
        rlZy.setOnClickListener(this);
        rlCy.setOnClickListener(this);
        rlJx2.setOnClickListener(this);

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
        mLl27 = (LinearLayout) findViewById(R.id.ll27);
        mLl28 = (LinearLayout) findViewById(R.id.ll28);
        mLl29 = (LinearLayout) findViewById(R.id.ll29);
        mIvNameDiagrams1 = (ImageView) findViewById(R.id.iv_name_diagrams1);
        mIvNameDiagrams2 = (ImageView) findViewById(R.id.iv_name_diagrams2);
        mIvNameDiagrams3 = (ImageView) findViewById(R.id.iv_name_diagrams3);
        mLl11 = (LinearLayout) findViewById(R.id.ll11);
        mLl12 = (LinearLayout) findViewById(R.id.ll12);
        // The four navigation labels are only needed here to register the listener, so they stay
        // local; onClick tells them apart by view id.
        TextView tvCompanyNameMeasurement = (TextView) findViewById(R.id.tv_company_name_measurement);
        TextView tvCompanyNameMasterName = (TextView) findViewById(R.id.tv_company_name_master_name);
        TextView tvCompanyNameName = (TextView) findViewById(R.id.tv_company_name_name);
        TextView tvCompanyNameNameMeasurement = (TextView) findViewById(R.id.tv_company_name_name_measurement);
        tvCompanyNameMeasurement.setOnClickListener(this);
        tvCompanyNameMasterName.setOnClickListener(this);
        tvCompanyNameName.setOnClickListener(this);
        tvCompanyNameNameMeasurement.setOnClickListener(this);
        mIvCompanyNameResultBack.setOnClickListener(this);
    }


    // 获取起公司名字结果
    private void getCompanyNameDetail() {
        // Capacity 2 matches the two entries. Gson turns the map into a body such as
        // {"subsId":"abc","nameId":1}, with key order following HashMap iteration.
        Map<String, Object> map = new HashMap<>(2);
        map.put("subsId", mCompanyNameSubsId);
        map.put("nameId", mCompanyNameId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        // The JSON string becomes a UTF-8 request body; the same content type is also added
        // explicitly as a header below.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The Authorization header reads the token from SpUtil at the moment the request is built,
        // so it carries whatever token was saved last.
        final Request request = new Request.Builder()
                .url("https://service.example/api/company/getCompanyObtainNameDetail") //请求的url
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();


        //创建一个Call
        final Call call = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时
                .build().newCall(request);
        // A fresh OkHttpClient with 10-second connect, read and write timeouts is built for each
        // call. The Call is stored before enqueue so onDestroy can cancel it while it is still
        // pending.
        mCall = call;
        //执行请求,异步请求
        call.enqueue(new Callback() {
            // A failure is logged, and the loading dialog is replaced by an error message.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // This path also runs when onDestroy cancels the call; showLoadError then returns
                // early because the activity is already destroyed.
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs on an OkHttp worker thread. The body can be read only once, so
                // it is kept in a final string that the UI Runnable below parses again with Gson.
                final String string = response.body().string();
                Log.e("onResponse,{}", "获取公司起名结果的接口：" + string);
                // code stays null when the reply is not JSON or has no code key, and that leads to
                // showLoadError. A numeric code 200 becomes the string "200" through toString.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // 获取起公司名字结果接口返回的code
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code "200" renders the page. Any other code, or null, leaves the views
                // untouched and shows an error message instead.
                if ("200".equals(code)) {
                    // View writes must happen on the main thread, so rendering is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The page may close while the response is in flight. Glide.with
                            // rejects a destroyed activity, so rendering stops here once the page
                            // is gone.
                            if (isDestroyed()) {
                                return;
                            }
                            // Every field below comes from data.data.name_info of the mapped
                            // reply. Appending "" or 分 makes each score a String for setText.
                            // passing_rate must be a decimal integer string because
                            // Integer.parseInt feeds it to the bar. For example, passing_rate "85"
                            // with level "A" sets progress 85 and the text "85%（A）".
                            CompanyNameDetailsBean companyNameDetailsBean = new Gson().fromJson(string, CompanyNameDetailsBean.class);
                            // 公司全名
                            mTvCompanyNameFull.setText(companyNameDetailsBean.getData().getData().getName_info().getCompany_name());
                            // 总分
                            mTvResultTotalScore.setText(companyNameDetailsBean.getData().getData().getName_info().getTotal_score() + "");
                            // 通过率进度条
                            mPbResultPassingRate.setProgress(Integer.parseInt(companyNameDetailsBean.getData().getData().getName_info().getPassing_rate()));
                            // 通过率进度条的level
                            mTvResultPassingRateLevel.setText(companyNameDetailsBean.getData().getData().getName_info().getPassing_rate() + "%（" + companyNameDetailsBean.getData().getData().getName_info().getPassing_rate_level() + "）");
                            // 八字得分
                            mTvResultEightScore.setText(companyNameDetailsBean.getData().getData().getName_info().getEight_score() + "分");
                            // 五行得分
                            mTvResultTotalFiveScore.setText(companyNameDetailsBean.getData().getData().getName_info().getTotal_five_score() + "分");
                            // 文化字分析分数
                            mTvResultCultureScore.setText(companyNameDetailsBean.getData().getData().getName_info().getCulture_score() + "分");
                            // 通行字分析分数
                            mTvResultPopularScore.setText(companyNameDetailsBean.getData().getData().getName_info().getPopular_score() + "分");
                            // 用字分析
                            mTvResultUseWordAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getUse_word_analysis());
                            // 财运分析
                            mTvResultFinancialAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getFinancial_analysis());
                            // 姓名对应的图
                            Glide.with(CompanyNameDetailsActivity.this).load(companyNameDetailsBean.getData().getData().getName_info().getGxUrl().get(0)).into(mIvNameDiagrams1);
                            // The diagram URLs are read by index 0, 1 and 2, so the gxUrl list
                            // must hold at least three entries. Glide loads each image
                            // asynchronously into its own view.
                            Glide.with(CompanyNameDetailsActivity.this).load(companyNameDetailsBean.getData().getData().getName_info().getGxUrl().get(1)).into(mIvNameDiagrams2);
                            Glide.with(CompanyNameDetailsActivity.this).load(companyNameDetailsBean.getData().getData().getName_info().getGxUrl().get(2)).into(mIvNameDiagrams3);
                            // 吉凶测算
                            mTvResultAuspiciousAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getAuspicious_analysis());
                            // 专家点评
                            mTvResultExpertEvaluate.setText(companyNameDetailsBean.getData().getData().getName_info().getExpert_evaluate());
                            // The short name is repeated into five section headers,
                            // mTvCompanyName1 to mTvCompanyName5, while the full name goes only to
                            // the top title.
                            mTvCompanyName1.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            // 文化字分析分数
                            mTvCultureScore.setText(companyNameDetailsBean.getData().getData().getName_info().getCulture_score() + "分");
                            // 字信息列表
                            mWordInfoRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                            CompanyNameDetailsAdapter companyNameDetailsAdapter = new CompanyNameDetailsAdapter(CompanyNameDetailsActivity.this, companyNameDetailsBean.getData().getData().getName_info().getWord_info());
                            mWordInfoRecyclerview.setAdapter(companyNameDetailsAdapter);
                            // 公司简称
                            mTvCompanyName2.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            // 通过率分数
                            mTvPassingRate.setText(companyNameDetailsBean.getData().getData().getName_info().getPassing_rate() + "分");
                            // 通过率解析
                            mTvResultPassingRateWord.setText(companyNameDetailsBean.getData().getData().getName_info().getPassing_rate_word());
                            // 公司简称
                            mTvCompanyName3.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            // 八字得分
                            mTvEightScore.setText(companyNameDetailsBean.getData().getData().getName_info().getEight_score() + "分");
                            // 卦象
                            mTvResultNameGuaxiang.setText(companyNameDetailsBean.getData().getData().getName_info().getName_guaxiang());
                            // 卦象解析
                            mTvResultGuaxiangFinancialAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getGuaxiang_financial_analysis());
                            // 名字综合分析
                            mTvResultAuspiciousResolve.setText(companyNameDetailsBean.getData().getData().getName_info().getName_total_analysis());
                            // 公司简称
                            mTvCompanyName4.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            // 通行字分析分数
                            mTvPopularScore.setText(companyNameDetailsBean.getData().getData().getName_info().getPopular_score() + "分");
                            // 通行字分析
                            mTvResultPopularAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getPopular_analysis());
                            // 判断省份和行业列表为0时不显示
                            if (companyNameDetailsBean.getData().getData().getName_info().getProvince_list().size() == 0) {
                                // An empty province list hides both the mTv10 heading and the
                                // list, so no heading appears over an empty block.
                                mTv10.setVisibility(View.GONE);
                                mProvinceListRecyclerview.setVisibility(View.GONE);
                            } else {
                                // Visibility is set in both branches, so the result does not
                                // depend on the layout's initial state.
                                mTv10.setVisibility(View.VISIBLE);
                                mProvinceListRecyclerview.setVisibility(View.VISIBLE);
                                mProvinceListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                                CompanyNameProvinceListAdapter companyNameProvinceListAdapter = new CompanyNameProvinceListAdapter(CompanyNameDetailsActivity.this, companyNameDetailsBean.getData().getData().getName_info().getProvince_list());
                                mProvinceListRecyclerview.setAdapter(companyNameProvinceListAdapter);
                            }
                            // The line list and its mTv11 heading follow the same rule. For
                            // example, a reply with two province entries and zero line entries
                            // shows the province section and hides the line section.
                            if (companyNameDetailsBean.getData().getData().getName_info().getLine_list().size() == 0) {
                                mTv11.setVisibility(View.GONE);
                                mLineListRecyclerview.setVisibility(View.GONE);
                            } else {
                                mTv11.setVisibility(View.VISIBLE);
                                mLineListRecyclerview.setVisibility(View.VISIBLE);
                                mLineListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                                CompanyNameDetailsLineListAdapter companyNameDetailsLineListAdapter = new CompanyNameDetailsLineListAdapter(CompanyNameDetailsActivity.this, companyNameDetailsBean.getData().getData().getName_info().getLine_list());
                                mLineListRecyclerview.setAdapter(companyNameDetailsLineListAdapter);
                            }
                            // 公司简称
                            mTvCompanyName5.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            // 五行得分
                            mTvTotalFiveScore.setText(companyNameDetailsBean.getData().getData().getName_info().getTotal_five_score() + "分");
                            // 吉瑞解析
                            mTvAuspiciousResolve.setText(companyNameDetailsBean.getData().getData().getName_info().getAuspicious_resolve());
                            // On success, dismiss comes last, so the loading dialog stays up until
                            // every section above has been filled.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    showLoadError();
                }
            }
        });
    }

    // 请求失败时关闭加载框并提示
    private void showLoadError() {
        // Called from an OkHttp worker thread in both callbacks, so the dialog and Toast are
        // handled on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also reached after onDestroy cancels the call; returning here keeps the dismiss
                // and Toast from running for a page that is already closed.
                if (isDestroyed()) {
                    return;
                }
                mDialog.dismiss();
                Toast.makeText(CompanyNameDetailsActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three panel ids (rlzy, rlJx2, rlCy) return RESULT_OK with an empty Intent before
        // finishing. The back arrow finishes without setting a result, so the caller gets
        // Activity's default RESULT_CANCELED. The four labels open other screens while this one
        // stays on the back stack.
        switch (v.getId()) {
            case R.id.rlzy:
                setResult(RESULT_OK,new Intent());
                finish();
                break;
            case R.id.rlJx2:
                setResult(RESULT_OK,new Intent());
                finish();

                break;
            case R.id.iv_company_name_result_back:
                finish();
                break;
            case R.id.tv_company_name_measurement:
                Intent intent = new Intent(CompanyNameDetailsActivity.this, CompanyMeasurementActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_company_name_master_name:
                Intent intent1 = new Intent(CompanyNameDetailsActivity.this, MasterCompanyNameActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_company_name_name:
                Intent intent2 = new Intent(CompanyNameDetailsActivity.this, NameActivity.class);
                startActivity(intent2);
                break;
            case R.id.rlCy:
                setResult(RESULT_OK,new Intent());
                finish();
                break;
            case R.id.tv_company_name_name_measurement:
                Intent mIntent = new Intent(CompanyNameDetailsActivity.this, MeasurementActivity.class);
                startActivity(mIntent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling makes OkHttp report a pending call through onFailure, where the isDestroyed
        // check in showLoadError stops any UI work.
        if (mCall != null) {
            mCall.cancel();
        }
        // Dismissing here keeps a loading dialog that is still visible from outliving its window,
        // which Android would report as a leaked window.
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }
}
