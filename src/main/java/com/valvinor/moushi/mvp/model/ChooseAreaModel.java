/*
 * Holds one residential area as a plain bean whose strings default to "" and whose flags default
 * to false. It carries its own selection and group-head state beside the id, name and letter, and
 * getItemType reports showType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

/**
 * A residential area; head marks the first area of its initial letter.
 */
public class ChooseAreaModel extends BaseModel implements a {
    private String id = "";
    private String name = "";
    /**
     * Nothing here checks the letter; head is set separately and is not derived from it.
     */
    private String letter = "";
    private boolean check = false;
    /**
     * Starts false for every area; some caller sets it on the first area of each letter.
     */
    private boolean head = false;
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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int getItemType() {
        // Returns showType as it is.
        return showType;
    }
}
