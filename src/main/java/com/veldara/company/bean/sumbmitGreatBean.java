package com.veldara.company.bean;

/**
 * Reply of api/company/submitCompanyGreatName and api/shop/submitShopGreatName.
 */
public class sumbmitGreatBean {

    public DataBean data;

    public static class DataBean {
        public String subsId;
    }
}
