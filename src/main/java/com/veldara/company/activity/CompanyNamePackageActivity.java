/*
 * Collects the inputs for a company-naming order and hands them, with the chosen package, to
 * MasterCompanyCheckActivity as intent extras. The inputs are city, industry, company type, phone,
 * email, an optional legal person with sex, birth time, calendar type, birthplace and true solar
 * time flag, and a free-text field. On creation it builds the views and the birth-time picker, and
 * parses region data on a worker thread; handler1 then builds the birthplace picker on the main
 * thread. It also registers three receivers and sends two POST requests to the same package
 * endpoint. setText writes the package fields and toQi reads them, so toQi sends whatever package
 * was applied last. City and industry arrive by broadcast, and a login-success broadcast runs toQi
 * again.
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
import android.support.annotation.NonNull;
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
import com.veldara.company.adapter.CompanyPackageAdapter;
import com.veldara.company.adapter.PackageListAdapter3;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.bean.MasterCompanyPackage;
import com.veldara.company.bean.MasterPackage;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.util.CityLevelsListDate;
import com.veldara.company.util.MoveImageView;
import com.veldara.company.util.SSLSocketClient;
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
 * Implements OnClickListener so one onClick switch handles most tappable views; tvTaoCan is later
 * rebound to its own listener by the package request.
 */
public class CompanyNamePackageActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_company_measurement_confirm;
    private ScrollView scroll;
    private TextView mTvCompanyMeasurementCity;
    private TextView mTvCompanyMeasurementIndustry;
    private EditText mEtCompanyMeasurementLegalPersonName;
    private TextView mTvCompanyMeasurementMan, mTvCompanyMeasurementWoman;
    private TextView mTvCompanyMeasurementLegalPersonTime;
    private TextView mTvCompanyMeasurementLegalPersonCalendar;
    private TextView mTvCompanyMeasurementLegalPersonPlace;
    private TextView mTvCompanyMeasurementZtys;
    private EditText mEtCompanyMeasurementName;
    private TextView mTvCompanyMeasurementCompanyType;
    /**
     * Screen width in pixels, read once in initView and used to size the ViewPager page overlap.
     */
    private int mScreenWidth;
    /**
     * Sent as selectCompanyType. It starts at 1 and the type popup flips it between 1 and 2: after
     * a pick, 2 goes with the partnership label and 1 with the limited company label.
     */
    private int companyMeasurementType = 1;
    /**
     * Legal person's sex as sent: 2 after the man button, which is the default, and 1 after the
     * woman button.
     */
    private int companyMeasurementSex = 2;
    private EditText et_company_phone,et_company_email;
    private ImageView iv_user_agreement_back;
    /**
     * The three region levels feed the birthplace picker. They are filled by the worker thread in
     * onCreate and stay null until parsing finishes.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    private int isShowDialog = 0;
    private CityLevelsListDate levelsListDate;
    /**
     * Created as a field, so it binds to the main thread's Looper. The parser thread's empty
     * message makes showHyPickerView run on the main thread; an exception there is only printed
     * and leaves pvOptions null.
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
    /**
     * Birthplace picker; null until handler1 has run, which is why onClick checks it before
     * show().
     */
    private OptionsPickerView pvOptions;
    /**
     * Birth-time picker, built synchronously in onCreate by initCustomTimePicker.
     */
    private TimePickerView pvCustomTime;
    private ViewPager vpMain;
    /**
     * The four step images shown in vpMain; VpAdapter uses these same View objects as its page
     * keys.
     */
    private List<View> viewlist = new ArrayList<>();
    private MoveImageView ivFree;
    private LinearLayout ll21,llVisiableTop,llVisiable;
    private VpAdapter adapter;
    /**
     * Calendar type sent as selectLegalPersonDateType. It starts at 1 and the calendar popup flips
     * it between 1 and 2.
     */
    private int companyMeasurementCalendar = 1;
    /**
     * True solar time flag, 0 or 1, toggled by the ztys row and sent as selectLegalPersonZtys.
     */
    private int companyMeasurementTrueSolarTime = 0;
    private ImageView ivPlay;
    private JZVideoPlayerStandard vv1;
    private TextView tvTaoCan;
    /**
     * Written by setText: consumeAmt keeps the server amount unchanged, while amt and oriPrice
     * hold it divided by 100 as text.
     */
    private double consumeAmt;
    /**
     * id starts empty, so if no package was applied the order carries an empty id; the other
     * strings stay null.
     */
    private String amt, oriPrice, id = "", packageNum, packageName;
    private RelativeLayout rlPackage;
    /**
     * Shared by showPopupWindow and showPopupWindowList, so it holds the most recently opened
     * popup; setText and onDestroy dismiss that one.
     */
    private PopupWindow popupWindow;
    private RecyclerView rvPackage2;
    /**
     * Read from the launching intent with default 0, and applied only once the package list
     * arrives and the index exists.
     */
    private int selectedId; //选中套餐在列表中的位置
    /**
     * Packages from getPackageList. Entries are appended, and setText reads from this list by
     * index.
     */
    private List<MasterPackage.DataBean> list = new ArrayList<>();
    private CompanyPackageAdapter adapterCompany;
    private MasterCompanyPackage companyPackage;
    /**
     * Packages from getData, shown in rvPackage2. The first entry supplies the urgent settings
     * saved to SpUtil.
     */
    private List<MasterCompanyPackage.DataDTO> packagelist = new ArrayList<>();
    private String greatMasterId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companypackage);
        // initView must run first, because the pickers and request callbacks write into the views
        // it looks up.
        initView();

        //初始化自定义时间选择器
        initCustomTimePicker();

        //解析城市三级联动的数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same asset is parsed once per picker level. The message is sent only after
                // all three succeed, so a parse error leaves the birthplace picker unbuilt.
                try {
                    levelsListDate = new CityLevelsListDate(CompanyNamePackageActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        IntentFilter intentFilter = new IntentFilter("app.broadcast.companySelectedCity");
        // Registered as non-exported, so other apps cannot deliver these actions. All three
        // receivers are unregistered in onDestroy.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter intentFilter1 = new IntentFilter("app.broadcast.companyIndustry");
        ContextCompat.registerReceiver(this, broadcastReceiver1, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter intentFilter2 = new IntentFilter("app.broadcast.loginSuccess");
        ContextCompat.registerReceiver(this, broadcastReceiver2, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Read before the requests start, so the list callback can apply it.
        selectedId = getIntent().getIntExtra("selectedId", 0);
        //获取套餐列表
        getPackageList();
        //获取公司测名的套餐金额
        getData();
    }

    /**
     * When the login dialog succeeds, this receives "1" and runs toQi again, so the form is
     * submitted without a second tap. Any other value is only logged.
     */
    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //登录成功广播
            String loginSuccess = intent.getExtras().getString("loginSuccess");
            if ("1".equals(loginSuccess)) {
                Log.e("MineActivity", "登录成功");
                toQi();
            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };


    /**
     * Applies package i from list to the label and the order fields; i must be a valid index. The
     * name is cut at its first '(': for example "Basic(promo)" with namesNum 5 gives packageName
     * "Basic", and the label shows Basic, then 5, then the names suffix.
     */
    public void setText(int i) {
        // Closes whichever popup the shared field holds, such as the package list the choice was
        // made from.
        if (popupWindow != null){
            popupWindow.dismiss();
        }
        //控制字体大小
        tvTaoCan.setTextSize(15);
        if (list.get(i).name.contains("(")) {
            tvTaoCan.setText(list.get(i).name.substring(0, list.get(i).name.indexOf("(")) +
                    list.get(i).namesNum + "个名字");
            packageName = list.get(i).name.substring(0, list.get(i).name.indexOf("("));
        } else {
            tvTaoCan.setText(list.get(i).name +
                    list.get(i).namesNum + "个名字");
            packageName = list.get(i).name;
        }
        packageNum = list.get(i).namesNum + "个名字";
        // Example: amt 9900 gives "99.0" here, while consumeAmt keeps 9900.0. oriPrice is derived
        // the same way.
        amt = list.get(i).amt / 100.0 + "";    //价格
        consumeAmt = list.get(i).amt;    //价格
        oriPrice = list.get(i).oriPrice/100.0+""; //原价
        greatMasterId = list.get(i).greatMasterId; //大师Id
        id = list.get(i).id; //套餐id
    }

    /**
     * Looks up and wires every view. viewlist is cleared first so each call adds the four step
     * pages once.
     */
    private void initView() {
        viewlist.clear();
        ivFree = findViewById(R.id.ivFree);
        llVisiableTop = findViewById(R.id.llVisiableTop);
        llVisiable = findViewById(R.id.llVisiable);

        // The isVisiable extra, default 1, picks which of two alternative blocks is shown; the
        // other is set to GONE and takes no space.
        if (getIntent().getIntExtra("isVisiable", 1) == 1) {
            llVisiableTop.setVisibility(View.VISIBLE);
            llVisiable.setVisibility(View.GONE);
        } else {
            llVisiableTop.setVisibility(View.GONE);
            llVisiable.setVisibility(View.VISIBLE);
        }

        rlPackage = findViewById(R.id.rlPackage);
        rvPackage2 = findViewById(R.id.rvPackage2);
        rvPackage2.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        etPersonal = findViewById(R.id.et_personal);
        et_company_phone = findViewById(R.id.et_company_phone);
        et_company_email = findViewById(R.id.et_company_email);
        // Prefills the phone only when both a token and a saved number exist.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))
                && !TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))){
            et_company_phone.setText(SpUtil.getInstance().getString("localNumber"));
        }
        tv_company_measurement_confirm = findViewById(R.id.tv_company_measurement_confirm);
        scroll = findViewById(R.id.scroll);
        ivPlay = findViewById(R.id.ivPlay);
        ll21 = findViewById(R.id.ll21);
        vv1 = findViewById(R.id.vv1);
        vpMain = findViewById(R.id.vpMain);
        iv_user_agreement_back = findViewById(R.id.iv_user_agreement_back);

        tvTaoCan = findViewById(R.id.tv_company_measurement_taocan);
        mTvCompanyMeasurementCity = findViewById(R.id.tv_company_measurement_city);
        mTvCompanyMeasurementIndustry = findViewById(R.id.tv_company_measurement_industry);
        mEtCompanyMeasurementLegalPersonName = findViewById(R.id.et_company_measurement_legal_person_name);
        mTvCompanyMeasurementMan = findViewById(R.id.tv_company_measurement_man);
        mTvCompanyMeasurementWoman = findViewById(R.id.tv_company_measurement_woman);
        mTvCompanyMeasurementLegalPersonTime = findViewById(R.id.tv_company_measurement_legal_person_time);
        mTvCompanyMeasurementLegalPersonCalendar = findViewById(R.id.tv_company_measurement_legal_person_calendar);
        mTvCompanyMeasurementLegalPersonPlace = findViewById(R.id.tv_company_measurement_legal_person_place);
        mTvCompanyMeasurementZtys = findViewById(R.id.tv_company_measurement_ztys);
        mEtCompanyMeasurementName = findViewById(R.id.et_company_measurement_name);
        mTvCompanyMeasurementCompanyType = findViewById(R.id.tv_company_measurement_company_type);


        mTvCompanyMeasurementCity.setOnClickListener(this);
        mTvCompanyMeasurementIndustry.setOnClickListener(this);
        mTvCompanyMeasurementMan.setOnClickListener(this);
        mTvCompanyMeasurementWoman.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonTime.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonCalendar.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonPlace.setOnClickListener(this);
        mTvCompanyMeasurementZtys.setOnClickListener(this);
        mTvCompanyMeasurementCompanyType.setOnClickListener(this);
        iv_user_agreement_back.setOnClickListener(this);
        tv_company_measurement_confirm.setOnClickListener(this);
        rlPackage.setOnClickListener(this);
        ivFree.setOnClickListener(this);
        tvTaoCan.setOnClickListener(this);

        // The four step images are added in display order, and the pager pages follow this order.
        View buttonView = getButtonView(R.mipmap.ic_stepone);
        View buttonView1 = getButtonView(R.mipmap.ic_steptwo);
        View buttonView2 = getButtonView(R.mipmap.ic_stepthree);
        View buttonView3 = getButtonView(R.mipmap.ic_stepfour);
        viewlist.add(buttonView);
        viewlist.add(buttonView1);
        viewlist.add(buttonView2);
        viewlist.add(buttonView3);
        // A limit of 4 keeps every page attached, so no page is destroyed and recreated while
        // swiping.
        vpMain.setOffscreenPageLimit(4);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // A negative margin over half the screen makes neighbour pages overlap the centre one.
        // Example: width 1080 px at density 3 gives -(540 + 30) = -570 px.
        vpMain.setPageMargin(-(mScreenWidth / 2 + dp2px(10)));//设置page的边距
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mScreenWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        adapter = new VpAdapter();
        vpMain.setAdapter(adapter);
        // ScaleTransformer shrinks and fades each page by its distance from the centre.
        vpMain.setPageTransformer(false, new ScaleTransformer());

        // Sets up the intro video with its thumbnail image; onPause releases playback.
        vv1.setUp("https://media.example/video/intro.mp4",
                0, "");
        vv1.thumbImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_vedio));

        mEtCompanyMeasurementLegalPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The extra block ll21 shows only while the name has non-blank text; tapping a sex
                // button also reveals it.
                if (mEtCompanyMeasurementLegalPersonName.getText().toString().trim().length() == 0) {
                    ll21.setVisibility(View.GONE);
                } else {
                    ll21.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts bizType 3 to the package endpoint. On a 200 code with non-empty data it shows the
     * packages in rvPackage2 and saves the first package's urgent settings. A network failure is
     * only logged.
     */
    private void getData() {
        //创建请求参数
        Map<String, Object> paramsMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramsMap.put("bizType", 3);
        String paramStr = gson.toJson(paramsMap);
        Log.e("paramStr:{}", paramStr);

        String url = "https://api.example/api/guest/greatMaster/companyNamePackage";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization","Bearer "+SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // Each request builds its own client, with 10-second connect, read and write timeouts and
        // the socket factory and hostname verifier from SSLSocketClient.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e.getMessage() != null) {
                    Log.e("onFailure", e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A response body can be read only once, so it is kept as a string and used for
                // both the JSONObject check and the Gson parse.
                final String string = response.body().string();
                Log.e("onResponse,{}", "套餐列表：" + string);
                String data = null;
                String code = null;
                JSONObject jsonObject = null;
                // If the body is not JSON or has no code, code stays null and the response is
                // silently ignored.
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    if (!TextUtils.isEmpty(data)) {
                        // Parsing and adapter binding are posted to the main thread, because this
                        // callback runs on OkHttp's thread and the RecyclerView must be touched on
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                companyPackage = new Gson().fromJson(string, MasterCompanyPackage.class);
                                packagelist = companyPackage.data;
                                adapterCompany = new CompanyPackageAdapter(CompanyNamePackageActivity.this, R.layout.item_companypackage, companyPackage.data, 3);
                                rvPackage2.setAdapter(adapterCompany);

                                //给个加急参数
                                if (packagelist != null && !packagelist.isEmpty()) {
                                    // Only the first package's remark fields are stored, under
                                    // urgentScale2, rushContent and noRushContent.
                                    SpUtil.getInstance().putString("urgentScale2", packagelist.get(0).remark);
                                    SpUtil.getInstance().putString("rushContent", packagelist.get(0).remarkExt4);
                                    SpUtil.getInstance().putString("noRushContent", packagelist.get(0).remarkExt5);
                                }
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * Sends the same request as getData but parses it as MasterPackage. It fills list, saves
     * urgentShow, makes tvTaoCan open the package popup and applies the package at selectedId. On
     * failure or a non-200 code, tvTaoCan is rebound to show a network error toast instead.
     */
    private void getPackageList() {
        //创建请求参数
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("bizType", 3);
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        Log.e("paramStr:{}", paramStr);
        String url = "https://api.example/api/guest/greatMaster/companyNamePackage";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization","Bearer "+SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) {
                    Log.e("onFailure", e.getMessage());
                }
                // The toast and the listener swap are posted to the main thread, since this
                // callback runs on OkHttp's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CompanyNamePackageActivity.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                        tvTaoCan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(CompanyNamePackageActivity.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "公司测名获取套餐参数的接口：" + string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null code, from unparsable JSON, falls into the else branch like any other
                // non-200 code.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MasterPackage masterPackage = new Gson().fromJson(string, MasterPackage.class);
                            if (masterPackage.data != null) {
                                // Appended to list, which setText and the popup both index into.
                                list.addAll(masterPackage.data);
                            }
                            // urgentShow is taken from the first package only, and only when at
                            // least one exists.
                            if ((masterPackage.data != null) && (masterPackage.data.size() > 0)) {
                                SpUtil.getInstance().putInt("urgentShow", masterPackage.data.get(0).urgentShow);
                            }
                            // Replaces the onClick switch listener for tvTaoCan, so from now on a
                            // tap opens the package popup.
                            tvTaoCan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showPopupWindowList(list);
                                }
                            });
                            // Applies the preselected package only if the index exists. For
                            // example, selectedId 3 with two packages leaves the label and package
                            // fields unset.
                            if (selectedId < list.size()) {
                                setText(selectedId);
                            }
                        }
                    });
                } else {
                    // For a non-200 code, taps on tvTaoCan only show a toast, and the toast is
                    // posted to the main thread.
                    tvTaoCan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CompanyNamePackageActivity.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Converts dp to pixels by screen density, truncating the result: 10 dp at density 2.75 gives
     * 27.
     */
    private int dp2px(int dp) {
        float v = getResources().getDisplayMetrics().density;
        return (int) (dp * v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen is paused.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wraps a drawable in an ImageView with 12 px side margins; it is used for the four ViewPager
     * pages.
     */
    View getButtonView(int res) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(res);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(12, 0, 12, 0);
        imageView.setLayoutParams(layoutParams2);
        return imageView;
    }

    /**
     * Handles the views registered in initView. tvTaoCan starts here but is rebound once the
     * package request completes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // City and industry are picked on other screens. Their results come back through the
            // broadcast receivers, which set these labels.
            case R.id.tv_company_measurement_city:
                startActivity(new Intent(this, CompanyCityActivity.class));
                break;
            case R.id.tv_company_measurement_industry:
                startActivity(new Intent(this, CompanyIndustryActivity.class));
                break;
            // Swaps the two backgrounds so the tapped button looks selected: the man button sets 2
            // and the woman button sets 1.
            case R.id.tv_company_measurement_man:
                ll21.setVisibility(View.VISIBLE);
                mTvCompanyMeasurementMan.setBackgroundResource(R.drawable.main_man_bg);
                mTvCompanyMeasurementWoman.setBackgroundResource(R.drawable.main_woman_bg);
                companyMeasurementSex = 2;
                break;
            case R.id.tv_company_measurement_woman:
                ll21.setVisibility(View.VISIBLE);
                mTvCompanyMeasurementMan.setBackgroundResource(R.drawable.main_woman_bg);
                mTvCompanyMeasurementWoman.setBackgroundResource(R.drawable.main_man_bg);
                companyMeasurementSex = 1;
                break;
            case R.id.tv_company_measurement_legal_person_time:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_company_measurement_legal_person_calendar:
                showPopupWindow(1);
                break;
            case R.id.tv_company_measurement_legal_person_place:
                // pvOptions stays null until the region data has been parsed, so taps before that
                // do nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_company_measurement_ztys:
                // Toggles the flag between 0 and 1 and swaps the check icon; the text colour is
                // set to black in both cases.
                if (companyMeasurementTrueSolarTime == 0) {
                    mTvCompanyMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_selected), null, null, null);
                    companyMeasurementTrueSolarTime = 1;
                    mTvCompanyMeasurementZtys.setTextColor(Color.parseColor("#000000"));
                } else {
                    mTvCompanyMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_unselect), null, null, null);
                    companyMeasurementTrueSolarTime = 0;
                    mTvCompanyMeasurementZtys.setTextColor(Color.parseColor("#000000"));
                }
                break;
            case R.id.tv_company_measurement_company_type:
                showPopupWindow(2);
                break;
            case R.id.rlPackage:
                startActivity(new Intent(this, MasterPackageActivity.class));
                break;
            // Validation and hand-off happen in toQi.
            case R.id.tv_company_measurement_confirm:
                toQi();
                break;
            case R.id.iv_user_agreement_back:
                finish();
                break;
            // Opens the free naming screen and closes this one, so going back does not return
            // here.
            case R.id.ivFree:
                startActivity(new Intent(this, MasterCompanyNameActivity2.class));
                finish();
                break;
            case R.id.tv_company_measurement_useragree:
                Intent intent = new Intent(this,WebviewActivity.class);
                intent.putExtra("webviewTitle","用户协议") ;
                intent.putExtra("webviewUrl","http://web.example/companyProtocol.html") ;
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast. Only when
     * every check passes and a token exists does it start MasterCompanyCheckActivity with all
     * inputs. Without a token it opens the login dialog, and the login broadcast calls this method
     * again.
     */
    private void toQi() {
        // City and industry are compared with their placeholder texts, so an untouched label
        // counts as not chosen.
        if (mTvCompanyMeasurementCity.getText().toString().equals("请选择城市")) {
            Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
        } else if (mTvCompanyMeasurementIndustry.getText().toString().equals("请选择行业")) {
            Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_company_phone.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
        } else if (et_company_phone.getText().toString().trim().length()!=11) {
            Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (tvTaoCan.getText().toString().trim().contains("请")){
            Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
        }else if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString()) && mEtCompanyMeasurementLegalPersonName.getText().toString().trim().length() < 2) {
            Toast.makeText(this, "请填写正确法人姓名", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString()) &&
                mTvCompanyMeasurementLegalPersonTime.getText().toString().equals("请选择出生时间")) {
            Toast.makeText(this, "请填写法人出生时间", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString()) &&
                mTvCompanyMeasurementLegalPersonPlace.getText().toString().equals("请选择出生地")) {
            Toast.makeText(this, "请填写法人出生地点", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            LoginDialogFragment dialog = new LoginDialogFragment();
            dialog.show(getSupportFragmentManager(), "view");
        } else {
            // isLegalPersonInfor is always 2 here. The price and package fields come from the last
            // setText call and are null if none ran, except id, which starts empty.
            Intent intent = new Intent(this, MasterCompanyCheckActivity.class);
            intent.putExtra("selectCompanyCity", mTvCompanyMeasurementCity.getText().toString());
            intent.putExtra("greatMasterId", greatMasterId);
            intent.putExtra("selectCompanyName", mEtCompanyMeasurementName.getText().toString());
            intent.putExtra("selectCompanyType", companyMeasurementType);
            intent.putExtra("selectCompanyIndustry", mTvCompanyMeasurementIndustry.getText().toString());
            intent.putExtra("isLegalPersonInfor", 2);
            intent.putExtra("selectLegalPersonName", mEtCompanyMeasurementLegalPersonName.getText().toString());
            intent.putExtra("selectLegalPersonSex", companyMeasurementSex);
            intent.putExtra("selectLegalPersonBirthDate", mTvCompanyMeasurementLegalPersonTime.getText().toString());
            intent.putExtra("selectLegalPersonDateType", companyMeasurementCalendar);
            intent.putExtra("selectLegalPersonBirthAddress", mTvCompanyMeasurementLegalPersonPlace.getText().toString());
            intent.putExtra("selectLegalPersonZtys", companyMeasurementTrueSolarTime);
            intent.putExtra("phoneNumber", et_company_phone.getText().toString().trim());
            intent.putExtra("email",  et_company_email.getText().toString().trim());
            intent.putExtra("packageName", packageName);
            intent.putExtra("packageNum", packageNum);
            intent.putExtra("amt", amt);
            intent.putExtra("consumeAmt", consumeAmt);
            intent.putExtra("oriPrice", oriPrice);
            intent.putExtra("id", id);
            intent.putExtra("from", "1");
            intent.putExtra("personal", etPersonal.getText().toString().trim());
            startActivity(intent);
        }
    }

    /**
     * 条件选择器初始化
     */
    private void showHyPickerView() {// 弹出城市选择器
        // Builds the three-level picker over the region data. It must run after jsonBeans,
        // arrayLists and arrayLists1 are set, which handler1's ordering ensures.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Joins the province, city and district names. If the chosen city has no third
                // level, the lookup throws and only the first two names are shown.
                try {
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    //返回的分别是三个级别的选中位置
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME()
                    );
                } catch (Exception e) {
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    //返回的分别是三个级别的选中位置
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME());
                }
            }
        }).build();
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    /**
     * Builds the birth-time picker once, starting at the current time, with columns for year
     * through minute and none for seconds.
     */
    private void initCustomTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the range runs from 23 February 1900 to 28 March
        // 2067.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);

        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written as yyyy-MM-dd HH:mm and later sent as
                // selectLegalPersonBirthDate.
                mTvCompanyMeasurementLegalPersonTime.setText(getTime(date));
                mTvCompanyMeasurementLegalPersonTime.setTextColor(Color.parseColor("#000000"));
            }
        }).setDate(selectedDate)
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

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.e("getTime()", "choice date millis: " + date.getTime());
        // Example: 3 May 1990 at 08:30 local time formats to "1990-05-03 08:30".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Serves viewlist's views directly. Each page's object is the View itself, so isViewFromObject
     * is an identity check.
     */
    class VpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewlist.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added, so it can be added again later.
            container.removeView(viewlist.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewlist.get(position));
            return viewlist.get(position);
        }
    }

    /**
     * position 0 is the centred page at full size and fully opaque. Pages more than one width away
     * are held at 0.8 scale and 0.5 alpha.
     */
    public class ScaleTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.8f;     //  缩放比例边界值
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(MIN_ALPHA);
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);

            } else {
                if (position <= 1) { // [-1,1]
                    // Example: position 0.1 gives scale 0.98 and scaleFactor 0.9, so alpha = 0.5 +
                    // (0.1 / 0.2) × 0.5 = 0.75. At 0.5 the scale is 0.9, but scaleFactor is
                    // clamped to 0.8, so alpha is already 0.5.
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position)); // View size ratio
                    // Both branches give 1 - 0.2 × |position|, so the scale falls linearly to 0.8
                    // at either edge.
                    if (position < 0) {
                        view.setScaleX(1 + 0.2f * position);
                        view.setScaleY(1 + 0.2f * position);
                    } else {
                        view.setScaleX(1 - 0.2f * position);
                        view.setScaleY(1 - 0.2f * position);
                    }
                    // scale的范围在[MIN_SCALE,1]，alpha的范围在[MIN_ALPHA,1] ，所以透明度和屏占比成同样的变化趋势
                    view.setAlpha(MIN_ALPHA +
                            (scaleFactor - MIN_SCALE) /
                                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));
                }
            }
        }
    }

    /**
     * Shows a one-item popup that offers the value opposite to the current one: flag 1 for the
     * calendar type, any other flag for the company type. Tapping the item flips the matching
     * field between 1 and 2, copies the text to the label and closes the popup.
     */
    private void showPopupWindow(int flag) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = layoutInflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);

        // Focusable, so the popup takes touch and key events while open. It is stored in the
        // shared field that setText and onDestroy dismiss.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = contentView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        // Calendar 1 offers the lunar option, otherwise Gregorian. Company type 1 offers
        // partnership, otherwise limited company.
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

        popupWindow.setOutsideTouchable(true);

        // A background drawable lets taps outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        if (flag == 1) {
            popupWindow.showAsDropDown(mTvCompanyMeasurementLegalPersonCalendar);
        } else {
            popupWindow.showAsDropDown(mTvCompanyMeasurementCompanyType);
        }
    }

    /**
     * Lists the packages in a popup below tvTaoCan. The shared field now holds this popup, so
     * setText can close it after a pick.
     */
    private void showPopupWindowList(List<MasterPackage.DataBean> list) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.popupwindow_list, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rvPackage = contentView.findViewById(R.id.rvPackage);
        rvPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PackageListAdapter3 packageListAdapter3 = new PackageListAdapter3(this, list);
        rvPackage.setAdapter(packageListAdapter3);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tvTaoCan);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the last opened popup, then unregisters the three receivers registered in
        // onCreate.
        if (popupWindow != null){
            popupWindow.dismiss();
        }
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);
        unregisterReceiver(broadcastReceiver2);
    }

    /**
     * Shows the industry passed under selectIndustry in black. This replaces the placeholder, so
     * toQi's industry check passes.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvCompanyMeasurementIndustry.setText(intent.getExtras().getString("selectIndustry"));
            mTvCompanyMeasurementIndustry.setTextColor(Color.parseColor("#000000"));
        }
    };

    /**
     * Shows the city passed under selectCity in black. This replaces the placeholder, so toQi's
     * city check passes.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvCompanyMeasurementCity.setText(intent.getExtras().getString("selectCity"));
            mTvCompanyMeasurementCity.setTextColor(Color.parseColor("#000000"));
        }
    };
    /**
     * Free-text field sent as personal; it is looked up in initView.
     */
    private EditText etPersonal;
}
