/*
 * Holds one row of goods attribute data (attribute name, goods id and system id, each starting as
 * an empty string) plus a show type that also serves as the item type.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

public class UploadPicModel extends BaseModel implements a {
    public static final int VIEW_TYPE_LAND = 0; // 横屏类型
    public static final int VIEW_TYPE_PORTRAIT = 1; // 竖屏类型
    private int showType = VIEW_TYPE_LAND;

    private String attrName = "";//属性名称
    private String goodsId = "";//商品id
    private String id = "";//系统编号

    public String getAttrName() {
        return attrName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
    }

    /**
     * Reports showType, which is VIEW_TYPE_LAND (0) until setShowType stores another value; only 0
     * and 1 are named here, and other values are not rejected.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    public int getShowType() {
        return showType;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
