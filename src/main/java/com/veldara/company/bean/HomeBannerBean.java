package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of common/queryScrollBannerUrl: the home banner pages.
 */
public class HomeBannerBean {

    public List<DataBean> data;

    public static class DataBean {
        public int operationType;//点击后去向
        public String scrollUrl;//图片地址
    }
}
