/*
 * Collects the inputs for a company-naming order: package, city, industry, phone and email, plus
 * optional legal-person birth details. It then passes them as extras to
 * MasterCompanyCheckActivity. On creation it builds the form, the time picker and a step-image
 * carousel. A background thread parses city JSON and hands off through a Handler, which builds the
 * birthplace picker on the main thread. A POST request fills the package list shown in a popup.
 * City, industry and login results come back as non-exported broadcasts. toQi validates the form
 * and, after a login broadcast, is run again to resume the submission.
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
import com.veldara.company.adapter.PackageListAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.bean.MasterPackage;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.util.CityLevelsListDate;
import com.veldara.company.util.CommonDialogUtils;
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

public class MasterCompanyNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Back arrow; its click runs the same two-step exit logic as onBackPressed.
     */
    private ImageView iv_company_name_back;
    private MoveImageView ivFree;
    /**
     * Carousel of four step images, styled by VpAdapter and ScaleTransformer.
     */
    private ViewPager vpMain;
    private RelativeLayout rlPackage;
    private VpAdapter adapter;
    /**
     * Package selector; its text holds a placeholder containing "请" until setText writes a chosen
     * package, and toQi checks for that.
     */
    private TextView tvTaoCan;
    /**
     * Starts at 0; onBackPressed, the back arrow and the record button set it to 1, so a later
     * back press or back-arrow tap leaves instead of showing the dialog again.
     */
    private int isShowDialog = 0;//回退时是否已展示过弹窗
    private ImageView ivPlay;
    private JZVideoPlayerStandard vv1;
    /**
     * Container shown whenever the legal-person name has non-blank text or a sex is tapped.
     */
    private LinearLayout ll21;

    //自主选择城市
    private TextView mTvCompanyMeasurementCity;
    //自主选择公司行业
    private TextView mTvCompanyMeasurementIndustry;
    //测名类型
    private int companyMeasurementType = 1;
    //法律人姓名，性别，出生时间，出生地
    private EditText mEtCompanyMeasurementLegalPersonName;
    /**
     * The selected tab gets main_man_bg and the other gets main_woman_bg; the same two drawables
     * are swapped, not toggled per view.
     */
    private TextView mTvCompanyMeasurementMan;
    private TextView mTvCompanyMeasurementWoman;
    /**
     * Shows the picked birth time as yyyy-MM-dd HH:mm; toQi checks it against its placeholder
     * text.
     */
    private TextView mTvCompanyMeasurementLegalPersonTime;
    private TextView mTvCompanyMeasurementLegalPersonCalendar;
    /**
     * Filled by the birthplace options picker with the concatenated region names.
     */
    private TextView mTvCompanyMeasurementLegalPersonPlace;
    //是否真太阳时
    private TextView mTvCompanyMeasurementZtys;
    //是否意向名称
    private EditText mEtCompanyMeasurementName;
    //公司类型
    private TextView mTvCompanyMeasurementCompanyType;
    //确认按钮
    private TextView tv_company_measurement_confirm;
    //性别
    private int companyMeasurementSex = 2;
    //获取农历/公历
    private int companyMeasurementCalendar = 1;
    //是否真太阳时
    private int companyMeasurementTrueSolarTime = 0;
    /**
     * Holds only the most recently shown popup, which may be the calendar/type chooser or the
     * package list; setText and onDestroy dismiss whatever is stored here.
     */
    private PopupWindow popupWindow;
    /**
     * Package id sent as the "id" extra; stays "" until setText runs.
     */
    private String id = "";
    /**
     * Package name, package size, display price and original price stay null until setText picks a
     * package.
     */
    private String packageName;
    private String packageNum;
    /**
     * Price text built as the server value divided by 100.0, e.g. 9900 becomes "99.0".
     */
    private String amt;
    /**
     * Undivided package amount, sent alongside the divided amt string.
     */
    private double consumeAmt;
    private String oriPrice;
    /**
     * Packages returned by the server, appended on each successful response and shared with the
     * list popup and setText.
     */
    private List<MasterPackage.DataBean> list = new ArrayList<>();
    private EditText et_company_email, et_company_phone;
    private String greatMasterId;
    private EditText etPersonal;
    private ScrollView scroll;

    /**
     * Created on the main thread, so handleMessage runs there. Any message builds the birthplace
     * picker, since msg.what is not checked, and a failure only prints the stack trace.
     */
    private Handler showPickerHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            try {
                showHyPickerView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before the picker callbacks and the network callback
        // touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mastercompany_name);
        initView();

        initCustomTimePicker();

        // Parsing the city file runs off the main thread. When it finishes, the three level lists
        // are ready and message 1 triggers showHyPickerView. Until then pvOptions is null and the
        // birthplace click does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(MasterCompanyNameActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    showPickerHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The three receivers are registered as non-exported, so only broadcasts from this app
        // reach them; onDestroy unregisters all three.
        IntentFilter mIntentFilter = new IntentFilter("app.broadcast.companySelectedCity");
        ContextCompat.registerReceiver(this, cityReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter filter = new IntentFilter("app.broadcast.companyIndustry");
        ContextCompat.registerReceiver(this, industryReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter myLogin = new IntentFilter("app.broadcast.loginSuccess");
        ContextCompat.registerReceiver(this, loginReceiver, myLogin, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Fetched last. Until the response arrives, the package field's listener is this activity,
        // whose switch has no case for it, so tapping it does nothing.
        getPackageList();
    }

    private CityLevelsListDate levelsListDate;
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Second level of the picker: city names grouped by province, in the same order as jsonBeans.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    /**
     * Third level: district names grouped by city and province; a city with no districts makes the
     * three-level lookup in the picker callback throw.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    private OptionsPickerView pvOptions;

    /**
     * Applies package i from list: it closes the popup, shows the name without any "(" suffix plus
     * the count, and fills every package field used by toQi. For example, name "Basic(promo)" with
     * namesNum 5 shows "Basic5个名字" and stores packageName "Basic". An index outside list throws.
     */
    public void setText(int i) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        tvTaoCan.setTextSize(15.0F);
        // Only the text before the first "(" is kept; a name with no "(" is used whole.
        if (list.get(i).name.contains("(")) {
            tvTaoCan.setText(list.get(i).name.substring(0, list.get(i).name.indexOf("(")) + list.get(i).namesNum + "个名字");
            packageName = list.get(i).name.substring(0, list.get(i).name.indexOf("("));
        } else {
            tvTaoCan.setText(list.get(i).name + list.get(i).namesNum + "个名字");
            packageName = list.get(i).name;
        }

        packageNum = list.get(i).namesNum + "个名字";
        amt = (list.get(i).amt / 100.0) + "";
        consumeAmt = list.get(i).amt;
        oriPrice = (list.get(i).oriPrice / 100.0) + "";
        id = list.get(i).id;
        greatMasterId = list.get(i).greatMasterId;
    }

    /**
     * Posts bizType 3 with the stored token as a bearer header. The client has 10-second connect,
     * read and write timeouts and uses the SSL factory and hostname verifier from SSLSocketClient.
     * The result only decides what the package field does when tapped.
     */
    private void getPackageList() {
        Map<String, Object> paramsMap = new HashMap<>(2);
        //bizType为3，公司测名
        paramsMap.put("bizType", 3);
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        Log.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/guest/greatMaster/companyNamePackage")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message is logged only when it is non-null and non-empty.
                if (e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) {
                    Log.e("onFailure", e.getMessage());
                }
                // OkHttp calls back off the main thread, so the toast and listener change are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MasterCompanyNameActivity.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                        // The package field now keeps repeating the network-error toast instead of
                        // opening a list.
                        tvTaoCan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(MasterCompanyNameActivity.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both the code
                // check and the Gson parse.
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "公司测名获取套餐参数的接口：" + responseText);
                // Stays null when the body is not JSON or lacks "code", which routes to the error
                // branch below.
                String resultCode = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    resultCode = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(resultCode)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson1 = new Gson();
                            MasterPackage masterPackage = gson1.fromJson(responseText, MasterPackage.class);
                            if (masterPackage.data != null) {
                                // Each successful response appends to list rather than replacing
                                // it.
                                list.addAll(masterPackage.data);
                                if (masterPackage.data.size() > 0) {
                                    // Stores the urgentShow flag of the first package only; an
                                    // empty data array leaves the stored value untouched.
                                    SpUtil.getInstance().putInt("urgentShow", masterPackage.data.get(0).urgentShow);
                                }
                            }
                            // Replaces the earlier listener so taps open the package popup built
                            // from list.
                            tvTaoCan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showPopupWindowList(list);
                                }
                            });
                        }
                    });

                } else {
                    // This branch runs on the callback thread, and the toast is posted to the UI
                    // thread when tapped.
                    tvTaoCan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MasterCompanyNameActivity.this, "网络错误，无法获取套餐", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    private List<View> viewlist = new ArrayList<>();

    private void initView() {
        // Cleared first so the carousel holds exactly the four step images added below.
        viewlist.clear();
        ivFree = (MoveImageView) findViewById(R.id.ivFree);
        rlPackage = (RelativeLayout) findViewById(R.id.rlPackage);
        etPersonal = (EditText) findViewById(R.id.et_personal);
        et_company_email = (EditText) findViewById(R.id.et_company_email);
        et_company_phone = (EditText) findViewById(R.id.et_company_phone);
        // The phone field is prefilled only when both a token and a saved local number are
        // non-empty.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))) {
                et_company_phone.setText(SpUtil.getInstance().getString("localNumber"));
            }
        }
        tv_company_measurement_confirm = (TextView) findViewById(R.id.tv_company_measurement_confirm);
        scroll = (ScrollView) findViewById(R.id.scroll);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ll21 = (LinearLayout) findViewById(R.id.ll21);
        vv1 = (JZVideoPlayerStandard) findViewById(R.id.vv1);
        vpMain = (ViewPager) findViewById(R.id.vpMain);
        iv_company_name_back = (ImageView) findViewById(R.id.iv_company_name_back);

        tvTaoCan = (TextView) findViewById(R.id.tv_company_measurement_taocan);
        //自主选择城市
        mTvCompanyMeasurementCity = (TextView) findViewById(R.id.tv_company_measurement_city);
        //自主选择公司行业
        mTvCompanyMeasurementIndustry = (TextView) findViewById(R.id.tv_company_measurement_industry);
        //法律人姓名，性别，出生时间，出生地
        mEtCompanyMeasurementLegalPersonName = (EditText) findViewById(R.id.et_company_measurement_legal_person_name);
        mTvCompanyMeasurementMan = (TextView) findViewById(R.id.tv_company_measurement_man);
        mTvCompanyMeasurementWoman = (TextView) findViewById(R.id.tv_company_measurement_woman);
        mTvCompanyMeasurementLegalPersonTime = (TextView) findViewById(R.id.tv_company_measurement_legal_person_time);
        mTvCompanyMeasurementLegalPersonCalendar = (TextView) findViewById(R.id.tv_company_measurement_legal_person_calendar);
        mTvCompanyMeasurementLegalPersonPlace = (TextView) findViewById(R.id.tv_company_measurement_legal_person_place);
        //是否真太阳时
        mTvCompanyMeasurementZtys = (TextView) findViewById(R.id.tv_company_measurement_ztys);
        //是否意向名称
        mEtCompanyMeasurementName = (EditText) findViewById(R.id.et_company_measurement_name);
        //公司类型
        mTvCompanyMeasurementCompanyType = (TextView) findViewById(R.id.tv_company_measurement_company_type);

        ImageView tv_company_measurement_record = (ImageView) findViewById(R.id.tv_company_measurement_record);
        mTvCompanyMeasurementCity.setOnClickListener(this);
        mTvCompanyMeasurementIndustry.setOnClickListener(this);
        mTvCompanyMeasurementMan.setOnClickListener(this);
        mTvCompanyMeasurementWoman.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonTime.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonCalendar.setOnClickListener(this);
        mTvCompanyMeasurementLegalPersonPlace.setOnClickListener(this);
        mTvCompanyMeasurementZtys.setOnClickListener(this);
        mTvCompanyMeasurementCompanyType.setOnClickListener(this);
        tv_company_measurement_record.setOnClickListener(this);
        iv_company_name_back.setOnClickListener(this);

        tv_company_measurement_confirm.setOnClickListener(this);
        rlPackage.setOnClickListener(this);
        ivFree.setOnClickListener(this);
        // This listener is later replaced by getPackageList's callbacks.
        tvTaoCan.setOnClickListener(this);
        View mMasterCompanyOne = getButtonView(R.mipmap.ic_stepone);
        View mMasterCompanyTwo = getButtonView(R.mipmap.ic_steptwo);
        View mMasterCompanyThree = getButtonView(R.mipmap.ic_stepthree);
        View mMasterCompanyFour = getButtonView(R.mipmap.ic_stepfour);
        viewlist.add(mMasterCompanyOne);
        viewlist.add(mMasterCompanyTwo);
        viewlist.add(mMasterCompanyThree);
        viewlist.add(mMasterCompanyFour);
        // A limit of 4 keeps all four pages attached, so the transformer can scale off-screen
        // pages too.
        vpMain.setOffscreenPageLimit(4);
        mScreenWidth = MasterCompanyNameActivity.this.getResources().getDisplayMetrics().widthPixels;
        // A negative margin of half the screen width plus 10dp makes pages overlap so neighbours
        // peek in. For example, width 1080 at density 3 gives -(540 + 30) = -570.
        vpMain.setPageMargin(-(mScreenWidth / 2 + dp2px(10)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);

        adapter = new VpAdapter();
        vpMain.setAdapter(adapter);
        vpMain.setPageTransformer(false, new ScaleTransformer());
        // Loads the intro video with a blank title; onPause stops it and the back handler lets the
        // player consume back first.
        vv1.setUp(
                "https://media.example/great_master/video/intro.mp4", 0,
                "");
        vv1.thumbImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_vedio));
        mEtCompanyMeasurementLegalPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed field text, so whitespace-only input still hides the extra
                // section.
                String editText = mEtCompanyMeasurementLegalPersonName.getText().toString().trim();
                if (editText.length() == 0) {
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

    //计算dp
    private int dp2px(int dp) {
        // Multiplies by screen density and truncates, e.g. 10dp at density 2.75 gives 27px.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the choose dialog and marks it shown. Later presses first let
        // a full-screen video consume back, and only then finish.
        if (isShowDialog == 0) {
            CommonDialogUtils.showChooseDialog(MasterCompanyNameActivity.this, SpUtil.getInstance().getString("weixinaccount"), "https://media.example/great_master/new_photo/banner.png");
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
        // Stops every playing video when the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * After a login broadcast whose "loginSuccess" extra is "1", it calls toQi again, so the form
     * submitted before login goes straight to the check screen. A broadcast without extras makes
     * getExtras return null.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle myBundle = intent.getExtras();
            String hasExec = myBundle.getString("loginSuccess");
            if ("1".equals(hasExec)) {
                Log.e("MineActivity", "登录成功");
                toQi();
            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }

    };
    /**
     * Writes the chosen city back and turns the text black; the changed text is what lets toQi's
     * placeholder check pass.
     */
    BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle myBundle = intent.getExtras();
            //获取传递的消息
            String selectCity = myBundle.getString("selectCity");
            mTvCompanyMeasurementCity.setText(selectCity);
            mTvCompanyMeasurementCity.setTextColor(Color.parseColor("#000000"));
        }
    };
    /**
     * Same as the city receiver but for the industry field.
     */
    BroadcastReceiver industryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle myBundle = intent.getExtras();
            //获取传递的消息
            String selectIndustry = myBundle.getString("selectIndustry");
            mTvCompanyMeasurementIndustry.setText(selectIndustry);
            mTvCompanyMeasurementIndustry.setTextColor(Color.parseColor("#000000"));
        }
    };

    /**
     * Builds a carousel page image; setMargins takes pixels, so the 12 margins do not scale with
     * density.
     */
    View getButtonView(int id) {
        ImageView iv = new ImageView(this);
        iv.setImageResource(id);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins( 12, 0, 12, 0);
        iv.setLayoutParams(params);
        return iv;
    }

    /**
     * Serves the pre-built views in viewlist, adding and removing the same instances.
     * isViewFromObject compares by identity because instantiateItem returns the view itself.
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


    public class ScaleTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.80f;
        private static final float MIN_ALPHA = 0.5f;

        public ScaleTransformer() {
        }

        /**
         * Pages beyond one position away get scale 0.8 and alpha 0.5. Within range, scale is 1
         * minus 0.2 times |position|, and alpha rises from 0.5 to 1 as the scale factor nears 1.
         * For example, position 0.1 gives scale 0.98 and alpha 0.5 + (0.1 / 0.2) * 0.5 = 0.75.
         * Position 0.5 gives scale 0.9 and alpha 0.5.
         */
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(MIN_ALPHA);
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) {
                // Clamped to 0.8, so alpha reaches its 0.5 floor once |position| is 0.2 or more.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                if (position < 0) {
                    float horzMargin = position * 0.2f;
                    page.setScaleX(1.0f + horzMargin);
                    page.setScaleY(1.0f + horzMargin);
                } else {
                    float horzMargin = position * 0.2f;
                    page.setScaleX(1.0f - horzMargin);
                    page.setScaleY(1.0f - horzMargin);
                }
                page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            }
        }
    }



    @Override
    public void onClick(final View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_company_name_back:
                // Same two-step exit as onBackPressed, but it finishes directly without checking
                // the video player.
                if (isShowDialog == 0) {
                    CommonDialogUtils.showChooseDialog(MasterCompanyNameActivity.this, SpUtil.getInstance().getString("weixinaccount"), "https://media.example/great_master/new_photo/banner.png");
                    isShowDialog = 1;
                } else {
                    finish();
                }
                break;
            case R.id.rlPackage:
                intent = new Intent(MasterCompanyNameActivity.this, CompanyNamePackageActivity.class);
                startActivity(intent);
                break;
            //自由选择城市
            case R.id.tv_company_measurement_city:
                intent = new Intent(this, CompanyCityActivity.class);
                startActivity(intent);
                break;
            //自由选择行业
            case R.id.tv_company_measurement_industry:
                intent = new Intent(this, CompanyIndustryActivity.class);
                startActivity(intent);
                break;
            //男性
            case R.id.tv_company_measurement_man:
                ll21.setVisibility(View.VISIBLE);
                mTvCompanyMeasurementMan.setBackgroundResource(R.drawable.main_man_bg);
                mTvCompanyMeasurementWoman.setBackgroundResource(R.drawable.main_woman_bg);
                // Sex is coded 2 for the man tab and 1 for the woman tab; the default of 2 matches
                // the man tab.
                companyMeasurementSex = 2;
                break;
            //女性
            case R.id.tv_company_measurement_woman:
                ll21.setVisibility(View.VISIBLE);
                mTvCompanyMeasurementMan.setBackgroundResource(R.drawable.main_woman_bg);
                mTvCompanyMeasurementWoman.setBackgroundResource(R.drawable.main_man_bg);
                companyMeasurementSex = 1;
                break;
            //法人出生日期
            case R.id.tv_company_measurement_legal_person_time:
                // Null guard only; the time picker is built in onCreate before any click.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            //是否公历
            case R.id.tv_company_measurement_legal_person_calendar:
                showPopupWindow(1);
                break;
            //法人出生地点
            case R.id.tv_company_measurement_legal_person_place:
                // Null until the background city parse finishes and the handler builds the picker.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            //是否真太阳时
            case R.id.tv_company_measurement_ztys:
                // Toggles between 0 and 1, swapping the check icon; both branches set the text
                // black.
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
            //是否公司类型
            case R.id.tv_company_measurement_company_type:
                showPopupWindow(2);
                break;
            //确认
            case R.id.tv_company_measurement_confirm:
                // Also reached from loginReceiver after a successful login.
                toQi();
                break;
            //用户协议
            case R.id.tv_company_measurement_useragree:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("webviewTitle", "用户协议");
                intent.putExtra("webviewUrl", "http://agreement.example/companyNameProtocal.html");
                startActivity(intent);
                break;
            case R.id.ivFree:
                // Replaces this screen with the other naming screen; finish keeps it out of the
                // back stack.
                intent = new Intent(MasterCompanyNameActivity.this, MasterCompanyNameActivity2.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_company_measurement_record:
                // Opens the same dialog as the first back press and marks it shown, so the next
                // back press exits.
                CommonDialogUtils.showChooseDialog(MasterCompanyNameActivity.this, SpUtil.getInstance().getString("weixinaccount"), "https://media.example/great_master/new_photo/banner.png");
                isShowDialog = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failed check with a toast. Placeholder
     * strings mark unpicked city, industry, package, birth time and birthplace. Birth time and
     * place are required only when a legal-person name is entered. With no token it opens the
     * login dialog; otherwise it starts the check screen with every field as an extra.
     */
    private void toQi() {
        if (mTvCompanyMeasurementCity.getText().toString().equals("请选择城市")) {
            Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mTvCompanyMeasurementIndustry.getText().toString().equals("请选择行业")) {
            Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(et_company_phone.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The trimmed phone must be exactly 11 characters; its content is not checked, so
            // "12345678901" passes.
            if (et_company_phone.getText().toString().trim().length() != 11) {
                Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Any package text containing "请" counts as unpicked; setText writes a name instead.
        if (tvTaoCan.getText().toString().trim().contains("请")) {
            Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
            return;
        }
        // The emptiness test uses untrimmed text, but the length test is trimmed. So a name of
        // only spaces counts as entered and then fails the 2-character minimum.
        if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString())) {
            if (mEtCompanyMeasurementLegalPersonName.getText().toString().trim().length() < 2) {
                Toast.makeText(this, "请填写正确法人姓名", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString())) {
            if (mTvCompanyMeasurementLegalPersonTime.getText().toString().equals("请选择出生时间")) {
                Toast.makeText(this, "请填写法人出生时间", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!TextUtils.isEmpty(mEtCompanyMeasurementLegalPersonName.getText().toString())) {
            if (mTvCompanyMeasurementLegalPersonPlace.getText().toString().equals("请选择出生地")) {
                Toast.makeText(this, "请填写法人出生地点", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Without a token, only the login dialog appears; the form resumes through loginReceiver
        // once login succeeds.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.show(getSupportFragmentManager(), "view");
        } else {
            Intent intent = new Intent(MasterCompanyNameActivity.this, MasterCompanyCheckActivity.class);
            intent.putExtra("selectCompanyCity", mTvCompanyMeasurementCity.getText().toString());
            intent.putExtra("greatMasterId", greatMasterId);
            intent.putExtra("selectCompanyName", mEtCompanyMeasurementName.getText().toString());
            intent.putExtra("selectCompanyType", companyMeasurementType);
            intent.putExtra("selectCompanyIndustry", mTvCompanyMeasurementIndustry.getText().toString());
            // Always sends 2 here, whether or not a legal-person name was entered.
            intent.putExtra("isLegalPersonInfor", 2);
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
            // Marks this screen as the source with "1".
            intent.putExtra("from", "1");
            intent.putExtra("personal", etPersonal.getText().toString().trim());
            startActivity(intent);
        }
    }

    private int mScreenWidth;


    /**
     * Builds the three-level region picker from the lists parsed in onCreate. It must run after
     * those lists are set, which the handler message ensures.
     */
    private void showHyPickerView() {// 弹出选择器

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    // Joins province, city and district names without separators.
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e) {
                    mTvCompanyMeasurementLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyMeasurementLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getREGION_NAME());
                }

            }
        });

        pvOptions = optionsPickerBuilder.build();
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }


    private TimePickerView pvCustomTime;

    private void initCustomTimePicker() {

        // The picker opens on the current time.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();

        // Calendar months are zero-based, so the month argument 1 selects the second month of the
        // year.
        startDate.set(1900, 1, 23);

        Calendar endDate = Calendar.getInstance();

        endDate.set(2067, 2, 28);

        //时间选择器
        pvCustomTime = new TimePickerBuilder(MasterCompanyNameActivity.this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                mTvCompanyMeasurementLegalPersonTime.setText(getTime(date));
                mTvCompanyMeasurementLegalPersonTime.setTextColor(Color.parseColor("#000000"));

            }

        }).setDate(selectedDate)

                .setRangDate(startDate, endDate)

                .setContentTextSize(18)

                .setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "")

                .setLineSpacingMultiplier(1.2f)

                .setTextXOffset(0, 0, 0, 40, 0, -40)

                .isCenterLabel(false)

                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Formats with the default locale as year-month-day hour:minute, matching the picker's
     * year-to-minute columns.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示

        Log.e("getTime()", "choice date millis: " + date.getTime());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return format.format(date);

    }

    /**
     * Shows a one-item chooser under the calendar field (flag 1) or the company-type field (any
     * other flag). The item always offers the value not currently chosen, and tapping it flips the
     * state and copies its text to the field. Calendar 1 pairs with the "公历" label and 2 with
     * "农历"; type 1 pairs with "有限公司" and 2 with "合伙企业".
     */
    private void showPopupWindow(int flag) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        // Focusable, so the popup takes input while open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tv_popupwindow_gregorian_calendar = contentView.findViewById(R.id.tv_popupwindow_gregorian_calendar);

        //1年历，2公司类型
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
                    // Copies the label of the option just chosen, so the field always matches the
                    // new state.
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
        // A background plus outside-touchable lets a tap outside close the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (flag == 1) {
            popupWindow.showAsDropDown(mTvCompanyMeasurementLegalPersonCalendar);
        } else {
            popupWindow.showAsDropDown(mTvCompanyMeasurementCompanyType);
        }

    }

    /**
     * Lists all packages in a vertical RecyclerView under the package field; the parameter shadows
     * the field but is the same list passed in.
     */
    private void showPopupWindowList(List<MasterPackage.DataBean> list) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow_list, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        RecyclerView rvPackage = contentView.findViewById(R.id.rvPackage);
        rvPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PackageListAdapter packageListAdapter = new PackageListAdapter(this, list);
        rvPackage.setAdapter(packageListAdapter);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tvTaoCan);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes whichever popup is stored so it does not outlive the activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Matches the three registrations in onCreate.
        unregisterReceiver(cityReceiver);
        unregisterReceiver(industryReceiver);
        unregisterReceiver(loginReceiver);
    }


}
