/*
 * Builds and shows the app's dialogs on Android. These are a contact card with copy and open
 * actions, a package picker, a web page, a coupon card and two order-payment dialogs, and each one
 * ends in a shared helper that sizes and shows its window. The payment dialogs first check the
 * order's expiry time. They then post the order's subsId and orderType on an OkHttp background
 * thread to fetch details, which are written back into the views on the UI thread, while a
 * countdown kept in the static timer field runs until expiry or dismissal. Tapping a payment image
 * posts the orderId to an edit endpoint and, by the returned orderType, hands the pay flag and
 * goods data to MyOrderActivity.toPay or initiatePay.
 */
package com.veldara.company.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.activity.HeActivity;
import com.veldara.company.activity.MyOrderActivity;
import com.veldara.company.adapter.HeListAdapter;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.bean.OrderDetailBeanOne;
import com.veldara.company.bean.OrderDetailBeanTwo;
import com.veldara.company.bean.OrderDetailsBean;
import com.veldara.company.bean.ToPayBean;
import com.veldara.company.bean.newOrderBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * 功能：弹框工具类
 */
public class CommonDialogUtils {
    /**
     * Shared by both payment dialogs, and each one that passes the expiry check assigns a new
     * timer here. It stays null until then, so timerCancel and timerStart only work after a
     * payment dialog has been opened, and they act on the most recently assigned timer.
     */
    public static CountDownTimer timer;
    public static Dialog CommentDialog;
    public static Dialog CommentDialog2;

    /**
     * Shows a card with the given number text and header image. The setCancelable(false) below is
     * later overridden by showDialogInCenter(..., true), so back press and outside touch still
     * close the card.
     */
    public static void showChooseDialog(final Context context, final String wenxinhao, final String url) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);

        // Inflated with no parent; the dialog's size comes from the window attributes set in
        // showDialogInCenter, not from the layout's root params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_free, null);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        TextView tvNumber = view.findViewById(R.id.tvNumber);
        final TextView tvNumber2 = view.findViewById(R.id.tvNumber2);
        //平台 公众号
        ImageView ivClose = view.findViewById(R.id.ivClose);
        tvNumber.setText(wenxinhao);
        // Glide fetches the image asynchronously, so the dialog appears first and the header fills
        // in once loading finishes.
        Glide.with(context).load(url).into(ivHeader);
        // Opens the mini program through Utils.openMiNi with the fixed page path, then closes the
        // card.
        tvNumber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openMiNi(context, "YOUR_MINI_PROGRAM_ID", "pages/index/index");
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Copies wenxinhao to the clipboard, shows a confirmation toast and then calls
        // Utils.getWechatApi; the card stays open afterwards.
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the android.content ClipboardManager, whose setText puts plain text on
                // the clipboard.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                //这个就是想复制的数据
                cm.setText(wenxinhao);
                Toasts.show(context, "复制成功");
                Utils.getWechatApi(context);

            }
        });
        showDialogInCenter(view, dialog, context, true);
    }
    /**
     * Same card as showChooseDialog except for the close icon, which reports clickNegative to the
     * caller after dismissing.
     */
    public static void showChooseDialog2(final Context context, final String wenxinhao, final String url, final OnDialogListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.item_free, null);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        TextView tvNumber = view.findViewById(R.id.tvNumber);
        final TextView tvNumber2 = view.findViewById(R.id.tvNumber2);
        //平台 公众号
        ImageView ivClose = view.findViewById(R.id.ivClose);
        tvNumber.setText(wenxinhao);
        Glide.with(context).load(url).into(ivHeader);
        tvNumber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openMiNi(context, "YOUR_MINI_PROGRAM_ID", "pages/index/index");
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the close icon does nothing at all. Back press still closes
                // the card, because showDialogInCenter makes it cancelable.
                if (listener != null) {
                    dialog.dismiss();
                    listener.clickNegative();

                }
            }
        });
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                //这个就是想复制的数据
                cm.setText(wenxinhao);
                Toasts.show(context, "复制成功");
                Utils.getWechatApi(context);

            }
        });
        showDialogInCenter(view, dialog, context, true);
    }
    /**
     * Shows a message with one confirm button; the count parameter and the local list are not read
     * here.
     */
    public static void showHeCount(Activity activity, int count, String text, OnDialogListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        List<GetNamePackagesBean.DataBean> mList = new ArrayList<>();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_hecount, null);
        TextView tvGo = view.findViewById(R.id.tvGo);
        TextView tvCount = view.findViewById(R.id.tvCount);
        tvCount.setText(text);
        // The button label depends on the message. If the text contains 哦 the label becomes 确认,
        // otherwise 确认解锁. A null text would throw here before the dialog is built.
        if(text.contains("哦")){
            tvGo.setText("确认");
        }else {
            tvGo.setText("确认解锁");

        }
        // Calls clickPositive before dismissing, so the listener must not be null.
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickPositive();
                dialog.dismiss();
            }
        });
        showDialogInCenter(view, dialog, activity, true);
    }
    /**
     * Lists the packages from bean.getData() in a vertical RecyclerView and keeps heActivity told
     * which one is selected. The two text buttons end the dialog by reporting a payment choice.
     */
    public static void showHeDialog(Activity activity, HeActivity heActivity, GetNamePackagesBean bean, OnDialogListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        List<GetNamePackagesBean.DataBean> mList = new ArrayList<>();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_he, null);
        RecyclerView rvPackage = view.findViewById(R.id.rvPackage);
        TextView tvWe = view.findViewById(R.id.tvWe);
        TextView tvAli = view.findViewById(R.id.tvAli);
        HeListAdapter adapter = new HeListAdapter(activity, bean.getData());
        // Seeds heActivity with position 0 so the first package counts as chosen even if the user
        // taps none.
        heActivity.setData(0, bean.getData());
        adapter.setViewClickListener(new HeListAdapter.ViewClickListener() {
            @Override
            public void onViewClick(int positon, List<GetNamePackagesBean.DataBean> bean) {
                // The adapter redraws its selection mark and heActivity receives the same position
                // together with the list the adapter passes back.
                adapter.setDefSelect(positon);
                heActivity.setData(positon, bean);
            }
        });
        tvAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choice 1 comes from tvAli and choice 2 from tvWe; the caller tells them apart
                // only by this number.
                listener.clickFunction(1);
                dialog.dismiss();
            }
        });
        tvWe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickFunction(2);
                dialog.dismiss();
            }
        });


        // The layout manager must be set for the RecyclerView to lay out any rows.
        rvPackage.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvPackage.setAdapter(adapter);
        showDialogInCenter(view, dialog, activity, true);
    }

    /**
     * Loads url into an embedded WebView; the close icon calls clickPositive and then dismisses,
     * so the listener must not be null.
     */
    public static void showWebDialog(Context context, String url, final OnDialogListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_web, null);
        WebView webView = view.findViewById(R.id.webView);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        webView.loadUrl(url);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickPositive();
                dialog.dismiss();

            }
        });


        // Passed false, so back press and outside touch do not close this dialog; in this code
        // only the close icon does.
        showDialogInCenterSmall4(view, dialog, context, false);

    }

    /**
     * Fills a coupon card; money is shown as given, while minmoney and price go through
     * StaticFunctions.fen2yuan before display.
     */
    public static void showCoupon(Context context, String money, int type, int minmoney, int price, String title, final OnDialogListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon, null);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvSubName = view.findViewById(R.id.tvSubName);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        TextView tvMan = view.findViewById(R.id.tvMan);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        ImageView ivGo = view.findViewById(R.id.ivGo);
        ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button neither notifies nor dismisses; back press can
                // still close the card.
                if (listener != null) {
                    listener.clickPositive();
                    dialog.dismiss();
                }
            }
        });
        tvDesc.setText(title);
        tvName.setText(money);
        tvMan.setText("满" + StaticFunctions.fen2yuan(minmoney) + "元可用");
        // Only type 5 sets the subtitle; any other type keeps whatever text the layout defines.
        if (type == 5) {
            tvSubName.setText("通用券");
        }
        tvPrice.setText("¥" + StaticFunctions.fen2yuan(price) + "元");
        // The coupon card uses the narrower 75% width.
        showDialogInCenter75(view, dialog, context, true);

    }

    /**
     * Same result as showDialogInCenter: 85% of screen width, height wrapping the content.
     */
    public static void showDialogInCenterSmall4(View view, Dialog dialog, Context context, boolean dismiss) {
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(dismiss);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams wl = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives 918 pixels, truncated by the int cast.
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * Shows the payment dialog for one order from the order list. It fetches the order details,
     * counts down to the expiry and starts payment when a payment image is tapped.
     */
    public static void showPayDialog(final MyOrderActivity context, newOrderBean.DataBean bean, final OnDialogListener listener) {
        // testString2Date returns 0 for an unparseable expireTime, so such an order is treated as
        // expired and gets only the toast.
        long curTime = System.currentTimeMillis();
        long expireTime = testString2Date(bean.exprireTime);
        if (expireTime < curTime) {
            Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
            return;

        }

        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_topay, null);
        TextView tvToPay = view.findViewById(R.id.tvToPay);

        TextView tvSurName = view.findViewById(R.id.tvSurName);
        TextView tvSex = view.findViewById(R.id.tvSex);
        TextView tvTime = view.findViewById(R.id.tvTime);
        TextView tvLocation = view.findViewById(R.id.tvLocation);
        TextView tvTaoCan = view.findViewById(R.id.tvTaoCan);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        TextView tvCreatTime = view.findViewById(R.id.tvCreatTime);
        ImageView ivPay1 = view.findViewById(R.id.ivPay1);
        ImageView ivPay2 = view.findViewById(R.id.ivPay2);

        // Capacity 2 matches the two keys posted; Gson serializes the map into a body such as
        // {"subsId":...,"orderType":1}.
        Map<String, Object> paramMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramMap.put("subsId", bean.subsId);
        paramMap.put("orderType", bean.orderType);
        String paramStr = gson.toJson(paramMap);

        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);


        // The bearer token is read from SpUtil under "token" when the dialog opens; an empty token
        // still sends the header.
        Request request = new Request.Builder()
                .url("https://api.example/order/getToPaidOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))

                .post(requestBody)
                .build();
        //创建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue runs the callbacks on OkHttp's background thread. That is why the view updates
        // below go through runOnUiThread. A failure is only logged, so the dialog then keeps the
        // layout's default texts.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once, and the body can be read only this one
                // time.
                String responseString = response.body().string();
                //JSON形式打印
                Log.e("onResponse,{}", "我的订单--全部的接口：" + responseString);
                // code stays null when the body is not JSON or has no "code" key, since get throws
                // and the exception is caught; in that case no view is filled.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    code = jsonObject.get("code").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // toString makes a numeric 200 and a string "200" match alike.
                if ("200".equals(code)) {
                    Gson gson = new Gson();
                    OrderDetailsBean newOrderBean = gson.fromJson(responseString, OrderDetailsBean.class);
                    // data.result is parsed a second time, into OrderDetailBeanOne, to get the
                    // person and birth fields.
                    OrderDetailBeanOne orderDetailBeanOne = gson.fromJson(newOrderBean.data.result, OrderDetailBeanOne.class);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Order type 1 takes the displayed name from testName and every other
                            // type from surname; the remaining fields are filled the same way in
                            // both branches.
                            if (bean.orderType == 1) {
                                tvSurName.setText(orderDetailBeanOne.testName);
                                // Gender "1" shows 男 and any other value shows 女.
                                if (orderDetailBeanOne.gender.equals("1")) {
                                    tvSex.setText("男");
                                } else {
                                    tvSex.setText("女");

                                }
                                tvLocation.setText(orderDetailBeanOne.birthAddress);
                                tvTime.setText(orderDetailBeanOne.birthDate);
                                tvCreatTime.setText(orderDetailBeanOne.createTime);
                                // The price and package name come from the list bean passed in,
                                // not from the fetched details.
                                tvPrice.setText("¥ " + StaticFunctions.fen2yuan(bean.realPayAmt));
                                tvTaoCan.setText(bean.name);
                            } else {
                                tvSurName.setText(orderDetailBeanOne.surname);
                                if (orderDetailBeanOne.gender.equals("1")) {
                                    tvSex.setText("男");
                                } else {
                                    tvSex.setText("女");

                                }
                                tvLocation.setText(orderDetailBeanOne.birthAddress);
                                tvTime.setText(orderDetailBeanOne.birthDate);
                                tvCreatTime.setText(orderDetailBeanOne.createTime);
                                tvPrice.setText("¥ " + StaticFunctions.fen2yuan(bean.realPayAmt));
                                tvTaoCan.setText(bean.name);
                            }


                        }
                    });

                }

            }
        });
        // Remaining milliseconds until expiry. For example, an expiry 9 min 30 s away gives
        // 570000, and the first tick shows 待支付09:30.
        Long allTime = expireTime - curTime;
        // Created on the calling thread, which is the UI thread here, so onTick and onFinish can
        // touch views directly.
        timer = new CountDownTimer(allTime, 1000) {
            @Override
            public void onTick(long l) {
                tvToPay.setText("待支付" + formatTime(l));
            }

            @Override
            public void onFinish() {
                // If the activity is already finishing, the timeout skips the dismiss and the
                // toast.
                if (context.isFinishing()) {
                    return;
                }
                dialog.dismiss();
                Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
                // The dialog is already dismissed by now, so this text no longer shows in the
                // view.
                tvToPay.setText("00:00");
            }
        };
        timer.start();
        // A local copy is needed so that dismissing this dialog cancels its own timer, even after
        // a later payment dialog has reassigned the static field.
        final CountDownTimer payTimer = timer;
        // Every path that closes the dialog passes through here and stops the countdown. This
        // covers a payment tap, the timeout, back press and outside touch.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                payTimer.cancel();
            }
        });
        // The ALIPAY flag is passed along; editOrder runs asynchronously and the dialog closes
        // without waiting for its reply.
        ivPay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                editOrder(context, bean.orderId, "ALIPAY", bean.couponId);
                dialog.dismiss();

            }
        });
        // Same as ivPay1 but with the WECHAT flag.
        ivPay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editOrder(context, bean.orderId, "WECHAT", bean.couponId);
                dialog.dismiss();

            }
        });


        // Passing true overrides the earlier setCancelable(false), so back press closes the
        // dialog, and the dismiss listener then cancels the timer.
        showDialogInCenter75(view, dialog, context, true);
    }

    /**
     * Follows the same expiry check, detail request, countdown and payment flow as showPayDialog,
     * using the dialog_topay2 layout with location and line fields.
     */
    public static void showPayDialog2(final MyOrderActivity context, newOrderBean.DataBean bean, final OnDialogListener listener) {
        long curTime = System.currentTimeMillis();
        long expireTime = testString2Date(bean.exprireTime);
        if (expireTime < curTime) {
            Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
            return;

        }

        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_topay2, null);

        TextView tvType = view.findViewById(R.id.tvType);
        TextView tvLocation = view.findViewById(R.id.tvLocation);
        TextView tvTaoCan = view.findViewById(R.id.tvTaoCan);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        TextView tvCreatTime = view.findViewById(R.id.tvCreatTime);
        TextView tvToPay = view.findViewById(R.id.tvToPay);
        ImageView ivPay1 = view.findViewById(R.id.ivPay1);
        ImageView ivPay2 = view.findViewById(R.id.ivPay2);

        Map<String, Object> paramMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramMap.put("subsId", bean.subsId);
        paramMap.put("orderType", bean.orderType);
        String paramStr = gson.toJson(paramMap);

        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);


        Request request = new Request.Builder()
                .url("https://api.example/order/getToPaidOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))

                .post(requestBody)
                .build();
        //创建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = response.body().string();
                //JSON形式打印
                Log.e("onResponse,{}", "我的订单--全部的接口：" + responseString);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    code = jsonObject.get("code").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    Gson gson = new Gson();
                    OrderDetailsBean newOrderBean = gson.fromJson(responseString, OrderDetailsBean.class);
                    OrderDetailBeanOne orderDetailBeanOne = gson.fromJson(newOrderBean.data.result, OrderDetailBeanOne.class);

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Types 4, 3 and 6 read the company fields from OrderDetailBeanTwo and
                            // every other type reads the shop fields; the package, price and
                            // created time come from the list bean.
                            if (bean.orderType == 4 || bean.orderType == 3 || bean.orderType == 6) {

                                // Reuses the Gson instance made in onResponse to parse data.result
                                // as OrderDetailBeanTwo.
                                OrderDetailBeanTwo orderDetailBeanTwo = gson.fromJson(newOrderBean.data.result, OrderDetailBeanTwo.class);

                                tvLocation.setText(orderDetailBeanTwo.companyLocation);
                                tvType.setText(orderDetailBeanTwo.companyLine);
                                tvTaoCan.setText(bean.name);
                                tvPrice.setText("¥ " + StaticFunctions.fen2yuan(bean.realPayAmt));
                                tvCreatTime.setText(bean.createTime);

                            } else {
                                OrderDetailBeanTwo orderDetailBeanTwo = gson.fromJson(newOrderBean.data.result, OrderDetailBeanTwo.class);

                                tvLocation.setText(orderDetailBeanTwo.shopLocation);
                                tvType.setText(orderDetailBeanTwo.shopLine);
                                tvTaoCan.setText(bean.name);
                                tvPrice.setText("¥ " + StaticFunctions.fen2yuan(bean.realPayAmt));
                                tvCreatTime.setText(bean.createTime);
                            }


                        }
                    });

                }

            }
        });
        // The same countdown setup as showPayDialog: remaining time, ticking once per second.
        Long allTime = expireTime - curTime;
        timer = new CountDownTimer(allTime, 1000) {
            @Override
            public void onTick(long l) {
                tvToPay.setText("待支付" + formatTime(l));
            }

            @Override
            public void onFinish() {
                if (context.isFinishing()) {
                    return;
                }
                dialog.dismiss();
                Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
                tvToPay.setText("00:00");
            }
        };
        timer.start();
        // The local copy keeps this dialog's dismissal tied to its own timer after the static
        // field changes.
        final CountDownTimer payTimer = timer;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                payTimer.cancel();
            }
        });

        ivPay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts payment with the ALIPAY flag; the dialog closes right away.
                editOrder(context, bean.orderId, "ALIPAY", bean.couponId);
                dialog.dismiss();

            }
        });
        ivPay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts payment with the WECHAT flag; the dialog closes right away.
                editOrder(context, bean.orderId, "WECHAT", bean.couponId);
                dialog.dismiss();

            }
        });


        showDialogInCenter75(view, dialog, context, true);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns epoch
     * milliseconds. Any failure, including a null string, prints the stack trace and returns 0.
     */
    public static long testString2Date(String str) {
        // A new formatter is made for each call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            ts = sdf.parse(str).getTime();//毫秒数
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Posts only the orderId. payFlag and couponId are not sent and are used only when handing the
     * reply to MyOrderActivity.
     */
    private static void editOrder(final MyOrderActivity context, String orderId, final String payFlag, final String couponId) {
        Map<String, Object> paramMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramMap.put("orderId", orderId);

        String paramStr = gson.toJson(paramMap);

        Log.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);


        Request request = new Request.Builder()
                .url("https://api.example/order/editOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        //创建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Runs on OkHttp's background thread, and the toPay and initiatePay calls below
                // are made from that thread.
                String responseString = response.body().string();
                //JSON形式打印
                Log.e("onResponse,{}", "我的订单--全部的接口：" + responseString);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    code = jsonObject.get("code").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A missing code or a non-200 code leaves payment unstarted, with nothing shown to
                // the user.
                if ("200".equals(code)) {
                    Gson gson = new Gson();
                    final ToPayBean bean = gson.fromJson(responseString, ToPayBean.class);

                    // Types 0, 1, 3, 4 and 20 go to toPay; types 2, 5, 6, 7 and 8 go to
                    // initiatePay; any other type starts nothing.
                    if (bean.data.orderType == 0 || bean.data.orderType == 1 ||bean.data.orderType == 3 ||bean.data.orderType == 4 || bean.data.orderType == 20) {

                        // A null or empty couponId both take the else branch; only a real coupon
                        // adds the coupon id and amount.
                        if (couponId != null && !TextUtils.isEmpty(couponId)) {
                            context.toPay(payFlag, bean.data.goodsId, bean.data.subsId, couponId, bean.data.amt);

                        } else {
                            context.toPay(payFlag, bean.data.goodsId, bean.data.subsId);

                        }
                    } else if (bean.data.orderType == 2 || bean.data.orderType == 7 || bean.data.orderType == 5 || bean.data.orderType == 6 || bean.data.orderType == 8) {

                        // initiatePay also gets the urgency flag, greatMasterId and child orders,
                        // with the coupon appended last when present.
                        if (couponId != null && !TextUtils.isEmpty(couponId)) {
                            context.initiatePay(payFlag, bean.data.goodsId, bean.data.subsId, bean.data.isUrgent, bean.data.greatMasterId, bean.data.childOrderList, bean.data.amt, couponId);

                        } else {
                            context.initiatePay(payFlag, bean.data.goodsId, bean.data.subsId, bean.data.isUrgent, bean.data.greatMasterId, bean.data.childOrderList, bean.data.amt);

                        }

                    }


                }

            }
        });
    }

    // 格式化为 分:秒
    public static String formatTime(long millis) {
        // Whole seconds, floored. For example 570000 ms gives 570 s, which is 9 min 30 s and
        // returns "09:30"; anything under 1000 ms gives "00:00".
        long secondes = millis / 1000;
        // Minutes are not capped at 59. For example 3725000 ms is 62 min 5 s and returns "62:05".
        int minute = (int) (secondes / 60);
        int seconds = (int) (secondes % 60);

        // Single digits get a leading zero, so 65000 ms becomes "01:05".
        if (minute < 10) {
            if (seconds < 10) {
                return "0" + minute + ":0" + seconds;
            }
            return "0" + minute + ":" + seconds;
        }
        if (seconds < 10) {
            return minute + ":0" + seconds;
        }
        return minute + ":" + seconds;
    }

    /**
     * Callback for dialog actions. The count, web and coupon dialogs call clickPositive, the close
     * icon of showChooseDialog2 calls clickNegative, and the package picker calls clickFunction
     * with 1 or 2.
     */
    public interface OnDialogListener {
        void clickPositive();

        void clickNegative();

        void clickFunction(int type);
    }

    /**
     * Acts on the static timer, so it needs a payment dialog to have assigned one first.
     */
    public void timerCancel() {
        timer.cancel();
    }

    /**
     * CountDownTimer.start restarts from the full length given at creation, not from where it was
     * cancelled.
     */
    public void timerStart() {
        timer.start();
    }

    /**
     * Full screen width, pinned to the bottom edge, with height wrapping the content.
     */
    public static void showDialogInBottom(View view, Dialog dialog, Context context, boolean dismiss) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(dismiss);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * The usual helper: centered by the default gravity, 85% of screen width, height wrapping the
     * content.
     */
    public static void showDialogInCenter(View view, Dialog dialog, Context context, boolean dismiss) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(dismiss);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * The same as showDialogInCenter but at 75% of screen width.
     */
    public static void showDialogInCenter75(View view, Dialog dialog, Context context, boolean dismiss) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(dismiss);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * The caller passes width in pixels, which is used as is.
     */
    public static void showDialogInCenterSmall(View view, Dialog dialog, Context context, boolean dismiss, int width) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(dismiss);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = width;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * Fixed height of 340 dp, converted by Utils.dip2px, so taller content is clipped or scrolled
     * by the layout.
     */
    public static void showDialogInCenterSmall2(View view, Dialog dialog, Context context, boolean dismiss) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(dismiss);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        wl.height = Utils.dip2px(context, 340);
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * Same as showDialogInCenterSmall2 but with a fixed 175 dp height.
     */
    public static void showDialogInCenterSmall3(View view, Dialog dialog, Context context, boolean dismiss) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(dismiss);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        wl.height = Utils.dip2px(context, 175);
        window.setAttributes(wl);
        dialog.show();
    }
}
