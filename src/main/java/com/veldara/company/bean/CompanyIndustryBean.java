/*
 * Model of the industry list reply: data holds classes, each with a class_name and its industries
 * in children_list.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * The industry tree of the company industry picker: classes, each with its industries.
 */
public class CompanyIndustryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String class_name;
        private List<ChildrenListBean> children_list;

        public String getClass_name() {
            return class_name;
        }

        public List<ChildrenListBean> getChildren_list() {
            return children_list;
        }

        /**
         * One selectable industry; CompanyIndustryActivity sends its line_name in the
         * selectIndustry extra.
         */
        public static class ChildrenListBean {
            private String line_name;

            public String getLine_name() {
                return line_name;
            }
        }
    }
}
