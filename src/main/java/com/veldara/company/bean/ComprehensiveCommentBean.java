/*
 * Holds one result envelope as mutable properties: the top-level code, message, count and hasNext
 * sit beside a single DataBean payload, which in turn nests a DetailViewUrlBean made of lists.
 * Every accessor reads or writes its own field directly, with no validation, conversion or
 * copying, so the object graph is exactly what a caller or mapper stores in it. The classes share
 * no state and need no call order. Unset int fields read 0, the boolean reads false, and every
 * reference, including data and all lists, reads null until set.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled through
 * the setters.
 */
public class ComprehensiveCommentBean {

    /**
     * A primitive that reads 0 when never set, so a stored 0 cannot be told apart from an unset
     * code.
     */
    private int code;
    /**
     * A single object, not a list as in NameListBean; it stays null until setData is called, so
     * getData().getFull_name() on a fresh bean throws NullPointerException.
     */
    private DataBean data;
    /**
     * Primitive, so a missing value reads false rather than null.
     */
    private boolean hasNext;
    private String message;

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
     * The boolean getter uses the is prefix, so JavaBeans introspection derives the property name
     * hasNext, matching the field and setHasNext.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Declared after the accessors of the other fields, which has no effect on behaviour, because
     * each accessor names its field directly.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created without an outer ComprehensiveCommentBean and
     * keeps no reference to one; the outer class reaches it only through the data field.
     */
    public static class DataBean {

        private String eight_five_word;
        private String constellation_describe;
        private String tonality;
        private String zodiac;
        /**
         * The score fields are primitive ints stored as supplied. For example, setting
         * sounds_score to 80 and zodiac_score to 90 still leaves total_score at 0 until
         * setTotal_score is called, because nothing here sums them.
         */
        private int sounds_score;
        /**
         * Held as an int although name_meaning beside it is a String; the two are set
         * independently.
         */
        private int name_meaning_tags;
        private String name_meaning;
        private int luck_god_score;
        /**
         * Single-string counterpart of the list app_full_name further down; setting one never
         * updates the other.
         */
        private String full_name;
        private String full_phonetic_spell;
        /**
         * femaleRatio and maleRatio are kept as text, so any arithmetic on them needs a parse by
         * the caller, and nothing here checks how the two relate.
         */
        private String femaleRatio;
        private String maleRatio;
        private int total_score;
        private int zodiac_score;
        private int constellation_score;
        /**
         * Typed as the nested DetailViewUrlBean, so despite its name it carries several lists
         * rather than one string.
         */
        private DetailViewUrlBean detail_view_url;
        private int eight_score;

        /**
         * The getter and setter come before the field they use; Java resolves field names across
         * the whole class body, so this order compiles and behaves the same.
         */
        public String getExpert_comment() {
            return expert_comment;
        }

        public void setExpert_comment(String expert_comment) {
            this.expert_comment = expert_comment;
        }

        private String expert_comment;
        private int three_five_score;
        /**
         * An int that no code in this class interprets; it is stored and returned unchanged.
         */
        private int flag_type;
        private String five_str;
        /**
         * Independent of the list app_full_name_five below; each has its own setter and neither is
         * derived from the other.
         */
        private String full_name_five;

        public String getFull_name_five() {
            return full_name_five;
        }

        public void setFull_name_five(String full_name_five) {
            this.full_name_five = full_name_five;
        }

        public String getFit_gossip_str() {
            return fit_gossip_str;
        }

        public void setFit_gossip_str(String fit_gossip_str) {
            this.fit_gossip_str = fit_gossip_str;
        }

        private String fit_gossip_str;

        public int getConstellation_score() {
            return constellation_score;
        }

        public void setConstellation_score(int constellation_score) {
            this.constellation_score = constellation_score;
        }

        public int getFlag_type() {
            return flag_type;
        }

        public void setFlag_type(int flag_type) {
            this.flag_type = flag_type;
        }

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public String getFive_str() {
            return five_str;
        }

        public void setFive_str(String five_str) {
            this.five_str = five_str;
        }

        /**
         * Returns the stored reference itself, so changes made through it to the nested lists are
         * seen by every holder of this DataBean.
         */
        public DetailViewUrlBean getDetail_view_url() {
            return detail_view_url;
        }

        public void setDetail_view_url(DetailViewUrlBean detail_view_url) {
            this.detail_view_url = detail_view_url;
        }

        public String getConstellation_describe() {
            return constellation_describe;
        }

        public void setConstellation_describe(String constellation_describe) {
            this.constellation_describe = constellation_describe;
        }

        public String getEight_five_word() {
            return eight_five_word;
        }

        public void setEight_five_word(String eight_five_word) {
            this.eight_five_word = eight_five_word;
        }

        public String getMaleRatio() {
            return maleRatio;
        }

        public void setMaleRatio(String maleRatio) {
            this.maleRatio = maleRatio;
        }

        public int getZodiac_score() {
            return zodiac_score;
        }

        public void setZodiac_score(int zodiac_score) {
            this.zodiac_score = zodiac_score;
        }

        public String getZodiac() {
            return zodiac;
        }

        public void setZodiac(String zodiac) {
            this.zodiac = zodiac;
        }

        public String getFemaleRatio() {
            return femaleRatio;
        }

        public void setFemaleRatio(String femaleRatio) {
            this.femaleRatio = femaleRatio;
        }

        public int getSounds_score() {
            return sounds_score;
        }

        public void setSounds_score(int sounds_score) {
            this.sounds_score = sounds_score;
        }

        public int getName_meaning_tags() {
            return name_meaning_tags;
        }

        public void setName_meaning_tags(int name_meaning_tags) {
            this.name_meaning_tags = name_meaning_tags;
        }

        public String getTonality() {
            return tonality;
        }

        public void setTonality(String tonality) {
            this.tonality = tonality;
        }

        public int getEight_score() {
            return eight_score;
        }

        public void setEight_score(int eight_score) {
            this.eight_score = eight_score;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getName_meaning() {
            return name_meaning;
        }

        public void setName_meaning(String name_meaning) {
            this.name_meaning = name_meaning;
        }

        public int getLuck_god_score() {
            return luck_god_score;
        }

        public void setLuck_god_score(int luck_god_score) {
            this.luck_god_score = luck_god_score;
        }

        public String getFull_phonetic_spell() {
            return full_phonetic_spell;
        }

        public void setFull_phonetic_spell(String full_phonetic_spell) {
            this.full_phonetic_spell = full_phonetic_spell;
        }

        public int getThree_five_score() {
            return three_five_score;
        }

        public void setThree_five_score(int three_five_score) {
            this.three_five_score = three_five_score;
        }

        /**
         * Referenced from outside as ComprehensiveCommentBean.DataBean.DetailViewUrlBean. It only
         * groups six lists and checks neither their lengths against one another nor their
         * contents.
         */
        public static class DetailViewUrlBean {
            /**
             * The two *_nums_list fields hold Integers, while the first_ and second_ lists hold
             * Strings, so values moved between them need conversion by the caller.
             */
            private List<Integer> female_nums_list;
            private List<Integer> male_nums_list;
            private List<String> first_female_nums;
            private List<String> first_male_nums;

            /**
             * Returns the live list, not a copy, so adding to the result changes this bean.
             */
            public List<String> getYear_list() {
                return year_list;
            }

            /**
             * Stores the given reference as is; passing null clears the list, and later calls to
             * getYear_list return null.
             */
            public void setYear_list(List<String> year_list) {
                this.year_list = year_list;
            }

            public List<String> getSecond_female_nums() {
                return second_female_nums;
            }

            public void setSecond_female_nums(List<String> second_female_nums) {
                this.second_female_nums = second_female_nums;
            }

            public List<String> getSecond_male_nums() {
                return second_male_nums;
            }

            public void setSecond_male_nums(List<String> second_male_nums) {
                this.second_male_nums = second_male_nums;
            }

            private List<String> second_female_nums;
            private List<String> second_male_nums;
            private List<String> year_list;

            public List<Integer> getFemale_nums_list() {
                return female_nums_list;
            }

            public void setFemale_nums_list(List<Integer> female_nums_list) {
                this.female_nums_list = female_nums_list;
            }

            public List<Integer> getMale_nums_list() {
                return male_nums_list;
            }

            public void setMale_nums_list(List<Integer> male_nums_list) {
                this.male_nums_list = male_nums_list;
            }

            public List<String> getFirst_female_nums() {
                return first_female_nums;
            }

            public void setFirst_female_nums(List<String> first_female_nums) {
                this.first_female_nums = first_female_nums;
            }

            public List<String> getFirst_male_nums() {
                return first_male_nums;
            }

            public void setFirst_male_nums(List<String> first_male_nums) {
                this.first_male_nums = first_male_nums;
            }
        }

        /**
         * These four lists belong to DataBean itself, not to DetailViewUrlBean; each is
         * independent, and nothing keeps their sizes equal.
         */
        private List<String> app_full_phonetic_spell;
        private List<String> app_full_name_five;
        private List<String> app_full_name_traditional;
        private List<String> app_full_name;

        public List<String> getApp_full_phonetic_spell() {
            return app_full_phonetic_spell;
        }

        public void setApp_full_phonetic_spell(List<String> app_full_phonetic_spell) {
            this.app_full_phonetic_spell = app_full_phonetic_spell;
        }

        public List<String> getApp_full_name_five() {
            return app_full_name_five;
        }

        public void setApp_full_name_five(List<String> app_full_name_five) {
            this.app_full_name_five = app_full_name_five;
        }

        public List<String> getApp_full_name_traditional() {
            return app_full_name_traditional;
        }

        public void setApp_full_name_traditional(List<String> app_full_name_traditional) {
            this.app_full_name_traditional = app_full_name_traditional;
        }

        /**
         * Returns null if setApp_full_name was never called, so code iterating the result must
         * check for that first.
         */
        public List<String> getApp_full_name() {
            return app_full_name;
        }

        public void setApp_full_name(List<String> app_full_name) {
            this.app_full_name = app_full_name;
        }
    }
}
