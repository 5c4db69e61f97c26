/*
 * Plain holder pairing a date string with the Record.DataBean entries grouped under it. Both
 * fields start as null and are set through the setters, with no checks. The list is stored as
 * given.
 */
package com.fentevel.hutlon.common.model;

import com.tuya.smart.optimus.lock.api.bean.Record;

import java.util.List;

/**
 * The door records of one day ("yyyy-MM-dd").
 */
public class RecordGroup {
    private String date;
    private List<Record.DataBean> recordList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Record.DataBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Record.DataBean> recordList) {
        this.recordList = recordList;
    }
}
