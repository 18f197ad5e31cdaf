package com.veldara.company.bean;

/**
 * Reply of api/pay/sendPay for payChannel ALIPAY. data.code is "SUCCESS" when the order was made.
 */
public class AliPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String orderInfo;
        private String orderId;

        public String getCode() {
            return code;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
