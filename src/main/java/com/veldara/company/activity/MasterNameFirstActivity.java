/*
 * Collects the inputs for the first step of a naming order (surname, sex, birthplace, birth time,
 * calendar type, up to six character tags, phone number and SMS code) and, once the server accepts
 * the SMS code, opens MasterNameSecondActivity with them. onCreate reads the package extras, wires
 * the views, loads the city data on a background thread and posts to handler1, which builds the
 * three-level place picker on the UI thread. The tag list is fetched over OkHttp at start-up and
 * stored in mCharacterLabelBean, then handed to a new CharacterLabelAdapter each time the tag
 * dialog opens. Every network callback runs on an OkHttp thread and switches to the UI thread with
 * runOnUiThread before touching views or starting activities.
 */
package com.veldara.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.veldara.company.R;
import com.veldara.company.adapter.CharacterLabelAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CharacterLabelBean;
import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.bean.SendSmsBean;
import com.veldara.company.listener.OnItemClickLitener;
import com.veldara.company.util.CityLevelsListDate;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;
import com.veldara.company.view.MyDialog;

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
 * Acts as its own click listener: every clickable view registered in initView is dispatched
 * through the switch in onClick.
 */
public class MasterNameFirstActivity extends BaseActivity implements View.OnClickListener {

    //大师取名页面第一页面，用户需要填写的信息的控件
    private ImageView mIvFamousMasterFirstBack;
    private EditText mEtFamousMasterFirstSurname;
    private TextView mTvFamousMasterFirstMan;
    private TextView mTvFamousMasterFirstWoman;
    private TextView mTvFamousMasterFirstPlaceOfBirth;
    private TextView mTvFamousMasterFirstTime;
    private TextView mTvFamousMasterFirstGregorianCalendar;
    private TextView mTvFamousMasterFirstCharacterLabel;
    private EditText mEtFamousMasterFirstPhone;
    private TextView mTvFamousMasterFirstGetVerificationCode;
    private EditText mEtFamousMasterFirstCode;
    private TextView mTvFamousMasterFirstConfirm;
    /**
     * Package values taken from the launching intent in onCreate; they are never read here, only
     * forwarded unchanged to the next screen after SMS verification.
     */
    private String mMasterPackagesId;
    private String mMasterPackagesName;
    private String mMasterPackagesPrice;
    private String mMasterPackagesNamesNum;

    //地点选择

    //本地Json数据
    private ArrayList<CityJsonBean> jsonBeans;

    /**
     * Parses the city asset; the three lists it returns must keep matching indexes, because the
     * picker walks them in parallel.
     */
    private CityLevelsListDate levelsListDate;
    //市
    private ArrayList<ArrayList<String>> arrayLists;

    //区县
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;

    /**
     * Stays null until handler1 has run showHyPickerView, so taps on the birthplace field are
     * ignored until the city data is ready.
     */
    private OptionsPickerView pvOptions;

    //加载数据
    private Handler handler1 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that built the activity, the UI thread, after the loader thread
            // sends message 1; the message content is not read, and any exception while building
            // the picker leaves pvOptions null.
            try {
                //初始化地点选择器
                showHyPickerView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //时间选择器
    private TimePickerView pvCustomTime;

    /**
     * Replaced with a new PopupWindow on each calendar tap; only the latest one is kept, for
     * onDestroy to dismiss.
     */
    private PopupWindow popupWindow;

    //默认男性
    private int isFamousMasterManOrWoman = 1;
    //默认是阳历
    private int isFamousMasterGregorianCalendar = 1;


    //性格标签
    private MyDialog mDialogCharacterLabel = null;

    private RecyclerView mCharacterLabelRecyclerview;
    private CharacterLabelAdapter mCharacterLabelAdapter;
    /**
     * Written asynchronously by getCharacterLabel; it stays null if the request fails or the
     * server code is not "200", and is passed as it is to the adapter.
     */
    private CharacterLabelBean mCharacterLabelBean;

    /**
     * Number of tags currently selected; kept in step with mSelectCharacterLabel by the item click
     * handler, which holds it between 0 and 6.
     */
    private int count = 0;
    /**
     * Selected tag texts in the order they were tapped; joined with commas into the tag field on
     * confirm.
     */
    private List<String> mSelectCharacterLabel = null;
    /**
     * Most recently started countdown thread; kept so onDestroy can interrupt it.
     */
    private Thread mTimerThread = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_master_name_first);

        Intent intent = getIntent();

        // getStringExtra returns null for an absent key, and such nulls are forwarded as they are.
        mMasterPackagesName = intent.getStringExtra("masterPackagesName");
        mMasterPackagesPrice = intent.getStringExtra("masterPackagesPrice");
        mMasterPackagesNamesNum = intent.getStringExtra("masterPackagesNamesNum");
        mMasterPackagesId = intent.getStringExtra("masterPackagesId");

        // Views must be bound before the pickers and dialog callbacks below write into them.
        initView();

        //从Assets中读取城市数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // All three parses read the same asset, producing the province, city and
                    // district levels in matching index order; this work runs off the UI thread.
                    levelsListDate = new CityLevelsListDate(MasterNameFirstActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    //发送数据
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    // On failure no message is sent, so pvOptions is never built and the
                    // birthplace field stays inert.
                    e.printStackTrace();
                }
            }
        }).start();

        // Built synchronously, unlike the place picker, so the time field works as soon as the
        // screen shows.
        initCustomTimePicker();

        // Started early so the tag data has usually arrived before the user opens the tag dialog.
        getCharacterLabel();

        // Created here but only read inside dialog callbacks, which run later on the UI thread.
        mSelectCharacterLabel = new ArrayList<>();


    }

    //获取性格标签
    private void getCharacterLabel() {
        RequestBody body;
        // The tag request is a POST with an empty JSON body; only the Authorization header carries
        // data.
        String RequestJsonParams = "";
        body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), RequestJsonParams);
        // The token is read from SpUtil under the key "token" at call time, so a token saved later
        // in the session is picked up on the next call.
        Request request = new Request.Builder().url("https://api.example/getCharacterTagsList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build(); //添加token
        // A new client is built for every request, each with 10-second connect, read and write
        // timeouts.
        OkHttpClient build = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = build.newCall(request);
        // enqueue returns at once; both callbacks below run on an OkHttp worker thread, not the UI
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // An OkHttp response body can be consumed only once, so the text is kept in a
                // final local for logging, code parsing and the Gson parse.
                final String responseString = response.body().string();
                Log.e("onResponse,{}", "获取所有标签的接口：" + responseString);

                // Stays null if the body is not JSON or has no "code" key, and then the "200" test
                // below fails quietly.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Comparing from the literal side accepts a null code; a numeric 200 in the JSON
                // also matches, because it was turned into a string by toString.
                if ("200".equals(code)) {
                    // The bean is parsed and stored on the UI thread, the same thread that later
                    // reads it in showCharacterLabelDialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            mCharacterLabelBean = gson.fromJson(responseString, CharacterLabelBean.class);
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the form views from the layout; the view ids here are the ones the switch in onClick
     * tests.
     */
    private void initView() {
        mIvFamousMasterFirstBack = findViewById(R.id.iv_master_name_first_back);
        mEtFamousMasterFirstSurname = findViewById(R.id.et_master_name_first_surname);
        mTvFamousMasterFirstMan = findViewById(R.id.tv_master_name_first_man);
        mTvFamousMasterFirstWoman = findViewById(R.id.tv_master_name_first_woman);
        mTvFamousMasterFirstPlaceOfBirth = findViewById(R.id.tv_master_name_first_place);
        mTvFamousMasterFirstTime = findViewById(R.id.tv_master_name_first_time);
        mTvFamousMasterFirstGregorianCalendar = findViewById(R.id.tv_master_name_first_calendar);
        mTvFamousMasterFirstCharacterLabel = findViewById(R.id.tv_master_name_first_character);
        mEtFamousMasterFirstPhone = findViewById(R.id.et_master_name_first_phone);
        mTvFamousMasterFirstConfirm = findViewById(R.id.tv_master_name_first_confirm);
        mEtFamousMasterFirstCode = findViewById(R.id.et_master_name_first_code);
        mTvFamousMasterFirstGetVerificationCode = findViewById(R.id.tv_master_name_first_verification_code);


        // Only these nine views get a listener; the surname, phone and code fields are read
        // directly when needed.
        mIvFamousMasterFirstBack.setOnClickListener(this);
        mTvFamousMasterFirstMan.setOnClickListener(this);
        mTvFamousMasterFirstWoman.setOnClickListener(this);
        mTvFamousMasterFirstPlaceOfBirth.setOnClickListener(this);
        mTvFamousMasterFirstTime.setOnClickListener(this);
        mTvFamousMasterFirstGregorianCalendar.setOnClickListener(this);
        mTvFamousMasterFirstCharacterLabel.setOnClickListener(this);
        mTvFamousMasterFirstConfirm.setOnClickListener(this);
        mTvFamousMasterFirstGetVerificationCode.setOnClickListener(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Each case handles one control; the final two cases validate input before making network
        // calls.
        switch (v.getId()) {
            case R.id.iv_master_name_first_back:
                finish();
                break;
            case R.id.tv_master_name_first_man:
                // The two backgrounds are swapped to mark the chosen sex; 1 means man and 2 woman,
                // and the number is later sent as the string "1" or "2".
                mTvFamousMasterFirstMan.setBackgroundResource(R.drawable.main_man_bg);
                mTvFamousMasterFirstWoman.setBackgroundResource(R.drawable.main_woman_bg);
                isFamousMasterManOrWoman = 1;
                break;
            case R.id.tv_master_name_first_woman:
                mTvFamousMasterFirstMan.setBackgroundResource(R.drawable.main_woman_bg);
                mTvFamousMasterFirstWoman.setBackgroundResource(R.drawable.main_man_bg);
                isFamousMasterManOrWoman = 2;
                break;
            case R.id.tv_master_name_first_place:
                // Null checks are needed because both pickers may not exist yet; the place picker
                // waits for the city data.
                if (pvOptions != null) {
                    //弹出数据选择
                    pvOptions.show();
                }
                break;
            case R.id.tv_master_name_first_time:
                if (pvCustomTime != null) {
                    //时间选择
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_master_name_first_calendar:
                showGregorianCalendarPopupWindow();
                break;
            case R.id.tv_master_name_first_character:
                //根据字符串判断是否为默认选择，否就还原
                if (mTvFamousMasterFirstCharacterLabel.getText().toString().equals("请选择性格标签")) {
                    showCharacterLabelDialog(1);
                } else {
                    showCharacterLabelDialog(2);
                }
                break;
            case R.id.tv_master_name_first_verification_code:
                // Emptiness is tested on the trimmed text, but length on the raw text, so an entry
                // of 10 characters is rejected while 11 or more passes.
                if (TextUtils.isEmpty(mEtFamousMasterFirstPhone.getText().toString().trim())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mEtFamousMasterFirstPhone.getText().toString().length() < 11) {
                    Toast.makeText(this, "请输入完整的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //获取验证码请求
                getSendSms();
                //开启计时器
                startTimer(mTvFamousMasterFirstGetVerificationCode);

                break;
            // Checks run in this order and the first failure shows its toast; birthplace, time and
            // tags are tested against their placeholder text because pickers, not typing, fill
            // those fields.
            case R.id.tv_master_name_first_confirm:
                if (TextUtils.isEmpty(mEtFamousMasterFirstSurname.getText().toString())) {
                    Toast.makeText(this, "请先填写姓氏", Toast.LENGTH_SHORT).show();
                } else if (mTvFamousMasterFirstPlaceOfBirth.getText().toString().equals("请选择出生地")) {
                    Toast.makeText(this, "请先选择出生地", Toast.LENGTH_SHORT).show();
                } else if (mTvFamousMasterFirstTime.getText().toString().equals("请选择出生时间")) {
                    Toast.makeText(this, "请选择出生时间", Toast.LENGTH_SHORT).show();
                } else if (mTvFamousMasterFirstCharacterLabel.getText().toString().equals("请选择性格标签")) {
                    Toast.makeText(this, "请选择性格标签", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEtFamousMasterFirstPhone.getText().toString())) {
                    Toast.makeText(this, "请先填写手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEtFamousMasterFirstCode.getText().toString())) {
                    Toast.makeText(this, "请先填写验证码", Toast.LENGTH_SHORT).show();
                } else {
                    //验证短信
                    verifySmsCode();

                }
                break;
        }

    }

    //验证短信
    private void verifySmsCode() {
        // Gson turns this map into a JSON object with "phone" and "smsCode" keys, both trimmed.
        Map<String, String> paramsMap = new HashMap<>(2);
        //用户输入的信息
        paramsMap.put("phone", mEtFamousMasterFirstPhone.getText().toString().trim());
        paramsMap.put("smsCode", mEtFamousMasterFirstCode.getText().toString().trim());


        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // Unlike the tag request, this call sends no Authorization header.
        Request request = new Request.Builder().url("https://api.example/common/verifySmsCode")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body)
                .build();
        OkHttpClient build = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = build.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body text is read once here and parsed afterwards.
                String responseText = response.body().string();
                Log.e("onResponse,{}", "验证短信的接口：" + responseText);
                // Both start as null; if "message" is missing, JSONException is thrown after code
                // is already set, so a "200" reply without a message still goes ahead.
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code "200" moves on; every other code, or no code at all, shows the server
                // message instead.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every value is read from the views at the moment of success, so
                            // edits made while the request was pending are the ones sent.
                            Intent intent = new Intent(MasterNameFirstActivity.this, MasterNameSecondActivity.class);
                            intent.putExtra("masterSurname", mEtFamousMasterFirstSurname.getText().toString());
                            // Sex and calendar type are sent as the strings "1" or "2", made by
                            // concatenating the ints with an empty string.
                            intent.putExtra("masterManOrWoman", isFamousMasterManOrWoman + "");
                            intent.putExtra("masterPlaceOfBirth", mTvFamousMasterFirstPlaceOfBirth.getText().toString());
                            intent.putExtra("masterTime", mTvFamousMasterFirstTime.getText().toString());
                            intent.putExtra("masterCalendar", isFamousMasterGregorianCalendar + "");
                            intent.putExtra("masterCharacterLabel", mTvFamousMasterFirstCharacterLabel.getText().toString());
                            intent.putExtra("masterPhone", mEtFamousMasterFirstPhone.getText().toString());
                            intent.putExtra("masterPackagesId", mMasterPackagesId);
                            intent.putExtra("masterPackagesName", mMasterPackagesName);
                            intent.putExtra("masterPackagesPrice", mMasterPackagesPrice);
                            intent.putExtra("masterPackagesNamesNum", mMasterPackagesNamesNum);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Copied into a final local because the anonymous Runnable can only capture
                    // effectively final variables.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterNameFirstActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    //获取短信验证码
    private void getSendSms() {
        // Sends only the trimmed phone number as {"phone": ...}; the length check in onClick has
        // already passed.
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("phone", mEtFamousMasterFirstPhone.getText().toString().trim());

        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/common/getSmsCode")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body)
                .build();
        OkHttpClient build = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = build.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.e("onResponse,{}", "张大师--短信的接口：" + responseText);
                Gson gson = new Gson();
                // parsed stays null when Gson throws on malformed JSON, which the null check below
                // handles.
                SendSmsBean parsed = null;
                try {
                    parsed = gson.fromJson(responseText, SendSmsBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Final copy so the Runnables below can capture it.
                final SendSmsBean sendSmsBean = parsed;
                if (sendSmsBean == null) {
                    Log.e("FamousMasterFirstActivi", "请求失败");
                    return;
                }
                // Success is only logged; code 311 shows the server message as a long toast and
                // any other code as a short one.
                if (sendSmsBean.getCode() == 200) {
                    Log.e("FamousMasterFirstActivi", "请求成功");
                } else if (sendSmsBean.getCode() == 311) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterNameFirstActivity.this, sendSmsBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterNameFirstActivity.this, sendSmsBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    //开启计时器，60秒后可重新获取验证码
    private void startTimer(final TextView smsCodeTv) {

        // The button is disabled at once and shows "60s" until the thread's first tick one second
        // later.
        smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
        smsCodeTv.setText("60s");
        smsCodeTv.setEnabled(false);

        mTimerThread = new Thread() {
            @Override
            public void run() {
                // Counts from 59 down to 0 with a one-second sleep before each step, so the first
                // update shows 59 and the 60th second restores the original text.
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt, sent from onDestroy, ends the loop at once without
                        // re-enabling the view.
                        return;
                    }
                    // Copy of the loop index, because the Runnable needs an effectively final
                    // value.
                    final int second = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the final tick, where second is 0, re-enables the button;
                            // earlier ticks just update the countdown text.
                            if (second <= 0) {
                                smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
                                smsCodeTv.setText("获取验证码");
                                smsCodeTv.setEnabled(true);

                            } else {
                                smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
                                smsCodeTv.setText(second + "s后可重发");
                            }
                        }
                    });
                }
            }
        };
        mTimerThread.start();
    }

    //点击性格标签弹框
    private void showCharacterLabelDialog(int labelType) {

        // A fresh layout is inflated every time and installed at setContentView below, so the
        // views found here always belong to the visible content, even though the dialog object is
        // reused.
        View dialogCharacterLabel = View.inflate(this, R.layout.dialog_character_label, null);

        if (mDialogCharacterLabel == null) {
            mDialogCharacterLabel = new MyDialog(this, 0, 0, dialogCharacterLabel, R.style.dialog);
        }

        final TextView tv_character_label_number = dialogCharacterLabel.findViewById(R.id.tv_character_label_number);
        TextView tv_character_label_confirm = dialogCharacterLabel.findViewById(R.id.tv_character_label_confirm);
        mCharacterLabelRecyclerview = dialogCharacterLabel.findViewById(R.id.character_label_recyclerview);

        // count lasts across openings, so reopening after picking three tags shows 3 of 6.
        tv_character_label_number.setText("(已选择" + count + "/6个)");
        // Tags are laid out four per row in a vertical grid.
        mCharacterLabelRecyclerview.setLayoutManager(new GridLayoutManager(MasterNameFirstActivity.this, 4, GridLayoutManager.VERTICAL, false));

        // A new adapter is built on each opening from the bean, which may still be null, the label
        // type and the shared selection list.
        mCharacterLabelAdapter = new CharacterLabelAdapter(MasterNameFirstActivity.this, mCharacterLabelBean, labelType, mSelectCharacterLabel);


        mCharacterLabelRecyclerview.setAdapter(mCharacterLabelAdapter);

        //每个条目的点击事件
        mCharacterLabelAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position,CharacterLabelBean getDate) {
                // isSelected is a static map on the adapter class keyed by position, so selection
                // state outlives each adapter and survives reopening the dialog.
                if (!CharacterLabelAdapter.isSelected.get(position)) {


                    // The check runs before anything changes, so a seventh tap only shows a toast
                    // and leaves count at 6.
                    if (count >=6) {

                        Toast.makeText(MasterNameFirstActivity.this, "最多只能选择6个标签", Toast.LENGTH_SHORT).show();

                    } else {

                        CharacterLabelAdapter.isSelected.put(position, true);
                        MasterNameFirstActivity.this.mCharacterLabelAdapter.notifyItemChanged(position);
                        count++;

                        // The tag text at the tapped position is stored; deselecting removes the
                        // first equal text, which is the same entry because each position adds its
                        // text only once.
                        mSelectCharacterLabel.add(getDate.getData().get(position).toString());
                    }
                } else {

                    CharacterLabelAdapter.isSelected.put(position, false);
                    MasterNameFirstActivity.this.mCharacterLabelAdapter.notifyItemChanged(position);
                    count--;

                    mSelectCharacterLabel.remove(getDate.getData().get(position).toString());
                }

                // The counter label is refreshed after every tap, whether or not anything changed.
                tv_character_label_number.setText("(已选择" + count + "/6个)");

            }
        });

        tv_character_label_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming needs at least one tag; on success the field shows the tags joined
                // with commas, such as two tags A and B becoming "A,B".
                if (count==0){
                    Toast.makeText(MasterNameFirstActivity.this, "请先选择性格标签", Toast.LENGTH_SHORT).show();
                }else {
                    mDialogCharacterLabel.dismiss();
                    mTvFamousMasterFirstCharacterLabel.setText(TextUtils.join(",", mSelectCharacterLabel));
                }
            }
        });


        // The content view is reset on each opening because a new layout was inflated above.
        mDialogCharacterLabel.setContentView(dialogCharacterLabel);//设置内容布局
        mDialogCharacterLabel.setCanceledOnTouchOutside(true);
        final Window dialogWindow = mDialogCharacterLabel.getWindow();
        // The window is anchored to the bottom and its width set to the full screen width in
        // pixels; multiplying by 1.0 and casting back gives exactly widthPixels.
        dialogWindow.setGravity(Gravity.BOTTOM);//设置下边对其
        DisplayMetrics d = this.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.widthPixels * 1.0); // 宽度为屏幕宽度
        dialogWindow.setAttributes(p);
        mDialogCharacterLabel.show();

    }


    //弹出公历还是农历的框
    private void showGregorianCalendarPopupWindow() {
        // A new popup is built on every tap, and its one option always offers the calendar not
        // currently chosen.
        View view = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_gregorian_calendar, null, false);

        // Passing true makes the popup focusable, so it takes touches and key events while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final TextView tv_popupwindow_gregorian_calendar = view.findViewById(R.id.tv_popupwindow_gregorian_calendar);

        // When the current value is 1 the option reads 农历; otherwise it reads 公历.
        if (isFamousMasterGregorianCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("农历");
        } else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }


        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 1 and 2 and copies the option's text into the field, so the field
                // text and the stored number stay in agreement.
                if (isFamousMasterGregorianCalendar == 1) {
                    isFamousMasterGregorianCalendar = 2;
                } else {
                    isFamousMasterGregorianCalendar = 1;
                }
                mTvFamousMasterFirstGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });


        popupWindow.setTouchable(true);// 设置此参数获得焦点，否则无法点击
        popupWindow.setOutsideTouchable(true); // 设置此参数获得焦点，否则无法点击
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown just below the calendar field it belongs to.
        popupWindow.showAsDropDown(mTvFamousMasterFirstGregorianCalendar);

    }


    //时间选择器相关
    private void initCustomTimePicker() {
        // The picker opens on the current time and is bounded by the two dates below; Calendar
        // month arguments are zero-based, so the value 1 means the second month.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);

        //时间选择器
        pvCustomTime = new TimePickerBuilder(MasterNameFirstActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Runs when the user confirms; the chosen date is written into the time field as
                // text from getTime.
                mTvFamousMasterFirstTime.setText(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)  //设置各列文字X轴偏移
                .isCenterLabel(false) //单位标签不只显示在选中项
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Formats as a four-digit year, two-digit month and day, then 24-hour hour and minute; the
     * result is what the confirm check compares with the placeholder and what is sent to the next
     * screen.
     */
    private String getTime(Date date) {
        Log.e("getTime()", "choice date millis: " + date.getTime());
        // A new formatter is made on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    //地点选择
    private void showHyPickerView() {// 创建地点选择器
        // Builds the picker from the three parsed lists; the listener gets one index per level and
        // looks the names up again in jsonBeans.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Province, city and district names are joined with no separator between them.
                    mTvFamousMasterFirstPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME() + jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e) {
                    //  没有区县时只显示省市
                    mTvFamousMasterFirstPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME());
                }
            }
        }).build();
        //  省、市、区县三级联动
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);

    }

    //销毁时关闭弹窗
    @Override
    protected void onDestroy() {
        // Dismissing the popup and dialog stops their windows from outliving the activity, and
        // interrupting the timer makes its sleep throw so the loop returns and posts no more
        // updates.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (mDialogCharacterLabel != null) {
            mDialogCharacterLabel.dismiss();
        }
        if (null != mTimerThread) {
            mTimerThread.interrupt();
        }
    }
}
