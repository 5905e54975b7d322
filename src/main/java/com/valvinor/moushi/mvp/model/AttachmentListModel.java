/*
 * Holds one attachment as a plain bean with empty or zero defaults. It carries both the server's
 * data and local list state (check, progress, uploadCompleted), and all of it is serialised
 * together through BaseModel. getItemType reports showType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

/**
 * One attachment of a site; ordered identifies it while it uploads, progress and uploadCompleted track the upload
 * (the server's attachments carry no such flag: they are complete).
 */
public class AttachmentListModel extends BaseModel implements a {
    private String attachmentName = "";
    private String attachmentType = "";
    private String attachmentUrl = "";
    private String coverUrl = "";
    /**
     * A string whose default is ""; two uploads left at the default cannot be told apart by it.
     */
    private String ordered = "";
    private String type = "";
    /**
     * Selection state lives on the model, so it travels with the data when the model is passed in
     * an Intent.
     */
    private boolean check = false;
    /**
     * Starts at 0. The setter stores any int it is given, and no range is enforced here.
     */
    private int progress = 0;
    /**
     * Because this starts as true, code that adds a local upload must set it to false itself
     * before it shows progress.
     */
    private boolean uploadCompleted = true;
    /**
     * getItemType returns this value unchanged.
     */
    private int showType = 0;

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getOrdered() {
        return ordered;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isUploadCompleted() {
        return uploadCompleted;
    }

    public void setUploadCompleted(boolean uploadCompleted) {
        this.uploadCompleted = uploadCompleted;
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
