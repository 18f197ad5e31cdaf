/*
 * Wraps the list of a user's company namings. Each DataBean keeps the place, the line and the
 * requested name count, plus the boss's name and birth details and the creation time, all read
 * through getters.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/company/getCompanyObtainNameRecords: the user's company namings. sex, dateType and
 * ztys are int because CompanyNamePreviewActivity reads them with getIntExtra.
 */
public class CompanyNameRecordBean {

    /**
     * Null when the reply carries no list; getData() returns this same list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String subsId;
        private String companyLocation;
        private String companyLine;
        /**
         * Held as text, unlike the int fields below; nothing in this class parses it into a
         * number.
         */
        private String nameCountStr;
        private String bossName;
        /**
         * sex, dateType and ztys are primitives, so when the reply omits one it reads as 0, which
         * cannot be told apart from a real 0.
         */
        private int sex;
        /**
         * Raw text; this class does not check it against dateType or parse it into a date.
         */
        private String birthDate;
        private int dateType;
        private String birthAddress;
        private int ztys;
        private String createTime;

        public String getSubsId() {
            return subsId;
        }

        public String getCompanyLocation() {
            return companyLocation;
        }

        public String getCompanyLine() {
            return companyLine;
        }

        public String getNameCountStr() {
            return nameCountStr;
        }

        public String getBossName() {
            return bossName;
        }

        public int getSex() {
            return sex;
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

        public int getZtys() {
            return ztys;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
