/*
 * Holds a list under data with one entry per past naming: the surname, birth details, the count of
 * names produced and the creation time. Fields are private with getters only, so keys missing from
 * the reply leave Strings null and ints 0.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of getNameRecordsByGroup: the user's baby namings. gender "1" is 男, dateType 1 公历;
 * ztys is passed on as a String extra.
 */
public class NameRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String subsId;
        private String surname;
        private String gender;
        private String birthDate;
        private int dateType;
        private String birthAddress;
        private String ztys;
        /**
         * An int like dateType, so an absent count reads as 0 and cannot be told apart from a real
         * zero.
         */
        private int namesNum;
        private String createTime;

        public String getSubsId() {
            return subsId;
        }

        public String getSurname() {
            return surname;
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

        public int getNamesNum() {
            return namesNum;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
