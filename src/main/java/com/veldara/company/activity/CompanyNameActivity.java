/*
 * Collects a company's city and industry, plus optional legal-person details (name, sex, birth
 * date and time, calendar type, birthplace and a true-solar-time flag), and passes them as extras
 * to CompanyNamePreviewActivity. City and industry arrive by broadcasts on the companySelectedCity
 * and companyIndustry actions. Birth time comes from a time picker built in onCreate. Birthplace
 * comes from a three-level options picker, which is built on the main thread only after a
 * background thread has loaded the region lists from citys_data.json. Submission goes through
 * toQi, which checks the inputs and a stored token; without a token it stores a loginTag and opens
 * a login dialog, and the loginSuccess broadcast later resumes either toQi or the record screen
 * according to that tag.
 */
package com.veldara.company.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
 * Serves as the click listener for every view wired in initView; onClick dispatches on the view
 * id.
 */
public class CompanyNameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvCompanyNameIcon;
    private TextView tv_company_measurement_tips1;
    private LinearLayout ll1;
    /**
     * 1 while the legal-person section ll1 is shown and 2 while it is collapsed; toQi reads the
     * legal-person fields only when this is 1.
     */
    private int isOpenOrClose = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the window to keep the soft keyboard hidden whenever it gains input focus, instead
        // of opening it for the name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_company_name);
        // initView must follow setContentView, since findViewById searches the layout set there
        // and would return null before it.
        initView();
        // The time picker is built synchronously, so pvCustomTime is ready before the first click;
        // the options picker is not, as the thread below shows.
        initCustomTimePicker();
        // Region data is parsed off the main thread into the three lists that setPicker later
        // takes as first, second and third level. handler1 then builds the picker on the main
        // thread. If any step throws, only the stack trace is printed and no message is sent, so
        // pvOptions stays null and taps on the birthplace field do nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(CompanyNameActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    // Sent only after all three lists are assigned, so showHyPickerView never runs
                    // with some of them still null.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // RECEIVER_NOT_EXPORTED limits each receiver to broadcasts sent from this app. Each of the
        // three registrations has a matching unregisterReceiver in onDestroy, so adding or
        // removing one means changing both places.
        IntentFilter intentFilter = new IntentFilter("app.broadcast.companySelectedCity");
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter intentFilter1 = new IntentFilter("app.broadcast.companyIndustry");
        ContextCompat.registerReceiver(this, broadcastReceiver1, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter intentFilter2 = new IntentFilter("app.broadcast.loginSuccess");
        ContextCompat.registerReceiver(this, broadcastReceiver2, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * First picker level; the selection listener also reads region names from it by index, so its
     * order must match arrayLists and arrayLists1.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Stays null until handler1 runs showHyPickerView; click handlers check for that.
     */
    private OptionsPickerView pvOptions;
    private CityLevelsListDate levelsListDate;

    /**
     * Second level, indexed by first-level position; arrayLists1 is the third level, indexed by
     * first-level and then second-level position.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;

    private TextView mTvCompanyNameLegalPersonPlace;

    /**
     * Built once in initCustomTimePicker and reused for every tap on the birth-time field.
     */
    private TimePickerView pvCustomTime;

    private TextView mTvCompanyNameLegalPersonTime;

    private TextView mTvCompanyNameCity;

    private TextView mTvCompanyNameIndustry;

    private EditText mEtCompanyNameLegalPersonName;

    private TextView mTvCompanyNameMan;
    private TextView mTvCompanyNameWoman;

    /**
     * Becomes 2 when the man button is tapped and 1 when the woman button is tapped; it starts at
     * 1 and is sent as legalPersonSex.
     */
    private int companyNameSex = 1;

    private TextView mTvCompanyNameLegalPersonCalendar;

    /**
     * Kept so onDestroy can dismiss a popup that is still showing; each showPopupWindow call
     * replaces it with a new instance.
     */
    private PopupWindow popupWindow;

    private TextView mTvCompanyNameZtys;
    /**
     * Either 1 or 2, flipped by the item in showPopupWindow and sent as legalPersonDateType.
     */
    private int companyNameCalendar = 1;

    /**
     * Either 0 or 1, toggled by the ztys view and sent as legalPersonTrueSolarTime.
     */
    private int companyNameTrueSolarTime = 0;

    /**
     * 1 means the agreement is accepted; it starts at 1, the icon toggles it, and toQi stops with
     * a toast while it is 0.
     */
    private int isAgree = 1;

    /**
     * Looks up the views of activity_company_name and routes all their clicks to onClick. Views
     * read or changed later are kept in fields, and the rest stay locals used only for wiring.
     */
    private void initView() {
        ll1 = findViewById(R.id.ll1);
        tv_company_measurement_tips1 = findViewById(R.id.tv_company_measurement_tips1);
        ImageView ivBack = findViewById(R.id.iv_company_name_back);
        mTvCompanyNameCity = findViewById(R.id.tv_company_name_city);
        mTvCompanyNameIndustry = findViewById(R.id.tv_company_name_industry);
        mEtCompanyNameLegalPersonName = findViewById(R.id.et_company_name_legal_person_name);
        mTvCompanyNameMan = findViewById(R.id.tv_company_name_man);
        mTvCompanyNameWoman = findViewById(R.id.tv_company_name_woman);
        mTvCompanyNameLegalPersonTime = findViewById(R.id.tv_company_name_legal_person_time);
        mTvCompanyNameLegalPersonCalendar = findViewById(R.id.tv_company_name_legal_person_calendar);
        mTvCompanyNameLegalPersonPlace = findViewById(R.id.tv_company_name_legal_person_place);
        mTvCompanyNameZtys = findViewById(R.id.tv_company_name_ztys);
        TextView tvConfirm = findViewById(R.id.tv_company_name_confirm);
        TextView tvMeasurement = findViewById(R.id.tv_company_name_measurement);
        TextView tvMasterName = findViewById(R.id.tv_company_name_master_name);
        TextView tvName = findViewById(R.id.tv_company_name_name);
        TextView tvNameMeasurement = findViewById(R.id.tv_company_name_name_measurement);
        mIvCompanyNameIcon = findViewById(R.id.iv_company_name_icon);
        TextView tvUserAgree = findViewById(R.id.tv_company_name_useragree);
        TextView tvRecord = findViewById(R.id.tv_company_name_record);
        // tvFast and tvMaster open the same screens as the measurement and master-name buttons.
        tvFast = findViewById(R.id.tvFast);
        tvMaster = findViewById(R.id.tvMaster);
        tvMaster.setOnClickListener(this);
        tvFast.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        mTvCompanyNameCity.setOnClickListener(this);
        mTvCompanyNameIndustry.setOnClickListener(this);
        mTvCompanyNameMan.setOnClickListener(this);
        mTvCompanyNameWoman.setOnClickListener(this);
        mTvCompanyNameLegalPersonTime.setOnClickListener(this);
        mTvCompanyNameLegalPersonCalendar.setOnClickListener(this);
        mTvCompanyNameLegalPersonPlace.setOnClickListener(this);
        mTvCompanyNameZtys.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvMeasurement.setOnClickListener(this);
        tvMasterName.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvNameMeasurement.setOnClickListener(this);
        mIvCompanyNameIcon.setOnClickListener(this);
        tvUserAgree.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tv_company_measurement_tips1.setOnClickListener(this);
    }

    /**
     * Created during field initialisation on the thread that constructs the activity, the main
     * thread, so the no-argument constructor ties it to the main looper. That is why the loader
     * thread posts here rather than building the picker itself. Any message, whatever its what
     * value, builds the picker.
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

    private TextView tvFast;
    private TextView tvMaster;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Collapsing shows the open icon, hides ll1 and sets 2; expanding does the reverse and
            // sets 1. Only visibility changes, so typed or picked values survive a collapse.
            case R.id.tv_company_measurement_tips1: {
                if (isOpenOrClose == 1) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_main_open);
                    tv_company_measurement_tips1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_company_measurement_tips1.setText("添加法人信息");
                    ll1.setVisibility(View.GONE);
                    isOpenOrClose = 2;
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_main_close);
                    tv_company_measurement_tips1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_company_measurement_tips1.setText("不添加法人信息");
                    ll1.setVisibility(View.VISIBLE);
                    isOpenOrClose = 1;
                }
                break;
            }
            case R.id.tvFast: {
                startActivity(new Intent(CompanyNameActivity.this, CompanyMeasurementActivity.class));
                break;
            }
            case R.id.tvMaster: {
                startActivity(new Intent(CompanyNameActivity.this, MasterCompanyNameActivity.class));
                break;
            }
            // Without a stored token, loginTag 0 tells broadcastReceiver2 to open the record
            // screen once login succeeds; with one, the record screen opens at once.
            case R.id.tv_company_name_record: {
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    SpUtil.getInstance().putString("loginTag", "0");
                    LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                    loginDialogFragment.show(getSupportFragmentManager(), "view");
                } else {
                    startActivity(new Intent(CompanyNameActivity.this, CompanyNameRecordActivity.class));
                }
                break;
            }
            case R.id.tv_company_name_useragree: {
                Intent intent = new Intent(CompanyNameActivity.this, WebviewActivity.class);
                intent.putExtra("webviewTitle", "用户协议");
                intent.putExtra("webviewUrl", "http://docs.example/goodCompanyNameProtocal.html");
                startActivity(intent);
                break;
            }
            // Toggles agreement between 0 and 1 and swaps the icon to show the new state.
            case R.id.iv_company_name_icon: {
                if (isAgree == 0) {
                    mIvCompanyNameIcon.setImageResource(R.mipmap.icon_company_name_agree);
                    isAgree = 1;
                } else {
                    mIvCompanyNameIcon.setImageResource(R.mipmap.icon_company_name_undisagree);
                    isAgree = 0;
                }
                break;
            }
            // Toggles the true-solar-time flag and swaps the left drawable to show selected or
            // unselected.
            case R.id.tv_company_name_ztys: {
                if (companyNameTrueSolarTime == 0) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_main_selected);
                    mTvCompanyNameZtys.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    companyNameTrueSolarTime = 1;
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_main_unselect);
                    mTvCompanyNameZtys.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    companyNameTrueSolarTime = 0;
                }
                break;
            }
            case R.id.iv_company_name_back: {
                finish();
                break;
            }
            case R.id.tv_company_name_city: {
                startActivity(new Intent(CompanyNameActivity.this, CompanyCityActivity.class));
                break;
            }
            case R.id.tv_company_name_industry: {
                startActivity(new Intent(CompanyNameActivity.this, CompanyIndustryActivity.class));
                break;
            }
            // The two buttons swap the same pair of backgrounds, so whichever was tapped last
            // shows main_man_bg and the other main_woman_bg.
            case R.id.tv_company_name_man: {
                mTvCompanyNameMan.setBackgroundResource(R.drawable.main_man_bg);
                mTvCompanyNameWoman.setBackgroundResource(R.drawable.main_woman_bg);
                companyNameSex = 2;
                break;
            }
            case R.id.tv_company_name_woman: {
                mTvCompanyNameMan.setBackgroundResource(R.drawable.main_woman_bg);
                mTvCompanyNameWoman.setBackgroundResource(R.drawable.main_man_bg);
                companyNameSex = 1;
                break;
            }
            // Opens the birth date-time picker; its listener writes the chosen value into the
            // field.
            case R.id.tv_company_name_legal_person_time: {
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            }
            case R.id.tv_company_name_legal_person_calendar: {
                showPopupWindow();
                break;
            }
            // Does nothing until the background load has finished and handler1 has built
            // pvOptions; a tap made before then is dropped, not queued.
            case R.id.tv_company_name_legal_person_place: {
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            }
            case R.id.tv_company_name_confirm: {
                toQi();
                break;
            }
            case R.id.tv_company_name_measurement: {
                startActivity(new Intent(CompanyNameActivity.this, CompanyMeasurementActivity.class));
                break;
            }
            case R.id.tv_company_name_master_name: {
                startActivity(new Intent(CompanyNameActivity.this, MasterCompanyNameActivity.class));
                break;
            }
            case R.id.tv_company_name_name: {
                startActivity(new Intent(CompanyNameActivity.this, NameActivity.class));
                break;
            }
            case R.id.tv_company_name_name_measurement: {
                startActivity(new Intent(CompanyNameActivity.this, MeasurementActivity.class));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks city, industry, agreement and login in that order, stopping at the first failure with
     * a toast or the login dialog, and only then looks at the legal-person fields. City and
     * industry count as chosen when their text differs from the fixed prompt strings, so empty
     * text also passes. Example: section shown, name and time filled, place empty, which ends in
     * the birthplace toast. Because loginTag 3 makes broadcastReceiver2 call this again after
     * login, every check reruns then against whatever is on screen at that moment.
     */
    private void toQi() {
        String content = mTvCompanyNameCity.getText().toString();
        if (content.equals("请选择城市")) {
            Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
        } else {
            String content1 = mTvCompanyNameIndustry.getText().toString();
            if (content1.equals("请选择行业")) {
                Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
            } else {
                if (isAgree == 0) {
                    Toast.makeText(this, "请同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                        SpUtil.getInstance().putString("loginTag", "3");
                        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                        loginDialogFragment.show(getSupportFragmentManager(), "view");
                    } else {
                        // While the section is shown, legal-person name, birth time and birthplace
                        // must be all filled or all empty. Any mix ends in a toast naming a missing
                        // field. Collapsing the section skips them without clearing what was typed.
                        if (isOpenOrClose == 1 && !TextUtils.isEmpty(mEtCompanyNameLegalPersonName.getText().toString())) {
                            if (!TextUtils.isEmpty(mTvCompanyNameLegalPersonTime.getText().toString())) {
                                if (!TextUtils.isEmpty(mTvCompanyNameLegalPersonPlace.getText().toString())) {
                                    Intent intent = new Intent(CompanyNameActivity.this, CompanyNamePreviewActivity.class);
                                    intent.putExtra("companyCity", mTvCompanyNameCity.getText().toString());
                                    intent.putExtra("companyIndustry", mTvCompanyNameIndustry.getText().toString());
                                    intent.putExtra("legalPersonName", mEtCompanyNameLegalPersonName.getText().toString());
                                    intent.putExtra("legalPersonSex", companyNameSex);
                                    intent.putExtra("legalPersonBirthDate", mTvCompanyNameLegalPersonTime.getText().toString());
                                    intent.putExtra("legalPersonDateType", companyNameCalendar);
                                    intent.putExtra("legalPersonBirthAddress", mTvCompanyNameLegalPersonPlace.getText().toString());
                                    intent.putExtra("legalPersonTrueSolarTime", companyNameTrueSolarTime);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "请填写法人出生地点", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "请填写法人出生时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached when the name is empty or the section is collapsed; this
                            // branch handles a birth time that is set while the section is shown.
                            if (isOpenOrClose == 1 && !TextUtils.isEmpty(mTvCompanyNameLegalPersonTime.getText().toString())) {
                                if (TextUtils.isEmpty(mEtCompanyNameLegalPersonName.getText().toString())) {
                                    Toast.makeText(this, "请填写法人姓名", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.isEmpty(mTvCompanyNameLegalPersonPlace.getText().toString())) {
                                    Toast.makeText(this, "请填写法人出生地点", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(CompanyNameActivity.this, CompanyNamePreviewActivity.class);
                                    intent.putExtra("companyCity", mTvCompanyNameCity.getText().toString());
                                    intent.putExtra("companyIndustry", mTvCompanyNameIndustry.getText().toString());
                                    intent.putExtra("legalPersonName", mEtCompanyNameLegalPersonName.getText().toString());
                                    intent.putExtra("legalPersonSex", companyNameSex);
                                    intent.putExtra("legalPersonBirthDate", mTvCompanyNameLegalPersonTime.getText().toString());
                                    intent.putExtra("legalPersonDateType", companyNameCalendar);
                                    intent.putExtra("legalPersonBirthAddress", mTvCompanyNameLegalPersonPlace.getText().toString());
                                    intent.putExtra("legalPersonTrueSolarTime", companyNameTrueSolarTime);
                                    startActivity(intent);
                                }
                            } else {
                                // Reached when neither name nor time led anywhere; with the
                                // section shown and only a birthplace set, the name is empty here.
                                if (isOpenOrClose == 1 && !TextUtils.isEmpty(mTvCompanyNameLegalPersonPlace.getText().toString())) {
                                    if (!TextUtils.isEmpty(mEtCompanyNameLegalPersonName.getText().toString())) {
                                        Intent intent = new Intent(CompanyNameActivity.this, CompanyNamePreviewActivity.class);
                                        intent.putExtra("companyCity", mTvCompanyNameCity.getText().toString());
                                        intent.putExtra("companyIndustry", mTvCompanyNameIndustry.getText().toString());
                                        intent.putExtra("legalPersonName", mEtCompanyNameLegalPersonName.getText().toString());
                                        intent.putExtra("legalPersonSex", companyNameSex);
                                        intent.putExtra("legalPersonBirthDate", mTvCompanyNameLegalPersonTime.getText().toString());
                                        intent.putExtra("legalPersonDateType", companyNameCalendar);
                                        intent.putExtra("legalPersonBirthAddress", mTvCompanyNameLegalPersonPlace.getText().toString());
                                        intent.putExtra("legalPersonTrueSolarTime", companyNameTrueSolarTime);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(this, "请填写法人姓名", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // All three legal-person fields are empty, or the section is
                                    // collapsed, so the preview gets only city and industry. Every
                                    // legal-person extra is an empty String here, unlike the int
                                    // sex, date type and solar-time extras of the filled branches.
                                    Intent intent = new Intent(CompanyNameActivity.this, CompanyNamePreviewActivity.class);
                                    intent.putExtra("companyCity", mTvCompanyNameCity.getText().toString());
                                    intent.putExtra("companyIndustry", mTvCompanyNameIndustry.getText().toString());
                                    intent.putExtra("legalPersonName", "");
                                    intent.putExtra("legalPersonSex", "");
                                    intent.putExtra("legalPersonBirthDate", "");
                                    intent.putExtra("legalPersonDateType", "");
                                    intent.putExtra("legalPersonBirthAddress", "");
                                    intent.putExtra("legalPersonTrueSolarTime", "");
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the selectCity extra into the city field and turns its text black, so toQi then
     * treats a city as chosen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String selectCity = intent.getExtras().getString("selectCity");
            mTvCompanyNameCity.setText(selectCity);
            mTvCompanyNameCity.setTextColor(Color.parseColor("#000000"));
        }
    };

    /**
     * Writes the selectIndustry extra into the industry field and turns it black, so toQi then
     * treats an industry as chosen.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String selectIndustry = intent.getExtras().getString("selectIndustry");
            mTvCompanyNameIndustry.setText(selectIndustry);
            mTvCompanyNameIndustry.setTextColor(Color.parseColor("#000000"));
        }
    };

    /**
     * Builds the three-level picker from the lists loaded in onCreate. On selection, the place
     * text joins the names of the chosen first, second and third entries with no separator. If the
     * third-level lookup throws, for example because the chosen second-level entry has no
     * third-level items, the catch writes only the first two names.
     */
    private void showHyPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    //返回的分别是三个级别的选中位置
                    mTvCompanyNameLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyNameLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e) {
                    mTvCompanyNameLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyNameLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getREGION_NAME());
                }
            }
        })
                .build();
        // The lists must have matching shapes: arrayLists.get(i) holds the second-level names
        // under jsonBeans.get(i), and arrayLists1.get(i).get(j) the third-level names under those.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    /**
     * Builds the birth date-time picker, opening at the current moment. Its columns show year,
     * month, day, hour and minute, with seconds hidden and unlabelled. The offsets move the hour
     * column right by 40 and the hidden seconds column left by 40.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this gives 23 February 1900; the time-of-day fields
        // keep the values getInstance took from the current moment.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        // By the same zero-based rule this is 28 March 2067, the latest date the picker allows.
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvCompanyNameLegalPersonTime.setText(getTime(date));
                mTvCompanyNameLegalPersonTime.setTextColor(Color.parseColor("#000000"));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Logs the epoch millis, then formats in the default time zone as year-month-day hour:minute;
     * for example 7 March 1990 at 14:05 becomes 1990-03-07 14:05.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Builds a new popup under the calendar field on every call. Its single item shows the label
     * for the calendar that is not in use: one label when companyNameCalendar is 1, the other when
     * it is 2. Tapping it flips the value between 1 and 2, copies the shown label into the field
     * and dismisses. The popup is focusable and outside-touchable with a background set, so a tap
     * outside also closes it without changing the value.
     */
    private void showPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (companyNameCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("农历");
        } else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (companyNameCalendar == 1) {
                    companyNameCalendar = 2;
                } else {
                    companyNameCalendar = 1;
                }
                mTvCompanyNameLegalPersonCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvCompanyNameLegalPersonCalendar);
    }

    /**
     * Handles the loginSuccess broadcast. A value of 1 resumes what opened the login dialog:
     * loginTag 3 reruns toQi, loginTag 0 opens the record screen, and any other tag does nothing.
     * The tag is not cleared here, so it stays until a path writes it again.
     */
    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String loginSuccess = intent.getExtras().getString("loginSuccess");
            if ("1".equals(loginSuccess)) {
                Log.e("MineActivity", "登录成功");
                if (SpUtil.getInstance().getString("loginTag").equals("3")) {
                    toQi();
                } else if (SpUtil.getInstance().getString("loginTag").equals("0")) {
                    startActivity(new Intent(CompanyNameActivity.this, CompanyNameRecordActivity.class));
                }
            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };

    /**
     * Dismisses a popup that may still be showing so its window does not outlive the activity,
     * then removes the three receivers registered in onCreate.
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
