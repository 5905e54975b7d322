/*
 * Holds one selectable user as a plain bean. Its six strings default to "", check defaults to
 * false and showType to 0. It keeps selection state with the user's data, and getItemType reports
 * showType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

/**
 * A designer or participant user.
 */
public class ChooseDesignerModel extends BaseModel implements a {
    private String id = "";
    private String name = "";
    /**
     * name, nickName and userName are three separate strings; nothing in this class derives one
     * from another or falls back between them.
     */
    private String nickName = "";
    private String userName = "";
    /**
     * headPortraitGrounding and headPortraitName are stored as two separate strings; this class
     * does not combine them.
     */
    private String headPortraitGrounding = "";
    private String headPortraitName = "";
    /**
     * Starts false; it changes only through the setter.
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPortraitGrounding() {
        return headPortraitGrounding;
    }

    public void setHeadPortraitGrounding(String headPortraitGrounding) {
        this.headPortraitGrounding = headPortraitGrounding;
    }

    public String getHeadPortraitName() {
        return headPortraitName;
    }

    public void setHeadPortraitName(String headPortraitName) {
        this.headPortraitName = headPortraitName;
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
