/*
 * Groups areas under one letter as a plain bean with its own check flag. getItemType reports
 * showType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

import java.util.ArrayList;
import java.util.List;

/**
 * The residential areas of one initial letter.
 */
public class ChooseAreaModel_Dialog extends BaseModel implements a {
    private String letter = "";
    /**
     * Starts as an empty list. setList stores the caller's list object itself, so later changes to
     * that list show here, and passing null makes getList return null.
     */
    private List<ChooseAreaModel> list = new ArrayList<>();
    private boolean check = false;
    private int showType = 0;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<ChooseAreaModel> getList() {
        return list;
    }

    public void setList(List<ChooseAreaModel> list) {
        this.list = list;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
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
