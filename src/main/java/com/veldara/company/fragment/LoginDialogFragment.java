/*
 * Shows a dialog that logs the user in by phone number plus SMS code, or hands off to WeChat
 * authorization. The phone path runs checkPhone, then getSmsCode with a 60-second resend
 * countdown, then verifySmsCode, whose success branch calls onLoginSuccess on the UI thread. Both
 * network calls run asynchronously through OkHttp. Each call therefore captures the activity
 * beforehand and posts UI work back with runOnUiThread. The countdown timer is the only state kept
 * across calls, and it is cancelled when the view is torn down.
 */
package com.veldara.company.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.veldara.company.R;
import com.veldara.company.activity.WebviewActivity;
import com.veldara.company.application.MyApplication;
import com.veldara.company.bean.LoginBean;
import com.veldara.company.bean.SendSmsBean;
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
 * 登录弹框：手机号 + 短信验证码登录，或微信登录（结果回到 WXEntryActivity）。
 * 登录成功后保存 token、uId、localNumber，刷新开关，发出登录成功广播并关闭。
 */
public class LoginDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Receivers must filter on this exact action. The intent also carries the extra loginSuccess =
     * "1".
     */
    public static final String LOGIN_SUCCESS_ACTION = "app.broadcast.loginSuccess";
    private static final String HOST = "https://api.service-host.example";

    private EditText mEtLoginPhone;
    private EditText mEtLoginCode;
    private TextView mTvLoginGetCode;
    /**
     * Set only by startTimer and cancelled in onDestroyView. It stays null until the first code
     * request.
     */
    private CountDownTimer mTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container, false);
        mEtLoginPhone = view.findViewById(R.id.et_login_phone);
        mEtLoginCode = view.findViewById(R.id.et_login_code);
        mTvLoginGetCode = view.findViewById(R.id.tv_login_get_code);
        mTvLoginGetCode.setOnClickListener(this);
        view.findViewById(R.id.tv_login_close).setOnClickListener(this);
        view.findViewById(R.id.tv_login_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_login_weixin).setOnClickListener(this);
        view.findViewById(R.id.tv_login_user_agreement).setOnClickListener(this);
        view.findViewById(R.id.tv_login_privacy_policy).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 宽度为屏宽的85%
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            DisplayMetrics d = getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sets only the width; the height stays as the layout gives it. On a 1080 px screen:
            // (int)(1080 * 0.85) = 918 px.
            lp.width = (int) (d.widthPixels * 0.85);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_close:
                dismiss();
                break;
            case R.id.tv_login_get_code:
                // startTimer runs as soon as the request is queued, without depending on the
                // reply.
                if (checkPhone()) {
                    getSmsCode();
                    startTimer();
                }
                break;
            case R.id.tv_login_confirm:
                if (!checkPhone()) {
                    return;
                }
                // Only emptiness after trimming is checked; the server judges the code itself.
                if (TextUtils.isEmpty(mEtLoginCode.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                verifySmsCode();
                break;
            case R.id.tv_login_weixin:
                weixinLogin();
                break;
            case R.id.tv_login_user_agreement:
                startActivity(WebviewActivity.actionView(getActivity(), "用户协议",
                        "http://xh.sample.example/goodCompanyNameProtocal.html"));
                break;
            case R.id.tv_login_privacy_policy:
                startActivity(WebviewActivity.actionView(getActivity(), "隐私政策",
                        "http://xh.sample.example/goodCompanyNamePolicy.html"));
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast for the first rule that fails and returns false. Only the trimmed length is
     * tested: "1381234" (7 chars) fails, any 11 or more characters pass, and the characters are
     * not checked for digits.
     */
    private boolean checkPhone() {
        String phone = mEtLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phone.length() < 11) {
            Toast.makeText(getActivity(), "请输入完整的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh client for each request, with 10 s connect, read and write timeouts.
     */
    private OkHttpClient newClient() {
        return new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("phone", mEtLoginPhone.getText().toString().trim());
        String paramStr = new Gson().toJson(paramsMap);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url(HOST + "/common/getSmsCode")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body)
                .build();
        // Captured now because the OkHttp callback runs off the main thread and may fire after the
        // fragment has detached, when getActivity() would return null.
        final FragmentActivity activity = getActivity();
        newClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed SMS request only logs. The user sees no message, and the countdown
                // keeps running.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.e("onResponse,{}", "登录--短信的接口：" + responseText);
                // Stays null when the body cannot be parsed as SendSmsBean, and then no toast is
                // shown.
                SendSmsBean parsed = null;
                try {
                    parsed = new Gson().fromJson(responseText, SendSmsBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                final SendSmsBean sendSmsBean = parsed;
                // A toast appears only for a parsed reply whose code is not 200. code is an int,
                // so a reply without a code reads as 0 and also takes this branch.
                if (sendSmsBean != null && sendSmsBean.getCode() != 200 && activity != null) {
                    // A Toast must be shown on the main thread, so the message is posted there
                    // from the OkHttp thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, sendSmsBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 验证短信验证码，成功即登录
     */
    private void verifySmsCode() {
        final String phone = mEtLoginPhone.getText().toString().trim();
        final FragmentActivity activity = getActivity();
        Map<String, String> paramsMap = new HashMap<>(4);
        paramsMap.put("phone", phone);
        paramsMap.put("smsCode", mEtLoginCode.getText().toString().trim());
        // productCode is fixed. qudaoCode comes from GetPhoneInfoUtils.getChannelName for the
        // captured activity.
        paramsMap.put("productCode", "gongsiqumingdaquan");
        paramsMap.put("qudaoCode", GetPhoneInfoUtils.getChannelName(activity));
        String paramStr = new Gson().toJson(paramsMap);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url(HOST + "/common/verifySmsCode")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body)
                .build();
        newClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // Unlike the SMS request, a failure here is reported to the user.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "登录--验证短信的接口：" + responseText);
                String code = null;
                String message = null;
                // get(...).toString() turns both a numeric 200 and the string "200" into "200". A
                // missing code key throws, which leaves both code and message null.
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no activity there is no thread to post to and nothing to show, so the reply
                // is dropped.
                if (activity == null) {
                    return;
                }
                // For example, {"code":200} gives success. {"code":500,"message":""} gives
                // failure, and because the message is empty the toast shows "验证码错误".
                final boolean success = "200".equals(code);
                final String finalMessage = message;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            // Only on success is the reply parsed again, this time as LoginBean;
                            // onLoginSuccess reads data.token and data.id from it.
                            onLoginSuccess(activity, new Gson().fromJson(responseText, LoginBean.class), phone);
                        } else {
                            Toast.makeText(activity, TextUtils.isEmpty(finalMessage) ? "验证码错误" : finalMessage,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread. The token, uId and localNumber are written to SpUtil before
     * Utils.getFreeFlag runs and before the broadcast is sent.
     */
    private void onLoginSuccess(FragmentActivity activity, LoginBean loginBean, String phone) {
        // getData() is dereferenced without a check, so a success reply is expected to carry data.
        SpUtil.getInstance().putString("token", loginBean.getData().getToken());
        SpUtil.getInstance().putString("uId", loginBean.getData().getId());
        SpUtil.getInstance().putString("localNumber", phone);
        Utils.getFreeFlag(activity);
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(LOGIN_SUCCESS_ACTION);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("loginSuccess", "1");
        activity.sendBroadcast(intent);
        // The reply can arrive after the dialog has closed. isAdded covers that case, and
        // dismissAllowingStateLoss avoids an exception if the activity state was already saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 微信登录：授权结果回到 WXEntryActivity
     */
    private void weixinLogin() {
        IWXAPI api = MyApplication.getWxapi();
        // A null api and a missing WeChat app both get the same not-installed toast.
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // state "weixin_login" comes back with the authorization response, so the receiving side
        // can tell this request apart.
        req.scope = "snsapi_userinfo";
        req.state = "weixin_login";
        api.sendReq(req);
        // The dialog closes right after sending, and the result is handled outside this fragment,
        // so nothing here waits for it.
        dismiss();
    }

    /**
     * 60秒后可重新获取验证码
     */
    private void startTimer() {
        mTvLoginGetCode.setEnabled(false);
        mTvLoginGetCode.setTextColor(Color.parseColor("#999999"));
        mTvLoginGetCode.setText("60s后可重发");
        // Runs 60 s in total with a tick every second. The first tick arrives at about 60000 ms
        // remaining.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 before dividing rounds up: 59400 ms shows 60s, 1200 ms shows 2s and
                // 400 ms shows 1s, so 0 never appears before onFinish restores the button.
                mTvLoginGetCode.setText((millisUntilFinished + 999) / 1000 + "s后可重发");
            }

            @Override
            public void onFinish() {
                // This is the only place the button becomes usable again after a request.
                mTvLoginGetCode.setEnabled(true);
                mTvLoginGetCode.setTextColor(Color.parseColor("#24AD9D"));
                mTvLoginGetCode.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks that would otherwise write to a TextView whose view hierarchy is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroyView();
    }
}
