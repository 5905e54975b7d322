// Stand-in for the EasyPhotos library fork (com.huantansheng.easyphotos, not served by any registry): one image folder of the device.
package com.huantansheng.easyphotos.models.album.entity;

import java.util.ArrayList;

public class AlbumItem {
    public String name;
    public String folderPath;
    /** Path of the newest photo. */
    public String coverImagePath;
    /** Newest first. */
    public ArrayList<Photo> photos = new ArrayList<>();
}
