/*
 * Groups a site case's attachments under its id and name. attachmentList starts empty, and
 * getItemType returns showType, set only through setShowType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

import java.util.ArrayList;
import java.util.List;

public class TechnologyDetailsListModel extends BaseModel implements a {
    public final static int VIEW_TYPE_PORTRAIT = 1; //竖图
    public final static int VIEW_TYPE_LAND = 0; //横图

    private int showType = VIEW_TYPE_LAND;

    /**
     * getAttachmentList returns this list itself, so callers may add to it in place;
     * setAttachmentList replaces it, and null is accepted.
     */
    private List<AttachmentListModel> attachmentList = new ArrayList<>();
    private String siteCaseId = "";
    private String siteCaseName = "";

    public List<AttachmentListModel> getAttachmentList() {
        return attachmentList;
    }

    /**
     * Returns showType directly, the same value as getShowType.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    public int getShowType() {
        return showType;
    }

    public String getSiteCaseId() {
        return siteCaseId;
    }

    public String getSiteCaseName() {
        return siteCaseName;
    }

    public void setAttachmentList(List<AttachmentListModel> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSiteCaseId(String siteCaseId) {
        this.siteCaseId = siteCaseId;
    }

    public void setSiteCaseName(String siteCaseName) {
        this.siteCaseName = siteCaseName;
    }
}
