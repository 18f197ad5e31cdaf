/*
 * Lets the user pick a city in one of two ways and reports the pick to the rest of the app.
 * onCreate wires the back button and then starts two independent loads. initHotCity posts to the
 * hot-city endpoint and, when the reply's code is "200", fills a four-column grid whose taps go to
 * selectCity. loadProvinces reads citys_data.json on a worker thread and hands the result to
 * showProvinces on the UI thread, where a province tap fills the city list through showCities and
 * a city tap also ends in selectCity. selectCity is the only exit that reports a choice, so either
 * load may finish first.
 */
package com.veldara.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.veldara.company.R;
import com.veldara.company.adapter.CompanyHotCityAdapter;
import com.veldara.company.base.BaseActivity;
import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.bean.CompanyHotCityBean;
import com.veldara.company.util.CityLevelsListDate;
import com.veldara.company.util.SpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * 选择城市：热门城市（接口获取）或按省份选城市，选中后发出广播 app.broadcast.companySelectedCity（selectCity）并关闭
 */
public class CompanyCityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A receiver must match this action and read the "selectCity" extra to get the chosen name.
     */
    public static final String SELECTED_CITY_ACTION = "app.broadcast.companySelectedCity";

    private RecyclerView mHotRecyclerView;
    private ListView mLvProvince;
    private ListView mLvCity;
    /**
     * City names for each province, in the same order as the province list; it starts empty and is
     * replaced in showProvinces, which is the only place the city list listener is set.
     */
    private ArrayList<ArrayList<String>> mCityNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_city);
        findViewById(R.id.iv_company_city_back).setOnClickListener(this);
        mLvProvince = findViewById(R.id.lv_company_city_province);
        mLvCity = findViewById(R.id.lv_company_city_city);
        // Both loads are asynchronous and independent, so the hot grid and the province lists fill
        // in whichever order their data arrives.
        initHotCity();
        loadProvinces();
    }

    /**
     * 热门城市列表
     */
    private void initHotCity() {
        mHotRecyclerView = findViewById(R.id.company_city_hot_recyclerview);
        mHotRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The endpoint takes a JSON body; an empty map serializes to "{}", so the request carries
        // no parameters.
        String paramStr = new Gson().toJson(new HashMap<String, Object>(1));
        Log.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The Authorization header sends the value SpUtil holds under "token" as a Bearer
        // credential.
        Request request = new Request.Builder().url("https://service.example/api/company/getHotCityList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A fresh client per call with 10-second connect, read and write limits, so a stalled
        // server ends in onFailure instead of waiting indefinitely.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged: the hot grid stays empty while the province
                // lists still work.
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's background thread, so the body is read here and only the
                // UI work is posted back.
                final String string = response.body().string();
                Log.e("onResponse,{}", "热门城市的接口：" + string);
                String code = null;
                try {
                    // code is read as text, so a numeric 200 and the string "200" both match
                    // below; if the body is not JSON or has no code, code stays null and the check
                    // fails.
                    code = new JSONObject(string).get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any other code, or none, leaves the grid empty without telling the user.
                if (!"200".equals(code)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed while the request was in flight; skipping
                        // here avoids building an adapter for a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        // The same text is parsed again into the bean; the adapter gets the whole
                        // bean and passes back the tapped DataBean.
                        CompanyHotCityBean hotCityBean = new Gson().fromJson(string, CompanyHotCityBean.class);
                        CompanyHotCityAdapter adapter = new CompanyHotCityAdapter(CompanyCityActivity.this, hotCityBean);
                        adapter.setViewClickListener(new CompanyHotCityAdapter.ViewClickListener() {
                            @Override
                            public void onViewClick(int position, CompanyHotCityBean.DataBean mDataBean) {
                                selectCity(mDataBean.getCity_name());
                            }
                        });
                        mHotRecyclerView.setAdapter(adapter);
                    }
                });
            }
        });
    }

    /**
     * 省市数据在子线程读取
     */
    private void loadProvinces() {
        // A plain thread keeps file parsing off the UI thread; the result is posted back and
        // dropped if the activity is already finishing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CityLevelsListDate levelsListDate = new CityLevelsListDate(CompanyCityActivity.this);
                // The file is read twice, once as province beans for the names and once as lists
                // of city names; showCities uses one position for both, so both must come out in
                // the same province order.
                final ArrayList<CityJsonBean> provinces = levelsListDate.initJsonData("citys_data.json");
                final ArrayList<ArrayList<String>> cityNames = levelsListDate.initJsonData1("citys_data.json");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showProvinces(provinces, cityNames);
                        }
                    }
                });
            }
        }).start();
    }

    private void showProvinces(ArrayList<CityJsonBean> provinces, ArrayList<ArrayList<String>> cityNames) {
        // Kept so the province click listener can later look up a province's cities by position.
        mCityNames = cityNames;
        List<String> provinceNames = new ArrayList<>();
        for (CityJsonBean province : provinces) {
            provinceNames.add(province.getREGION_NAME());
        }
        // simple_list_item_activated_1 draws the activated state, which showCities sets on the
        // chosen province through setItemChecked.
        mLvProvince.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, provinceNames));
        mLvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(position);
            }
        });
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city adapter holds Strings, so the item at the tapped position is the city
                // name itself.
                selectCity((String) parent.getItemAtPosition(position));
            }
        });
        // Opens on the first province so the city list is filled whenever data exists; with no
        // provinces both lists stay empty.
        if (!provinceNames.isEmpty()) {
            showCities(0);
        }
    }

    /**
     * provincePosition indexes both lists: tapping position 2 checks the third province and shows
     * mCityNames.get(2).
     */
    private void showCities(int provincePosition) {
        mLvProvince.setItemChecked(provincePosition, true);
        mLvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mCityNames.get(provincePosition)));
    }

    private void selectCity(String city) {
        // setPackage limits delivery to receivers inside this app.
        Intent broadcastIntent = new Intent(SELECTED_CITY_ACTION);
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.putExtra("selectCity", city);
        sendBroadcast(broadcastIntent);
        // Finishing right after the broadcast closes the picker on any pick, from the hot grid or
        // from the lists.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_company_city_back) {
            finish();
        }
    }
}
