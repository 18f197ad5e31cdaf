package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/package/queryList: the packages on sale. Prices are in fen; name reads like
 * "套餐名(老师)", and nameScope and nameType are comma lists.
 */
public class GetNamePackagesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private int amt;
        private int oriPrice;
        private int namesNum;
        private String nameScope;
        private String nameType;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getAmt() {
            return amt;
        }

        public int getOriPrice() {
            return oriPrice;
        }

        public int getNamesNum() {
            return namesNum;
        }

        public String getNameScope() {
            return nameScope;
        }

        public String getNameType() {
            return nameType;
        }
    }
}
