/*
 * Tests the home screen on both layouts: which module tiles show and in what order, the welcome
 * text and cover, how tiles route by module url type, and the two-press back exit. home logs a
 * seeded user in and starts the server with the shipped seed only if no server is running yet.
 * That lets the routing test first start one through startWith with its own module list. tile
 * reads the title lines of a tile, open taps it and returns the started intent, and route reduces
 * that intent to its short class name plus its url extra.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.utils.CacheUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import server.Server;

/** The company showcase home and opening its modules, on pad and phone. */
@RunWith(RobolectricTestRunner.class)
public class HomeShowcaseTest {
    private static final String PAD = "w1280dp-h800dp-land", PHONE = "w360dp-h640dp-port";
    /** The tiles in module order, for seven and for eight modules (the right-hand column fills bottom up). */
    private static final int[] PAD_7 = {R.id.mLayout_1, R.id.mLayout_2, R.id.mLayout_3, R.id.mLayout_4, R.id.mLayout_7,
            R.id.mLayout_6, R.id.mLayout_5};
    /**
     * With eight modules, module 5 goes to mLayout_8 and module 8 to mLayout_5. With seven,
     * mLayout_7 down to mLayout_5 hold modules 5 to 7 and mLayout_8 stays hidden.
     */
    private static final int[] PAD_8 = {R.id.mLayout_1, R.id.mLayout_2, R.id.mLayout_3, R.id.mLayout_4, R.id.mLayout_8,
            R.id.mLayout_7, R.id.mLayout_6, R.id.mLayout_5};
    /**
     * With seven modules the phone skips mLayout_2_1, so module 3 lands in mLayout_2_2.
     */
    private static final int[] PHONE_7 = {R.id.mLayout_1_1, R.id.mLayout_1_2, R.id.mLayout_2_2, R.id.mLayout_3_1,
            R.id.mLayout_3_2, R.id.mLayout_4_1, R.id.mLayout_4_2};
    private static final int[] PHONE_8 = {R.id.mLayout_1_1, R.id.mLayout_1_2, R.id.mLayout_2_1, R.id.mLayout_2_2,
            R.id.mLayout_3_1, R.id.mLayout_3_2, R.id.mLayout_4_1, R.id.mLayout_4_2};
    /**
     * Null until a test starts one. home only starts the default server while this is null, so a
     * server started by startWith is kept.
     */
    private Server server;

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** The shipped seed with one entry replaced, served as TestServer.start() serves the shipped one. */
    static Server startWith(String key, String json) throws Exception {
        // OrderedField keeps the seed's key order when it is written back, so only the replaced
        // entry differs.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8), Feature.OrderedField);
        // The single-quoted text that module builds is parsed here, and toJSONString writes it out
        // as standard JSON.
        seed.put(key, JSON.parse(json));
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The temporary seed is deleted when the JVM exits, not at the end of each test.
        file.toFile().deleteOnExit();
        return TestServer.start(file.toString());
    }

    private Activity home(String phone, boolean pad) throws Exception {
        if (server == null) {
            server = TestServer.start();
        }
        // The device code goes with the home class, FLAT for MainActivity and MOBILE for
        // MainActivity_Port.
        TestServer.login(server, phone, pad ? "FLAT" : "MOBILE");
        Class<? extends Activity> screen = pad ? MainActivity.class : MainActivity_Port.class;
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The module name a tile shows (its two title lines joined), or null when the tile is hidden. */
    static String tile(Activity home, int tileId) {
        View tile = home.findViewById(tileId);
        // findViewById returns null for ids that are missing from the current layout. isShown is
        // false if the tile or any ancestor is hidden. Both cases read as a hidden tile.
        if (tile == null || !tile.isShown()) {
            return null;
        }
        ViewGroup lines = (ViewGroup) ((ViewGroup) tile).getChildAt(0);
        return ((TextView) lines.getChildAt(0)).getText().toString() + ((TextView) lines.getChildAt(1)).getText();
    }

    /** Taps a tile and lets the main looper run (ButterKnife's click debounce re-arms there). */
    static Intent open(Activity home, int tileId) {
        home.findViewById(tileId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is null when the tap started nothing; route passes that null on.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void showsCompanyHome(boolean pad, int[] tiles) throws Exception {
        Activity home = home("13800000001", pad);
        // The seventh module is awaited, so all tiles before it are laid out when the checks run.
        TestServer.await(() -> "施工标准".equals(tile(home, tiles[6])));
        assertEquals("欢迎来到示例装饰，用心做好每一个家", text(home, R.id.mtvName));
        ImageView cover = home.findViewById(R.id.mCoverBg);
        Drawable.ConstantState placeholder = home.getDrawable(R.drawable.ic_default_image).getConstantState();
        // Comparing constant states waits until the loaded cover has replaced the placeholder
        // drawable, not merely until some drawable is set.
        TestServer.await(() -> cover.getDrawable() != null && cover.getDrawable().getConstantState() != placeholder);
        assertTrue(home.findViewById(R.id.mLayoutCompany).isShown());
        assertFalse(home.findViewById(R.id.mLayotNoCompany).isShown());
        String[] names = {"公司简介", "工地案例", "施工工艺", "设计团队", "样板间VR", "宣传视频", "施工标准"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tile(home, tiles[i]));
        }
        // With seven modules mLayout_8 is hidden on pad and absent on phone, so tile returns null
        // either way.
        assertNull(tile(home, R.id.mLayout_8));
        // The home screen caches the list of file types, and dwg must be in it, since routing a
        // dwg module depends on that type.
        assertTrue(CacheUtils.readCache(home, "cache_file_type", "all_file_type.json").contains("\"dwg\""));
        assertEquals((pad ? ConstructionSiteCaseActivity.class : ConstructionSiteCaseActivity_Port.class).getName(),
                open(home, tiles[1]).getComponent().getClassName());

        home.onBackPressed();
        // The first back press only shows the exit tip and leaves the screen open; the second one
        // finishes it.
        assertEquals(home.getString(R.string.tip_extiapp), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    @Config(qualifiers = PAD)
    public void padShowsTheCompanyHome() throws Exception {
        showsCompanyHome(true, PAD_7);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneShowsTheCompanyHome() throws Exception {
        showsCompanyHome(false, PHONE_7);
    }

    @Test
    @Config(qualifiers = PAD)
    public void padWithoutCompanyShowsTheTwoBuiltInTiles() throws Exception {
        Activity home = home("13700000009", true);
        // A user with no company gets the two built-in tiles in mLayout_1 and mLayout_2 on pad,
        // and no further tiles.
        TestServer.await(() -> "施工工艺".equals(tile(home, R.id.mLayout_2)));
        assertTrue(home.findViewById(R.id.mLayotNoCompany).isShown());
        assertFalse(home.findViewById(R.id.mLayoutCompany).isShown());
        assertEquals("工地案例", tile(home, R.id.mLayout_1));
        assertNull(tile(home, R.id.mLayout_3));
        assertEquals(ConstructionTechnologyActivity.class.getName(), open(home, R.id.mLayout_2).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneWithoutCompanyShowsNoTiles() throws Exception {
        Activity home = home("13700000009", false);
        assertTrue(home.findViewById(R.id.mLayotNoCompany).isShown());
        assertFalse(home.findViewById(R.id.mLayoutCompany).isShown());
        // the replies come within the wait for the file types; the module list is the last, give it time
        TestServer.await(() -> CacheUtils.readCache(home, "cache_file_type", "all_file_type.json") != null);
        // The absence of tiles cannot be awaited directly, so the looper keeps idling for another
        // second of real time before the count is checked.
        long settled = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > settled);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.mLayoutModuleInfo)).getChildCount());
        assertFalse(home.isFinishing());
    }

    private static String module(String id, String name, String url, String type, boolean init) {
        // ordered is the id without its first letter, so "r3" gives "3". A url that starts with
        // {base} is expected to resolve to the test server, for example "{base}/files/r1.pdf" to
        // the server's /files/r1.pdf.
        return "{'id':'" + id + "','companyId':'c1','name':'" + name + "','url':'" + url + "','urlType':'" + type
                + "','isInitValue':" + init + ",'isOutShow':true,'ordered':'" + id.substring(1) + "'}";
    }

    /** Where a tile leads: the started screen and the url it is given. */
    private static String route(Activity home, int tileId) {
        Intent intent = open(home, tileId);
        // Everything up to the last dot is stripped, so ".mvp.view.activity.WebViewActivity" and a
        // fully qualified name both reduce to "WebViewActivity".
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("url");
    }

    private void routesModulesByFileType(boolean pad, int[] tiles) throws Exception {
        // Six modules plus the two built-in tiles make eight, which is why the eight-tile arrays
        // are used. The built-in tiles land in positions 1 and 2, after r1.
        server = startWith("modules", "[" + module("r1", "公司简介", "{base}/files/r1.pdf", "pdf", true) + ","
                + module("r2", "CAD图纸", "{base}/files/r2.dwg", "dwg", false) + "," + module("r3", "样板间VR", "https://vr.example/r3", "vr", false) + ","
                + module("r4", "宣传音频", "{base}/files/r4.mp3", "mp3", false) + "," + module("r5", "官网", "https://www.example.com/", "link", false) + ","
                + module("r6", "材料图片", "{base}/files/r6.jpg", "jpg", false) + "]");
        Activity home = home("13800000001", pad);
        TestServer.await(() -> "材料图片".equals(tile(home, tiles[7])));
        // The files base is URL-encoded because the viewer urls below carry it as a query
        // parameter.
        String files = URLEncoder.encode("http://127.0.0.1:" + server.port() + "/files/", "utf-8");
        String web = pad ? "WebViewActivity " : "WebViewActivity_Port ", port = pad ? "" : "_Port";

        Intent intro = open(home, tiles[0]);
        assertEquals(web.trim(), intro.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // A pdf module opens the web view on a document viewer, with the encoded file url as its
        // source.
        assertEquals("https://view.xdocin.com/view?src=" + files + "r1.pdf", intro.getStringExtra("url"));
        // The module with isInitValue true opens as the company introduction and passes its id.
        assertTrue(intro.getBooleanExtra("isCompany", false) && intro.getBooleanExtra("isCompanyIntroduce", false));
        assertEquals("r1", intro.getStringExtra("id"));
        assertEquals("ConstructionSiteCaseActivity" + port + " null", route(home, tiles[1]));
        assertEquals("ConstructionTechnologyActivity" + port + " null", route(home, tiles[2]));
        // A dwg module opens the web view on the app's CAD page, with the encoded file url as
        // cadUrl.
        assertEquals(web + "https://appserver.example/h5/#/web-view/mcxad?cadUrl=" + files + "r2.dwg", route(home, tiles[3]));
        // A vr module opens the web view without a top bar, on its url unchanged.
        assertEquals("WebViewActivity_NoTop" + port + " https://vr.example/r3", route(home, tiles[4]));
        // An mp3 module starts no screen.
        assertNull(route(home, tiles[5]));
        assertEquals(web + "https://www.example.com/", route(home, tiles[6]));
        Intent image = open(home, tiles[7]);
        assertEquals("PreviewImageActivity" + port, image.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // A jpg module opens the image preview with a one-item list holding the unencoded file
        // url.
        assertEquals(Collections.singletonList("http://127.0.0.1:" + server.port() + "/files/r6.jpg"), image.getSerializableExtra("images"));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padRoutesModulesByFileType() throws Exception {
        routesModulesByFileType(true, PAD_8);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneRoutesModulesByFileType() throws Exception {
        routesModulesByFileType(false, PHONE_8);
    }
}
