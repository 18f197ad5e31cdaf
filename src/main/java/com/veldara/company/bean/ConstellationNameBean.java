/*
 * Wraps the constellation section of a name detail: a score, the sign's name, two comma lists of
 * good and bad points, and a content text, all read through getters.
 */
package com.veldara.company.bean;

/**
 * Reply of getNameDetail for detailArea constellation. The *_arr fields are comma lists.
 */
public class ConstellationNameBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so an absent score reads as 0.
         */
        private int constellation_score;
        private String constellation;
        /**
         * One string, not a list. A caller must split it on commas, so "a,b" gives two items, and
         * a null value must be checked before the split.
         */
        private String constellation_advantage_arr;
        private String constellation_shortcoming_arr;
        private String constellation_content;

        public int getConstellation_score() {
            return constellation_score;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getConstellation_advantage_arr() {
            return constellation_advantage_arr;
        }

        public String getConstellation_shortcoming_arr() {
            return constellation_shortcoming_arr;
        }

        public String getConstellation_content() {
            return constellation_content;
        }
    }
}
