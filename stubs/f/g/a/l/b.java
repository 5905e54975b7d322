// Stand-in for the EasyPhotos library fork (obfuscated f.g.a = com.huantansheng.easyphotos, not served by any registry): picker result callback.
package f.g.a.l;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class b {

    /** The picker was closed without choosing. */
    public abstract void a();

    /** The chosen photos, in the order they were ticked. */
    public abstract void b(ArrayList<Photo> photos, boolean isOriginal);
}
