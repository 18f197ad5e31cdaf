package com.veldara.company.bean;

/**
 * Reply of common/getParamByKey. The caller reads no field of it.
 */
public class IsShowBean {
}
