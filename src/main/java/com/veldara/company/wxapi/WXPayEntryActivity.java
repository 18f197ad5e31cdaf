/*
 * Receives WeChat SDK payment callbacks. It routes intents through IWXAPI.handleIntent in the same
 * way as the login entry. A pay response is recorded on PayListenerUtils as success, cancel or
 * error. The activity finishes after each request or response it receives.
 */
package com.veldara.company.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldara.company.application.MyApplication;
import com.veldara.company.util.PayListenerUtils;

/**
 * 微信支付结果页（由微信调起）：把结果交给 PayListenerUtils 后关闭。
 * errCode 0 成功，-2 用户取消，其他为失败。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the application's IWXAPI and creates one only when none is held there.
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
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "微信支付结果：" + resp.errCode);
        // Only pay-type responses are recorded; any other response closes the activity without
        // notifying.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayListenerUtils listeners = PayListenerUtils.getInstance(this);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                listeners.addSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listeners.addCancel();
            } else {
                listeners.addError();
            }
        }
        // Runs for every response, so the activity never stays on screen.
        finish();
    }
}
