package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/package/queryList asked for one master package (by id). amt is in fen; name reads
 * like "套餐名(老师)", and nameScope and nameType are comma lists.
 */
public class MasterNameIntroduceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int amt;
        private int namesNum;
        private int nameDays;
        private String nameExtension;
        private String nameScope;
        private String nameType;

        public String getName() {
            return name;
        }

        public int getAmt() {
            return amt;
        }

        public int getNamesNum() {
            return namesNum;
        }

        public int getNameDays() {
            return nameDays;
        }

        public String getNameExtension() {
            return nameExtension;
        }

        public String getNameScope() {
            return nameScope;
        }

        public String getNameType() {
            return nameType;
        }
    }
}
