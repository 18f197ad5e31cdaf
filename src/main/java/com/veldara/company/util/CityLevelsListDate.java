/*
 * Parses a province, city and district JSON asset with Gson and flattens it into nested name lists
 * for a three-level picker, with indexes that line up with the province list. Index p of
 * initJsonData1 and of initJsonData2 matches province p of initJsonData, and index c inside them
 * matches that province's city c. Each public method reads and parses the file again on its own
 * call, so the three results come from separate parses.
 */
package com.veldara.company.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldara.company.bean.CityJsonBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 读取 assets 中的省市区 JSON（[{REGION_NAME, city:[{REGION_NAME, res:[{REGION_NAME}]}]}]），
 * 给三级选择器三个下标对齐的列表：省、每省的市、每市的区。没有下级时放一个 ""，保持对齐。
 */
public class CityLevelsListDate {

    private final Context mContext;

    public CityLevelsListDate(Context context) {
        // Keeps the application context, so the helper holds no reference to an Activity that was
        // passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * 省（含下级）
     */
    public ArrayList<CityJsonBean> initJsonData(String fileName) {
        String json = readAsset(fileName);
        ArrayList<CityJsonBean> provinces = new Gson().fromJson(json, new TypeToken<ArrayList<CityJsonBean>>() {
        }.getType());
        // Gson yields null for an empty file, so callers get a list in every case, possibly an
        // empty one.
        return provinces == null ? new ArrayList<CityJsonBean>() : provinces;
    }

    /**
     * 每个省的城市名
     */
    public ArrayList<ArrayList<String>> initJsonData1(String fileName) {
        ArrayList<CityJsonBean> provinces = initJsonData(fileName);
        ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
        for (CityJsonBean province : provinces) {
            ArrayList<String> names = new ArrayList<>();
            if (province.getCity() != null) {
                for (int i = 0; i < province.getCity().size(); i++) {
                    names.add(province.getCity().get(i).getREGION_NAME());
                }
            }
            // Example: for [{REGION_NAME:"A",city:[]},{REGION_NAME:"B",city:[{REGION_NAME:"B1"}]}]
            // this returns [[""],["B1"]].
            if (names.isEmpty()) {
                names.add("");
            }
            cityNames.add(names);
        }
        return cityNames;
    }

    /**
     * 每个省、每个市的区县名
     */
    public ArrayList<ArrayList<ArrayList<String>>> initJsonData2(String fileName) {
        ArrayList<CityJsonBean> provinces = initJsonData(fileName);
        ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
        for (CityJsonBean province : provinces) {
            ArrayList<ArrayList<String>> provinceAreas = new ArrayList<>();
            if (province.getCity() != null) {
                for (int i = 0; i < province.getCity().size(); i++) {
                    ArrayList<String> names = new ArrayList<>();
                    if (province.getCity().get(i).getRes() != null) {
                        for (int j = 0; j < province.getCity().get(i).getRes().size(); j++) {
                            names.add(province.getCity().get(i).getRes().get(j).getREGION_NAME());
                        }
                    }
                    if (names.isEmpty()) {
                        names.add("");
                    }
                    provinceAreas.add(names);
                }
            }
            // With the same input, A becomes [[""]], so areaNames.get(p).get(c) exists for every
            // index pair that initJsonData1 returns.
            if (provinceAreas.isEmpty()) {
                ArrayList<String> names = new ArrayList<>();
                names.add("");
                provinceAreas.add(names);
            }
            areaNames.add(provinceAreas);
        }
        return areaNames;
    }

    private String readAsset(String fileName) {
        try (InputStream in = mContext.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are collected in 8 KB chunks and decoded as UTF-8 only at the end, so a
            // multi-byte character split across two reads still decodes correctly.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset yields "[]", which parses to an empty province list
            // instead of an exception.
            return "[]";
        }
    }
}
