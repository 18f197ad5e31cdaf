/*
 * Collects the inputs for a naming order (surname, gender, calendar type, birth time and place,
 * optional character tags, phone and SMS code) and lets the user pick a package. Once the server
 * accepts the SMS code, it hands everything to MasterNameSecondActivity. onCreate shows a loading
 * dialog, binds views, starts the package request, builds the time picker, parses city data on a
 * background thread and requests the character tags. Every network call is an OkHttp enqueue whose
 * callback runs off the main thread and switches back with runOnUiThread before touching views or
 * the fields the click handlers read. A login-success broadcast repeats the package and tag
 * requests.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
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

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CharacterLabelAdapter;
import com.veldara.company.adapter.MasterNamePackagesAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CharacterLabelBean;
import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.listener.OnItemClickLitener;
import com.veldara.company.util.CityLevelsListDate;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;
import com.veldara.company.util.StaticFunctions;
import com.veldara.company.view.MyDialog;
import com.veldara.company.view.PageIndicatorView;
import com.veldara.company.view.PageRecyclerView;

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

//大师起名
public class MasterNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Paged, horizontally laid out package strip; its adapter is set only after the package
     * request returns code 200, and each tap opens MasterNameIntroduceActivity for that package.
     */
    private PageRecyclerView mPackagesNameRecyclerview = null;

    /**
     * Two-column grid of the same packages; a tap here is what fills mMasterPackagesId and the
     * other package fields the confirm step needs.
     */
    private RecyclerView mMasterNamePackagesRecyclerview = null;

    private EditText mEtMasterNameName = null;//姓氏

    /**
     * Gender buttons; onClick swaps their backgrounds so the chosen one carries main_man_bg and
     * the other main_woman_bg.
     */
    private TextView mTvMasterNameMan = null;
    private TextView mTvMasterNameWoman = null;

    private TextView mTvMasterNameCalendar = null;//日历

    private TextView mTvMasterNameCharacter = null;//性格

    /**
     * Toggle for true solar time; its left icon and masterNameTrueSolarTime flip together in
     * onClick.
     */
    private TextView mTvMasterNameZtys = null;

    private TextView mTvMasterNamePlace = null;//出生地点

    private TextView mTvMasterNameTime = null;//出生时间

    private EditText mEtMasterNamePhone = null;//手机号

    private EditText mEtMasterNameCode = null;//验证码

    /**
     * Send-code button; startTimer disables it for 60 seconds and rewrites its text once a second.
     */
    private TextView mTvMasterNameVerificationCode = null;

    private ImageView mIvMasterNameIcon = null;//用户协议-图标

    /**
     * Adapter of the paged strip, reassigned on every successful package response.
     */
    private PageRecyclerView.PageAdapter myAdapter = null;

    //性别 1:男，2：女
    private int isMasterNameManOrWoman = 1;
    //日历类型 1:公历，2：农历
    private int isMasterNameCalendar = 1;
    //出生时间(是否真太阳时) 0:否，1:是
    private int masterNameTrueSolarTime = 0;

    //省市选择
    private OptionsPickerView pvOptions;
    /**
     * Province list parsed from citys_data.json on the background thread; first picker level and
     * the source of the names shown after a selection.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Cities per province, the second picker level, indexed in step with jsonBeans.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    /**
     * Districts per city per province, the third picker level.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;

    /**
     * Parser for the bundled city file, created inside the background thread started in onCreate.
     */
    private CityLevelsListDate levelsListDate;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * It receives the message the city-parsing thread sends when the three lists are ready and
     * builds pvOptions, which stays null until then.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            try {
                // Any exception while building the picker is caught here, leaving pvOptions null
                // and the place field inert.
                showHyPickerView();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //时间选择器
    private TimePickerView pvCustomTime;

    /**
     * Bottom dialog for character tags; created once on first use and given a fresh content view
     * each time showCharacterLabelDialog runs.
     */
    private MyDialog mDialogCharacterLabel = null;

    private CharacterLabelAdapter mCharacterLabelAdapter = null;
    /**
     * Tag list from the server; null until the tag request returns code 200, and the character
     * field click retries the request while it is null.
     */
    private CharacterLabelBean mCharacterLabelBean = null;
    private RecyclerView mCharacterLabelRecyclerview = null;

    /**
     * Number of tags currently ticked in the dialog, kept equal to the size of
     * mSelectCharacterLabel and capped at 6 by the item click handler.
     */
    private int count = 0;

    /**
     * Tag texts in the order they were ticked; joined with commas into the character field on
     * confirm and passed to CharacterLabelAdapter together with the dialog type.
     */
    private List<String> mSelectCharacterLabel = null;

    /**
     * Loading dialog shown in onCreate and again on login success; dismissed when the package
     * request succeeds or fails at network level.
     */
    private AlertDialog mDialog = null ;

    //用户协议-是否同意未同意 0，再次点击则未同意，1为同意
    private int isAgree = 1;
    /**
     * Calendar switch popup, rebuilt on each tap of the calendar field and dismissed after a
     * choice.
     */
    private PopupWindow popupWindow;

    /**
     * Selected package id; stays null until a grid item is tapped, and the confirm step refuses to
     * continue while it is empty.
     */
    private String mMasterPackagesId = null;
    /**
     * Package name with everything from its first "(" cut off, passed on as masterPackagesName.
     */
    private String mMasterPackagesName = null;
    /**
     * Price text produced by StaticFunctions.fen2yuan from the package amount, passed on as an
     * extra.
     */
    private String mMasterPackagesPrice = null;
    /**
     * Name count of the selected package, sent as a string extra; 0 until a package is tapped.
     */
    private int mMasterNamesNum ;
    /**
     * Countdown thread from the latest startTimer call; interrupted in onDestroy so its sleep ends
     * and the loop returns.
     */
    private Thread mTimerThread = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_name);

        //show loading dialog
        View v = View.inflate(MasterNameActivity.this, R.layout.dialog, null);
        // Cancelable, so the user can close the loading dialog with back while the package request
        // is still pending.
        mDialog = new AlertDialog.Builder(MasterNameActivity.this, AlertDialog.THEME_HOLO_LIGHT).setView(v).setCancelable(true).create();
        // Shown before any request starts, so the package list loads behind it.
        mDialog.show();

        // Views are bound before the package request is sent, because its success callback fills
        // the recycler views found here.
        initView();
        getMasterPackages();

        //时间选择器 ，自定义控制器按钮
        initCustomTimePicker();

        //选择省市
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing the bundled JSON off the main thread keeps onCreate from blocking;
                    // the results are published only through handler1.
                    levelsListDate = new CityLevelsListDate(MasterNameActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");//用Gson 转成实体
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");// 添加二级城市
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");// 添加三级区县
                    // Sent after all three lists are assigned, so showHyPickerView sees complete
                    // data; on an exception no message is sent and the picker is never built.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


        //获取所有性格标签
        getCharacterLabel();

        // Created after the tag request is sent. This order works because the list is read only
        // when the tag dialog opens, and that needs mCharacterLabelBean from the finished request.
        mSelectCharacterLabel = new ArrayList<String>();


        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter("app.broadcast.loginSuccess");//要过滤的广播，用value定义
        // Not exported, so broadcasts from other apps do not reach the receiver; it is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


    }

    //获取所有性格标签
    private void getCharacterLabel() {
        // Empty JSON body; the request carries only the bearer token stored in SpUtil under
        // "token".
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder()
                .url("https://api.backend.example/getCharacterTagsList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client with 10-second connect, read and write timeouts is built for each request,
        // as in the other network methods here.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks arrive off the
        // main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is only logged; mCharacterLabelBean stays null, so the next tap on the
                // character field sends the request again.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string;
                String code;
                // body().string() reads the whole body once; the text is kept in a final local so
                // the UI-thread runnable can parse it again with Gson.
                string = response.body().string();
                Log.e("onResponse,{}", "获取所有标签的接口：" + string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // Non-JSON text or a body without a code field leaves code null, which fails
                    // the 200 check below and leaves the tag list unset.
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    code = null;
                }

                // Only code 200 stores the tags; any other code leaves the field null for the
                // retry path in onClick.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Assigned on the main thread, the same thread on which onClick reads
                            // it.
                            mCharacterLabelBean = new Gson().fromJson(string, CharacterLabelBean.class);
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests the package list and, on code 200, fills both package lists and dismisses the
     * loading dialog. Code 1004 opens the login dialog instead, and a later loginSuccess broadcast
     * calls this method again.
     */
    private void getMasterPackages() {
        Map<String, Object> paramMaps = new HashMap<>(2);
        paramMaps.put("packType", 2);
        paramMaps.put("sysType", 6);
        Gson mGson = new Gson();
        // Gson turns the two-entry map into a JSON object with packType and sysType fields.
        String paramStr = mGson.toJson(paramMaps);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.backend.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network failure also closes the loading dialog, then tells the user to
                        // retry.
                        mDialog.dismiss();
                        Toast.makeText(MasterNameActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string;
                String code;
                string = response.body().string();
                Log.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    code = null;
                }

                // Only code 200 builds the lists; the parsed bean is captured by both adapters and
                // by every callback below.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson mGson = new Gson();
                            final GetNamePackagesBean getNamePackagesBean = mGson.fromJson(string, GetNamePackagesBean.class);

                            // 一屏展示个数:横向个数，竖向个数
                            mPackagesNameRecyclerview.setPageSize(2,1);
                            // item 横向间距
                            mPackagesNameRecyclerview.setPageMargin(30);
                            //对应的适配器
                            mPackagesNameRecyclerview.setAdapter(myAdapter = mPackagesNameRecyclerview.new PageAdapter(getNamePackagesBean.getData(), new PageRecyclerView.CallBack() {
                                @Override
                                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                    View view = LayoutInflater.from(MasterNameActivity.this).inflate(R.layout.item_master_packages_name, parent,false);/*创建自己的viewholder*/
                                    return new MyHolder(view);
                                }

                                @Override
                                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                                    MyHolder myHolder= (MyHolder) holder;
                                    // Shows the package name up to its first "(", e.g. "Gold(6
                                    // names)" becomes "Gold".
                                    myHolder.mTvMasterName.setText(getNamePackagesBean.getData().get(position).getName().substring(0,getNamePackagesBean.getData().get(position).getName().indexOf("(")));
                                    // Commas in the naming scope become plus signs, so "a,b"
                                    // displays as "a+b".
                                    myHolder.mTvMasterNameMode.setText("起名方式："+getNamePackagesBean.getData().get(position).getNameScope().replace(",","+"));
                                    myHolder.mTvMasterNameCharacteristics.setText("名字特点："+getNamePackagesBean.getData().get(position).getNameType());
                                }
                                @Override
                                public void onItemClickListener(View view, int position) {
                                    Log.e("MasterNameActivity", "点击了" + getNamePackagesBean.getData().get(position).getName());
                                    Intent intent = new Intent(MasterNameActivity.this, MasterNameIntroduceActivity.class);
                                    // Passes only the package id, under masterNameIntroduceId.
                                    intent.putExtra("masterNameIntroduceId", getNamePackagesBean.getData().get(position).getId());
                                    startActivity(intent);
                                }
                                @Override
                                public void onItemLongClickListener(View view, int position) {
                                }
                            }));

                            //创建网格布局，GridLayoutManager 第一个参数Context context, 第二个参数spanCount，第三个参数orientation，
                            //第四个参数 reverseLayout， 就是将最终布局反向显示
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(MasterNameActivity.this, 2, GridLayoutManager.VERTICAL, false);
                            //给RecyclerView设置布局管理器
                            mMasterNamePackagesRecyclerview.setLayoutManager(gridLayoutManager);
                            //创建适配器对象，并传递数据对象
                            mMasterNamePackagesAdapter = new MasterNamePackagesAdapter(MasterNameActivity.this, getNamePackagesBean);
                            //设置适配器
                            mMasterNamePackagesRecyclerview.setAdapter(mMasterNamePackagesAdapter);
                            //将设置的接口，传递到适配器对象里面
                            mMasterNamePackagesAdapter.setViewClickListener(new MasterNamePackagesAdapter.ViewClickListener() {
                                @Override
                                public void onViewClick(int position,GetNamePackagesBean.DataBean mDataBean) {
                                    // Marks the tapped position in the adapter; the four fields
                                    // below are the package choice verifySmsCode forwards, and
                                    // tapping another item overwrites all of them.
                                    mMasterNamePackagesAdapter.setDefSelect(position);
                                    mMasterPackagesId = mDataBean.getId();
                                    // Same trim as the list label: the text before the first "(".
                                    mMasterPackagesName = mDataBean.getName().substring(0,mDataBean.getName().indexOf("("));
                                    mMasterPackagesPrice = StaticFunctions.fen2yuan(mDataBean.getAmt());
                                    mMasterNamesNum = mDataBean.getNamesNum();
                                }
                            });
                            // Closed only after both lists are set, so the loading dialog covers
                            // the whole build.
                            mDialog.dismiss();
                        }
                    });
                } else if ("1004".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback can arrive after the activity is gone; the check then
                            // skips the toast and the login dialog.
                            if (isDestroyed()) {
                                return;
                            }
                            Toast.makeText(MasterNameActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                            // The receiver registered in onCreate reloads packages and tags when a
                            // loginSuccess broadcast with value "1" arrives.
                            loginDialogFragment.show(getSupportFragmentManager(),"view");
                        }
                    });
                }

            }
        });

    }

    //RecyclerView局部刷新
    private MasterNamePackagesAdapter mMasterNamePackagesAdapter;

    /**
     * Binds every view and routes all clicks to onClick; the back button, confirm button and
     * agreement link stay in locals because nothing reads them later.
     */
    private void initView() {
        ImageView mIvMasterNameBack = (ImageView) findViewById(R.id.iv_master_name_back);//返回
        mPackagesNameRecyclerview = (PageRecyclerView) findViewById(R.id.packages_name_recyclerview);
        // The indicator is attached here, before the adapter is set in the package callback.
        mPackagesNameRecyclerview.setIndicator((PageIndicatorView) findViewById(R.id.indicator));
        mEtMasterNameName = (EditText) findViewById(R.id.et_master_name_name);
        mTvMasterNameMan = (TextView) findViewById(R.id.tv_master_name_man);//男
        mTvMasterNameWoman = (TextView) findViewById(R.id.tv_master_name_woman);//女
        mTvMasterNameTime = (TextView) findViewById(R.id.tv_master_name_time);
        mTvMasterNameCalendar = (TextView) findViewById(R.id.tv_master_name_calendar);
        mTvMasterNamePlace = (TextView) findViewById(R.id.tv_master_name_place);
        mTvMasterNameZtys = (TextView) findViewById(R.id.tv_master_name_ztys);
        mTvMasterNameCharacter = (TextView) findViewById(R.id.tv_master_name_character);
        mEtMasterNamePhone = (EditText) findViewById(R.id.et_master_name_phone);
        mEtMasterNameCode = (EditText) findViewById(R.id.et_master_name_code);
        mTvMasterNameVerificationCode = (TextView) findViewById(R.id.tv_master_name_verification_code);
        mMasterNamePackagesRecyclerview = (RecyclerView) findViewById(R.id.master_name_packages_recyclerview);
        TextView mTvMasterNameConfirm = (TextView) findViewById(R.id.tv_master_name_confirm);//确定
        mIvMasterNameIcon = (ImageView) findViewById(R.id.iv_master_name_icon);
        TextView mTvMasterNameUseragree= (TextView) findViewById(R.id.tv_master_name_useragree);

        mIvMasterNameBack.setOnClickListener(this);
        mTvMasterNameMan.setOnClickListener(this);
        mTvMasterNameWoman.setOnClickListener(this);
        mTvMasterNameTime.setOnClickListener(this);
        mTvMasterNameCalendar.setOnClickListener(this);
        mTvMasterNamePlace.setOnClickListener(this);
        mTvMasterNameZtys.setOnClickListener(this);
        mTvMasterNameCharacter.setOnClickListener(this);
        mTvMasterNameVerificationCode.setOnClickListener(this);
        mTvMasterNameConfirm.setOnClickListener(this);
        mIvMasterNameIcon.setOnClickListener(this);
        mTvMasterNameUseragree.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; each case either updates one selection field with its visual
        // state or opens a picker, dialog or request.
        switch (view.getId()) {
            case R.id.iv_master_name_back:
                finish();
                break;
            case R.id.tv_master_name_man:
                // The chosen view takes main_man_bg and the other takes main_woman_bg; the woman
                // case below mirrors this.
                mTvMasterNameMan.setBackgroundResource(R.drawable.main_man_bg);
                mTvMasterNameWoman.setBackgroundResource(R.drawable.main_woman_bg);
                isMasterNameManOrWoman = 1;
                break;
            case R.id.tv_master_name_woman:
                mTvMasterNameMan.setBackgroundResource(R.drawable.main_woman_bg);
                mTvMasterNameWoman.setBackgroundResource(R.drawable.main_man_bg);
                isMasterNameManOrWoman = 2;
                break;
            case R.id.tv_master_name_time:
                //时间选择器
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_master_name_calendar:
                showCalendarPopupWindow();
                break;
            case R.id.tv_master_name_place:
                //点击弹出选项选择器
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_master_name_ztys://是否真太阳时
                // Two-state toggle: from 0 it shows the selected icon and becomes 1; from 1 it
                // shows the unselect icon and becomes 0.
                if (masterNameTrueSolarTime == 0) {
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_main_selected);
                    mTvMasterNameZtys.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);//给文字设置左图标
                    masterNameTrueSolarTime = 1;
                } else {
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_main_unselect);
                    mTvMasterNameZtys.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);//给文字设置左图标
                    masterNameTrueSolarTime = 0;
                }
                break;
            case R.id.tv_master_name_character:
                // Three cases. If there is no tag data yet, the request is retried and nothing
                // opens. The placeholder text means no confirmed tags, so type 1 starts clean. Any
                // other text means tags were confirmed, so type 2 keeps them.
                if (mCharacterLabelBean == null) {//标签还没取到（如未登录）时重新获取
                    getCharacterLabel();
                } else if (mTvMasterNameCharacter.getText().toString().equals("选择性格标签")) {
                    showCharacterLabelDialog(1);
                } else {
                    showCharacterLabelDialog(2);
                }
                break;
            case R.id.tv_master_name_verification_code:
                // Trimmed emptiness check first, then a length check on the untrimmed text; 11
                // characters is the minimum, so a 7-digit entry is rejected.
                if (TextUtils.isEmpty(mEtMasterNamePhone.getText().toString().trim())) {
                    Toast.makeText(MasterNameActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mEtMasterNamePhone.getText().toString().length() < 11) {
                    Toast.makeText(MasterNameActivity.this, "请输入完整的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is sent and runs whatever the response,
                // so a failed send still locks the button for 60 seconds.
                startTimer(mTvMasterNameVerificationCode);
                getSendSms();
                break;
            case R.id.tv_master_name_confirm:
                // Checks run in order and only the first failure is shown. Character tags and the
                // SMS code are not checked here; the code is checked by the server in
                // verifySmsCode.
                if (TextUtils.isEmpty(mEtMasterNameName.getText().toString())) {
                    Toast.makeText(MasterNameActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                }
                else if (mTvMasterNameTime.getText().toString().equals("请选择出生时间")) {
                    Toast.makeText(MasterNameActivity.this, "请选择出生时间", Toast.LENGTH_SHORT).show();
                }
                else if (mTvMasterNamePlace.getText().toString().equals("请选择出生地")) {
                    Toast.makeText(MasterNameActivity.this, "请选择出生地", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(mEtMasterNamePhone.getText().toString())) {
                    Toast.makeText(MasterNameActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(mMasterPackagesId)){
                    Toast.makeText(MasterNameActivity.this, "请先选择套餐", Toast.LENGTH_SHORT).show();
                }
                else if (isAgree == 0){
                    Toast.makeText(MasterNameActivity.this, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Navigation happens only inside its success callback.
                    verifySmsCode();
                }
                break;

            case R.id.iv_master_name_icon://用户协议-是否同意
                // Toggles isAgree between 1 and 0 together with the icon.
                if (isAgree == 0){

                    mIvMasterNameIcon.setImageResource(R.mipmap.icon_company_name_agree);
                    isAgree = 1;
                }else {
                    mIvMasterNameIcon.setImageResource(R.mipmap.icon_company_name_undisagree);
                    isAgree = 0;
                }
                break;
            case R.id.tv_master_name_useragree://跳转webview
                // Opens the agreement page in WebviewActivity, with title and page address passed
                // as extras.
                Intent intent = new Intent(MasterNameActivity.this, WebviewActivity.class);
                intent.putExtra("webviewTitle","用户协议");
                intent.putExtra("webviewUrl","http://www.backend.example/goodCompanyNameProtocal.html");
                startActivity(intent);
                break;

        }
    }
    /*验证短信验证码的接口*/
    private void verifySmsCode() {
        // Sends the trimmed phone and code without an Authorization header. On code 200 it starts
        // MasterNameSecondActivity with every collected value as string extras; any other code
        // shows the server's message.
        Map<String, Object> paramMaps = new HashMap<>(2);
        paramMaps.put("phone", mEtMasterNamePhone.getText().toString().trim());
        paramMaps.put("smsCode", mEtMasterNameCode.getText().toString().trim());
        Gson mGson = new Gson();
        String paramStr = mGson.toJson(paramMaps);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.backend.example/common/verifySmsCode")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged, so the confirm tap gives no visible result.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string;
                string = response.body().string();
                Log.e("onResponse,{}", "验证短信的接口：" + string);
                // Both stay null if the body is not JSON; a body without a message field throws
                // after code was read, leaving code set and message null.
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MasterNameActivity.this, MasterNameSecondActivity.class);
                            intent.putExtra("masterSurname", mEtMasterNameName.getText().toString());
                            // Numeric selections are sent as strings, e.g. gender 2 becomes "2".
                            intent.putExtra("masterManOrWoman", isMasterNameManOrWoman + "");
                            intent.putExtra("masterPlaceOfBirth", mTvMasterNamePlace.getText().toString());
                            intent.putExtra("masterTime", mTvMasterNameTime.getText().toString());
                            intent.putExtra("masterCalendar", isMasterNameCalendar + "");
                            // The placeholder text is replaced by an empty string, so an untouched
                            // tag field sends no tags.
                            intent.putExtra("masterCharacterLabel", mTvMasterNameCharacter.getText().toString().equals("选择性格标签") ? "" : mTvMasterNameCharacter.getText().toString());
                            intent.putExtra("masterPhone", mEtMasterNamePhone.getText().toString());
                            intent.putExtra("masterPackagesId", mMasterPackagesId );
                            intent.putExtra("masterPackagesName", mMasterPackagesName );
                            intent.putExtra("masterPackagesPrice", mMasterPackagesPrice );
                            // mMasterNamesNum is an int, appended to "" to match the other string
                            // extras.
                            intent.putExtra("masterPackagesNamesNum", mMasterNamesNum + "");
                            startActivity(intent);
                        }
                    });
                } else {
                    // Copied into a final local for the runnable; the server's message is shown as
                    // is.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterNameActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    /*获取短信验证码的接口*/
    private void getSendSms() {
        // Requests an SMS code for the trimmed phone number; success and error appear only as
        // toasts, and an error does not reset the running countdown.
        Map<String, Object> paramMaps = new HashMap<>(2);
        paramMaps.put("phone", mEtMasterNamePhone.getText().toString().trim());
        Gson mGson = new Gson();
        String paramStr = mGson.toJson(paramMaps);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.backend.example/common/getSmsCode")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string;
                string = response.body().string();
                Log.e("onResponse,{}", "短信的接口：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterNameActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MasterNameActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    /**
     * Puts the button into a 60-second countdown. It shows "60s" at once; the thread then sleeps
     * one second per step and posts 59 down to 1 as "Ns后可重发", and at 0 restores "获取验证码" and
     * re-enables it.
     */
    private void startTimer(final TextView smsCodeTv) {
        smsCodeTv.setTextColor(Color.parseColor("#476180"));
        smsCodeTv.setText("60s");
        smsCodeTv.setEnabled(false);
        mTimerThread = new Thread() {
            @Override
            public void run() {
                // Sixty iterations of one second each: the first post, after one second, shows 59,
                // and the last, after 60 seconds, resets the button.
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Returning on interrupt stops further posts; onDestroy relies on this to
                        // end the countdown.
                        return;
                    }
                    final int second = i;
                    // Posting to the view runs the update on the main thread; it posts to
                    // mTvMasterNameVerificationCode, the same view the one caller passes as
                    // smsCodeTv.
                    mTvMasterNameVerificationCode.post(new Runnable() {
                        @Override
                        public void run() {
                            // The button is re-enabled only at second 0; nothing else in this
                            // class calls setEnabled on it.
                            if (second <= 0) {
                                smsCodeTv.setTextColor(Color.parseColor("#476180"));
                                smsCodeTv.setText("获取验证码");
                                smsCodeTv.setEnabled(true);
                            } else {
                                smsCodeTv.setTextColor(Color.parseColor("#476180"));
                                smsCodeTv.setText(second + "s后可重发");
                            }
                        }
                    });
                }
            }
        };
        mTimerThread.start();
    }

    //类型 1：选择标签，2：重新选择
    private void showCharacterLabelDialog(final int type) {
        if (type == 1) {//没有确定过的标签时，上次未确定的选择不保留
            count = 0;
            mSelectCharacterLabel.clear();
        }
        // A new view is inflated on every call and installed with setContentView below, so the
        // single reused dialog always shows fresh views.
        View view = View.inflate(MasterNameActivity.this, R.layout.dialog_character_label, null);
        if (mDialogCharacterLabel == null) {
            // Built once with the first inflated view; later calls only swap the content.
            mDialogCharacterLabel = new MyDialog(MasterNameActivity.this, 0, 0, view, R.style.dialog);
        }
        final TextView tv_character_label_number = (TextView) view.findViewById(R.id.tv_character_label_number);//已选择几个性格标签
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_character_label_confirm);
        mCharacterLabelRecyclerview = (RecyclerView) view.findViewById(R.id.character_label_recyclerview);

        // Starts from the current count, e.g. "(已选择3/6个)" when reopening with three confirmed
        // tags.
        tv_character_label_number.setText("(已选择" + count + "/6个)");
        //创建网格布局，GridLayoutManager 第一个参数Context context, 第二个参数spanCount，第三个参数orientation，
        //第四个参数 reverseLayout， 就是将最终布局反向显示
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MasterNameActivity.this, 4, GridLayoutManager.VERTICAL, false);
        //给RecyclerView设置布局管理器
        mCharacterLabelRecyclerview.setLayoutManager(gridLayoutManager);
        //创建适配器对象，并传递数据对象
        mCharacterLabelAdapter = new CharacterLabelAdapter(MasterNameActivity.this, mCharacterLabelBean, type,mSelectCharacterLabel);
        //设置适配器
        mCharacterLabelRecyclerview.setAdapter(mCharacterLabelAdapter);
        // 设置代码的item点击事件
        mCharacterLabelAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, CharacterLabelBean mCharacterLabelBean) {
                //静态KEY-VALUE,统配 关于点击(选中状态)
                if (!mCharacterLabelAdapter.isSelected.get(position)) {//判断当前位置是否已选中
                    if (count >= 6) {
                        Toast.makeText(MasterNameActivity.this, "最多只能选择6个标签", Toast.LENGTH_SHORT).show();
                    } else {
                        mCharacterLabelAdapter.isSelected.put(position, true);
                        mCharacterLabelAdapter.notifyItemChanged(position);//刷新当前position

                        count = count + 1;
                        // The label text is the data item's toString(); removal below uses the
                        // same text, so with duplicate label texts the first equal entry is
                        // removed.
                        mSelectCharacterLabel.add(mCharacterLabelBean.getData().get(position).toString());//添加选中的标签
                    }

                } else {
                    mCharacterLabelAdapter.isSelected.put(position, false);
                    // Keeps count equal to the list size after an untick.
                    count = count - 1;
                    mSelectCharacterLabel.remove(mCharacterLabelBean.getData().get(position).toString());
                    mCharacterLabelAdapter.notifyItemChanged(position);
                }
                tv_character_label_number.setText("(已选择" + count + "/6个)");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming with nothing ticked is refused and leaves the field text alone, so
                // the placeholder stays.
                if (count == 0) {
                    Toast.makeText(MasterNameActivity.this, "请先选择性格标签", Toast.LENGTH_SHORT).show();
                } else {
                    mDialogCharacterLabel.dismiss();
                    String seperator = ",";
                    // Joined in tick order, e.g. ticking "A" then "B" gives "A,B"; this text also
                    // decides that the next opening uses type 2.
                    mTvMasterNameCharacter.setText(TextUtils.join(seperator, mSelectCharacterLabel));
                }
            }
        });

        mDialogCharacterLabel.setContentView(view);
        mDialogCharacterLabel.setCanceledOnTouchOutside(true);
        Window window = mDialogCharacterLabel.getWindow();
        // Pinned to the bottom of the screen, and set to full screen width below.
        window.setGravity(Gravity.BOTTOM);//可以设置dialog的位置
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // A factor of 1.0 keeps the full width in pixels.
        p.width = (int) (d.widthPixels * 1.0); // 宽度设置为屏幕宽度
        window.setAttributes(p);
        mDialogCharacterLabel.show();
    }

    /**
     * Holder for one item of the paged package strip, created in onCreateViewHolder and filled in
     * onBindViewHolder.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView mTvMasterName = null;
        public TextView mTvMasterNameMode = null;
        public TextView mTvMasterNameCharacteristics = null;
        public TextView mTvMasterNameDetails = null;

        public MyHolder(View itemView) {
            super(itemView);

            //套餐名
            mTvMasterName = (TextView) itemView.findViewById(R.id.tv_master_name);
            //起名方式
            mTvMasterNameMode = (TextView) itemView.findViewById(R.id.tv_master_name_mode);
            //名字特点
            mTvMasterNameCharacteristics = (TextView) itemView.findViewById(R.id.tv_master_name_characteristics);
            //查看详情
            mTvMasterNameDetails = (TextView) itemView.findViewById(R.id.tv_master_name_details);

        }

    }


    /**
     * Builds the three-level province, city and district picker from the parsed lists; called on
     * the main thread after the loading thread finishes.
     */
    private void showHyPickerView() {// 弹出选择器
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Names are concatenated without separators, e.g. province "A", city "B" and
                    // district "C" give "ABC".
                    String tx = jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME() + jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME();
                    mTvMasterNamePlace.setText(tx);
                } catch (Exception e) {
                    //没有第三级时只显示省市
                    String tx = jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME();
                    mTvMasterNamePlace.setText(tx);
                }
            }
        });

        pvOptions = optionsPickerBuilder.build();
        // The lists must line up by index: arrayLists.get(i) holds the cities of jsonBeans.get(i),
        // and arrayLists1 holds the districts under each of those cities.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器

    }

    //日历 农历
    private void showCalendarPopupWindow() {
        //首先需要定义一个PopupWindow对象，第一个参数是一个View，第二，第三个参数是窗口的宽度和高度
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View calendarPopupWindowView = inflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        // Focusable (last argument true) and sized to its content; a new popup is built on each
        // tap.
        popupWindow = new PopupWindow(calendarPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = (TextView) calendarPopupWindowView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        // The popup offers the other calendar: current value 1 shows "农历", and current value 2
        // shows "公历".
        if (isMasterNameCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("农历");
        }else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }

        //切换公历/农历
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between 1 and 2 and copies the offered label into the field, e.g. from 1
                // it becomes 2 and the field shows "农历".
                if (isMasterNameCalendar == 1){
                    isMasterNameCalendar = 2;
                }else{
                    isMasterNameCalendar = 1;
                }
                mTvMasterNameCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();

            }
        });

        //设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        // Outside touches dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        //这个是为了点击“返回Back”也能使其消失，并且并不会影响背景（背景变成灰色）
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow的显示方式
        popupWindow.showAsDropDown(mTvMasterNameCalendar);
    }

    //时间选择器
    private void initCustomTimePicker() {
        // The picker opens on the current time, and the allowed range runs between the two
        // Calendar values set below.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 here is the second month and 2 below is the third.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Replacing the placeholder with a formatted time is what lets the confirm check
                // pass.
                mTvMasterNameTime.setText(getTime(date));

            }
        })
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLineSpacingMultiplier(1.2f)
                .setDividerColor(0xFF24AD9D)
                .setContentTextSize(18)
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, true, true, false})//显示年月日时分
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .build();
    }

    /**
     * Formats to minute precision with the default locale and time zone, so the seconds the picker
     * hides never appear.
     */
    private String getTime(Date date) {
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    //注册广播接收器
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final Bundle bundle = intent.getExtras();
            if ("1".equals(bundle.getString("loginSuccess"))) {
                Log.e("MineActivity", "登录成功");
                // Shown again because getMasterPackages dismisses it when its response arrives.
                mDialog.show();
                //获取套餐参数
                getMasterPackages();
                //获取所有性格标签
                getCharacterLabel();
            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases what onCreate and later clicks set up: both dialogs, the receiver and the
        // countdown thread.
        super.onDestroy();

        if (null != mDialog) {
            mDialog.dismiss();
        }
        if (null != mDialogCharacterLabel) {
            mDialogCharacterLabel.dismiss();
        }
        // Pairs with the registerReceiver call in onCreate; without it the receiver would outlive
        // the activity.
        unregisterReceiver(broadcastReceiver);
        if (null != mTimerThread) {
            // Interrupting ends the sleep with InterruptedException, so run returns and posts
            // nothing more to a destroyed view.
            mTimerThread.interrupt();
        }

    }
}
