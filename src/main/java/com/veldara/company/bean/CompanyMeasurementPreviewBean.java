/*
 * Holds the free company-name measurement reply as a tree of read-only objects. The root wraps one
 * DataBean, which carries the scalar results and three lists of nested entries for provinces,
 * lines and word info. No class here has a setter or a constructor that assigns fields, so every
 * value comes from whatever fills the fields reflectively. Anything the reply leaves out stays at
 * the Java default: null for text and lists, 0 for the score.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/company/getCompanyNamePreview: the free part of a company-name measurement.
 * company_type is shown right after company_name, so it carries the type's text (e.g. 有限公司).
 * nums are counts as text.
 */
public class CompanyMeasurementPreviewBean {

    /**
     * Null when the reply has no data object, so a caller must check getData() before reading any
     * deeper field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String subs_id;
        private String company_name;
        private String company_type;
        private String company_location;
        private String company_line;
        /**
         * Kept as int, so a missing score reads as 0 and cannot be told apart from a real score of
         * 0.
         */
        private int auspicious_score;
        private String popular_analysis;
        /**
         * Each of the three lists may be null when the reply omits it, and a null list is a
         * different state from an empty one.
         */
        private List<ProvinceListBean> province_list;
        private List<LineListBean> line_list;
        private List<WordInfoBean> word_info;

        public String getSubs_id() {
            return subs_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_type() {
            return company_type;
        }

        public String getCompany_location() {
            return company_location;
        }

        public String getCompany_line() {
            return company_line;
        }

        public int getAuspicious_score() {
            return auspicious_score;
        }

        public String getPopular_analysis() {
            return popular_analysis;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this bean too.
         */
        public List<ProvinceListBean> getProvince_list() {
            return province_list;
        }

        public List<LineListBean> getLine_list() {
            return line_list;
        }

        public List<WordInfoBean> getWord_info() {
            return word_info;
        }

        public static class ProvinceListBean {
            private String province;
            /**
             * Because nums is text, sorting by it compares strings: "12" comes before "9". It
             * needs a parse first to order by count.
             */
            private String nums;

            public String getProvince() {
                return province;
            }

            public String getNums() {
                return nums;
            }
        }

        public static class LineListBean {
            private String line;
            private String nums;

            public String getLine() {
                return line;
            }

            public String getNums() {
                return nums;
            }
        }

        /**
         * Holds text fields only, and any of them may be null when the reply leaves it out.
         */
        public static class WordInfoBean {
            private String name;
            private String old_word;
            private String phonetic_spell;
            private String word_mean;
            private String analysis;
            private String meaning;

            public String getName() {
                return name;
            }

            public String getOld_word() {
                return old_word;
            }

            public String getPhonetic_spell() {
                return phonetic_spell;
            }

            public String getWord_mean() {
                return word_mean;
            }

            public String getAnalysis() {
                return analysis;
            }

            public String getMeaning() {
                return meaning;
            }
        }
    }
}
