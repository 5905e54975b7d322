/*
 * Holds an option's name, order and drawable resource id, with "" or 0 defaults. getItemType
 * reports showType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

/**
 * A house type or style option with its picture.
 */
public class DictionaryModel extends BaseModel implements a {
    private String name = "";
    /**
     * Stored as given; this class does no sorting by it.
     */
    private int order = 0;
    /**
     * Defaults to 0, the value Android uses for no resource, so an option whose id was never set
     * has no picture.
     */
    private int resId = 0;
    private int showType = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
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
