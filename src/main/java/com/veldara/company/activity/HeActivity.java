/*
 * Collects a company name, city, industry and company type, then runs a paid company-name check
 * against a remote API. Tapping confirm goes through toHe, which needs a stored token and filled
 * fields. getData then asks the server for the remaining check count: with uses left the user
 * confirms in a dialog, otherwise addHe submits straight away. An unpaid addHe answer opens a
 * package dialog whose payment choice calls initiatePay with the package id from setData and the
 * subsId from addHe, and onPaySuccess later fetches the result through searchById. City, industry
 * and login results arrive through three broadcast receivers that are registered in onCreate and
 * unregistered in onDestroy.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.AddHeBean;
import com.veldara.company.bean.AliPayBean;
import com.veldara.company.bean.CountBean;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.bean.PayResultBean;
import com.veldara.company.bean.WeiXinPayBean;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.listener.PayResultListener;
import com.veldara.company.util.CommonDialogUtils;
import com.veldara.company.util.GetPhoneInfoUtils;
import com.veldara.company.util.PayListenerUtils;
import com.veldara.company.util.PayUtils;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;

import java.io.IOException;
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

public class HeActivity extends BaseActivity implements View.OnClickListener, PayResultListener {

    FrameLayout layout;
    String codeId;
    /**
     * Blocking progress dialog built in onCreate and made non-cancelable there; addHe and
     * onPaySuccess show it, and their completion paths dismiss it.
     */
    private AlertDialog mDialog;
    /**
     * Filled from the addHe response when its state is 0, then sent by both initiatePay and
     * searchById, so a payment only refers to a real check after an unpaid addHe answer has
     * arrived.
     */
    private String subsId;
    /**
     * Holds "ALIPAY" or "WECHAT"; set to ALIPAY in onCreate and overwritten by the payment choice
     * before initiatePay is called.
     */
    private String payFlag;
    private TextView tvRecord;
    /**
     * Package id stored by setData and sent as goodsId by initiatePay; it stays null until setData
     * has run.
     */
    private String mId;
    private EditText mEtCompanyMeasurementName;
    private TextView mTvCompanyMeasurementCompanyType;
    /**
     * Company type sent as companyType, kept at 1 or 2 by the popup toggle.
     */
    private int companyMeasurementType = 1;
    private int companyNameCalendar = 1;
    private int companyNameTrueSolarTime = 0;
    private int isAgree = 1;

    private TextView mTvCompanyNameCity;
    private TextView mTvCompanyNameIndustry;
    /**
     * Package list parsed by getPackage and handed to the unpaid-check dialog; null until a
     * getPackage call has returned code 200.
     */
    private GetNamePackagesBean bean;
    /**
     * Latest parsed answer from addHe or searchById.
     */
    private AddHeBean addHeBean;
    private AliPayBean mAliPayBean;
    private PayResultBean mPayResultBean;
    private WeiXinPayBean mWeiXinPayBean;
    HeActivity activity;
    private String heResult;
    private PopupWindow popupWindow;
    private int isOpenOrClose = 1;
    /**
     * Last count read by getData; set to 0 when the server returns no data, and shown again in the
     * failure dialogs.
     */
    private int heCount = 0;//核名次数

    /**
     * Builds a one-item dropdown anchored below the type field whose item offers the other company
     * type; clicking it flips the type and copies the item label into the field.
     */
    private void showPopupWindow(int index) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        TextView tv_popupwindow_gregorian_calendar = contentView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        // With any index other than 1 the label is taken from the current type: type 1 shows the
        // partnership label and type 2 the limited-company label. Trace: type 1, item reads 合伙企业,
        // click sets type 2 and the field reads 合伙企业. With index 1 the layout's own text is kept.
        if (index != 1) {
            if (companyMeasurementType == 1) {
                tv_popupwindow_gregorian_calendar.setText("合伙企业");
            } else {
                tv_popupwindow_gregorian_calendar.setText("有限公司");
            }
        }

        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two allowed values, so the field never leaves the range
                // 1..2.
                if (companyMeasurementType == 1) {
                    companyMeasurementType = 2;
                } else {
                    companyMeasurementType = 1;
                }
                mTvCompanyMeasurementCompanyType.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                // The popup closes itself after a choice; onDestroy dismisses it if the screen
                // closes while it is open.
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Gives the popup a background, which outside-touch dismissal relies on for some Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvCompanyMeasurementCompanyType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the name field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = this;
        // The content view has to be set before initView looks up its views.
        setContentView(R.layout.activity_company_he);

        codeId = "YOUR_AD_CODE_ID";

        View view = View.inflate(activity, R.layout.dialog, null);
        // Non-cancelable, so back presses cannot close the dialog while a request or the delayed
        // result handling is pending.
        mDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();

        // Default payment channel until the user picks one in the payment dialog.
        payFlag = "ALIPAY";

        // Views are looked up before the receivers are registered, because the city and industry
        // receivers write straight into those views.
        initView();

        IntentFilter intentFilter = new IntentFilter("app.broadcast.companySelectedCity");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app; the
        // receiver fills the city field.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentFilter1 = new IntentFilter("app.broadcast.companyIndustry");
        // Industry selection from CompanyIndustryActivity arrives here.
        ContextCompat.registerReceiver(this, broadcastReceiver1, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter intentFilter2 = new IntentFilter("app.broadcast.loginSuccess");
        // Login result, used to resume the action that required a login.
        ContextCompat.registerReceiver(this, broadcastReceiver2, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);

        if (!SpUtil.getInstance().getString("freeColseFlag").equals("1") &&
                !SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1") &&
                !SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
            SpUtil.getInstance().getString("praiseBtnFlag").equals("1");
        }

    }

    /**
     * Looks up the form views, underlines the record link and routes all their clicks to onClick.
     */
    private void initView() {
        tvRecord = findViewById(R.id.tvRecord);
        tvRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvRecord.getPaint().setAntiAlias(true);//抗锯齿

        // The three fields kept in members are read later by toHe, addHe and the receivers; the
        // others only need a click listener.
        mEtCompanyMeasurementName = (EditText) findViewById(R.id.et_company_measurement_name);
        mTvCompanyMeasurementCompanyType = (TextView) findViewById(R.id.tv_company_measurement_company_type);
        ImageView iv_company_name_back = (ImageView) findViewById(R.id.iv_company_name_back);
        mTvCompanyNameCity = (TextView) findViewById(R.id.tv_company_name_city);
        mTvCompanyNameIndustry = (TextView) findViewById(R.id.tv_company_name_industry);
        TextView tv_company_name_confirm = (TextView) findViewById(R.id.tv_company_name_confirm);
        TextView tv_company_name_measurement = (TextView) findViewById(R.id.tv_company_name_measurement);
        TextView tv_company_name_master_name = (TextView) findViewById(R.id.tv_company_name_master_name);
        TextView tv_company_name_name = (TextView) findViewById(R.id.tv_company_name_name);
        TextView tv_company_name_name_measurement = (TextView) findViewById(R.id.tv_company_name_name_measurement);
        TextView tv_company_name_record = (TextView) findViewById(R.id.tv_company_name_record);

        iv_company_name_back.setOnClickListener(this);
        mTvCompanyNameCity.setOnClickListener(this);
        mTvCompanyNameIndustry.setOnClickListener(this);
        tv_company_name_confirm.setOnClickListener(this);
        tv_company_name_measurement.setOnClickListener(this);
        tv_company_name_master_name.setOnClickListener(this);
        tv_company_name_name.setOnClickListener(this);
        tv_company_name_name_measurement.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tv_company_name_record.setOnClickListener(this);

        // Opens the company-type dropdown through onClick.
        mTvCompanyMeasurementCompanyType.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; where two ids share a branch, both lead to the same screen or
        // action.
        switch (view.getId()) {
            case R.id.tvMaster://大师取名
            case R.id.tv_company_name_master_name:
                startActivity(new Intent(HeActivity.this, MasterCompanyNameActivity.class));
                break;
            case R.id.tvFast://快速起名
            case R.id.tv_company_name_measurement:
                startActivity(new Intent(HeActivity.this, CompanyMeasurementActivity.class));
                break;
            case R.id.tv_company_name_name:
                startActivity(new Intent(HeActivity.this, NameActivity.class));
                break;
            case R.id.tv_company_name_name_measurement:
                startActivity(new Intent(HeActivity.this, MeasurementActivity.class));
                break;
            case R.id.iv_company_name_back:
                finish();
                break;
            // Record history needs a login: without a token, loginTag "0" is stored and the login
            // dialog is shown, and the login receiver later opens the record screen when it reads
            // "0".
            case R.id.tvRecord:
            case R.id.tv_company_name_record:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    SpUtil.getInstance().putString("loginTag", "0");
                    LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                    loginDialogFragment.show(getSupportFragmentManager(), "view");
                } else {
                    startActivity(new Intent(HeActivity.this, HeRecordActivity.class));
                }
                break;
            case R.id.tv_company_name_confirm:
                // loginTag "6" is stored before toHe so that, if toHe has to show the login
                // dialog, the login receiver reruns toHe after a successful login.
                SpUtil.getInstance().putString("loginTag", "6");
                toHe();
                break;
            case R.id.tv_company_measurement_company_type:
                // Any index other than 1 makes the popup label follow the current type.
                showPopupWindow(2);
                break;
            case R.id.tv_company_name_city:
                startActivity(new Intent(HeActivity.this, CompanyCityActivity.class));
                break;
            case R.id.tv_company_name_industry:
                startActivity(new Intent(HeActivity.this, CompanyIndustryActivity.class));
                break;
            case R.id.tv_company_name_useragree:
                // Opens the user agreement page in the in-app web view with a fixed title and
                // address.
                Intent intent = new Intent(HeActivity.this, WebviewActivity.class);
                intent.putExtra("webviewTitle", "用户协议");
                intent.putExtra("webviewUrl", "http://web.example/goodCompanyNameProtocal.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks preconditions in order (token, city, industry, name), stops at the first failing one
     * with a toast, and only then starts the server flow in getData.
     */
    private void toHe() {
        // Without a token the login dialog is shown; the caller has already set loginTag so the
        // login receiver can return here.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.show(getSupportFragmentManager(), "view");
        } else {
            // A city counts as unset while the field still shows its placeholder text, because
            // only the city receiver replaces that text; the string here must match the
            // placeholder in the layout exactly.
            if (mTvCompanyNameCity.getText().toString().equals("请选择城市")) {
                Toast.makeText(HeActivity.this, "请先选择城市", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same placeholder rule for the industry field, which only the industry receiver
            // overwrites.
            if (mTvCompanyNameIndustry.getText().toString().equals("请选择行业")) {
                Toast.makeText(HeActivity.this, "请先选择行业", Toast.LENGTH_SHORT).show();
                return;
            }

            // Empty name is rejected here; the value is not trimmed before this check.
            if (TextUtils.isEmpty(mEtCompanyMeasurementName.getText().toString())) {
                Toast.makeText(HeActivity.this, "请填写公司名称", Toast.LENGTH_SHORT).show();
                return;
            }

            getData();

        }
    }

    /**
     * Asks the server how many prepaid checks remain, then either asks the user to spend one or
     * goes straight to addHe.
     */
    private void getData() {
        // The map stays empty, so Gson serializes the body as {}; the capacity is only an initial
        // sizing hint.
        Map<String, Object> paramMap = new HashMap<>(2);

        Gson gson = new Gson();
        String paramStr = gson.toJson(paramMap);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        // Token from SpUtil is sent as a Bearer Authorization header, the same way as in the other
        // requests here.
        Request request = new Request.Builder()
                .url("https://api.example/api/getNuclearNamePackage")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

        // A new client is built for each call, with 10-second connect, read and write timeouts and
        // the socket factory and hostname verifier from SSLSocketClient.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        final Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, which is why every UI change below
        // goes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is kept in a string and parsed twice: once
                // as JSONObject here and once into CountBean below.
                final String string = response.body().string();
                Log.e("onResponse,{}", "获取次数：" + string);

                String code = null;
                String message = null;
                String data = null;
                JSONObject jsonObject = null;
                // A missing key or malformed JSON throws JSONException and leaves later fields
                // null; e.g. {"code":200,"message":"ok"} sets code to "200" but leaves data null.
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Comparing with the literal first is null-safe, so a failed parse falls into the
                // error branch instead of throwing.
                if ("200".equals(code)) {
                    final String finalData = data;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The request may finish after the screen is closed; no dialog or
                            // activity is started then.
                            if (isDestroyed()) {
                                return;
                            }
                            // No data means no prepaid count, so heCount becomes 0 and the check
                            // is submitted directly.
                            if (TextUtils.isEmpty(finalData)) {
                                heCount = 0;
                                addHe();
                            } else {
                                // Parses the whole body again so the count comes from data.num.
                                CountBean countBean = new Gson().fromJson(string, CountBean.class);
                                heCount = countBean.data.num;
                                // With uses left, e.g. num 3, the dialog shows the count 3 and
                                // only its positive button calls addHe; the negative button does
                                // nothing.
                                if (heCount > 0) {
                                    CommonDialogUtils.showHeCount(activity, heCount, "使用公司核名剩余次数（" + heCount + "）次解锁", new CommonDialogUtils.OnDialogListener() {
                                        @Override
                                        public void clickPositive() {
                                            addHe();
                                        }

                                        @Override
                                        public void clickNegative() {
                                        }

                                        @Override
                                        public void clickFunction(int payType) {

                                        }
                                    });
                                } else {
                                    // Zero or a negative count submits directly, and the server's
                                    // state in the addHe answer decides whether payment is needed.
                                    addHe();
                                }
                            }
                        }
                    });
                } else {
                    final String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Falls back to the generic network message when the server sent no
                            // message text.
                            Toast.makeText(activity, TextUtils.isEmpty(finalMessage) ? "网络异常" : finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reloads the package list each time the screen returns to the front, e.g. after login or
     * after another screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPackage();
    }

    /**
     * Loads the purchasable package list into bean; it does nothing without a token, and failures
     * or non-200 answers leave bean unchanged.
     */
    private void getPackage() {
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            return;
        }

        Map<String, Object> paramMap = new HashMap<>(2);
        // Request body carries packType 20 and sysType 0; Gson writes the map entries in the
        // HashMap's own order.
        paramMap.put("packType", 20);
        paramMap.put("sysType", 0);

        Gson gson = new Gson();
        String paramStr = gson.toJson(paramMap);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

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
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "核名套餐：" + string);

                String code = null;
                String message = null;
                String data = null;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsed on the main thread, where addHe later reads bean when it
                            // builds the payment dialog.
                            bean = new Gson().fromJson(string, GetNamePackagesBean.class);
                        }
                    });
                }
            }
        });
    }

    /**
     * Submits the check with the form values, keeps the blocking dialog up, and three seconds
     * after a 200 answer either shows the payment dialog (unpaid) or the result or a failure
     * dialog (paid).
     */
    private void addHe() {
        mDialog.show();

        Map<String, Object> paramMap = new HashMap<>(2);

        Gson gson = new Gson();
        // Surrounding spaces are trimmed here; because toHe checks emptiness before trimming, a
        // name made only of spaces is sent as an empty string.
        paramMap.put("companyName", mEtCompanyMeasurementName.getText().toString().trim());
        // Industry and city are sent as the display text the receivers wrote into the fields.
        paramMap.put("companyLine", mTvCompanyNameIndustry.getText().toString().trim());
        paramMap.put("companyLocation", mTvCompanyNameCity.getText().toString().trim());
        // Sent as 1 or 2 according to the dropdown.
        paramMap.put("companyType", companyMeasurementType);

        String paramStr = gson.toJson(paramMap);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/addcompanyNuclearName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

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
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // On a network failure only the dialog is closed; no message is shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "新增核名：" + string);

                String code = null;
                String message = null;
                String data = null;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Created inside runOnUiThread, so the handler posts to the main
                            // looper; the 3000 ms delay keeps the progress dialog visible before
                            // the answer is shown.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                    // The local shadows the field and is copied into it on the
                                    // next line so the rest of the screen sees the latest answer.
                                    AddHeBean addHeBean = new Gson().fromJson(string, AddHeBean.class);
                                    HeActivity.this.addHeBean = addHeBean;
                                    if (addHeBean.data.state == 0) {//未支付
                                        // Saved for initiatePay and for the later lookup in
                                        // searchById after payment.
                                        subsId = addHeBean.data.subsId;
                                        // Receives the package list last loaded by getPackage; the
                                        // payment button reports payType through clickFunction.
                                        CommonDialogUtils.showHeDialog(activity, HeActivity.this, bean, new CommonDialogUtils.OnDialogListener() {
                                            @Override
                                            public void clickPositive() {

                                            }

                                            @Override
                                            public void clickNegative() {

                                            }

                                            @Override
                                            public void clickFunction(int payType) {
                                                // Registers this screen as payment listener before
                                                // the payment starts so onPaySuccess is called back;
                                                // onDestroy removes it.
                                                PayListenerUtils.getInstance(activity).addListener(activity);
                                                // payType 1 selects Alipay and any other value
                                                // WeChat; mId holds whatever setData last stored.
                                                if (payType == 1) {//支付宝支付
                                                    payFlag = "ALIPAY";
                                                    initiatePay(mId, payFlag);
                                                } else {//微信支付
                                                    payFlag = "WECHAT";
                                                    initiatePay(mId, payFlag);
                                                }
                                            }
                                        });
                                    } else {//已支付
                                        // Paid but with an empty result is treated as a failed
                                        // check and shows a dialog suggesting another name.
                                        if (TextUtils.isEmpty(addHeBean.data.nuclearNameResult)) {
                                            CommonDialogUtils.showHeCount(activity, heCount, "核名失败，您可以换个名字试试哦", new CommonDialogUtils.OnDialogListener() {
                                                @Override
                                                public void clickPositive() {

                                                }

                                                @Override
                                                public void clickNegative() {

                                                }

                                                @Override
                                                public void clickFunction(int payType) {

                                                }
                                            });
                                        } else {
                                            // Passes the result text, city, industry, name and
                                            // subsId to the result screen under the keys result,
                                            // city, industry, zihao and subsId.
                                            Intent intent = new Intent(activity, HeResultActivity.class);
                                            intent.putExtra("result", addHeBean.data.nuclearNameResult);
                                            intent.putExtra("city", addHeBean.data.companyLocation);
                                            intent.putExtra("industry", addHeBean.data.companyLine);
                                            intent.putExtra("zihao", addHeBean.data.companyName);
                                            intent.putExtra("subsId", addHeBean.data.subsId);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }, 3000);
                        }
                    });
                } else {
                    // A non-200 answer closes the dialog without a message.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the login result: on "1" it reloads packages and then resumes the action recorded in
     * loginTag, where "6" reruns toHe and "0" opens the record screen; other tags do nothing more.
     */
    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String loginSuccess = intent.getExtras().getString("loginSuccess");
            if ("1".equals(loginSuccess)) {//成功
                Log.e("MineActivity", "登录成功");
                getPackage();
                if (SpUtil.getInstance().getString("loginTag").equals("6")) {
                    toHe();
                } else if (SpUtil.getInstance().getString("loginTag").equals("0")) {
                    startActivity(new Intent(activity, HeRecordActivity.class));
                }
            } else {
                Log.e("MineActivity", "广播接收失败");
            }
        }
    };

    /**
     * Writes the chosen city into the field and switches it to black text; replacing the
     * placeholder is what lets toHe's city check pass.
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
     * Writes the chosen industry into its field in the same way, which satisfies toHe's industry
     * check.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String selectCity = intent.getExtras().getString("selectIndustry");
            mTvCompanyNameIndustry.setText(selectCity);
            mTvCompanyNameIndustry.setTextColor(Color.parseColor("#000000"));
        }
    };

    /**
     * Stores the id of the package at position whichPay; whichPay must be from 0 to data.size() -
     * 1, e.g. 1 with three packages picks the second package's id.
     */
    public void setData(int whichPay, List<GetNamePackagesBean.DataBean> data) {
        mId = data.get(whichPay).getId();
    }

    /**
     * 发起支付
     */
    private void initiatePay(String mId, final String payFlag) {
        // Sends goodsId, channel, orderType 1, source 9, the subsId from addHe and the app version
        // code; on a 200 answer whose inner code is SUCCESS it hands the payment data to PayUtils
        // on the main thread. The payFlag parameter, not the field, chooses which response bean is
        // parsed.
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("goodsId", mId);
        paramMap.put("payChannel", payFlag);
        paramMap.put("orderType", 1);
        paramMap.put("source", 9);
        paramMap.put("subsId", subsId);
        paramMap.put("version", GetPhoneInfoUtils.getVersionCode(HeActivity.this));

        Gson gson = new Gson();
        String paramStr = gson.toJson(paramMap);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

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
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // Closes the dialog and shows the network message on failure.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "核名支付：" + string);

                String code = null;
                String message = null;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final String finalMessage = message;
                if ("200".equals(code)) {
                    // For WeChat the response is parsed into WeiXinPayBean; an inner code other
                    // than SUCCESS shows nothing.
                    if (payFlag.equals("WECHAT")) {//微信支付
                        Log.e("CompanyNamingActivity", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    PayUtils.getInstance(activity);
                                    // Seven fields are joined into one string in a fixed order,
                                    // each followed by its own separator:
                                    // appid!partnerid@prepayid#package$noncestr&timestamp*sign;
                                    // changing the order or the separators changes what type 1
                                    // receives.
                                    PayUtils.pay(1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {//支付宝支付
                        Log.e("CompanyNamingActivity", "支付宝支付");
                        // For Alipay the signed orderInfo from the answer is passed as payment
                        // type 2.
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    PayUtils.getInstance(activity);
                                    PayUtils.pay(2, orderInfo);
                                }
                            });
                        }
                    }
                } else {
                    // A non-200 answer shows the server message and closes the dialog.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Releases what onCreate and the payment choice set up: the popup, the three receivers
     * registered once in onCreate, and this screen's payment listener.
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
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    /**
     * Called after a successful payment: it shows the dialog for 3000 ms and then looks up the
     * check result by subsId.
     */
    @Override
    public void onPaySuccess() {
        mDialog.show();
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                Log.e("CompanyNamingActivity", "两秒钟过后的操作");
                searchById();
            }
        }, 3000);
    }

    /**
     * Fetches the check linked to subsId after payment, then opens the result screen or shows a
     * failure dialog by the same rule as the paid branch of addHe.
     */
    private void searchById() {
        Map<String, Object> paramMap = new HashMap<>(2);

        Gson gson = new Gson();
        // subsId comes from the unpaid addHe answer; it is the only field in the body.
        paramMap.put("subsId", subsId);

        String paramStr = gson.toJson(paramMap);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/getNuclearNameBysubsId")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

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
                Log.e("onFailure", String.valueOf(e.getMessage()));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "通过subsid查找：" + string);

                String code = null;
                String message = null;
                String data = null;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lookup may finish after the screen has closed; nothing is shown
                            // then.
                            if (isDestroyed()) {
                                return;
                            }
                            AddHeBean addHeBean = new Gson().fromJson(string, AddHeBean.class);
                            HeActivity.this.addHeBean = addHeBean;
                            // An empty result text is treated as a failed check, and the dialog
                            // shows the last heCount read by getData.
                            if (TextUtils.isEmpty(addHeBean.data.nuclearNameResult)) {
                                CommonDialogUtils.showHeCount(activity, heCount, "核名失败，您可以换个名字试试哦", new CommonDialogUtils.OnDialogListener() {
                                    @Override
                                    public void clickPositive() {

                                    }

                                    @Override
                                    public void clickNegative() {

                                    }

                                    @Override
                                    public void clickFunction(int payType) {

                                    }
                                });
                            } else {
                                // Uses the same five extras as the paid branch of addHe, so the
                                // result screen gets identical data from both paths.
                                Intent intent = new Intent(activity, HeResultActivity.class);
                                intent.putExtra("result", addHeBean.data.nuclearNameResult);
                                intent.putExtra("city", addHeBean.data.companyLocation);
                                intent.putExtra("industry", addHeBean.data.companyLine);
                                intent.putExtra("zihao", addHeBean.data.companyName);
                                intent.putExtra("subsId", addHeBean.data.subsId);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    final String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Falls back to the generic network message when the server sent no
                            // message text.
                            Toast.makeText(activity, TextUtils.isEmpty(finalMessage) ? "网络异常" : finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Cancellation needs no clean-up, because the progress dialog was already dismissed before the
     * payment dialog appeared.
     */
    @Override
    public void onPayCancel() {

    }

    /**
     * Errors leave the screen as it is for the same reason; no dialog is open at this point.
     */
    @Override
    public void onPayError() {

    }

}
