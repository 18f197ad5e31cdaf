/*
 * Holds a list result as plain mutable data: an outer envelope with a numeric code, a message, a
 * count, a hasNext flag and a list of DataBean entries, each entry carrying about thirty text
 * fields plus nameLength. No method computes anything: each getter returns its field and each
 * setter overwrites it. A value read back is therefore exactly what was last set, or the Java
 * default (0, false, null) if nothing was. Nothing links count or hasNext to the size of data, and
 * no field is validated, so callers must check for null and empty lists themselves.
 */
package com.veldara.company.bean;

import java.util.List;

public class CompanyNameListBean {

    /**
     * Defaults to false, so a bean that was never filled reports false here, exactly like one
     * explicitly set to false.
     */
    private boolean hasNext;
    private int count;
    private String message;
    /**
     * As an int this defaults to 0 and can never be null, so a caller cannot tell an unset code
     * from one set to 0.
     */
    private int code;
    /**
     * Stays null until setData is called; an empty list and a missing list are different states,
     * and code iterating it must handle both.
     */
    private List<DataBean> data;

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

    /**
     * Under JavaBeans naming this getter exposes a boolean property called hasNext, matching the
     * field name.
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
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show up here;
     * passing null clears the data.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created with new CompanyNameListBean.DataBean() without an outer
     * instance; CompanyNamePreviewBean also declares a nested DataBean, so code using both must
     * qualify the names to tell them apart.
     */
    public static class DataBean {

        /**
         * Every field of an entry is a String, even ones named as scores, counts or rates;
         * comparing totalScore values "85" and "9" as text puts "9" after "85", so numeric use
         * needs Integer.parseInt or similar, which throws NumberFormatException on null or
         * non-numeric text.
         */
        private String auspiciousAnalysis;
        private String auspiciousScore;
        private String companyName;
        private String remark;
        private String totalFiveScore;
        private String subsId;
        private String companyLine;
        private String soundScore;
        private String cultureScore;
        private String userId;
        private String totalScore;
        private String passingRate;
        private String woodNum;
        private String eightScore;
        private String waterNum;
        private String bigClassName;
        /**
         * Both updateTime and createTime are kept as raw strings; no date parsing, format check or
         * ordering between them happens in this class.
         */
        private String updateTime;
        private String totalFive;
        private String fireNum;
        private String financialAnalysis;
        private String popularScore;
        /**
         * The id is text here, while the id in CompanyNamePreviewBean.DataBean.NameListBean is an
         * int, so moving values between the two types needs a conversion such as Integer.parseInt
         * or String.valueOf.
         */
        private String id;
        private String metalNum;
        private String passingRateLevel;
        private String useWordAnalysis;
        private String createTime;
        private String nameId;
        private String earthNum;
        private String shortName;
        private String entryNums;//品牌词条数

        public String getAuspiciousAnalysis() {
            return auspiciousAnalysis;
        }

        public void setAuspiciousAnalysis(String auspiciousAnalysis) {
            this.auspiciousAnalysis = auspiciousAnalysis;
        }

        public String getAuspiciousScore() {
            return auspiciousScore;
        }

        public void setAuspiciousScore(String auspiciousScore) {
            this.auspiciousScore = auspiciousScore;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTotalFiveScore() {
            return totalFiveScore;
        }

        public void setTotalFiveScore(String totalFiveScore) {
            this.totalFiveScore = totalFiveScore;
        }

        public String getSubsId() {
            return subsId;
        }

        public void setSubsId(String subsId) {
            this.subsId = subsId;
        }

        public String getCompanyLine() {
            return companyLine;
        }

        public void setCompanyLine(String companyLine) {
            this.companyLine = companyLine;
        }

        public String getSoundScore() {
            return soundScore;
        }

        public void setSoundScore(String soundScore) {
            this.soundScore = soundScore;
        }

        public String getCultureScore() {
            return cultureScore;
        }

        public void setCultureScore(String cultureScore) {
            this.cultureScore = cultureScore;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getPassingRate() {
            return passingRate;
        }

        public void setPassingRate(String passingRate) {
            this.passingRate = passingRate;
        }

        public String getWoodNum() {
            return woodNum;
        }

        public void setWoodNum(String woodNum) {
            this.woodNum = woodNum;
        }

        public String getEightScore() {
            return eightScore;
        }

        public void setEightScore(String eightScore) {
            this.eightScore = eightScore;
        }

        public String getWaterNum() {
            return waterNum;
        }

        public void setWaterNum(String waterNum) {
            this.waterNum = waterNum;
        }

        public String getBigClassName() {
            return bigClassName;
        }

        public void setBigClassName(String bigClassName) {
            this.bigClassName = bigClassName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getTotalFive() {
            return totalFive;
        }

        public void setTotalFive(String totalFive) {
            this.totalFive = totalFive;
        }

        public String getFireNum() {
            return fireNum;
        }

        public void setFireNum(String fireNum) {
            this.fireNum = fireNum;
        }

        public String getFinancialAnalysis() {
            return financialAnalysis;
        }

        public void setFinancialAnalysis(String financialAnalysis) {
            this.financialAnalysis = financialAnalysis;
        }

        public String getPopularScore() {
            return popularScore;
        }

        public void setPopularScore(String popularScore) {
            this.popularScore = popularScore;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMetalNum() {
            return metalNum;
        }

        public void setMetalNum(String metalNum) {
            this.metalNum = metalNum;
        }

        public String getPassingRateLevel() {
            return passingRateLevel;
        }

        public void setPassingRateLevel(String passingRateLevel) {
            this.passingRateLevel = passingRateLevel;
        }

        public String getUseWordAnalysis() {
            return useWordAnalysis;
        }

        public void setUseWordAnalysis(String useWordAnalysis) {
            this.useWordAnalysis = useWordAnalysis;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNameId() {
            return nameId;
        }

        public void setNameId(String nameId) {
            this.nameId = nameId;
        }

        public String getEarthNum() {
            return earthNum;
        }

        public void setEarthNum(String earthNum) {
            this.earthNum = earthNum;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getEntryNums() {
            return entryNums;
        }

        public void setEntryNums(String entryNums) {
            this.entryNums = entryNums;
        }

        /**
         * The nameLength field is declared below these accessors; Java resolves fields regardless
         * of where they appear in the class body, so this order has no effect.
         */
        public String getNameLength() {
            return nameLength;
        }

        public void setNameLength(String nameLength) {
            this.nameLength = nameLength;
        }

        private String nameLength;

    }
}
