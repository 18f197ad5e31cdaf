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
import com.veldara.company.adapter.UnpaidOrdersAdapter;
import com.veldara.company.base.BaseFragmentTwo;
import com.veldara.company.bean.newOrderBean;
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
 * @name: 我的订单_未支付（orderState 1），只列出，不能点击
 */
public class UnpaidOrdersFragment extends BaseFragmentTwo {
    private RecyclerView mUnpaidOrdersRecyclerview;
    private ImageView mIvUnpaidOrdersRecord;
    private AlertDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_orders;
    }

    @Override
    protected void initData() {
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(getActivity(), 3)
                .setView(view)
                .setCancelable(false).create();
        mDialog.show();
        initView();
        getUnpaidOrdersData();
    }

    private void getUnpaidOrdersData() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("orderState", "1");
        String paramStr = new Gson().toJson(map);
        Log.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("http://api.example/order/myOrdersV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", e.getMessage());
                dismissDialogOnUi();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "我的订单--未支付的接口：" + responseText);
                String code = null;
                try {
                    code = new JSONObject(responseText).get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final FragmentActivity activity = getActivity();
                if (!"200".equals(code) || activity == null || activity.isFinishing()) {
                    dismissDialogOnUi();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        newOrderBean bean = new Gson().fromJson(responseText, newOrderBean.class);
                        if (bean.data.size() != 0) {
                            mIvUnpaidOrdersRecord.setVisibility(View.GONE);
                            mUnpaidOrdersRecyclerview.setVisibility(View.VISIBLE);
                            mUnpaidOrdersRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                            UnpaidOrdersAdapter adapter = new UnpaidOrdersAdapter(activity, bean);
                            mUnpaidOrdersRecyclerview.setAdapter(adapter);
                        } else {
                            mIvUnpaidOrdersRecord.setVisibility(View.VISIBLE);
                            mUnpaidOrdersRecyclerview.setVisibility(View.GONE);
                        }
                        mDialog.dismiss();
                    }
                });
            }
        });
    }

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
        mUnpaidOrdersRecyclerview = getView().findViewById(R.id.all_orders_recyclerview);
        mIvUnpaidOrdersRecord = getView().findViewById(R.id.iv_all_orders_record);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected boolean setFragmentTarget() {
        return true;
    }
}
