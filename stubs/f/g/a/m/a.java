// Stand-in for the EasyPhotos library fork (obfuscated f.g.a = com.huantansheng.easyphotos, not served by any registry): image engine the picker draws with.
package f.g.a.m;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface a {

    /** Loads a photo into the view. */
    void a(Context context, Uri uri, ImageView imageView);

    /** Loads a bitmap of the given size, blocking. */
    Bitmap b(Context context, Uri uri, int width, int height) throws Exception;

    /** Loads a gif as a still bitmap. */
    void c(Context context, Uri uri, ImageView imageView);

    /** Loads a gif. */
    void d(Context context, Uri uri, ImageView imageView);
}
