/*
 * Holds a single preview result as plain mutable data nested several levels deep: the outer
 * envelope (code, message, count, hasNext) wraps one DataBean, which holds company details, one
 * BossInfoBean and a list of NameListBean candidates. BossInfoBean groups its values further into
 * FiveLineAnalysisBean, GregorianInfoBean, LunarInfoBean, BaziGridBean and a list of
 * XiyongshenPercentBean. Every method is a plain getter or setter with no validation or derived
 * value, so each nested object and list stays null until its setter runs. Each step down the tree,
 * such as getData().getBoss_info().getLunar_info(), therefore needs its own null check.
 */
package com.veldara.company.bean;

import java.util.List;

public class CompanyNamePreviewBean {

    private boolean hasNext;
    /**
     * Stored independently of name_list; a count of 5 alongside three candidates is kept exactly
     * as given, with no check that the two agree.
     */
    private int count;
    /**
     * Unlike the list result, data here is one object rather than a list, and it stays null until
     * setData is called.
     */
    private DataBean data;
    private String message;

    /**
     * The code field is declared further down; Java lets accessors refer to a field declared after
     * them, so moving it changes nothing.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Defaults to 0 and cannot be null, so an unset code reads the same as a code of 0.
     */
    private int code;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Under JavaBeans naming this getter exposes the boolean property hasNext; it returns false
     * until setHasNext is called.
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
     * Static nested class, creatable as new CompanyNamePreviewBean.DataBean() without an outer
     * instance; it shares the simple name DataBean with the nested class of CompanyNameListBean,
     * so code touching both must qualify them.
     */
    public static class DataBean {
        /**
         * The underscore is kept in the accessor names, so JavaBeans introspection reports the
         * property as company_type, matching the field name exactly.
         */
        public int getCompany_type() {
            return company_type;
        }

        public void setCompany_type(int company_type) {
            this.company_type = company_type;
        }

        public String getSubs_id() {
            return subs_id;
        }

        public void setSubs_id(String subs_id) {
            this.subs_id = subs_id;
        }

        private String company_location;
        /**
         * Holds one BossInfoBean that is null until setBoss_info runs, so any read of the birth or
         * analysis values beneath it must check it first.
         */
        private BossInfoBean boss_info;
        /**
         * Held apart from the int company_type; setting one does not update the other, so both
         * must be set together to stay consistent.
         */
        private String company_type_show;
        private String company_line;
        /**
         * Stored and returned by reference without copying; null and an empty list are both
         * possible and are distinct states for a caller iterating candidates.
         */
        private List<NameListBean> name_list;
        private String subs_id;
        private int company_type;//1'基础版-名称自定义', 2-'进阶版-批量取名', 3-'旗舰版-AI智能取名','V-2'：'2.0版本'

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

        public List<NameListBean> getName_list() {
            return name_list;
        }

        /**
         * The caller's list is kept as is, so later edits the caller makes to that list appear in
         * this bean.
         */
        public void setName_list(List<NameListBean> name_list) {
            this.name_list = name_list;
        }

        /**
         * Static nested class grouping boss_name, birth date, time and place fields, several
         * analysis strings and five nested value types; every value is set from outside and none
         * is computed here.
         */
        public static class BossInfoBean {

            private BaziGridBean bazi_grid;
            private FiveLineAnalysisBean five_line_analysis;
            private String date_type_show;
            /**
             * Stored as an int, so it reads 0 when never set and accepts any value; the similarly
             * named ztys_hour, ztys_minute, ztys_solar and ztys_lunar in the nested classes are
             * separate fields that nothing keeps in step with it.
             */
            private int ztys;
            private String tonglei_str;
            /**
             * Any int is accepted and 0 is the default, so an unset value cannot be told apart
             * from a stored 0.
             */
            private int sex;
            private String bazi_analysis;
            /**
             * Kept as a separate field from zonghe_wangshuai; neither setter touches the other.
             */
            private String zonghe_wangshuai2;
            private String birth_address;
            private String xishen;
            private String cixiyong;
            private String boss_name;
            /**
             * Counts such as this one and five_line_count are text, while FiveLineAnalysisBean
             * keeps its counts as int, so comparing the two needs parsing first.
             */
            private String tong_yi_count;
            /**
             * The int date_type and the text date_type_show are independent fields; changing one
             * leaves the other as it was.
             */
            private int date_type;
            private String jishen;
            private String five_line_count;
            private List<XiyongshenPercentBean> xiyongshen_percent;
            private String birth_date;
            private String yilei_str;
            private String zonghe_wangshuai;
            private GregorianInfoBean gregorian_info;
            /**
             * Stored as an int rather than a boolean, so any value is accepted; a check such as
             * is_leap == 1 treats 2, -1 and the default 0 alike.
             */
            private int is_leap;

            /**
             * These accessors sit between field declarations; Java resolves the fields regardless
             * of order, so rearranging them has no effect.
             */
            public int getIs_leap() {
                return is_leap;
            }

            public void setIs_leap(int is_leap) {
                this.is_leap = is_leap;
            }

            private String birth_time_show;
            private LunarInfoBean lunar_info;
            /**
             * Null until set, like every list in this class; the strings inside are stored exactly
             * as given with no check on their content.
             */
            private List<String> satisfied_tone_layin;

            public int getDate_type() {
                return date_type;
            }

            public void setDate_type(int date_type) {
                this.date_type = date_type;
            }

            /**
             * Kept as raw text with no date parsing or format check, and not kept in sync with the
             * separate parts stored in gregorian_info or lunar_info.
             */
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

            /**
             * Returns the stored list itself, so changes made through the result alter this bean.
             */
            public List<String> getSatisfied_tone_layin() {
                return satisfied_tone_layin;
            }

            public void setSatisfied_tone_layin(List<String> satisfied_tone_layin) {
                this.satisfied_tone_layin = satisfied_tone_layin;
            }

            /**
             * The percentages inside are neither summed nor range-checked here; see
             * XiyongshenPercentBean.
             */
            public List<XiyongshenPercentBean> getXiyongshen_percent() {
                return xiyongshen_percent;
            }

            public void setXiyongshen_percent(List<XiyongshenPercentBean> xiyongshen_percent) {
                this.xiyongshen_percent = xiyongshen_percent;
            }

            /**
             * Holds five int counts and one analysis string; no total is stored or computed, so
             * for counts 2, 1, 3, 1 and 1 a caller wanting the sum 8 must add them itself, and
             * every count reads 0 until set.
             */
            public static class FiveLineAnalysisBean {

                private int count_t;
                private int count_s;
                private int count_m;
                private int count_j;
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
             * Every date and time part is a String, so leading zeros are kept exactly as set: "09"
             * and "9" stay distinct values and compare unequal with equals.
             */
            public static class GregorianInfoBean {

                private String minute;
                private String year;
                private String hour;
                private String day;
                private String month;

                public String getZtys_minute() {
                    return ztys_minute;
                }

                public void setZtys_minute(String ztys_minute) {
                    this.ztys_minute = ztys_minute;
                }

                /**
                 * The ztys_hour and ztys_minute fields sit beside hour and minute but are set
                 * separately; nothing here derives one pair from the other.
                 */
                private String ztys_hour;
                private String ztys_minute;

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
             * Reuses the field names year, month, day and hour from GregorianInfoBean but is a
             * separate class; no conversion between the two happens here, so each must be filled
             * on its own.
             */
            public static class LunarInfoBean {

                private String year;
                private String hour;
                private String month;
                private String day;
                /**
                 * Stored as text alongside year, with no check that the values agree with it.
                 */
                private String year_zodiac;
                private String year_cnera;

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
             * Pairs a five_line label with an int percent that is neither range-checked nor
             * normalised; a list holding 60 and 50 is kept as given even though the sum is 110.
             */
            public static class XiyongshenPercentBean {

                private String five_line;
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

            /**
             * Five lists held independently with no length check: if five_line has four entries
             * and layin has three, reading index 3 of layin throws IndexOutOfBoundsException, so
             * callers must compare sizes before indexing across them.
             */
            public static class BaziGridBean {

                private List<String> ztys_solar;
                private List<String> five_line;
                private List<String> layin;
                private List<String> ztys_lunar;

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

                /**
                 * Declared after its accessors, which Java allows; four_birth is the fifth list
                 * alongside the four declared at the top of this class.
                 */
                private List<String> four_birth;

                public List<String> getZtys_lunar() {
                    return ztys_lunar;
                }

                public void setZtys_lunar(List<String> ztys_lunar) {
                    this.ztys_lunar = ztys_lunar;
                }
            }
        }

        /**
         * Carries much the same entry data as CompanyNameListBean.DataBean, but under snake_case
         * names and with id, total_score and auspicious_score as int where that class uses String;
         * copying between them needs Integer.parseInt one way and String.valueOf the other.
         */
        public static class NameListBean {

            private String fire_num;
            private String culture_score;
            private String water_num;
            private String name_length;
            private String passing_rate;
            private String use_word_analysis;
            /**
             * As an int, an unset id reads 0 rather than null.
             */
            private int id;
            private String sound_score;
            private String auspicious_analysis;
            private String eight_score;
            private String passing_rate_level;
            private String big_class_name;
            private String entry_nums;
            private String metal_num;
            private String earth_num;
            private String wood_num;
            private String short_name;
            /**
             * Numeric here, so sorting candidates by total_score compares numbers directly, while
             * other scores in this class such as sound_score and culture_score remain strings.
             */
            private int total_score;
            private String total_five;
            private String popular_score;
            private String company_name;
            private String total_five_score;
            private String financial_analysis;
            private String company_line;
            private int auspicious_score;

            /**
             * is_boss and is_company are int flags with no range check; both default to 0 until
             * set, and their fields are declared after these accessors.
             */
            public int getIs_boss() {
                return is_boss;
            }

            public void setIs_boss(int is_boss) {
                this.is_boss = is_boss;
            }

            private int is_boss;

            public int getIs_company() {
                return is_company;
            }

            public void setIs_company(int is_company) {
                this.is_company = is_company;
            }

            private int is_company;

            public String getFire_num() {
                return fire_num;
            }

            public void setFire_num(String fire_num) {
                this.fire_num = fire_num;
            }

            public String getCulture_score() {
                return culture_score;
            }

            public void setCulture_score(String culture_score) {
                this.culture_score = culture_score;
            }

            public String getWater_num() {
                return water_num;
            }

            public void setWater_num(String water_num) {
                this.water_num = water_num;
            }

            /**
             * Unlike id and total_score, name_length stays a String here, as nameLength does in
             * CompanyNameListBean, so no conversion is needed between the two.
             */
            public String getName_length() {
                return name_length;
            }

            public void setName_length(String name_length) {
                this.name_length = name_length;
            }

            public String getPassing_rate() {
                return passing_rate;
            }

            public void setPassing_rate(String passing_rate) {
                this.passing_rate = passing_rate;
            }

            public String getUse_word_analysis() {
                return use_word_analysis;
            }

            public void setUse_word_analysis(String use_word_analysis) {
                this.use_word_analysis = use_word_analysis;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSound_score() {
                return sound_score;
            }

            public void setSound_score(String sound_score) {
                this.sound_score = sound_score;
            }

            public String getAuspicious_analysis() {
                return auspicious_analysis;
            }

            public void setAuspicious_analysis(String auspicious_analysis) {
                this.auspicious_analysis = auspicious_analysis;
            }

            public String getEight_score() {
                return eight_score;
            }

            public void setEight_score(String eight_score) {
                this.eight_score = eight_score;
            }

            public String getPassing_rate_level() {
                return passing_rate_level;
            }

            public void setPassing_rate_level(String passing_rate_level) {
                this.passing_rate_level = passing_rate_level;
            }

            public String getBig_class_name() {
                return big_class_name;
            }

            public void setBig_class_name(String big_class_name) {
                this.big_class_name = big_class_name;
            }

            public String getEntry_nums() {
                return entry_nums;
            }

            public void setEntry_nums(String entry_nums) {
                this.entry_nums = entry_nums;
            }

            public String getMetal_num() {
                return metal_num;
            }

            public void setMetal_num(String metal_num) {
                this.metal_num = metal_num;
            }

            public String getEarth_num() {
                return earth_num;
            }

            public void setEarth_num(String earth_num) {
                this.earth_num = earth_num;
            }

            public String getWood_num() {
                return wood_num;
            }

            public void setWood_num(String wood_num) {
                this.wood_num = wood_num;
            }

            public String getShort_name() {
                return short_name;
            }

            public void setShort_name(String short_name) {
                this.short_name = short_name;
            }

            public int getTotal_score() {
                return total_score;
            }

            public void setTotal_score(int total_score) {
                this.total_score = total_score;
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

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getTotal_five_score() {
                return total_five_score;
            }

            public void setTotal_five_score(String total_five_score) {
                this.total_five_score = total_five_score;
            }

            public String getFinancial_analysis() {
                return financial_analysis;
            }

            public void setFinancial_analysis(String financial_analysis) {
                this.financial_analysis = financial_analysis;
            }

            public String getCompany_line() {
                return company_line;
            }

            public void setCompany_line(String company_line) {
                this.company_line = company_line;
            }

            /**
             * auspicious_score is an int while auspicious_analysis is a String; the two are set
             * independently and nothing checks that they match.
             */
            public int getAuspicious_score() {
                return auspicious_score;
            }

            public void setAuspicious_score(int auspicious_score) {
                this.auspicious_score = auspicious_score;
            }
        }
    }
}
