/*
 * Holds a same-name lookup under data. list_one is a single headline entry with a title, a name
 * and a count. list holds groups, each with a title, miaoshu text and a manlist of rows. Fields
 * are private with getters only and are filled by JSON mapping.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/babyName/tongmingtongxing. Each manlist progress reads like "35%".
 */
public class SameNameResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ListOneBean list_one;
        private List<ListBean> list;

        public ListOneBean getList_one() {
            return list_one;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListOneBean {
            private String title;
            private String name;
            /**
             * An int, so a missing count reads as 0.
             */
            private int number;

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }
        }

        public static class ListBean {
            private String title;
            private String miaoshu;
            private List<ManlistBean> manlist;

            public String getTitle() {
                return title;
            }

            public String getMiaoshu() {
                return miaoshu;
            }

            public List<ManlistBean> getManlist() {
                return manlist;
            }

            public static class ManlistBean {
                private String manfole;
                /**
                 * Kept as text with its percent sign. A number needs the trailing "%" stripped
                 * first, so "35%" becomes 35.
                 */
                private String progress;

                public String getManfole() {
                    return manfole;
                }

                public String getProgress() {
                    return progress;
                }
            }
        }
    }
}
