// Stand-in for the EasyPhotos library fork (com.huantansheng.easyphotos, not served by any registry): lists the device's
// images by folder from MediaStore, one AlbumItem per folder, newest first.
package com.huantansheng.easyphotos.models.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AlbumModel {

    private static AlbumModel instance;

    private volatile ArrayList<AlbumItem> albumItems = new ArrayList<>();

    private AlbumModel() {
    }

    public static synchronized AlbumModel getInstance() {
        if (instance == null) {
            instance = new AlbumModel();
        }
        return instance;
    }

    /** Reads the images off the main thread, then calls back (on that thread). */
    public void query(Context context, final CallBack callBack) {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            albumItems = load(appContext);
            callBack.onAlbumWorkedCallBack();
        }).start();
    }

    public ArrayList<AlbumItem> getAlbumItems() {
        return albumItems;
    }

    private static ArrayList<AlbumItem> load(Context context) {
        Map<String, AlbumItem> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Photo photo = new Photo();
                photo.path = cursor.getString(0);
                if (photo.path == null) {
                    continue;
                }
                File file = new File(photo.path);
                photo.name = cursor.getString(1) != null ? cursor.getString(1) : file.getName();
                photo.type = cursor.getString(2);
                photo.size = cursor.getLong(3);
                photo.time = cursor.getLong(4) * 1000;
                photo.width = cursor.getInt(5);
                photo.height = cursor.getInt(6);
                photo.orientation = cursor.getInt(7);
                String folderPath = file.getParent() != null ? file.getParent() : "";
                AlbumItem folder = folders.get(folderPath);
                if (folder == null) {
                    folder = new AlbumItem();
                    folder.folderPath = folderPath;
                    folder.name = cursor.getString(8) != null ? cursor.getString(8) : new File(folderPath).getName();
                    folder.coverImagePath = photo.path;
                    folders.put(folderPath, folder);
                }
                folder.photos.add(photo);
            }
        } catch (RuntimeException e) {
            // No permission to read the images: the list stays as far as it got.
        }
        return new ArrayList<>(folders.values());
    }

    public interface CallBack {
        void onAlbumWorkedCallBack();
    }
}
