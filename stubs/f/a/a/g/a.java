// Stand-in for the azhon AppUpdate library (obfuscated f.a.a.g = com.azhon.appupdate.manager, not served by any registry):
// downloads the new APK on a background thread into the app's external cache folder (the cache folder when there is none);
// installing it is left to the device.
package f.a.a.g;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {

    private final File folder;
    private final String apkUrl;
    private final String apkName;
    private volatile boolean downloading;

    private a(b builder) {
        File cache = builder.activity.getExternalCacheDir();
        folder = cache != null ? cache : builder.activity.getCacheDir();
        apkUrl = builder.apkUrl;
        apkName = builder.apkName;
    }

    /** Starts the download; a second call while one runs does nothing. */
    public synchronized void g() {
        if (downloading || apkUrl == null) {
            return;
        }
        downloading = true;
        // A plain thread, where the library runs its download service: no notification, no
        // progress and no install step follow.
        new Thread(() -> {
            File apk = new File(folder, apkName != null ? apkName : "update.apk");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e("AppUpdate", "download of " + apkUrl + " failed", e);
                apk.delete();
            } finally {
                downloading = false;
            }
        }).start();
    }

    /** True while the download runs. */
    public boolean t() {
        return downloading;
    }

    public static class b {
        private final Activity activity;
        private String apkUrl;
        private String apkName;

        public b(Activity activity) {
            this.activity = activity;
        }

        /** Download URL of the APK. */
        public b d(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        /** File name the APK is saved under. */
        public b b(String apkName) {
            this.apkName = apkName;
            return this;
        }

        /** Notification icon; the stand-in shows no notification. */
        public b F(int smallIcon) {
            return this;
        }

        /** Version name of the new APK (shown by the library's own dialog, which the app does not use). */
        public b e(String versionName) {
            return this;
        }

        /** Size text of the new APK. */
        public b c(String apkSize) {
            return this;
        }

        /** What the new version changes. */
        public b a(String description) {
            return this;
        }

        public a f() {
            return new a(this);
        }
    }
}
