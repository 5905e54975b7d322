/*
 * Describes one technology item: attachment URL, construction node, creator name and time, id,
 * ordered text, description, name and a checked flag. Strings start empty and check starts false,
 * and every setter overwrites with no check. getItemType returns showType, the same int as
 * getShowType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

public class TechnologyDetailsTypeModel extends BaseModel implements a {
    public final static int VIEW_TYPE_PORTRAIT = 1; //竖图
    public final static int VIEW_TYPE_LAND = 0; //横图

    private int showType = VIEW_TYPE_LAND;

    private String attachmentUrl = "";
    private String constructionNode = "";
    private String createName = "";
    private String createTime = "";
    private String id = "";
    /**
     * Ordering is stored as text; a numeric sort needs a parse by the caller.
     */
    private String ordered = "";
    private String technologyDescription = "";
    private String technologyName = "";

    /**
     * Starts unchecked; setCheck writes it and isCheck reads it back.
     */
    private boolean check = false;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getConstructionNode() {
        return constructionNode;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns showType unchanged, whatever int setShowType stored.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    public String getOrdered() {
        return ordered;
    }

    public int getShowType() {
        return showType;
    }

    public String getTechnologyDescription() {
        return technologyDescription;
    }

    public String getTechnologyName() {
        return technologyName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setConstructionNode(String constructionNode) {
        this.constructionNode = constructionNode;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    /**
     * Accepts any int, not only the two VIEW_TYPE constants.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTechnologyDescription(String technologyDescription) {
        this.technologyDescription = technologyDescription;
    }

    public void setTechnologyName(String technologyName) {
        this.technologyName = technologyName;
    }
}
