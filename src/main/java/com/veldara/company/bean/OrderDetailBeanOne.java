package com.veldara.company.bean;

/**
 * The person behind a naming, measurement or master-naming order (OrderDetailsBean.data.result).
 * gender "1" is 男; ztys is passed on as a String extra.
 */
public class OrderDetailBeanOne {

    public String testName;
    public String surname;
    public String gender;
    public String birthDate;
    public int dateType;//1 公历 2 农历
    public String birthAddress;
    public String ztys;
    public String subsId;
    public String createTime;
}
