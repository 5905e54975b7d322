/*
 * Holds one module record as plain mutable state, where each getter returns its field and each
 * setter overwrites it with no check or conversion. Every String field starts as an empty string,
 * both flags start true and sort starts at 0, so an object that was never filled returns those
 * values rather than null; a setter given null stores null.
 */
package com.valvinor.moushi.mvp.model;

public class HomeModuleModel extends BaseModel {
    private String createTime = "";
    private String id = "";
    private boolean isInitValue = true;
    private boolean isOutShow = true; //是否显示
    private String name = "";
    /**
     * ordered is kept as text, separate from the int sort below; nothing here compares, converts
     * or syncs the two.
     */
    private String ordered = "";
    private String url = "";
    private String urlName = "";
    private String urlType = "";
    private int sort = 0;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrdered() {
        return ordered;
    }

    public int getSort() {
        return sort;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlName() {
        return urlName;
    }

    public String getUrlType() {
        return urlType;
    }

    public boolean isInitValue() {
        return isInitValue;
    }

    public boolean isOutShow() {
        return isOutShow;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Setter names drop the field's is prefix: setInitValue writes isInitValue and setOutShow
     * writes isOutShow.
     */
    public void setInitValue(boolean initValue) {
        isInitValue = initValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    public void setOutShow(boolean outShow) {
        isOutShow = outShow;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
