package com.veldara.company.bean;

/**
 * Reply of common/getFreeFlag: the switches kept in SpUtil. testAccount is a comma list of phone
 * numbers; shareTitle, shareContent and shareUrl are what the app's share sends.
 */
public class GetFreeFlagBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String freeCloseFlag;
        public String praiseBtnFlag;
        public String extOneBtnFlag;
        public String nameDetailBtnFlag;
        public String greateMasterBtnFlag;
        public String idxBtnFlag;
        public String testAccount;
        public String shareTitle;
        public String shareContent;
        public String shareUrl;

        public String getFreeCloseFlag() {
            return freeCloseFlag;
        }
    }
}
