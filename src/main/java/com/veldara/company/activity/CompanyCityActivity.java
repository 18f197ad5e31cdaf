package com.veldara.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市：热门城市或按省份选城市，选中后发出广播 app.broadcast.companySelectedCity（selectCity）并关闭
 */
public class CompanyCityActivity extends BaseActivity implements View.OnClickListener {

    public static final String SELECTED_CITY_ACTION = "app.broadcast.companySelectedCity";
    /** 热门城市（接口中没有热门城市，固定为这些大城市） */
    private static final String[] HOT_CITIES = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "成都市", "南京市", "苏州市"};

    private ListView mLvProvince;
    private ListView mLvCity;
    private ArrayList<ArrayList<String>> mCityNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_city);
        findViewById(R.id.iv_company_city_back).setOnClickListener(this);
        mLvProvince = findViewById(R.id.lv_company_city_province);
        mLvCity = findViewById(R.id.lv_company_city_city);
        initHotCity();
        loadProvinces();
    }

    private void initHotCity() {
        List<Map<String, String>> data = new ArrayList<>();
        for (String city : HOT_CITIES) {
            Map<String, String> item = new HashMap<>(1);
            item.put("city_name", city);
            data.add(item);
        }
        Map<String, Object> json = new HashMap<>(1);
        json.put("data", data);
        Gson gson = new Gson();
        CompanyHotCityBean hotCityBean = gson.fromJson(gson.toJson(json), CompanyHotCityBean.class);

        RecyclerView hotRecyclerView = findViewById(R.id.company_city_hot_recyclerview);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        CompanyHotCityAdapter adapter = new CompanyHotCityAdapter(this, hotCityBean);
        adapter.setViewClickListener(new CompanyHotCityAdapter.ViewClickListener() {
            @Override
            public void onViewClick(int position, CompanyHotCityBean.DataBean mDataBean) {
                selectCity(mDataBean.getCity_name());
            }
        });
        hotRecyclerView.setAdapter(adapter);
    }

    /**
     * 省市数据在子线程读取
     */
    private void loadProvinces() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CityLevelsListDate levelsListDate = new CityLevelsListDate(CompanyCityActivity.this);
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
        mCityNames = cityNames;
        List<String> provinceNames = new ArrayList<>();
        for (CityJsonBean province : provinces) {
            provinceNames.add(province.getREGION_NAME());
        }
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
                selectCity((String) parent.getItemAtPosition(position));
            }
        });
        if (!provinceNames.isEmpty()) {
            showCities(0);
        }
    }

    private void showCities(int provincePosition) {
        mLvProvince.setItemChecked(provincePosition, true);
        mLvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mCityNames.get(provincePosition)));
    }

    private void selectCity(String city) {
        Intent broadcastIntent = new Intent(SELECTED_CITY_ACTION);
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.putExtra("selectCity", city);
        sendBroadcast(broadcastIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_company_city_back) {
            finish();
        }
    }
}
