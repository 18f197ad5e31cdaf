/*
 * Shows the user's orders as four tab pages and starts payments for them. initView fills
 * fragmentList once, and the inner adapter serves that list and the titles array to the ViewPager
 * and TabLayout. Each toPay and initiatePay overload posts an order to the sendPay endpoint with
 * the stored bearer token. It reads the reply on an OkHttp worker thread, then switches to the UI
 * thread to save the returned order id in SearchId and SpUtil and to hand a payment string to
 * PayUtils.pay. When PayListenerUtils reports success, PayOrderResultQuery asks the query endpoint
 * about SearchId two seconds later.
 */
package com.veldara.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.MainActivity;
import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.AliPayBean;
import com.veldara.company.bean.ExtraGoodsBean;
import com.veldara.company.bean.PayResultBean;
import com.veldara.company.bean.WeiXinPayBean;
import com.veldara.company.fragment.AllOrdersFragment;
import com.veldara.company.fragment.PaidOrdersFragment;
import com.veldara.company.fragment.ToPayOrdersFragment;
import com.veldara.company.fragment.UnpaidOrdersFragment;
import com.veldara.company.listener.PayResultListener;
import com.veldara.company.util.AppManager;
import com.veldara.company.util.GetPhoneInfoUtils;
import com.veldara.company.util.PayListenerUtils;
import com.veldara.company.util.PayUtils;

import com.veldara.company.util.SpUtil;
import com.veldara.company.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;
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
 * Implements PayResultListener so the success, error and cancel callbacks from PayListenerUtils
 * arrive here once onCreate has registered this instance.
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener,PayResultListener {

    /**
     * Log tag used only by the back-key branch; the payment code logs under other literal tags.
     */
    private static final String TAG = "MyOrderActivity";
    private ImageView mIvMyOrderBack;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab labels in the same order as fragmentList; getPageTitle indexes this array with the pager
     * position, so both must keep the same length (currently four).
     */
    private String[] titles = new String[]{"全部", "待支付", "未支付", "已支付",};
    /**
     * These four fields hold the page fragments created by initFragments; fragmentList holds the
     * same instances, which are the ones the pager shows.
     */
    private UnpaidOrdersFragment mUnpaidOrdersFragment;
    private PaidOrdersFragment mPaidOrdersFragment;
    private AllOrdersFragment mAllOrdersFragment;
    /**
     * Last parsed pay reply per channel; assigned on the OkHttp thread and read inside the
     * runOnUiThread block that the same reply queues.
     */
    private WeiXinPayBean mWeiXinPayBean;
    /**
     * Last parsed reply from the query endpoint; assigned on the OkHttp thread, then read on the
     * UI thread to check the order state.
     */
    private PayResultBean mPayResultBean;
    private AliPayBean mAliPayBean;
    /**
     * Order id from the most recent successful pay reply started here; stays null until one
     * arrives, and PayOrderResultQuery sends whatever value it holds at that moment.
     */
    private String SearchId;
    private ToPayOrdersFragment fragment;
    /**
     * Intent extra that changes back-key handling; null when the caller did not supply it.
     */
    private String mFamousMasterSuccessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Read before anything else so onKeyDown can rely on it; a missing extra leaves it null,
        // which onKeyDown treats like any value other than "1".
        mFamousMasterSuccessType = getIntent().getStringExtra("famousMasterSuccessType");
        // Builds the pager and tabs and wires the back image to onClick.
        initView();
        // Registers for pay results; onDestroy removes the same instance, so the add and remove
        // calls must stay paired.
        PayListenerUtils.getInstance(this).addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters after the superclass teardown, so no further pay callbacks are routed to
        // this destroyed instance through that listener list.
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    /**
     * Starts a payment for goodsId with a coupon and explicit amount. Example body:
     * {"goodsId":"g1","couponId":"c1","amt":9.90,"payChannel":"WECHAT","orderType":1,"source":1,"subsId":"s1","version":...}.
     * Gson leaves out null values by default, so a null couponId or subsId key is simply absent
     * from the JSON.
     */
    public void toPay(String payFlag,String goodsId,String subsId,String couponId,BigDecimal amt) {
        // The initial capacity of 2 is only a sizing hint; the map grows to hold all eight
        // entries.
        Map<String, Object> params = new HashMap<>(2);
        Gson gson = new Gson();
        params.put("goodsId", goodsId);
        params.put("couponId", couponId);
        // Gson writes a BigDecimal as a plain JSON number, keeping its scale, for example 9.90.
        params.put("amt", amt);
        params.put("payChannel", payFlag);
        params.put("orderType", 1);
        params.put("source", 1);
        params.put("subsId", subsId);
        // Sends the app's version code so the server sees which client made the order.
        params.put("version", GetPhoneInfoUtils.getVersionCode(this));

        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        // The token is read from SpUtil at call time, so a token saved after login is picked up on
        // the next payment without restarting the activity.
        Request request = new Request.Builder().url("https://pay-service.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody).build();

        // A new client is built per request, each with 10-second connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        // enqueue returns immediately; both callbacks run on an OkHttp worker thread, which is why
        // every UI step below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure or timeout is only logged; the user sees no message and no
                // payment starts.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the text is kept and used both for the code
                // check and for the Gson parse below.
                String responseText = response.body().string();
                String code = null;
                String msg = null;

                Log.e("onResponse,{}", "我的订单--全部的接口：" + responseText);
                // If the reply is not JSON or lacks "code" or "message", the exception is printed
                // and the missing values stay null.
                try {
                    JSONObject object = new JSONObject(responseText);
                    code = object.get("code").toString();
                    msg = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Putting the constant first means a null code goes to the else branch instead of
                // throwing.
                if ("200".equals(code)) {
                    // With code 200 but a payFlag other than "WECHAT" or "ALIPAY", neither branch
                    // runs and nothing happens.
                    if (payFlag.equals("WECHAT")) {
                        Log.e("GetNamePackagesActivity", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(responseText, WeiXinPayBean.class);
                        // A second status inside data; when it is not "SUCCESS", no payment starts
                        // and no message is shown.
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The seven fields are read on the UI thread from the bean
                                    // stored by the worker thread above.
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // The order id is stored under "packageOrderId" and copied to
                                    // SearchId before pay is called, so the later result query has
                                    // an id to send.
                                    SpUtil.getInstance().putString("packageOrderId",mWeiXinPayBean.getData().getOrderId());
                                    SearchId = mWeiXinPayBean.getData().getOrderId();
                                    // The returned instance is unused; the call is made first,
                                    // with this activity as its argument, before the static pay
                                    // call.
                                    PayUtils.getInstance(MyOrderActivity.this);
                                    // Joins the fields with a different separator between each
                                    // pair; appid "a", partnerid "p", prepayid "x", package "k",
                                    // noncestr "n", timestamp "t", sign "s" give "a!p@x#k$n&t*s".
                                    // The WECHAT branch passes code 1.
                                    PayUtils.pay(1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        Log.e("GetNamePackagesActivity", "支付宝支付");
                        // Parsed only on this branch, so mAliPayBean changes only for "ALIPAY"
                        // replies.
                        mAliPayBean = new Gson().fromJson(responseText, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    // Same bookkeeping as the WECHAT branch: the id goes to
                                    // "packageOrderId" and to SearchId before the payment starts.
                                    SpUtil.getInstance().putString("packageOrderId",mAliPayBean.getData().getOrderId());
                                    SearchId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MyOrderActivity.this);
                                    // The ALIPAY branch passes code 2 and forwards orderInfo
                                    // unchanged.
                                    PayUtils.pay(2, orderInfo);
                                }
                            });
                        }
                    }
                }else {
                    // msg is assigned more than once, so it is not effectively final; this copy
                    // lets the anonymous Runnable capture it.
                    String finalMessage = msg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the server's message; when the reply could not be parsed, the
                            // message is whatever msg held, possibly null.
                            Toast.makeText(MyOrderActivity.this,finalMessage,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as the coupon overload, but the body has no couponId or amt keys, leaving the
     * price to the server.
     */
    public void toPay(String payFlag,String goodsId,String subsId) {
        Map<String, Object> params = new HashMap<>(2);
        Gson gson = new Gson();
        params.put("goodsId", goodsId);
        params.put("payChannel", payFlag);
        params.put("orderType", 1);
        params.put("source", 1);
        params.put("subsId", subsId);
        // Each overload builds its own request, so changes to headers, URL or timeouts must be
        // repeated in all four payment methods.
        params.put("version", GetPhoneInfoUtils.getVersionCode(this));

        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        Request request = new Request.Builder().url("https://pay-service.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody).build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        // Callbacks run on an OkHttp worker thread, as in the coupon overload.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.e("onResponse,{}", "我的订单--全部的接口：" + responseText);

                String code = null;
                String msg = null;
                // Parse failures leave code and msg null, which sends control to the message
                // branch below.
                try {
                    JSONObject object = new JSONObject(responseText);
                    code = object.get("code").toString();
                    msg = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The branching after this check is the same as in the coupon overload: a 200 code
                // plus an inner "SUCCESS" starts a payment, and any other code shows the message.
                if ("200".equals(code)) {
                    if (payFlag.equals("WECHAT")) {
                        Log.e("GetNamePackagesActivity", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(responseText, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // Stored under the same "packageOrderId" key as the coupon
                                    // overload, so whichever order started last overwrites the
                                    // earlier id.
                                    SpUtil.getInstance().putString("packageOrderId",mWeiXinPayBean.getData().getOrderId());
                                    SearchId = mWeiXinPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MyOrderActivity.this);
                                    // Same separator format and channel code 1 as the coupon
                                    // overload.
                                    PayUtils.pay(1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        Log.e("GetNamePackagesActivity", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(responseText, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("packageOrderId",mAliPayBean.getData().getOrderId());
                                    SearchId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MyOrderActivity.this);
                                    // Channel code 2 with the order string passed through
                                    // unchanged.
                                    PayUtils.pay(2, orderInfo);
                                }
                            });
                        }
                    }
                }else {
                    // A local copy is made so the Runnable can capture the message.
                    String finalMessage = msg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyOrderActivity.this,finalMessage,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the tab UI. initFragments must run before the adapter and the offscreen limit are
     * set, because both read fragmentList.
     */
    private void initView() {
        mIvMyOrderBack = (ImageView) findViewById(R.id.iv_my_order_back);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        initFragments();
        PagerAdapter viewPagerAdapter = new MyAdapter(getSupportFragmentManager());
        // An offscreen limit equal to the page count (4) keeps every page attached once created,
        // so switching tabs does not tear pages down.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(viewPagerAdapter);
        // The tab texts come from MyAdapter.getPageTitle, so they follow the titles array.
        tabLayout.setupWithViewPager(viewPager);
        //点击事件
        mIvMyOrderBack.setOnClickListener(this);
    }

    /**
     * 初始化Fragment
     */
    private void initFragments(){
        mAllOrdersFragment = new AllOrdersFragment();
        fragment = new ToPayOrdersFragment();
        mUnpaidOrdersFragment = new UnpaidOrdersFragment();
        mPaidOrdersFragment = new PaidOrdersFragment();
        // The order of these adds fixes the tab positions 0 to 3, matching the titles array.
        fragmentList.add(mAllOrdersFragment);
        fragmentList.add(fragment);
        fragmentList.add(mUnpaidOrdersFragment);
        fragmentList.add(mPaidOrdersFragment);
    }

    /**
     * Called through PayListenerUtils after a payment reports success; the result is then
     * confirmed with the server rather than trusted directly.
     */
    @Override
    public void onPaySuccess() {
        // A Handler created with no arguments posts to the looper of the calling thread, and
        // PayOrderResultQuery runs there 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("GetNamePackagesActivity", "两秒钟过后的操作");
                PayOrderResultQuery();
            }
        }, 2000);//延迟2s执行
    }

    @Override
    public void onPayError() {
        // Error and cancel only show a message; SearchId keeps the last order id and no result
        // query is sent.
        PayUtils.showMessage("支付失败");
    }

    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
    }

    /**
     * Asks the server for the state of the order in SearchId. With id "o1" the body is
     * {"id":"o1"}; if SearchId is still null, Gson omits it and the body is {}.
     */
    private void PayOrderResultQuery() {
        Log.e("GetNamePackagesActivity", "发起支付结果验证请求");

        Map<String, Object> params = new HashMap<>(2);
        params.put("id", SearchId);

        Gson gson = new Gson();
        final String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        // Uses the query endpoint with the same token header and timeouts as the payment calls.
        Request request = new Request.Builder().url("https://pay-service.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody).build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed query is only logged, so nothing follows for that payment.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.e("onResponse,{}", "起名的支付结果验证接口：" + responseText);
                // Only the code is read here; the message is not used by this call.
                String code = null;
                try {
                    JSONObject object = new JSONObject(responseText);
                    code = object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a 200 reply is parsed further; any other code, or an unparsable body, ends
                // silently.
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(responseText, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only an orderState of 9 leads to the Utils call, which gets "2", "0"
                            // and the amount turned into a string; any other state does nothing.
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                //成功，回调
                                Utils.postToOppo(MyOrderActivity.this,"2","0",mPayResultBean.getData().getAmt()+"");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Inner class so it can read the activity's fragmentList and titles directly; it returns the
     * prebuilt fragments instead of creating new ones.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in initFragments, so the pager shows the same objects
            // the activity's fields refer to.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The null check covers a missing list; after initFragments the count is 4.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must stay within 0 to 3; a fifth fragment without a fifth title would
            // throw ArrayIndexOutOfBoundsException here.
            return titles[position];
        }
    }

    /**
     * Starts a payment that also carries greatMasterId, an isUrgent flag, a list of extra goods
     * and an amount. Gson writes the ArrayList as a JSON array of each ExtraGoodsBean's fields,
     * and a null list is left out. isUrgent is a primitive, so it is always sent, for example
     * "isUrgent":0.
     */
    public void initiatePay(String payFlag,String goodsId,String subsId,int isUrgent,String greatMasterId,ArrayList<ExtraGoodsBean> list,BigDecimal amt){
        Map<String, Object> params = new HashMap<>(2);
        params.put("goodsId", goodsId);
        params.put("payChannel", payFlag);
        params.put("orderType", 1);
        params.put("source", 1);
        params.put("greatMasterId", greatMasterId);
        params.put("isUrgent", isUrgent);
        // The list object itself goes into the map, so it is serialized as it stands when toJson
        // runs just below.
        params.put("childOrderList", list);
        params.put("amt", amt);
        params.put("subsId", subsId);
        params.put("version", GetPhoneInfoUtils.getVersionCode(this));

        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        Request request = new Request.Builder().url("https://pay-service.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody).build();

        // Same 10-second timeouts as the other calls; each method builds its own client.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.e("onResponse,{}", "某大师起名支付订单的接口："+responseText);
                String code = null;
                String msg = null;
                try {
                    JSONObject object = new JSONObject(responseText);
                    code = object.get("code").toString();
                    msg = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Branching matches toPay: a 200 code with an inner "SUCCESS" starts a payment,
                // and any other code shows the server message.
                if ("200".equals(code)) {
                    if (payFlag.equals("WECHAT")) {
                        Log.e("FamousMasterThirdActivi", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(responseText, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // Saves the order id under "famousMasterPackageOrderId" rather
                                    // than "packageOrderId", so the two kinds of order keep
                                    // separate stored ids while SearchId is shared.
                                    SpUtil.getInstance().putString("famousMasterPackageOrderId",mWeiXinPayBean.getData().getOrderId());
                                    SearchId = mWeiXinPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MyOrderActivity.this);
                                    // Same separator format and channel code 1 as in toPay.
                                    PayUtils.pay(1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        Log.e("FamousMasterThirdActivi", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(responseText, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    // The ALIPAY branch also uses the "famousMasterPackageOrderId"
                                    // key.
                                    SpUtil.getInstance().putString("famousMasterPackageOrderId",mAliPayBean.getData().getOrderId());
                                    SearchId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MyOrderActivity.this);
                                    PayUtils.pay(2, orderInfo);
                                }
                            });
                        }
                    }
                }else {
                    // Local copy for capture by the Runnable, as in the other payment methods.
                    String finalMessage = msg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyOrderActivity.this,finalMessage,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as the previous overload plus a couponId key; as with all null values, Gson drops a
     * null coupon from the body.
     */
    public void initiatePay(String payFlag,String goodsId,String subsId,int isUrgent,String greatMasterId,ArrayList<ExtraGoodsBean> list,BigDecimal amt,String couponId){
        Map<String, Object> params = new HashMap<>(2);
        params.put("goodsId", goodsId);
        params.put("couponId", couponId);
        params.put("payChannel", payFlag);
        params.put("orderType", 1);
        params.put("source", 1);
        params.put("greatMasterId", greatMasterId);
        params.put("isUrgent", isUrgent);
        params.put("childOrderList", list);
        params.put("amt", amt);
        params.put("subsId", subsId);
        params.put("version", GetPhoneInfoUtils.getVersionCode(this));

        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        // Same sendPay endpoint and header set as the other three payment methods.
        Request request = new Request.Builder().url("https://pay-service.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody).build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the body once; the text is used both for the code check and for the bean
                // parse.
                String responseText = response.body().string();
                Log.e("onResponse,{}", "某大师起名支付订单的接口："+responseText);
                String code = null;
                String msg = null;
                try {
                    JSONObject object = new JSONObject(responseText);
                    code = object.get("code").toString();
                    msg = object.get("message").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null code after a parse failure fails this check and falls to the message
                // branch.
                if ("200".equals(code)) {
                    if (payFlag.equals("WECHAT")) {
                        Log.e("FamousMasterThirdActivi", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(responseText, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // Stored under the same key as the overload without a coupon,
                                    // so the latest order of this kind replaces the earlier one.
                                    SpUtil.getInstance().putString("famousMasterPackageOrderId",mWeiXinPayBean.getData().getOrderId());
                                    SearchId = mWeiXinPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MyOrderActivity.this);
                                    PayUtils.pay(1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        Log.e("FamousMasterThirdActivi", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(responseText, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("famousMasterPackageOrderId",mAliPayBean.getData().getOrderId());
                                    // SearchId is overwritten here too, so the result query always
                                    // follows the most recent order started from this activity.
                                    SearchId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance(MyOrderActivity.this);
                                    PayUtils.pay(2, orderInfo);
                                }
                            });
                        }
                    }
                }else {
                    // Local copy so the Runnable can capture the message.
                    String finalMessage = msg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyOrderActivity.this,finalMessage,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this listener, so any other id is ignored.
        switch (v.getId()){
            case R.id.iv_my_order_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back only on key down and returns true, so the system does not also run its own
        // back action.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // isEmpty turns a missing or empty extra into the else branch; only the exact value
            // "1" leads to the main screen.
            if (!TextUtils.isEmpty(mFamousMasterSuccessType) && mFamousMasterSuccessType.equals("1")) {
                // Runs before startActivity, so MainActivity is opened with this activity and
                // those tracked by AppManager already asked to finish.
                AppManager.finishAllActivity();
                Intent intent = new Intent(this, MainActivity.class);
                // Passes "1" under "myOrderFlag" to the new MainActivity.
                intent.putExtra("myOrderFlag", "1");
                startActivity(intent);
            } else {
                Log.e(TAG, "走访发了吗");
                finish();
            }
            return true;
        }
        // Every key other than a back press on key down goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
