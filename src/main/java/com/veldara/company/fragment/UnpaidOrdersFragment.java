/*
 * Reuses all of ToPayOrdersFragment and overrides only the orderState value sent to the API.
 */
package com.veldara.company.fragment;

/**
 * @name: 我的订单_未支付（orderState 1）：与待支付页相同，只是状态 1 的订单点击无反应
 */
public class UnpaidOrdersFragment extends ToPayOrdersFragment {

    @Override
    protected String orderState() {
        return "1";
    }
}
