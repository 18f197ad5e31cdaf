package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of order/myOrdersV2. orderState: 9 已支付, 1 未支付, 4 已过期, 2 待支付. realPayAmt is in
 * fen. The key exprireTime is spelt so by the server; it reads "yyyy-MM-dd HH:mm:ss".
 */
public class newOrderBean {

    public List<DataBean> data;

    public static class DataBean {
        public String orderId;
        public String subsId;
        public int orderType;
        public int orderState;
        public String name;
        public int realPayAmt;
        public String usedScenes;
        public String createTime;
        public String exprireTime;
        public String couponId;
    }
}
