package com.fentevel.hutlon.common.model;

/**
 * A country of assets/code.json: Chinese and English names and the calling code.
 */
public class Region {
    private String zh;
    private String en;
    private int code;

    public String getZh() {
        return zh;
    }

    public String getEn() {
        return en;
    }

    public int getCode() {
        return code;
    }
}
