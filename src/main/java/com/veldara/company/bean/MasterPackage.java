/*
 * Holds a response envelope with a list of DataBean records, like MasterCompanyPackage but with
 * public primitive fields and no mapping annotations, so absent numbers read 0 instead of null,
 * and amt and oriPrice are doubles rather than ints.
 */
package com.veldara.company.bean;

import java.io.Serializable;
import java.util.List;

public class MasterPackage implements Serializable {

    public int code;
    public int count;
    public boolean hasNext;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * A double, so a price such as 9.9 keeps its fraction here.
         */
        public double amt;
        public String createTime;
        public String greatMasterId;
        public String id;
        public String name;
        public int nameDays;
        public String nameExtension;
        public String namePerson;
        public String nameScope;
        public String nameType;
        public int namesNum;
        public double oriPrice;
        public int packType;
        public String packageStandDesc;
        public int planId;
        public String remark;
        public String sysType;
        public String updateTime;
        public int urgentShow;
    }
}
