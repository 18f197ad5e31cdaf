/*
 * Shows the details of one naming package, whose id comes in as the "masterNameIntroduceId" intent
 * extra. onCreate shows a cancelable loading dialog and then posts a JSON query with the stored
 * token. The OkHttp callbacks run off the main thread, so every view update and every dialog
 * dismissal goes through runOnUiThread. On code "200", the first element of the response data
 * fills the price, count, description, days, name and title, plus two four-column grids built from
 * comma-separated fields. Any other outcome dismisses the dialog and shows a toast. The parsed
 * bean stays null until a successful load, and the buy button reads it to start
 * MasterNameFirstActivity.
 */
package com.veldara.company.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.FamousMasterDetailsDimensionAdapter;
import com.veldara.company.adapter.FamousMasterDetailsTypeAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.MasterNameIntroduceBean;
import com.veldara.company.util.SSLSocketClient;
import com.veldara.company.util.SpUtil;
import com.veldara.company.util.StaticFunctions;

import java.io.IOException;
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

/*
* 大师起名的套餐详情页面
*
* */
public class MasterNameIntroduceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as "id" in the query and forwarded unchanged as "masterPackagesId" when the user buys.
     */
    private String mMasterNameIntroduceId;

    private ImageView mIvFamousMasterDetailsBack;
    /**
     * Set only on the UI thread after a "200" response; every read takes element 0 of getData(),
     * and onClick checks for null first.
     */
    private MasterNameIntroduceBean mFamousMasterDetailsBean;
    private TextView mTvFamousMasterDetailsPrice;
    private TextView mTvFamousMasterDetailsNum;
    private TextView mTvFamousMasterDetailsContent;
    private RecyclerView mDirectionTypeRecyclerview;
    private RecyclerView mDimensionRecyclerview;
    /**
     * Replaced with a new list on each successful load, holding one entry per comma-separated
     * piece of the type field.
     */
    private List<String> famousMasterDetailsType = null;
    /**
     * Built the same way as the type list, but from the scope field.
     */
    private List<String> famousMasterDetailsDimension = null;
    private TextView mIvFamousMasterDetailsConfirm;
    private TextView mTvFamousMasterDetailsName;
    private TextView mTvFamousMasterDetailsDays;
    private TextView mTvFamousMasterTitle;
    /**
     * Created in onCreate and dismissed by the success path, the failure path or onDestroy,
     * whichever runs first.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_name_introduce);

        // The dialog content is inflated with no parent because setView attaches it to the dialog.
        View inflate = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(inflate).setCancelable(true).create();


        mMasterNameIntroduceId = getIntent().getStringExtra("masterNameIntroduceId");
        initView();
        // Shown before the request is enqueued, so the dialog is already up when either callback
        // dismisses it.
        mDialog.show();
        getFamousMasterPackagesDetails(mMasterNameIntroduceId);
    }

    private void initView() {
        mIvFamousMasterDetailsBack = (ImageView) findViewById(R.id.iv_famous_master_details_back);
        mTvFamousMasterDetailsContent = (TextView) findViewById(R.id.tv_famous_master_details_content);
        mDirectionTypeRecyclerview = (RecyclerView) findViewById(R.id.direction_type_recyclerview);
        mDimensionRecyclerview = (RecyclerView) findViewById(R.id.dimension_recyclerview);

        mTvFamousMasterDetailsNum = (TextView) findViewById(R.id.tv_famous_master_details_num);
        mTvFamousMasterDetailsPrice = (TextView) findViewById(R.id.tv_famous_master_details_price);
        mIvFamousMasterDetailsConfirm = (TextView) findViewById(R.id.tv_famous_master_details_confirm);
        mTvFamousMasterDetailsName = (TextView) findViewById(R.id.tv_famous_master_details_name);
        mTvFamousMasterDetailsDays = (TextView) findViewById(R.id.tv_famous_master_details_days);
        mTvFamousMasterTitle = (TextView) findViewById(R.id.tv_famous_master_title);

        // Both clickable views route to onClick, which switches on the view id.
        mIvFamousMasterDetailsBack.setOnClickListener(this);
        mIvFamousMasterDetailsConfirm.setOnClickListener(this);
    }

    /**
     * The parameter shadows the field of the same name; from onCreate it holds the same value.
     */
    private void getFamousMasterPackagesDetails(String mMasterNameIntroduceId) {

        // Gson turns the map into a JSON object with keys packType, sysType and id; the key order
        // follows HashMap iteration.
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("packType", 2);
        paramMap.put("sysType", 6);
        paramMap.put("id", mMasterNameIntroduceId);
        String paramStr = new Gson().toJson(paramMap);
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        // The token is read from SpUtil under "token" each time a request is built.
        Request request = new Request.Builder()
                .url("https://service.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A fresh client is built for each request with 10-second connect, read and write
        // timeouts; a timeout ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue runs the call on a background thread, so neither callback below may touch views
        // directly.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                // Network errors and non-200 codes share this path.
                onLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; the string is final so the UI runnable can
                // capture it.
                final String responseString = response.body().string();
                Log.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + responseString);
                // Stays null when the body is not JSON or has no "code" key, because get throws
                // and the catch swallows it, so the branch below treats that as a failure.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Comparing strings accepts both a numeric 200 and the string "200", since
                // toString of either gives "200".
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The same response string is parsed a second time, now into the typed
                            // bean, on the UI thread.
                            mFamousMasterDetailsBean = new Gson().fromJson(responseString, MasterNameIntroduceBean.class);
                            // The amount goes through StaticFunctions.fen2yuan and is shown after
                            // a "¥ " prefix.
                            mTvFamousMasterDetailsPrice.setText("¥ " + StaticFunctions.fen2yuan(mFamousMasterDetailsBean.getData().get(0).getAmt()));
                            // Html.fromHtml renders any markup in namesNum, and "个" is appended.
                            mTvFamousMasterDetailsNum.setText(Html.fromHtml(mFamousMasterDetailsBean.getData().get(0).getNamesNum() + "个"));
                            mTvFamousMasterDetailsContent.setText(mFamousMasterDetailsBean.getData().get(0).getNameExtension());//简介
                            mTvFamousMasterDetailsDays.setText(mFamousMasterDetailsBean.getData().get(0).getNameDays() + "天");
                            mTvFamousMasterDetailsName.setText(mFamousMasterDetailsBean.getData().get(0).getName());
                            // The title is the name cut before its first "(" plus "套餐"; for
                            // example, "Basic(3)" becomes "Basic套餐".
                            mTvFamousMasterTitle.setText(mFamousMasterDetailsBean.getData().get(0).getName().substring(0, mFamousMasterDetailsBean.getData().get(0).getName().indexOf("(")) + "套餐");
                            //判断是否包含逗号分隔，不包含逗号，说明只有一个方向类型
                            famousMasterDetailsType = new ArrayList<>();
                            // With a comma, split yields one item per piece: "A,B,C" gives three
                            // items, and "A,B," gives two because split drops trailing empty
                            // strings. Without a comma, the whole field becomes one item.
                            if (mFamousMasterDetailsBean.getData().get(0).getNameType().contains(",")) {
                                String[] strings = mFamousMasterDetailsBean.getData().get(0).getNameType().split(",");
                                for (int i = 0; i < strings.length; i++) {
                                    famousMasterDetailsType.add(strings[i]);
                                }
                            } else {
                                famousMasterDetailsType.add(mFamousMasterDetailsBean.getData().get(0).getNameType());
                            }
                            // Four items per row, scrolling vertically; a new layout manager and
                            // adapter are set on every load.
                            mDirectionTypeRecyclerview.setLayoutManager(new GridLayoutManager(MasterNameIntroduceActivity.this, 4, GridLayoutManager.VERTICAL, false));
                            FamousMasterDetailsTypeAdapter famousMasterDetailsTypeAdapter = new FamousMasterDetailsTypeAdapter(MasterNameIntroduceActivity.this, famousMasterDetailsType);
                            mDirectionTypeRecyclerview.setAdapter(famousMasterDetailsTypeAdapter);

                            //判断是否包含逗号分隔，不包含逗号，说明只有一个维度
                            famousMasterDetailsDimension = new ArrayList<>();
                            if (mFamousMasterDetailsBean.getData().get(0).getNameScope().contains(",")) {
                                String[] strings = mFamousMasterDetailsBean.getData().get(0).getNameScope().split(",");
                                for (int i = 0; i < strings.length; i++) {
                                    famousMasterDetailsDimension.add(strings[i]);
                                }
                            } else {
                                famousMasterDetailsDimension.add(mFamousMasterDetailsBean.getData().get(0).getNameScope());
                            }
                            mDimensionRecyclerview.setLayoutManager(new GridLayoutManager(MasterNameIntroduceActivity.this, 4, GridLayoutManager.VERTICAL, false));
                            FamousMasterDetailsDimensionAdapter famousMasterDetailsDimensionAdapter = new FamousMasterDetailsDimensionAdapter(MasterNameIntroduceActivity.this, famousMasterDetailsDimension);
                            mDimensionRecyclerview.setAdapter(famousMasterDetailsDimensionAdapter);
                            // Dismissed only after every view above has been filled.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Covers any code other than "200", including the null left by a parse
                    // failure.
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Callers run on the OkHttp thread, so the dismissal and the toast are posted to the UI
     * thread.
     */
    private void onLoadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                Toast.makeText(MasterNameIntroduceActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_famous_master_details_back:
                finish();
                break;
            // A tap before a successful load, while loading or after a failure, finds the bean
            // null and does nothing.
            case R.id.tv_famous_master_details_confirm:
                //立即购买
                if (mFamousMasterDetailsBean == null) {
                    break;
                }
                // Forwards the id, the name cut at "(" as in the title, the fen2yuan price, and
                // namesNum as a string.
                Intent intent = new Intent(this, MasterNameFirstActivity.class);
                intent.putExtra("masterPackagesId", mMasterNameIntroduceId);
                intent.putExtra("masterPackagesName", mFamousMasterDetailsBean.getData().get(0).getName().substring(0, mFamousMasterDetailsBean.getData().get(0).getName().indexOf("(")));//套餐的名字
                intent.putExtra("masterPackagesPrice", StaticFunctions.fen2yuan(mFamousMasterDetailsBean.getData().get(0).getAmt()));
                intent.putExtra("masterPackagesNamesNum", mFamousMasterDetailsBean.getData().get(0).getNamesNum() + "");
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the activity is destroyed while loading, for example on a back
        // press mid-request.
        if (mDialog!=null){
            mDialog.dismiss();
        }
    }
}
