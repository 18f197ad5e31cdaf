package com.veldara.company.bean;

/**
 * Reply of common/queryWeixinAccount.
 */
public class WeiXinBean {

    public DataBean data;

    public static class DataBean {
        public String paramValue;
    }
}
