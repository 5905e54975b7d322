/*
 * Holds one share record's summary: title, creation time, id, a viewed flag and view statistics,
 * along with showType, which getItemType returns. Strings start empty, the three counts start as
 * the text "0", avgViewTime starts at 0 and isView at false, so a fresh record reads as unviewed
 * with zero counts.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

public class ShareRecordListModel extends BaseModel implements a {
    public final static int VIEW_TYPE_PORTRAIT = 1; //竖图
    public final static int VIEW_TYPE_LAND = 0; //横图

    private int showType = VIEW_TYPE_LAND;
    /**
     * The counts avgViewCount, totalCount and viewUserCount are kept as strings; the caller must
     * parse them before doing any arithmetic.
     */
    private String avgViewCount = "0";
    /**
     * Unlike the counts, average view time is an int and starts at 0.
     */
    private int avgViewTime = 0;
    private String createTime = "";
    private String id = "";
    private boolean isView = false;
    private String shareRecordTitle = "";
    private String totalCount = "0";
    private String viewUserCount = "0";

    public String getAvgViewCount() {
        return avgViewCount;
    }

    public int getAvgViewTime() {
        return avgViewTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns showType unchanged, so it matches getShowType.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    public String getShareRecordTitle() {
        return shareRecordTitle;
    }

    public int getShowType() {
        return showType;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getViewUserCount() {
        return viewUserCount;
    }

    public boolean isView() {
        return isView;
    }

    public void setAvgViewCount(String avgViewCount) {
        this.avgViewCount = avgViewCount;
    }

    public void setAvgViewTime(int avgViewTime) {
        this.avgViewTime = avgViewTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareRecordTitle(String shareRecordTitle) {
        this.shareRecordTitle = shareRecordTitle;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Writes isView; setView(true) makes isView() return true.
     */
    public void setView(boolean view) {
        isView = view;
    }

    public void setViewUserCount(String viewUserCount) {
        this.viewUserCount = viewUserCount;
    }
}
