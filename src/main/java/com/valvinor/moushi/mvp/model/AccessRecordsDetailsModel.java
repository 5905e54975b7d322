package com.valvinor.moushi.mvp.model;

/**
 * One day of access records; content is the JSON list of that day's records.
 */
public class AccessRecordsDetailsModel extends BaseModel {
    private String time = "";
    /**
     * Raw JSON text, not parsed here; it starts empty, so a reader must handle an empty string.
     */
    private String content = "";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
