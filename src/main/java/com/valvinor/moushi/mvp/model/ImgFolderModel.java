/*
 * Describes one image folder: its directory, the path of its first image, a name, an image count,
 * a checked flag and an optional list of ImgFolderModel_Item photos. Only showType (0) and check
 * (false) have initial values, so the no-argument constructor leaves the three strings and photos
 * null and count at 0. getItemType returns showType, which setShowType may set to any int.
 */
package com.valvinor.moushi.mvp.model;

import f.b.a.c.a.e.a;

import java.util.List;

public class ImgFolderModel extends BaseModel implements a {
    public final static int VIEW_TYPE_PORTRAIT = 1; //竖图
    public final static int VIEW_TYPE_LAND = 0; //横图
    private int showType = VIEW_TYPE_LAND;
    private String dir;
    private String fistImgPath;
    private String name;
    private int count;
    private boolean check = false;
    /**
     * Public and set by neither constructor, so getPhotos returns null until setPhotos or a direct
     * write fills it.
     */
    public List<ImgFolderModel_Item> photos;
    public ImgFolderModel(){}
    /**
     * Sets four fields but not photos; count is stored as given and is not checked against the
     * size of photos.
     */
    public ImgFolderModel(String dir, String fistImgPath, String name, int count) {
        this.dir = dir;
        this.fistImgPath = fistImgPath;
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getDir() {
        return dir;
    }

    public String getFistImgPath() {
        return fistImgPath;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public List<ImgFolderModel_Item> getPhotos() {
        return photos;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFistImgPath(String fistImgPath) {
        this.fistImgPath = fistImgPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(List<ImgFolderModel_Item> photos) {
        this.photos = photos;
    }

    /**
     * Returns the same showType as getShowType.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
