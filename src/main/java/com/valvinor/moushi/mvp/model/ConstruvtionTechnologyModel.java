/*
 * Holds a stage name and a count, both defaulting to empty or zero. getItemType reports showType.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

/**
 * One construction stage with the number of its technology items.
 */
public class ConstruvtionTechnologyModel extends BaseModel implements a {
    private String constructionNode = "";
    /**
     * A plain int that nothing here checks, so 0 cannot tell an empty stage from one whose count
     * was never set.
     */
    private int count = 0;
    private int showType = 0;

    public String getConstructionNode() {
        return constructionNode;
    }

    public void setConstructionNode(String constructionNode) {
        this.constructionNode = constructionNode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
