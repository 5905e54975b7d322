/*
 * Holds a company's name, cover URL and welcome speech, each defaulting to "", so none reads as
 * null unless a setter stores null.
 */
package com.valvinor.moushi.mvp.model;

public class CompanyInfoModel extends BaseModel {
    /**
     * These three fields also appear in UserInfoModel.CompanyInfo, which adds a logo, watermark
     * flags and a role.
     */
    private String name = "";
    private String coverUrl = "";
    private String welcomeSpeech = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getWelcomeSpeech() {
        return welcomeSpeech;
    }

    public void setWelcomeSpeech(String welcomeSpeech) {
        this.welcomeSpeech = welcomeSpeech;
    }
}
