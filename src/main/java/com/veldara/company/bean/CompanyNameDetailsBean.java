/*
 * Holds a nested, mutable record tree made of plain beans with no logic of their own. The outer
 * object carries a status code, a count, a hasNext flag and a message around one DataBeanX, whose
 * own code and DataBean wrap the actual record. DataBean splits into two branches: NameInfoBean,
 * with similar companies, per-word details and province and line lists, and BossInfoBean, with a
 * grid of lists, five counts, two calendar breakdowns and percent entries. Every accessor only
 * reads or writes its own field, so nothing is validated, derived or kept in sync, and no call
 * order is required. Unset references stay null and unset numbers stay 0 or false.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Root of the tree, built with the implicit no-argument constructor, so every field starts empty.
 * A caller that walks down through getData().getData() must check each level for null, because
 * neither a constructor nor a setter fills in a child object.
 */
public class CompanyNameDetailsBean {

    /**
     * Outer status code, separate from DataBeanX.code. The two are never compared or copied into
     * each other here, so a caller has to choose which one it reads, and on a new instance both
     * read 0.
     */
    private int code;
    /**
     * A plain int with no link to any list in the tree. It is not computed from the sizes of
     * line_list, province_list or second_list, so it can disagree with them and is 0 until set.
     */
    private int count;
    /**
     * The only way down to the record. It is null on a new instance, so getData().getData() throws
     * NullPointerException until setData has been given a non-null DataBeanX.
     */
    private DataBeanX data;
    /**
     * Primitive flag that reads false until set. Because the getter is named isHasNext, bean
     * introspection reports the property as hasNext, and renaming either accessor changes that
     * property name.
     */
    private boolean hasNext;
    /**
     * Reference field that is null until set; the setter accepts null or empty text without
     * complaint.
     */
    private String message;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Uses the is prefix allowed for primitive booleans; a get-prefixed name would not be paired
     * with setHasNext by bean introspection.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Middle wrapper whose code and data reuse the outer class's field names but are fully
     * independent fields. Being a static nested class, it holds no reference to an enclosing
     * CompanyNameDetailsBean and can be created as new CompanyNameDetailsBean.DataBeanX() on its
     * own.
     */
    public static class DataBeanX {

        /**
         * Second status code, shadowing the outer one by name only. A value of 0 here is also what
         * an unset field reads, so an explicit 0 and an untouched field cannot be told apart.
         */
        private int code;
        /**
         * Null until set, like the outer data field. It is the last wrapper before the two record
         * branches.
         */
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Joins the two branches, name_info and boss_info, with three company-level fields beside
         * them. Either branch may be null independently, so code that reads only one branch still
         * works when the other is missing.
         */
        public static class DataBean {

            /**
             * Branch holding the name scores, texts and lists. It is null on a new DataBean.
             */
            private NameInfoBean name_info;
            /**
             * Branch holding the person and calendar data. It is independent of name_info, and
             * setting one never touches the other.
             */
            private BossInfoBean boss_info;
            private String company_location;
            /**
             * Numeric code kept apart from company_type_show. Setting one does not update the
             * other, so the two can disagree, and an unset code reads 0.
             */
            private int company_type;
            private String company_type_show;
            /**
             * Distinct from NameInfoBean.company_line and SecondListBean.company_line even though
             * the names match; each holds its own value and none is copied from the others.
             */
            private String company_line;

            /**
             * The accessor order differs from the field order, which has no effect on behavior
             * because bean properties are matched by name, not position.
             */
            public int getCompany_type() {
                return company_type;
            }

            public void setCompany_type(int company_type) {
                this.company_type = company_type;
            }

            public NameInfoBean getName_info() {
                return name_info;
            }

            public void setName_info(NameInfoBean name_info) {
                this.name_info = name_info;
            }

            public String getCompany_location() {
                return company_location;
            }

            public void setCompany_location(String company_location) {
                this.company_location = company_location;
            }


            public BossInfoBean getBoss_info() {
                return boss_info;
            }

            public void setBoss_info(BossInfoBean boss_info) {
                this.boss_info = boss_info;
            }

            public String getCompany_type_show() {
                return company_type_show;
            }

            public void setCompany_type_show(String company_type_show) {
                this.company_type_show = company_type_show;
            }

            public String getCompany_line() {
                return company_line;
            }

            public void setCompany_line(String company_line) {
                this.company_line = company_line;
            }

            /**
             * Largest bean in the tree, mixing int, boolean, String and List fields. Many values
             * that read like scores or counts are Strings, so any arithmetic on them needs parsing
             * by the caller, who must also handle null and non-numeric text, for which
             * Integer.parseInt throws NumberFormatException.
             */
            public static class NameInfoBean {
                /**
                 * Held as a String rather than a number, so "12" and "012" stay distinct values
                 * and no range check applies.
                 */
                private String entry_nums; //收录条目数
                private String auspicious_resolve; //吉凶化解
                private String guaxiang_financial_analysis;
                private String popular_analysis; //时代分析
                private String short_name;
                /**
                 * Holds two lists of related entries. It is not kept in step with is_no_similar,
                 * so a null or empty second_list can coexist with is_no_similar set to false.
                 */
                private SimilarCompanyBean similar_company;
                /**
                 * One of several score-like Strings, with culture_score, popular_score,
                 * eight_score and total_five_score. They are stored exactly as given and no total
                 * is derived from them here.
                 */
                private String sound_score; //声音
                private String name_length; // 字数
                private String company_line; //行业
                private String auspicious_analysis;
                /**
                 * Stored as an int, unlike the String scores around it, so it can be compared
                 * directly but cannot hold a missing value: unset and zero both read 0.
                 */
                private int auspicious_score;
                /**
                 * Not computed from the other scores in this bean. For example, setting
                 * sound_score to "30" leaves total_score at whatever it held before, 0 on a new
                 * instance.
                 */
                private int total_score;  //总分
                /**
                 * An int here, while LineListBean.id and ProvinceListBean.id are Strings, so
                 * matching ids across these beans needs a conversion in one direction.
                 */
                private int id;
                /**
                 * A primitive boolean, so it reads false until set. Its accessor isIs_no_similar
                 * gives the bean property name is_no_similar.
                 */
                private boolean is_no_similar;
                /**
                 * One of five count fields, water_num, earth_num, wood_num, metal_num and
                 * fire_num, all Strings. total_five is a separate String and is never summed from
                 * them here.
                 */
                private String water_num;
                private String earth_num;
                private String culture_score;
                private String wood_num;
                /**
                 * Stored independently of the five count fields; nothing checks that it matches
                 * them.
                 */
                private String total_five;
                private String popular_score; // 时代分值
                private String total_five_score;
                private String use_word_analysis; // 字意
                private String eight_score;
                /**
                 * One of three independent passing-rate fields, with passing_rate and
                 * passing_rate_level. Changing one never updates the others.
                 */
                private String passing_rate_word;
                /**
                 * A flag-like value typed as int rather than boolean, as is is_company, so any
                 * value, not only 0 or 1, is accepted and stored.
                 */
                private int is_boss;
                private String company_name; // 公司
                private String financial_analysis;
                private String passing_rate; //通过率
                private String goss_view;
                private String name_total_analysis; //名字总评
                /**
                 * Same int typing as is_boss; unset reads 0, and any comparison must use the
                 * numeric value.
                 */
                private int is_company;
                private String big_class_name;
                private String metal_num;
                private String passing_rate_level;//通过率等级
                private String name_guaxiang;
                private String fire_num;
                private String expert_evaluate; //专家评估
                /**
                 * List of per-word detail beans; it can be null, empty, or hold null elements,
                 * since the setter checks nothing.
                 */
                private List<WordInfoBean> word_info; //招牌字
                /**
                 * List of entries with the same four-field shape as line_list but a different
                 * element type, so code written for one does not accept the other.
                 */
                private List<ProvinceListBean> province_list;
                /**
                 * The only camelCase field in this bean, so its bean property name is gxUrl,
                 * unlike the underscore names around it.
                 */
                private List<String> gxUrl;
                /**
                 * Null until set; its element count is not linked to count or to any numeric field
                 * in this bean.
                 */
                private List<LineListBean> line_list;

                public String getEntry_nums() {
                    return entry_nums;
                }

                public void setEntry_nums(String entry_nums) {
                    this.entry_nums = entry_nums;
                }

                public String getAuspicious_resolve() {
                    return auspicious_resolve;
                }

                public void setAuspicious_resolve(String auspicious_resolve) {
                    this.auspicious_resolve = auspicious_resolve;
                }

                public String getGuaxiang_financial_analysis() {
                    return guaxiang_financial_analysis;
                }

                public void setGuaxiang_financial_analysis(String guaxiang_financial_analysis) {
                    this.guaxiang_financial_analysis = guaxiang_financial_analysis;
                }

                public String getPopular_analysis() {
                    return popular_analysis;
                }

                public void setPopular_analysis(String popular_analysis) {
                    this.popular_analysis = popular_analysis;
                }

                public SimilarCompanyBean getSimilar_company() {
                    return similar_company;
                }

                public void setSimilar_company(SimilarCompanyBean similar_company) {
                    this.similar_company = similar_company;
                }

                public String getSound_score() {
                    return sound_score;
                }

                public void setSound_score(String sound_score) {
                    this.sound_score = sound_score;
                }

                public String getName_length() {
                    return name_length;
                }

                public void setName_length(String name_length) {
                    this.name_length = name_length;
                }

                public String getCompany_line() {
                    return company_line;
                }

                public void setCompany_line(String company_line) {
                    this.company_line = company_line;
                }

                public String getAuspicious_analysis() {
                    return auspicious_analysis;
                }

                public void setAuspicious_analysis(String auspicious_analysis) {
                    this.auspicious_analysis = auspicious_analysis;
                }

                public int getAuspicious_score() {
                    return auspicious_score;
                }

                public void setAuspicious_score(int auspicious_score) {
                    this.auspicious_score = auspicious_score;
                }

                public String getPassing_rate_level() {
                    return passing_rate_level;
                }

                public void setPassing_rate_level(String passing_rate_level) {
                    this.passing_rate_level = passing_rate_level;
                }

                public String getName_guaxiang() {
                    return name_guaxiang;
                }

                public void setName_guaxiang(String name_guaxiang) {
                    this.name_guaxiang = name_guaxiang;
                }

                public String getFire_num() {
                    return fire_num;
                }

                public void setFire_num(String fire_num) {
                    this.fire_num = fire_num;
                }

                public String getExpert_evaluate() {
                    return expert_evaluate;
                }

                public void setExpert_evaluate(String expert_evaluate) {
                    this.expert_evaluate = expert_evaluate;
                }

                public int getTotal_score() {
                    return total_score;
                }

                public void setTotal_score(int total_score) {
                    this.total_score = total_score;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * The getter name starts with is followed by Is_, so introspection yields the
                 * property is_no_similar, and that name must be kept if the getter is renamed.
                 */
                public boolean isIs_no_similar() {
                    return is_no_similar;
                }

                public void setIs_no_similar(boolean is_no_similar) {
                    this.is_no_similar = is_no_similar;
                }

                public String getWater_num() {
                    return water_num;
                }

                public void setWater_num(String water_num) {
                    this.water_num = water_num;
                }

                public String getEarth_num() {
                    return earth_num;
                }

                public void setEarth_num(String earth_num) {
                    this.earth_num = earth_num;
                }

                public String getCulture_score() {
                    return culture_score;
                }

                public void setCulture_score(String culture_score) {
                    this.culture_score = culture_score;
                }

                public String getWood_num() {
                    return wood_num;
                }

                public void setWood_num(String wood_num) {
                    this.wood_num = wood_num;
                }

                public String getTotal_five() {
                    return total_five;
                }

                public void setTotal_five(String total_five) {
                    this.total_five = total_five;
                }

                public String getPopular_score() {
                    return popular_score;
                }

                public void setPopular_score(String popular_score) {
                    this.popular_score = popular_score;
                }

                public String getTotal_five_score() {
                    return total_five_score;
                }

                public void setTotal_five_score(String total_five_score) {
                    this.total_five_score = total_five_score;
                }

                public String getUse_word_analysis() {
                    return use_word_analysis;
                }

                public void setUse_word_analysis(String use_word_analysis) {
                    this.use_word_analysis = use_word_analysis;
                }

                public String getEight_score() {
                    return eight_score;
                }

                public void setEight_score(String eight_score) {
                    this.eight_score = eight_score;
                }

                public String getPassing_rate_word() {
                    return passing_rate_word;
                }

                public void setPassing_rate_word(String passing_rate_word) {
                    this.passing_rate_word = passing_rate_word;
                }

                /**
                 * Returns an int through a get prefix, because the is prefix is recognised only
                 * for boolean properties.
                 */
                public int getIs_boss() {
                    return is_boss;
                }

                public void setIs_boss(int is_boss) {
                    this.is_boss = is_boss;
                }

                public String getCompany_name() {
                    return company_name;
                }

                public void setCompany_name(String company_name) {
                    this.company_name = company_name;
                }

                public String getFinancial_analysis() {
                    return financial_analysis;
                }

                public void setFinancial_analysis(String financial_analysis) {
                    this.financial_analysis = financial_analysis;
                }

                public String getPassing_rate() {
                    return passing_rate;
                }

                public void setPassing_rate(String passing_rate) {
                    this.passing_rate = passing_rate;
                }

                public String getShort_name() {
                    return short_name;
                }

                public void setShort_name(String short_name) {
                    this.short_name = short_name;
                }

                public String getGoss_view() {
                    return goss_view;
                }

                public void setGoss_view(String goss_view) {
                    this.goss_view = goss_view;
                }

                public String getName_total_analysis() {
                    return name_total_analysis;
                }

                public void setName_total_analysis(String name_total_analysis) {
                    this.name_total_analysis = name_total_analysis;
                }

                public int getIs_company() {
                    return is_company;
                }

                public void setIs_company(int is_company) {
                    this.is_company = is_company;
                }

                public String getBig_class_name() {
                    return big_class_name;
                }

                public void setBig_class_name(String big_class_name) {
                    this.big_class_name = big_class_name;
                }

                public String getMetal_num() {
                    return metal_num;
                }

                public void setMetal_num(String metal_num) {
                    this.metal_num = metal_num;
                }

                /**
                 * Returns the stored list itself, not a copy, so changes made through the result
                 * are visible to every other holder of this bean.
                 */
                public List<WordInfoBean> getWord_info() {
                    return word_info;
                }

                /**
                 * Keeps the caller's reference as is: later changes to that list by the caller
                 * show up here, and null is stored without complaint.
                 */
                public void setWord_info(List<WordInfoBean> word_info) {
                    this.word_info = word_info;
                }

                public List<ProvinceListBean> getProvince_list() {
                    return province_list;
                }

                public void setProvince_list(List<ProvinceListBean> province_list) {
                    this.province_list = province_list;
                }

                public List<String> getGxUrl() {
                    return gxUrl;
                }

                public void setGxUrl(List<String> gxUrl) {
                    this.gxUrl = gxUrl;
                }

                public List<LineListBean> getLine_list() {
                    return line_list;
                }

                public void setLine_list(List<LineListBean> line_list) {
                    this.line_list = line_list;
                }

                /**
                 * Groups two lists of similar entries. The first list has no declared element
                 * type, while the second holds typed SecondListBean rows.
                 */
                public static class SimilarCompanyBean {
                    /**
                     * Declared with a wildcard, so code reading it sees each element only as
                     * Object and must cast, and no element other than null can be added through
                     * this type.
                     */
                    private List<?> first_list;
                    /**
                     * Typed list of comparison rows. It may be null when similar_company exists,
                     * so both levels need null checks.
                     */
                    private List<SecondListBean> second_list;

                    public List<SecondListBean> getSecond_list() {
                        return second_list;
                    }

                    public void setSecond_list(List<SecondListBean> second_list) {
                        this.second_list = second_list;
                    }

                    /**
                     * The result is List<?>; for example, if a List<String> was stored, get(0)
                     * still comes back typed as Object.
                     */
                    public List<?> getFirst_list() {
                        return first_list;
                    }

                    /**
                     * Any parameterised list fits the wildcard, so a List<String> and a
                     * List<Integer> are both accepted, and nothing records which type was given.
                     */
                    public void setFirst_list(List<?> first_list) {
                        this.first_list = first_list;
                    }

                    /**
                     * One row describing another company. It has both an int id and a String
                     * company_id, which are stored separately and never cross-checked.
                     */
                    public static class SecondListBean {

                        /**
                         * An int with no range enforced, so negative or very large values are kept
                         * as given, and unset reads 0.
                         */
                        private int similar_rate;
                        /**
                         * Kept as a String, unlike id below, so leading zeros or non-digit
                         * characters survive.
                         */
                        private String company_id;
                        private String province;
                        private String city;
                        private String company_name;
                        private String short_name;
                        /**
                         * Numeric id, separate from company_id. A row can carry one without the
                         * other.
                         */
                        private int id;
                        private String big_class_name;
                        private String company_line;

                        public int getSimilar_rate() {
                            return similar_rate;
                        }

                        public void setSimilar_rate(int similar_rate) {
                            this.similar_rate = similar_rate;
                        }

                        public String getCompany_id() {
                            return company_id;
                        }

                        public void setCompany_id(String company_id) {
                            this.company_id = company_id;
                        }

                        public String getProvince() {
                            return province;
                        }

                        public void setProvince(String province) {
                            this.province = province;
                        }

                        public String getCity() {
                            return city;
                        }

                        public void setCity(String city) {
                            this.city = city;
                        }

                        public String getCompany_name() {
                            return company_name;
                        }

                        public void setCompany_name(String company_name) {
                            this.company_name = company_name;
                        }

                        public String getShort_name() {
                            return short_name;
                        }

                        public void setShort_name(String short_name) {
                            this.short_name = short_name;
                        }

                        public int getId() {
                            return id;
                        }

                        public void setId(int id) {
                            this.id = id;
                        }

                        public String getBig_class_name() {
                            return big_class_name;
                        }

                        public void setBig_class_name(String big_class_name) {
                            this.big_class_name = big_class_name;
                        }

                        public String getCompany_line() {
                            return company_line;
                        }

                        public void setCompany_line(String company_line) {
                            this.company_line = company_line;
                        }
                    }
                }

                /**
                 * Four String fields with no numeric types, so nums must be parsed before any
                 * arithmetic or sorting by count.
                 */
                public static class LineListBean {

                    private String line;
                    private String short_name;
                    private String id;
                    /**
                     * A String, so ordering rows by this field sorts as text: "10" comes before
                     * "9".
                     */
                    private String nums;

                    public String getLine() {
                        return line;
                    }

                    public void setLine(String line) {
                        this.line = line;
                    }

                    public String getShort_name() {
                        return short_name;
                    }

                    public void setShort_name(String short_name) {
                        this.short_name = short_name;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getNums() {
                        return nums;
                    }

                    public void setNums(String nums) {
                        this.nums = nums;
                    }
                }

                /**
                 * Same shape as LineListBean but with province in place of line. There is no
                 * shared supertype, so code that handles both must be written for each class.
                 */
                public static class ProvinceListBean {

                    private String province;
                    private String short_name;
                    private String id;
                    /**
                     * Text like LineListBean.nums, with the same ordering caveat: "100" sorts
                     * before "20" as a String.
                     */
                    private String nums;

                    public String getProvince() {
                        return province;
                    }

                    public void setProvince(String province) {
                        this.province = province;
                    }

                    public String getShort_name() {
                        return short_name;
                    }

                    public void setShort_name(String short_name) {
                        this.short_name = short_name;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getNums() {
                        return nums;
                    }

                    public void setNums(String nums) {
                        this.nums = nums;
                    }
                }

                /**
                 * Per-word detail bean with every field a String. Nothing here ties a WordInfoBean
                 * to a position in the company name, so order comes only from its place in
                 * word_info.
                 */
                public static class WordInfoBean {

                    private String radical;
                    private String old_word;
                    private String five_line;
                    private String analysis;
                    /**
                     * Stored as given; no length or character check ties it to old_word or
                     * phonetic_spell.
                     */
                    private String name;
                    /**
                     * Kept as a String, so a stroke count used in arithmetic must be parsed, and
                     * null or empty text must be handled first.
                     */
                    private String stroke;
                    private String phonetic_spell;
                    /**
                     * Independent of word_mean and analysis; all three can be set, left null, or
                     * differ freely.
                     */
                    private String meaning;
                    /**
                     * Declared last but has its accessors first; the order has no effect on the
                     * bean property word_mean.
                     */
                    private String word_mean;

                    public String getWord_mean() {
                        return word_mean;
                    }

                    public void setWord_mean(String word_mean) {
                        this.word_mean = word_mean;
                    }

                    public String getRadical() {
                        return radical;
                    }

                    public void setRadical(String radical) {
                        this.radical = radical;
                    }

                    public String getFive_line() {
                        return five_line;
                    }

                    public void setFive_line(String five_line) {
                        this.five_line = five_line;
                    }

                    public String getMeaning() {
                        return meaning;
                    }

                    public void setMeaning(String meaning) {
                        this.meaning = meaning;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getOld_word() {
                        return old_word;
                    }

                    public void setOld_word(String old_word) {
                        this.old_word = old_word;
                    }

                    public String getAnalysis() {
                        return analysis;
                    }

                    public void setAnalysis(String analysis) {
                        this.analysis = analysis;
                    }

                    public String getStroke() {
                        return stroke;
                    }

                    public void setStroke(String stroke) {
                        this.stroke = stroke;
                    }

                    public String getPhonetic_spell() {
                        return phonetic_spell;
                    }

                    public void setPhonetic_spell(String phonetic_spell) {
                        this.phonetic_spell = phonetic_spell;
                    }
                }
            }

            /**
             * Person-and-calendar branch holding Strings, ints, two lists and four nested beans.
             * The calendar data appears three ways, as birth_date, gregorian_info and lunar_info,
             * which are stored separately and never reconciled.
             */
            public static class BossInfoBean {

                private String bazi_analysis;
                private BaziGridBean bazi_grid;
                /**
                 * Free text stored as given, with no format or length checks.
                 */
                private String birth_address;
                /**
                 * A single String beside the split fields of gregorian_info. Updating one leaves
                 * the other unchanged, so they can describe different moments.
                 */
                private String birth_date;
                private String birth_time_show;
                private String boss_name;
                private String cixiyong;
                /**
                 * Int code paired by name with date_type_show; as with company_type, the two are
                 * set separately and can disagree.
                 */
                private int date_type;
                private FiveLineAnalysisBean five_line_analysis;
                private GregorianInfoBean gregorian_info;
                /**
                 * Typed as int rather than boolean, so any value is stored, and an unset field
                 * reads 0.
                 */
                private int is_leap;
                private String jishen;
                private LunarInfoBean lunar_info;
                /**
                 * An int with no allowed set of values enforced, and 0 when unset.
                 */
                private int sex;
                private String tong_yi_count;
                private String tonglei_str;
                private String xishen;
                private String yilei_str;
                /**
                 * Two similarly named Strings, this one and zonghe_wangshuai2, which are distinct
                 * fields with no link between them.
                 */
                private String zonghe_wangshuai;
                private String zonghe_wangshuai2;
                /**
                 * An int stored separately from the ztys_lunar and ztys_solar lists and the
                 * ztys_hour and ztys_minute fields. Setting it changes none of them.
                 */
                private int ztys;
                private String date_type_show;
                /**
                 * A single String, while FiveLineAnalysisBean keeps five separate int counts, and
                 * no code here converts one form into the other.
                 */
                private String five_line_count;
                /**
                 * List of Strings that may be null or empty; its size has no required relation to
                 * any other list.
                 */
                private List<String> satisfied_tone_layin;
                /**
                 * Entries pairing a five_line String with an int percent. Nothing checks that the
                 * percents add up to 100 or that a five_line label appears only once.
                 */
                private List<XiyongshenPercentBean> xiyongshen_percent;

                public int getDate_type() {
                    return date_type;
                }

                public void setDate_type(int date_type) {
                    this.date_type = date_type;
                }

                public int getIs_leap() {
                    return is_leap;
                }

                public void setIs_leap(int is_leap) {
                    this.is_leap = is_leap;
                }

                public String getBirth_date() {
                    return birth_date;
                }

                public void setBirth_date(String birth_date) {
                    this.birth_date = birth_date;
                }

                public String getBirth_time_show() {
                    return birth_time_show;
                }

                public void setBirth_time_show(String birth_time_show) {
                    this.birth_time_show = birth_time_show;
                }


                public String getYilei_str() {
                    return yilei_str;
                }

                public void setYilei_str(String yilei_str) {
                    this.yilei_str = yilei_str;
                }

                public String getFive_line_count() {
                    return five_line_count;
                }

                public void setFive_line_count(String five_line_count) {
                    this.five_line_count = five_line_count;
                }

                public String getZonghe_wangshuai() {
                    return zonghe_wangshuai;
                }

                public void setZonghe_wangshuai(String zonghe_wangshuai) {
                    this.zonghe_wangshuai = zonghe_wangshuai;
                }

                public GregorianInfoBean getGregorian_info() {
                    return gregorian_info;
                }

                public void setGregorian_info(GregorianInfoBean gregorian_info) {
                    this.gregorian_info = gregorian_info;
                }

                public String getJishen() {
                    return jishen;
                }

                public void setJishen(String jishen) {
                    this.jishen = jishen;
                }

                public LunarInfoBean getLunar_info() {
                    return lunar_info;
                }

                public void setLunar_info(LunarInfoBean lunar_info) {
                    this.lunar_info = lunar_info;
                }

                public BaziGridBean getBazi_grid() {
                    return bazi_grid;
                }

                public void setBazi_grid(BaziGridBean bazi_grid) {
                    this.bazi_grid = bazi_grid;
                }

                public FiveLineAnalysisBean getFive_line_analysis() {
                    return five_line_analysis;
                }

                public void setFive_line_analysis(FiveLineAnalysisBean five_line_analysis) {
                    this.five_line_analysis = five_line_analysis;
                }

                public String getDate_type_show() {
                    return date_type_show;
                }

                public void setDate_type_show(String date_type_show) {
                    this.date_type_show = date_type_show;
                }

                public String getTonglei_str() {
                    return tonglei_str;
                }

                public void setTonglei_str(String tonglei_str) {
                    this.tonglei_str = tonglei_str;
                }

                public int getSex() {
                    return sex;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public String getBazi_analysis() {
                    return bazi_analysis;
                }

                public void setBazi_analysis(String bazi_analysis) {
                    this.bazi_analysis = bazi_analysis;
                }

                public String getZonghe_wangshuai2() {
                    return zonghe_wangshuai2;
                }

                public void setZonghe_wangshuai2(String zonghe_wangshuai2) {
                    this.zonghe_wangshuai2 = zonghe_wangshuai2;
                }

                public String getBirth_address() {
                    return birth_address;
                }

                public void setBirth_address(String birth_address) {
                    this.birth_address = birth_address;
                }

                public String getXishen() {
                    return xishen;
                }

                public void setXishen(String xishen) {
                    this.xishen = xishen;
                }

                public int getZtys() {
                    return ztys;
                }

                public void setZtys(int ztys) {
                    this.ztys = ztys;
                }

                public String getCixiyong() {
                    return cixiyong;
                }

                public void setCixiyong(String cixiyong) {
                    this.cixiyong = cixiyong;
                }

                public String getBoss_name() {
                    return boss_name;
                }

                public void setBoss_name(String boss_name) {
                    this.boss_name = boss_name;
                }

                public String getTong_yi_count() {
                    return tong_yi_count;
                }

                public void setTong_yi_count(String tong_yi_count) {
                    this.tong_yi_count = tong_yi_count;
                }

                public List<String> getSatisfied_tone_layin() {
                    return satisfied_tone_layin;
                }

                public void setSatisfied_tone_layin(List<String> satisfied_tone_layin) {
                    this.satisfied_tone_layin = satisfied_tone_layin;
                }

                public List<XiyongshenPercentBean> getXiyongshen_percent() {
                    return xiyongshen_percent;
                }

                public void setXiyongshen_percent(List<XiyongshenPercentBean> xiyongshen_percent) {
                    this.xiyongshen_percent = xiyongshen_percent;
                }

                /**
                 * Five parallel lists of Strings. No check keeps their lengths equal, so reading
                 * index i from one list on the strength of another list's size can throw
                 * IndexOutOfBoundsException.
                 */
                public static class BaziGridBean {
                    private List<String> five_line;
                    private List<String> four_birth;
                    private List<String> layin;
                    /**
                     * One of two ztys lists, with ztys_solar. They are set independently and may
                     * differ in length or be null while the other is filled.
                     */
                    private List<String> ztys_lunar;
                    private List<String> ztys_solar;

                    public List<String> getZtys_solar() {
                        return ztys_solar;
                    }

                    public void setZtys_solar(List<String> ztys_solar) {
                        this.ztys_solar = ztys_solar;
                    }

                    public List<String> getFive_line() {
                        return five_line;
                    }

                    public void setFive_line(List<String> five_line) {
                        this.five_line = five_line;
                    }

                    public List<String> getLayin() {
                        return layin;
                    }

                    public void setLayin(List<String> layin) {
                        this.layin = layin;
                    }

                    public List<String> getFour_birth() {
                        return four_birth;
                    }

                    public void setFour_birth(List<String> four_birth) {
                        this.four_birth = four_birth;
                    }

                    public List<String> getZtys_lunar() {
                        return ztys_lunar;
                    }

                    public void setZtys_lunar(List<String> ztys_lunar) {
                        this.ztys_lunar = ztys_lunar;
                    }
                }

                /**
                 * Five primitive counts and one text field. No total is stored, so any sum must be
                 * computed by the caller: counts of 2, 1, 3, 1 and 1 give 8, and a new instance
                 * sums to 0.
                 */
                public static class FiveLineAnalysisBean {

                    /**
                     * Unset counts read 0, so a zero count and a missing value look the same to a
                     * reader.
                     */
                    private int count_t;
                    private int count_s;
                    private int count_m;
                    private int count_j;
                    /**
                     * Text stored apart from the counts; changing a count does not rewrite it.
                     */
                    private String analysis_str;
                    private int count_h;

                    public int getCount_t() {
                        return count_t;
                    }

                    public void setCount_t(int count_t) {
                        this.count_t = count_t;
                    }

                    public int getCount_s() {
                        return count_s;
                    }

                    public void setCount_s(int count_s) {
                        this.count_s = count_s;
                    }

                    public int getCount_m() {
                        return count_m;
                    }

                    public void setCount_m(int count_m) {
                        this.count_m = count_m;
                    }

                    public int getCount_j() {
                        return count_j;
                    }

                    public void setCount_j(int count_j) {
                        this.count_j = count_j;
                    }

                    public String getAnalysis_str() {
                        return analysis_str;
                    }

                    public void setAnalysis_str(String analysis_str) {
                        this.analysis_str = analysis_str;
                    }

                    public int getCount_h() {
                        return count_h;
                    }

                    public void setCount_h(int count_h) {
                        this.count_h = count_h;
                    }
                }

                /**
                 * Date and time parts held as separate Strings. Nothing checks ranges or padding,
                 * so "3" and "03" are both kept as given, and month is not checked against day.
                 */
                public static class GregorianInfoBean {

                    private String day;
                    private String hour;
                    private String minute;
                    private String month;
                    private String year;

                    /**
                     * Separate hour and minute values beside the plain hour and minute fields
                     * above. Neither pair is computed from the other.
                     */
                    private String ztys_hour;
                    private String ztys_minute;

                    public String getZtys_minute() {
                        return ztys_minute;
                    }

                    public void setZtys_minute(String ztys_minute) {
                        this.ztys_minute = ztys_minute;
                    }

                    public String getMonth() {
                        return month;
                    }

                    public void setMonth(String month) {
                        this.month = month;
                    }

                    public String getHour() {
                        return hour;
                    }

                    public void setHour(String hour) {
                        this.hour = hour;
                    }

                    public String getYear() {
                        return year;
                    }

                    public void setYear(String year) {
                        this.year = year;
                    }

                    public String getDay() {
                        return day;
                    }

                    public void setDay(String day) {
                        this.day = day;
                    }

                    public String getMinute() {
                        return minute;
                    }

                    public void setMinute(String minute) {
                        this.minute = minute;
                    }

                    public String getZtys_hour() {
                        return ztys_hour;
                    }

                    public void setZtys_hour(String ztys_hour) {
                        this.ztys_hour = ztys_hour;
                    }
                }

                /**
                 * Lunar parts held as Strings. Unlike GregorianInfoBean, this bean has no minute
                 * field, so minute-level detail exists only on the Gregorian side.
                 */
                public static class LunarInfoBean {

                    private String day;
                    private String hour;
                    private String month;
                    private String year;
                    /**
                     * Two year-related Strings, year_cnera and year_zodiac, stored beside year
                     * with no consistency check among the three.
                     */
                    private String year_cnera;
                    private String year_zodiac;

                    public String getMonth() {
                        return month;
                    }

                    public void setMonth(String month) {
                        this.month = month;
                    }

                    public String getHour() {
                        return hour;
                    }

                    public void setHour(String hour) {
                        this.hour = hour;
                    }

                    public String getYear() {
                        return year;
                    }

                    public void setYear(String year) {
                        this.year = year;
                    }

                    public String getYear_cnera() {
                        return year_cnera;
                    }

                    public void setYear_cnera(String year_cnera) {
                        this.year_cnera = year_cnera;
                    }

                    public String getDay() {
                        return day;
                    }

                    public void setDay(String day) {
                        this.day = day;
                    }

                    public String getYear_zodiac() {
                        return year_zodiac;
                    }

                    public void setYear_zodiac(String year_zodiac) {
                        this.year_zodiac = year_zodiac;
                    }
                }

                /**
                 * One row of the xiyongshen_percent list, pairing a five_line label with an int
                 * percent.
                 */
                public static class XiyongshenPercentBean {

                    private String five_line;
                    /**
                     * An int with no range enforced. For example, two entries with percents 60 and
                     * 30 are stored as given even though they total 90.
                     */
                    private int percent;

                    public String getFive_line() {
                        return five_line;
                    }

                    public void setFive_line(String five_line) {
                        this.five_line = five_line;
                    }

                    public int getPercent() {
                        return percent;
                    }

                    public void setPercent(int percent) {
                        this.percent = percent;
                    }
                }
            }
        }
    }
}
