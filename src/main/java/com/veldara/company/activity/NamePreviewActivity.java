/*
 * Shows a generated name preview for the surname, gender, birth time and place passed in the
 * Intent, sells a naming package, and then reveals a paged list of further names. onCreate fires
 * two independent requests. One lists packages, preselects the first and looks up coupons usable
 * at its price. The other fetches the preview and stores the subscription id that later payment,
 * detail and list requests need. Paying posts the chosen package, channel, optional coupon and
 * subscription id, hands the returned order data to PayUtils, and reacts through the
 * PayResultListener callbacks. Each request builds its own OkHttp client and uses runOnUiThread
 * before touching views, while the shared loading dialog is shown before work and dismissed in
 * most result paths.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.MoreNameAdapter;
import com.veldara.company.adapter.NamePackagesAdapter;
import com.veldara.company.adapter.NamePreviewAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.AliPayBean;
import com.veldara.company.bean.CheckCouponBean;
import com.veldara.company.bean.CouponBean;
import com.veldara.company.bean.CouponInfoBean;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.bean.NameListBean;
import com.veldara.company.bean.NamePreviewBean;
import com.veldara.company.bean.PayResultBean;
import com.veldara.company.bean.WeiXinPayBean;
import com.veldara.company.listener.PayResultListener;
import com.veldara.company.util.CommonDialogUtils;
import com.veldara.company.util.GetPhoneInfoUtils;
import com.veldara.company.util.PayListenerUtils;
import com.veldara.company.util.PayUtils;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;
import com.veldara.company.util.Toasts;
import com.veldara.company.util.Utils;
import com.veldara.company.view.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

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
 * Implements the ViewClickListener of both adapters, so the two onViewClick overloads are told
 * apart only by their second parameter type. PayResultListener receives the payment outcome once
 * onCreate has registered the activity with PayListenerUtils.
 */
public class NamePreviewActivity extends BaseActivity implements View.OnClickListener, NamePreviewAdapter.ViewClickListener, NamePackagesAdapter.ViewClickListener, PayResultListener {
    private ImageView mIvHomeGetNameBack;
    /**
     * Subscription id from the preview response. It stays null until getNameResult succeeds, and
     * it is sent with payment, detail and more-name requests whenever the screen was not opened
     * from a record.
     */
    private String mSubsId;
    private TextView mTvHomeGetNameSurname;
    private TextView mTvHomeGetNameGender;
    private TextView mTvHomeGetNameTime;
    private TextView mTvHomeGetNamePlace;
    private RecyclerView mNameResultRecyclerview;
    private RecyclerView mMoreNameRecyclerview;
    private RecyclerView mNamePackagesRecyclerview;
    private TextView mTvNamePreviewWeixin;
    private TextView mTvNamePreviewZhifubao;
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;

    /**
     * Page of the more-names list last requested. It starts at 1 and the load-more listener
     * advances it only while mHasNext is true.
     */
    private int pageNuber = 1;
    /**
     * hasNext flag of the latest page response. The load-more listener reads it to choose between
     * fetching the next page and ending the list.
     */
    private boolean mHasNext;
    private MoreNameAdapter mMoreNameAdapter;
    private GetNamePackagesBean mGetNamePackagesBean;
    /**
     * Id of the selected package, sent as goodsId when paying. It is null until the package list
     * loads, is set from the first package, and is replaced on each package tap.
     */
    private String mId;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list for the more-names adapter. Page 1 replaces it, and for later pages it is
     * reassigned to the new page before that page is appended to the adapter.
     */
    private List<NameListBean.DataBean> data = new ArrayList<>();
    /**
     * Order id returned with the payment parameters. PayOrderResultQuery sends it as the id to
     * look up.
     */
    private String mOrderId;
    private PayResultBean mPayResultBean;
    private NamePackagesAdapter mNamePackagesAdapter;
    private LinearLayout llHasBuy;
    /**
     * Non-empty when the screen shows an earlier purchase. In that case the purchase panel is
     * skipped, mNameSubsId is used, and isBabyPay is written as "1".
     */
    private String mGetNameRecordDetails;
    /**
     * Subscription id passed in the Intent. It is used in place of mSubsId whenever
     * mGetNameRecordDetails is non-empty.
     */
    private String mNameSubsId;
    /**
     * Loading dialog shared by the requests. It is shown before the preview load and before each
     * payment, and the result paths dismiss it.
     */
    private AlertDialog mDialog;
    /**
     * Payment channel, either "ALIPAY" (the default set in onCreate) or "WECHAT". The pay buttons
     * set it, and so does a confirmed result from the detail screen.
     */
    private String payFlag;
    /**
     * Created on first use and then reused by showSignOutDialog. onDestroy dismisses it.
     */
    private MyDialog mDialogSignOut = null;
    private int isSignOut = 1;
    private int jianNum;
    NamePreviewBean.DataBean myBean;
    final String[] items = {"保存图片"};
    final Bitmap[] bitmap = new Bitmap[1];

    /**
     * The order of steps matters. The pay listener is registered before any payment can start, and
     * initView binds every view the asynchronous callbacks later write to before the two requests
     * are fired. The two requests run in parallel, so packages and preview can arrive in either
     * order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_preview);
        // Paired with removeListener in onDestroy, so payment results stop reaching this screen
        // once it is gone.
        PayListenerUtils.getInstance(this).addListener(this);
        View inflate = View.inflate(this, R.layout.dialog, null);

        // Because of setCancelable(false), neither the back key nor an outside tap closes the
        // loading dialog. Only the dismiss calls in the callbacks or in onDestroy close it.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(inflate).setCancelable(false).create();
        Intent intent = getIntent();
        mGetNameRecordDetails = intent.getStringExtra("getNameRecordDetails");
        String nameSurname = intent.getStringExtra("nameSurname");

        String nameMaonOrWoman = intent.getStringExtra("nameMaonOrWoman");
        String nameTimeOfBirth = intent.getStringExtra("nameTimeOfBirth");
        String nameGregorianCalendar = intent.getStringExtra("nameGregorianCalendar");
        String namePlaceOfBirth = intent.getStringExtra("namePlaceOfBirth");
        String nameTrueSolarTime = intent.getStringExtra("nameTrueSolarTime");
        String nameExpectancyCharacter = intent.getStringExtra("nameExpectancyCharacter");
        mNameSubsId = intent.getStringExtra("nameSubsId");
        // Records where the screen was opened from: an empty extra writes "0" and any text writes
        // "1". onPaySuccess later overwrites the value with "1".
        if (TextUtils.isEmpty(mGetNameRecordDetails)) {
            SpUtil.getInstance().putString("isBabyPay", "0");
        } else {
            SpUtil.getInstance().putString("isBabyPay", "1");
        }
        // Channel used until a pay button is pressed.
        payFlag = "ALIPAY";
        initView();
        // When the stored gsqmIsWeixinPay flag is exactly "1", the WECHAT pay button is removed
        // from the layout with GONE.
        if(SpUtil.getInstance().getString("gsqmIsWeixinPay").equals("1")){
            mTvNamePreviewWeixin.setVisibility(View.GONE);
        }
        // Shown before both requests start. Every path of getNameResult dismisses it, but the
        // package request never touches it.
        mDialog.show();
        getNamePackages();
        getNameResult(nameSurname, nameMaonOrWoman, nameTimeOfBirth, nameGregorianCalendar, namePlaceOfBirth, nameTrueSolarTime, nameExpectancyCharacter);


    }

    /**
     * Lists packages of packType 0 for sysType 6, taking page 1 with up to 100 entries. On code
     * 200 it builds the package list, selects the first entry and prices coupons against it.
     */
    private void getNamePackages() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("packType", 0);
        params.put("sysType", 6);
        params.put("current", 1);
        params.put("size", 100);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built for each request, with 10-second connect, read and write timeouts.
        // The socket factory and hostname verifier come from SSLSocketClient.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread. Everything that touches views below
                // is posted with runOnUiThread.
                final String string = response.body().string();
                Log.e("onResponse,{}", "获取起名套餐参数的接口：" + string);
                String code = null;
                try {
                    JSONObject jsStr = new JSONObject(string);
                    // get("code").toString() turns both a numeric and a string code into text, so
                    // either form compares equal to "200".
                    code = jsStr.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that fails to parse leaves code null. Such a result is ignored, and the
                // package list stays empty.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGetNamePackagesBean = new Gson().fromJson(string, GetNamePackagesBean.class);
                            mNamePackagesRecyclerview.setLayoutManager(new LinearLayoutManager(NamePreviewActivity.this, RecyclerView.VERTICAL, false));
                            mNamePackagesAdapter = new NamePackagesAdapter(NamePreviewActivity.this, mGetNamePackagesBean);
                            mNamePackagesRecyclerview.setAdapter(mNamePackagesAdapter);
                            mNamePackagesAdapter.setViewClickListener(NamePreviewActivity.this);
                            // setDefSelect(0) highlights the first package, matching the mId and
                            // amt taken just below. The response must hold at least one package,
                            // or get(0) throws.
                            mNamePackagesAdapter.setDefSelect(0);
                            mId = mGetNamePackagesBean.getData().get(0).getId();
                            // amt is the int price sent with sendPay. getCoupon also reads it to
                            // refresh the coupon row after a coupon is claimed.
                            amt = mGetNamePackagesBean.getData().get(0).getAmt();
                            // Coupons are first looked up at the first package's price. A later
                            // package tap repeats the lookup at the new price.
                            getCouponList(mGetNamePackagesBean.getData().get(0).getAmt() + "");
                        }
                    });
                }
            }
        });
    }

    //查询可用优惠券
    private void getCouponList(String consumeAmt) {

        // Without a saved token no coupon request is made, and rlCoupon is left as it was.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token")))
            return;


        Map<String, Object> params = new HashMap<>(2);
        Gson gson = new Gson();
        // consumeAmt is the package price passed as text; for example, an amt of 9900 is sent as
        // "9900".
        params.put("couponType", "0");
        //未使用优惠券
        params.put("isUse", "0");

        //最终消费总价
        params.put("consumeAmt", consumeAmt);
        //有效期内优惠券
        params.put("isValid", "1");
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")

                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("我的优惠券", string);
                String code = null;
                String data = null;
                try {
                    JSONObject jsStr = new JSONObject(string);
                    code = jsStr.get("code").toString();
                    data = jsStr.get("data").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Any non-200 result hides the coupon row, including a body that failed to parse.
                if ("200".equals(code)) {
                    final CouponBean bean = new Gson().fromJson(string, CouponBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A null or empty coupon list hides the row.
                            if (bean.data == null || bean.data.size() <= 0) {
                                rlCoupon.setVisibility(View.GONE);
                            } else {
                                // Only coupons whose fulfill equals 1 are counted. For three
                                // coupons flagged 1, 0 and 1, the row reports 2 usable coupons; if
                                // none qualify, the row is hidden.
                                int couponNum = 0;
                                for (int i = 0; i < bean.data.size(); i++) {
                                    if (bean.data.get(i).fulfill == 1) {
                                        couponNum = couponNum + 1;
                                    }

                                }

                                if (couponNum == 0) {
                                    rlCoupon.setVisibility(View.GONE);
                                } else {
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    // CouponNum keeps this count so that onActivityResult can
                                    // restore the count text when no coupon is picked.
                                    CouponNum = couponNum;
                                    tvCouponNum.setText("您有" + couponNum + "张优惠券可用");
                                    // The listener captures this call's consumeAmt. After a
                                    // package change, the next lookup installs a new listener
                                    // carrying the new price. The coupon screen's reply arrives in
                                    // onActivityResult under request code 109.
                                    rlCoupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivityForResult(new Intent(NamePreviewActivity.this, MyYhqActivity.class).putExtra("consumeAmt", consumeAmt).putExtra("type", "0"), 109);
                                        }
                                    });
                                }


                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rlCoupon.setVisibility(View.GONE);

                        }
                    });
                }
            }
        });
    }

    /**
     * Posts page pageNuber, 10 names per page, for the current subscription. On code 200, page 1
     * rebuilds the adapter and later pages append to it. Both the success and the error-code paths
     * dismiss mDialog.
     */
    private void getMoreNameData(int pageNuber) {
        Map<String, Object> map = new HashMap<>(2);
        Map<String, Object> condition = new HashMap<>(2);
        // A screen opened from a record uses the subscription id from the Intent. Otherwise it
        // uses mSubsId from the preview response, which is null if the preview has not yet
        // succeeded.
        if (!TextUtils.isEmpty(mGetNameRecordDetails)) {
            condition.put("subs_id", mNameSubsId);
        } else {
            condition.put("subs_id", mSubsId);
        }
        map.put("condition", condition);
        map.put("size", 10);
        map.put("current", pageNuber);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/getNameDetailList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("数据2：", String.valueOf(e.getMessage()));
                // A network failure shows the sign-out dialog with argument 2, its network-problem
                // wording. That dialog's confirm button leaves for the record screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSignOutDialog(2);
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名号码列表的接口：" + string);
                String code = null;
                String message = null;

                try {
                    JSONObject jsStr = new JSONObject(string);
                    code = jsStr.get("code").toString();
                    message = jsStr.get("message").toString();//错误下返回的信息
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NameListBean bean = new Gson().fromJson(string, NameListBean.class);
                            mHasNext = bean.isHasNext();
                            // pageNuber here is the captured method argument, not the field, so
                            // each response is handled as the page it actually requested.
                            if (pageNuber == 1) {
                                // Clearing empties the list the previous adapter held. The new
                                // page's list then becomes the data for a freshly created adapter.
                                data.clear();
                                data = bean.getData();
                                Log.e("sdfasdfsd", "" + data.size());
                                if (!TextUtils.isEmpty(mGetNameRecordDetails)) {
                                    mMoreNameAdapter = new MoreNameAdapter(R.layout.item_name_preview, data, mNameSubsId);
                                } else {
                                    mMoreNameAdapter = new MoreNameAdapter(R.layout.item_name_preview, data, mSubsId);
                                }
                                mMoreNameRecyclerview.setAdapter(mMoreNameAdapter);
                            } else {
                                Log.e("sdfasdfsd2", "" + data.size());
                                // data is pointed at the new page alone, and that page is what
                                // addData receives. Afterwards the field holds only the latest
                                // page.
                                data = bean.getData();
                                mMoreNameAdapter.addData(data);
                                mMoreNameAdapter.notifyDataSetChanged();
                            }
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Non-200 codes show the server message. If the body did not parse, that
                    // message is null.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NamePreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the birth details from the Intent, adding name_character only when it is non-empty.
     * Code 200 fills the header and the preview list. Code 312 shows the message and closes the
     * screen, 1004 reports an expired login, and any other code shows the server message.
     */
    private void getNameResult(String surname, String gender, String birth_date, String date_type, String birth_address, String ztys, String nameCharacter) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("surname", surname);
        params.put("gender", gender);
        params.put("birth_date", birth_date);
        params.put("date_type", date_type);
        params.put("birth_address", birth_address);
        params.put("ztys", ztys);
        if (!TextUtils.isEmpty(nameCharacter)) {
            params.put("name_character", nameCharacter);
        }
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/getName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("数据：", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "首页起名的接口：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject jsStr = new JSONObject(string);
                    code = jsStr.get("code").toString();
                    message = jsStr.get("message").toString();//错误下返回的信息
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String finalMessage = message;
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NamePreviewBean bean = new Gson().fromJson(string, NamePreviewBean.class);
                            myBean = bean.getData();
                            // Html.fromHtml colours each label black ahead of its value. The wide
                            // spaces pad the shorter labels so they line up with the
                            // four-character ones.
                            mTvHomeGetNameSurname.setText(Html.fromHtml("<font color='#000000'>姓氏：　　</font>" + bean.getData().getSurname() + ""));
                            mTvHomeGetNameGender.setText(Html.fromHtml("<font color='#000000'>性别：　　</font>" + bean.getData().getGender() + ""));
                            // Only the text before the first "(" of birth_date is shown, so "A(B)"
                            // displays as "A". The value must contain "(", because indexOf returns
                            // -1 otherwise and substring(0, -1) throws.
                            mTvHomeGetNameTime.setText(Html.fromHtml("<font color='#000000'>出生时间：</font>公历　" + bean.getData().getBirth_date().substring(0, bean.getData().getBirth_date().indexOf("(")) + ""));
                            mTvHomeGetNamePlace.setText(Html.fromHtml("<font color='#000000'>出生地点：</font>" + bean.getData().getBirth_address() + ""));
                            mNameResultRecyclerview.setLayoutManager(new LinearLayoutManager(NamePreviewActivity.this, RecyclerView.VERTICAL, false));
                            NamePreviewAdapter namePreviewAdapter = new NamePreviewAdapter(NamePreviewActivity.this, bean.getData().getList());
                            mNameResultRecyclerview.setAdapter(namePreviewAdapter);
                            namePreviewAdapter.setViewClickListener(NamePreviewActivity.this);
                            // The subscription id is saved before either branch below, because
                            // both the more-names request and any later payment read mSubsId.
                            mSubsId = bean.getData().getSubs_id();
                            mDialog.dismiss();
                            // A screen opened from a record hides the purchase panel and loads
                            // page 1 of more names at once. A fresh screen shows the packages and
                            // pay buttons instead.
                            if (!TextUtils.isEmpty(mGetNameRecordDetails)) {
                                Log.e("NamePreviewActivity", "从起名记录过来的");
                                llHasBuy.setVisibility(View.GONE);
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                mMoreNameRecyclerview.setVisibility(View.VISIBLE);
                                getMoreNameData(pageNuber);
                            } else {
                                llHasBuy.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                } else if ("312".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NamePreviewActivity.this, finalMessage, Toast.LENGTH_LONG).show();
                            // Code 312 ends the screen after showing the server message. onDestroy
                            // dismisses the dialog as well.
                            finish();
                            mDialog.dismiss();
                        }
                    });
                } else if ("1004".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NamePreviewActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NamePreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the views and their listeners. It must run before any request, because the request
     * callbacks write to these fields.
     */
    private void initView() {

        rlCoupon = findViewById(R.id.rlCoupon);
        tvCouponNum = findViewById(R.id.tvCouponNum);

        Utils.showKeFuTanchuang(this);
        llHasBuy = findViewById(R.id.llHasBuy);
        mIvHomeGetNameBack = findViewById(R.id.iv_home_get_name_back);
        mTvHomeGetNameSurname = findViewById(R.id.tv_home_get_name_surname);
        mTvHomeGetNameGender = findViewById(R.id.tv_home_get_name_gender);
        mTvHomeGetNameTime = findViewById(R.id.tv_home_get_name_time);
        mTvHomeGetNamePlace = findViewById(R.id.tv_home_get_name_place);
        mNameResultRecyclerview = findViewById(R.id.name_result_recyclerview);
        mMoreNameRecyclerview = findViewById(R.id.more_name_recyclerview);
        // The more-names list gets its layout manager once, here. The package and preview lists
        // get theirs only when their data arrives.
        mMoreNameRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mSmartRefreshLayout = findViewById(R.id.smart_refresh);
        mNamePackagesRecyclerview = findViewById(R.id.name_packages_recyclerview);
        mTvNamePreviewWeixin = findViewById(R.id.tv_name_preview_weixin);
        mTvNamePreviewZhifubao = findViewById(R.id.tv_name_preview_zhifubao);
        // When another page exists, the counter is advanced before the request so the page numbers
        // stay in step. finishLoadMore is called right away rather than when the page arrives.
        // With no next page, both the adapter and the refresh layout are told the list has ended.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (mHasNext) {
                    pageNuber++;
                    getMoreNameData(pageNuber);
                    mSmartRefreshLayout.finishLoadMore();
                } else {
                    mMoreNameAdapter.loadMoreEnd();
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        mIvHomeGetNameBack.setOnClickListener(this);

        mTvNamePreviewWeixin.setOnClickListener(this);
        mTvNamePreviewZhifubao.setOnClickListener(this);
    }

    /**
     * Stays 0 until the first back action. That first back runs checkCoupon instead of closing,
     * and any later back closes the screen directly.
     */
    private int ischeck = 0;
    //优惠券张数
    private int CouponNum = 0;

    //优惠券入口
    private TextView tvCouponNum;
    private RelativeLayout rlCoupon;

    //订单创建参数
    private int amt;
    /**
     * Coupon picked on the coupon screen, where empty means none. initiatePay sends couponId only
     * when it is non-empty, and a package tap resets it.
     */
    String couponId = "";
    /**
     * Discount of the picked coupon, in hundredths of the shown ¥ amount; for example, 500 is
     * shown as -¥5. A value of 0 means no discount.
     */
    private int couponLessAmt = 0;


    /**
     * The back key is intercepted. The first press starts the coupon check and sets ischeck, and a
     * later press finishes the screen. Returning false without calling super skips the default
     * back handling, so the screen closes only through these finish calls. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (ischeck == 0) {

                    checkCoupon();
                    ischeck = 1;

                } else {
                    finish();
                }

                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    //优惠券是否被领取
    private void checkCoupon() {

        // Posts an empty JSON object to ask whether a universal coupon exists. A true answer leads
        // to getInfo and its offer dialog. A false answer, any other code, or a network failure
        // closes the screen.
        Map<String, Object> params = new HashMap<>(2);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/isExitsUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")

                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // A network failure closes the screen straight from the worker-thread callback.
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "优惠券是否被领取：" + string);
                String code = null;
                String message = null;

                try {
                    JSONObject jsStr = new JSONObject(string);
                    code = jsStr.get("code").toString();
                    message = jsStr.get("message").toString();//错误下返回的信息
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {

                    // bean.data is read as a boolean. While it is true, the screen stays open
                    // while the offer is fetched.
                    CheckCouponBean bean = new Gson().fromJson(string, CheckCouponBean.class);

                    //获取优惠券信息
                    if (bean.data) {
                        getInfo();
                    } else {
                        finish();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the universal coupon offered to a user who is leaving. If data is empty or the
     * literal "null", the screen closes. Otherwise a dialog shows the coupon's name, type,
     * couponFullAmt, couponLessAmt and description.
     */
    private void getInfo() {
        Map<String, Object> params = new HashMap<>(2);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/getCancelOrderUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")

                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure nothing happens and the screen stays open. ischeck is
                // already 1, so the next back closes the screen.
                Log.e("onFailure", String.valueOf(e.getMessage()));


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "优惠券信息：" + string);
                String code = null;
                String message = null;
                String data = null;

                try {
                    JSONObject jsStr = new JSONObject(string);
                    code = jsStr.get("code").toString();
                    message = jsStr.get("message").toString();//错误下返回的信息
                    data = jsStr.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {

                    // org.json turns a JSON null into the text "null", which this check treats the
                    // same as no coupon.
                    if (TextUtils.isEmpty(data) || "null".equals(data)) {
                        finish();

                    } else {
                        CouponInfoBean bean = new Gson().fromJson(string, CouponInfoBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The response can arrive after the user has left, so no dialog is
                                // shown on a destroyed activity.
                                if (isDestroyed()) {
                                    return;
                                }
                                CommonDialogUtils.showCoupon(NamePreviewActivity.this, bean.data.name, bean.data.couponType, bean.data.couponFullAmt, bean.data.couponLessAmt, bean.data.desc, new CommonDialogUtils.OnDialogListener() {
                                    @Override
                                    public void clickPositive() {
                                        // Confirming claims the coupon by its id. Cancelling does
                                        // nothing, which leaves the screen open for a second back
                                        // to close it.
                                        getCoupon(bean.data.id);
                                    }

                                    @Override
                                    public void clickFunction(int position) {

                                    }

                                    @Override
                                    public void clickNegative() {

                                    }
                                });
                            }
                        });
                    }


                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
    }


    //领取优惠券
    private void getCoupon(String id) {
        // Claims the coupon with the given id. On code 200 it queries usable coupons again at the
        // current amt, so the row counts the new coupon, and then shows the server message.
        Map<String, Object> params = new HashMap<>(2);
        Gson gson = new Gson();
        params.put("id", id);
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/sendUniversalCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")

                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "领取优惠券：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject jsStr = new JSONObject(string);
                    code = jsStr.get("code").toString();
                    message = jsStr.get("message").toString();//错误下返回的信息
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    final String finalMessage = message;
                    //更新优惠券情况
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getCouponList(amt + "");
                            Toasts.show(NamePreviewActivity.this, finalMessage);
                        }
                    });


                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
    }

    /**
     * The back arrow follows the same two-step coupon rule as the back key. The two pay buttons
     * set the channel, show the loading dialog and pay for the current mId.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_get_name_back:
                //结束之前优惠券查询
                if (ischeck == 0) {
                    ischeck = 1;
                    checkCoupon();
                } else {
                    finish();
                }

                break;
            case R.id.tv_name_preview_weixin:
                // mId is still null if the package list has not loaded yet.
                payFlag = "WECHAT";
                mDialog.show();
                initiatePay(mId, payFlag);
                break;
            case R.id.tv_name_preview_zhifubao:
                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay(mId, payFlag);
                break;
            default:
                break;
        }
    }


    /**
     * Creates an order for goodsId on the given channel with fixed orderType 1 and source 4, plus
     * the current amt, the subscription id and the app version code. couponId is added only when a
     * coupon is picked. On code 200 with a data code of "SUCCESS", it starts the matching PayUtils
     * payment. Other outcomes dismiss the loading dialog, and a non-200 code also shows its
     * message.
     */
    private void initiatePay(String goodsId, String payFlag) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("goodsId", goodsId);
        params.put("payChannel", payFlag);
        params.put("orderType", 1);
        params.put("source", 4);

        //优惠券id
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }

        // mSubsId is null until the preview response has arrived.
        params.put("subsId", mSubsId);

        // amt is the package's listed price. No discount is subtracted here; only the coupon id is
        // sent with it.
        params.put("amt", amt);


        params.put("version", GetPhoneInfoUtils.getVersionCode(this));
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(NamePreviewActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名支付订单的接口：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject jsStr = new JSONObject(string);
                    code = jsStr.get("code").toString();
                    message = jsStr.get("message").toString();//错误下返回的信息
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // payFlag here is the method argument, which shadows the field, so the branch
                    // follows the channel this call was made with.
                    if (payFlag.equals("WECHAT")) {
                        Log.e("NamePreviewActivity", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // These seven fields are joined in a fixed order, using the
                                    // separators ! @ # $ & * between them, into the single string
                                    // passed to PayUtils.pay type 1. For example, an appid A and a
                                    // partnerid P start the string as "A!P@".
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String aPackage = mWeiXinPayBean.getData().getPackageX();
                                    String nonceStr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // mOrderId is stored before the payment starts, so a later
                                    // result query can use it.
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();
                                    PayUtils.getInstance(NamePreviewActivity.this);
                                    // 1：微信支付
                                    PayUtils.pay(1, appid + "!" + partnerid + "@" + prepayid + "#" + aPackage + "$" + nonceStr + "&" + timestamp + "*" + sign);
                                }
                            });
                        } else {
                            // If the data code is not "SUCCESS", only the loading dialog is
                            // closed, and no message is shown.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        Log.e("NamePreviewActivity", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The channel's orderInfo string is passed unchanged to
                                    // PayUtils.pay type 2, after mOrderId is kept for a later
                                    // result query.
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    mOrderId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance(NamePreviewActivity.this);
                                    // 2：支付宝支付
                                    PayUtils.pay(2, orderInfo);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                }
                            });
                        }
                    }

                } else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NamePreviewActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Unregisters the pay listener and dismisses any open dialog, so that neither outlives the
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mDialogSignOut != null) {
            mDialogSignOut.dismiss();
        }
    }

    /**
     * Opens the detail screen for a tapped preview name, passing nameId, subsId and tk under
     * request code 1. A RESULT_OK reply starts a payment in onActivityResult.
     */
    @Override
    public void onViewClick(int resultPosition, NamePreviewBean.DataBean.ListBean listBean) {//跳转到起名详情
        Log.e("NamePreviewActivity", "数据：" + listBean.getName().toString());
        Intent intent = new Intent(NamePreviewActivity.this, NameDetailsActivity.class);
        intent.putExtra("nameId", listBean.getName_id());
        // Uses the same subscription-id choice as getMoreNameData.
        if (!TextUtils.isEmpty(mGetNameRecordDetails)) {
            intent.putExtra("subsId", mNameSubsId);
        } else
            intent.putExtra("subsId", mSubsId);
        intent.putExtra("tk", listBean.getTk());
        startActivityForResult(intent, 1);
    }

    /**
     * Request code 1 comes from the detail screen, and code 109 comes from the coupon screen
     * started by the coupon row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A confirmed detail result pays through the WECHAT channel for the currently
                // selected package, whatever channel was used last.
                payFlag = "WECHAT";
                mDialog.show();
                initiatePay(mId, payFlag);
            }
        } else if (requestCode == 109) {


            // data is read without a null check, so the coupon screen must return an Intent for
            // request code 109.
            couponId = data.getStringExtra("couponId");
            couponLessAmt = data.getIntExtra("amt", 0);

            // A missing id or a zero discount clears the selection and restores the usable-coupon
            // count text.
            if (couponId == null || couponLessAmt == 0) {
                tvCouponNum.setText("您有" + CouponNum + "张优惠券可用");
                couponId = "";

            } else {
                // The discount is divided by 100 with BigDecimal, which keeps exact decimals: 1500
                // is shown as -¥15 and 250 as -¥2.5.
                tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
            }

        }

    }

    /**
     * A paySuccess of 1 shows the purchase-detected text, and any other value shows the
     * network-problem text. Both point to the record screen, which the confirm button opens after
     * finishing this one.
     */
    private void showSignOutDialog(int paySuccess) {
        // A fresh view is inflated on each call and set as the content. The listener below
        // therefore acts on the view actually shown, even though the dialog object is reused.
        View inflate = View.inflate(NamePreviewActivity.this, R.layout.dialog_sign_out, null);
        if (mDialogSignOut == null) {
            mDialogSignOut = new MyDialog(NamePreviewActivity.this, 0, 0, inflate, R.style.dialog);
        }
        TextView tvSignOut1 = inflate.findViewById(R.id.tv_sign_out1);
        TextView tvSignOut2 = inflate.findViewById(R.id.tv_sign_out2);
        TextView tvSignOutConfirm = inflate.findViewById(R.id.tv_sign_out_confirm);
        if (paySuccess == 1) {
            tvSignOut1.setText("检测到您有购买起名套餐");
        } else {
            tvSignOut1.setText("检测到您的网络出现问题");
        }
        tvSignOut2.setText("可在“首页右上角设置——宝宝起名记录”");
        tvSignOutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogSignOut.dismiss();
                finish();
                startActivity(new Intent(NamePreviewActivity.this, NameRecordActivity.class));
            }
        });
        mDialogSignOut.setContentView(inflate);
        mDialogSignOut.setCanceledOnTouchOutside(true);
        Window window = mDialogSignOut.getWindow();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is three quarters of the screen width: a 1080-pixel-wide screen gives 810.
        lp.width = (int) (metrics.widthPixels * 0.75);
        window.setAttributes(lp);
        mDialogSignOut.show();
    }


    /**
     * The tapped package becomes the pay target and the price. Any picked coupon is dropped
     * because it was matched to the old price, and coupons are looked up again.
     */
    @Override
    public void onViewClick(int defSelect, GetNamePackagesBean.DataBean dataBean) {
        mNamePackagesAdapter.setDefSelect(defSelect);
        mId = dataBean.getId();
        amt = dataBean.getAmt();
        couponId = "";
        couponLessAmt = 0;
        getCouponList(dataBean.getAmt() + "");
    }

    /**
     * Waits 4000 ms on a Handler bound to the calling thread's Looper, then shows a success toast
     * and reveals the more-names list. It loads the current page, hides the purchase panel, sets
     * isBabyPay to "1" and shows the purchase dialog. The loading dialog stays up until the
     * more-names response dismisses it.
     */
    @Override
    public void onPaySuccess() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {//延时后加载已购买的起名数据
                Log.e("NamePreviewActivity", "两秒钟过后的操作");
                Utils.postToOppo(NamePreviewActivity.this, "2", "0", amt + "");

                Log.e("sdfasdfsd","dd");
                Toast.makeText(NamePreviewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                jump = 2;
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mMoreNameRecyclerview.setVisibility(View.VISIBLE);
                // pageNuber is whatever the counter holds, which is 1 unless load-more has run.
                getMoreNameData(pageNuber);
                llHasBuy.setVisibility(View.GONE);

                // From this point, the stored flag matches a screen opened from a purchase record.
                SpUtil.getInstance().putString("isBabyPay", "1");
                showSignOutDialog(1);
            }
        }, 4000);
    }

    private int jump = 1;

    @Override
    public void onPayError() {
        // A payment failure only shows a message and closes the loading dialog. The package,
        // coupon and subscription stay selected, so paying again reuses them.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        // A cancel is handled like a failure, with only the wording differing.
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    private MyDialog mDialogCustomerService = null;

    private int dp2px(int dp) {
        // Multiplies by the screen density and truncates: 16 dp at a density of 2.75 gives 44 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Posts mOrderId to the payment query service. On code 200 it dismisses the loading dialog
     * when the order state is anything but 9, and leaves it showing for state 9. A network failure
     * is only logged.
     */
    private void PayOrderResultQuery() {
        Log.e("NamePreviewActivity", "发起支付结果验证请求");
        Map<String, Object> params = new HashMap<>(2);
        params.put("id", mOrderId);
        Log.e("sdfasdfsd", mOrderId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("onResponse,{}", "起名的支付结果验证接口：" + string);
                String code = null;
                try {
                    JSONObject jsStr = new JSONObject(string);
                    code = jsStr.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(string, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPayResultBean.getData().getOrderState() != 9) {
                                Log.e("sdfasdfsd","cc");
                                mDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }
}
