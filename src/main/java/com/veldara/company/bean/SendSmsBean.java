package com.veldara.company.bean;

/**
 * Reply of an SMS code request: only code and message are read.
 */
public class SendSmsBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
