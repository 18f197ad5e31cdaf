package com.veldara.company.bean;

/**
 * Reply of greatMaster/greatMasterDetail. urgentScale is in tenths: 3 means 加急 adds 30%.
 */
public class MasterDetailBean {

    public DataBean data;

    public static class DataBean {
        public GreatMasterInfoBean greatMasterInfo;

        public static class GreatMasterInfoBean {
            public String id;
            public String rushContent;
            public String noRushContent;
            public int urgentScale;
        }
    }
}
