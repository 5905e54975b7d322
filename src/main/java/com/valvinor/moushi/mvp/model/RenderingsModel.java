/*
 * Describes one attachment entry by name, attachment type, URL, a separate type string and an
 * ordered string. Each field starts as an empty string, and plain getters and setters read and
 * replace them.
 */
package com.valvinor.moushi.mvp.model;

public class RenderingsModel extends BaseModel {
    private String attachmentName = "";
    private String attachmentType = "";
    private String attachmentUrl = "";
    /**
     * type is a field separate from attachmentType; setting one leaves the other unchanged.
     */
    private String type = "";
    /**
     * ordered is stored as text, so any numeric order must be parsed by the caller.
     */
    private String ordered = "";

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getOrdered() {
        return ordered;
    }

    public String getType() {
        return type;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    public void setType(String type) {
        this.type = type;
    }
}
