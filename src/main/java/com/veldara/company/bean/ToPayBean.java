package com.veldara.company.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Reply of order/editOrderInfo: what a pending order is paid with. amt is in fen.
 */
public class ToPayBean {

    public DataBean data;

    public static class DataBean {
        public int orderType;
        public String goodsId;
        public String subsId;
        public BigDecimal amt;
        public int isUrgent;
        public String greatMasterId;
        public ArrayList<ExtraGoodsBean> childOrderList;
    }
}
