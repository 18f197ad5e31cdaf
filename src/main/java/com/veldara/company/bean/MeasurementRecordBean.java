/*
 * Holds a list of record entries under data, one per past measurement, with the name, birth
 * details and creation time it was made with. Fields are private with getters only, so a key the
 * reply leaves out stays null, or 0 for dateType.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of getDetectNameRecords: the user's name measurements. gender "1" is 男, dateType 1 公历;
 * ztys is passed on as a String extra.
 */
public class MeasurementRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String subsId;
        private String testName;
        private String gender;
        private String birthDate;
        /**
         * An int, unlike gender, which is the text "1", so each code must be compared with a value
         * of its own type.
         */
        private int dateType;
        private String birthAddress;
        private String ztys;
        private String createTime;

        public String getSubsId() {
            return subsId;
        }

        public String getTestName() {
            return testName;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public int getDateType() {
            return dateType;
        }

        public String getBirthAddress() {
            return birthAddress;
        }

        public String getZtys() {
            return ztys;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
