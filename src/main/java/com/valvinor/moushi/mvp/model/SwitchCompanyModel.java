/*
 * Holds one company choice: its id, name and logo, plus a check flag, with "" and false defaults.
 * getItemType reports showType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

/**
 * A company the user can switch to.
 */
public class SwitchCompanyModel extends BaseModel implements a {
    private String id = "";
    private String name = "";
    private String logo = "";
    /**
     * Stored on each item separately, so keeping a single choice across a list is up to the
     * caller.
     */
    private boolean check = false;
    private int showType = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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
        // Returns showType unchanged.
        return showType;
    }
}
