/*
 * Carries the fields a WeChat payment request is built from, plus the server's code and orderId,
 * all as private Strings read through getters.
 */
package com.veldara.company.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/pay/sendPay for payChannel WECHAT: the fields of a WeChat PayReq. data.code is
 * "SUCCESS" when the order was made.
 */
public class WeiXinPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and cannot be a field name, so Gson maps the JSON key package
         * onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Held as text like the other fields, so mapping the reply does no number conversion.
         */
        private String timestamp;
        private String sign;
        private String orderId;

        public String getCode() {
            return code;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
