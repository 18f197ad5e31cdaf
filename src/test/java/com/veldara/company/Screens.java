package com.veldara.company;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veldara.company.util.SpUtil;
import com.veldara.company.wxapi.WXPayEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the tests and the start share: waiting for the app's calls, reading and picturing a screen. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main thread until the condition holds (the app's calls answer on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** The texts a user sees on this view tree, in order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void picture(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Signs this phone in on the stand-in, as the sign-in dialog does, and stores what it stores. */
    public static void signIn(String phone) throws Exception {
        post("https://api.example/common/getSmsCode", "{\"phone\":\"" + phone + "\"}");
        String reply = post("https://api.example/common/verifySmsCode",
                "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + Backend.smsCode(phone) + "\"}");
        org.json.JSONObject data = new org.json.JSONObject(reply).getJSONObject("data");
        SpUtil.getInstance().putString("token", data.getString("token"));
        SpUtil.getInstance().putString("uId", data.getString("id"));
        SpUtil.getInstance().putString("localNumber", phone);
    }

    private static String post(String url, String json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().body().string();
    }

    /** Test code's part of billing: the stand-in's order becomes paid, as if the money had arrived. */
    public static void markPaid(String orderId) {
        Backend.order(orderId).put("orderState", 9);
    }

    /** The newest order of the signed-in user's, or null. */
    public static java.util.Map<String, Object> lastOrder() {
        for (java.util.Map<String, Object> o : backendOrders()) {
            return o;
        }
        return null;
    }

    private static java.util.List<java.util.Map<String, Object>> backendOrders() {
        return Backend.ordersOf(SpUtil.getInstance().getString("token"));
    }

    /**
     * Plays the WeChat app's part after a payment: its answer (errCode) reaches the app's WXPayEntryActivity in the
     * intent form the WeChat SDK reads (built by the SDK's own sender, with the token WeChat adds).
     */
    public static void weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
    }
}
