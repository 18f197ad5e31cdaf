package com.veldara.company.bean;

/**
 * Reply of common/queryWeixinAccount.
 */
public class WeiXinBean {

    public DataBean data;

    public static class DataBean {
        public String paramValue;//客服微信号
        public String qq;//客服QQ
    }
}
