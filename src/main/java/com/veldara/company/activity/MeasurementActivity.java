/*
 * Collects a name, sex, birth time, calendar type, birthplace and a true-solar-time flag, then
 * after a chain of checks and a login check passes them as string extras to
 * MeasurementPreviewActivity. Birth time comes from a time picker built in onCreate, while the
 * three-level birthplace picker exists only after a background thread parses citys_data.json and
 * handler1 builds it on the main thread. Sex, calendar, true solar time and agreement are int
 * flags toggled by clicks. Without a token a login dialog opens with loginTag saved in SpUtil, and
 * broadcastReceiver2 reads that tag after a login-success broadcast to resume either the
 * measurement or the record screen.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 玄学测算
 */

public class MeasurementActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvMeasurementIcon;
    private TextView mTvMeasurementMan;
    private TextView mTvMeasurementWoman;
    private EditText mEtMeasurementName;
    private TextView mTvMeasurementTime;
    private TextView mTvMeasurementCalendar;
    private TextView mTvMeasurementPlace;
    private TextView mTvMeasurementZtys;

    /**
     * Sent to the preview as a string, "1" or "2"; only the two sex buttons change it, and they
     * swap their top icons at the same time.
     */
    private int isMeasurementManOrWoman = 1;//1是男 2是女
    /**
     * Changed only from the calendar popup and sent as "1" or "2".
     */
    private int isMeasurementCalendar = 1;//1是公历 2是农历

    private TimePickerView pvCustomTime;
    private OptionsPickerView pvOptions;
    /**
     * Each calendar click builds a new popup and stores it here, so onDestroy can dismiss
     * whichever one was opened last.
     */
    private PopupWindow popupWindow;
    private CityLevelsListDate levelsListDate;    //省市区联动


    /**
     * Filled by the loader thread and read on the main thread by showHyPickerView and its
     * callback; the three lists line up by index, so arrayLists.get(i) holds the cities of
     * province i and arrayLists1.get(i).get(j) the districts of its city j.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;// 城市数组
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1; // 区县数组

    /**
     * 0 means off and 1 on; the ztys row flips it together with its left icon.
     */
    private int MeasurementTrueSolarTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed on entry even though the name field is an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_measurement);
        initView();
        initCustomTimePicker();

        //城市数据加载
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing runs off the main thread; pvOptions stays null until handler1 runs,
                    // and if any parse step throws, no message is sent and the place picker is
                    // never built.
                    levelsListDate = new CityLevelsListDate(MeasurementActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");//解析省份
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");// 解析地区
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");//区县
                    // Hands control back to the main thread, where handler1 builds the picker; the
                    // message number itself is never read.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // RECEIVER_NOT_EXPORTED limits broadcastReceiver2 to broadcasts from within the app;
        // onDestroy unregisters it.
        IntentFilter mFilter = new IntentFilter("app.broadcast.loginSuccess");
        ContextCompat.registerReceiver(this, broadcastReceiver2, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 1 means the agreement box is ticked, which is the starting state; toCe stops with a toast
     * while it is 0.
     */
    private int isAgree = 1;

    private void initView() {
        ImageView ivMeasurementBack = (ImageView) findViewById(R.id.iv_measurement_back);//返回
        mTvMeasurementMan = (TextView) findViewById(R.id.tv_measurement_man);//男
        mTvMeasurementWoman = (TextView) findViewById(R.id.tv_measurement_woman);//女
        mEtMeasurementName = (EditText) findViewById(R.id.et_measurement_name);//姓名
        mTvMeasurementTime = (TextView) findViewById(R.id.tv_measurement_time);//出生时间
        mTvMeasurementCalendar = (TextView) findViewById(R.id.tv_measurement_calendar);//农历
        mTvMeasurementPlace = (TextView) findViewById(R.id.tv_measurement_place);//出生地点
        mTvMeasurementZtys = (TextView) findViewById(R.id.tv_measurement_ztys);//真太阳时
        TextView tvMeasurementConfirm = (TextView) findViewById(R.id.tv_measurement_confirm);//确定测算
        mIvMeasurementIcon = (ImageView) findViewById(R.id.iv_measurement_icon);
        TextView tvMeasurementUseragree = (TextView) findViewById(R.id.tv_measurement_useragree);
        TextView tvMeasurementCompanyName = (TextView) findViewById(R.id.tv_measurement_company_name);
        TextView tvMeasurementCompanyMeasurement = (TextView) findViewById(R.id.tv_measurement_company_measurement);
        TextView tvMeasurementMasterName = (TextView) findViewById(R.id.tv_measurement_master_name);
        TextView tvMeasurementName = (TextView) findViewById(R.id.tv_measurement_name);
        TextView tvMeasurementRecord = (TextView) findViewById(R.id.tv_measurement_record);

        ivMeasurementBack.setOnClickListener(this);
        mTvMeasurementMan.setOnClickListener(this);
        mTvMeasurementWoman.setOnClickListener(this);
        mTvMeasurementTime.setOnClickListener(this);
        mTvMeasurementCalendar.setOnClickListener(this);
        mTvMeasurementPlace.setOnClickListener(this);
        mTvMeasurementZtys.setOnClickListener(this);
        tvMeasurementConfirm.setOnClickListener(this);
        mIvMeasurementIcon.setOnClickListener(this);
        tvMeasurementUseragree.setOnClickListener(this);
        tvMeasurementCompanyName.setOnClickListener(this);
        tvMeasurementCompanyMeasurement.setOnClickListener(this);
        tvMeasurementMasterName.setOnClickListener(this);
        tvMeasurementName.setOnClickListener(this);
        tvMeasurementRecord.setOnClickListener(this);

    }

    //简单校验是否为姓名
    public Boolean validateName(String name) {
        // Accepts either 1 to 20 characters from the common CJK range or 1 to 5 Latin letters,
        // dots or spaces, never a mix: "Li Na" has 5 characters and passes, "Zhang San" has 9 and
        // fails, and an empty string fails both branches.
        String regx = "^([\\u4e00-\\u9fa5]{1,20}|[a-zA-Z\\.\\s]{1,5})$";
        return name.matches(regx);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_measurement_back:
                finish();
                break;
            case R.id.tv_measurement_man:
                mTvMeasurementMan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_name_man_selected), null, null);
                mTvMeasurementWoman.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_name_woman_unselect), null, null);
                isMeasurementManOrWoman = 1;
                break;
            case R.id.tv_measurement_woman:
                mTvMeasurementMan.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_name_man_unselect), null, null);
                mTvMeasurementWoman.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_name_woman_selected), null, null);
                isMeasurementManOrWoman = 2;
                break;
            case R.id.tv_measurement_time:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_measurement_calendar:
                showCalendarPopupWindow();
                break;
            case R.id.tv_measurement_place:
                // Null until the city data has loaded and handler1 has run, so taps on the place
                // row before then do nothing.
                if (pvOptions != null) {
                    pvOptions.show(); //弹出城市选择器
                }
                break;
            case R.id.tv_measurement_ztys:
                if (MeasurementTrueSolarTime == 0) {
                    mTvMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_selected), null, null, null);
                    MeasurementTrueSolarTime = 1;
                } else {
                    mTvMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_unselect), null, null, null);
                    MeasurementTrueSolarTime = 0;
                }
                break;
            case R.id.tv_measurement_confirm:
                toCe();
                break;
            case R.id.iv_measurement_icon:
                // Toggles the agreement flag and its icon together; since it starts at 1, the
                // first tap unticks it.
                if (isAgree == 0) {
                    mIvMeasurementIcon.setImageResource(R.mipmap.icon_company_name_agree);
                    isAgree = 1;
                } else {
                    mIvMeasurementIcon.setImageResource(R.mipmap.icon_company_name_undisagree);
                    isAgree = 0;
                }
                break;
            case R.id.tv_measurement_useragree:
                Intent intent = new Intent(MeasurementActivity.this, WebviewActivity.class);
                intent.putExtra("webviewTitle", "用户协议");
                intent.putExtra("webviewUrl", "http://app.example/goodCompanyNameProtocal.html");
                startActivity(intent);
                break;
            case R.id.tv_measurement_company_name:
                startActivity(new Intent(MeasurementActivity.this, CompanyNameActivity.class));
                break;
            case R.id.tv_measurement_company_measurement:
                startActivity(new Intent(MeasurementActivity.this, CompanyMeasurementActivity.class));
                break;
            case R.id.tv_measurement_master_name:
                startActivity(new Intent(MeasurementActivity.this, MasterCompanyNameActivity.class));
                break;
            case R.id.tv_measurement_name:
                startActivity(new Intent(MeasurementActivity.this, NameActivity.class));
                break;
            case R.id.tv_measurement_record:
                // The record screen needs a login first; loginTag "0" tells broadcastReceiver2 to
                // open MeasurementRecordActivity once login succeeds.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    SpUtil.getInstance().putString("loginTag", "0");
                    LoginDialogFragment dialogFragmentLogin = new LoginDialogFragment();
                    dialogFragmentLogin.show(getSupportFragmentManager(), "view");
                } else {
                    startActivity(new Intent(MeasurementActivity.this, MeasurementRecordActivity.class));
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: empty name, name
     * rejected by validateName, birth time still at its placeholder, birthplace still at its
     * placeholder, agreement unticked, then no login token. The preview starts only when every
     * check passes; broadcastReceiver2 also calls this again after a login.
     */
    private void toCe(){
        // The empty test uses the raw text but validateName gets the trimmed text, so a name of
        // only spaces passes here and is rejected by the next check.
        if (TextUtils.isEmpty(mEtMeasurementName.getText().toString())) {
            Toast.makeText(MeasurementActivity.this, "请先填写姓名", Toast.LENGTH_SHORT).show();
        } else if (!validateName(mEtMeasurementName.getText().toString().trim())) {
            Toast.makeText(MeasurementActivity.this, "请填写正确的姓名", Toast.LENGTH_LONG).show();
        } else if (mTvMeasurementTime.getText().toString().equals("请选择出生时间")) {
            Toast.makeText(MeasurementActivity.this, "请选择出生时间", Toast.LENGTH_SHORT).show();
        } else if (mTvMeasurementPlace.getText().toString().equals("请选择出生地")) {
            Toast.makeText(MeasurementActivity.this, "请选择出生地点", Toast.LENGTH_SHORT).show();
        } else if (isAgree == 0) {
            Toast.makeText(MeasurementActivity.this, "请勾选用户协议", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            // Tag "5" makes broadcastReceiver2 call toCe again after login, so the form is
            // submitted without a second tap on confirm.
            SpUtil.getInstance().putString("loginTag", "5");
            LoginDialogFragment dialogFragmentLogin = new LoginDialogFragment();
            dialogFragmentLogin.show(getSupportFragmentManager(), "view");
        } else {
            Intent intentMeasurement = new Intent(MeasurementActivity.this, MeasurementPreviewActivity.class);
            // The untrimmed name is sent, and the int flags go out as strings through +""; for
            // example a woman with the lunar calendar and true solar time on gives "2", "2" and
            // "1". The preview must read these exact keys.
            intentMeasurement.putExtra("MeasurementSurname", mEtMeasurementName.getText().toString());
            intentMeasurement.putExtra("MeasurementMaonOrWoman", isMeasurementManOrWoman+"");
            intentMeasurement.putExtra("MeasurementTime", mTvMeasurementTime.getText().toString());
            intentMeasurement.putExtra("MeasurementCalendar", isMeasurementCalendar+"");
            intentMeasurement.putExtra("MeasurementPlace", mTvMeasurementPlace.getText().toString());
            intentMeasurement.putExtra("MeasurementTrueSolarTime", MeasurementTrueSolarTime+"");
            startActivity(intentMeasurement);
        }
    }

    /*
     * 选择出生时间
     */
    private void initCustomTimePicker() {
        // The picker opens at the current moment.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so this range runs from 23 February 1900 to 28 March 2067;
        // set changes only the date fields, so both bounds keep the current time of day.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);

        // 时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // On selection the row shows the formatted date and turns black, replacing the
            // placeholder that toCe looks for. The picker shows year through minute, with seconds
            // turned off by the last false in setType, matching the empty last label.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvMeasurementTime.setText(getTime(date));
                mTvMeasurementTime.setTextColor(Color.parseColor("#000000"));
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

    private String getTime(Date date) {
        // Logs the raw milliseconds, then formats in the default locale and time zone as
        // year-month-day hour:minute, for example 1990-05-12 08:30.
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 选择公历农历
     */
    private void showCalendarPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        // The final true makes the popup focusable so it takes touches ahead of the screen behind
        // it.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        final TextView tv_popupwindow_gregorian_calendar = (TextView) view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        // The popup offers the calendar not chosen now: with 1, the Gregorian calendar, it offers
        // 农历, and with 2 it offers 公历.
        if (isMeasurementCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("农历");
        } else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap flips the flag and copies the offered label into the calendar row; from 1
                // the flag becomes 2 and the row reads 农历, and the popup built on the next click
                // then offers 公历.
                if (isMeasurementCalendar == 1) {
                    isMeasurementCalendar = 2;
                } else {
                    isMeasurementCalendar = 1;
                }
                mTvMeasurementCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even an empty one, is set alongside outside-touchable so that a
        // tap outside dismisses the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvMeasurementCalendar);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so messages from the loader thread are handled there, where building the picker and
     * touching views is allowed.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 选项选择器
            try {
                // Exceptions while building the picker are only printed, never shown to the user.
                showHyPickerView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void showHyPickerView() {// 初始化城市选择器
        // The listener receives the chosen province, city and district indexes and writes their
        // names joined with no separator.
        pvOptions = new OptionsPickerBuilder(MeasurementActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // The row turns black on selection, so its text no longer equals the
                    // placeholder that toCe checks.
                    mTvMeasurementPlace.setTextColor(Color.parseColor("#000000"));
                    mTvMeasurementPlace.setText(jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME() + jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME());//显示省市区
                } catch (Exception e) {
                    // When the chosen city has no district at options3, the lookup throws and the
                    // row falls back to province plus city only.
                    mTvMeasurementPlace.setTextColor(Color.parseColor("#000000"));
                    mTvMeasurementPlace.setText(jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME());
                }
            }
        }).build();
        // The three lists must keep the index alignment they had when loaded; from here on, taps
        // on the place row open the picker.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra arrives as a string, and only "1" counts as success.
            String loginSuccess = intent.getExtras().getString("loginSuccess");
            if ("1".equals(loginSuccess)) {
                Log.e("MineActivity", "登录成功");
                // loginTag decides what to resume: "5" reruns toCe with the current form, "0"
                // opens the record screen, and any other value does nothing here.
                if(SpUtil.getInstance().getString("loginTag").equals("5")){
                    toCe();
                }else if(SpUtil.getInstance().getString("loginTag").equals("0")) {
                    startActivity(new Intent(MeasurementActivity.this, MeasurementRecordActivity.class));
                }
            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, and the last calendar popup is
        // dismissed so it does not outlive the activity's window.
        unregisterReceiver(broadcastReceiver2);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
