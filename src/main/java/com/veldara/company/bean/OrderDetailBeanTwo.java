package com.veldara.company.bean;

/**
 * The company or shop behind an order (OrderDetailsBean.data.result). sex, dateType and ztys are
 * int because CompanyNamePreviewActivity reads them with getIntExtra.
 */
public class OrderDetailBeanTwo {

    public String companyLocation;
    public String companyLine;
    public String shopLocation;
    public String shopLine;
    public String bossName;
    public int sex;
    public String birthDate;
    public int dateType;
    public String birthAddress;
    public int ztys;
    public String subsId;
}
