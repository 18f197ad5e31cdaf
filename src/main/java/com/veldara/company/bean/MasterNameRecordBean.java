/*
 * Wraps a user's master baby-naming orders. Each DataBean is one order with the package name and
 * price, the child's surname, gender and birth details, a mobile, and the time the order was made,
 * all read through getters.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of getZhangNameList: the user's master baby namings. name reads like "套餐名(老师)", amt is
 * in fen, gender "1" is 男 and dateType 1 公历.
 */
public class MasterNameRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Opaque text; nothing in this class reads or parses it.
         */
        private String attach;
        private String name;
        /**
         * In fen, so 9950 is 99.50 yuan. Integer division 9950 / 100 gives 99 and drops the 50, so
         * formatting needs a decimal step.
         */
        private int amt;
        private String surname;
        /**
         * gender is text and compared with "1", while dateType below is an int and compared with
         * 1.
         */
        private String gender;
        private int dateType;
        private String birthDate;
        private String birthAddress;
        private String mobile;
        private String createTime;

        public String getAttach() {
            return attach;
        }

        public String getName() {
            return name;
        }

        public int getAmt() {
            return amt;
        }

        public String getSurname() {
            return surname;
        }

        public String getGender() {
            return gender;
        }

        public int getDateType() {
            return dateType;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getBirthAddress() {
            return birthAddress;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
