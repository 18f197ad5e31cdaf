package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/company/companyGreatNameRecords and api/shop/shopGreatNameRecords: the user's
 * master company or shop namings. A company record fills the company* fields, a shop record the
 * shop* fields. dateType 1 is 公历.
 */
public class MasterCompanyListBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String packageName;
        public String companyLocation;
        public String companyLine;
        public String shopLocation;
        public String shopLine;
        public String bossName;
        public int dateType;
        public String birthDate;
        public String birthAddress;
        public String mobile;
        public String updateTime;
    }
}
