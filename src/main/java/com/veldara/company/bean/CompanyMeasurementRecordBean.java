/*
 * Wraps the list of a user's company-name measurement records. Each DataBean is one record with
 * its id, name, place, line, boss name and creation time, all held as text and read through
 * getters.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/company/getCompanyNameRecords: the user's company-name measurements.
 */
public class CompanyMeasurementRecordBean {

    /**
     * Null when the reply has no data list; getData() returns this same list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Spelled subsId here but subs_id in CompanyMeasurementPreviewBean, so a rename must keep
         * each bean's spelling.
         */
        private String subsId;
        private String companyName;
        private String companyLocation;
        private String companyLine;
        private String bossName;
        /**
         * Held as raw text, so any date ordering or formatting is left to the caller.
         */
        private String createTime;

        public String getSubsId() {
            return subsId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyLocation() {
            return companyLocation;
        }

        public String getCompanyLine() {
            return companyLine;
        }

        public String getBossName() {
            return bossName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
