/*
 * Gathers the fields for importing an album: attachment map, cover URL, designer ids as strings,
 * house type, visibility text, name, participants, residential area id, schedule and styles. Every
 * field starts non-null, lists empty and the attachment map a new AttachmentMapModel, and the
 * plain getters and setters replace values with no checks.
 */
package com.valvinor.moushi.mvp.model;

import java.util.ArrayList;
import java.util.List;

public class Net_ImportAlbumModel extends BaseModel {
    private AttachmentMapModel attachmentMap = new AttachmentMapModel();
    private String coverUrl = "";
    /**
     * Holds plain strings, not the ChooseDesignerModel objects the list models use.
     */
    private List<String> designerList = new ArrayList<>();
    private String houseType = "";
    /**
     * Visibility is text, defaulting to "true"; setIsOutShow accepts any string and nothing here
     * parses it as a boolean.
     */
    private String isOutShow = "true";
    private String name = "";
    /**
     * Starts empty; getParticipantList returns this same list, so callers can add to it in place.
     */
    private List<ParticipantModel> participantList = new ArrayList<>();
    /**
     * Stores only the area id as a string, with no area object alongside it.
     */
    private String residentialQuartersId = "";
    private String schedule = "";
    private List<String> styleList = new ArrayList<>();

    public AttachmentMapModel getAttachmentMap() {
        return attachmentMap;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<String> getDesignerList() {
        return designerList;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getIsOutShow() {
        return isOutShow;
    }

    public String getName() {
        return name;
    }

    public List<ParticipantModel> getParticipantList() {
        return participantList;
    }

    public String getResidentialQuartersId() {
        return residentialQuartersId;
    }

    public String getSchedule() {
        return schedule;
    }

    public List<String> getStyleList() {
        return styleList;
    }

    public void setAttachmentMap(AttachmentMapModel attachmentMap) {
        this.attachmentMap = attachmentMap;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesignerList(List<String> designerList) {
        this.designerList = designerList;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setIsOutShow(String isOutShow) {
        this.isOutShow = isOutShow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipantList(List<ParticipantModel> participantList) {
        this.participantList = participantList;
    }

    public void setResidentialQuartersId(String residentialQuartersId) {
        this.residentialQuartersId = residentialQuartersId;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setStyleList(List<String> styleList) {
        this.styleList = styleList;
    }
}
