/*
 * Loads the current user's orders in one state from the order API and shows them as a tappable
 * list, or an empty-state image when none come back. initData shows a blocking loading dialog,
 * binds the two views, then posts the request. The OkHttp callback parses the response off the
 * main thread and moves all view work onto it. Subclasses change only orderState() to list another
 * state. Tapping an order whose state is 2 opens a pay dialog chosen by its orderType.
 */
package com.veldara.company.fragment;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.activity.MyOrderActivity;
import com.veldara.company.adapter.UnpaidOrdersAdapter;
import com.veldara.company.base.BaseFragmentTwo;
import com.veldara.company.bean.newOrderBean;
import com.veldara.company.util.CommonDialogUtils;
import com.veldara.company.util.OnItemClickLitener2;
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
 * @name: 我的订单_待支付（orderState 2），点击订单弹出支付框；未支付页只换 orderState()
 */
public class ToPayOrdersFragment extends BaseFragmentTwo {
    /**
     * The list and the empty-state image are shown one at a time; each successful response sets
     * one to VISIBLE and the other to GONE.
     */
    private RecyclerView mToPayOrdersRecyclerview;
    private ImageView mIvToPayOrdersRecord;
    /**
     * Built with setCancelable(false), so only code closes it: the failure path, the non-200 path,
     * the success path and onDestroy each dismiss it.
     */
    private AlertDialog mDialog;

    @Override
    protected int getLayoutId() {
        // Shares the all-orders layout, which is why initView looks up the all_orders ids.
        return R.layout.fragment_all_orders;
    }

    @Override
    protected void initData() {
        // Order matters: the dialog is shown before the request, and initView runs before
        // getToPayOrdersData because the response handler writes to the views that initView binds.
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .setCancelable(false).create();
        mDialog.show();
        initView();
        getToPayOrdersData();
    }

    /**
     * 本页列出的订单状态
     */
    protected String orderState() {
        return "2";
    }

    private void getToPayOrdersData() {
        Map<String, Object> map = new HashMap<>(2);
        // Gives the body {"orderState":"2"} for this class; the value stays a string, exactly as
        // orderState() returns it.
        map.put("orderState", orderState());
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The bearer token is read from SpUtil's token key at request time, so the value saved by
        // the latest login is used.
        Request request = new Request.Builder()
                .url("https://api.example/order/myOrdersV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built on each call, with 10-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, so every view or dialog change
        // below is posted to the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                dismissDialogOnUi();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; the string is kept final so the UI runnable can
                // parse it again with Gson.
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "我的订单--orderState " + orderState() + " 的接口：" + responseText);
                // code stays null when the body is not JSON or has no code key, and then fails the
                // "200" check below like any other error code.
                String code = null;
                try {
                    code = new JSONObject(responseText).get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final FragmentActivity activity = getActivity();
                // getActivity() returns null once the fragment is detached, so the activity is
                // checked before posting; every early exit still closes the loading dialog.
                if (!"200".equals(code) || activity == null || activity.isFinishing()) {
                    dismissDialogOnUi();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be removed between posting and running, so views are
                        // touched only while it is still added.
                        if (!isAdded()) {
                            return;
                        }
                        newOrderBean bean = new Gson().fromJson(responseText, newOrderBean.class);
                        // A non-empty data list shows the recycler with a fresh vertical layout
                        // manager and adapter on each response; an empty list shows only the
                        // record image.
                        if (bean.data.size() != 0) {
                            mIvToPayOrdersRecord.setVisibility(View.GONE);
                            mToPayOrdersRecyclerview.setVisibility(View.VISIBLE);
                            mToPayOrdersRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                            UnpaidOrdersAdapter adapter = new UnpaidOrdersAdapter(activity, bean);
                            adapter.setOnItemClickLitener(new OnItemClickLitener2() {
                                @Override
                                public void onItemClick(newOrderBean.DataBean data) {
                                    showPayDialog(data);
                                }
                            });
                            mToPayOrdersRecyclerview.setAdapter(adapter);
                        } else {
                            mIvToPayOrdersRecord.setVisibility(View.VISIBLE);
                            mToPayOrdersRecyclerview.setVisibility(View.GONE);
                        }
                        // Runs after either branch, so the dialog closes whether or not any orders
                        // came back.
                        mDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 与全部订单相同：个人类订单用 showPayDialog，公司、店铺类用 showPayDialog2
     */
    private void showPayDialog(newOrderBean.DataBean data) {
        // Only orders in state 2 get a dialog; a state-1 order tapped in UnpaidOrdersFragment
        // returns here.
        if (data.orderState != 2) {
            return;
        }
        // The cast needs the fragment to be hosted by MyOrderActivity; any other host throws
        // ClassCastException here.
        MyOrderActivity activity = (MyOrderActivity) getActivity();
        CommonDialogUtils.OnDialogListener listener = new CommonDialogUtils.OnDialogListener() {
            @Override
            public void clickPositive() {

            }

            @Override
            public void clickNegative() {

            }

            @Override
            public void clickFunction(int type) {

            }
        };
        // Routing by orderType: 0, 1, 2, 5, 7 and 20 go to showPayDialog, while 3, 4, 6 and 8 go
        // to showPayDialog2; any other type, for example 9, opens nothing.
        if (data.orderType == 0 || data.orderType == 1 || data.orderType == 2 || data.orderType == 5
                || data.orderType == 7 || data.orderType == 20) {
            CommonDialogUtils.showPayDialog(activity, data, listener);
        } else if (data.orderType == 3 || data.orderType == 4 || data.orderType == 6 || data.orderType == 8) {
            CommonDialogUtils.showPayDialog2(activity, data, listener);
        }
    }

    /**
     * Used by the paths that run on the OkHttp thread; with no activity it does nothing, and
     * onDestroy closes the dialog later.
     */
    private void dismissDialogOnUi() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

    private void initView() {
        // Needs getView() to exist already, so it only works after the fragment's view has been
        // created.
        mToPayOrdersRecyclerview = getView().findViewById(R.id.all_orders_recyclerview);
        mIvToPayOrdersRecord = getView().findViewById(R.id.iv_all_orders_record);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing, for example when the request never finished, so
        // it does not outlive the fragment.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected boolean setFragmentTarget() {
        return true;
    }
}
