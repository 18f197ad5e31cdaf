/*
 * Loads the user's orders with order state "9" into a RecyclerView and opens a matching result
 * screen when one is tapped. initData shows a modal loading dialog, binds the two views, then
 * posts the list request; the list callback fills the list or shows a placeholder image, and
 * always dismisses the dialog unless the request fails while the fragment is detached. A tapped
 * item with order type 20 goes through searchById, and other types go through getDetail, which
 * reads a nested JSON string and picks an activity by type. Each request builds its own OkHttp
 * client, posts JSON with a bearer token, and moves UI work onto the main thread only while
 * getActivity() is non-null.
 */
package com.veldara.company.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.veldara.company.activity.NamePreviewActivity;
import com.veldara.company.adapter.UnpaidOrdersAdapter;
import com.veldara.company.base.BaseFragmentTwo;
import com.veldara.company.bean.AddHeBean;
import com.veldara.company.bean.OrderDetailBeanOne;
import com.veldara.company.bean.OrderDetailBeanTwo;
import com.veldara.company.bean.OrderDetailsBean;
import com.veldara.company.bean.newOrderBean;
import com.veldara.company.util.OnItemClickLitener2;
import com.veldara.company.util.SSLSocketClient;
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
 * Fragment whose screen flow is driven entirely by three asynchronous POST requests; it keeps no
 * list data of its own beyond the adapter it creates.
 */
public class PaidOrdersFragment extends BaseFragmentTwo {
    /**
     * Shown only when the list response has a non-empty data list, hidden otherwise.
     */
    private RecyclerView mPaidOrdersRecyclerview;
    /**
     * Non-cancelable loading dialog created and shown in initData; only the list request's
     * callbacks dismiss it, so the detail requests never touch it.
     */
    private AlertDialog mDialog;
    /**
     * Placeholder image shown instead of the list when the list is empty or the response code is
     * not 200.
     */
    private ImageView mIvPaidOrdersRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paid_orders;
    }

    /**
     * The dialog is made non-cancelable so the user cannot close it before the list request
     * answers. initView must run before the request so the callback finds the views bound, and it
     * depends on getView(), so this must be called once the fragment's view exists.
     */
    @Override
    protected void initData() {
        View view=View.inflate(getActivity(), R.layout.dialog, null);
        mDialog=new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .setCancelable(false).create();
        mDialog.show();
        initView();
        getPaidOrdersData();
    }

    /**
     * Posts {"orderState":"9"} and fills the list from the reply. The state is sent as the string
     * "9", while tapped items are compared against the int 9.
     */
    private void getPaidOrdersData() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("orderState", "9");
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        // Shared JSON media type used for the request body; the content-type header below repeats
        // the same value.
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        // The Authorization header takes the token stored under the key "token" in SpUtil and
        // prefixes it with "Bearer ".
        Request request = new Request.Builder()
                .url("https://orders.example/order/myOrdersV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client is built for every call, with 10 second connect, read and write timeouts
        // and the SSL socket factory and hostname verifier supplied by SSLSocketClient.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, so every view
        // change below is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null" so logging
                // cannot throw.
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // getActivity() is null once the fragment is detached; in that case the dialog is
                // left as it is and nothing else runs.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so its text is kept in a final local for both
                // the code check and the Gson parse on the UI thread.
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "我的订单--已支付的接口：" + responseText);
                // code stays null when the reply is not JSON or has no "code" key, because get
                // throws JSONException. Either numeric 200 or string "200" in the reply gives the
                // text "200" through toString.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Any code other than "200", including null from a failed parse, takes the
                // placeholder branch below.
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The full reply is parsed into newOrderBean on the UI thread; the
                            // "code" check above only decides which branch runs.
                            newOrderBean newOrderBean = new Gson().fromJson(responseText, newOrderBean.class);
                            if (newOrderBean.data.size() != 0) {
                                mIvPaidOrdersRecord.setVisibility(View.GONE);
                                mPaidOrdersRecyclerview.setVisibility(View.VISIBLE);
                                // The layout manager and a fresh adapter are set on every
                                // successful reply, replacing any earlier adapter.
                                mPaidOrdersRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                // The adapter receives the whole parsed bean, not just its data
                                // list.
                                UnpaidOrdersAdapter UnPaidOrdersAdapter = new UnpaidOrdersAdapter(getActivity(), newOrderBean);
                                mPaidOrdersRecyclerview.setAdapter(UnPaidOrdersAdapter);
                                UnPaidOrdersAdapter.setOnItemClickLitener(new OnItemClickLitener2() {
                                    @Override
                                    public void onItemClick(newOrderBean.DataBean position) {
                                        // Only items whose orderState is 9 react to a tap; the
                                        // rest are ignored. Order type 20 is looked up by
                                        // subscription id alone, and every other type goes to
                                        // getDetail together with its type.
                                        if (position.orderState == 9) {
                                            if (position.orderType == 20) {
                                                searchById(position.subsId);
                                            } else {
                                                getDetail(position.subsId, position.orderType);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // An empty data list shows the placeholder instead of the list.
                                mIvPaidOrdersRecord.setVisibility(View.VISIBLE);
                                mPaidOrdersRecyclerview.setVisibility(View.GONE);
                            }
                            // Runs after both branches, so a successful reply always closes the
                            // loading dialog.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Non-200 or unparseable replies end the same way as an empty list:
                    // placeholder shown and dialog dismissed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIvPaidOrdersRecord.setVisibility(View.VISIBLE);
                            mPaidOrdersRecyclerview.setVisibility(View.GONE);
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts {"subsId": subsId}. On code 200 it opens HeResultActivity with four fields from the
     * reply's data object plus the subsId argument; otherwise it toasts the server's message.
     */
    private void searchById(final String subsId) {
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("subsId", subsId);
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder()
                .url("https://orders.example/api/getNuclearNameBysubsId")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure shows a fixed toast; no dialog is involved in this request.
                Log.e("onFailure", String.valueOf(e.getMessage()));
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "请求失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "通过subsid查找：" + responseText);
                // Both stay null if the reply is not JSON. Because code is read first, a reply
                // with "code" but no "message", such as {"code":500}, keeps code "500" and leaves
                // message null.
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.get("code").toString();
                    message = jsonObject.get("message").toString();
                    // The result is not stored, but a missing "data" key still throws
                    // JSONException here; code and message keep the values already assigned.
                    jsonObject.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply is parsed again into AddHeBean, and its data fields become
                            // the result screen's extras.
                            AddHeBean addHeBeanParent = new Gson().fromJson(responseText, AddHeBean.class);
                            Intent intentAddHeResult = new Intent(getActivity(), HeResultActivity.class);
                            intentAddHeResult.putExtra("result", addHeBeanParent.data.nuclearNameResult);
                            intentAddHeResult.putExtra("city", addHeBeanParent.data.companyLocation);
                            intentAddHeResult.putExtra("industry", addHeBeanParent.data.companyLine);
                            intentAddHeResult.putExtra("zihao", addHeBeanParent.data.companyName);
                            // subsId is the method argument, captured because it is final, not a
                            // value read from the reply.
                            intentAddHeResult.putExtra("subsId", subsId);
                            startActivity(intentAddHeResult);
                        }
                    });
                } else {
                    // message is assigned inside the try block and so is not effectively final;
                    // copying it lets the Runnable capture it.
                    final String msg = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Both lookups go through getView(), so this works only after the fragment's view is created,
     * which is why initData calls it before starting the request.
     */
    private void initView() {
        mPaidOrdersRecyclerview = (RecyclerView) getView().findViewById(R.id.paid_orders_recyclerview);
        mIvPaidOrdersRecord = (ImageView) getView().findViewById(R.id.iv_paid_orders_record);
    }

    @Override
    protected boolean setFragmentTarget() {
        return true;
    }

    /**
     * Posts the subscription id and the int order type, so the body looks like
     * {"subsId":"abc","orderType":4}. Gson writes the type as a number because it is boxed as an
     * Integer.
     */
    private void getDetail(final String subsId, final int type) {
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("subsId", subsId);
        map.put("orderType", type);
        String paramStr = gson.toJson(map);
        Log.e("paramStr:{}", paramStr);
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = null;
        request = new Request.Builder()
                .url("https://orders.example/order/getToPaidOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "请求失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("onResponse,{}", "我的订单--全部的接口：" + responseText);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike the other requests, a non-200 code here ends silently: no toast and no
                // navigation.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if ("200".equals(code)) {
                    // Parsed on the worker thread before posting, unlike the list reply, which is
                    // parsed inside the UI Runnable.
                    final OrderDetailsBean orderDetailsBean = new Gson().fromJson(responseText, OrderDetailsBean.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Types 0, 1, 2, 5 and 7 share OrderDetailBeanOne, parsed from
                            // data.result, which holds a JSON string inside the reply. Type 1
                            // opens the measurement screen, type 0 opens the name preview, and
                            // types 2, 5 and 7 open MasterNameRecordActivity with no extras. Types
                            // outside both lists, such as 9, do nothing.
                            if (type == 0 || type == 1 || type == 2 || type == 5 || type == 7) {
                                OrderDetailBeanOne orderDetailBeanOne = new Gson().fromJson(orderDetailsBean.data.result, OrderDetailBeanOne.class);
                                if (type == 1) {
                                    // Type 1 calls Utils.clickCollection with 4 and an empty
                                    // string before opening the measurement screen.
                                    Utils.clickCollection(getContext(), 4, "");
                                    Intent intent = new Intent(getContext(), MeasurementDetailsActivity.class);
                                    intent.putExtra("flag", 1);
                                    intent.putExtra("measurementSurname", orderDetailBeanOne.testName);
                                    intent.putExtra("measurementMaonOrWoman", orderDetailBeanOne.gender);
                                    intent.putExtra("measurementTime", orderDetailBeanOne.birthDate);
                                    // dateType is appended to "" so the extra is sent as a String,
                                    // as in the type 0 branch.
                                    intent.putExtra("measurementCalendar", orderDetailBeanOne.dateType+"");
                                    intent.putExtra("measurementPlace", orderDetailBeanOne.birthAddress);
                                    intent.putExtra("measurementTrueSolarTime", orderDetailBeanOne.ztys);
                                    intent.putExtra("measurementSubsId", orderDetailBeanOne.subsId);
                                    startActivity(intent);
                                } else if (type == 0) {
                                    // Type 0 opens the name preview with the person's details from
                                    // OrderDetailBeanOne; its dateType is also sent as a String.
                                    Intent nextPage = new Intent(getContext(), NamePreviewActivity.class);
                                    nextPage.putExtra("nameSurname", orderDetailBeanOne.surname);
                                    nextPage.putExtra("nameMaonOrWoman", orderDetailBeanOne.gender);
                                    nextPage.putExtra("nameTimeOfBirth", orderDetailBeanOne.birthDate);
                                    nextPage.putExtra("nameGregorianCalendar", orderDetailBeanOne.dateType+"");
                                    nextPage.putExtra("namePlaceOfBirth", orderDetailBeanOne.birthAddress);
                                    nextPage.putExtra("nameTrueSolarTime", orderDetailBeanOne.ztys);
                                    nextPage.putExtra("nameSubsId", orderDetailBeanOne.subsId);
                                    nextPage.putExtra("getNameRecordDetails", "1");
                                    nextPage.putExtra("getNameRecordDetails", "1");
                                    startActivity(nextPage);
                                } else {
                                    Intent intent = new Intent(getContext(), MasterNameRecordActivity.class);
                                    startActivity(intent);
                                }
                            } else if (type == 3 || type == 4 || type == 6 || type == 8) {
                                OrderDetailBeanTwo orderDetailBeanTwo = new Gson().fromJson(orderDetailsBean.data.result, OrderDetailBeanTwo.class);
                                if (type == 4) {
                                    Intent intent = new Intent(getContext(), CompanyNamePreviewActivity.class);
                                    intent.putExtra("companyCity", orderDetailBeanTwo.companyLocation);
                                    intent.putExtra("companyIndustry", orderDetailBeanTwo.companyLine);
                                    // The flag is 2 when bossName has text and 1 when it is null
                                    // or empty. For example, bossName "" sends 1, and the
                                    // legal-person extras below are still added with their empty
                                    // or null values.
                                    if (!TextUtils.isEmpty(orderDetailBeanTwo.bossName)) {
                                        intent.putExtra("isLegalPersonInfor", 2);
                                    } else {
                                        intent.putExtra("isLegalPersonInfor", 1);
                                    }
                                    intent.putExtra("legalPersonName", orderDetailBeanTwo.bossName);
                                    intent.putExtra("legalPersonSex", orderDetailBeanTwo.sex);
                                    intent.putExtra("legalPersonBirthDate", orderDetailBeanTwo.birthDate);
                                    // Unlike the person flows, dateType is passed as its own type
                                    // rather than turned into a String.
                                    intent.putExtra("legalPersonDateType", orderDetailBeanTwo.dateType);
                                    intent.putExtra("legalPersonBirthAddress", orderDetailBeanTwo.birthAddress);
                                    intent.putExtra("legalPersonTrueSolarTime", orderDetailBeanTwo.ztys);
                                    // Here the subsId goes under the key "getNameRecordDetails",
                                    // which the type 0 branch fills with "1".
                                    intent.putExtra("getNameRecordDetails", orderDetailBeanTwo.subsId);
                                    startActivity(intent);
                                } else if (type == 3) {
                                    // Type 3 passes only the subsId and a fixed naming flag of 2;
                                    // the company measurement screen gets no other details.
                                    Intent intent = new Intent(getContext(), CompanyMeasurementDetailsActivity.class);
                                    intent.putExtra("companyMeasurementSubsId", orderDetailBeanTwo.subsId);
                                    intent.putExtra("companyNamingFlag", 2);
                                    startActivity(intent);
                                } else {
                                    // Types 6 and 8 open MasterNameSuccessActivity with no extras,
                                    // so the parsed bean goes unused for them.
                                    Intent intent = new Intent(getContext(), MasterNameSuccessActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}
