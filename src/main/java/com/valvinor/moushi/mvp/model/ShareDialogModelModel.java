/*
 * Holds one named option with an int sort, a checked flag and a showType that getItemType returns;
 * values change only through the setters.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

public class ShareDialogModelModel extends BaseModel implements a {
    public final static int VIEW_TYPE_PORTRAIT = 1; //竖图
    public final static int VIEW_TYPE_LAND = 0; //横图
    private int showType = VIEW_TYPE_LAND;
    private String name = "";
    private int sort = 0;
    /**
     * Starts checked (true), unlike the check fields of the other models, which start false.
     */
    private boolean check = true;

    /**
     * Returns showType, the same value as getShowType.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    public String getName() {
        return name;
    }

    public int getShowType() {
        return showType;
    }

    public int getSort() {
        return sort;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
