// Stand-in for the EasyPhotos library fork (com.huantansheng.easyphotos, not served by any registry): one image on the device.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String name;
    public String path;
    /** MIME type, e.g. image/jpeg. */
    public String type;
    public long size;
    /** Last change, in milliseconds. */
    public long time;
    /** Always 0: only images are listed. */
    public long duration;
    public int width;
    public int height;
    public int orientation;
}
