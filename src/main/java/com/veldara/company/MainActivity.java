/*
 * Home screen of a company-naming app. It wires navigation buttons and a company-name test form,
 * and on start sends several independent OkHttp POST requests whose JSON replies are saved into
 * SpUtil preferences or shown in a banner. onCreate starts the identifier SDK and these requests,
 * runs a background thread that parses city data and then, through handler1, builds the birthplace
 * picker, and registers three non-exported receivers through which other screens return a chosen
 * city, a chosen industry or a login result. The form's choices live in int fields that toCe
 * validates and passes as extras to the preview screen. Flags saved by getFreeFlag decide, in
 * initView (rerun on every onResume), which entries stay visible.
 */
package com.veldara.company;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.google.gson.Gson;
import com.veldara.company.activity.CompanyCityActivity;
import com.veldara.company.activity.CompanyIndustryActivity;
import com.veldara.company.activity.CompanyMeasurementActivity;
import com.veldara.company.activity.CompanyMeasurementPreviewActivity;
import com.veldara.company.activity.CompanyMeasurementRecordActivity;
import com.veldara.company.activity.CompanyNameActivity;
import com.veldara.company.activity.HeActivity;
import com.veldara.company.activity.MasterCompanyNameActivity;
import com.veldara.company.activity.MasterCompanyNameActivity2;
import com.veldara.company.activity.MasterNameActivity;
import com.veldara.company.activity.MeasurementActivity;
import com.veldara.company.activity.MineActivity;
import com.veldara.company.activity.NameActivity;
import com.veldara.company.activity.SameNameActivity;
import com.veldara.company.activity.ThingsActivity;
import com.veldara.company.activity.WebviewActivity;
import com.veldara.company.application.MyApplication;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.bean.GetFreeFlagBean;
import com.veldara.company.bean.GuoQingHuoDongBean;
import com.veldara.company.bean.HomeBannerBean;
import com.veldara.company.bean.IsShowBean;
import com.veldara.company.bean.MasterDetailBean;
import com.veldara.company.bean.WeiXinBean;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.listener.PermissionListener;
import com.veldara.company.util.CityLevelsListDate;
import com.veldara.company.util.GetPhoneInfoUtils;
import com.veldara.company.util.MoveImageView;
import com.veldara.company.util.SpUtil;
import com.veldara.company.util.Toasts;
import com.veldara.company.util.Utils;
import com.veldara.company.util.XPermission;
import com.veldara.company.view.MyDialog;
import com.veldara.company.view.ScrollTextView;
import com.umeng.commonsdk.UMConfigure;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
 * One switch in onClick serves every view that initView registers, because the activity is itself
 * the View.OnClickListener; as an IIdentifierListener it receives the identifier SDK's reply in
 * OnSupport after CallFromReflect starts that SDK.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, IIdentifierListener {
    private TextView tv_main_sx, tv_main_dianpu;
    private MoveImageView ivMarket;
    private TextView tv_main_heming;
    private TextView tv_main_mc;
    private ImageView ivLunPan,tv_main_kefu;
    private ScrollTextView mTvMainTips;
    private TextView mTvMainCity;
    private EditText mEtMainName;
    private TextView mTvMainCompanyType;
    private TextView mTvMainIndustry;
    private TextView mTvMainTips1;
    private LinearLayout mLl1;
    private EditText mEtMainLegalPersonName;
    private TextView mTvMainMan;
    private TextView mTvMainWoman;
    private LinearLayout mLl2;
    private TextView mTvMainLegalPersonTime;
    private TextView mTvMainLegalPersonCalendar;
    private LinearLayout mLl3;
    private TextView mTvMainLegalPersonPlace;
    private TextView mTvMainZtys;
    /**
     * Second picker level, one list of names per first-level entry, filled on the loader thread;
     * it must stay index-aligned with jsonBeans and arrayLists1 because the picker reports
     * positions that are looked up in all three.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    /**
     * Starts at 1 and is flipped between 1 and 2 by the company-type popup (showPopupWindow(2));
     * toCe sends it as selectCompanyType.
     */
    private int companyNameMeasurementType = 1;
    /**
     * 1 while the legal-person rows mLl1..mLl3 are shown, 2 while tv_main_tips1 has hidden them;
     * toCe adds legal-person extras only when this is 1 and a legal-person name is typed.
     */
    private int isOpenOrClose = 1;
    /**
     * Starts at 1; the woman tab sets 1 and the man tab sets 2, and toCe sends the value as
     * selectLegalPersonSex.
     */
    private int companyNameMeasurementSex = 1;
    /**
     * Starts at 1 and is flipped between 1 and 2 by the calendar popup (showPopupWindow(1)); sent
     * as selectLegalPersonDateType.
     */
    private int companyNameMeasurementCalendar = 1;
    /**
     * 0 or 1, toggled by tv_main_ztys along with its selected/unselected icon, and sent as
     * selectLegalPersonZtys.
     */
    private int companyNameMeasurementTrueSolarTime = 0;
    /**
     * Set on the UI thread from the bangbangce field of the fortuneTelling reply.
     */
    private String baziUrl;
    /**
     * Filled by OnSupport with the SDK's OAID, which is also saved under the preference keys
     * "oaid" and "OAID".
     */
    String oaid;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always exceed the 2000 ms window in exit().
     */
    private long exitTime = 0;
    /**
     * urgentScale from the master-package reply divided by 10, e.g. 3 becomes 0.3, also saved as
     * the string "UserScale".
     */
    private BigDecimal scale;
     private MZBannerView banner;
    /**
     * Replaced by the banner reply's data list on the OkHttp thread, then passed to initBanner on
     * the UI thread.
     */
    private List<HomeBannerBean.DataBean> bannerList = new ArrayList<>();
    /**
     * One-element array so the Glide callback inside nested anonymous classes can store the
     * downloaded image in a final field.
     */
    final Bitmap[] bitmap = new Bitmap[1];
    /**
     * Popup shown most recently; each showPopupWindow call replaces it, and onDestroy dismisses
     * whichever one is held.
     */
    private PopupWindow popupWindow;
    /**
     * Loader built on the background thread in onCreate; it parses the city JSON asset into the
     * three picker levels.
     */
    private CityLevelsListDate levelsListDate;
    /**
     * Null until handler1 runs showHyPickerView, so a tap on the birthplace field before then does
     * nothing.
     */
    private  OptionsPickerView pvOptions;
    /**
     * First picker level; showHyPickerView reads region names from it and from its nested city and
     * district lists to build the chosen place text.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Created lazily on the first showCustomerServiceDialog call and reused; its content view is
     * replaced each time it is shown.
     */
    private MyDialog mDialogCustomerService=null;

    /**
     * Order matters here: the identifier SDK and the network requests are started before initView,
     * the time picker is built before any tap can need it, and the receivers are registered before
     * the agreement dialog can lead the user elsewhere.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //友盟初始化
        UMConfigure.init(this, 1, "");
        // Starts the device-identifier SDK with this activity as listener; the identifiers arrive
        // later in OnSupport.
        CallFromReflect(this);
        // Both branches store an empty string under "imei", so every reader of that key gets "" on
        // any API level; below Android Q the stored value is also logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            SpUtil.getInstance().putString("imei", "");
            Log.d("SdkDemo", SpUtil.getInstance().getString("imei") + "-----imei");
        } else {
            SpUtil.getInstance().putString("imei", "");
        }


        // Keeps the soft keyboard closed when the screen opens, even though the form holds
        // EditText fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Two drawable ids are kept in mImageViewList.
        mImageViewList=new ArrayList<>();
        mImageViewList.add(R.mipmap.ic_master_name);
        mImageViewList.add(R.mipmap.ic_master_nametwo);
        // These calls only enqueue requests; their replies arrive later on OkHttp threads in any
        // order, so flags saved by getFreeFlag may land after initView has already read them and
        // are applied when onResume reruns initView.
        getFreeFlag();
        getfortuneTelling();
        initView();
        getBanner();
        // Stores a fixed QR-code image address under "qrCodeUrl" for other readers of the
        // preferences.
        SpUtil.getInstance().putString("qrCodeUrl","https://img.example/great_master/assistant_qrCodeUrl.png");
        // Logs only whether a token exists ("***" or empty), never the token itself.
        Log.e("MainActivity", "token：" + (TextUtils.isEmpty(SpUtil.getInstance().getString("token")) ? "" : "***"));
        List<String> mStringList=new ArrayList<>();
        mStringList.add("已有154353位用户为公司测名");
        mStringList.add("已有42754397位用户为公司起名");
        mStringList.add("已有9813531位用户宝宝起名");
        mStringList.add("已有3463675位用户为法人测名");
        // Four fixed tip lines are handed to the ScrollTextView, which startScroll then begins
        // rotating.
        mTvMainTips.setList(mStringList);
        mTvMainTips.startScroll();

        // Built now so that a tap on the birth-time field can show pvCustomTime straight away.
        initCustomTimePicker();
        // The master list request carries the token as a bearer header, so it is sent only when a
        // token is stored; a 1004 reply then clears that token.
        if(!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
            getMasterCompanyList();
        }

        // Fetches the customer-service WeChat and QQ numbers that showCustomerServiceDialog later
        // reads from preferences.
        getWeiXin();

        //开启线程加载城市
        new Thread(new Runnable() {
            // Parsing the city asset runs off the main thread; the three lists are assigned here
            // and only handed to the picker once handler1 runs on the main thread.
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(MainActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    // Posts to handler1, which was created on the main thread, so showHyPickerView
                    // runs there after all three fields are set.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    // On any parsing failure no message is sent, pvOptions stays null and the
                    // birthplace field ignores taps.
                    e.printStackTrace();
                }
            }
        }).start();


        //注册广播1、选择的城市
        IntentFilter intentFilter = new IntentFilter("app.broadcast.companySelectedCity");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the receiver copies
        // the chosen city into mTvMainCity and is unregistered in onDestroy.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //注册广播2、选择的行业
        IntentFilter intentFilter1 = new IntentFilter("app.broadcast.companyIndustry");
        // Receives the industry picked on CompanyIndustryActivity and shows it in mTvMainIndustry.
        ContextCompat.registerReceiver(this, broadcastReceiver1, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Sent with whatever token is stored, which may be empty on a first launch.
        getFamousMasterPackages();

        //注册广播3：登录成功后跳转页面
        IntentFilter intentFilter2 = new IntentFilter("app.broadcast.loginSuccess");
        // After a successful login this receiver reruns toCe when loginTag is "2", so the test the
        // user started continues without a second tap.
        ContextCompat.registerReceiver(this, broadcastReceiver2, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);

        //未同意用户协议和隐私政策时先征得同意
        if (!SpUtil.getInstance().getString("isAgree").equals("1")) {
            // Any stored "isAgree" value other than "1", including the first launch, shows the
            // blocking consent dialog.
            showAgreeDialog();
        }
    }

    /**
     * 用户协议和隐私政策弹框：同意后保存并启动需同意的SDK，不同意则退出
     */
    private void showAgreeDialog() {
        // Both agreement texts open in WebviewActivity; confirming records consent and starts the
        // SDKs that wait for it, while declining closes this screen.
        View view = View.inflate(this, R.layout.dialog_agree, null);
        // Width is 80% of the screen, e.g. a 1080 px wide screen gives (int) 864.0 = 864 px; the
        // height argument is 0.
        MyDialog dialog = new MyDialog(this, (int) (getResources().getDisplayMetrics().widthPixels * 0.8), 0, view, R.style.dialog);
        // Back presses and outside taps cannot dismiss the dialog, so only the confirm or cancel
        // button closes it.
        dialog.setCancelable(false);
        view.findViewById(R.id.tv_agree_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebviewActivity.actionView(MainActivity.this, "用户协议", "http://xh.sample.example/goodCompanyNameProtocal.html"));
            }
        });
        view.findViewById(R.id.tv_agree_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebviewActivity.actionView(MainActivity.this, "隐私政策", "http://xh.sample.example/goodCompanyNamePolicy.html"));
            }
        });
        view.findViewById(R.id.tv_agree_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is saved before initSdk runs, so the next launch skips the dialog even
                // if this session ends right after.
                SpUtil.getInstance().putString("isAgree", "1");
                ((MyApplication) getApplication()).initSdk();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining dismisses the dialog first and then finishes this activity.
                finish();
            }
        });
        dialog.show();
    }

/**
    * 免费、收费开关
    */
    private void getFreeFlag() {
        // Posts the product code, channel name and version code; on code "200" with non-empty data
        // the reply's switch flags, test accounts and share texts are copied into preferences on
        // the UI thread.
        Map<String, Object> map = new HashMap<>(2);
        map.put("productCode", "gongsiqumingdaquan");
        map.put("qudaoCode", GetPhoneInfoUtils.getChannelName(this));
        map.put("version", GetPhoneInfoUtils.getVersionCode(this));
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The content type is given both on the RequestBody and as an explicit header.
        Request request = new Request.Builder().url("https://api.example/common/getFreeFlag")
                .addHeader("content-type", "application/json;charset=utf-8").post(body)
                .build();
        // Each request method builds its own client with 10-second connect, read and write
        // timeouts.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, which is why preference writes
        // that affect views are posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the string is kept for both the JSONObject
                // check and the Gson parse.
                final String responseStr = response.body().string();
                Log.e("onResponse,{}", "获取免费控制开关的接口：" + responseStr);
                String code = null;
                String message = null;
                // "code" is read before "data", so a reply lacking "data" keeps its code but
                // leaves message null, and the empty check below then skips it; a reply that is
                // not JSON leaves both null.
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Written as "200".equals(code), so a null code simply fails the test.
                if ("200".equals(code) && !TextUtils.isEmpty(message)) {
                    GetFreeFlagBean mGetFreeFlagBean = new Gson().fromJson(responseStr, GetFreeFlagBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The key is spelled "freeColseFlag" here and in initView; both
                            // spellings must stay identical.
                            SpUtil.getInstance().putString("freeColseFlag", mGetFreeFlagBean.getData().getFreeCloseFlag());
                            SpUtil.getInstance().putString("praiseBtnFlag", mGetFreeFlagBean.getData().praiseBtnFlag);
                            SpUtil.getInstance().putString("extOneBtnFlag", mGetFreeFlagBean.getData().extOneBtnFlag);
                            SpUtil.getInstance().putString("nameDetailBtnFlag", mGetFreeFlagBean.getData().nameDetailBtnFlag);
                            SpUtil.getInstance().putString("greateMasterBtnFlag", mGetFreeFlagBean.getData().greateMasterBtnFlag);
                            SpUtil.getInstance().putString("idxBtnFlag", mGetFreeFlagBean.getData().idxBtnFlag);
                            SpUtil.getInstance().putString("testAccount", mGetFreeFlagBean.getData().testAccount);
                            SpUtil.getInstance().putString("shareTitle", mGetFreeFlagBean.getData().shareTitle);
                            SpUtil.getInstance().putString("shareContent", mGetFreeFlagBean.getData().shareContent);
                            SpUtil.getInstance().putString("shareUrl", mGetFreeFlagBean.getData().shareUrl);
                            // Without test accounts the method stops after saving the fields
                            // above.
                            if (TextUtils.isEmpty(mGetFreeFlagBean.getData().testAccount)) {
                                return;
                            }
                            // testAccount is a comma-separated list; if any entry equals the
                            // stored "localNumber", freeColseFlag is forced to "1". For example
                            // "111,222" with local number "222" matches the second entry, but
                            // "111, 222" would not, because entries are not trimmed.
                            List<String> mList = Arrays.asList(mGetFreeFlagBean.getData().testAccount.split(","));
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).equals(SpUtil.getInstance().getString("localNumber"))) {
                                    SpUtil.getInstance().putString("freeColseFlag", "1");
                                }
                            }
                        }
                    });
                }
            }


        });
    }

    /**
     * Returns the SDK's init result; passing this activity as the listener is what routes the
     * identifiers to OnSupport.
     */
    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * 大师测名列表
     */
    private void getMasterCompanyList() {
        // Posts an empty JSON object "{}" with the bearer token; the only outcome acted on is code
        // "1004", which is handled as an expired login.
        Map<String,Object> map=new HashMap<>(2);
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/company/companyGreatNameRecords")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr=response.body().string();
                Log.e("onResponse,{}", "获取公司测名预览的接口："+responseStr);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject=new JSONObject(responseStr);
                    code=jsonObject.get("code").toString();
                    // The code is assigned before "message" is read, so a 1004 reply without a
                    // message field is still acted on.
                    message=jsonObject.get("message").toString();
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if("200".equals(code)){

                }else if("1004".equals(code)){
                    // Runs on the UI thread because it shows a toast and a dialog fragment.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            // Clearing the token and setting loginTag to "0" means a later login
                            // will not rerun toCe through broadcastReceiver2.
                            SpUtil.getInstance().putString("token","");
                            SpUtil.getInstance().putString("loginTag","0");
                            new LoginDialogFragment().show(getSupportFragmentManager(), "view");
                        }
                    });
                }
            }
        });
    }

//名师起名专用套餐详情
    private void getFamousMasterPackages() {

        Map<String, Object> map = new HashMap<>(2);
        // Asks for the master package with id "1", sending the bearer token.
        map.put("id","1");
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/greatMaster/greatMasterDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                Log.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + responseStr);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the code is checked here; the data fields are read directly inside the
                // runnable, so the reply must contain data.greatMasterInfo.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Parsing happens inside the UI-thread runnable, so responseStr is
                            // captured as a final local.
                            MasterDetailBean masterDetailBean = new Gson().fromJson(responseStr, MasterDetailBean.class);
                            SpUtil.getInstance().putString("rushContent", masterDetailBean.data.greatMasterInfo.rushContent);
                            SpUtil.getInstance().putString("noRushContent", masterDetailBean.data.greatMasterInfo.noRushContent);
                            // urgentScale is saved first and then read back with default 3, so the
                            // division below uses the reply's value.
                            SpUtil.getInstance().putInt("urgentScale", masterDetailBean.data.greatMasterInfo.urgentScale);
                            // Goes through double into BigDecimal and divides by 10, e.g.
                            // urgentScale 5 gives 5.0 / 10 = 0.5; any integer divided by 10 has a
                            // finite decimal, so the exact divide does not throw.
                            scale = (BigDecimal.valueOf(Double.parseDouble("" + SpUtil.getInstance().getInt("urgentScale", 3))))
                                    .divide(BigDecimal.valueOf(10));
                            // Saved as text, e.g. "0.3" for the default 3.
                            SpUtil.getInstance().putString("UserScale", "" + scale);

                        }
                    });
                }
            }

        });
    }


    /**
     * 获取微信客服号
     */
    private void getWeiXin() {
        // Posts an empty JSON object without a token; on success the WeChat id is saved under two
        // keys and the QQ number under "CustomerServiceQq".
        Map<String,Object> map=new HashMap<>(2);
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/common/queryWeixinAccount")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body).build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                Log.e("onResponse,{}", "获取微信客服号的接口：" + responseStr);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(code) && !TextUtils.isEmpty(message)) {
                    // Parsed on the worker thread; only the preference writes are posted to the UI
                    // thread.
                    WeiXinBean weiXinBean = new Gson().fromJson(responseStr, WeiXinBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "weixinaccount" and "CustomerServiceWeixin" both receive paramValue;
                            // the customer-service dialog reads the second.
                            SpUtil.getInstance().putString("weixinaccount", weiXinBean.data.paramValue);
                            SpUtil.getInstance().putString("CustomerServiceWeixin", weiXinBean.data.paramValue);
                            SpUtil.getInstance().putString("CustomerServiceQq", weiXinBean.data.qq);
                        }
                    });
                }
            }

        });
    }

    /**
     * Posts the product code and, on success, swaps bannerList for the reply's list before posting
     * initBanner to the UI thread.
     */
    private void getBanner() {
        Map<String, Object> map = new HashMap<>(2);
        Gson gson=new Gson();
        map.put("productCode", "gongsiqumingdaquan");
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/common/queryScrollBannerUrl")
                .addHeader("content-type", "application/json;charset=utf-8").post(body).build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                Log.e("onResponse,{}", "banner：" + responseStr);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(code) && !TextUtils.isEmpty(message)) {
                    HomeBannerBean mHomeBannerBean = new Gson().fromJson(responseStr, HomeBannerBean.class);
                    // The field is replaced on the worker thread, and the runnable then reads it
                    // on the UI thread.
                    bannerList = mHomeBannerBean.data;

                    // MZBannerView is a view, so setPages and the click listener must be set on
                    // the UI thread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initBanner(bannerList);
                        }
                    });

                }
            }

        });
    }

    /**
     * 初始化banner
     */
    private void initBanner(List<HomeBannerBean.DataBean> bannerList) {

        // Clicks are dispatched on the item's operationType: 5, 1, 2, 4 and 6 open fixed screens,
        // 7 opens the compass web page after a login check, 8 saves a gift image to the gallery,
        // and any other value does nothing.
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The item is looked up by the clicked position in the list passed to this method,
                // so the positions must match the pages set below.
                if(bannerList.get(position).operationType==5){
                    startActivity(new Intent(MainActivity.this, CompanyMeasurementActivity.class));
                }else if(bannerList.get(position).operationType==1){
                    startActivity(new Intent(MainActivity.this, NameActivity.class));

                }else if(bannerList.get(position).operationType==2){
                    startActivity(new Intent(MainActivity.this, MeasurementActivity.class));

                }else if(bannerList.get(position).operationType==4){
                    startActivity(new Intent(MainActivity.this, CompanyNameActivity.class));

                }else if(bannerList.get(position).operationType==6){
                    startActivity(new Intent(MainActivity.this, MasterCompanyNameActivity.class));

                }else if(bannerList.get(position).operationType==7){
                    // Without a token, loginTag "0" is set so that logging in from here does not
                    // start a company test.
                    if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
                        SpUtil.getInstance().putString("loginTag", "0");
                        new LoginDialogFragment().show(getSupportFragmentManager(), "view");
                    }else {
                        Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                        // The stored "uId" is appended as the id query parameter of the web page's
                        // hash route.
                        intent.putExtra("webviewUrl", "https://h5.example/compass/index.html#/?id=" + SpUtil.getInstance().getString("uId"));
                        startActivity(intent);
                    }

                }else if(bannerList.get(position).operationType==8){
                    // Storage permissions are requested before the download because the image is
                    // written to the gallery.
                    new XPermission(MainActivity.this)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request(new PermissionListener() {
                                @Override
                                public void onSucceed() {

                                    // Glide loads the image as a Bitmap and reports it in
                                    // onResourceReady, which saves it, shows a toast and then
                                    // calls Utils.getWechatApi.
                                    Glide.with(MainActivity.this)
                                            .asBitmap()
                                            .load("https://img.example/banner/gongsiqumingdaquan/sms_gift.png")
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(
                                                        Bitmap resource,
                                                        Transition<? super Bitmap> glideAnimation) {
                                                    // Kept in bitmap[0] before saving, so the last
                                                    // downloaded image stays referenced by the activity.
                                                    bitmap[0] =resource;
                                                    Utils.saveImageToGallery(MainActivity.this, bitmap[0]);
                                                    Toasts.show(MainActivity.this,"二维码保存成功");
                                                    Utils.getWechatApi(MainActivity.this);
                                                }

                                            });
                                }

                                @Override
                                public void onFiled() {
                                    Toast.makeText(MainActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            }
        });
        // Each page gets a new BannerViewHolder, which loads the item's scrollUrl with Glide in
        // onBind.
        banner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Shows the page indicator dots.
        banner.setIndicatorVisible(true);//设置指示器是否可见
    }




    //获取oaid
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // The OAID is kept in the field and saved under both "oaid" and "OAID"; the VAID and AAID
        // are used only in the log text.
        oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        // Built only for the debug log below: the support flag and the three identifiers, one per
        // line.
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(_supplier.isSupported() ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");

        SpUtil.getInstance().putString("oaid", oaid);
        String idstext = builder.toString();
        Log.d("SdkDemo: ", idstext);
        SpUtil.getInstance().putString("OAID", oaid);
    }


    /**
     * Checks run in a fixed order and the first failure wins: city, company name, industry, then
     * login; only after that is the legal-person part considered.
     */
    private void toCe() {
        // An unset field still holds its placeholder text, so comparing with that text detects it;
        // broadcastReceiver replaces it with the chosen city.
        if (mTvMainCity.getText().toString().equals("请选择城市")) {
            Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtMainName.getText().toString())) {
            Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
        } else if (mTvMainIndustry.getText().toString().equals("请选择行业")) {
            Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            SpUtil.getInstance().putString("loginTag", "2");
            new LoginDialogFragment().show(getSupportFragmentManager(), "view");
        } else if (isOpenOrClose == 1 && !TextUtils.isEmpty(mEtMainLegalPersonName.getText().toString())) {
            // Empty text counts as not filled; the time and place texts are set by the time picker
            // and the place picker.
            if (TextUtils.isEmpty(mTvMainLegalPersonTime.getText().toString().trim())) {
                Toast.makeText(this, "请填写法人出生时间", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mTvMainLegalPersonPlace.getText().toString().trim())) {
                Toast.makeText(this, "请填写法人出生地点", Toast.LENGTH_SHORT).show();
            } else {
                // All form choices are passed as extras; the three int fields hold the sex,
                // calendar and true-solar-time choices made with the toggles.
                Intent intent = new Intent(this, CompanyMeasurementPreviewActivity.class);
                intent.putExtra("selectCompanyCity", mTvMainCity.getText().toString());
                intent.putExtra("selectCompanyName", mEtMainName.getText().toString());
                intent.putExtra("selectCompanyType", companyNameMeasurementType);
                intent.putExtra("selectCompanyIndustry", mTvMainIndustry.getText().toString());
                // 2 tells the preview that the legal-person extras below are present.
                intent.putExtra("isLegalPersonInfor", 2);
                intent.putExtra("selectLegalPersonName", mEtMainLegalPersonName.getText().toString());
                intent.putExtra("selectLegalPersonSex", companyNameMeasurementSex);
                intent.putExtra("selectLegalPersonBirthDate", mTvMainLegalPersonTime.getText().toString());
                intent.putExtra("selectLegalPersonDateType", companyNameMeasurementCalendar);
                intent.putExtra("selectLegalPersonBirthAddress", mTvMainLegalPersonPlace.getText().toString());
                intent.putExtra("selectLegalPersonZtys", companyNameMeasurementTrueSolarTime);
                startActivity(intent);
            }
        } else {
            // Company-only request: the legal-person section is closed or no legal-person name was
            // typed.
            Intent intent = new Intent(this, CompanyMeasurementPreviewActivity.class);
            intent.putExtra("selectCompanyCity", mTvMainCity.getText().toString());
            intent.putExtra("selectCompanyName", mEtMainName.getText().toString());
            intent.putExtra("selectCompanyType", companyNameMeasurementType);
            intent.putExtra("selectCompanyIndustry", mTvMainIndustry.getText().toString());
            // 1 marks that no legal-person extras are sent.
            intent.putExtra("isLegalPersonInfor", 1);
            startActivity(intent);
        }

    }
    /**
     * Looks up the views and attaches this activity as click listener, then applies the preference
     * flags; onResume calls it again, so listeners are set again and visibility follows the latest
     * saved flags.
     */
    private void initView() {
        tv_main_kefu = (ImageView) findViewById(R.id.tv_main_kefu);
        tv_main_kefu.setOnClickListener(this);
        tv_main_mc = (TextView) findViewById(R.id.tv_main_mc);
        tv_main_mc.setOnClickListener(this);
        // Kept as a field because initBanner configures it once the banner reply arrives.
        banner = (MZBannerView) findViewById(R.id.banner);
        ImageView iv_main_mine = (ImageView) findViewById(R.id.iv_main_mine);
        TextView tv_main_company_name = (TextView) findViewById(R.id.tv_main_company_name);
        TextView tv_main_company_name_measurement = (TextView) findViewById(R.id.tv_main_company_name_measurement);
        TextView tv_main_master_name = (TextView) findViewById(R.id.tv_main_master_name);
        TextView tv_main_name = (TextView) findViewById(R.id.tv_main_name);
        TextView tv_main_name_measurement = (TextView) findViewById(R.id.tv_main_name_measurement);
        TextView tv_main_duplicate_name = (TextView) findViewById(R.id.tv_main_duplicate_name);
        TextView tvBaZi = (TextView) findViewById(R.id.tvBaZi);
        TextView tvLuo = (TextView) findViewById(R.id.tvLuo);
        mTvMainTips = (ScrollTextView) findViewById(R.id.tv_main_tips);
        mTvMainCity = (TextView) findViewById(R.id.tv_main_city);
        mEtMainName = (EditText) findViewById(R.id.et_main_name);
        mTvMainCompanyType = (TextView) findViewById(R.id.tv_main_company_type);
        mTvMainIndustry = (TextView) findViewById(R.id.tv_main_industry);
        mTvMainTips1 = (TextView) findViewById(R.id.tv_main_tips1);
        mLl1 = (LinearLayout) findViewById(R.id.ll1);
        mEtMainLegalPersonName = (EditText) findViewById(R.id.et_main_legal_person_name);
        mTvMainMan = (TextView) findViewById(R.id.tv_main_man);
        mTvMainWoman = (TextView) findViewById(R.id.tv_main_woman);
        mLl2 = (LinearLayout) findViewById(R.id.ll2);
        mTvMainLegalPersonTime = (TextView) findViewById(R.id.tv_main_legal_person_time);
        mTvMainLegalPersonCalendar = (TextView) findViewById(R.id.tv_main_legal_person_calendar);
        mLl3 = (LinearLayout) findViewById(R.id.ll3);
        mTvMainLegalPersonPlace = (TextView) findViewById(R.id.tv_main_legal_person_place);
        mTvMainZtys = (TextView) findViewById(R.id.tv_main_ztys);
        TextView tv_main_confirm = (TextView) findViewById(R.id.tv_main_confirm);
        TextView tv_main_record = (TextView) findViewById(R.id.tv_main_record);
        iv_main_mine.setOnClickListener(this);
        tv_main_company_name.setOnClickListener(this);
        tv_main_master_name.setOnClickListener(this);
        tv_main_name.setOnClickListener(this);
        tv_main_name_measurement.setOnClickListener(this);
        tv_main_duplicate_name.setOnClickListener(this);
        tvBaZi.setOnClickListener(this);
        tvLuo.setOnClickListener(this);
        tv_main_sx = (TextView) findViewById(R.id.tv_main_sx);
        tv_main_sx.setOnClickListener(this);
        ivMarket = (MoveImageView) findViewById(R.id.ivMarket);
        tv_main_heming = (TextView) findViewById(R.id.tv_main_heming);
        tv_main_heming.setOnClickListener(this);
        ivLunPan = (ImageView) findViewById(R.id.ivLunPan);
        ivMarket.setOnClickListener(this);
        tv_main_dianpu = findViewById(R.id.tv_main_dianpu);
        tv_main_dianpu.setOnClickListener(this);
        tv_main_company_name_measurement.setOnClickListener(this);
        mTvMainCity.setOnClickListener(this);
        mTvMainCompanyType.setOnClickListener(this);
        mTvMainIndustry.setOnClickListener(this);
        mTvMainTips1.setOnClickListener(this);
        mTvMainMan.setOnClickListener(this);
        mTvMainWoman.setOnClickListener(this);
        mTvMainLegalPersonTime.setOnClickListener(this);
        mTvMainLegalPersonCalendar.setOnClickListener(this);
        mTvMainLegalPersonPlace.setOnClickListener(this);
        mTvMainZtys.setOnClickListener(this);
        tv_main_confirm.setOnClickListener(this);
        tv_main_record.setOnClickListener(this);
        // freeColseFlag "1" hides tvLuo and the ivLunPan image; the blocks below set both again.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {//如果是1，就直接关闭
            tvLuo.setVisibility(View.INVISIBLE);
            tvLuo.setClickable(false);
            ivLunPan.setVisibility(View.GONE);
        }
        // tvLuo's final state comes from this check alone: hidden but still taking its space
        // (INVISIBLE) when idxBtnFlag or freeColseFlag is "1", visible and clickable otherwise.
        if (SpUtil.getInstance().getString("idxBtnFlag").equals("1") || SpUtil.getInstance().getString("freeColseFlag").equals("1")) {//如果是1，就直接关闭
            tvLuo.setVisibility(View.INVISIBLE);
            tvLuo.setClickable(false);
        } else {//否则开启
            tvLuo.setClickable(true);
            tvLuo.setVisibility(View.VISIBLE);
        }

        // ivMarket is hidden only when extOneBtnFlag is "1"; ivLunPan is visible only when
        // extOneBtnFlag and freeColseFlag are both not "1". For example ext "0", free "1" and idx
        // "0" leave ivMarket visible, ivLunPan gone and tvLuo invisible.
        if (SpUtil.getInstance().getString("extOneBtnFlag").equals("1")) {//如果是1，就直接关闭
            ivLunPan.setVisibility(View.GONE);//罗盘
            ivMarket.setVisibility(View.GONE);
        } else {//否则开启
            // Repeats the freeColseFlag test so this branch does not undo the first block.
            ivLunPan.setVisibility(SpUtil.getInstance().getString("freeColseFlag").equals("1") ? View.GONE : View.VISIBLE);
            ivMarket.setVisibility(View.VISIBLE);
        }
        ivLunPan.setOnClickListener(this);
    }
    /**
     * Rerunning initView applies flags that getFreeFlag saved after the screen was first built; at
     * launch it runs twice, once from onCreate and once here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();

    }
    /**
     * Shows the QQ and WeChat numbers saved by getWeiXin; a tap on either copies it to the
     * clipboard. The dialog object is reused, but a new content view is inflated on each call.
     */
    private void showCustomerServiceDialog() {
        View view = View.inflate(this, R.layout.dialog_customer_service, null);
        // The dialog is created once with the first inflated view; setContentView below swaps in
        // the fresh view each time.
        if (mDialogCustomerService == null) {
            mDialogCustomerService = new MyDialog(this, 0, 0, view, R.style.dialog);
        }
        TextView tvQq=(TextView) view.findViewById(R.id.tv_customer_service_qq);
        TextView tv_customer_service_weixin=(TextView) view.findViewById(R.id.tv_customer_service_weixin);
        tvQq.setText("客服QQ："+SpUtil.getInstance().getString("CustomerServiceQq"));
        tv_customer_service_weixin.setText("客服微信："+SpUtil.getInstance().getString("CustomerServiceWeixin"));
        // The text is read from preferences again at tap time rather than taken from the TextView,
        // so the copied value has no label.
        tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                // Uses the text-only setText of ClipboardManager to copy the plain number.
                cm.setText(SpUtil.getInstance().getString("CustomerServiceQq"));
                Toast.makeText(MainActivity.this, "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();
            }
        });
        tv_customer_service_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                cm.setText(SpUtil.getInstance().getString("CustomerServiceWeixin"));
                Toast.makeText(MainActivity.this, "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();
            }
        });
        // Replaces the content so that the listeners above belong to the visible view.
        mDialogCustomerService.setContentView(view);
        mDialogCustomerService.setCanceledOnTouchOutside(true);//外部点击取消

        // 设置宽度为屏宽的75%
        Window window = mDialogCustomerService.getWindow();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用

        WindowManager.LayoutParams lp = window.getAttributes();
        // 75% of the screen width, e.g. 1080 px gives (int) 810.0 = 810 px; set through the window
        // attributes after setContentView.
        lp.width = (int) (d.widthPixels * 0.75);
        window.setAttributes(lp);

        mDialogCustomerService.show();
    }
    /**
     * Every clickable view on the screen lands here; entries that need a login check the token
     * and, when it is missing, set loginTag "0" and show LoginDialogFragment instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_mine:
                startActivity(new Intent(this, MineActivity.class));
                break;
            case R.id.tv_main_company_name:
                startActivity(new Intent(this, CompanyNameActivity.class));
                break;
            case R.id.tv_main_city:
                startActivity(new Intent(this, CompanyCityActivity.class));
                break;
            case R.id.tv_main_company_name_measurement:
                startActivity(new Intent(this, CompanyMeasurementActivity.class));
                break;
            case R.id.tv_main_master_name:
                startActivity(new Intent(this, MasterNameActivity.class));
                break;
            case R.id.tv_main_dianpu:
                startActivity(new Intent(this, MasterCompanyNameActivity2.class));
                break;
            // Logged-in users are passed to MyApplication.instance.entrance with the stored uId,
            // the local number twice and two empty strings.
            case R.id.ivMarket:
               if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    SpUtil.getInstance().putString("loginTag", "0");
                    new LoginDialogFragment().show(getSupportFragmentManager(), "view");
                } else {
                    MyApplication.instance.entrance(SpUtil.getInstance().getString("uId"),SpUtil.getInstance().getString("localNumber"),SpUtil.getInstance().getString("localNumber"),"","");
                }
                break;
            case R.id.tv_main_name:
                startActivity(new Intent(this, NameActivity.class));
                break;
            case R.id.tv_main_confirm:
               // loginTag "2" is set before toCe, so if toCe has to ask for a login, the login
               // broadcast resumes the test.
               SpUtil.getInstance().putString("loginTag", "2");
                toCe();
                break;
            // tvBaZi and tv_main_kefu both open the customer-service dialog.
            case R.id.tvBaZi:
                showCustomerServiceDialog();
                break;
            // tvLuo and ivLunPan open the same compass web page with the stored uId after the same
            // login check.
            case R.id.tvLuo:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    SpUtil.getInstance().putString("loginTag", "0");
                    new LoginDialogFragment().show(getSupportFragmentManager(), "view");
                } else {
                    Intent intent = new Intent(this, WebviewActivity.class);
                    Log.e("sadfasdfdsa", SpUtil.getInstance().getString("uId"));
                    intent.putExtra("webviewUrl", "https://h5.example/compass/index.html#/?id=" + SpUtil.getInstance().getString("uId"));
                    startActivity(intent);
                }
                break;

            case R.id.tv_main_duplicate_name:
                startActivity(new Intent(this, SameNameActivity.class));
                break;
            case R.id.tv_main_name_measurement:
                startActivity(new Intent(this, MeasurementActivity.class));
                break;
            case R.id.ivLunPan:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    SpUtil.getInstance().putString("loginTag", "0");
                    new LoginDialogFragment().show(getSupportFragmentManager(), "view");
                } else {
                    Intent intent = new Intent(this, WebviewActivity.class);
                    Log.e("sadfasdfdsa", SpUtil.getInstance().getString("uId"));
                    intent.putExtra("webviewUrl", "https://h5.example/compass/index.html#/?id=" + SpUtil.getInstance().getString("uId"));
                    startActivity(intent);
                }
                break;
            case R.id.tv_main_industry:
                startActivity(new Intent(this, CompanyIndustryActivity.class));
                break;
            case R.id.tv_main_company_type:
                // Flag 2 makes the popup offer the other company type.
                showPopupWindow(2);
                break;
            case R.id.tv_main_tips1:
                // Toggles the three legal-person rows and isOpenOrClose together, with the
                // matching icon, so toCe's check follows what the user sees.
                if (isOpenOrClose == 1) {
                    mTvMainTips1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_open), null, null, null);
                    mLl1.setVisibility(View.GONE);
                    mLl2.setVisibility(View.GONE);
                    mLl3.setVisibility(View.GONE);
                    isOpenOrClose = 2;
                } else {
                    mTvMainTips1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_close), null, null, null);
                    mLl1.setVisibility(View.VISIBLE);
                    mLl2.setVisibility(View.VISIBLE);
                    mLl3.setVisibility(View.VISIBLE);
                    isOpenOrClose = 1;
                }
                break;
            // The man tab takes the selected background and stores 2; the woman case below mirrors
            // it and stores 1.
            case R.id.tv_main_man:
                mTvMainMan.setBackgroundResource(R.drawable.main_man_bg);
                mTvMainWoman.setBackgroundResource(R.drawable.main_woman_bg);
                companyNameMeasurementSex = 2;
                break;
            case R.id.tv_main_woman:
                mTvMainMan.setBackgroundResource(R.drawable.main_woman_bg);
                mTvMainWoman.setBackgroundResource(R.drawable.main_man_bg);
                companyNameMeasurementSex = 1;
                break;
            case R.id.tv_main_legal_person_calendar:
                showPopupWindow(1);
                break;
            case R.id.tv_main_legal_person_place:
                // Null until the city data has loaded and handler1 has built the picker.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_main_legal_person_time:
                // Built in onCreate by initCustomTimePicker; the null check covers a call before
                // that.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            // Opening the record list needs a token; without one, loginTag "0" keeps the login
            // from starting a test.
            case R.id.tv_main_record:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    SpUtil.getInstance().putString("loginTag", "0");
                    new LoginDialogFragment().show(getSupportFragmentManager(), "view");
                } else {
                    startActivity(new Intent(this, CompanyMeasurementRecordActivity.class));
                }
                break;
            case R.id.tv_main_ztys:
                // Flips between 0 and 1 and swaps the icon to match.
                if (companyNameMeasurementTrueSolarTime == 0) {
                    mTvMainZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_selected), null, null, null);
                    companyNameMeasurementTrueSolarTime = 1;
                } else {
                    mTvMainZtys.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_main_unselect), null, null, null);
                    companyNameMeasurementTrueSolarTime = 0;
                }
                break;
            case R.id.tv_main_sx:
                startActivity(new Intent(this, ThingsActivity.class));
                break;
            case R.id.tv_main_heming:
                startActivity(new Intent(this, HeActivity.class));
                break;
            case R.id.tv_main_mc:
                startActivity(new Intent(this, MasterCompanyNameActivity.class));
                break;
            case R.id.tv_main_kefu:
                showCustomerServiceDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 查询开关是否隐藏起名按钮
     */

    private void isYinCang(String paramKey) {
        // Posts paramKey with the bearer token to look up a single parameter, then branches on the
        // key.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson=new Gson();
        map.put("paramKey",paramKey);
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/common/getParamByKey")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                Log.e("onResponse,{}", "获取国庆参数的接口：" + responseStr);
                String code = null;
                String dataStr = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.get("code").toString();
                    dataStr = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Requires both code "200" and non-empty data before the reply is parsed into
                // IsShowBean.
                if ("200".equals(code) && !TextUtils.isEmpty(dataStr)) {
                    IsShowBean isShowBean = new Gson().fromJson(responseStr, IsShowBean.class);
                    if(paramKey.equals("gsqm_luopan")){


                    }else if(paramKey.equals("gsqm_suanmingjie")){


                    }
                }
            }
        });
    }

    /**
     * 算命师傅
     */

    private void getfortuneTelling() {
        // Posts an empty JSON object with the bearer token; on success the promotion status is
        // saved and baziUrl is set from the reply.
        HashMap<String, Object> paramMap=new HashMap<>(2);
        String paramStr = new Gson().toJson(paramMap);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/common/fortuneTelling")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                Log.e("onResponse,{}", "获取国庆参数的接口：" + responseStr);
                String code = null;
                String dataStr = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.get("code").toString();
                    dataStr = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code) && !TextUtils.isEmpty(dataStr)) {
                    GuoQingHuoDongBean guoqinghuodongBean = new Gson().fromJson(responseStr, GuoQingHuoDongBean.class);
                    // This preference write runs on the OkHttp worker thread, not inside
                    // runOnUiThread.
                    SpUtil.getInstance().putString("promotionsStatus", guoqinghuodongBean.getData().getPromotionsStatus());
                    if (SpUtil.getInstance().getString("promotionsStatus").equals("1")) {


                    } else {

                    }
                    if(guoqinghuodongBean.getData().getStatus().equals("1")){

                    }else if(guoqinghuodongBean.getData().getStatus().equals("0")){


                    }
                    // baziUrl is written on the UI thread, where the other UI-side code of this
                    // activity runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baziUrl=guoqinghuodongBean.getData().bangbangce;
                        }
                    });
                }
            }

        });
    }

    /**
     * 详细地址
     */
    private void showHyPickerView() {
        //条件选择器


        pvOptions = new OptionsPickerBuilder(MainActivity.this, new OnOptionsSelectListener() {
            // Receives the selected index at each of the three levels; the name is built by
            // indexing jsonBeans and its nested city and district lists with those indexes.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Province, city and district names are joined without separators and the text
                    // turns black to mark it as chosen.
                    mTvMainLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME()
                    );
                    mTvMainLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                } catch (Exception e) {
                    // If the district lookup throws, e.g. a city with no district list or an empty
                    // one, only province and city are shown.
                    mTvMainLegalPersonPlace.setText(jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME()
                    );
                    mTvMainLegalPersonPlace.setTextColor(Color.parseColor("#000000"));
                }
            }
        })
                .build();

        // The three lists must be index-aligned with each other, as in the nested lookups above.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器

    }
    /**
     * Created during construction on the main thread, so it handles messages there; any message,
     * whatever its what, builds the picker, and an exception only gets a stack trace.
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
    //**************************************************************出生时间************************************************************************//
    private TimePickerView pvCustomTime = null;
    //时间选择器
    private void initCustomTimePicker() {

        // The picker opens on the current time, limited to the range between startDate and
        // endDate.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month argument 1 is the second month and 2 below is
        // the third.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(MainActivity.this, new OnTimeSelectListener() {
            // The picked date is formatted by getTime and shown in black to mark the field as
            // filled, which toCe checks.
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvMainLegalPersonTime.setText(getTime(date));
                mTvMainLegalPersonTime.setTextColor(Color.parseColor("#000000"));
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
     * Formats with the device's default locale and time zone; HH is a zero-padded 24-hour hour, so
     * a pick at 9:05 pm yields the time part "21:05".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.e("getTime()", "choice date millis: " + date.getTime());
        // A new SimpleDateFormat per call, used only on the UI thread from the picker callback.
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * 弹出窗口
     *
     * @param flag 1.法人日历 2.公司性质
     */
    private void showPopupWindow(int flag) {

        // The popup offers the choice that is not current; tapping it flips the matching field and
        // copies the offered text onto the anchor view. For example, with
        // companyNameMeasurementCalendar at 1 the popup shows "农历", and a tap sets it to 2 and the
        // calendar label to "农历".
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupWindowRootView = inflate.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        // The last argument makes the popup focusable, so it takes the touch and key focus while
        // shown.
        popupWindow = new PopupWindow(popupWindowRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = popupWindowRootView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        // flag 1 is the legal-person calendar and any other value the company type, matching the
        // anchors used below.
        if (flag == 1) {
            if (companyNameMeasurementCalendar == 1) {
                tv_popupwindow_gregorian_calendar.setText("农历");
            } else {
                tv_popupwindow_gregorian_calendar.setText("公历");
            }
        } else {
            if (companyNameMeasurementType == 1) {
                tv_popupwindow_gregorian_calendar.setText("合伙企业");
            } else {
                tv_popupwindow_gregorian_calendar.setText("有限公司");
            }
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied after the flip, but it was set before the flip, so the label
                // always shows the choice that was just made.
                if (flag == 1) {
                    if (companyNameMeasurementCalendar == 1) {
                        companyNameMeasurementCalendar = 2;
                    } else {
                        companyNameMeasurementCalendar = 1;
                    }
                    mTvMainLegalPersonCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                } else {
                    if (companyNameMeasurementType == 1) {
                        companyNameMeasurementType = 2;
                    } else {
                        companyNameMeasurementType = 1;
                    }
                    mTvMainCompanyType.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                }
                // Dismisses after every choice; popupWindow refers to this popup because the field
                // was assigned at the top.
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Combined with the background below, a tap outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        //点击空白区域后消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Each popup drops down under the field it changes.
        if (flag == 1) {
            popupWindow.showAsDropDown(mTvMainLegalPersonCalendar);
        } else {
            popupWindow.showAsDropDown(mTvMainCompanyType);
        }

    }

    /**
     * Dismisses a popup that may still be showing, so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Each receiver registered once in onCreate is unregistered once here.
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);
        unregisterReceiver(broadcastReceiver2);
    }

    /**
     * 创建BroadcastReceiver去处理广播：选择的城市
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Copies the selectCity extra into the city field and turns it black; from then on toCe no
        // longer sees the placeholder text.
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvMainCity.setText(intent.getStringExtra("selectCity"));
            mTvMainCity.setTextColor(Color.parseColor("#000000"));
        }
    };
    /**
     * 创建BroadcastReceiver去处理广播：选择的行业
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        // Copies the selectIndustry extra into the industry field, which replaces the placeholder
        // that toCe checks.
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvMainIndustry.setText(intent.getStringExtra("selectIndustry"));
            mTvMainIndustry.setTextColor(Color.parseColor("#000000"));
        }
    };
    /**
     * 创建BroadcastReceiver去处理广播：登录成功后跳转页面
     */
    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        // Acts only when the loginSuccess extra is "1" and loginTag is "2", which tv_main_confirm
        // and toCe's login branch set; logins started from other entries set "0" and just close
        // the dialog.
        @Override
        public void onReceive(Context context, Intent intent) {
            if("1".equals(intent.getStringExtra("loginSuccess"))){
                Log.e("MineActivity", "登录成功");
                if (SpUtil.getInstance().getString("loginTag").equals("2")) {
                    toCe();
                }
            }else{
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };
    /**
     * Back presses go to exit() and return false without calling super; other keys keep the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Two back presses within 2000 ms quit: presses at t and t+1500 exit, while a second press
        // at t+2500 shows the hint again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // finish() closes this activity and System.exit(0) then ends the whole process.
            System.exit(0);
        }
    }





    /**
     * Holds two drawable ids, added in onCreate.
     */
    private ArrayList<Integer> mImageViewList;

    /**
     * Page holder for MZBannerView: createView inflates banner_item and keeps its ImageView, and
     * onBind loads the item's scrollUrl into that same ImageView, so each holder binds only the
     * view it created.
     */
    public class BannerViewHolder implements MZViewHolder<HomeBannerBean.DataBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * runOnUiThread runs the load at once when called on the UI thread and posts it otherwise.
         */
        @Override
        public void onBind(Context context, int position, HomeBannerBean.DataBean data) {
            // 数据绑定
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Glide loads the item's scrollUrl into this holder's image view, with
                    // MainActivity as the Glide context.
                    Glide.with(MainActivity.this).load(data.scrollUrl).into(mImageView);
                }
            });


        }
    }


}
