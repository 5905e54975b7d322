/*
 * Holds one house-type list entry: names, a cover URL, schedule and style text, three lists of
 * ChooseDesignerModel and a ChooseAreaModel, each read and replaced through plain getters and
 * setters. showType is the single int that both getItemType and getShowType return, so whatever
 * setShowType stores decides the item type the implemented interface reports. Strings start empty,
 * the lists start empty, the area starts as a new ChooseAreaModel and isOutShow starts false, so a
 * fresh object has no null fields until a setter stores one.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeListModel extends BaseModel implements a {
    public final static int VIEW_TYPE_PORTRAIT = 1; //竖图
    public final static int VIEW_TYPE_LAND = 0; //横图
    /**
     * Starts at VIEW_TYPE_LAND (0); setShowType(VIEW_TYPE_PORTRAIT) switches both getters to 1.
     */
    private int showType = VIEW_TYPE_LAND;
    private String coverUrl = "";
    private String id = "";
    private boolean isOutShow = false;
    private String name = "";
    /**
     * The three designer and participant lists are separate objects and setting one does not touch
     * the others.
     */
    private List<ChooseDesignerModel> designerUserList = new ArrayList<>();
    private List<ChooseDesignerModel> designerList = new ArrayList<>();
    private List<ChooseDesignerModel> participantList = new ArrayList<>();
    /**
     * The area object and residentialQuartersName below are stored independently, so replacing one
     * leaves the other unchanged.
     */
    private ChooseAreaModel residentialQuarters = new ChooseAreaModel();
    private String residentialQuartersName = "";
    private String schedule = "";
    private String houseType = "";
    private List<String> styleList = new ArrayList<>();

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * The list getters hand back the stored list itself, so adding to or clearing the result
     * changes this object.
     */
    public List<ChooseDesignerModel> getDesignerList() {
        return designerList;
    }

    public List<ChooseDesignerModel> getDesignerUserList() {
        return designerUserList;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns showType unchanged, so it matches getShowType on every call.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    public String getName() {
        return name;
    }

    public List<ChooseDesignerModel> getParticipantList() {
        return participantList;
    }

    public ChooseAreaModel getResidentialQuarters() {
        return residentialQuarters;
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

    public void setDesignerList(List<ChooseDesignerModel> designerList) {
        this.designerList = designerList;
    }

    public void setDesignerUserList(List<ChooseDesignerModel> designerUserList) {
        this.designerUserList = designerUserList;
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

    public void setResidentialQuarters(ChooseAreaModel residentialQuarters) {
        this.residentialQuarters = residentialQuarters;
    }

    public void setResidentialQuartersName(String residentialQuartersName) {
        this.residentialQuartersName = residentialQuartersName;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    /**
     * Any int is accepted, not just the two VIEW_TYPE constants, and getItemType passes it on as
     * is.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStyleList(List<String> styleList) {
        this.styleList = styleList;
    }
}
