/*
 * Collects a company's city, name, industry and type, plus optional legal-person birth data, and
 * forwards them to CompanyMeasurementPreviewActivity once the form passes its checks and a login
 * token is stored. onCreate builds the views and the time picker, loads region lists on a
 * background thread, then posts to handler1 so the place picker is built on the main thread, and
 * registers three receivers. City and industry arrive by broadcast from their selection screens. A
 * login-success broadcast resumes either toCe or the record screen, chosen by the "loginTag" value
 * written just before the login dialog was shown. Integer flags hold the agreement, company type,
 * calendar, sex and true-solar-time choices that toCe copies into the preview Intent.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.util.CityLevelsListDate;
import com.veldara.company.util.SpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Handles every tap through one onClick switch on view ids, so each clickable view registered in
 * initView needs a matching case there.
 */
public class CompanyMeasurementActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvFast;
    private TextView tvMaster;
    private TextView mTvCompanyMeasurementCity;
    private TextView mTvCompanyMeasurementIndustry;
    private EditText mEtCompanyMeasurementName;
    private ImageView mIvCompanyMeasurementIcon;
    /**
     * 1 while the agreement icon is checked, 0 otherwise. It starts checked, the icon tap toggles
     * it, and toCe stops with a toast while it is 0.
     */
    private int isAgree = 1;
    private TextView mTvCompanyMeasurementTips1;
    /**
     * 1 means the legal-person rows ll4 to ll6 are shown and 2 means they are hidden. toCe
     * checks and sends legal-person data only while it is 1.
     */
    private int isOpenOrClose = 1;
    private LinearLayout mLl4;
    private LinearLayout mLl5;
    private LinearLayout mLl6;
    private TextView mTvCompanyMeasurementLegalPersonCalendar;
    private String zihao;
    private String city;
    private String industry;
    private TextView mTvCompanyMeasurementWoman;
    private TextView mTvCompanyMeasurementMan;
    private TextView mTvCompanyMeasurementLegalPersonTime;
    private TextView mTvCompanyMeasurementLegalPersonPlace;
    private TextView mTvCompanyMeasurementZtys;
    private TextView mTvCompanyMeasurementCompanyType;
    /**
     * Flipped between 1 and 2 by showPopupWindow(2) and sent unchanged as the selectCompanyType
     * extra.
     */
    private int companyMeasurementType = 1;//1：有限公司 2：合伙企业
    /**
     * The man view stores 2 and the woman view stores 1. It starts at 1 and is only sent, as
     * selectLegalPersonSex, when toCe takes the legal-person branch.
     */
    private int companyMeasurementSex = 1;
    private EditText mEtCompanyMeasurementLegalPersonName;
    private CityLevelsListDate levelsListDate;
    /**
     * Region data, filled by the loader thread in onCreate: provinces here, then the city names
     * per province and the district names per city in the two nested lists below.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    /**
     * Stays null until handler1 runs after loading, so the place tap checks for null and does
     * nothing before the region data is ready.
     */
    private OptionsPickerView pvOptions;
    /**
     * The no-argument Handler binds to the looper of the thread creating it, which is the main
     * thread during field setup, so showHyPickerView builds its views there and not on the loader
     * thread. Exceptions from building the picker are printed and swallowed.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                showHyPickerView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private TimePickerView pvCustomTime;
    /**
     * Flipped between 1 and 2 by showPopupWindow(1) and sent as selectLegalPersonDateType.
     */
    private int companyMeasurementCalendar = 1;//1 公历 2 农历
    /**
     * Toggled by the true-solar-time view, which swaps its left icon to match, and sent as
     * selectLegalPersonZtys.
     */
    private int companyMeasurementTrueSolarTime = 0;//0:否 1：是
    /**
     * Holds the most recent popup so onDestroy can dismiss it. Each showPopupWindow call replaces
     * it with a new instance.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the form has focusable
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_company_measurement);
        initView();
        // The time picker needs no loaded data, so it is built here and is ready before any tap.
        // The place picker has to wait for the region lists.
        initCustomTimePicker();

        // Reads the region JSON three times, once per picker level, off the main thread. If any
        // read throws, the message is never sent, pvOptions stays null and the place row ignores
        // taps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(CompanyMeasurementActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    // The handler ignores the message code. Sending only after all three lists are
                    // assigned guarantees setPicker sees them filled.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // City and industry picks come back through these broadcast actions rather than activity
        // results. RECEIVER_NOT_EXPORTED blocks broadcasts from other apps.
        IntentFilter intentFilter = new IntentFilter("app.broadcast.companySelectedCity");
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter intentFilter1 = new IntentFilter("app.broadcast.companyIndustry");
        ContextCompat.registerReceiver(this, broadcastReceiver1, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Carries the login dialog's outcome. All three receivers registered here are unregistered
        // in onDestroy, so adding one means adding its unregister call too.
        IntentFilter intentFilter2 = new IntentFilter("app.broadcast.loginSuccess");
        ContextCompat.registerReceiver(this, broadcastReceiver2, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Reads optional extras. The city, industry and name fields are prefilled only when a
     * non-empty zihao extra is present, otherwise the layout's initial text stays.
     */
    private void initView() {
        zihao = getIntent().getStringExtra("zihao");
        city = getIntent().getStringExtra("city");
        industry = getIntent().getStringExtra("industry");
        ImageView iv_company_measurement_back = (ImageView) findViewById(R.id.iv_company_measurement_back);
        mTvCompanyMeasurementCity = (TextView) findViewById(R.id.tv_company_measurement_city);
        mTvCompanyMeasurementIndustry = (TextView) findViewById(R.id.tv_company_measurement_industry);
        mEtCompanyMeasurementLegalPersonName = (EditText) findViewById(R.id.et_company_measurement_legal_person_name);
        mTvCompanyMeasurementMan = (TextView) findViewById(R.id.tv_company_measurement_man);
        mTvCompanyMeasurementWoman = (TextView) findViewById(R.id.tv_company_measurement_woman);
        mTvCompanyMeasurementLegalPersonTime = (TextView) findViewById(R.id.tv_company_measurement_legal_person_time);
        mTvCompanyMeasurementLegalPersonCalendar = (TextView) findViewById(R.id.tv_company_measurement_legal_person_calendar);
        mTvCompanyMeasurementLegalPersonPlace = (TextView) findViewById(R.id.tv_company_measurement_legal_person_place);
        mTvCompanyMeasurementZtys = (TextView) findViewById(R.id.tv_company_measurement_ztys);
        mEtCompanyMeasurementName = (EditText) findViewById(R.id.et_company_measurement_name);

        //带入字号时预填城市、行业和名称
        if (zihao != null && !TextUtils.isEmpty(zihao)) {
            mTvCompanyMeasurementCity.setText(city);
            mTvCompanyMeasurementIndustry.setText(industry);
            mEtCompanyMeasurementName.setText(zihao);
        }
        TextView tv_company_measurement_confirm = (TextView) findViewById(R.id.tv_company_measurement_confirm);
        TextView tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        TextView tv_company_measurement_master_name = (TextView) findViewById(R.id.tv_company_measurement_master_name);
        TextView tv_company_measurement_name = (TextView) findViewById(R.id.tv_company_measurement_name);
        TextView tv_company_measurement_name_measurement = (TextView) findViewById(R.id.tv_company_measurement_name_measurement);
        mIvCompanyMeasurementIcon = (ImageView) findViewById(R.id.iv_company_measurement_icon);
        TextView tv_company_measurement_useragree = (TextView) findViewById(R.id.tv_company_measurement_useragree);
        mTvCompanyMeasurementCompanyType = (TextView) findViewById(R.id.tv_company_measurement_company_type);
        mTvCompanyMeasurementTips1 = (TextView) findViewById(R.id.tv_company_measurement_tips1);
        mLl4 = (LinearLayout) findViewById(R.id.ll4);
        mLl5 = (LinearLayout) findViewById(R.id.ll5);
        mLl6 = (LinearLayout) findViewById(R.id.ll6);
        TextView tv_company_measurement_record = (TextView) findViewById(R.id.tv_company_measurement_record);

        tvFast = (TextView) findViewById(R.id.tvFast);
        tvMaster = (TextView) findViewById(R.id.tvMaster);
        tvMaster.setOnClickListener(this);
        tvFast.setOnClickListener(this);
        iv_company_measurement_back.setOnClickListener(this);
        mTvCompanyMeasurementCity.setOnClickListener(this);
        mTvCompanyMeasurementIndustry.setOnClickListener(this);
        mTvCompanyMeasurementMan.setOnClickListener(this);
        mTvCompanyMeasurementWoman.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonTime.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonCalendar.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonPlace.setOnClickListener(this);
        mTvCompanyMeasurementZtys.setOnClickListener(this);
        tv_company_measurement_confirm.setOnClickListener(this);
        tv_company_name.setOnClickListener(this);
        tv_company_measurement_master_name.setOnClickListener(this);
        tv_company_measurement_name.setOnClickListener(this);
        tv_company_measurement_name_measurement.setOnClickListener(this);
        mIvCompanyMeasurementIcon.setOnClickListener(this);
        tv_company_measurement_useragree.setOnClickListener(this);
        mTvCompanyMeasurementCompanyType.setOnClickListener(this);
        mTvCompanyMeasurementTips1.setOnClickListener(this);
        tv_company_measurement_record.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The selection screens are launched without extras and report back
     * through the registered broadcasts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_measurement_back:
                finish();
                break;
            case R.id.tv_company_measurement_city:
                startActivity(new Intent(this, CompanyCityActivity.class));
                break;
            case R.id.tv_company_measurement_industry:
                startActivity(new Intent(this, CompanyIndustryActivity.class));
                break;
            // The tapped option gets main_man_bg and the other one gets main_woman_bg, so those
            // drawables mark chosen and not chosen rather than a gender.
            case R.id.tv_company_measurement_man:
                mTvCompanyMeasurementMan.setBackgroundResource(R.drawable.main_man_bg);
                mTvCompanyMeasurementWoman.setBackgroundResource(R.drawable.main_woman_bg);
                companyMeasurementSex = 2;
                break;
            case R.id.tv_company_measurement_woman:
                mTvCompanyMeasurementMan.setBackgroundResource(R.drawable.main_woman_bg);
                mTvCompanyMeasurementWoman.setBackgroundResource(R.drawable.main_man_bg);
                companyMeasurementSex = 1;
                break;
            // initCustomTimePicker always assigns pvCustomTime in onCreate, so this check only
            // guards taps before that call finishes.
            case R.id.tv_company_measurement_legal_person_time:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            // The popup offers just the calendar that is not currently chosen. Tapping it flips
            // companyMeasurementCalendar.
            case R.id.tv_company_measurement_legal_person_calendar:
                showPopupWindow(1);
                break;
            case R.id.tv_company_measurement_legal_person_place:
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_company_measurement_ztys://0否  1是
                if (companyMeasurementTrueSolarTime == 0) {
                    mTvCompanyMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_selected), null, null, null);
                    companyMeasurementTrueSolarTime = 1;
                } else {
                    mTvCompanyMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_unselect), null, null, null);
                    companyMeasurementTrueSolarTime = 0;
                }
                break;
            case R.id.tv_company_measurement_confirm:
                toCe();
                break;
            case R.id.tv_company_name:
                startActivity(new Intent(this, CompanyNameActivity.class));
                break;
            // Opens the same screen as tv_company_name. tvMaster below likewise duplicates the
            // master-name entry.
            case R.id.tvFast:
                startActivity(new Intent(this, CompanyNameActivity.class));

                break;
            case R.id.tv_company_measurement_master_name:
                startActivity(new Intent(this, MasterCompanyNameActivity.class));

                break;
            case R.id.tvMaster:
                startActivity(new Intent(this, MasterCompanyNameActivity.class));
                break;
            case R.id.tv_company_measurement_name:
                startActivity(new Intent(this, NameActivity.class));
                break;
            case R.id.tv_company_measurement_name_measurement:
                startActivity(new Intent(this, MeasurementActivity.class));
                break;
            case R.id.iv_company_measurement_icon:
                // Toggles between the agree and not-agree icons and keeps isAgree in step with the
                // icon shown.
                if (isAgree == 0) {
                    mIvCompanyMeasurementIcon.setImageResource(R.mipmap.icon_company_name_agree);
                    isAgree = 1;
                } else {
                    mIvCompanyMeasurementIcon.setImageResource(R.mipmap.icon_company_name_undisagree);
                    isAgree = 0;
                }
                break;
            case R.id.tv_company_measurement_useragree:
                Intent intent1 = new Intent(this, WebviewActivity.class);
                intent1.putExtra("webviewTitle", "用户协议");
                intent1.putExtra("webviewUrl", "http://protocol.example/goodCompanyNameProtocal.html");
                startActivity(intent1);
                break;
            case R.id.tv_company_measurement_company_type:
                showPopupWindow(2);
                break;
            case R.id.tv_company_measurement_tips1:
                // Hiding the rows does not clear what was typed. toCe skips legal-person data
                // while the rows are hidden.
                if (isOpenOrClose == 1) {
                    mTvCompanyMeasurementTips1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_open), null, null, null);
                    mTvCompanyMeasurementTips1.setText("添加法人信息");
                    mLl4.setVisibility(View.GONE);
                    mLl5.setVisibility(View.GONE);
                    mLl6.setVisibility(View.GONE);
                    isOpenOrClose = 2;//图标：关，内容：隐藏
                } else {
                    mTvCompanyMeasurementTips1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_close), null, null, null);
                    mTvCompanyMeasurementTips1.setText("不添加法人信息");
                    mLl4.setVisibility(View.VISIBLE);
                    mLl5.setVisibility(View.VISIBLE);
                    mLl6.setVisibility(View.VISIBLE);
                    isOpenOrClose = 1;//图标：开内容：显示
                }
                break;
            // With no stored token, loginTag "0" is written before the dialog opens, so
            // broadcastReceiver2 opens the record screen once login succeeds.
            case R.id.tv_company_measurement_record:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    SpUtil.getInstance().putString("loginTag", "0");
                    LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                    loginDialogFragment.show(getSupportFragmentManager(), "view");
                } else {
                    //已登录  显示记录
                    startActivity(new Intent(this, CompanyMeasurementRecordActivity.class));
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns: city, company
     * name, industry, agreement, then legal-person time and place when they apply. City and
     * industry count as unset only while their text still equals the layout's placeholder strings,
     * so changing those placeholders in the layout silently disables these checks.
     */
    private void toCe() {
        if (mTvCompanyMeasurementCity.getText().toString().equals("请输入城市名称")) {
            Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEtCompanyMeasurementName.getText().toString())) {
            Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mTvCompanyMeasurementIndustry.getText().toString().equals("请选择行业")) {
            Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isAgree == 0) {
            Toast.makeText(this, "请勾选用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // While the rows are shown, a non-empty legal-person name makes birth time and place
        // mandatory. It also switches the preview to the full legal-person extras.
        if (isOpenOrClose == 1 && !TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString())) {
            if (TextUtils.isEmpty(mTvCompanyMeasurementLegalPersonTime.getText().toString())) {
                Toast.makeText(this, "请填写法人出生时间", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mTvCompanyMeasurementLegalPersonPlace.getText().toString())) {
                Toast.makeText(this, "请填写法人出生地点", Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a token, the dialog is shown and loginTag "1" is stored, so after a
            // successful login broadcastReceiver2 calls toCe again and every check reruns on the
            // current field values.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                loginDialogFragment.show(getSupportFragmentManager(), "view");
                SpUtil.getInstance().putString("loginTag", "1");
            } else {
                Intent intent = new Intent(this, CompanyMeasurementPreviewActivity.class);
                intent.putExtra("selectCompanyCity", mTvCompanyMeasurementCity.getText().toString());
                intent.putExtra("selectCompanyName", mEtCompanyMeasurementName.getText().toString());
                intent.putExtra("selectCompanyType", companyMeasurementType);
                intent.putExtra("selectCompanyIndustry", mTvCompanyMeasurementIndustry.getText().toString());
                // isLegalPersonInfor 2 tells the preview that the legal-person extras follow. The
                // other branch sends 1 and no legal-person extras.
                intent.putExtra("isLegalPersonInfor", 2);
                intent.putExtra("selectLegalPersonName", mEtCompanyMeasurementLegalPersonName.getText().toString());
                intent.putExtra("selectLegalPersonSex", companyMeasurementSex);
                intent.putExtra("selectLegalPersonBirthDate", mTvCompanyMeasurementLegalPersonTime.getText().toString());
                intent.putExtra("selectLegalPersonDateType", companyMeasurementCalendar);
                intent.putExtra("selectLegalPersonBirthAddress", mTvCompanyMeasurementLegalPersonPlace.getText().toString());
                intent.putExtra("selectLegalPersonZtys", companyMeasurementTrueSolarTime);
                startActivity(intent);
            }
        } else {
            // Reached when the rows are hidden or the legal-person name is empty, for example rows
            // shown but name blank. Any time or place already picked is then not sent.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                loginDialogFragment.show(getSupportFragmentManager(), "view");
                SpUtil.getInstance().putString("loginTag", "1");
            } else {
                Intent intent = new Intent(this, CompanyMeasurementPreviewActivity.class);
                intent.putExtra("selectCompanyCity", mTvCompanyMeasurementCity.getText().toString());
                intent.putExtra("selectCompanyName", mEtCompanyMeasurementName.getText().toString());
                intent.putExtra("selectCompanyType", companyMeasurementType);
                intent.putExtra("selectCompanyIndustry", mTvCompanyMeasurementIndustry.getText().toString());
                intent.putExtra("isLegalPersonInfor", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows the picked city and turns the text black, replacing the placeholder look. Once the
     * text differs from the placeholder, toCe's city check passes.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String selectCity = intent.getExtras().getString("selectCity");//接收选择城市
            mTvCompanyMeasurementCity.setText(selectCity);
            mTvCompanyMeasurementCity.setTextColor(Color.parseColor("#000000"));
        }
    };
    /**
     * Same pattern for industry. The new text must differ from the industry placeholder for toCe
     * to accept it.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String selectIndustry = intent.getExtras().getString("selectIndustry");//接收选择行业
            mTvCompanyMeasurementIndustry.setText(selectIndustry);
            mTvCompanyMeasurementIndustry.setTextColor(Color.parseColor("#000000"));
        }
    };
    /**
     * On success, the stored loginTag picks the follow-up: "1" reruns toCe, "0" opens the record
     * screen, any other value does nothing. Both values are written just before a login dialog is
     * shown.
     */
    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String loginSuccess = intent.getExtras().getString("loginSuccess");//1成功
            if (("1").equals(loginSuccess)) {
                Log.e("MineActivity", "登录成功");
                if (SpUtil.getInstance().getString("loginTag").equals("1")) {
                    toCe();
                } else if (SpUtil.getInstance().getString("loginTag").equals("0")) {
                    startActivity(new Intent(CompanyMeasurementActivity.this, CompanyMeasurementRecordActivity.class));
                }

            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };


    /**
     * Each selected level's name is concatenated with no separator. For indices (0, 2, 5) the text
     * is province 0's name, then city 2 of that province, then district 5 of that city.
     */
    private void showHyPickerView() {    //构建地址选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                try {
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(option1).getREGION_NAME()
                            + jsonBeans.get(option1).getCity().get(option2).getREGION_NAME() + jsonBeans.get(option1).getCity().get(option2).getRes().get(options3).getREGION_NAME());

                } catch (Exception e) {
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(option1).getREGION_NAME()
                            + jsonBeans.get(option1).getCity().get(option2).getREGION_NAME());
                }
            }
        }).build();
        // The listener reads names from jsonBeans by the picker's indices, so arrayLists and
        // arrayLists1 must keep the same order as jsonBeans for the shown labels and the stored
        // text to agree.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);
    }

    /**
     * Builds the birth-time picker once, starting at the current moment and limited to a fixed
     * year range.
     */
    private void initCustomTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month arguments 1 and 2 here mean the second and
        // third months of the year.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);

        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvCompanyMeasurementLegalPersonTime.setText(getTime(date));
                mTvCompanyMeasurementLegalPersonTime.setTextColor(Color.parseColor("#000000"));
            }
        })//年月日时分秒 的显示与否，不设置则默认全部显示
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xff24ad9d)
                .build();
    }

    /**
     * Formats with the device's default locale and time zone as a four-digit year, two-digit month
     * and day, and 24-hour hours and minutes. The result becomes selectLegalPersonBirthDate and is
     * what toCe checks for emptiness.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return format.format(date);
    }

    /**
     * Shows a single option labelled with the value that is not currently chosen. Tapping it flips
     * the matching flag and copies that label into the field. With companyMeasurementType 1 the
     * popup offers the partnership label, and a tap sets the type to 2 and shows that label.
     */
    private void showPopupWindow(final int flag) {//flag 1:日历   2：类型
        final View contentView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_gregorian_calendar, null, false);
        // Focusable, so the popup takes touch focus while open. Together with the outside-touch
        // settings below, a tap outside closes it without a choice.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final TextView tv_popupwindow_gregorian_calendar = (TextView) contentView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (flag == 1) {
            if (companyMeasurementCalendar == 1) {
                tv_popupwindow_gregorian_calendar.setText("农历");
            } else {
                tv_popupwindow_gregorian_calendar.setText("公历");
            }
        } else if (companyMeasurementType == 1) {
            tv_popupwindow_gregorian_calendar.setText("合伙企业");
        } else {
            tv_popupwindow_gregorian_calendar.setText("有限公司");
        }

        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    if (companyMeasurementCalendar == 1) {
                        companyMeasurementCalendar = 2;
                    } else {
                        companyMeasurementCalendar = 1;
                    }
                    mTvCompanyMeasurementLegalPersonCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                } else {
                    if (companyMeasurementType == 1) {
                        companyMeasurementType = 2;
                    } else {
                        companyMeasurementType = 1;
                    }
                    mTvCompanyMeasurementCompanyType.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // 设置点击外可消失
        popupWindow.setOutsideTouchable(true);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchors the popup just below the field it changes, so it opens under the row that was
        // tapped.
        if (flag == 1) {
            popupWindow.showAsDropDown(mTvCompanyMeasurementLegalPersonCalendar);
        } else {
            popupWindow.showAsDropDown(mTvCompanyMeasurementCompanyType);
        }
    }

    /**
     * Dismisses a still-open popup before the window goes away. Each receiver is registered once
     * in onCreate and unregistered exactly once here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);
        unregisterReceiver(broadcastReceiver2);
    }
}
