/*
 * Static helpers used across pages: saving a bitmap to the gallery, launching WeChat or one of its
 * mini programs, converting dp to pixels, loading the server's feature switches into SpUtil, and
 * showing contact dialogs that copy a WeChat ID. getFreeFlag is asynchronous: its values reach
 * SpUtil some time after the call, on the given activity's UI thread. The two contact dialogs read
 * the same stored account and share showWeixinDialog.
 */
package com.veldara.company.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.veldara.company.application.MyApplication;
import com.veldara.company.bean.GetFreeFlagBean;

import java.io.IOException;
import java.util.Arrays;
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

public class Utils {

    /**
     * 把图片存入系统相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        try {
            // The title is qrcode_ followed by the current time in milliseconds, so repeated saves
            // get distinct titles; any failure is only logged, and the caller learns nothing of
            // it.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "qrcode_" + System.currentTimeMillis(), "");
        } catch (Exception e) {
            Log.e("Utils", "保存图片失败", e);
        }
    }

    /**
     * 打开微信
     */
    public static void getWechatApi(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Starting WeChat's launcher component by explicit name throws
            // ActivityNotFoundException when the app is not installed, and that exception becomes
            // the toast below.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            // NEW_TASK lets this start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开微信小程序
     */
    public static void openMiNi(Context context, String miniProgramId, String path) {
        IWXAPI api = MyApplication.getWxapi();
        // A missing API object is handled the same as WeChat not being installed.
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        // Opens the release version of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, so the result is 5 instead of 4.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 免费、收费开关（与首页的同一请求），结果存入 SpUtil
     */
    public static void getFreeFlag(final Activity activity) {
        Map<String, Object> map = new HashMap<>(2);
        // The body carries the product code, the manifest channel and the app's versionCode; this
        // request sends no Authorization header.
        map.put("productCode", "gongsiqumingdaquan");
        map.put("qudaoCode", GetPhoneInfoUtils.getChannelName(activity));
        map.put("version", GetPhoneInfoUtils.getVersionCode(activity));
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/common/getFreeFlag")
                .addHeader("content-type", "application/json;charset=utf-8").post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so the flags stored earlier stay unchanged.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                Log.e("onResponse,{}", "获取免费控制开关的接口：" + responseStr);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // A missing code or data key throws JSONException, which leaves code or data
                    // null so the check below skips the update.
                    code = jsonObject.get("code").toString();
                    data = jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    final GetFreeFlagBean bean = new Gson().fromJson(responseStr, GetFreeFlagBean.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every flag is stored as the string the server sent, so pages read
                            // them back with SpUtil.getString.
                            SpUtil.getInstance().putString("freeColseFlag", bean.getData().getFreeCloseFlag());
                            SpUtil.getInstance().putString("praiseBtnFlag", bean.getData().praiseBtnFlag);
                            SpUtil.getInstance().putString("extOneBtnFlag", bean.getData().extOneBtnFlag);
                            SpUtil.getInstance().putString("nameDetailBtnFlag", bean.getData().nameDetailBtnFlag);
                            SpUtil.getInstance().putString("greateMasterBtnFlag", bean.getData().greateMasterBtnFlag);
                            SpUtil.getInstance().putString("idxBtnFlag", bean.getData().idxBtnFlag);
                            SpUtil.getInstance().putString("testAccount", bean.getData().testAccount);
                            // Without a test account list, the server's freeColseFlag stays as
                            // stored.
                            if (TextUtils.isEmpty(bean.getData().testAccount)) {
                                return;
                            }
                            // Test override: for testAccount "111,222" and a stored localNumber of
                            // "222", freeColseFlag is rewritten to "1" after the server value was
                            // saved; the match is exact, and spaces are not trimmed.
                            List<String> accounts = Arrays.asList(bean.getData().testAccount.split(","));
                            if (accounts.contains(SpUtil.getInstance().getString("localNumber"))) {
                                SpUtil.getInstance().putString("freeColseFlag", "1");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 支付转化上报。代码中没有这个统计的接口，不上报。
     */
    public static void postToOppo(Context context, String type, String flag, String amt) {
    }

    /**
     * 点击统计。代码中没有这个统计的接口，不上报。
     */
    public static void clickCollection(Context context, int type, String content) {
    }

    /**
     * 客服弹框：显示客服微信号（SpUtil weixinaccount），可复制并打开微信
     */
    public static void showKeFuTanchuang(Activity activity) {
        showWeixinDialog(activity, "联系客服", "添加客服微信，为您解答起名问题");
    }

    /**
     * 大师助理弹框：显示助理微信号（SpUtil weixinaccount），可复制并打开微信
     */
    public static void showMasterTanchuang(Activity activity) {
        showWeixinDialog(activity, "联系大师助理", "添加大师助理微信，及时了解起名进度");
    }

    private static void showWeixinDialog(final Activity activity, String title, String tips) {
        final String weixin = SpUtil.getInstance().getString("weixinaccount");
        // No dialog appears when no account is stored or when the activity is finishing.
        if (TextUtils.isEmpty(weixin) || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(tips + "\n微信号：" + weixin)
                .setPositiveButton("复制微信号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copying puts the ID on the clipboard, confirms with a toast, then opens
                        // WeChat so the user can paste it there.
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(weixin);
                        Toasts.show(activity, "微信号已复制到粘贴板");
                        getWechatApi(activity);
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }
}
