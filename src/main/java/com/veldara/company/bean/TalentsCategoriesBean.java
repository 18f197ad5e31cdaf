/*
 * Holds a response envelope with one DataBean payload of String and int fields, plus a nested list
 * of string lists. Accessors read and write only their own fields, so related values are grouped
 * by naming alone, and nothing here derives one field from another or checks that they agree. The
 * classes hold no shared state and need no call order. Unset ints read 0 and references read null.
 */
package com.veldara.company.bean;

import java.util.List;

public class TalentsCategoriesBean {

    private int code;
    /**
     * Declared apart from the other envelope fields; as a primitive it reads 0 until setCount is
     * called.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * One DataBean, not a list; it is null until setData runs, so chained calls on getData need a
     * check.
     */
    private DataBean data;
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
     * Each of the int fields tian, di, ren, wai and zong has three String companions named
     * five_grid_X, five_analysis_X and five_analysis_Xcss. Setting one leaves the others
     * untouched, so setTian(11) does not change five_grid_tian.
     */
    public static class DataBean {
        /**
         * communication_lucky, lucky_base and success_lucky stand alone, with no int counterpart,
         * unlike the grid and analysis fields.
         */
        private String communication_lucky;
        private String five_analysis_ren;
        private String five_analysis_zongcss;
        private String five_analysis_tiancss;
        private String five_grid_ren;
        /**
         * A String here, while ComprehensiveCommentBean.DataBean and NameListBean.DataBean hold a
         * field of the same name as an int, so moving values between them needs conversion.
         */
        private String three_five_score;
        private String character_feature;
        /**
         * Primitive, so it reads 0 before setTian is called, and a stored 0 looks the same as an
         * unset value.
         */
        private int tian;
        private int zong;
        private int ren;
        private String lucky_base;
        private String meaning;
        private String five_analysis_di;
        private String five_grid_zong;
        private int di;
        private String five_grid_wai;
        private String five_analysis_dicss;
        private String five_analysis_waicss;
        private String five_analysis_zong;
        private int wai;
        private String success_lucky;
        private String five_analysis_tian;
        private String five_analysis_wai;
        private String five_grid_tian;

        public String getFive_analysis_zong() {
            return five_analysis_zong;
        }

        public void setFive_analysis_zong(String five_analysis_zong) {
            this.five_analysis_zong = five_analysis_zong;
        }

        public String getFive_analysis_dicss() {
            return five_analysis_dicss;
        }

        public void setFive_analysis_dicss(String five_analysis_dicss) {
            this.five_analysis_dicss = five_analysis_dicss;
        }

        public int getDi() {
            return di;
        }

        public void setDi(int di) {
            this.di = di;
        }

        public String getFive_grid_wai() {
            return five_grid_wai;
        }

        public void setFive_grid_wai(String five_grid_wai) {
            this.five_grid_wai = five_grid_wai;
        }

        public String getFive_grid_di() {
            return five_grid_di;
        }

        public void setFive_grid_di(String five_grid_di) {
            this.five_grid_di = five_grid_di;
        }

        /**
         * Declared after its accessors, which is legal because a field is visible throughout the
         * class body.
         */
        private String five_grid_di;
        /**
         * Nested lists with no fixed inner size. For example, with two inner lists of three
         * strings each, getName_stroke().get(1).get(2) reads the last string of the second inner
         * list, and an index past either size throws IndexOutOfBoundsException.
         */
        private List<List<String>> name_stroke;

        public String getFive_analysis_zongcss() {
            return five_analysis_zongcss;
        }

        public void setFive_analysis_zongcss(String five_analysis_zongcss) {
            this.five_analysis_zongcss = five_analysis_zongcss;
        }

        public String getSuccess_lucky() {
            return success_lucky;
        }

        public void setSuccess_lucky(String success_lucky) {
            this.success_lucky = success_lucky;
        }

        public String getFive_analysis_tiancss() {
            return five_analysis_tiancss;
        }

        public void setFive_analysis_tiancss(String five_analysis_tiancss) {
            this.five_analysis_tiancss = five_analysis_tiancss;
        }

        public String getCommunication_lucky() {
            return communication_lucky;
        }

        public void setCommunication_lucky(String communication_lucky) {
            this.communication_lucky = communication_lucky;
        }

        /**
         * Returns the int as stored; it is not computed from name_stroke or any other field.
         */
        public int getTian() {
            return tian;
        }

        public void setTian(int tian) {
            this.tian = tian;
        }

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public int getZong() {
            return zong;
        }

        public void setZong(int zong) {
            this.zong = zong;
        }

        public String getCharacter_feature() {
            return character_feature;
        }

        public void setCharacter_feature(String character_feature) {
            this.character_feature = character_feature;
        }

        public int getRen() {
            return ren;
        }

        public void setRen(int ren) {
            this.ren = ren;
        }

        public String getFive_grid_ren() {
            return five_grid_ren;
        }

        public void setFive_grid_ren(String five_grid_ren) {
            this.five_grid_ren = five_grid_ren;
        }

        public String getFive_analysis_waicss() {
            return five_analysis_waicss;
        }

        public void setFive_analysis_waicss(String five_analysis_waicss) {
            this.five_analysis_waicss = five_analysis_waicss;
        }

        public int getWai() {
            return wai;
        }

        public void setWai(int wai) {
            this.wai = wai;
        }

        public String getFive_analysis_di() {
            return five_analysis_di;
        }

        public void setFive_analysis_di(String five_analysis_di) {
            this.five_analysis_di = five_analysis_di;
        }

        public String getFive_grid_tian() {
            return five_grid_tian;
        }

        public void setFive_grid_tian(String five_grid_tian) {
            this.five_grid_tian = five_grid_tian;
        }

        public String getFive_analysis_rencss() {
            return five_analysis_rencss;
        }

        public void setFive_analysis_rencss(String five_analysis_rencss) {
            this.five_analysis_rencss = five_analysis_rencss;
        }

        public String getFive_analysis_ren() {
            return five_analysis_ren;
        }

        public void setFive_analysis_ren(String five_analysis_ren) {
            this.five_analysis_ren = five_analysis_ren;
        }

        /**
         * Completes the rencss companion for ren, declared late; placement does not affect which
         * accessor uses it.
         */
        private String five_analysis_rencss;

        public String getFive_grid_zong() {
            return five_grid_zong;
        }

        public void setFive_grid_zong(String five_grid_zong) {
            this.five_grid_zong = five_grid_zong;
        }

        public String getFive_analysis_tian() {
            return five_analysis_tian;
        }

        public void setFive_analysis_tian(String five_analysis_tian) {
            this.five_analysis_tian = five_analysis_tian;
        }

        public String getFive_analysis_wai() {
            return five_analysis_wai;
        }

        public void setFive_analysis_wai(String five_analysis_wai) {
            this.five_analysis_wai = five_analysis_wai;
        }

        public String getLucky_base() {
            return lucky_base;
        }

        public void setLucky_base(String lucky_base) {
            this.lucky_base = lucky_base;
        }

        public String getThree_five_score() {
            return three_five_score;
        }

        public void setThree_five_score(String three_five_score) {
            this.three_five_score = three_five_score;
        }

        /**
         * Returns null until setName_stroke is called, so nested indexing on the result must check
         * for that first.
         */
        public List<List<String>> getName_stroke() {
            return name_stroke;
        }

        /**
         * Keeps the caller's outer list, and through it the caller's inner lists, so later edits
         * by the caller show up in this bean.
         */
        public void setName_stroke(List<List<String>> name_stroke) {
            this.name_stroke = name_stroke;
        }

    }
}
