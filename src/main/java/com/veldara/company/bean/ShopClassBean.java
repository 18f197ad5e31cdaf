/*
 * A two-level tree of public fields. Each top-level entry has a className and a childrenList of
 * leaves that carry only a className.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/shop/getlineListV2: the shop industry tree.
 */
public class ShopClassBean {

    public List<DataBean> data;

    public static class DataBean {
        public String className;
        public List<ChildrenListBean> childrenList;

        public static class ChildrenListBean {
            public String className;
        }
    }
}
