package com.veldara.company.bean;

/**
 * Reply of api/coupon/isExitsUniversalCoupon: whether a leaving coupon can be offered.
 */
public class CheckCouponBean {

    public boolean data;
}
