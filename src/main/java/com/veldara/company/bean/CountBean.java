package com.veldara.company.bean;

/**
 * Reply of api/getNuclearNamePackage: the 核名 checks left.
 */
public class CountBean {

    public DataBean data;

    public static class DataBean {
        public int num;
    }
}
