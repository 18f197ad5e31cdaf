/*
 * Hands a listener one order entry from newOrderBean's data list.
 */
package com.veldara.company.util;

import com.veldara.company.bean.newOrderBean;

/**
 * 订单列表的点击回调
 */
public interface OnItemClickLitener2 {
    /**
     * data carries the entry's orderId, orderState and realPayAmt in fen.
     */
    void onItemClick(newOrderBean.DataBean data);
}
