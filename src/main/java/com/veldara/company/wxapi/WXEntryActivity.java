/*
 * Receives WeChat SDK callbacks for the login flow. onCreate and onNewIntent pass the launching
 * intent to IWXAPI.handleIntent, which calls onReq or onResp, and the activity finishes when the
 * intent is not handled. A successful auth response passes its code to getUserInfo, which posts it
 * as JSON to a backend through OkHttp. On a response whose code is "200", the returned openid,
 * nickname and head image URL are saved through SpUtil and WeixinBindActivity is started. Failures
 * in the flow show a toast and finish, and network callbacks switch back to the UI thread first.
 */
package com.veldara.company.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldara.company.activity.WeixinBindActivity;
import com.veldara.company.application.MyApplication;
import com.veldara.company.util.SpUtil;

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
 * 微信登录结果页（由微信调起）：授权成功后用 code 换取用户资料，保存 openid、photo、nickName，进入绑定手机号页面。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the application's IWXAPI; a new one for the same app id is created only when none
        // is held there.
        api = MyApplication.getWxapi();
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, MyApplication.APP_ID, false);
        }
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled here; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "微信回调：type=" + resp.getType() + " errCode=" + resp.errCode);
        // Only auth responses are processed; any other type falls through to finish() with no
        // toast.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // COMMAND_SENDAUTH responses are SendAuth.Resp, which makes the cast valid; the
                // return skips finish() so the activity stays open until the network call
                // completes.
                getUserInfo(((SendAuth.Resp) resp).code);
                return;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "取消微信登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "微信登录失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /**
     * 用授权 code 换取微信用户资料，保存 openid、nickName、photo 后进入绑定手机号页面
     */
    private void getUserInfo(String code) {
        // The body is a one-key JSON object holding the code, built from this map by Gson.
        Map<String, String> params = new HashMap<>(2);
        params.put("code", code);
        String paramStr = new Gson().toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.service-host.example/api/getWeChatUserInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(requestBody).build();
        // A new client is built for each call, with 10 s connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, so all UI work below goes
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                showFailure("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it.
                String result = response.body().string();
                Log.e("onResponse,{}", "微信用户资料的接口：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is compared as text, so both the number 200 and the string "200"
                    // pass; a missing code field throws JSONException and leads to the failure
                    // path.
                    if (!"200".equals(jsonObject.get("code").toString())) {
                        showFailure(jsonObject.optString("message"));
                        return;
                    }
                    // A missing data object throws JSONException here; final lets the UI-thread
                    // runnable capture it.
                    final JSONObject data = jsonObject.getJSONObject("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // optString stores an empty string for any key that is missing.
                            SpUtil.getInstance().putString("openid", data.optString("openid"));
                            SpUtil.getInstance().putString("nickName", data.optString("nickname"));
                            SpUtil.getInstance().putString("photo", data.optString("headimgurl"));
                            startActivity(new Intent(WXEntryActivity.this, WeixinBindActivity.class));
                            finish();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    showFailure("微信登录失败");
                }
            }
        });
    }

    private void showFailure(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty server message falls back to the generic login-failure text.
                Toast.makeText(WXEntryActivity.this, TextUtils.isEmpty(message) ? "微信登录失败" : message,
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
