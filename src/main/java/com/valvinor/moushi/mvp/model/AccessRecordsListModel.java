/*
 * Holds one access record as a plain bean. Its fields default to empty strings, zero or false, so
 * a field missing from the reply reads as "" or 0 instead of null. getItemType reports showType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

/**
 * One access record; head marks the first record of a day, leftTime is that day's label.
 */
public class AccessRecordsListModel extends BaseModel implements a {
    private int browseTime = 0;
    private String createTime = "";
    private String shareRecordTitle = "";
    /**
     * Every record starts as not-head; the flag is true only where some caller sets it.
     */
    private boolean head = false;
    private String leftTime = "";
    /**
     * getItemType returns this value, so records with the same showType report the same item type.
     */
    private int showType = 0;

    public int getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(int browseTime) {
        this.browseTime = browseTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShareRecordTitle() {
        return shareRecordTitle;
    }

    public void setShareRecordTitle(String shareRecordTitle) {
        this.shareRecordTitle = shareRecordTitle;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int getItemType() {
        return showType;
    }
}
