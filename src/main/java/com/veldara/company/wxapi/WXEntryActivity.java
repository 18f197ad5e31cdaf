package com.veldara.company.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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

/**
 * 微信登录结果页（由微信调起）：授权成功后保存 openid、photo、nickName，进入绑定手机号页面。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        Log.e(TAG, "微信回调：type=" + resp.getType() + " errCode=" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                // 用户资料要用 AppSecret 换取，应用中没有，只保存微信返回的 openId（没有时用授权 code）
                String openid = TextUtils.isEmpty(authResp.openId) ? authResp.code : authResp.openId;
                SpUtil.getInstance().putString("openid", openid);
                SpUtil.getInstance().putString("photo", "");
                SpUtil.getInstance().putString("nickName", "");
                startActivity(new Intent(this, WeixinBindActivity.class));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "取消微信登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "微信登录失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
