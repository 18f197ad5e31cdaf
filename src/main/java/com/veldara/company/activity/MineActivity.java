/*
 * The activity is the user's personal page. It reads login state from SpUtil (token, localNumber)
 * to label its rows, and sends every row's tap to one click handler, which opens web pages,
 * dialogs or other activities. Back, web pages, share, cache cleaning and customer service work
 * without a token; every other row first needs a token and otherwise opens LoginDialogFragment. A
 * login-success broadcast refreshes the views and calls getFreeFlag, whose server flags are stored
 * in SpUtil and later decide whether initView shows the compass row. Account removal posts the
 * token to the server and, on code 200, clears it and restarts from MainActivity.
 */
package com.veldara.company.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.veldara.company.MainActivity;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.GetFreeFlagBean;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.util.AppManager;
import com.veldara.company.util.CleanMessageUtil;
import com.veldara.company.util.GetPhoneInfoUtils;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;
import com.veldara.company.view.MyDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {
    private TextView myCoupon;
    private AlertDialog mDialog;
    //客服
    private MyDialog mDialogCustomerService = null;
    private int logion = 0;
    private TextView tvName;
    /**
     * Replaced with a new Dialog on every showShare call, so it holds only the most recent share
     * sheet, which onDestroy dismisses.
     */
    private Dialog mDialogSharePay;
    private AlertDialog mDialogLogout;//用户注销弹框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // The cache-cleaning dialog is built once here and reused by every tap on the clean row,
        // which shows it for the fixed delay before clearing.
        View view = View.inflate(MineActivity.this, R.layout.dialog_clean_cache, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .setCancelable(true)
                .create();
        //初始化控件
        initView();
        //接受广播
        IntentFilter filter = new IntentFilter("app.broadcast.loginSuccess");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver; the
        // registration must stay paired with the unregisterReceiver call in onDestroy.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Posts product code, channel name and version code as JSON and stores the returned feature
     * flags in SpUtil. OkHttp runs the callbacks off the main thread, so the SpUtil writes are
     * moved onto the UI thread of the passed activity.
     */
    private void getFreeFlag(final Activity activity) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("productCode", "gongsiqumingdaquan");
        params.put("qudaoCode", GetPhoneInfoUtils.getChannelName(activity));
        params.put("version", GetPhoneInfoUtils.getVersionCode(activity));
        String paramStr = new Gson().toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.sample.example/common/getFreeFlag")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(requestBody)
                .build();
        // A new client is built for each call, with 10-second connect, read and write timeouts and
        // the socket factory and hostname verifier that SSLSocketClient supplies.
        OkHttpClient.Builder client = new OkHttpClient().newBuilder();
        client.sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).hostnameVerifier(SSLSocketClient.getHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build().newCall(request).enqueue(new okhttp3.Callback() {
            // Failure is only logged; no flags are written, so whatever values SpUtil already
            // holds stay in effect.
            @Override
            public void onFailure(Call call, IOException e) {
                //在这里进行访问失败后的操作
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //在这里进行访问成功后的操作
                String result = response.body().string();
                Log.e("onResponse,{}", "获取免费控制开关的接口：" + result);
                //结果解析
                String code = null;
                String data = null;
                // JSONObject.get throws JSONException when a key is absent, so a body missing
                // "code" or "data", or one that is not JSON, leaves code null and the check below
                // skips storing anything.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.get("code").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The code is compared as text after toString, so both a numeric 200 and the
                // string "200" in the response pass this test.
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    // The full response is parsed a second time, now into GetFreeFlagBean, to
                    // reach the typed flag fields under data.
                    GetFreeFlagBean mGetFreeFlagBean = new Gson().fromJson(result, GetFreeFlagBean.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //返回码为200并且有返回值
                            SpUtil.getInstance().putString("freeColseFlag", mGetFreeFlagBean.getData().getFreeCloseFlag());
                            SpUtil.getInstance().putString("praiseBtnFlag",mGetFreeFlagBean.getData().praiseBtnFlag);
                            //罗盘
                            SpUtil.getInstance().putString("extOneBtnFlag",mGetFreeFlagBean.getData().extOneBtnFlag);
                            //名字详批
                            SpUtil.getInstance().putString("nameDetailBtnFlag",mGetFreeFlagBean.getData().nameDetailBtnFlag);
                            //大师测名
                            SpUtil.getInstance().putString("greateMasterBtnFlag",mGetFreeFlagBean.getData().greateMasterBtnFlag);
                            SpUtil.getInstance().putString("idxBtnFlag",mGetFreeFlagBean.getData().idxBtnFlag);

                            //测试账号命中本机号码时打开免费开关
                            SpUtil.getInstance().putString("testAccount",mGetFreeFlagBean.getData().testAccount);
                            // testAccount is a comma-separated list of numbers. If any entry
                            // equals the stored localNumber, freeColseFlag is overwritten with
                            // "1". For example, with testAccount "a,b" and localNumber "b", the
                            // second entry matches and the flag becomes "1". This must run after
                            // the server's freeColseFlag is written above, or that write would
                            // undo the override.
                            String testAccount = mGetFreeFlagBean.getData().testAccount;
                            if (TextUtils.isEmpty(testAccount)){
                                // Returning here only ends this runnable; the flags stored above
                                // are kept.
                                return;
                            }
                            // Entries are not trimmed, so with testAccount "a, b" the second entry
                            // is " b" and does not match a localNumber of "b".
                            String[] split = testAccount.split(",");
                            List<String> stringList = Arrays.asList(split);
                            for (int i = 0; i< stringList.size();i++){
                                if (stringList.get(i).equals(SpUtil.getInstance().getString("localNumber"))){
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
     * Acts only when the extra "loginSuccess" is "1" and a token is already stored; any other
     * value is logged and ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getExtras().getString("loginSuccess"))) {
                Log.e("MineActivity", "登录成功");
                if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    // initView rebinds the rows from the new token. The lines after it then switch
                    // the confirm row to its logout text, show the account-removal row and put the
                    // phone number in the name field.
                    initView();
                    ((TextView) findViewById(R.id.tv_mine_confirm)).setText("退出登录");
                    ((TextView) findViewById(R.id.tv_mine_logout)).setVisibility(View.VISIBLE);
                    //设置电话号码
                    tvName.setText(SpUtil.getInstance().getString("localNumber"));
                    //获取免费控制开关
                    getFreeFlag(MineActivity.this);
                }
            } else {
                Log.e("MineActivity", "广播接收失败");
            }

        }
    };

    /**
     * initView runs on every resume, so a token or flags changed on another page show up when the
     * user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("sdafsad", "dddddddddddd");
        initView();
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            ((TextView) findViewById(R.id.tv_mine_confirm)).setText("退出登录");
        }
    }

    /**
     * Looks up every row and reassigns this activity as each row's listener. Calling it again only
     * repeats the same assignments, which is why onCreate, onResume and the login receiver can all
     * call it.
     */
    private void initView() {
        myCoupon = findViewById(R.id.myCoupon);//优惠券
        tvName = findViewById(R.id.tvName);//登录态名字
        TextView tvLuoPan = findViewById(R.id.tv_luopan);//罗盘
        //ImageView
        ImageView ivBack = findViewById(R.id.iv_mine_back);//返回
        //TextView
        TextView tvNameRecord = findViewById(R.id.tv_mine_name_record);//个人起名记录
        TextView tvHe = findViewById(R.id.tvHe);//合名记录
        TextView tvMeasurementRecord = findViewById(R.id.tv_mine_measurement_record);//个人测名记录
        TextView tvMasterNameRecord = findViewById(R.id.tv_mine_master_name_record);//大师起名记录
        TextView tvMasterCompanyNameRecord = findViewById(R.id.tv_mine_mastercompany_name_record);//大师起公司名记录
        TextView tvOrder = findViewById(R.id.tv_mine_order);//我的订单
        TextView tvFavorableComments = findViewById(R.id.tv_mine_favorable_comments);//关注公众号
        TextView tvMoreConsultation = findViewById(R.id.tv_mine_more_consultation);//大师微信
        TextView tvRecommend = findViewById(R.id.tv_mine_recommend);//推荐
        TextView tvPrivacyPolicy = findViewById(R.id.tv_mine_privacy_policy);//隐私政策
        TextView tvUserAgreement = findViewById(R.id.tv_mine_user_agreement);//用户协议
        TextView tvClean = findViewById(R.id.tv_mine_clean);//清理
        TextView tvKefu = findViewById(R.id.tv_mine_kefu);//客服
        TextView tvConfirm = findViewById(R.id.tv_mine_confirm);//登录/退出登录
        TextView tvCompanyNameRecord = findViewById(R.id.tv_mine_company_name_record);//个人起公司名
        TextView tvCompanyMeasurementRecord = findViewById(R.id.tv_mine_company_measurement_record);//个人测公司名记录
        TextView tv_mine_logout = findViewById(R.id.tv_mine_logout);//用户注销
        // Without a token, the account-removal row is hidden and the name field invites the user
        // to log in; with a token, the row is shown and the name field shows localNumber.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            tv_mine_logout.setVisibility(View.GONE);
            tvName.setText("点击登录");
        } else {
            tv_mine_logout.setVisibility(View.VISIBLE);
            tvName.setText(SpUtil.getInstance().getString("localNumber"));
        }
        tvMasterCompanyNameRecord.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        myCoupon.setOnClickListener(this);
        tvNameRecord.setOnClickListener(this);
        tvHe.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvMeasurementRecord.setOnClickListener(this);
        tvMasterNameRecord.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        tvFavorableComments.setOnClickListener(this);
        tvMoreConsultation.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
        tvLuoPan.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCompanyNameRecord.setOnClickListener(this);
        tvCompanyMeasurementRecord.setOnClickListener(this);
        tv_mine_logout.setOnClickListener(this);
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            tvConfirm.setText("点击登录");
        }
        //根据免费开关和罗盘开关决定罗盘入口是否显示
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")){
            //隐藏
            tvLuoPan.setVisibility(View.GONE);
        }else{
            // The compass row is shown only when neither flag is "1". For example, freeColseFlag
            // "0" with extOneBtnFlag "1" hides it, while "0" and "0" show it.
            if (SpUtil.getInstance().getString("extOneBtnFlag").equals("1")){
                //罗盘
                tvLuoPan.setVisibility(View.GONE);
            }else{
                tvLuoPan.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The checks run in order. Back, the two web pages, share, cache cleaning and customer service
     * return before the token check, so they work while logged out. Every id handled in the switch
     * sits behind that check, so a row moved into the switch will need a login.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (view.getId() == R.id.iv_mine_back) {
            this.finish();
            return;
        }
        //关注公众号
        if (id == R.id.tv_mine_favorable_comments) {
            // WebviewActivity.actionView builds the intent from the given title and address.
            startActivity(WebviewActivity.actionView(this, "关注公众号", "https://html5.sample.example/goodName/gzh.html"));
            return;
        }
        //大师微信
        if (id == R.id.tv_mine_more_consultation) {
            startActivity(WebviewActivity.actionView(this, "大师微信", "https://html5.sample.example/goodName/dswx.html"));
            return;
        }
        //推荐
        if (id == R.id.tv_mine_recommend) {
            showShare();
            return;
        }
        //隐私政策
        if (id == R.id.tv_mine_privacy_policy) {
            // The title and address are passed directly as extras under the keys webviewTitle and
            // webviewUrl.
            Intent intent = new Intent(MineActivity.this,WebviewActivity.class);
            intent.putExtra("webviewTitle","隐私政策");
            intent.putExtra("webviewUrl", "http://xh.sample.example/goodCompanyNamePolicy.html");
            startActivity(intent);
            return;
        }
        //用户协议
        if (id == R.id.tv_mine_user_agreement) {
            Intent intent = new Intent(MineActivity.this,WebviewActivity.class);
            intent.putExtra("webviewTitle","用户协议");
            intent.putExtra("webviewUrl", "http://xh.sample.example/goodCompanyNameProtocal.html");
            startActivity(intent);
            return;
        }
        //清理
        if (id == R.id.tv_mine_clean) {
            // The dialog is shown first. The Handler is created on the main thread, so the
            // clearing, the toast and the dismissal all run there once the fixed 3000 ms delay has
            // passed.
            mDialog.show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    CleanMessageUtil.clearAllCache(MineActivity.this);
                    Toast.makeText(MineActivity.this, "缓存清理完成", Toast.LENGTH_SHORT).show();
                    mDialog.dismiss();
                }
            }, 3000);
            return;
        }
        //客服
        if (id == R.id.tv_mine_kefu) {
            showCustomerServiceDialog();
            return;
        }
        //未登录的情况显示登陆弹框
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            //登录框弹出
            SpUtil.getInstance().putString("loginTag", "0");
            // Each login prompt on this page writes loginTag "0" before showing the fragment.
            LoginDialogFragment mLoginDialogFragment = new LoginDialogFragment();
            mLoginDialogFragment.show(getSupportFragmentManager(), "view");
            return;
        }
        switch (view.getId()) {
            case R.id.myCoupon://优惠券
                startActivity(new Intent(MineActivity.this, MyYhqActivity.class));
                break;
            case R.id.tvHe://合名
                startActivity(new Intent(MineActivity.this, HeRecordActivity.class));
                break;
            case R.id.tv_mine_name_record://个人起名记录
                startActivity(new Intent(MineActivity.this, NameRecordActivity.class));
                break;
            case R.id.tvName://登录态名字
                //未登录过的弹出登录弹框
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    //登录框弹出
                    SpUtil.getInstance().putString("loginTag", "0");
                    LoginDialogFragment mLoginDialogFragment = new LoginDialogFragment();
                    mLoginDialogFragment.show(getSupportFragmentManager(), "view");
                }
                break;
            case R.id.tv_luopan:
                Intent mIntent = new Intent(MineActivity.this,WebviewActivity.class);
                // The stored uId is appended to the compass page address as its id query value.
                mIntent.putExtra("webviewUrl", "https://s.sample.example/compass/index.html#/?id=" +SpUtil.getInstance().getString("uId"));
                startActivity(mIntent);
                break;
            case R.id.tv_mine_measurement_record://个人测名记录
                startActivity(new Intent(MineActivity.this, MeasurementRecordActivity.class));
                break;
            case R.id.tv_mine_master_name_record://大师起名记录
                startActivity(new Intent(MineActivity.this, MasterNameRecordActivity.class));
                break;
            case R.id.tv_mine_order:
                //我的订单
                startActivity(new Intent(MineActivity.this, MyOrderActivity.class));
                break;
            // Logging out here only clears the local token and resets the two labels; there is no
            // server call, and the account-removal row keeps its visibility until initView runs
            // again, for example on the next onResume.
            case R.id.tv_mine_confirm:
                //退出登录
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    //登录框弹出
                    SpUtil.getInstance().putString("loginTag", "0");
                    LoginDialogFragment mLoginDialogFragment = new LoginDialogFragment();
                    mLoginDialogFragment.show(getSupportFragmentManager(), "view");
                } else {
                    //退出登录
                    Toast.makeText(MineActivity.this, "退出登录成功", Toast.LENGTH_SHORT).show();
                    SpUtil.getInstance().putString("token", "");
                    ((TextView) findViewById(R.id.tv_mine_confirm)).setText("点击登录");
                    tvName.setText("点击登录");
                }
                break;
            // Server-side account removal first goes through a confirmation dialog; nothing is
            // sent until its confirm button is pressed.
            case R.id.tv_mine_logout://用户注销
                showLogoutDialog();
                break;
            case R.id.tv_mine_mastercompany_name_record://大师公司名记录
                startActivity(new Intent(MineActivity.this, MasterCompanyListActivity.class));
                break;
            case R.id.tv_mine_company_name_record://个人公司名记录
                startActivity(new Intent(MineActivity.this, CompanyNameRecordActivity.class));
                break;
            case R.id.tv_mine_company_measurement_record://个人测公司名记录
                startActivity(new Intent(MineActivity.this, CompanyMeasurementRecordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirmation dialog from dialog_logout, giving two of its text views the cancel
     * and confirm roles. Cancel only dismisses it. Confirm calls logout and leaves the dialog open
     * until the response handler dismisses it.
     */
    private void showLogoutDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.dialog_logout, null);
        //初始化控件
        TextView tvTips = inflate.findViewById(R.id.tv_tips);
        TextView tvContinueReplace = inflate.findViewById(R.id.tv_continue_replace);
        TextView tvRenew = inflate.findViewById(R.id.tv_renew);
        //设置显示内容
        tvTips.setText("注销用户，将会清除您所有的用户信息及套餐数据，请谨慎选择");
        tvContinueReplace.setText("取消");
        tvRenew.setText("注销");
        tvContinueReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogLogout.dismiss();
            }
        });
        tvRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        // The click listeners read mDialogLogout when they are tapped, so assigning the field
        // here, after they were set, still gives them the shown dialog.
        mDialogLogout = new AlertDialog.Builder(this).setView(inflate).setCancelable(true).show();
    }

    /**
     * Posts a one-entry JSON map to the account-removal endpoint. The server identifies the user
     * by the Authorization header, built as "Bearer " plus the stored token; a token "abc" is sent
     * as "Bearer abc".
     */
    private void logout() {
        Map<String, String> params = new HashMap<>(2);
        params.put("", "");
        String paramStr = new Gson().toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.sample.example/api/logoutInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient.Builder client = new OkHttpClient().newBuilder();
        client.sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).hostnameVerifier(SSLSocketClient.getHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build().newCall(request).enqueue(new okhttp3.Callback() {
            // On network failure the call is only logged; the confirmation dialog stays open and
            // the token is kept.
            @Override
            public void onFailure(Call call, IOException e) {
                //在这里进行访问失败后的操作
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //在这里进行访问成功后的操作
                String result = response.body().string();
                Log.e("onResponse,{}", "注销登录的接口：" + result);
                //结果解析
                String code = null;
                String message = null;
                // A parse failure or a missing key leaves code null, so the else branch runs with
                // whatever message was read before the exception.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the steps run in order: clear the token, reset the two labels, finish
                // the activities held by AppManager, start MainActivity, and dismiss the dialog.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //返回码为200
                            Toast.makeText(MineActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                            //请理sp中用户的token
                            SpUtil.getInstance().putString("token", "");
                            ((TextView) findViewById(R.id.tv_mine_confirm)).setText("点击登录");
                            ((TextView) findViewById(R.id.tv_mine_logout)).setVisibility(View.GONE);
                            //销毁所有页面
                            AppManager.finishAllActivity();
                            startActivity(new Intent(MineActivity.this, MainActivity.class));
                            mDialogLogout.dismiss();
                        }
                    });
                } else {
                    //返回码不为200
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MineActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialogLogout.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享
     */
    private void showShare() {
        // A new sheet is built on every call with ActionSheetDialogStyle. Each option starts its
        // share and then dismisses the sheet.
        mDialogSharePay = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.dialog_share_pay, null);
        TextView wx = inflate.findViewById(R.id.tv_weixin);
        TextView pyq = inflate.findViewById(R.id.tv_friends);
        // 微信
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeixin();
                mDialogSharePay.dismiss();
            }
        });
        // 朋友
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWechatMoments();
                mDialogSharePay.dismiss();
            }
        });
        mDialogSharePay.setContentView(inflate);
        Window window = mDialogSharePay.getWindow();
        // The sheet is pinned to the bottom, and the next lines widen it to the full default
        // display width in pixels.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wlp);
        mDialogSharePay.show();
    }

    /**
     * 分享微信
     */
    private void shareWeixin() {
        // Title, text and link come from the SpUtil keys shareTitle, shareContent and shareUrl,
        // together with a fixed image address. setPlatform sends the share straight to one
        // platform, and every callback result is reported only as a toast.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(SpUtil.getInstance().getString("shareTitle"));
        oks.setText(SpUtil.getInstance().getString("shareContent"));
        oks.setImageUrl("http://api.sample.example/xnxh/qmw_icon.png");
        oks.setUrl(SpUtil.getInstance().getString("shareUrl"));
        oks.setPlatform(Wechat.NAME);
        // 回调信息，可以在这里获取详细的分享信息
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(MineActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {
                Toast.makeText(MineActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(MineActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
        oks.show(this);
    }

    /**
     * 朋友圈分享
     */
    private void showWechatMoments() {
        // Same setup as shareWeixin except for the target platform, so the content keys and the
        // image must be changed in both methods together.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(SpUtil.getInstance().getString("shareTitle"));
        oks.setText(SpUtil.getInstance().getString("shareContent"));
        oks.setImageUrl("http://api.sample.example/xnxh/qmw_icon.png");
        oks.setUrl(SpUtil.getInstance().getString("shareUrl"));
        oks.setPlatform(WechatMoments.NAME);
        // 回调信息，可以在这里获取详细的分享信息
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(MineActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {
                Toast.makeText(MineActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(MineActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * The layout is inflated fresh on every call, but MyDialog is created only once, from the
     * first view. setContentView then swaps in the new view, so the labels always show the current
     * SpUtil values.
     */
    private void showCustomerServiceDialog() {
        //布局初始化
        View v = View.inflate(MineActivity.this, R.layout.dialog_customer_service, null);
        //自定义的dialog样式
        if (mDialogCustomerService == null) {
            mDialogCustomerService = new MyDialog(this, 0, 0, v, R.style.dialog);
        }
        TextView tvCustomerServiceQq = v.findViewById(R.id.tv_customer_service_qq);
        TextView tvCustomerServiceWeixin = v.findViewById(R.id.tv_customer_service_weixin);
        tvCustomerServiceQq.setText("客服QQ：" + SpUtil.getInstance().getString("CustomerServiceQq"));
        tvCustomerServiceWeixin.setText("客服微信：" + SpUtil.getInstance().getString("CustomerServiceWeixin"));
        tvCustomerServiceQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the bare account value from SpUtil is copied, without the label prefix
                // shown in the text view.
                cmb.setText(SpUtil.getInstance().getString("CustomerServiceQq"));
                Toast.makeText(MineActivity.this, "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();
            }
        });
        tvCustomerServiceWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(SpUtil.getInstance().getString("CustomerServiceWeixin"));
                Toast.makeText(MineActivity.this, "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();
            }
        });
        mDialogCustomerService.setContentView(v);
        mDialogCustomerService.setCanceledOnTouchOutside(true);
        // 获取dialog所在的窗体
        Window dialogWindow = mDialogCustomerService.getWindow();
        // 获取屏幕宽、高用
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes 75 percent of the screen width; on a 1080-pixel-wide screen that is
        // (int)(1080 * 0.75) = 810 pixels.
        lp.width = (int) (d.widthPixels * 0.75);
        dialogWindow.setAttributes(lp);
        //显示dialog
        mDialogCustomerService.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, then dismisses every dialog that has been
        // created so none is left attached to the finishing activity's window.
        this.unregisterReceiver(broadcastReceiver);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mDialogCustomerService != null) {
            mDialogCustomerService.dismiss();
        }
        if (mDialogSharePay != null) {
            mDialogSharePay.dismiss();
        }
        if (mDialogLogout != null) {
            mDialogLogout.dismiss();
        }
    }
}
