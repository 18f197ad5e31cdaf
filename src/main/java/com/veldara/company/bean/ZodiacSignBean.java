/*
 * Holds one zodiac reading under data: an int score, a name, two comma lists and a content text,
 * all private with getters only.
 */
package com.veldara.company.bean;

/**
 * Reply of getNameDetail for detailArea zodiacSign. The *_arr fields are comma lists.
 */
public class ZodiacSignBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int zodiac_score;
        private String zodiac_name;
        /**
         * Splitting on "," gives the items, so "a,b,c" yields three entries. A null or empty value
         * needs handling before the split.
         */
        private String zodiac_advantage_arr;
        private String zodiac_shortcoming_arr;
        private String zodiac_content;

        public int getZodiac_score() {
            return zodiac_score;
        }

        public String getZodiac_name() {
            return zodiac_name;
        }

        public String getZodiac_advantage_arr() {
            return zodiac_advantage_arr;
        }

        public String getZodiac_shortcoming_arr() {
            return zodiac_shortcoming_arr;
        }

        public String getZodiac_content() {
            return zodiac_content;
        }
    }
}
