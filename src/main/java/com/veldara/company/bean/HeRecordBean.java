/*
 * Holds a user's 核名 records in public fields that callers read directly. Each DataBean is one
 * record with the company's place, name, line, type, creation time and id.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/companyNuclearNameList: the user's 核名 records.
 */
public class HeRecordBean {

    /**
     * Null when the reply has no list.
     */
    public List<DataBean> data;

    public static class DataBean {
        public String companyLocation;
        public String companyName;
        public String companyLine;
        public String companyType;
        public String createTime;
        public String subsId;
    }
}
