/*
 * Wraps one master baby-naming order as it was filed, with the child's surname, gender and birth
 * details, personality tags and a contact mobile, all read through getters.
 */
package com.veldara.company.bean;

/**
 * Reply of submitName: the master baby naming as filed. gender "1" is 男, dateType 1 公历.
 */
public class FamousMasterNameBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String subsId;
        private String surname;
        /**
         * gender is text while dateType is an int. A check for 男 therefore compares against the
         * string "1", and a check for 公历 compares against the number 1.
         */
        private String gender;
        private String birthDate;
        private int dateType;
        private String birthAddress;
        /**
         * A single string; nothing in this class splits it into separate tags.
         */
        private String personalityTag;
        private String mobile;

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

        public String getPersonalityTag() {
            return personalityTag;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
