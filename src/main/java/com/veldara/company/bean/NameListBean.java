/*
 * Holds a paged list response in which code, message, count and hasNext surround a list of
 * DataBean entries, each carrying per-name scores and several string lists. Accessors only store
 * and return fields, so the list given to setData is the same one getData returns later, and
 * nothing ties count to the list size. Unset ints read 0, hasNext reads false and references read
 * null.
 */
package com.veldara.company.bean;

import java.util.List;

public class NameListBean {

    private int code;
    private boolean hasNext;
    private String message;
    /**
     * Unlike in ComprehensiveCommentBean, data here is a List; getData returns null before setData
     * is called, so code iterating it must check first.
     */
    private List<DataBean> data;
    /**
     * Set separately from data: with a list of 20 entries, count still reads 0 unless setCount is
     * called.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The scores are primitive ints, while dz_count, name_id and tk are Strings, and the four
     * remaining fields are lists of Strings.
     */
    public static class DataBean {

        private int constellation_score;
        /**
         * Holds a String, not a number, so any numeric use needs parsing by the caller.
         */
        private String dz_count;
        private int gossip_score;
        private int luck_god_score;
        private String name_id;
        private int sounds_score;
        private int three_five_score;
        private String tk;
        /**
         * Stored as supplied and not summed from the other score fields here, so setting only
         * zodiac_score to 90 leaves total_score at 0.
         */
        private int total_score;
        private int zodiac_score;
        /**
         * The four lists are independent; nothing checks that five_line, name, phonetic_spell and
         * word_meaning share a size or an order.
         */
        private List<String> five_line;
        private List<String> name;
        private List<String> phonetic_spell;
        private List<String> word_meaning;

        public int getZodiac_score() {
            return zodiac_score;
        }

        public void setZodiac_score(int zodiac_score) {
            this.zodiac_score = zodiac_score;
        }

        public int getSounds_score() {
            return sounds_score;
        }

        public void setSounds_score(int sounds_score) {
            this.sounds_score = sounds_score;
        }

        public String getName_id() {
            return name_id;
        }

        public void setName_id(String name_id) {
            this.name_id = name_id;
        }

        public int getGossip_score() {
            return gossip_score;
        }

        public void setGossip_score(int gossip_score) {
            this.gossip_score = gossip_score;
        }

        public int getLuck_god_score() {
            return luck_god_score;
        }

        public void setLuck_god_score(int luck_god_score) {
            this.luck_god_score = luck_god_score;
        }

        public String getDz_count() {
            return dz_count;
        }

        public void setDz_count(String dz_count) {
            this.dz_count = dz_count;
        }

        public String getTk() {
            return tk;
        }

        public void setTk(String tk) {
            this.tk = tk;
        }

        public int getConstellation_score() {
            return constellation_score;
        }

        public void setConstellation_score(int constellation_score) {
            this.constellation_score = constellation_score;
        }

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public int getThree_five_score() {
            return three_five_score;
        }

        public void setThree_five_score(int three_five_score) {
            this.three_five_score = three_five_score;
        }

        public List<String> getFive_line() {
            return five_line;
        }

        public void setFive_line(List<String> five_line) {
            this.five_line = five_line;
        }

        public List<String> getWord_meaning() {
            return word_meaning;
        }

        public void setWord_meaning(List<String> word_meaning) {
            this.word_meaning = word_meaning;
        }

        /**
         * Returns the live list, so edits made through it change this entry.
         */
        public List<String> getName() {
            return name;
        }

        public void setName(List<String> name) {
            this.name = name;
        }

        public List<String> getPhonetic_spell() {
            return phonetic_spell;
        }

        public void setPhonetic_spell(List<String> phonetic_spell) {
            this.phonetic_spell = phonetic_spell;
        }
    }
}
