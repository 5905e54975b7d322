/*
 * Robolectric tests of importing device photo albums as new construction sites, on the pad
 * (landscape) and phone (portrait) screens. Each test seeds an in-memory media store through
 * MediaProvider and photo(), opens the import screen from the sites list with openImport, then
 * ticks albums with tap. It checks the result by querying the local test server's site list over
 * HTTP. A test server and a logged-in user are set up before each test and torn down after it,
 * along with the media database.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.ImgFolderModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import server.Server;

/** The device's albums imported as new construction sites, one empty site per checked album. */
@RunWith(RobolectricTestRunner.class)
public class ImportAlbumActivityTest {
    /**
     * Twenty characters, longer than the fifteen-character cap that site names are cut to in these
     * tests.
     */
    private static final String LONG = "二〇二四年春季样板间施工现场全部照片记录";
    private Server server;
    /**
     * Kept so tearDown can close the provider's database after each test.
     */
    private MediaProvider media;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(server, "13800000001", "FLAT");
        // Registering under MediaStore.AUTHORITY routes every content-resolver call on that
        // authority to this provider, both photo() inserts and the app's album queries.
        media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
        // Each test's provider opens a new in-memory database, so closing it here drops all rows
        // the test inserted.
        media.db.close();
    }

    /** Robolectric serves no MediaStore: this provider keeps the image rows in SQLite under the media authority. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLite create an in-memory database that lives only as long as
            // this provider.
            db = SQLiteDatabase.create(null);
            // The columns carry MediaStore's own names and no declared types, so projections and
            // selections the app builds from MediaStore constants match this table directly.
            db.execSQL("CREATE TABLE images(" + String.join(",", MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, ImageColumns.ORIENTATION, ImageColumns.BUCKET_DISPLAY_NAME) + ")");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored: every images URI reads the one table, with projection, selection
            // and sort order passed through unchanged.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given URI, as MediaStore item URIs are.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A real image file in the album's folder, and its row in the media store. */
    private static void photo(String album, String name, long modified) throws Exception {
        // The file sits under DCIM/<album>/, so its folder name and BUCKET_DISPLAY_NAME are both
        // the album name.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/" + name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A real 4x3 PNG is written so the file exists, SIZE is its true length and WIDTH and
            // HEIGHT match the bitmap.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        // The modified time decides the order inside and across albums in these tests: Camera's
        // a.png (300) beats b.png (200) as the album's first image.
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        row.put(MediaStore.MediaColumns.WIDTH, 4);
        row.put(MediaStore.MediaColumns.HEIGHT, 3);
        row.put(ImageColumns.ORIENTATION, 0);
        row.put(ImageColumns.BUCKET_DISPLAY_NAME, album);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** From my sites, btnUpload with the storage permission granted opens the import screen, which lists the albums. */
    private static Activity openImport(Class<? extends Activity> sites, int albums) throws Exception {
        // Granted before the list is built, so tapping btnUpload goes straight to the import
        // screen instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = Robolectric.buildActivity(sites).setup().get();
        tap(list.findViewById(R.id.btnUpload));
        Intent next = shadowOf(list).getNextStartedActivity();
        // The import screen is built from the started intent itself, so its class and extras are
        // exactly what the list sent, whether the pad or the port screen.
        final Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Album rows load asynchronously; the wait ends when the list shows exactly the expected
        // number of album rows.
        TestServer.await(() -> recycler(screen).getChildCount() == albums);
        return screen;
    }

    private static RecyclerView recycler(Activity screen) {
        return screen.findViewById(R.id.mRecyclerView);
    }

    private static View album(Activity screen, int position) {
        // Only a position already laid out has a view holder; the few albums of these tests all
        // fit on screen.
        return recycler(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A tap after the screens' double-tap guard (300 ms) has passed. */
    private static void tap(View view) throws Exception {
        // Both real time and the paused main looper's clock move forward by 310 ms, and the looper
        // is idled after the click so work it posted has run before the test reads any view.
        Thread.sleep(310);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(310));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names of the company's sites as the server holds them, newest first. */
    private List<String> siteNames() throws Exception {
        // The query goes straight to the test server with the logged-in user's token, independent
        // of the app's own screens.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/api/platform/site-case/page").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", AppConfigManager.getInitedAppConfig().getToken());
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"pageNum\":1,\"pageSize\":100}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            List<String> names = new ArrayList<>();
            // The whole body is read as one string (the \A delimiter matches only at input start),
            // then each entry of data.content contributes its name.
            for (Object site : JSON.parseObject(scanner.useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("content")) {
                names.add(((JSONObject) site).getString("name"));
            }
            return names;
        }
    }

    private void awaitNewSites(int before, String... names) throws Exception {
        // Waits until exactly names.length sites were added, then relies on newest-first order:
        // the added ones are the first names.length entries, checked in any order.
        TestServer.await(() -> siteNames().size() == before + names.length);
        List<String> added = siteNames().subList(0, names.length);
        for (String name : names) {
            assertTrue(name + " in " + added, added.contains(name));
        }
    }

    private void importsCheckedAlbums(Class<? extends Activity> sites, Class<?> importScreen) throws Exception {
        // Four photos in three albums: Camera (two, newest 300), LONG (one, 100) and Screenshots
        // (one, 50), which the screen is expected to list in that order.
        photo("Camera", "a.png", 300);
        photo("Camera", "b.png", 200);
        photo(LONG, "c.png", 100);
        photo("Screenshots", "d.png", 50);
        Activity screen = openImport(sites, 3);
        assertEquals(importScreen, screen.getClass());
        assertEquals("Camera", text(album(screen, 0), R.id.tvName));
        // The count label shows the album's two photos.
        assertEquals("2张", text(album(screen, 0), R.id.tvNum));
        // The first album's model must point at its newest photo, a.png.
        ImgFolderModel camera = (ImgFolderModel) ((f.b.a.c.a.b<?, ?>) recycler(screen).getAdapter()).N().get(0);
        assertTrue(camera.getFistImgPath().endsWith("DCIM/Camera/a.png"));
        assertEquals(LONG, text(album(screen, 1), R.id.tvName));
        assertEquals("1张", text(album(screen, 2), R.id.tvNum));
        // Counted before confirming, so awaitNewSites can tell exactly which sites the import
        // added.
        int before = siteNames().size();
        // Camera and LONG are ticked; Screenshots is left unticked and must not become a site.
        tap(album(screen, 0));
        tap(album(screen, 1));
        assertTrue(album(screen, 1).findViewById(R.id.ivCheck).isSelected());
        assertEquals("已选 2 项", text(screen.getWindow().getDecorView(), R.id.tvSelectNum));
        tap(screen.findViewById(R.id.btnConfirmImport));
        // LONG arrives as a site under its first fifteen characters only.
        awaitNewSites(before, "Camera", LONG.substring(0, 15));
        assertFalse(siteNames().contains("Screenshots"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void padImportsCheckedAlbumsAsSites() throws Exception {
        importsCheckedAlbums(MyConstructionSiteActivity.class, ImportAlbumActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void phoneImportsCheckedAlbumsAsSites() throws Exception {
        importsCheckedAlbums(MyConstructionSiteActivity_Port.class, ImportAlbumActivity_Port.class);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void namesAreCutToFifteenCharacters() throws Exception {
        // The second album's name differs only in a sixteenth character, so cutting both to
        // fifteen yields two sites with the same name.
        String fifteen = LONG.substring(0, 15);
        photo(fifteen, "a.png", 200);
        photo(fifteen + "外", "b.png", 100);
        Activity screen = openImport(MyConstructionSiteActivity.class, 2);
        int before = siteNames().size();
        tap(album(screen, 0));
        tap(album(screen, 1));
        tap(screen.findViewById(R.id.btnConfirmImport));
        TestServer.await(() -> siteNames().size() == before + 2);
        // Both sites are created despite the equal names, and they are the two newest.
        assertEquals(Arrays.asList(fifteen, fifteen), siteNames().subList(0, 2));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void selectAllChecksEveryAlbumAndImportsThem() throws Exception {
        photo("Camera", "a.png", 300);
        photo("Screenshots", "b.png", 200);
        photo("WeiXin", "c.png", 100);
        Activity screen = openImport(MyConstructionSiteActivity_Port.class, 3);
        View all = screen.findViewById(R.id.mLayoutAllSelect);
        TextView label = screen.findViewById(R.id.tvSelectNum);
        // Select-all with nothing ticked ticks all three albums and its own box.
        tap(all);
        assertTrue(all.findViewById(R.id.ivCheck).isSelected());
        assertEquals("已选 3 项", label.getText().toString());
        assertTrue(album(screen, 2).findViewById(R.id.ivCheck).isSelected());
        // Unticking one album clears the select-all box and drops the count from 3 to 2.
        tap(album(screen, 1));
        assertFalse(all.findViewById(R.id.ivCheck).isSelected());
        assertEquals("已选 2 项", label.getText().toString());
        // From a partial selection the first tap selects all three again and the second clears
        // all, leaving 0.
        tap(all);
        tap(all);
        assertEquals("已选 0 项", label.getText().toString());
        int before = siteNames().size();
        tap(screen.findViewById(R.id.btnConfirmImport));
        // With nothing ticked, confirming only shows the empty-selection toast.
        assertEquals("请选择需要导入的本地相册", ShadowToast.getTextOfLatestToast());
        tap(all);
        tap(screen.findViewById(R.id.btnConfirmImport));
        // After selecting all again, one confirm creates a site for each of the three albums.
        awaitNewSites(before, "Camera", "Screenshots", "WeiXin");
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void expiredLoginOpensTheLoginScreen() throws Exception {
        photo("Camera", "a.png", 100);
        final Activity screen = openImport(MyConstructionSiteActivity.class, 1);
        // The token is replaced after the albums have loaded, so only the import request goes out
        // with the rejected token.
        AppConfigManager.getInitedAppConfig().updatePrefer("token", "expired-token");
        tap(album(screen, 0));
        tap(screen.findViewById(R.id.btnConfirmImport));
        // A rejected token ends the import screen, marks the stored login invalid and starts the
        // pad's login screen.
        TestServer.await(screen::isFinishing);
        assertTrue(AppConfigManager.getInitedAppConfig().isDataInvalid());
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
