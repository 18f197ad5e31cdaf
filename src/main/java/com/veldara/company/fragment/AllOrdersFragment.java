/*
 * Shows the user's full order list and routes a tapped order to a detail screen, a result screen
 * or a pay dialog. Each resume binds the views, shows a loading dialog that cannot be cancelled,
 * and after a delay posts an empty JSON body with the stored bearer token to the order-list
 * endpoint. Responses arrive on an OkHttp worker thread: the "code" field is read there, and all
 * view work is moved to the UI thread, where the dialog is always dismissed. Tapping an order with
 * state 9 either opens a result screen or calls getDetail, a second request whose reply picks a
 * detail screen by order type. onPause cancels the pending delayed load and onDestroy dismisses
 * the dialog.
 */
package com.veldara.company.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.activity.CompanyMeasurementDetailsActivity;
import com.veldara.company.activity.CompanyNamePreviewActivity;
import com.veldara.company.activity.HeResultActivity;
import com.veldara.company.activity.MasterNameRecordActivity;
import com.veldara.company.activity.MasterNameSuccessActivity;
import com.veldara.company.activity.MeasurementDetailsActivity;
import com.veldara.company.activity.MyOrderActivity;
import com.veldara.company.activity.NamePreviewActivity;
import com.veldara.company.adapter.UnpaidOrdersAdapter;
import com.veldara.company.base.BaseFragmentTwo;
import com.veldara.company.bean.OrderDetailBeanOne;
import com.veldara.company.bean.OrderDetailBeanTwo;
import com.veldara.company.bean.OrderDetailsBean;
import com.veldara.company.bean.newOrderBean;
import com.veldara.company.util.CommonDialogUtils;
import com.veldara.company.util.OnItemClickLitener2;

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
 * @name: 我的订单_全部订单
 */

public class AllOrdersFragment extends BaseFragmentTwo {
    /**
     * List of orders, shown only when the response holds at least one order; it swaps visibility
     * with mIvAllOrdersRecord.
     */
    private RecyclerView mAllOrdersRecyclerview;
    /**
     * Empty-state image, made visible when the order list comes back empty.
     */
    private ImageView mIvAllOrdersRecord;
    /**
     * Host activity, cast in onResume and later used as the context for the pay dialogs and the
     * failure toast in getDetail.
     */
    private MyOrderActivity activity;
    /**
     * Loading dialog, built once on the first resume and then reused, so later resumes show the
     * same instance again.
     */
    private AlertDialog mDialog;
    /**
     * Runs the delayed load; the Handler is bound to the looper of the thread that constructs the
     * fragment.
     */
    private final Handler mHandler = new Handler();
    /**
     * Layout inflated by BaseFragmentTwo; it must contain both views looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_orders;
    }

    /**
     * Left empty because loading happens in onResume, so the list reloads every time the fragment
     * comes back to the foreground.
     */
    @Override
    protected void initData() {
    }


    /**
     * Starts the show-dialog-then-load cycle; it runs on every resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The views must be bound before the delayed callback writes to them, and getView() is
        // only non-null once the fragment's view exists.
        initView();
        // A fresh view is inflated on every resume, but it is only attached when the dialog is
        // first created.
        View view = View.inflate(getActivity(), R.layout.dialog, null);

        // Reusing the dialog avoids stacking a new one each time the fragment resumes.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        }
        mDialog.show();
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MyOrderActivity.
        activity = (MyOrderActivity) getActivity();
        // The load is delayed by 3000 ms; onPause removes this callback, so leaving before then
        // skips the request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("GetNamePackagesActivity", "两秒钟过后的操作");
                getAllOrdersData();
            }
        }, 3000);
    }

    /**
     * 请求我的订单--全部的数据
     */
    private void getAllOrdersData() {
        // Empty map: the list request carries no parameters, and the initial capacity of 2 is only
        // a sizing hint.
        Map<String, Object> map = new HashMap<>(2);

        // Gson turns the empty map into the body "{}".
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The token is read from SpUtil on every call, so a token saved after login is picked up
        // on the next resume.
        Request request = new Request.Builder()
                .url("https://api.example/order/myOrdersV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built per request, each with 10-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once; both callbacks run on an OkHttp background thread, which is why
        // every view change goes through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf keeps Log.e from receiving a null message when the exception
                // carries none.
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // The fragment may have been detached while the request was in flight;
                // getActivity() is then null and nothing is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure only the dialog is closed; the list keeps whatever
                        // it showed before.
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read once; the text is kept in a final local so the UI-thread
                // runnable can parse it again.
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "我的订单--全部的接口：" + responseText);
                // code stays null when the body is not JSON or has no "code" key, since get throws
                // JSONException in both cases; null then fails the "200" check and falls into the
                // else branch.
                String code = null;
                try {
                    code = new JSONObject(responseText).get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both a numeric and a string code pass: {"code":200} gives Integer 200, whose
                // toString is "200", and {"code":"200"} gives "200" directly.
                if ("200".equals(code)) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The full response is parsed into newOrderBean on the UI thread, and
                            // its data list drives the choice between list and empty image.
                            final newOrderBean bean = gson.fromJson(responseText, newOrderBean.class);
                            if (bean.data.size() != 0){
                                mIvAllOrdersRecord.setVisibility(View.GONE);
                                mAllOrdersRecyclerview.setVisibility(View.VISIBLE);
                                // The layout manager and the adapter are replaced on every load,
                                // so each resume rebuilds the list from scratch.
                                mAllOrdersRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                UnpaidOrdersAdapter adapter = new UnpaidOrdersAdapter(getActivity(),bean);
                                mAllOrdersRecyclerview.setAdapter(adapter);
                                // Click routing is decided by the orderState and orderType sent
                                // back for each order.
                                adapter.setOnItemClickLitener(new OnItemClickLitener2() {

                                    @Override
                                    public void onItemClick(newOrderBean.DataBean data) {
                                        // An order in state 9 with type 20 skips the detail
                                        // request and opens HeResultActivity with just its subsId.
                                        if(data.orderState == 9 && data.orderType == 20){
                                            startActivity(new Intent(getContext(), HeResultActivity.class).putExtra("subsId", data.subsId));
                                        }else if(data.orderState == 9){//点了待支付的按钮
                                            getDetail(data.subsId,data.orderType);
                                        }else {
                                            // Orders in any other state get a pay dialog: types 0,
                                            // 1, 2, 5, 7 and 20 use showPayDialog, types 3, 4, 6
                                            // and 8 use showPayDialog2, and any other type does
                                            // nothing.
                                            if(data.orderType == 0||data.orderType ==1||data.orderType ==2||data.orderType ==5||data.orderType ==7){
                                                CommonDialogUtils.showPayDialog(activity, data, new CommonDialogUtils.OnDialogListener() {
                                                    @Override
                                                    public void clickPositive() {

                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }

                                                    @Override
                                                    public void clickFunction(int type) {

                                                    }
                                                });
                                            }else if(data.orderType ==3||data.orderType ==4||data.orderType ==6||data.orderType ==8){
                                                CommonDialogUtils.showPayDialog2(activity, data, new CommonDialogUtils.OnDialogListener() {
                                                    @Override
                                                    public void clickPositive() {

                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }

                                                    @Override
                                                    public void clickFunction(int type) {

                                                    }
                                                });
                                            }else if(data.orderType ==20){
                                                CommonDialogUtils.showPayDialog(activity, data, new CommonDialogUtils.OnDialogListener() {
                                                    @Override
                                                    public void clickPositive() {

                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }

                                                    @Override
                                                    public void clickFunction(int type) {

                                                    }
                                                });
                                            }
                                        }


                                    }


                                });
                            }else {
                                // An empty data list hides the RecyclerView and shows the
                                // empty-state image instead.
                                mIvAllOrdersRecord.setVisibility(View.VISIBLE);
                                mAllOrdersRecyclerview.setVisibility(View.GONE);
                            }
                            // Dismissed after either branch, so the dialog closes whether or not
                            // orders came back.
                            mDialog.dismiss();
                        }
                    });


                }else {
                    // Any code other than "200", including an unreadable body, only closes the
                    // dialog.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }

            }
        });
    }
    /**
     * Fetches one order's detail and opens the screen that matches its type; the body is a JSON
     * object with the keys subsId and orderType, e.g. subsId "A1" with type 4.
     */
    private void getDetail(final String subsId, final int type) {
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("subsId", subsId);
        map.put("orderType", type);
        final String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/order/getToPaidOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Callbacks again run off the UI thread; no loading dialog is shown for this request.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Runs through the activity field set in onResume; the getActivity() check just
                // above returns early once the fragment is detached.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "请求失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The log text here reuses the list request's wording even though the reply is an
                // order detail.
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "我的订单--全部的接口：" + responseText);
                String code = null;
                try {
                    code = new JSONObject(responseText).get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code "200" leads anywhere; any other code returns without changing the UI.
                if ("200".equals(code)) {
                    Gson gson = new Gson();
                    // Parsed on the background thread; only the screen launch is posted to the UI
                    // thread.
                    final OrderDetailsBean bean = gson.fromJson(responseText, OrderDetailsBean.class);
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Types 0, 1, 2, 5 and 7 carry their detail in bean.data.result, which
                            // is parsed a second time into OrderDetailBeanOne.
                            if(type ==0||type ==1||type ==2||type ==5||type ==7){
                                Gson gs = new Gson();
                                final OrderDetailBeanOne one = gs.fromJson(bean.data.result, OrderDetailBeanOne.class);
                                // Type 1 records a collection event through Utils, then opens the
                                // measurement details with flag 1 and the stored birth data.
                                if(type == 1){
                                    //测名 详情
                                    Utils.clickCollection(getContext(), 4,"");

                                    Intent intent = new Intent(getContext(), MeasurementDetailsActivity.class);
                                    intent.putExtra("flag",1);
                                    intent.putExtra("measurementSurname",one.testName);
                                    intent.putExtra("measurementMaonOrWoman",one.gender);
                                    intent.putExtra("measurementTime",one.birthDate);
                                    // dateType is turned into a String by concatenation, so the
                                    // receiving screen reads it as a string extra.
                                    intent.putExtra("measurementCalendar",""+one.dateType);
                                    intent.putExtra("measurementPlace",one.birthAddress);
                                    intent.putExtra("measurementTrueSolarTime",one.ztys);
                                    intent.putExtra("measurementSubsId",one.subsId);
                                    startActivity(intent);

                                }else if(type ==0){
                                    //取名详情
                                    Intent intent = new Intent(getContext(), NamePreviewActivity.class);
                                    // Type 0 opens the name preview; "getNameRecordDetails" is set
                                    // to the literal "1" here, unlike the company branch below.
                                    intent.putExtra("nameSurname",one.surname);
                                    intent.putExtra("nameMaonOrWoman",one.gender);
                                    intent.putExtra("nameTimeOfBirth",one.birthDate);
                                    intent.putExtra("nameGregorianCalendar",one.dateType+"");
                                    intent.putExtra("namePlaceOfBirth",one.birthAddress);
                                    intent.putExtra("nameTrueSolarTime",one.ztys);
                                    intent.putExtra("nameSubsId",one.subsId);
                                    intent.putExtra("getNameRecordDetails","1");
                                    startActivity(intent);
                                }else {
                                    // Types 2, 5 and 7 open MasterNameRecordActivity with no
                                    // extras.
                                    startActivity(new Intent(getContext(), MasterNameRecordActivity.class));

                                }
                            }else if(type ==3||type ==4||type ==6||type ==8){
                                Gson gso = new Gson();
                                // Types 3, 4, 6 and 8 parse the same result field into
                                // OrderDetailBeanTwo instead.
                                final OrderDetailBeanTwo two = gso.fromJson(bean.data.result, OrderDetailBeanTwo.class);

                                //公司取名记录点击 详情
                                if(type ==4){
                                    //公司取名 详情
                                    Intent intent = new Intent(getContext(), CompanyNamePreviewActivity.class);
                                    // Type 4 opens the company name preview using the location and
                                    // industry from the detail.
                                    intent.putExtra("companyCity",two.companyLocation);
                                    intent.putExtra("companyIndustry",two.companyLine);
                                    /**
                                     1  输入 法人信息  2. 直接从详情进入
                                     */
                                    if (!TextUtils.isEmpty(two.bossName)){
                                        intent.putExtra("isLegalPersonInfor",2);
                                    }else {
                                        intent.putExtra("isLegalPersonInfor",1);
                                    }
                                    // The legal-person extras are sent in both cases, possibly as
                                    // null when no boss name was stored.
                                    intent.putExtra("legalPersonName",two.bossName);
                                    intent.putExtra("legalPersonSex",two.sex);
                                    intent.putExtra("legalPersonBirthDate",two.birthDate);
                                    intent.putExtra("legalPersonDateType",two.dateType);
                                    intent.putExtra("legalPersonBirthAddress",two.birthAddress);
                                    intent.putExtra("legalPersonTrueSolarTime",two.ztys);
                                    //其实是 subs_id
                                    intent.putExtra("getNameRecordDetails",two.subsId);
                                    startActivity(intent);
                                }else if(type ==3){
                                    //公司测名详情

                                    Intent intent = new Intent(getContext(), CompanyMeasurementDetailsActivity.class);
                                    // Type 3 opens company measurement details with only the
                                    // subsId and flag 2.
                                    intent.putExtra("companyMeasurementSubsId",two.subsId);
                                    intent.putExtra("companyNamingFlag",2);
                                    startActivity(intent);
                                }else {
                                    //大师取名
                                    startActivity(new Intent(getContext(), MasterNameSuccessActivity.class));
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * Needs getView() to be non-null, so it may only run after the fragment's view has been
     * created, as it does from onResume.
     */
    private void initView() {
        mAllOrdersRecyclerview = getView().findViewById(R.id.all_orders_recyclerview);
        mIvAllOrdersRecord = getView().findViewById(R.id.iv_all_orders_record);
    }
    /**
     * Removing every callback and message (null token) drops the pending delayed load; a request
     * already enqueued still completes and relies on its own getActivity() checks.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * The dialog is dismissed here so it does not outlive the fragment that owns it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    /**
     * Returns true to the base-class hook; what that enables is decided in BaseFragmentTwo.
     */
    @Override
    protected boolean setFragmentTarget() {
        return true;
    }
}
