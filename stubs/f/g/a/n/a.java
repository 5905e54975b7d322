// Stand-in for the EasyPhotos library fork (obfuscated f.g.a = com.huantansheng.easyphotos, not served by any registry): the last selection of the picker.
package f.g.a.n;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class a {

    /** Filled by the picker (f.g.a.a.a) when the user is done. */
    public static final ArrayList<Photo> photos = new ArrayList<>();

    /** Path of the position-th selected photo. */
    public static String e(int position) {
        return photos.get(position).path;
    }
}
