/*
 * Holds a response envelope with one DataBean payload whose fields mix strings, integer ratios and
 * a list of Strings. Each accessor just reads or writes its own field, so there is no shared state
 * beyond the object itself and no required call order. The five ratio fields are separate ints
 * that no code here checks against one another. Unset ints read 0, hasNext reads false and
 * references read null.
 */
package com.veldara.company.bean;

import java.util.List;

public class NamingChineseCultureBean {

    private int code;
    private int count ;

    /**
     * A single DataBean rather than a list; it is null until setData runs.
     */
    private DataBean data;
    private boolean hasNext;
    private String message;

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
     * The five *_ratio fields are plain ints with no range check. For example, mu_ratio 30 and
     * tu_ratio 30 can sit beside any jin_ratio, since nothing keeps their total fixed.
     */
    public static class DataBean {
        private String eight_word;
        /**
         * A String here, whereas ComprehensiveCommentBean.DataBean keeps a field of the same name
         * as an int, so values copied between them need conversion.
         */
        private String eight_score;
        private String zhengongli;
        private String zhennongli;
        private String eight_content;
        private String five_word;
        private int mu_ratio;
        /**
         * Same name and type as the field in ComprehensiveCommentBean.DataBean, but the classes
         * are separate and no code here copies one into the other.
         */
        private String eight_five_word;
        private int tu_ratio;
        private int shui_ratio;
        private int jin_ratio;
        private int huo_ratio;
        /**
         * Holds text, not a number, so callers needing a count must parse it.
         */
        private String wuxing_count;

        public String getWuxing_count() {
            return wuxing_count;
        }

        public void setWuxing_count(String wuxing_count) {
            this.wuxing_count = wuxing_count;
        }

        public int getShui_ratio() {
            return shui_ratio;
        }

        public void setShui_ratio(int shui_ratio) {
            this.shui_ratio = shui_ratio;
        }

        public String getEight_word() {
            return eight_word;
        }

        public void setEight_word(String eight_word) {
            this.eight_word = eight_word;
        }

        public String getEight_score() {
            return eight_score;
        }

        public void setEight_score(String eight_score) {
            this.eight_score = eight_score;
        }

        public String getZhengongli() {
            return zhengongli;
        }

        public void setZhengongli(String zhengongli) {
            this.zhengongli = zhengongli;
        }

        public int getJin_ratio() {
            return jin_ratio;
        }

        public void setJin_ratio(int jin_ratio) {
            this.jin_ratio = jin_ratio;
        }

        public int getHuo_ratio() {
            return huo_ratio;
        }

        public void setHuo_ratio(int huo_ratio) {
            this.huo_ratio = huo_ratio;
        }

        public String getZhennongli() {
            return zhennongli;
        }

        public void setZhennongli(String zhennongli) {
            this.zhennongli = zhennongli;
        }

        public String getEight_content() {
            return eight_content;
        }

        public void setEight_content(String eight_content) {
            this.eight_content = eight_content;
        }

        public String getFive_word() {
            return five_word;
        }

        public void setFive_word(String five_word) {
            this.five_word = five_word;
        }

        public int getMu_ratio() {
            return mu_ratio;
        }

        public void setMu_ratio(int mu_ratio) {
            this.mu_ratio = mu_ratio;
        }

        public String getEight_five_word() {
            return eight_five_word;
        }

        public void setEight_five_word(String eight_five_word) {
            this.eight_five_word = eight_five_word;
        }

        public int getTu_ratio() {
            return tu_ratio;
        }

        public void setTu_ratio(int tu_ratio) {
            this.tu_ratio = tu_ratio;
        }

        /**
         * Returns the stored list itself, which is null until setLayin is called.
         */
        public List<String> getLayin() {
            return layin;
        }

        public void setLayin(List<String> layin) {
            this.layin = layin;
        }

        /**
         * Declared last, after its accessors, which Java allows because field names resolve across
         * the whole class body.
         */
        private List<String> layin;
    }
}
