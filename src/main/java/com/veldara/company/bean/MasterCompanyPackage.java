/*
 * Maps a response into public fields through fastjson. Each field carries a @JSONField name equal
 * to the field name, so a Java field can be renamed while still binding to the same JSON key.
 * Nested DataDTO records form the data list. Both classes implement Serializable, so instances can
 * also pass through Java serialization.
 */
package com.veldara.company.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MasterCompanyPackage implements Serializable {

    /**
     * A boxed Integer, so a response without code leaves null here rather than 0, and unboxing
     * that into an int throws NullPointerException.
     */
    @JSONField(name = "code")
    public Integer code;
    @JSONField(name = "count")
    public Integer count;
    @JSONField(name = "message")
    public String message;
    /**
     * Java serialization of this object succeeds only if the concrete list assigned here is
     * serializable, since List itself does not extend Serializable.
     */
    @JSONField(name = "data")
    public List<DataDTO> data;

    /**
     * Mixes primitives and wrappers: amt and urgentScale are int and read 0 when absent, while
     * nameDays, namesNum, oriPrice, packType, planId, urgentShow and whetherBuy are Integer and
     * stay null.
     */
    public static class DataDTO implements Serializable {
        @JSONField(name = "amt")
        public int amt;
        @JSONField(name = "subsId")
        public String subsId;
        @JSONField(name = "createTime")
        public String createTime;
        @JSONField(name = "greatMasterId")
        public String greatMasterId;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "nameDays")
        public Integer nameDays;
        @JSONField(name = "nameExtension")
        public String nameExtension;
        @JSONField(name = "namePerson")
        public String namePerson;
        @JSONField(name = "nameScope")
        public String nameScope;
        @JSONField(name = "nameScopeExt")
        public String nameScopeExt;
        @JSONField(name = "nameType")
        public String nameType;
        @JSONField(name = "namesNum")
        public Integer namesNum;
        @JSONField(name = "orderId")
        public String orderId;
        @JSONField(name = "oriPrice")
        public Integer oriPrice;
        @JSONField(name = "packType")
        public Integer packType;
        @JSONField(name = "packageStandDesc")
        public String packageStandDesc;
        @JSONField(name = "packageUrl")
        public String packageUrl;
        @JSONField(name = "planId")
        public Integer planId;
        @JSONField(name = "remark")
        public String remark;
        @JSONField(name = "remarkExt")
        public String remarkExt;
        @JSONField(name = "remarkExt2")
        public String remarkExt2;
        @JSONField(name = "remarkExt3")
        public String remarkExt3;
        @JSONField(name = "remarkExt4")
        public String remarkExt4;
        @JSONField(name = "remarkExt5")
        public String remarkExt5;
        @JSONField(name = "remarkExt6")
        public String remarkExt6;
        @JSONField(name = "sysType")
        public String sysType;
        @JSONField(name = "updateTime")
        public String updateTime;
        @JSONField(name = "urgentScale")
        public int urgentScale;
        @JSONField(name = "urgentShow")
        public Integer urgentShow;
        @JSONField(name = "userId")
        public String userId;
        @JSONField(name = "whetherBuy")
        public Integer whetherBuy;
    }
}
