/*
 * Drives the my-sites screens and the site details screen in Robolectric against a local server
 * started for each test, with the pad or phone layouts chosen by resource qualifiers. Each test
 * logs a user in through TestServer, builds the first activity, and moves on by building the next
 * screen from the intent the previous one started. Helpers lay views out at a fixed large size and
 * walk the view tree, so assertions compare the visible texts in order. Uploads are checked from
 * both sides: the grid items on screen, and the server's console output captured by teeing
 * System.out, plus direct HTTP calls that carry the app's token. tearDown restores System.out and
 * stops the server.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.dialog.ChooseAreaDialog;
import com.valvinor.moushi.utils.CacheUtils;
import com.valvinor.moushi.utils.ConfigPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;

import server.Server;

/** The sites 13800000001 takes part in (12 in company c1) by stage, area and name; s1, the site with every kind of
 * material: its tabs, uploads from the device (and their permission) and through the mini program. */
@RunWith(RobolectricTestRunner.class)
public class MyConstructionSiteTest {
    /**
     * Robolectric qualifiers: a 1280dp-wide landscape screen loads the pad layouts, a 360dp-wide
     * portrait screen the phone layouts.
     */
    private static final String PAD = "w1280dp-h800dp-land", PHONE = "w360dp-h640dp-port";
    private Server server;
    /**
     * Kept from construction so upload's tee can echo to the real console and tearDown can put it
     * back.
     */
    private final PrintStream console = System.out;
    /**
     * Filled only while upload's tee is installed; upload resets it before confirming, so the OK
     * lines it counts belong to that upload alone.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @After
    public void tearDown() {
        // System.out is process-wide, so a test that fails mid-upload must not leave the tee in
        // place for the next test.
        System.setOut(console);
        // Null when the test failed before login started the server.
        if (server != null) TestServer.stop(server);
    }

    private void login(boolean pad) throws Exception {
        server = TestServer.start();
        // The device kind sent at login follows the layout under test: FLAT for the pad, MOBILE
        // for the phone.
        TestServer.login(server, "13800000001", pad ? "FLAT" : "MOBILE");
    }

    /** My sites, as home's menu opens them. */
    private FragmentActivity mySites(boolean pad) throws Exception {
        login(pad);
        // No intent, as the home menu opens the screen; the pad uses the landscape class, the
        // phone the _Port class.
        return build(pad ? MyConstructionSiteActivity.class : MyConstructionSiteActivity_Port.class, null);
    }

    private static FragmentActivity build(Class<? extends FragmentActivity> screen, Intent intent) {
        // setup() runs the activity through create, start and resume, so its first requests are
        // already under way on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, built from its intent. */
    private static FragmentActivity next(Activity from) throws Exception {
        // Consumes the intent, so a second call returns the screen started after it; with nothing
        // started this is null and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // asSubclass throws if the started screen is not a FragmentActivity.
        return build(Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent);
    }

    /** A person's next tap: the screens drop a tap within 300 ms of the last one (CommonUtils.isDoubleClick). */
    private static void tap(View view) throws Exception {
        // Real wall-clock sleep, because the guard compares system time and the main looper's
        // clock does not affect it.
        Thread.sleep(300);
        // Runs pending main-thread work first, so the click lands on views that reflect earlier
        // steps.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The list of the tab now shown, or the screen's only list. */
    private static RecyclerView shownList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment that is neither hidden nor viewless wins; if that fragment has no
            // mRecyclerView the result is null.
            if (!f.isHidden() && f.getView() != null) return f.getView().findViewById(R.id.mRecyclerView);
        }
        // Screens with no shown fragment keep the list in the activity layout itself.
        return activity.findViewById(R.id.mRecyclerView);
    }

    /** Lays the view out tall enough for every row (as if scrolled through); the texts shown under the id, in order. */
    private static List<String> texts(View root, int id) {
        // Exact specs of 1280 by 8000 pixels make a RecyclerView or GridView bind every row at
        // once, so no scrolling is needed to reach later items.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 8000);
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so texts in hidden tabs,
        // gone rows or collapsed layouts are skipped; pre-order recursion keeps screen order.
        if (view.getId() == id && view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
    }

    private static View find(View view, Predicate<View> wanted) {
        // Depth-first pre-order search returning the first match, or null when no view matches.
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Matches the whole text exactly, not a substring.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The list row holding the view. */
    private static View row(View view) {
        // Climbs to the direct child of the RecyclerView, the item that carries the click
        // listener; above the root the parent is no View and the cast fails.
        return view.getParent() instanceof RecyclerView ? view : row((View) view.getParent());
    }

    private static List<String> cards(FragmentActivity activity) {
        return texts(shownList(activity), R.id.tvName);
    }

    private static void awaitCards(FragmentActivity activity, String... names) throws Exception {
        // With no names it waits for an empty list, as the install tab needs.
        TestServer.await(() -> cards(activity).equals(Arrays.asList(names)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Paged through, the list holds the 12 sites; the mud-tile tab shows one shown and one hidden site, the install tab none. */
    private static void showsMySitesByStage(FragmentActivity screen) throws Exception {
        // Twelve cards on the default tab before any stage filter.
        TestServer.await(() -> cards(screen).size() == 12);
        screen.findViewById(R.id.rbMudTile).performClick();
        awaitCards(screen, "御景华庭 3栋12室", "锦绣江南 5栋04室");
        RecyclerView list = shownList(screen);
        // Only the first mud-tile card shows its status layout; the second keeps it gone.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.mLayoutShowStatus).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.mLayoutShowStatus).getVisibility());
        screen.findViewById(R.id.rbInstall).performClick(); // the install-stage site is not the user's
        awaitCards(screen);
    }

    @Test
    @Config(qualifiers = PAD)
    public void padShowsMySitesByStage() throws Exception {
        showsMySitesByStage(mySites(true));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneShowsMySitesByStage() throws Exception {
        showsMySitesByStage(mySites(false));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padFiltersByArea() throws Exception {
        MyConstructionSiteActivity screen = (MyConstructionSiteActivity) mySites(true);
        TestServer.await(() -> cards(screen).size() == 12);
        // A tap, not a bare click, so the double-click guard does not drop it.
        tap(screen.findViewById(R.id.mLayoutChooseArea));
        // On the pad the area picker is a dialog inside this screen.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ChooseAreaDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View groups = dialog.findViewById(R.id.mRecyclerView);
        // Letter group headers B, C, J and Y cover the six areas the count label reports.
        assertEquals(Arrays.asList("B", "C", "J", "Y"), texts(groups, R.id.mLetter));
        assertEquals("共6个小区", text(dialog.findViewById(R.id.tvAreaNum)));
        ((EditText) dialog.findViewById(R.id.etSearch)).setText("碧");
        // The list filters as the text changes, leaving a single area once the search text is set.
        TestServer.await(() -> texts(groups, R.id.tvAreaName).equals(Arrays.asList("碧水湾")));
        withText(groups, "碧水湾").performClick();
        // Confirming goes through tap because the confirm button also has the double-click guard.
        tap(dialog.findViewById(R.id.tvConfirmChoose));
        assertEquals("已选：1", text(screen.findViewById(R.id.tvChooseArea)));
        awaitCards(screen, "碧水湾 4栋08室", "碧水湾 3栋02室");
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneFiltersByArea() throws Exception {
        FragmentActivity screen = mySites(false);
        TestServer.await(() -> cards(screen).size() == 12);
        tap(screen.findViewById(R.id.mLayoutChooseArea));
        ShadowActivity shadow = shadowOf(screen);
        // On the phone the picker is a separate activity started for a result with request code
        // 10002.
        TestServer.await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(10002, asked.requestCode);
        // Built from the intent the screen sent, so the picker gets the screen's extras.
        ChooseAreaListActivity_Port areas = Robolectric.buildActivity(ChooseAreaListActivity_Port.class, asked.intent).setup().get();
        View rows = areas.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("碧水湾", "翠湖苑", "锦绣江南", "金色家园", "阳光花园", "御景华庭"), texts(rows, R.id.mName));
        // row() because the click listener is on the row item, not on its name text.
        row(withText(rows, "阳光花园")).performClick();
        ((EditText) areas.findViewById(R.id.etSearch)).setText("碧"); // a pick before a search is kept
        TestServer.await(() -> texts(rows, R.id.mName).equals(Arrays.asList("碧水湾")));
        row(withText(rows, "碧水湾")).performClick();
        tap(areas.findViewById(R.id.btnConfirm));
        assertTrue(areas.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picker's
        // result intent is handed back to the screen by hand.
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        TestServer.await(() -> text(screen.findViewById(R.id.tvChooseArea)).equals("已选：2"));
        // Both picks count: the area picked before the search and the one picked after it, giving
        // four cards.
        awaitCards(screen, "阳光花园 4栋13室", "碧水湾 4栋08室", "碧水湾 3栋02室", "阳光花园 2栋01室");
    }

    @Test
    @Config(qualifiers = PAD)
    public void padSearchesByName() throws Exception {
        MyConstructionSiteActivity screen = (MyConstructionSiteActivity) mySites(true);
        TestServer.await(() -> cards(screen).size() == 12);
        tap(screen.findViewById(R.id.rlSearch));
        // On the pad the search bar opens inside the same screen.
        assertTrue(screen.findViewById(R.id.mLayoutSearch).isShown());
        screen.etSearch.setText("翠湖苑");
        awaitCards(screen, "翠湖苑 5栋09室", "翠湖苑 4栋03室");
        // Read from the screen's maincontent root, where exactly one result-count label is shown.
        assertEquals(Arrays.asList("共 2 条搜索结果"), texts(screen.findViewById(R.id.maincontent), R.id.tvSearchNum));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneSearchesByName() throws Exception {
        FragmentActivity screen = mySites(false);
        tap(screen.findViewById(R.id.rlSearch));
        // On the phone search is a separate activity.
        FragmentActivity search = next(screen);
        ((EditText) search.findViewById(R.id.etSearch)).setText("翠湖苑");
        awaitCards(search, "翠湖苑 5栋09室", "翠湖苑 4栋03室");
        // The second result row opens the phone's details screen.
        shownList(search).getChildAt(1).performClick();
        assertEquals(MyConstructionSiteDetailsActivity_Port.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** Upload asks for storage (CommonDialog), a refusal offers the settings (PermissionsTipDialog); granted, it opens the albums. */
    private void uploadAsksForStorage(boolean pad) throws Exception {
        FragmentActivity screen = mySites(pad);
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        tap(screen.findViewById(R.id.btnUpload));
        // The upload button first shows an explanation dialog; its positive button makes the real
        // permission request.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("授权访问照片库", text(ask.findViewById(R.id.txt_title)));
        ask.findViewById(R.id.btn_pos).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Exactly one permission is asked for: external storage.
        assertEquals(Arrays.asList(storage), Arrays.asList(request.requestedPermissions));
        // Robolectric never answers a request, so the denial is fed straight into the screen's
        // callback.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", text(tip.findViewById(R.id.tvTitle)));
        // In the tip dialog the tvCancelUpload button opens the app's system settings page.
        tip.findViewById(R.id.tvCancelUpload).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // Granted at the application level, so the second upload tap skips both dialogs and opens
        // the album screen.
        shadowOf(screen.getApplication()).grantPermissions(storage);
        tap(screen.findViewById(R.id.btnUpload));
        assertEquals((pad ? ImportAlbumActivity.class : ImportAlbumActivity_Port.class).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = PAD)
    public void padUploadAsksForStorage() throws Exception {
        uploadAsksForStorage(true);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneUploadAsksForStorage() throws Exception {
        uploadAsksForStorage(false);
    }

    /** Logs in, goes from home (which caches the file types) to my sites, the design tab, and taps s1. */
    private FragmentActivity openSite(boolean pad) throws Exception {
        login(pad);
        FragmentActivity main = build(pad ? MainActivity.class : MainActivity_Port.class, null);
        // Waits until the home screen has written the file-type cache that the site screen reads.
        TestServer.await(() -> CacheUtils.readCache(main, "cache_file_type", "all_file_type.json") != null);
        tap(main.findViewById(R.id.mLayoutMenu));
        FragmentActivity sites = next(main);
        // The design tab holds two sites; s1 is the second card.
        sites.findViewById(R.id.rbDesign).performClick();
        awaitCards(sites, "翠湖苑 5栋09室", "阳光花园 2栋01室");
        shownList(sites).getChildAt(1).performClick();
        return next(sites);
    }

    /** The attachment grid of the tab (and process stage) now shown. */
    private static RecyclerView grid(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isHidden() || f.getView() == null) continue;
            ViewPager pager = f.getView().findViewById(R.id.mViewPager);
            // A FragmentPagerAdapter tags each page fragment as android:switcher:<pager
            // id>:<position>, so the current item's tag finds the stage page whose grid is shown.
            if (pager != null) f = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
            return f.getView().findViewById(R.id.mRecyclerView);
        }
        // Thrown when every fragment is hidden or has no view.
        throw new AssertionError("no tab shown");
    }

    /** Waits for the grid now shown to hold this many attachments, with these file names labelled. */
    private static void awaitGrid(FragmentActivity activity, int count, String... labels) throws Exception {
        TestServer.await(() -> {
            RecyclerView grid = grid(activity);
            boolean labelled = texts(grid, R.id.tvLabel).equals(Arrays.asList(labels));
            int items = 0;
            // Only children holding an mLayoutUploading view count as attachments.
            for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).findViewById(R.id.mLayoutUploading) != null) items++;
            return labelled && items == count;
        });
    }

    private static View newest(FragmentActivity site) {
        RecyclerView grid = grid(site);
        // Id 0 matches no view; the call runs only for its layout pass, which binds every item so
        // the last child is the newest.
        texts(grid, 0);
        return grid.getChildAt(grid.getChildCount() - 1);
    }

    private static boolean uploading(View item) {
        return item.findViewById(R.id.mLayoutUploading).getVisibility() == View.VISIBLE;
    }

    private static void openMenu(FragmentActivity site) {
        ViewGroup menu = site.findViewById(R.id.btnFloatingMenu);
        // The menu's last child is the toggle that reveals the upload buttons.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
    }

    /** The five tabs and the six process stages of s1 each list their own attachments; the menu opens the upload buttons. */
    private static void showsMaterialsByTab(FragmentActivity site) throws Exception {
        assertEquals("阳光花园 2栋01室", text(site.findViewById(R.id.mTitle)));
        // The first tab shown on entry holds two attachments with no labelled file names.
        awaitGrid(site, 2);
        site.findViewById(R.id.rbConstructionPictures).performClick();
        awaitGrid(site, 2, "水电点位图.pdf");
        site.findViewById(R.id.rbConstructionProcess).performClick();
        awaitGrid(site, 1);
        // The process tab opens on a stage holding one item; the loop visits the other five, where
        // only the first listed stage holds two.
        for (String stage : new String[]{"水电", "泥瓦", "木工", "油漆", "安装"}) {
            withText(site.findViewById(R.id.mPagerTab), stage).performClick();
            awaitGrid(site, stage.equals("水电") ? 2 : 1);
        }
        site.findViewById(R.id.rbCompletionScenery).performClick();
        awaitGrid(site, 2);
        site.findViewById(R.id.rbOtherData).performClick();
        awaitGrid(site, 1, "施工合同.pdf");
        // The upload buttons stay hidden until the floating menu is opened.
        assertFalse(site.findViewById(R.id.btnUploadLocal).isShown());
        openMenu(site);
        assertTrue(site.findViewById(R.id.btnUploadLocal).isShown() && site.findViewById(R.id.btnUploadWechat).isShown());
    }

    @Test
    @Config(qualifiers = PAD)
    public void padShowsMaterialsByTab() throws Exception {
        FragmentActivity site = openSite(true);
        // The show-status label appears only in the pad layout.
        assertEquals("已展示", text(site.findViewById(R.id.tvShowStatus)));
        showsMaterialsByTab(site);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneShowsMaterialsByTab() throws Exception {
        FragmentActivity site = openSite(false);
        // The designer line appears only in the phone layout.
        assertEquals("张伟 | 王强", text(site.findViewById(R.id.mDesigner)));
        showsMaterialsByTab(site);
    }

    /** A photo on the device: listed in the media store (only the store sets its path), its bytes in that file. */
    private static void placePhoto(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The store chooses the file path on insert; reading DATA back is the only way to learn
        // where the bytes must go.
        try (Cursor c = resolver.query(photo, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // The directory the store names need not exist yet in the test sandbox.
            file.getParentFile().mkdirs();
            // 20000 zero bytes, so the picker and the upload find a non-empty file.
            Files.write(file.toPath(), new byte[20000]);
        }
    }

    /** Places the photos, picks them in the album picker and waits until the server has the files (the app has not yet seen the replies). */
    private void upload(FragmentActivity site, String... names) throws Exception {
        for (String name : names) placePhoto(name);
        // Remembers the current dialog, so the wait below ends only when the picker dialog
        // replaces it.
        Dialog before = ShadowDialog.getLatestDialog();
        openMenu(site);
        tap(site.findViewById(R.id.btnUploadLocal));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker's photo grid is the first GridView in its window.
        GridView photos = (GridView) find(picker, v -> v instanceof GridView);
        // Id 0 matches nothing; the layout pass creates every cell, so getChildAt(cell) is the
        // cell at that position.
        texts(photos, 0);
        for (String name : names) {
            int cell = 0;
            while (!((Photo) photos.getItemAtPosition(cell)).name.equals(name)) cell++;
            // The position doubles as the item id; a name the grid does not hold runs the search
            // past the end and fails there.
            photos.performItemClick(photos.getChildAt(cell), cell, cell);
        }
        // The server writes to System.out in this JVM; each byte goes both to the real console and
        // into serverLog, flushing on each line.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                serverLog.write(b);
            }
        }, true));
        // Cleared after the tee is in place and before confirming, so earlier output cannot count.
        serverLog.reset();
        // The picker's confirm is the first Button in its window.
        find(picker, v -> v instanceof Button).performClick();
        // Splitting with limit -1 keeps trailing pieces, so the piece count is one more than the
        // OK lines; two names end the loop once two OKs are logged, and the loop polls every 20 ms
        // for at most 10 s of real time.
        for (long end = System.currentTimeMillis() + 10000; serverLog.toString().split("upload-file-case -> OK", -1).length <= names.length; Thread.sleep(20)) {
            assertTrue("upload timed out", System.currentTimeMillis() < end);
        }
    }

    /** The attachments of s1 of this type as the server now holds them. */
    private JSONArray held(String type) throws Exception {
        // The reply's data object holds one array per requested type, keyed by the type name.
        return call("GET", "/api/platform/site-case/attachment/s1?typeList=" + type).getJSONObject("data").getJSONArray(type);
    }

    private JSONObject held(String type, String name) throws Exception {
        // Returns the first attachment with that name when several match.
        for (Object a : held(type)) if (((JSONObject) a).getString("attachmentName").equals(name)) return (JSONObject) a;
        throw new AssertionError(name + " not held as " + type);
    }

    /** A request to the server with the token the app holds. */
    private JSONObject call(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod(method);
        // The raw token the app holds, with no scheme prefix, as the Authorization value.
        connection.setRequestProperty("Authorization", AppConfigManager.getInitedAppConfig().getToken());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole body one token; an error status makes
            // getInputStream throw instead.
            return JSON.parseObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** The picked photo's item shows the upload's progress, then completes once saved; the server's site holds it. */
    private void uploadsPhoto(FragmentActivity site) throws Exception {
        awaitGrid(site, 2);
        upload(site, "新客厅.png");
        View item;
        // runOneTask runs one main-thread task at a time, so every intermediate progress value is
        // seen while the item still shows uploading.
        do { // the progress reports come before the upload's reply: step through them
            shadowOf(Looper.getMainLooper()).runOneTask();
            item = newest(site);
            assertTrue(uploading(item));
        } while (((ProgressBar) item.findViewById(R.id.mProgressBar)).getProgress() < 100);
        // After full progress the reply clears the uploading overlay.
        TestServer.await(() -> !uploading(newest(site)));
        // Two attachments before, plus the new photo.
        assertEquals(3, held("RENDERINGS").size());
        JSONObject saved = held("RENDERINGS", "新客厅.png");
        assertEquals("png", saved.getString("attachmentType"));
        assertTrue(saved.getString("attachmentUrl").startsWith("http://127.0.0.1:" + server.port() + "/files/"));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padUploadsPhoto() throws Exception {
        uploadsPhoto(openSite(true));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneUploadsPhoto() throws Exception {
        uploadsPhoto(openSite(false));
    }

    /** An upload's type follows the tab, in the process tab its stage (the effect-image tab's RENDERINGS: uploadsPhoto). */
    @Test
    @Config(qualifiers = PAD)
    public void uploadTypeFollowsTabAndStage() throws Exception {
        FragmentActivity site = openSite(true);
        site.findViewById(R.id.rbConstructionProcess).performClick();
        awaitGrid(site, 1);
        // The carpentry stage's uploads are saved as CONSTRUCTION_PROCESS_CARPENTRY.
        withText(site.findViewById(R.id.mPagerTab), "木工").performClick();
        awaitGrid(site, 1);
        upload(site, "吊顶.png");
        // One existing item plus the upload.
        TestServer.await(() -> grid(site).getChildCount() == 2 && !uploading(newest(site)));
        assertEquals("png", held("CONSTRUCTION_PROCESS_CARPENTRY", "吊顶.png").getString("attachmentType"));
    }

    /** In a later tab the new item is numbered within the tab: the upload completes on it, and the tab's first file still opens itself. */
    @Test
    @Config(qualifiers = PAD)
    public void uploadIntoConstructionPicturesLeavesTheExistingFiles() throws Exception {
        FragmentActivity site = openSite(true);
        site.findViewById(R.id.rbConstructionPictures).performClick();
        awaitGrid(site, 2, "水电点位图.pdf");
        upload(site, "新图纸.png");
        // Two existing items plus the upload.
        TestServer.await(() -> grid(site).getChildCount() == 3 && !uploading(newest(site)));
        tap(grid(site).getChildAt(0));
        Intent preview = shadowOf(site).getNextStartedActivity();
        List<?> images = (List<?>) preview.getSerializableExtra("images");
        // The position extra must point at the first item's own file; a missing extra gives -1 and
        // get throws.
        assertTrue(((String) images.get(preview.getIntExtra("position", -1))).endsWith("/files/s1-construction_drawings-3.png"));
    }

    /** Another tab shown while an upload is saved: the item still completes in its own tab. */
    private void uploadCompletesInItsTabAfterATabSwitch(boolean pad) throws Exception {
        FragmentActivity site = openSite(pad);
        awaitGrid(site, 2);
        upload(site, "新客厅.png");
        // The tab changes before the save reply arrives, so the reply is handled while another tab
        // is shown.
        site.findViewById(R.id.rbConstructionPictures).performClick();
        TestServer.await(() -> serverLog.toString().contains("update-save-attachment/s1 -> OK"));
        awaitGrid(site, 2, "水电点位图.pdf");
        site.findViewById(R.id.rbEffectImage).performClick();
        // Back on the effect-image tab, the two old items plus the completed upload.
        TestServer.await(() -> grid(site).getChildCount() == 3 && !uploading(newest(site)));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padUploadCompletesInItsTabAfterATabSwitch() throws Exception {
        uploadCompletesInItsTabAfterATabSwitch(true);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneUploadCompletesInItsTabAfterATabSwitch() throws Exception {
        uploadCompletesInItsTabAfterATabSwitch(false);
    }

    /** A token refreshed during an upload: the new token is kept, the selection goes up again and is saved once. */
    @Test
    @Config(qualifiers = PHONE)
    public void tokenRefreshDuringUploadUploadsAgainWithTheNewToken() throws Exception {
        FragmentActivity site = openSite(false);
        awaitGrid(site, 2);
        upload(site, "新客厅.png");
        // expireToken invalidates the app's token and returns the one a refresh will hand out.
        String fresh = server.expireToken(AppConfigManager.getInitedAppConfig().getToken());
        // Four items: the two existing, the refused one left behind, and the one uploaded again.
        TestServer.await(() -> grid(site).getChildCount() == 4 && !uploading(newest(site))); // the refused item stays behind
        assertEquals(fresh, AppConfigManager.getInitedAppConfig().getToken());
        assertTrue(serverLog.toString().contains("login-detail-info -> OK"));
        // Saved once despite the retry: two existing plus one.
        assertEquals(3, held("RENDERINGS").size());
    }

    /** A token refreshed while two photos upload: the selection goes up again once, so each photo is saved once. */
    private void tokenRefreshDuringATwoPhotoUploadSavesEachOnce(boolean pad) throws Exception {
        FragmentActivity site = openSite(pad);
        awaitGrid(site, 2);
        upload(site, "新客厅.png", "新卧室.png");
        server.expireToken(AppConfigManager.getInitedAppConfig().getToken());
        // Six items: two existing, two refused, two uploaded again; the server holds only the
        // four.
        TestServer.await(() -> !uploading(newest(site)) && grid(site).getChildCount() == 6); // the two refused items stay behind
        assertEquals(4, held("RENDERINGS").size());
    }

    @Test
    @Config(qualifiers = PAD)
    public void padTokenRefreshDuringATwoPhotoUploadSavesEachOnce() throws Exception {
        tokenRefreshDuringATwoPhotoUploadSavesEachOnce(true);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneTokenRefreshDuringATwoPhotoUploadSavesEachOnce() throws Exception {
        tokenRefreshDuringATwoPhotoUploadSavesEachOnce(false);
    }

    /** A login that ended during an upload: the session is cleared and the login screen opens in place of the site. */
    private void expiredLoginOpensLogin(FragmentActivity site, Class<? extends Activity> login) throws Exception {
        awaitGrid(site, 2);
        upload(site, "新客厅.png");
        // Logging out through the app's own token ends the session while the upload is still
        // pending.
        call("DELETE", "/api/security/auth/logout");
        TestServer.await(site::isFinishing);
        assertEquals(login.getName(), shadowOf(site).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppConfigManager.getInitedAppConfig().isDataInvalid());
        // The to_login preference is stored as the string true.
        assertEquals("true", ConfigPrefs.getConfig("to_login", ""));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padExpiredLoginDuringUploadOpensLogin() throws Exception {
        expiredLoginOpensLogin(openSite(true), LoginOrRegisterActivity.class);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneExpiredLoginDuringUploadOpensLogin() throws Exception {
        expiredLoginOpensLogin(openSite(false), OneKeyLoginActivity.class);
    }

    /** With WeChat installed (the OpenSDK checks its signature), the menu asks it to open the mini program's page, trial build. */
    private static void launchesMiniProgram(FragmentActivity site, String miniProgram) throws Exception {
        // The OpenSDK accepts only a package signed with its expected signature, so the value is
        // read from its class by reflection.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Installing a package named com.tencent.mm with that signature makes the SDK see WeChat
        // as installed.
        shadowOf(site.getPackageManager()).installPackage(wechat);
        // One-element array so the anonymous cursor can hand out the query arguments.
        String[][] launched = new String[1][];
        // The SDK launches the mini program through a content query to this URI; setQuery records
        // its selection arguments.
        shadowOf(site.getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"), new BaseCursor() {
            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] args, String order) {
                launched[0] = args;
            }

            @Override
            public void close() {
            }
        });
        openMenu(site);
        tap(site.findViewById(R.id.btnUploadWechat));
        // Only the first four arguments are compared: app id, mini-program id, page path, and the
        // build kind.
        assertEquals(Arrays.asList("YOUR_WECHAT_APP_ID", miniProgram, "pages/make/index", "2"), Arrays.asList(launched[0]).subList(0, 4));
        // The menu closes after the launch.
        assertFalse(site.findViewById(R.id.btnUploadWechat).isShown());
    }

    @Test
    @Config(qualifiers = PAD)
    public void padUploadsThroughMiniProgram() throws Exception {
        // The pad and the phone pass different mini-program ids.
        launchesMiniProgram(openSite(true), "YOUR_MINI_PROGRAM_ORIGINAL_ID");
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneUploadsThroughMiniProgram() throws Exception {
        launchesMiniProgram(openSite(false), "YOUR_MINI_PROGRAM_ID");
    }
}
