package com.veldara.company.bean;

/**
 * Reply of api/addcompanyNuclearName and api/getNuclearNameBysubsId. nuclearNameResult is itself
 * JSON text, parsed again into HeResult2.
 */
public class AddHeBean {

    public DataBean data;

    public static class DataBean {
        public int state;//0 未支付
        public String subsId;
        public String nuclearNameResult;
        public String companyLocation;
        public String companyLine;
        public String companyName;
    }
}
