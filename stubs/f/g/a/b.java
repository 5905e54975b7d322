// Stand-in for the EasyPhotos library fork (obfuscated f.g.a = com.huantansheng.easyphotos, not served by any registry): entry point of the picker.
package f.g.a;

import android.app.Activity;

public class b {

    /** The picker offers no camera and always reads sizes, so isShowCamera and useWidth change nothing. */
    public static f.g.a.a.a a(Activity activity, boolean isShowCamera, boolean useWidth, f.g.a.m.a engine) {
        return new f.g.a.a.a(activity, engine);
    }
}
