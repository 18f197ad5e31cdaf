/*
 * Read-only model of a company-name measurement reply whose field names are the reply's snake_case
 * keys. The outer data object only wraps an inner data object that holds every result, so readers
 * go through getData().getData(). The inner DataBean mixes text fields with nested types:
 * LuckGodParamBean groups several string lists, XiyongshenPercentBean pairs a five_line label with
 * an integer percent, WordInfoBean holds six text fields per entry, and ProvinceListBean and
 * LineListBean pair a label with a count. There are no setters or constructors, so values are set
 * only when the object is filled from JSON.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of api/company/getCompanyNameDetail: the paid company-name measurement, under data.data.
 * company_type and date_type are shown as they come, so they carry text (有限公司, 公历). The
 * luck_god_param lists and gxUrl hold at least four and three entries; nums are counts as text.
 */
public class CompanyMeasurementDetailsBean {

    /**
     * The outer wrapper stays null unless the reply supplies it, and then getData().getData()
     * throws.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * The inner object holding all results; DataBeanX adds only this one level of nesting.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String company_name;
            private String company_type;
            private String company_location;
            private String company_line;
            /**
             * total_score is the only score declared int, so it defaults to 0 and can be used in
             * arithmetic directly; the other scores are strings and need parsing before any
             * comparison.
             */
            private int total_score;
            /**
             * passing_rate comes with two companion strings, level and word; all three are kept as
             * text and none is computed here.
             */
            private String passing_rate;
            private String passing_rate_level;
            private String passing_rate_word;
            private String eight_score;
            private String total_five_score;
            private String culture_score;
            private String popular_score;
            private String use_word_analysis;
            private String financial_analysis;
            private List<String> gxUrl;
            private String auspicious_analysis;
            private String auspicious_resolve;
            private String expert_evaluate;
            private String name_guaxiang;
            private String guaxiang_financial_analysis;
            private String name_total_analysis;
            private String popular_analysis;
            private String boss_name;
            private String date_type;
            private String boss_birth_time;
            private String birth_address;
            private String five_line_analysis;
            private String boss_bazi_analysis;
            /**
             * A single object rather than a list; it groups several separate lists under one key.
             */
            private LuckGodParamBean luck_god_param;
            /**
             * These counts and scores are strings like the other text fields, so a value that
             * looks numeric must be parsed before it is compared.
             */
            private String five_line_count;
            private String tong_yi_count;
            private String tonglei_score;
            private String zonghe_wangshuai;
            /**
             * Two separate fields, each read through its own getter; neither is derived from the
             * other.
             */
            private String zonghe_wangshuai2;
            /**
             * Four list fields follow; any of them stays null when the reply omits it, so callers
             * that iterate must check first.
             */
            private List<XiyongshenPercentBean> xiyongshen_percent;
            private List<WordInfoBean> word_info;
            private List<ProvinceListBean> province_list;
            private List<LineListBean> line_list;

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

            /**
             * Returns 0 when the reply omits total_score, which cannot be told apart from a real
             * score of 0.
             */
            public int getTotal_score() {
                return total_score;
            }

            public String getPassing_rate() {
                return passing_rate;
            }

            public String getPassing_rate_level() {
                return passing_rate_level;
            }

            public String getPassing_rate_word() {
                return passing_rate_word;
            }

            public String getEight_score() {
                return eight_score;
            }

            public String getTotal_five_score() {
                return total_five_score;
            }

            public String getCulture_score() {
                return culture_score;
            }

            public String getPopular_score() {
                return popular_score;
            }

            public String getUse_word_analysis() {
                return use_word_analysis;
            }

            public String getFinancial_analysis() {
                return financial_analysis;
            }

            /**
             * Returns the stored list itself, so a caller's changes to it show in the bean.
             */
            public List<String> getGxUrl() {
                return gxUrl;
            }

            public String getAuspicious_analysis() {
                return auspicious_analysis;
            }

            public String getAuspicious_resolve() {
                return auspicious_resolve;
            }

            public String getExpert_evaluate() {
                return expert_evaluate;
            }

            public String getName_guaxiang() {
                return name_guaxiang;
            }

            public String getGuaxiang_financial_analysis() {
                return guaxiang_financial_analysis;
            }

            public String getName_total_analysis() {
                return name_total_analysis;
            }

            public String getPopular_analysis() {
                return popular_analysis;
            }

            public String getBoss_name() {
                return boss_name;
            }

            public String getDate_type() {
                return date_type;
            }

            public String getBoss_birth_time() {
                return boss_birth_time;
            }

            public String getBirth_address() {
                return birth_address;
            }

            public String getFive_line_analysis() {
                return five_line_analysis;
            }

            public String getBoss_bazi_analysis() {
                return boss_bazi_analysis;
            }

            public LuckGodParamBean getLuck_god_param() {
                return luck_god_param;
            }

            public String getFive_line_count() {
                return five_line_count;
            }

            public String getTong_yi_count() {
                return tong_yi_count;
            }

            public String getTonglei_score() {
                return tonglei_score;
            }

            public String getZonghe_wangshuai() {
                return zonghe_wangshuai;
            }

            public String getZonghe_wangshuai2() {
                return zonghe_wangshuai2;
            }

            public List<XiyongshenPercentBean> getXiyongshen_percent() {
                return xiyongshen_percent;
            }

            public List<WordInfoBean> getWord_info() {
                return word_info;
            }

            public List<ProvinceListBean> getProvince_list() {
                return province_list;
            }

            public List<LineListBean> getLine_list() {
                return line_list;
            }

            /**
             * Five independent lists; nothing here checks that they have equal lengths, so any
             * pairing by position is up to the reader.
             */
            public static class LuckGodParamBean {
                private List<String> ztys_solar;
                private List<String> ztys_lunar;
                private List<String> four_birth;
                private List<String> five_line;
                private List<String> layin;

                public List<String> getZtys_solar() {
                    return ztys_solar;
                }

                public List<String> getZtys_lunar() {
                    return ztys_lunar;
                }

                public List<String> getFour_birth() {
                    return four_birth;
                }

                public List<String> getFive_line() {
                    return five_line;
                }

                public List<String> getLayin() {
                    return layin;
                }
            }

            /**
             * percent is an int, unlike the string counts elsewhere, and five_line labels it;
             * nothing here checks that the percents add up to 100.
             */
            public static class XiyongshenPercentBean {
                private String five_line;
                private int percent;

                public String getFive_line() {
                    return five_line;
                }

                /**
                 * Like total_score, 0 stands both for a missing value and for a real zero.
                 */
                public int getPercent() {
                    return percent;
                }
            }

            /**
             * One entry of word_info with six text fields; nothing here ties an entry to a
             * position in company_name.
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

            /**
             * A label with its count as text: nums "12" and "3" sort as strings with "12" first,
             * so counts must be parsed, for example with Integer.parseInt, before sorting or
             * summing, and a non-numeric value would throw there.
             */
            public static class ProvinceListBean {
                private String province;
                private String nums;

                public String getProvince() {
                    return province;
                }

                public String getNums() {
                    return nums;
                }
            }

            /**
             * Same shape as ProvinceListBean with line in place of province; the two are separate
             * types, so one list cannot hold both.
             */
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
        }
    }
}
