/*
 * Collects the inputs for a company-naming order and hands them to MasterCompanyCheckActivity as
 * intent extras. The inputs are city, industry, phone, email, a package, and optional legal-person
 * details: name, sex, birth time, calendar type, birthplace and the true-solar-time flag. On
 * create it builds the views and the time picker, then parses a city JSON on a worker thread;
 * handler1 builds the birthplace picker on the main thread once parsing is done. It also registers
 * three receivers (city chosen, industry chosen, login success) and posts two requests to the same
 * package endpoint. getPackageList fills `list`, which setText reads by index; getData fills the
 * RecyclerView. A login-success broadcast reruns toQi, so submission resumes after logging in.
 */
package com.veldara.company.activity;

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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.veldara.company.adapter.CompanyPackageAdapter2;
import com.veldara.company.adapter.PackageListAdapter4;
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
 * Every form tap wired in initView goes through the single switch in onClick, except tvTaoCan,
 * whose listener is later replaced by getPackageList's callbacks.
 */
public class CompanyNamePackageActivity2 extends BaseActivity implements View.OnClickListener {
    private TextView mTvCompanyMeasurementLegalPersonTime;
    private TextView mTvCompanyMeasurementLegalPersonCalendar;
    /**
     * Toggled between 1 and 2 by the calendar popup and sent as selectLegalPersonDateType.
     * Starting at 1, the popup offers 农历; tapping it sets 2 and the field shows 农历. Tapping again
     * offers 公历 and sets 1.
     */
    private int companyMeasurementCalendar = 1;// 农历  公历
    /**
     * 0 or 1, flipped by each tap on the true-solar-time view and sent as selectLegalPersonZtys.
     */
    private int companyMeasurementTrueSolarTime = 0;
    private TextView mTvCompanyMeasurementLegalPersonPlace;
    private PopupWindow popupWindow;
    /**
     * Toggled between 1 and 2 like the calendar flag. Starting at 1, the popup offers 合伙企业;
     * tapping it sets 2 and the type field shows 合伙企业.
     */
    private int companyMeasurementType = 1;
    private TextView mTvCompanyMeasurementMan, mTvCompanyMeasurementWoman;
    /**
     * Set to 2 by the man tap and 1 by the woman tap. The default of 2 matches the man option; the
     * value is sent as selectLegalPersonSex.
     */
    private int companyMeasurementSex = 2;
    private TextView mTvCompanyMeasurementIndustry, mTvCompanyMeasurementCity;
    /**
     * Province, city and district levels, written by the worker thread in onCreate. The birthplace
     * picker indexes jsonBeans for names and uses the two nested lists as its second and third
     * columns.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    private CityLevelsListDate levelsListDate;
    private OptionsPickerView pvOptions;
    private TextView tvTaoCan;
    /**
     * The package fields below stay null until setText runs, so submitting before a package is
     * picked sends null package extras.
     */
    private String packageName;
    private String packageNum;
    /**
     * Price text: the package amt divided by 100, e.g. amt 1990 becomes "19.9". consumeAmt keeps
     * the undivided number.
     */
    private String amt;
    private double consumeAmt;
    private String oriPrice;
    /**
     * id starts empty and greatMasterId null; both take the chosen package's values in setText.
     */
    private String id = "", greatMasterId;


    /**
     * Built in onCreate before any click can reach it; the null check in onClick only matters if
     * construction fails.
     */
    private TimePickerView pvCustomTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpupackage);
        // initView must run first, because the picker listeners and the network callbacks write
        // into the views it looks up.
        initView();
        initCustomTimePicker();

        // Parsing runs off the main thread. pvOptions stays null until handler1 receives message
        // 1, so a birthplace tap before then does nothing. If parsing throws, the message is never
        // sent and the picker is never built.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(CompanyNamePackageActivity2.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");

                    handler1.sendEmptyMessage(1);//通知主线程更新视图 解析完毕
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        // Each receiver is registered not exported, so only broadcasts from this app reach it; all
        // three are unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("app.broadcast.companySelectedCity");
        //注册广播
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentFilter1 = new IntentFilter("app.broadcast.companyNameIndustry");
        //注册广播
        ContextCompat.registerReceiver(this, broadcastReceiver1, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentFilter2 = new IntentFilter("app.broadcast.loginSuccess");
        //注册广播
        ContextCompat.registerReceiver(this, broadcastReceiver2, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Read before getPackageList, whose success callback uses it to preselect a package. The
        // default 0 picks the first one.
        selectedId = this.getIntent().getIntExtra("selectedId", 0);
        // Both requests send the same body to the same URL; this one parses into MasterPackage for
        // the package picker, while getData parses into MasterCompanyPackage for the list.
        getPackageList();
        getData();
    }

    /**
     * Fills the summary text and the order fields from list.get(index). Callers must pass an index
     * inside list; getPackageList checks the range before calling. Any open popup is closed first,
     * so a pick made from the list popup also dismisses it.
     */
    public void setText(int index) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        tvTaoCan.setTextSize(15);
        // Only the part of the name before the first "(" is kept. For example, name "Basic(promo)"
        // with namesNum 5 shows "Basic5个名字" and stores packageName "Basic".
        if (list.get(index).name.contains("(")) {
            tvTaoCan.setText(list.get(index).name.substring(0, list.get(index).name.indexOf("(")) + list.get(index).namesNum + "个名字");
            packageName = list.get(index).name.substring(0, list.get(index).name.indexOf("("));
        } else {
            tvTaoCan.setText(list.get(index).name + list.get(index).namesNum + "个名字");
            packageName = list.get(index).name;
        }
        // packageNum always carries the 个名字 suffix, while amt and oriPrice are divided by 100.0
        // and turned into strings.
        packageNum = list.get(index).namesNum + "个名字";
        amt = list.get(index).amt / 100.0 + "";
        consumeAmt = list.get(index).amt;
        oriPrice = list.get(index).oriPrice / 100.0 + "";
        id = list.get(index).id;
        greatMasterId = list.get(index).greatMasterId;
    }

    /**
     * The four step images shown in vpMain; VpAdapter reads pages straight from this list.
     */
    private List<View> viewlist = new ArrayList<>();
    private VpAdapter adapter;
    private int mScreenWidth;
    /**
     * Index into list for the package preselected after loading, taken from the "selectedId"
     * extra.
     */
    private int selectedId = 0;

    private void initView() {
        // Cleared so a repeated call does not add the four pages a second time.
        viewlist.clear();
        llVisiableTop = (LinearLayout) findViewById(R.id.llVisiableTop);
        llVisiable = (LinearLayout) findViewById(R.id.llVisiable);

        // An "isVisiable" extra of 1, which is also the default, shows the top block and hides the
        // other; any other value does the reverse.
        if (getIntent().getIntExtra("isVisiable", 1) == 1) {
            llVisiableTop.setVisibility(View.VISIBLE);
            llVisiable.setVisibility(View.GONE);
        } else {
            llVisiableTop.setVisibility(View.GONE);
            llVisiable.setVisibility(View.VISIBLE);
        }

        ivFree = (MoveImageView) findViewById(R.id.ivFree);
        rlPackage = (RelativeLayout) findViewById(R.id.rlPackage);
        rvPackage2 = findViewById(R.id.rvPackage2);
        rvPackage2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        etPersonal = findViewById(R.id.et_personal);
        et_company_email = findViewById(R.id.et_company_email);
        et_company_phone = findViewById(R.id.et_company_phone);

        // The phone is prefilled from the stored localNumber only when a token is stored and the
        // number is not empty.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))) {
                et_company_phone.setText(SpUtil.getInstance().getString("localNumber"));
            }
        }

        tv_company_measurement_confirm = (TextView) findViewById(R.id.tv_company_measurement_confirm);
        scroll = findViewById(R.id.scroll);
        ivPlay = findViewById(R.id.ivPlay);
        ll21 = findViewById(R.id.ll21);

        vv1 = findViewById(R.id.vv1);
        vpMain = findViewById(R.id.vpMain);


        iv_user_agreement_back = (ImageView) findViewById(R.id.iv_user_agreement_back);
        tvTaoCan = (TextView) findViewById(R.id.tv_company_measurement_taocan);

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
        mTvCompanyMeasurementCompanyType = (TextView) findViewById(R.id.tv_company_measurement_company_type);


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


        // Pages are plain ImageViews built from mipmap resources, added in step order one to four.
        View view1 = getButtonView(R.mipmap.ic_stepone);
        View view2 = getButtonView(R.mipmap.ic_steptwo);
        View view3 = getButtonView(R.mipmap.ic_stepthree);
        View view4 = getButtonView(R.mipmap.ic_stepfour);

        viewlist.add(view1);
        viewlist.add(view2);
        viewlist.add(view3);
        viewlist.add(view4);


        // A limit of 4 keeps all four pages attached, so VpAdapter.destroyItem is not hit while
        // swiping.
        vpMain.setOffscreenPageLimit(4);
        DisplayMetrics outMetrics = this.getResources().getDisplayMetrics();
        mScreenWidth = outMetrics.widthPixels;
        // The negative margin makes each page overlap its neighbours so the side pages peek in.
        // For example, width 1080 at density 3 gives -(540 + 30) = -570 px.
        vpMain.setPageMargin(-(mScreenWidth / 2 + dp2px(10)));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mScreenWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        adapter = new VpAdapter();
        vpMain.setAdapter(adapter);
        // Scaling and fading are applied per page by ScaleTransformer as the pager scrolls.
        vpMain.setPageTransformer(false, new ScaleTransformer());

        // The intro video is set up with an empty title and a fixed thumbnail; playback is
        // released in onPause.
        vv1.setUp("https://media.example/great_master/video/intro.mp4"
                , 0, "");
        vv1.thumbImageView.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_vedio));

        // ll21 appears as soon as the legal-person name holds non-blank text and hides again when
        // the trimmed text is empty.
        mEtCompanyMeasurementLegalPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (mEtCompanyMeasurementLegalPersonName.getText().toString().trim().length() == 0) {
                    ll21.setVisibility(View.GONE);
                } else {
                    ll21.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper.
     * Any message builds the birthplace picker, and failures are only printed.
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
    private EditText mEtCompanyMeasurementLegalPersonName;
    private EditText etPersonal;
    private ScrollView scroll;
    private EditText et_company_phone;
    private ImageView iv_user_agreement_back;
    private EditText mEtCompanyMeasurementName;
    private TextView mTvCompanyMeasurementCompanyType;
    /**
     * Filled by getPackageList and read by setText and the package popup; packagelist below is
     * filled by getData.
     */
    private List<MasterPackage.DataBean> list = new ArrayList<>();
    private List<MasterCompanyPackage.DataDTO> packagelist = new ArrayList<>();
    private MasterCompanyPackage companyPackage;

    private TextView mTvCompanyMeasurementZtys;
    private TextView tv_company_measurement_confirm;
    private RelativeLayout rlPackage;
    private RecyclerView rvPackage2;
    private MoveImageView ivFree;
    private ImageView ivPlay;
    private LinearLayout llVisiable;
    private LinearLayout llVisiableTop;
    private JZVideoPlayerStandard vv1;
    private ViewPager vpMain;
    private LinearLayout ll21;
    private CompanyPackageAdapter2 adapterCompany;
    private EditText et_company_email;

    /**
     * Loads the packages for the RecyclerView. The body is {"bizType":4}, and the token is sent as
     * a Bearer header; an empty token gives "Bearer ".
     */
    private void getData() {
        //接口请求获取所有套餐参数
        Map<String, Integer> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("bizType", 4);
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/guest/greatMaster/companyNamePackage")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure this request only logs; the list simply stays empty.
                if (e.getMessage() != null) {
                    Log.e("onFailure", e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the text is kept and parsed twice: by
                // JSONObject here and by Gson on the UI thread.
                String responseText = response.body().string();
                Log.e("onResponse,{}", "套餐列表：" + responseText);
                // Both stay null when the JSON cannot be parsed, so the check below fails and
                // nothing is shown.
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.get("code").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is built only when code is the string "200" and data is not empty.
                if ("200".equals(code) && (!TextUtils.isEmpty(data))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //初始化套餐列表
                            Gson gson = new Gson();
                            // Parsed and bound on the UI thread because the adapter is attached to
                            // a view.
                            companyPackage = gson.fromJson(responseText, MasterCompanyPackage.class);
                            packagelist = companyPackage.data;
                            adapterCompany = new CompanyPackageAdapter2(CompanyNamePackageActivity2.this, R.layout.item_companypackage, companyPackage.data, 4);
                            rvPackage2.setAdapter(adapterCompany);
                            // Only the first package's remark fields are stored, under fixed
                            // SpUtil keys.
                            if (packagelist != null && !packagelist.isEmpty()) {
                                SpUtil.getInstance().putString("urgentScale2", packagelist.get(0).remark);
                                SpUtil.getInstance().putString("rushContent", packagelist.get(0).remarkExt4);
                                SpUtil.getInstance().putString("noRushContent", packagelist.get(0).remarkExt5);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Loads the packages for the summary picker and decides what tapping tvTaoCan does. On success
     * a tap opens the package popup; on failure or a non-200 code a tap only shows a network-error
     * toast.
     */
    private void getPackageList() {
        //接口请求获取所有套餐参数
        Map<String, Integer> map = new HashMap<>(2);
        map.put("bizType", 4);
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/guest/greatMaster/companyNamePackage")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The getMessage null check comes first, so TextUtils.isEmpty never sees null
                // here.
                if (e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) {
                    Log.e("onFailure", e.getMessage());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CompanyNamePackageActivity2.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                        // This replaces the activity listener set in initView, so later taps only
                        // repeat the toast.
                        tvTaoCan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(CompanyNamePackageActivity2.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.e("onResponse,{}", "公司测名获取套餐参数的接口：" + responseText);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    // code stays null if parsing fails, which sends the flow to the error branch
                    // below.
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //初始化套餐列表
                            Gson gson = new Gson();
                            MasterPackage masterPackage = gson.fromJson(responseText, MasterPackage.class);
                            // Items are appended, not replaced, so a second successful call would
                            // list each package twice; the first package's urgentShow is stored.
                            if (masterPackage.data != null && masterPackage.data.size() > 0) {
                                list.addAll(masterPackage.data);
                                SpUtil.getInstance().putInt("urgentShow", masterPackage.data.get(0).urgentShow);
                            }
                            // The popup gets the same list instance that setText indexes, so a
                            // position picked in it maps directly to setText.
                            tvTaoCan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopupWindowList(list);
                                }
                            });
                            // Preselects only an index inside the list. For example, with 3
                            // packages selectedId 2 picks the third, while 5 leaves the
                            // placeholder text, which toQi then rejects.
                            if (selectedId >= 0 && selectedId < list.size()) {
                                setText(selectedId);
                            }

                        }
                    });
                } else {

                    // A non-200 code, or a body that failed to parse, leaves tvTaoCan showing only
                    // the error toast.
                    tvTaoCan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CompanyNamePackageActivity2.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Converts dp to pixels and truncates, e.g. 10 dp at density 2.75 gives 27, not 28.
     */
    private int dp2px(int dp) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every JZ player, so the intro video does not keep playing in the
        // background.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The 12 margins are raw pixels, not dp, so the gap is smaller on denser screens.
     */
    View getButtonView(int id) {

        ImageView btn = new ImageView(this);
        btn.setImageResource(id);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(12, 0, 12, 0);
        btn.setLayoutParams(btnParams);
        return btn;
    }

    @Override
    public void onClick(View v) {

        // Most cases open another screen or open a picker or popup; the confirm case goes through
        // the checks in toQi.
        switch (v.getId()) {
            case R.id.tv_company_measurement_useragree:
                Intent intent1 = new Intent(this, WebviewActivity.class);
                intent1.putExtra("webviewTitle", "用户协议");
                intent1.putExtra("webviewUrl", "http://web.example/companyNameProtocol.html");
                startActivity(intent1);

                break;
            case R.id.iv_user_agreement_back:
                finish();
                break;
            case R.id.tv_company_measurement_city:
                Intent intent2 = new Intent(this, CompanyCityActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_company_measurement_industry:
                Intent intent3 = new Intent(this, CompanyNamingIndustryActivity2.class);
                startActivity(intent3);
                break;
            // The two drawables are swapped between the buttons to mark which one is chosen;
            // picking either one also shows ll21.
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
                // The time picker exists from onCreate on, so this always opens it unless
                // construction failed.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_company_measurement_legal_person_calendar:
                showPopupWindow(1);
                break;
            case R.id.tv_company_measurement_legal_person_place:
                // Null until the city JSON has been parsed and handler1 has run.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_company_measurement_ztys:
                // Flips the flag and swaps the checkbox icon; the text colour is black in both
                // branches.
                if (companyMeasurementTrueSolarTime == 0) {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.icon_main_selected);
                    mTvCompanyMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    companyMeasurementTrueSolarTime = 1;
                    mTvCompanyMeasurementZtys.setTextColor(Color.parseColor("#000000"));

                } else {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.icon_main_unselect);
                    mTvCompanyMeasurementZtys.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    companyMeasurementTrueSolarTime = 0;
                    mTvCompanyMeasurementZtys.setTextColor(Color.parseColor("#000000"));
                }
                break;
            case R.id.tv_company_measurement_company_type:
                showPopupWindow(2);
                break;
            case R.id.tv_company_measurement_confirm:
                toQi();
                break;
            case R.id.rlPackage:
                startActivity(new Intent(this, MasterPackageActivity.class));
                break;
            // This screen is finished after the other one starts, so back does not return here.
            case R.id.ivFree:
                startActivity(new Intent(this, MasterCompanyNameActivity2.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs its checks in order; the first failure shows its toast and stops. Only when all pass
     * does it either ask the user to log in or start MasterCompanyCheckActivity.
     */
    private void toQi() {
        // Always 2 here, whatever legal-person data is entered.
        int isLegalPersonInfor = 2;

        // City and industry count as unset while the views still hold their placeholder text,
        // which the receivers below replace.
        if ((mTvCompanyMeasurementCity.getText().toString()).equals("请选择城市")) {
            Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
        } else if ((mTvCompanyMeasurementIndustry.getText().toString()).equals("请选择行业")) {
            Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_company_phone.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
        } else if (et_company_phone.getText().toString().trim().length() != 11) {
            Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (tvTaoCan.getText().toString().trim().contains("请")) {
            Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString()) && mEtCompanyMeasurementLegalPersonName.getText().toString().trim().length() < 2) {
            Toast.makeText(this, "请填写正确法人姓名", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString()) && mTvCompanyMeasurementLegalPersonTime.getText().toString().equals("请选择出生时间")) {
            Toast.makeText(this, "请填写法人出生时间", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString()) && mTvCompanyMeasurementLegalPersonPlace.getText().toString().equals("请选择出生地")) {
            Toast.makeText(this, "请填写法人出生地点", Toast.LENGTH_SHORT).show();
        } else {
            // Without a token a login dialog is shown. broadcastReceiver2 calls this method again
            // after a success broadcast, so the same checks run before the submit.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                loginDialogFragment.show(getSupportFragmentManager(), "view");
            } else {
                // Every form value and the chosen package fields travel as extras; "from" is fixed
                // to "2".
                Intent intent = new Intent(this, MasterCompanyCheckActivity.class);
                intent.putExtra("selectCompanyCity", mTvCompanyMeasurementCity.getText().toString());
                intent.putExtra("greatMasterId", greatMasterId);
                intent.putExtra("selectCompanyName", mEtCompanyMeasurementName.getText().toString());
                intent.putExtra("selectCompanyType", companyMeasurementType);
                intent.putExtra("selectCompanyIndustry", mTvCompanyMeasurementIndustry.getText().toString());
                intent.putExtra("isLegalPersonInfor", isLegalPersonInfor);
                intent.putExtra("selectLegalPersonName", mEtCompanyMeasurementLegalPersonName.getText().toString());
                intent.putExtra("selectLegalPersonSex", companyMeasurementSex);
                intent.putExtra("selectLegalPersonBirthDate", mTvCompanyMeasurementLegalPersonTime.getText().toString());
                intent.putExtra("selectLegalPersonDateType", companyMeasurementCalendar);
                intent.putExtra("selectLegalPersonBirthAddress", mTvCompanyMeasurementLegalPersonPlace.getText().toString());
                intent.putExtra("selectLegalPersonZtys", companyMeasurementTrueSolarTime);
                intent.putExtra("phoneNumber", et_company_phone.getText().toString().trim());
                intent.putExtra("email", et_company_email.getText().toString().trim());
                intent.putExtra("packageName", packageName);
                intent.putExtra("packageNum", packageNum);
                intent.putExtra("amt", amt);
                intent.putExtra("consumeAmt", consumeAmt);
                intent.putExtra("oriPrice", oriPrice);
                intent.putExtra("id", id);
                intent.putExtra("from", "2");
                intent.putExtra("personal", etPersonal.getText().toString().trim());
                startActivity(intent);
            }
        }
    }

    /**
     * 地址
     */
    private void showHyPickerView() {// 弹出选择器
        // Builds the three-level birthplace picker. The chosen position indexes jsonBeans to build
        // the text from province, city and district names.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(option2).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e) {
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(option2).getREGION_NAME());
                }
            }
        })
                .build();

        // The nested lists give the second and third columns for each first-level position.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    private void initCustomTimePicker() {

        // The picker opens on the current date and time.
        Calendar calendar = Calendar.getInstance();
        // Calendar 的月份从 0 开始
        Calendar startDate = Calendar.getInstance();

        // With 0-based months, the range runs from 23 February 1900 to 28 March 2067.
        startDate.set(1900, 1, 23);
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
                .setDate(calendar)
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
     * Formats with the default locale and time zone, e.g. "1990-05-01 08:30". That text is sent as
     * selectLegalPersonBirthDate.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    /**
     * Shows a one-item popup under the calendar field when pos is 1, and under the company-type
     * field otherwise. The item offers the option that is not chosen now; tapping it flips the
     * flag and copies that text into the field.
     */
    private void showPopupWindow(int pos) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        // Stored in the shared field so setText and onDestroy can dismiss whichever popup is open.
        popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = (TextView) dialogView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (pos == 1) {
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
                // pos is captured by the listener, so each popup only ever toggles its own flag.
                if (pos == 1) {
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
                // The popup closes after the toggle so the next open shows the flipped option.
                popupWindow.dismiss();
            }
        });
        // 设置弹窗外可点击
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置一个透明的背景，不然无法实现点击弹窗外，弹窗消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The anchor matches pos, so the popup drops below the field it edits.
        if (pos == 1) {
            popupWindow.showAsDropDown(mTvCompanyMeasurementLegalPersonCalendar);
        } else {
            popupWindow.showAsDropDown(mTvCompanyMeasurementCompanyType);
        }

    }

    /**
     * Shows every loaded package in a list under the package field. It uses the shared popupWindow
     * field, so the setText call made for a picked package closes it.
     */
    private void showPopupWindowList(List<MasterPackage.DataBean> list) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.popupwindow_list, null, false);
        popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rvPopup = dialogView.findViewById(R.id.rvPackage);
        rvPopup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PackageListAdapter4 adapter = new PackageListAdapter4(this, list);
        rvPopup.setAdapter(adapter);
        // 设置弹窗外可点击
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置一个透明的背景，不然无法实现点击弹窗外，弹窗消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tvTaoCan);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing is dismissed so its window does not outlive the activity.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        // All three receivers registered in onCreate are unregistered.
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);
        unregisterReceiver(broadcastReceiver2);
    }

    /**
     * Reruns toQi when the "loginSuccess" extra is "1", so the form is checked and submitted again
     * once a token is stored.
     */
    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String selectCamera = intent.getExtras().getString("loginSuccess");
            if ("1".equals(selectCamera)) {
                Log.e("MineActivity", "登录成功");
                toQi();
            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }

    };
    /**
     * Puts the chosen city into the field and turns the text black; the new text no longer matches
     * the placeholder that toQi checks.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String selectCity = intent.getExtras().getString("selectCity");
            mTvCompanyMeasurementCity.setText(selectCity);
            mTvCompanyMeasurementCity.setTextColor(Color.parseColor("#000000"));

        }

    };
    /**
     * Puts the chosen industry into the field, so toQi's industry placeholder check passes.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String selectIndustry = intent.getExtras().getString("selectIndustry");
            mTvCompanyMeasurementIndustry.setText(selectIndustry);
            mTvCompanyMeasurementIndustry.setTextColor(Color.parseColor("#000000"));
        }

    };

    /**
     * Serves the prebuilt views in viewlist. Each view is its own key: instantiateItem adds the
     * view and returns it, and isViewFromObject compares by identity.
     */
    class VpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewlist.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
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

    /**
     * Pages outside [-1, 1] sit at scale 0.8 and alpha 0.5. Inside that range the scale is 1 - 0.2
     * * |position|, e.g. 0.9 at ±0.5.
     */
    public class ScaleTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.8f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(MIN_ALPHA);
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else {
                // [-1,1]
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                if (position < 0) {
                    float scaleX = 1 + 0.2f * position;
                    view.setScaleX(scaleX);
                    view.setScaleY(scaleX);
                } else {
                    float scaleX = 1 - 0.2f * position;
                    view.setScaleX(scaleX);
                    view.setScaleY(scaleX);
                }

                // Alpha comes from max(0.8, 1 - |position|) mapped onto 0.5 to 1. At 0 alpha is 1;
                // at 0.1 it is 0.75; at 0.2 or more it is 0.5. So pages fade faster than they
                // shrink.
                view.setAlpha(((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA) + MIN_ALPHA);
            }

        }

    }


}
