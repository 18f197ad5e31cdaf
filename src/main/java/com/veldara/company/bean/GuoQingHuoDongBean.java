/*
 * Wraps the promotion-switch reply. Two flags are read through getters, and bangbangce is a public
 * field read directly.
 */
package com.veldara.company.bean;

/**
 * Reply of common/fortuneTelling: promotion switches.
 */
public class GuoQingHuoDongBean {

    /**
     * Null when the reply has no data object, so callers check it before reading any flag.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String promotionsStatus;
        private String status;
        public String bangbangce;

        public String getPromotionsStatus() {
            return promotionsStatus;
        }

        public String getStatus() {
            return status;
        }
    }
}
