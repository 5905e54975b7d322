/*
 * Holds one filter chip: an id, a title and a check flag, with "" and false defaults.
 */
package com.valvinor.moushi.mvp.model;

/**
 * A house type or style chip of the filter.
 */
public class HouseStyleModel extends BaseModel {
    private String id = "";
    private String title = "";
    private boolean check = false;
    /**
     * Unlike most models in this package, this class has showType but does not implement a and has
     * no getItemType, so showType is only stored here.
     */
    private int showType = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
