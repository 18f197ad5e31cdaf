/*
 * Gathers the inputs for a company-naming request on one screen: city, industry, legal-person
 * details, phone, email, a note and a paid package. It then forwards them as Intent extras to
 * MasterCompanyCheckActivity. onCreate builds the views and the birth-time picker, loads region
 * data on a worker thread, registers three broadcast receivers and fetches the package list with
 * an OkHttp POST. The receivers fill in the city and industry, and re-run submission after login.
 * Fields such as companyMeasurementType, companyMeasurementSex, companyMeasurementCalendar and the
 * chosen package values are shared by the click handlers, the popups and toQi, which reads them
 * only at submit time.
 */
package com.veldara.company.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.PackageListAdapter2;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.bean.MasterPackage;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.util.CityLevelsListDate;
import com.veldara.company.util.CommonDialogUtils;
import com.veldara.company.util.MoveImageView;
import com.veldara.company.util.SpUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * All form widgets registered in initView share this activity as their click listener, so one
 * switch in onClick routes every tap.
 */
public class MasterCompanyNameActivity2 extends BaseActivity implements View.OnClickListener {
    private TextView mTvCompanyMeasurementCompanyType;
    private MoveImageView ivFree;
    private ImageView ivPlay;
    private ScrollView scroll;
    private TextView mTvCompanyMeasurementCity;
    private TextView mTvCompanyMeasurementIndustry;
    private EditText mEtCompanyMeasurementLegalPersonName;
    private TextView mTvCompanyMeasurementMan;
    private TextView mTvCompanyMeasurementWoman;
    private TextView mTvCompanyMeasurementLegalPersonTime;
    private TextView mTvCompanyMeasurementLegalPersonCalendar;
    private TextView mTvCompanyMeasurementLegalPersonPlace;
    private TextView mTvCompanyMeasurementZtys;
    private EditText mEtCompanyMeasurementName;
    private TextView tv_company_measurement_confirm;
    private ImageView iv_company_name_back;
    private TextView tvTaoCan;
    /**
     * Holds 1 or 2 and is flipped only by the type popup (flag 2). Value 2 goes with the label
     * "合伙企业" and value 1 with "有限公司". It is sent as selectCompanyType.
     */
    private int companyMeasurementType = 1;
    /**
     * Set to 2 by the man button and 1 by the woman button, and defaults to 2. It is sent as
     * selectLegalPersonSex.
     */
    private int companyMeasurementSex = 2;
    /**
     * Stays null until the region data has loaded and handler1 has built the picker, so the place
     * click checks for null first.
     */
    private OptionsPickerView pvOptions;
    //省市区列表的数据:
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Second-level names for the region picker, indexed in parallel with jsonBeans so that
     * arrayLists.get(i) holds the cities of jsonBeans.get(i).
     */
    private ArrayList<ArrayList<String>> arrayLists;
    /**
     * Third-level names, indexed as [province][city]. Together with jsonBeans and arrayLists this
     * forms the three columns passed to setPicker.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    private CityLevelsListDate levelsListDate;
    /**
     * 0 until the advisor dialog has been shown once. The back arrow, the back key and the record
     * button all set it to 1, after which back leaves the screen.
     */
    private int isShowDialog = 0;
    private LinearLayout ll21;
    private JZVideoPlayerStandard vv1;
    private ViewPager vpMain;
    private VpAdapter adapter;
    private RelativeLayout rlPackage;
    private PopupWindow popupWindow;
    /**
     * Raw amt of the selected package, kept unscaled. The amt string field holds the same value
     * divided by 100.
     */
    private double consumeAmt;
    private String greatMasterId;

    /**
     * Handler built without a Looper while the activity is constructed on the main thread, so
     * messages from the loader thread run showHyPickerView on the UI thread. The message content
     * is ignored and any failure only prints a stack trace.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                showHyPickerView();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private List<View> viewlist = new ArrayList<>();
    /**
     * 1 or 2, flipped by the calendar popup (flag 1). Value 1 pairs with the label "公历" and 2 with
     * "农历".
     */
    private int companyMeasurementCalendar = 1;
    /**
     * True-solar-time flag, 0 or 1, flipped on each tap of mTvCompanyMeasurementZtys and sent as
     * selectLegalPersonZtys.
     */
    private int companyMeasurementTrueSolarTime = 0;
    /**
     * Empty until setText picks a package. The other package fields stay null until then.
     */
    private String id = "";
    private String packageName;
    private String amt;
    private String packageNum;
    private String oriPrice;
    private EditText et_company_email;
    private EditText et_company_phone;
    private int mScreenWidth;
    private EditText etPersonal;

    private TimePickerView pvCustomTime;
    /**
     * Filled once by the getPackageList response and passed by reference to the list popup's
     * adapter.
     */
    private List<MasterPackage.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mastercompany_name2);
        /*********控件的声明**********/
        initView();
        // The time picker is built synchronously here, so pvCustomTime is non-null by the first
        // click. The place picker has to wait for the worker thread below.
        initCustomTimePicker();
        // Parses citys_data.json three times off the main thread, once for each picker level. If
        // any parse throws, no message is sent and pvOptions stays null, so tapping the birthplace
        // does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(MasterCompanyNameActivity2.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    // Reached only after all three lists are assigned, so showHyPickerView never
                    // sees a partly filled set.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Receivers for the city screen, the industry screen and login. RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out, and each of the three is unregistered in
        // onDestroy.
        IntentFilter intentFliter = new IntentFilter("app.broadcast.companySelectedCity");
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFliter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter intentFliter1 = new IntentFilter("app.broadcast.companyNameIndustry");
        ContextCompat.registerReceiver(this, broadcastReceiver1, intentFliter1, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter intentFliter2 = new IntentFilter("app.broadcast.loginSuccess");
        ContextCompat.registerReceiver(this, broadcastReceiver2, intentFliter2, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Runs after initView because the response handlers replace tvTaoCan's click listener.
        getPackageList();
    }


    /**
     * Applies package position from list. If the name is "基础套餐(限时)" and namesNum is 5, the label
     * becomes "基础套餐5个名字" and packageName becomes "基础套餐". Any open popup is dismissed first.
     */
    public void setText(int position) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        tvTaoCan.setTextSize(15);
        // Only the ASCII "(" is matched, and the cut is at its first occurrence, so a name
        // "A(b)(c)" keeps "A". A full-width parenthesis is left in the name.
        if (list.get(position).name.contains("(")) {
            tvTaoCan.setText(list.get(position).name.substring(0, list.get(position).name.indexOf("(")) + list.get(position).namesNum + "个名字");
            packageName = list.get(position).name.substring(0, list.get(position).name.indexOf("("));
        } else {
            tvTaoCan.setText(list.get(position).name + list.get(position).namesNum + "个名字");
            packageName = list.get(position).name;
        }
        packageNum = list.get(position).namesNum + "个名字";
        // Dividing by 100.0 gives a double string: amt 9900 yields "99.0" and 9950 yields "99.5".
        // consumeAmt keeps 9900.
        amt = list.get(position).amt / 100.0 + "";
        oriPrice = list.get(position).oriPrice / 100.0 + "";
        id = list.get(position).id;
        greatMasterId = list.get(position).greatMasterId;
        consumeAmt = list.get(position).amt;
    }

    //获取套餐服务信息
    private void getPackageList() {
        // The body is the JSON {"bizType":4}.
        Map<String, Object> params = new HashMap<>(2);
        params.put("bizType", 4);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request mRequest = new Request.Builder()
                .url("https://api.service.example/api/guest/greatMaster/companyNamePackage")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built for each call, with 10-second connect, read and write timeouts.
        OkHttpClient mOk = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // OkHttp runs these callbacks on its own thread, so the toasts and list changes below are
        // posted with runOnUiThread.
        mOk.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // On a network failure, tapping the package field only repeats the error toast.
                // This listener replaces the activity listener set in initView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MasterCompanyNameActivity2.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                        tvTaoCan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(MasterCompanyNameActivity2.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body stream can be read only once, so the string is captured here and reused
                // by the UI-thread runnable.
                final String string = response.body().string();
                Log.e("onResponse,{}", "公司测名获取套餐参数的接口：" + string);
                JSONObject obj;
                String s = null;
                try {
                    obj = new JSONObject(string);
                    // If the body is not JSON or has no "code" key, the JSONException is caught
                    // and s stays null, which leads to the else branch.
                    s = obj.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The code is compared as text, so both a numeric 200 and a string "200" in the
                // JSON match.
                if ("200".equals(s)) {
                    MasterCompanyNameActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Gson parses the whole body again into MasterPackage. Only the first
                            // package's urgentShow flag is saved to preferences.
                            MasterPackage mp = new Gson().fromJson(string, MasterPackage.class);
                            if (mp.data != null && mp.data.size() > 0) {
                                SpUtil.getInstance().putInt("urgentShow", mp.data.get(0).urgentShow);
                                // Packages are appended, not replacing earlier entries, because
                                // this method runs once per onCreate.
                                list.addAll(mp.data);
                            }
                            // Attached even when data is empty, in which case the popup opens with
                            // no rows.
                            tvTaoCan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showPopupWindowList(list);
                                }
                            });
                        }
                    });
                } else {
                    // Any non-200 code makes tapping the package field show the error toast.
                    tvTaoCan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MasterCompanyNameActivity2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MasterCompanyNameActivity2.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up every widget, wires the clicks to onClick, and builds the four step pages, the
     * carousel and the video player.
     */
    private void initView() {
        // Cleared so the step pages are not added twice if this runs again.
        viewlist.clear();
        ivFree = (MoveImageView) findViewById(R.id.ivFree);
        rlPackage = (RelativeLayout) findViewById(R.id.rlPackage);
        /*********公司测名所需要的参数**********/
        etPersonal = (EditText) findViewById(R.id.et_personal);//个人评价
        et_company_email = (EditText) findViewById(R.id.et_company_email);//邮箱地址
        et_company_phone = (EditText) findViewById(R.id.et_company_phone);//手机号码
        // The phone field is prefilled only when both a token and localNumber are stored.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token")) && !TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))) {
            et_company_phone.setText(SpUtil.getInstance().getString("localNumber"));
        }
        tv_company_measurement_confirm = (TextView) findViewById(R.id.tv_company_measurement_confirm);//确认提交
        /*********视频部分布局内容**********/
        scroll = (ScrollView) findViewById(R.id.scroll);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ll21 = (LinearLayout) findViewById(R.id.ll21);
        vv1 = (JZVideoPlayerStandard) findViewById(R.id.vv1);
        vpMain = (ViewPager) findViewById(R.id.vpMain);

        /*********顶部返回的图标按钮**********/
        iv_company_name_back = (ImageView) findViewById(R.id.iv_company_name_back);//返回
        /*********套餐内容**********/
        tvTaoCan = (TextView) findViewById(R.id.tv_company_measurement_taocan);//选择套餐
        /*********公司测名****************/
        mTvCompanyMeasurementCity = (TextView) findViewById(R.id.tv_company_measurement_city);//选择所在城市
        mTvCompanyMeasurementIndustry = (TextView) findViewById(R.id.tv_company_measurement_industry);//选择所属行业
        mEtCompanyMeasurementLegalPersonName = (EditText) findViewById(R.id.et_company_measurement_legal_person_name);//输入法人的中文名字
        mTvCompanyMeasurementMan = (TextView) findViewById(R.id.tv_company_measurement_man);//男
        mTvCompanyMeasurementWoman = (TextView) findViewById(R.id.tv_company_measurement_woman);//女
        mTvCompanyMeasurementLegalPersonTime = (TextView) findViewById(R.id.tv_company_measurement_legal_person_time);//选择法人出生时间
        mTvCompanyMeasurementLegalPersonCalendar = (TextView) findViewById(R.id.tv_company_measurement_legal_person_calendar);//选择法人出生公历是否农历
        mTvCompanyMeasurementLegalPersonPlace = (TextView) findViewById(R.id.tv_company_measurement_legal_person_place);//选择法人出生地点
        mTvCompanyMeasurementZtys = (TextView) findViewById(R.id.tv_company_measurement_ztys);//真太阳时
        mEtCompanyMeasurementName = (EditText) findViewById(R.id.et_company_measurement_name);//输入想命的公司名称
        mTvCompanyMeasurementCompanyType = (TextView) findViewById(R.id.tv_company_measurement_company_type);//选择想命的公司类型
        ImageView tv_company_measurement_record = (ImageView) findViewById(R.id.tv_company_measurement_record);//客服微信
        mTvCompanyMeasurementCity.setOnClickListener(this);
        mTvCompanyMeasurementIndustry.setOnClickListener(this);
        mTvCompanyMeasurementMan.setOnClickListener(this);
        mTvCompanyMeasurementWoman.setOnClickListener(this);
        ivFree.setOnClickListener(this);
        rlPackage.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonTime.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonCalendar.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonPlace.setOnClickListener(this);
        mTvCompanyMeasurementZtys.setOnClickListener(this);
        mTvCompanyMeasurementCompanyType.setOnClickListener(this);
        tv_company_measurement_record.setOnClickListener(this);
        iv_company_name_back.setOnClickListener(this);
        tv_company_measurement_confirm.setOnClickListener(this);
        // onClick has no case for this id, so taps on the package field do nothing until
        // getPackageList swaps in its own listener.
        tvTaoCan.setOnClickListener(this);
        // Each step image becomes one ViewPager page, and VpAdapter serves them in this order.
        View v1 = getButtonView(R.mipmap.ic_stepone);
        View v2 = getButtonView(R.mipmap.ic_steptwo);
        View v3 = getButtonView(R.mipmap.ic_stepthree);
        View v4 = getButtonView(R.mipmap.ic_stepfour);
        viewlist.add(v1);
        viewlist.add(v2);
        viewlist.add(v3);
        viewlist.add(v4);
        // A limit of 4 keeps all four pages attached, so the adapter rarely removes and re-adds
        // them.
        vpMain.setOffscreenPageLimit(4);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        //屏幕总 分辨率 -间距
        vpMain.setPageMargin(-(mScreenWidth / 2 + dp2px(10)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        adapter = new VpAdapter();
        vpMain.setAdapter(adapter);
        // ScaleTransformer shrinks and fades the pages that are off centre.
        vpMain.setPageTransformer(false, new ScaleTransformer());
        vv1.setUp("https://media.service.example/great_master/video/haomingzi.mp4"
                , 0, "");
        vv1.thumbImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_vedio));
        //EditText 监听
        mEtCompanyMeasurementLegalPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String trim = mEtCompanyMeasurementLegalPersonName.getText().toString().trim();
                int length = trim.length();
                if (length == 0) {
                    ll21.setVisibility(View.GONE);
                } else {
                    ll21.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * Converts dp to px, truncating toward zero: 10 dp at density 2.75 gives 27 px.
     */
    private int dp2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * The first back press shows the advisor dialog instead of leaving. After that, back exits
     * unless the video player consumes the press, for example when it leaves full screen.
     */
    @Override
    public void onBackPressed() {
        if (isShowDialog == 0) {
            String wxAccount = SpUtil.getInstance().getString("weixinaccount");
            CommonDialogUtils.showChooseDialog(this, wxAccount, "https://media.service.example/great_master/new_photo/lmz.png");
            isShowDialog = 1;
        } else {
            if (JZVideoPlayerStandard.backPress()) {
                return;
            }
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video whenever the screen loses the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wraps a drawable in an ImageView for a carousel page. The 12-unit side margins are raw
     * pixels, not dp.
     */
    View getButtonView(int res) {
        ImageView iv = new ImageView(this);
        iv.setImageResource(res);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(12, 0, 12, 0);
        iv.setLayoutParams(params);
        return iv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //一键直达AI超级分析公司测名
            case R.id.ivFree:
                Intent intentFree = new Intent(this, MasterCompanyNameActivity.class);
                startActivity(intentFree);
                finish();
                break;
            // Same rule as onBackPressed: the first tap shows the dialog and later taps finish.
            case R.id.iv_company_name_back:
                if (isShowDialog == 0) {
                    String wxAccount = SpUtil.getInstance().getString("weixinaccount");
                    CommonDialogUtils.showChooseDialog(this, wxAccount, "https://media.service.example/great_master/new_photo/lmz.png");
                    isShowDialog = 1;
                } else {
                    finish();
                }
                break;
            case R.id.tv_company_measurement_city:
                // The chosen city comes back through the companySelectedCity broadcast handled by
                // broadcastReceiver, not through an activity result.
                Intent intent = new Intent(this, CompanyCityActivity.class);
                startActivity(intent);
                break;
            case R.id.rlPackage:
                Intent intent2 = new Intent(this, CompanyNamePackageActivity2.class);
                startActivity(intent2);
                break;
            case R.id.tv_company_measurement_industry:
                // The chosen industry comes back through the companyNameIndustry broadcast handled
                // by broadcastReceiver1.
                Intent intent1 = new Intent(this, CompanyNamingIndustryActivity2.class);
                startActivity(intent1);
                break;
            case R.id.tv_company_measurement_man:
                // Picking a sex reveals ll21 even when no legal-person name has been typed.
                ll21.setVisibility(View.VISIBLE);
                mTvCompanyMeasurementMan.setBackgroundResource(R.drawable.main_man_bg);
                mTvCompanyMeasurementWoman.setBackgroundResource(R.drawable.main_woman_bg);
                companyMeasurementSex = 2;
                break;
            case R.id.tv_company_measurement_woman:
                ll21.setVisibility(View.VISIBLE);
                // The two backgrounds are swapped, so the selected button always shows
                // main_man_bg.
                mTvCompanyMeasurementMan.setBackgroundResource(R.drawable.main_woman_bg);
                mTvCompanyMeasurementWoman.setBackgroundResource(R.drawable.main_man_bg);
                companyMeasurementSex = 1;
                break;
            //人物的出生时间
            case R.id.tv_company_measurement_legal_person_time:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            //法人出生公历农历
            case R.id.tv_company_measurement_legal_person_calendar:
                showPopupWindow(1);
                break;
            //法人出生地点
            case R.id.tv_company_measurement_legal_person_place:
                // pvOptions is null until the worker thread has loaded the region data.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            //法人出生真太阳时
            case R.id.tv_company_measurement_ztys:
                // Each tap flips the flag and the check icon between selected and unselected.
                if (companyMeasurementTrueSolarTime == 0) {
                    mTvCompanyMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_selected), null, null, null);
                    companyMeasurementTrueSolarTime = 1;
                } else {
                    mTvCompanyMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_unselect), null, null, null);
                    companyMeasurementTrueSolarTime = 0;
                }
                break;
            //公司的类型选择
            case R.id.tv_company_measurement_company_type:
                showPopupWindow(2);
                break;
            //查看命理顾问的二维码
            case R.id.tv_company_measurement_record:
                // Showing the dialog from here also sets isShowDialog, so the next back press
                // leaves the screen.
                String wxAccount = SpUtil.getInstance().getString("weixinaccount");
                CommonDialogUtils.showChooseDialog(this, wxAccount, "https://media.service.example/great_master/new_photo/lmz.png");
                isShowDialog = 1;
                break;
            //打开用户协议
            case R.id.tv_company_measurement_useragree:
                Intent intent12 = new Intent(this, WebviewActivity.class);
                intent12.putExtra("webviewTitle", "用户协议");
                intent12.putExtra("webviewUrl", "http://web.service.example/goodCompanyNameProtocal.html");
                startActivity(intent12);
                break;
            //提交并预览名字
            case R.id.tv_company_measurement_confirm:
                toQi();
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: city, industry,
     * phone, package, then the legal person. The phone must be exactly 11 characters after
     * trimming. Birth time and place are required only when a legal-person name is entered, and
     * that name needs at least 2 trimmed characters, so "王" fails. A name of only spaces is
     * non-empty untrimmed and fails the length check.
     */
    private void toQi() {
        // The city and industry checks compare against the placeholder text, so any text put there
        // by the receivers counts as chosen.
        if (mTvCompanyMeasurementCity.getText().toString().equals("请选择城市")) {
            Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
        } else if (mTvCompanyMeasurementIndustry.getText().toString().equals("请选择行业")) {
            Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_company_phone.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
        } else if (et_company_phone.getText().toString().trim().length() != 11) {
            Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (tvTaoCan.getText().toString().trim().contains("请")) {
            Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString()) &&
                mEtCompanyMeasurementLegalPersonName.getText().toString().trim().length() < 2) {
            Toast.makeText(this, "请填写正确法人姓名", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString()) &&
                mTvCompanyMeasurementLegalPersonTime.getText().toString().equals("请选择出生时间")) {
            Toast.makeText(this, "请填写法人出生时间", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString()) &&
                mTvCompanyMeasurementLegalPersonPlace.getText().toString().equals("请选择出生地")) {
            Toast.makeText(this, "请填写法人出生地点", Toast.LENGTH_SHORT).show();
        } else {
            // The login check comes last, so the dialog appears only for an otherwise valid form.
            // broadcastReceiver2 calls toQi again after a successful login.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                new LoginDialogFragment().show(getSupportFragmentManager(), "view");
                return;
            }
            Intent intentToQi = new Intent(this, MasterCompanyCheckActivity.class);
            intentToQi.putExtra("selectCompanyCity", mTvCompanyMeasurementCity.getText().toString());//选择城市
            intentToQi.putExtra("greatMasterId", greatMasterId);//大师的id
            intentToQi.putExtra("selectCompanyName", mEtCompanyMeasurementName.getText().toString());//输入所想的公司名称
            intentToQi.putExtra("selectCompanyType", companyMeasurementType);//选择公司的类型
            intentToQi.putExtra("selectCompanyIndustry", mTvCompanyMeasurementIndustry.getText().toString());//选择所属的行业
            // isLegalPersonInfor is always 2 and from is always "2". These fixed values are the
            // only extras here that are not taken from the form.
            intentToQi.putExtra("isLegalPersonInfor", 2);//法人信息
            intentToQi.putExtra("selectLegalPersonName", mEtCompanyMeasurementLegalPersonName.getText().toString());//输入法人姓名
            intentToQi.putExtra("selectLegalPersonSex", companyMeasurementSex);//选择法人性别
            intentToQi.putExtra("selectLegalPersonBirthDate", mTvCompanyMeasurementLegalPersonTime.getText().toString());//选择法人的出生时间
            intentToQi.putExtra("selectLegalPersonDateType", companyMeasurementCalendar);//选择法人的农历公历
            intentToQi.putExtra("selectLegalPersonBirthAddress", mTvCompanyMeasurementLegalPersonPlace.getText().toString());//选择法人的地址
            intentToQi.putExtra("selectLegalPersonZtys", companyMeasurementTrueSolarTime);//选择法人的真太阳时
            intentToQi.putExtra("phoneNumber", et_company_phone.getText().toString().trim());//手机号码
            intentToQi.putExtra("email", et_company_email.getText().toString().trim());//电子邮箱
            intentToQi.putExtra("packageName", packageName);
            intentToQi.putExtra("packageNum", packageNum);
            intentToQi.putExtra("amt", amt);   //最终支付的总金额
            intentToQi.putExtra("oriPrice", oriPrice);//原价
            intentToQi.putExtra("id", id);//当前套餐的id
            intentToQi.putExtra("consumeAmt", consumeAmt);
            intentToQi.putExtra("from", "2");
            intentToQi.putExtra("personal", etPersonal.getText().toString().trim());
            startActivity(intentToQi);
        }
    }

    /**
     * 构建省市区三级菜单
     */
    private void showHyPickerView() {
        // Builds the birthplace picker from the three parallel lists and writes the chosen names,
        // joined without separators, into the place field.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    //保存选中的信息
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    // If the selected city has no third level, the get on getRes throws. The catch
                    // then falls back to province plus city only.
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(option2).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME()
                    );
                } catch (Exception e) {
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(option2).getREGION_NAME());
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                }
            }
        }).build();
        // Runs on the main thread through handler1, after all three lists are assigned.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    /**
     * 初始化法人出生时间选择器
     */
    private void initCustomTimePicker() {
        //选中时间的时候的当前的时间
        Calendar selectedDate = Calendar.getInstance();
        //时间的最小值
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the argument 1 is the second month. The hour and
        // minute keep the current time.
        startDate.set(1900, 1, 23);
        //时间的最大值
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvCompanyMeasurementLegalPersonTime.setText(getTime(date));
                mTvCompanyMeasurementLegalPersonTime.setTextColor(Color.parseColor("#000000"));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Formats with the default locale and time zone as yyyy-MM-dd HH:mm. This string is what toQi
     * compares against the placeholder and sends as selectLegalPersonBirthDate.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.e("getTime()", "choice date millis: " + date.getTime());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Flag 1 edits the calendar type and any other flag edits the company type. The popup always
     * offers the value that is not current. For example, with companyMeasurementCalendar at 1 it
     * offers "农历", and tapping sets 2 and copies "农历" into the field.
     */
    private void showPopupWindow(final int flag) {
        View contentView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        // The popup is focusable and stored in the shared popupWindow field, so later dismiss
        // calls reach only the most recent popup.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final TextView tv_popupwindow_gregorian_calendar = (TextView) contentView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (flag == 1) {
            if (companyMeasurementCalendar == 1) {
                tv_popupwindow_gregorian_calendar.setText("农历");
            } else {
                tv_popupwindow_gregorian_calendar.setText("公历");
            }
        } else {
            if (companyMeasurementType == 1) {
                tv_popupwindow_gregorian_calendar.setText("合伙企业");
            } else {
                tv_popupwindow_gregorian_calendar.setText("有限公司");
            }
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //公历农历
                if (flag == 1) {
                    if (companyMeasurementCalendar == 1) {
                        companyMeasurementCalendar = 2;
                    } else {
                        companyMeasurementCalendar = 1;
                    }
                    mTvCompanyMeasurementLegalPersonCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                } else {
                    //类型
                    if (companyMeasurementType == 1) {
                        companyMeasurementType = 2;
                    } else {
                        companyMeasurementType = 1;
                    }
                    mTvCompanyMeasurementCompanyType.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                }
                // Dismisses through the field, which still points at this popup because a
                // focusable popup blocks opening another.
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (flag == 1) {
            popupWindow.showAsDropDown(mTvCompanyMeasurementLegalPersonCalendar);
        } else {
            popupWindow.showAsDropDown(mTvCompanyMeasurementCompanyType);
        }
    }

    /**
     * Shows the packages in a RecyclerView under the package field. The adapter gets the same list
     * instance that the response filled.
     */
    private void showPopupWindowList(List<MasterPackage.DataBean> list) {

        View contentView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_list, null, false);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rvPackage = (RecyclerView) contentView.findViewById(R.id.rvPackage);
        rvPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PackageListAdapter2 adapter = new PackageListAdapter2(this, list);
        rvPackage.setAdapter(adapter);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tvTaoCan);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open popup so its window does not outlive the activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Each receiver was registered once in onCreate. Unregistering one that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);
        unregisterReceiver(broadcastReceiver2);
    }

    /**
     * A loginSuccess extra of "1" re-runs toQi, so a submission stopped by the login dialog
     * continues without another tap.
     */
    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String loginSuccess = intent.getExtras().getString("loginSuccess");
            if ("1".equals(loginSuccess)) {
                Log.e("MineActivity", "登录成功");
                toQi();
            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Setting the city text replaces the placeholder that toQi tests. The black colour
            // marks it as a real value.
            mTvCompanyMeasurementCity.setText(intent.getExtras().getString("selectCity"));
            mTvCompanyMeasurementCity.setTextColor(Color.parseColor("#000000"));
        }
    };

    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Same as the city receiver, for the industry field.
            mTvCompanyMeasurementIndustry.setText(intent.getExtras().getString("selectIndustry"));
            mTvCompanyMeasurementIndustry.setTextColor(Color.parseColor("#000000"));
        }
    };


    /**
     * Pages within one step of the centre scale linearly from 1 down to 0.8. Alpha is 1 at the
     * centre, reaches 0.5 at |position| 0.2 and stays there. At position 0.1 the scale is 0.98 and
     * scaleFactor 0.9 gives alpha 0.5 + 0.5 × 0.5 = 0.75.
     */
    public class ScaleTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.8f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {

            // Pages more than one width away are fixed at the minimum scale and alpha.
            if (position < -1 || position > 1) {
                page.setAlpha(MIN_ALPHA);
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) // [-1,1]
            {

                // Clamped at 0.8, so alpha bottoms out at 0.5 once |position| reaches 0.2.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

                // scale shrinks linearly from 1 at the center to MIN_SCALE at the edges
                if (position < 0) {
                    // For negative positions: position -0.5 gives a scale of 0.9, and -1 gives
                    // 0.8.
                    float scale = position * 0.2f + 1;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    float scale = 1 - position * 0.2f;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
                page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            }
        }
    }

    /**
     * Serves the prebuilt viewlist pages. Each page's view is its own key, so isViewFromObject
     * compares by identity.
     */
    class VpAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewlist.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instance that instantiateItem added, so it can be re-added
            // later without being inflated again.
            container.removeView(viewlist.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewlist.get(position));
            return viewlist.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
