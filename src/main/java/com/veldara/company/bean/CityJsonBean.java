/*
 * Model of one province from citys_data.json: the province holds its cities, and each city holds
 * its districts in res, all named by REGION_NAME. Implementing IPickerViewData lets the province
 * list feed a pickerview wheel directly.
 */
package com.veldara.company.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/citys_data.json:
 * [{"REGION_NAME":..,"city":[{"REGION_NAME":..,"res":[{"REGION_NAME":..}]}]}].
 */
public class CityJsonBean implements IPickerViewData {

    /**
     * The upper-case field names mirror the REGION_NAME keys in the file.
     */
    private String REGION_NAME;
    private List<CityBean> city;

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /** The first wheel of the birthplace picker shows the province's name. */
    @Override
    public String getPickerViewText() {
        return REGION_NAME;
    }

    /**
     * One city; res lists its districts, the third level of the data.
     */
    public static class CityBean {
        private String REGION_NAME;
        private List<ResBean> res;

        public String getREGION_NAME() {
            return REGION_NAME;
        }

        public List<ResBean> getRes() {
            return res;
        }
    }

    public static class ResBean {
        private String REGION_NAME;

        public String getREGION_NAME() {
            return REGION_NAME;
        }
    }
}
