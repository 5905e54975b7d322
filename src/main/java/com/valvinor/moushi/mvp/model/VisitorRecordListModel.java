/*
 * Holds one visitor record for a list: who created it, the visitor's image and openId, the last
 * visit time, whether content was viewed, and the view count and stay time. A show type,
 * VIEW_TYPE_LAND by default, is returned by both getShowType and getItemType, so the row's type
 * changes only through setShowType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

public class VisitorRecordListModel extends BaseModel implements a {

    public static final int VIEW_TYPE_LAND = 0; // 横屏类型
    public static final int VIEW_TYPE_PORTRAIT = 1; // 竖屏类型
    private int showType = VIEW_TYPE_LAND;

    private String createName = "";//创建人
    private String headImage = "";//头像图片
    private String lastViewTime = "";//最后访问时间
    private String openId = "";//用户openId
    private boolean isView = false;//访客是否浏览内容
    /**
     * The view count is text starting at "0", while viewTotalTime is an int starting at 0; neither
     * value is parsed or range-checked here.
     */
    private String viewTotalCount = "0";//浏览次数
    private int viewTotalTime = 0;//停留时长

    public String getCreateName() {
        return createName;
    }

    public String getHeadImage() {
        return headImage;
    }

    @Override
    public int getItemType() {
        return showType;
    }

    public String getLastViewTime() {
        return lastViewTime;
    }

    public String getOpenId() {
        return openId;
    }

    public int getShowType() {
        return showType;
    }

    public String getViewTotalCount() {
        return viewTotalCount;
    }

    public int getViewTotalTime() {
        return viewTotalTime;
    }

    /**
     * As a bean property this flag is named view, because the setter is setView.
     */
    public boolean isView() {
        return isView;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setLastViewTime(String lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setView(boolean view) {
        isView = view;
    }

    public void setViewTotalCount(String viewTotalCount) {
        this.viewTotalCount = viewTotalCount;
    }

    public void setViewTotalTime(int viewTotalTime) {
        this.viewTotalTime = viewTotalTime;
    }
}
