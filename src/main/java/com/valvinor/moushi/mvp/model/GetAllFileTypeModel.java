/*
 * Holds nine lists of file extensions, one for each file type, each starting empty so a type
 * missing from the reply reads as an empty list.
 */
package com.valvinor.moushi.mvp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * File extensions of each file type.
 */
public class GetAllFileTypeModel extends BaseModel {
    /**
     * All nine lists behave the same way: each setter stores the caller's list object, and a null
     * passed in replaces the empty default.
     */
    private List<String> audio = new ArrayList<>();
    private List<String> cad = new ArrayList<>();
    private List<String> excel = new ArrayList<>();
    private List<String> image = new ArrayList<>();
    private List<String> pdf = new ArrayList<>();
    private List<String> ppt = new ArrayList<>();
    private List<String> video = new ArrayList<>();
    private List<String> vr = new ArrayList<>();
    private List<String> word = new ArrayList<>();

    public List<String> getAudio() {
        return audio;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public List<String> getCad() {
        return cad;
    }

    public void setCad(List<String> cad) {
        this.cad = cad;
    }

    public List<String> getExcel() {
        return excel;
    }

    public void setExcel(List<String> excel) {
        this.excel = excel;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getPdf() {
        return pdf;
    }

    public void setPdf(List<String> pdf) {
        this.pdf = pdf;
    }

    public List<String> getPpt() {
        return ppt;
    }

    public void setPpt(List<String> ppt) {
        this.ppt = ppt;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public List<String> getVr() {
        return vr;
    }

    public void setVr(List<String> vr) {
        this.vr = vr;
    }

    public List<String> getWord() {
        return word;
    }

    public void setWord(List<String> word) {
        // Nothing here checks that an extension appears in only one list, so a lookup across the
        // lists may match more than one type.
        this.word = word;
    }
}
