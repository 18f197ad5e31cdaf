package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/coupon/queryUserCoupon. Amounts are in fen.
 */
public class CouponBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public String remark;
        public String desc;
        public String couponEndTime;
        public int couponFullAmt;
        public int couponLessAmt;
        public String couponType;//"2" 大师优惠券
        public int fulfill;//1 可用 0 不可用
    }
}
