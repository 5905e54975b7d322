/*
 * Holds one photo's path, name, type, size, dimensions, orientation, timing values and two
 * selection flags, each defaulting to "" or 0 or false.
 */
package com.valvinor.moushi.mvp.model;

/**
 * One photo of a phone album.
 */
public class ImgFolderModel_Item extends BaseModel {
    private String name = "";
    private String path = "";
    private String type = "";
    /**
     * width and height are stored as given; orientation is not applied to them here, so code that
     * needs the displayed size must account for it itself.
     */
    private int width = 0;
    private int height = 0;
    private int orientation = 0;
    /**
     * size, duration and time are longs whose unit this class does not fix; each starts at 0.
     */
    private long size = 0;
    private long duration = 0;
    private long time = 0;
    /**
     * selected and selectedOriginal are independent flags; setting one does not change the other.
     */
    private boolean selected = false;
    private boolean selectedOriginal = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedOriginal() {
        return selectedOriginal;
    }

    public void setSelectedOriginal(boolean selectedOriginal) {
        this.selectedOriginal = selectedOriginal;
    }
}
