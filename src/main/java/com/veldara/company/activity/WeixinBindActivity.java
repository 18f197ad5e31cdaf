/*
 * Screen that binds a phone number to a WeChat login. The user enters a phone number, asks for an
 * SMS code, then submits the code. onClick checks the fields and routes to getSendSms plus
 * startTimer, or to verifyLogin. Both network methods post JSON through OkHttp without blocking,
 * and their callbacks return to the UI thread with runOnUiThread. verifyLogin also reads the
 * WeChat identity that SpUtil already holds, and on success saves the token before opening
 * MainActivity. mTimerThread is shared by startTimer, which creates it, and onDestroy, which
 * interrupts it.
 */
package com.veldara.company.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.veldara.company.MainActivity;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.LoginBean;
import com.veldara.company.bean.SendSmsBean;
import com.veldara.company.util.AppManager;
import com.veldara.company.util.GetPhoneInfoUtils;

import com.veldara.company.util.SpUtil;
import com.veldara.company.util.Utils;

import java.io.IOException;
import java.util.HashMap;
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
 * 微信登录绑定页面
 */


public class WeixinBindActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvWeixinBindBack;
    private EditText mEtWeixinBindPhone;
    private EditText mEtWeixinBindCode;
    private TextView mTvWeixinBindGetVerificationCode;
    private TextView mTvWeixinBindLogin;
    /**
     * Countdown thread made by startTimer and kept here only so onDestroy can interrupt it; null
     * until the first code request.
     */
    private Thread mTimerThread = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_bind);
        initView();
    }

    private void initView() {
        mIvWeixinBindBack = findViewById(R.id.iv_weixin_bind_back);
        mEtWeixinBindPhone = findViewById(R.id.et_weixin_bind_phone);
        mEtWeixinBindCode = findViewById(R.id.et_weixin_bind_code);
        mTvWeixinBindGetVerificationCode = findViewById(R.id.tv_weixin_bind_get_verification_code);
        mTvWeixinBindLogin = findViewById(R.id.tv_weixin_bind_login);

        mIvWeixinBindBack.setOnClickListener(this);
        mTvWeixinBindGetVerificationCode.setOnClickListener(this);
        mTvWeixinBindLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_weixin_bind_back:
                finish();
                break;
            // The countdown starts straight after the request is queued, without waiting for the
            // reply, so the button stays locked for 60 seconds even if sending fails.
            case R.id.tv_weixin_bind_get_verification_code:
                if (TextUtils.isEmpty(mEtWeixinBindPhone.getText().toString().trim())) {
                    Toast.makeText(WeixinBindActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEtWeixinBindPhone.getText().toString().trim())) {
                    Toast.makeText(WeixinBindActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                getSendSms();
                startTimer(mTvWeixinBindGetVerificationCode);
                break;
            // Both fields must be non-blank after trimming before verifyLogin is called; each
            // missing field shows its own toast and stops here.
            case R.id.tv_weixin_bind_login:
                if (TextUtils.isEmpty(mEtWeixinBindPhone.getText().toString().trim())) {
                    Toast.makeText(WeixinBindActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEtWeixinBindCode.getText().toString().trim())) {
                    Toast.makeText(WeixinBindActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                verifyLogin();

                break;
        }
    }

    /**
     * Posts the phone number with an access key and product code to the sendSms endpoint and
     * returns at once. The reply arrives on an OkHttp background thread: code 200 is only logged,
     * any other code shows the server message, and a network failure is only logged, so the user
     * sees just the countdown.
     */
    private void getSendSms() {
        Map<String, String> params = new HashMap<>(2);
        params.put("phone", mEtWeixinBindPhone.getText().toString().trim());
        params.put("accessKey", "YOUR_ACCESS_KEY");
        params.put("productCode", "gongsiqumingdaquan");

        String paramStr = new Gson().toJson(params);
        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.service-host.example/common/sendSms")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(requestBody).build();
        // A new client with 10-second connect, read and write timeouts is built for each request.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)   //设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)      //设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)     //设置写入超时时间
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it can be read only once; the
                // result is kept in a final local.
                final String sendSmsStr = response.body().string();
                Log.e("onResponse,{}", "短信的接口：" + sendSmsStr);

                Gson gson = new Gson();
                SendSmsBean parsed = null;
                // fromJson throws a JsonParseException subclass on malformed text and returns null
                // for an empty body; both leave parsed null, which the check below logs before
                // returning.
                try {
                    parsed = gson.fromJson(sendSmsStr, SendSmsBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // The Runnable below can only capture a final variable, so the parsed bean is
                // copied into one.
                final SendSmsBean sendSmsBean = parsed;
                if (sendSmsBean == null) {
                    Log.e("LoginActivity", "请求失败");
                    return;
                }
                if (sendSmsBean.getCode() == 200) {
                    Log.e("LoginActivity", "请求成功");
                }else{
                    // Toasts must be shown on the UI thread, but this callback runs on a
                    // background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WeixinBindActivity.this, sendSmsBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends the SMS code, phone number, product code, channel name and the WeChat openid, photo
     * and nickName, all as SpUtil returns them for those keys. The server's code decides what
     * follows: login, a cleared code field, or cleared fields.
     */
    private void verifyLogin() {
        Map<String, String> params = new HashMap<>(2);
        params.put("smsCode", mEtWeixinBindCode.getText().toString().trim());
        params.put("phone", mEtWeixinBindPhone.getText().toString().trim());
        params.put("productCode", "gongsiqumingdaquan");
        params.put("qudaoCode", GetPhoneInfoUtils.getChannelName(this));
        params.put("openId", SpUtil.getInstance().getString("openid"));
        params.put("headImgUrl", SpUtil.getInstance().getString("photo"));
        params.put("nickName", SpUtil.getInstance().getString("nickName"));

        String paramStr = new Gson().toJson(params);
        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.service-host.example/api/weChatBind")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(requestBody).build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)   //设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)      //设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)     //设置写入超时时间
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // On a network failure the user gets a generic retry toast, and the fields are
                // left unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WeixinBindActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "微信登录绑定的接口：" + string);

                //解析相对应错误返回码
                JSONObject jsonObject;
                // code and message stay null if the body is not JSON or has no "code" key; get()
                // throws JSONException, and the catch leaves the values unset.
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(string);
                    // toString() makes a numeric 200 and the string "200" compare the same in the
                    // checks below.
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Four outcomes: 200 logs in; 303 clears only the code so the phone number can be
                // reused; null means the reply could not be read; any other code shows the message
                // and clears both fields.
                if ("200".equals(code)) {
                    //登录成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.getFreeFlag(WeixinBindActivity.this);

                            Gson gson = new Gson();
                            // The body is parsed a second time, now into LoginBean, to get
                            // data.token and data.id; with code 200 it expects a data object to be
                            // present.
                            LoginBean loginBean = gson.fromJson(string, LoginBean.class);
                            SpUtil.getInstance().putString("token", loginBean.getData().getToken());
                            Log.e("LoginActivity", "token saved");
                            SpUtil.getInstance().putString("uId", loginBean.getData().getId());
                            // The trimmed phone number is stored with the session so later screens
                            // can read it as localNumber.
                            SpUtil.getInstance().putString("localNumber", mEtWeixinBindPhone.getText().toString().trim());

                            // 关闭当前所有activity
                            AppManager.finishAllActivity();
                            // 进入主页面
                            startActivity(new Intent(WeixinBindActivity.this, MainActivity.class));
                            // All other screens are finished first, so MainActivity becomes the
                            // only screen left once this one also closes.
                            finish();
                        }
                    });
                } else if ("303".equals(code)) {
                    // message is not final, so it is copied for the Runnable to capture.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WeixinBindActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mEtWeixinBindCode.setText("");
                        }
                    });
                } else if (code == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WeixinBindActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WeixinBindActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mEtWeixinBindCode.setText("");
                            mEtWeixinBindPhone.setText("");
                        }
                    });
                }
            }
        });
    }


    /**
     * 验证码计时器倒计时
     */
    private void startTimer(final TextView smsCodeTv) {
        // The button shows "60s" and is disabled, so further taps can't start another thread while
        // a countdown runs.
        smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
        smsCodeTv.setText("60s");
        smsCodeTv.setEnabled(false);

        mTimerThread = new Thread() {
            @Override
            public void run() {
                // i runs from 59 down to 0, with a one-second sleep before each update: after 1 s
                // it shows "59s后可重发", and after 60 s it reaches i = 0, which restores the label.
                // That makes 60 updates.
                for (int i = 59; i >= 0; i--) {
                    try {
                        // An interrupt from onDestroy is noticed here: sleep throws, the thread
                        // returns, and no more updates are posted.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    final int second = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the last pass, with i = 0, takes this branch; it restores the
                            // original text and enables the button again.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep posting updates to views of a destroyed screen.
        if (null != mTimerThread) {
            mTimerThread.interrupt();
        }
    }
}
