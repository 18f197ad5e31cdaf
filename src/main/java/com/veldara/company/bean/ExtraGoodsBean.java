package com.veldara.company.bean;

/**
 * One entry of ToPayBean.data.childOrderList. The app reads none of its fields; it only sends the
 * list back in pay/sendPay.
 */
public class ExtraGoodsBean {
}
