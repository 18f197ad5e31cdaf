/*
 * Checks that the three lists CityLevelsListDate builds from the citys_data.json asset line up by
 * index: the province beans, each province's city names, and each city's district names. A
 * reordering or a dropped entry in only one of the builders makes this test fail.
 */
package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldara.company.bean.CityJsonBean;
import com.veldara.company.util.CityLevelsListDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class CityLevelsListDateTest extends AppTest {
    /** The birthplace picker's three wheels are index-aligned: province i, its cities, each city's districts. */
    @Test
    public void theThreeListsLineUpWithTheAsset() {
        // The Robolectric application context lets the util read the packaged asset the way the
        // running app does.
        CityLevelsListDate date = new CityLevelsListDate(RuntimeEnvironment.getApplication());
        ArrayList<CityJsonBean> provinces = date.initJsonData("citys_data.json");
        ArrayList<ArrayList<String>> cities = date.initJsonData1("citys_data.json");
        ArrayList<ArrayList<ArrayList<String>>> areas = date.initJsonData2("citys_data.json");
        assertTrue(provinces.size() > 1);
        assertEquals(provinces.size(), cities.size());
        assertEquals(provinces.size(), areas.size());
        for (int i = 0; i < provinces.size(); i++) {
            CityJsonBean province = provinces.get(i);
            assertEquals(province.getCity().size(), cities.get(i).size());
            for (int j = 0; j < province.getCity().size(); j++) {
                CityJsonBean.CityBean city = province.getCity().get(j);
                assertEquals(city.getREGION_NAME(), cities.get(i).get(j));
                assertEquals(city.getRes().size(), areas.get(i).get(j).size());
                // Only the first district is compared by name, and the counts cover the rest. Each
                // city must have at least one district, because get(0) is read.
                assertEquals(city.getRes().get(0).getREGION_NAME(), areas.get(i).get(j).get(0));
            }
        }
    }
}
