/*
 * Holds one construction-site list entry: name, cover URL, schedule, house type, residential area
 * name, a participant list and a style list, each with a plain getter and setter. Strings start
 * empty, both lists start empty and isOutShow starts false, so nothing is null until a setter
 * stores null. getItemType and getShowType both return showType, which begins at VIEW_TYPE_LAND
 * and changes only through setShowType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

import java.util.ArrayList;
import java.util.List;

public class MyConstructionSiteListModel extends BaseModel implements a {
    public final static int VIEW_TYPE_PORTRAIT = 1; //竖图
    public final static int VIEW_TYPE_LAND = 0; //横图
    /**
     * Defaults to 0 (VIEW_TYPE_LAND); setShowType(1) makes getItemType report VIEW_TYPE_PORTRAIT.
     */
    private int showType = VIEW_TYPE_LAND;
    private String coverUrl = "";
    private String id = "";
    private boolean isOutShow = false;
    private String name = "";
    /**
     * Starts as an empty list, so a caller can iterate it without a null check until
     * setParticipantList replaces it.
     */
    private List<ChooseDesignerModel> participantList = new ArrayList<>();
    private String residentialQuartersName = "";
    private String schedule = "";
    private String houseType = "";
    private List<String> styleList = new ArrayList<>();

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns showType directly, so it always equals getShowType.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself; edits made by the caller change this entry.
     */
    public List<ChooseDesignerModel> getParticipantList() {
        return participantList;
    }

    public String getResidentialQuartersName() {
        return residentialQuartersName;
    }

    public String getSchedule() {
        return schedule;
    }

    public int getShowType() {
        return showType;
    }

    public List<String> getStyleList() {
        return styleList;
    }

    public boolean isOutShow() {
        return isOutShow;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutShow(boolean outShow) {
        isOutShow = outShow;
    }

    public void setParticipantList(List<ChooseDesignerModel> participantList) {
        this.participantList = participantList;
    }

    public void setResidentialQuartersName(String residentialQuartersName) {
        this.residentialQuartersName = residentialQuartersName;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    /**
     * No range check: any int passes straight through to getItemType.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStyleList(List<String> styleList) {
        this.styleList = styleList;
    }
}
