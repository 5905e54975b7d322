/*
 * Holds one viewer entry of a share record's details: name, creation time, avatar URL, open id,
 * browse time and a viewed flag, each read and replaced through plain getters and setters. Strings
 * start empty, browseTime at 0 and isView at false; getItemType returns showType, which begins at
 * VIEW_TYPE_LAND.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

public class ShareRecordsDetailsModel extends BaseModel implements a {
    public final static int VIEW_TYPE_PORTRAIT = 1; //竖图
    public final static int VIEW_TYPE_LAND = 0; //横图

    private int showType = VIEW_TYPE_LAND;

    /**
     * An int that starts at 0; any value is stored as given.
     */
    private int browseTime = 0;
    private String createName = "";
    private String createTime = "";
    private String headImage = "";
    private String openId = "";
    private boolean isView = false;

    public int getBrowseTime() {
        return browseTime;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    /**
     * Returns showType, the same value as getShowType.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    public String getOpenId() {
        return openId;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isView() {
        return isView;
    }

    public void setBrowseTime(int browseTime) {
        this.browseTime = browseTime;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Writes the isView field that isView() reads back.
     */
    public void setView(boolean view) {
        isView = view;
    }
}
