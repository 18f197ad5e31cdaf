/*
 * Starts a WeChat or Alipay payment for the activity last passed to getInstance, and turns
 * failures and Alipay outcomes into PayListenerUtils events. The activity is held through a static
 * WeakReference, so getInstance must be called with the current page before pay() or
 * showMessage(). For WeChat only a failed launch is reported here. Alipay runs its blocking call
 * on a worker thread and reports each outcome it returns.
 */
package com.veldara.company.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.veldara.company.application.MyApplication;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 发起支付：1 微信（"appid!partnerid@prepayid#package$noncestr&timestamp*sign"），2 支付宝（orderInfo）。
 * 结果经 PayListenerUtils 通知；微信的结果由 WXPayEntryActivity 收到后通知。
 */
public class PayUtils {

    private static final String TAG = "PayUtils";
    private static final int PAY_WECHAT = 1;
    private static final int PAY_ALIPAY = 2;

    private static PayUtils sInstance;
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);

    private PayUtils() {
    }

    /**
     * 记下发起支付的页面，pay() 和 showMessage() 都用它
     */
    public static synchronized PayUtils getInstance(Activity activity) {
        // Each call replaces the stored activity, so the most recent caller is the page used by
        // the next pay() or showMessage().
        sActivity = new WeakReference<>(activity);
        if (sInstance == null) {
            sInstance = new PayUtils();
        }
        return sInstance;
    }

    /**
     * Any type other than 1 or 2 does nothing and dispatches no result.
     */
    public static void pay(int type, String payInfo) {
        if (type == PAY_WECHAT) {
            weChatPay(payInfo);
        } else if (type == PAY_ALIPAY) {
            aliPay(payInfo);
        }
    }

    public static void showMessage(String message) {
        // Nothing is shown once the stored activity has been collected, or if none was ever set.
        Activity activity = sActivity.get();
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    private static void weChatPay(String payInfo) {
        Activity activity = sActivity.get();
        IWXAPI api = MyApplication.getWxapi();
        PayReq req = parseWeChatPayInfo(payInfo);
        // An error is dispatched when the API object is absent, the info string fails to parse, or
        // sendReq returns false.
        if (api == null || req == null || !api.sendReq(req)) {
            // 没有微信（或未同意隐私协议，未注册到微信）时无法支付
            Log.e(TAG, "微信支付未能发起");
            PayListenerUtils.getInstance(activity).addError();
        }
    }

    /**
     * 按 ! @ # $ & * 依次拆出七个字段
     */
    private static PayReq parseWeChatPayInfo(String payInfo) {
        if (payInfo == null) {
            return null;
        }
        // Each separator is searched for after the previous one, in order. Example:
        // "A!B@C#D$E&F*G" gives appId A, partnerId B, prepayId C, packageValue D, nonceStr E,
        // timeStamp F and sign G.
        char[] separators = {'!', '@', '#', '$', '&', '*'};
        String[] parts = new String[7];
        int start = 0;
        for (int i = 0; i < separators.length; i++) {
            int end = payInfo.indexOf(separators[i], start);
            if (end < 0) {
                // Any missing separator rejects the whole string, and weChatPay then reports an
                // error.
                return null;
            }
            parts[i] = payInfo.substring(start, end);
            start = end + 1;
        }
        // The sign is everything after the last separator found, so it may itself contain any of
        // the separator characters.
        parts[6] = payInfo.substring(start);
        PayReq req = new PayReq();
        req.appId = parts[0];
        req.partnerId = parts[1];
        req.prepayId = parts[2];
        req.packageValue = parts[3];
        req.nonceStr = parts[4];
        req.timeStamp = parts[5];
        req.sign = parts[6];
        return req;
    }

    private static void aliPay(final String orderInfo) {
        final Activity activity = sActivity.get();
        // With no activity left, no payment starts and no result is dispatched.
        if (activity == null) {
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs on its own new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String resultStatus = result == null ? null : result.get("resultStatus");
                Log.e(TAG, "支付宝支付结果：" + resultStatus);
                // PayListenerUtils 在主线程上通知
                PayListenerUtils listeners = PayListenerUtils.getInstance(activity);
                // Only "9000" maps to success and only "6001" to cancel; any other status, or a
                // null result, is reported as an error.
                if ("9000".equals(resultStatus)) {
                    listeners.addSuccess();
                } else if ("6001".equals(resultStatus)) {
                    listeners.addCancel();
                } else {
                    listeners.addError();
                }
            }
        }).start();
    }
}
