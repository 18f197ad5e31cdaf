package com.veldara.company.bean;

/**
 * Reply of order/getToPaidOrderInfo. result is JSON text, parsed again into OrderDetailBeanOne
 * (person orders) or OrderDetailBeanTwo (company and shop orders).
 */
public class OrderDetailsBean {

    public DataBean data;

    public static class DataBean {
        public String result;
    }
}
