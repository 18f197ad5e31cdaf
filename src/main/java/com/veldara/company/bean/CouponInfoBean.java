package com.veldara.company.bean;

/**
 * Reply of api/coupon/getCancelOrderUniversalCoupon: the coupon offered on leaving. Amounts are in
 * fen.
 */
public class CouponInfoBean {

    public DataBean data;

    public static class DataBean {
        public String id;
        public String name;
        public int couponType;
        public int couponFullAmt;
        public int couponLessAmt;
        public String desc;
    }
}
