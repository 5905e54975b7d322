/*
 * Robolectric tests of the site-case screens on pad and phone, driven from the home tile as a user
 * would. They cover lists by house type and style, the filter drawer, paging and pull to refresh,
 * search as the user types, a case's details with its tabs and stages, opening attachments by file
 * type, and sharing a case to WeChat. setUp starts the local server and logs a pad user in. Each
 * test's qualifiers then choose pad or phone screens, and pad() reads those qualifiers so the
 * shared helpers expect the matching activity classes. tap spaces taps in real time and drains the
 * main looper, laidOut sizes lists so their rows bind, and call talks to the same server to add
 * cases or read share records.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.dialog.CaseShareDialog;
import com.valvinor.moushi.dialog.UnknownFileDialog;
import com.valvinor.moushi.glide.PreviewImageActivity;
import com.valvinor.moushi.glide.PreviewImageActivity_Port;
import com.valvinor.moushi.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import server.Server;

/** Site-case lists by house type and style, filters, search, a case's details, its attachments, sharing it to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SiteCaseTest {
    private static final String PAD = "w1280dp-h800dp-land", PHONE = "w360dp-h640dp-port";
    /**
     * Wall-clock time of the previous tap, held in a static field so every helper's taps are
     * spaced from the same last tap.
     */
    private static long lastTap;
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(server, "13800000001", "FLAT");
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    private static boolean pad() {
        // Pad tests use the land qualifier and phone tests use port, so this picks the screen set
        // in use.
        return RuntimeEnvironment.getQualifiers().contains("land");
    }

    /** A user's tap: the app drops taps within 300 ms (its drawer 800 ms, real time) of the last one. */
    private static void tap(View v) throws InterruptedException {
        // 850 ms is above the 800 ms drawer limit. With lastTap at 1000 and now at 1300, the sleep
        // is 550 ms, and Math.max makes it zero once the gap has already passed.
        Thread.sleep(Math.max(0, lastTap + 850 - System.currentTimeMillis()));
        // Pending main-thread work runs first, so the screen is settled before the click.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        // The time is taken after the click, so the next gap counts from the end of this tap.
        lastTap = System.currentTimeMillis();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled first so adapter changes apply. Then the list is measured and laid
        // out at 1280 by 20000 pixels, so its rows bind and a whole loaded page is laid out at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 20000);
        return list;
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.mRecyclerView);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.mTitle);
            // Rows without mTitle, such as a load-more footer, are skipped.
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    private static Activity openRow(Activity from, RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition needs a laid-out list and gives null for a row that is
        // not bound, so tapping an unloaded row fails here.
        tap(laidOut(list).findViewHolderForAdapterPosition(position).itemView);
        return next(from);
    }

    /** The screen the activity started. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is read from the started intent, so any screen can be built without naming its
        // type.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static void awaitTotal(Activity list, int n) throws Exception {
        // The subtitle reads 共n项 for a total of n, so matching it means the list reply has arrived
        // with that total.
        TestServer.await(() -> text(list, R.id.mSubTitle).equals("共" + n + "项"));
    }

    private static View shownText(View v, String text) {
        // Only shown TextViews count; the search is depth first and returns the first match, or
        // null.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The home after login (it also stores the file types the case screens need), then its tile 工地案例. */
    private static FragmentActivity caseHome() throws Exception {
        Class<? extends Activity> screen = pad() ? MainActivity.class : MainActivity_Port.class;
        Activity home = Robolectric.buildActivity(screen).setup().get();
        View root = home.getWindow().getDecorView();
        // Waits both for the tile's label and for the file-type cache that the case screens read
        // later.
        TestServer.await(() -> shownText(root, "工地") != null && !CacheUtils.readCache(home, "cache_file_type", "all_file_type.json").isEmpty());
        // The label itself is not clickable, so the loop below climbs to the first clickable
        // ancestor, which is the tile.
        View tile = shownText(root, "工地");
        while (!tile.isClickable()) tile = (View) tile.getParent();
        tap(tile);
        FragmentActivity cases = (FragmentActivity) next(home);
        assertEquals(pad() ? ConstructionSiteCaseActivity.class : ConstructionSiteCaseActivity_Port.class, cases.getClass());
        return cases;
    }

    /** From the case home: the tab (0 house type, 1 style), then its tile. */
    private static Activity caseList(int tab, int tile) throws Exception {
        FragmentActivity cases = caseHome();
        // The tab strip's children are its tabs in order: 0 is house type, 1 is style.
        tap(((ViewGroup) cases.findViewById(R.id.mSlidingScaleTabLayout)).getChildAt(tab));
        // The tab's page is found among the attached fragments by class-name prefix, and the first
        // match opens row tile of its list; no match fails the test.
        for (Fragment page : cases.getSupportFragmentManager().getFragments()) {
            if (page.getClass().getSimpleName().startsWith(tab == 0 ? "ConstructionSiteCaseFragment_HouseType" : "ConstructionSiteCaseFragment_HouseStyle")) {
                return openRow(cases, page.getView().findViewById(R.id.mRecyclerView), tile);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private void browse() throws Exception {
        Activity types = caseList(0, 0);
        assertEquals("一居室", text(types, R.id.mTitle));
        awaitTotal(types, 3);
        assertEquals(Arrays.asList("金色家园 2栋11室", "御景华庭 2栋06室", "阳光花园 2栋01室"), titles(rows(types)));
        // Row 2 is the third and oldest case in the list, and the qualifiers decide whether the
        // pad or phone details screen opens.
        Activity details = openRow(types, rows(types), 2);
        assertEquals(pad() ? ConstructionSiteCaseDetailsActivity.class : ConstructionSiteCaseDetailsActivity_Port.class, details.getClass());

        Activity styles = caseList(1, 0);
        assertEquals("现代简约风", text(styles, R.id.mTitle));
        awaitTotal(styles, 2);
        assertEquals(Arrays.asList("阳光花园 4栋13室", "阳光花园 2栋01室"), titles(rows(styles)));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padBrowsesCasesByTypeAndStyle() throws Exception {
        browse();
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneBrowsesCasesByTypeAndStyle() throws Exception {
        browse();
    }

    private static ViewGroup openDrawer(Activity list) throws Exception {
        tap(list.findViewById(R.id.mLayoutFilter));
        // Advances the main looper by 200 ms so the drawer's opening work runs before its views
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup nav = list.findViewById(R.id.navigationView);
        // The drawer content is the navigation view's last child.
        return (ViewGroup) nav.getChildAt(nav.getChildCount() - 1);
    }

    /** Opens the drawer's designer or area picker, ticks the row of that name and confirms. */
    private static void pick(View opener, String name) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup shown before the tap is kept, so the wait can tell a newly opened popup from
        // an old one.
        PopupWindow before = app.getLatestPopupWindow();
        tap(opener);
        TestServer.await(() -> app.getLatestPopupWindow() != before && app.getLatestPopupWindow().isShowing());
        View popup = app.getLatestPopupWindow().getContentView();
        RecyclerView rows = laidOut(popup.findViewById(R.id.mRecyclerView));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Area rows label their name with mName and designer rows with tvNickName; the
            // opener's id picks which label to read.
            TextView label = rows.getChildAt(i).findViewById(opener.getId() == R.id.mLayoutSearchArea ? R.id.mName : R.id.tvNickName);
            // Every row with that name is tapped, not only the first one.
            if (name.equals(label.getText().toString())) tap(rows.getChildAt(i));
        }
        tap(popup.findViewById(R.id.tvConfirm));
    }

    private static void tapTag(ViewGroup drawer, int flow, int index) throws Exception {
        tap(((ViewGroup) drawer.findViewById(flow)).getChildAt(index));
    }

    private void filter() throws Exception {
        Activity list = caseList(0, 1); // 两居室
        awaitTotal(list, 3);
        ViewGroup drawer = openDrawer(list);
        // A house-type list hides the drawer's house-type section, because the list's own type is
        // fixed.
        assertEquals(View.GONE, drawer.findViewById(R.id.mLayoutHouseType).getVisibility());
        // Each choice narrows the list from 3: the designer leaves 2, the stage tag 1, and the
        // area 0, and the filter badge shows while any filter is set.
        pick(drawer.findViewById(R.id.mLayoutSearchDesigner), "李娜");
        awaitTotal(list, 2);
        tapTag(drawer, R.id.mTagFlowLayoutProgress, 4); // 泥瓦
        awaitTotal(list, 1);
        pick(drawer.findViewById(R.id.mLayoutSearchArea), "碧水湾");
        awaitTotal(list, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ivFilter_Y).getVisibility());
        tap(drawer.findViewById(R.id.tvCancel)); // reset
        awaitTotal(list, 3);
        assertEquals(View.GONE, list.findViewById(R.id.ivFilter_Y).getVisibility());
        // tvMy narrows the list to the user's own cases, 1 of the 3.
        tap(drawer.findViewById(R.id.tvMy));
        awaitTotal(list, 1);
    }

    @Test
    @Config(qualifiers = PAD)
    public void padFiltersAList() throws Exception {
        filter();
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneFiltersAList() throws Exception {
        filter();
    }

    /** Styles are many, joined by commas; the drawer's type is one; the list's own style stays. */
    @Test
    @Config(qualifiers = PAD)
    public void filterValuesAreJoinedAndTheListsOwnValueStays() throws Exception {
        Activity types = caseList(0, 2); // 三居室
        awaitTotal(types, 3);
        ViewGroup drawer = openDrawer(types);
        // With two style tags ticked, both stay chosen, and the list shows cases of either style:
        // 2 rows.
        tapTag(drawer, R.id.mTagFlowLayoutStyle, 2); // 北欧
        tapTag(drawer, R.id.mTagFlowLayoutStyle, 8); // 地中海
        awaitTotal(types, 2);
        assertEquals(Arrays.asList("碧水湾 4栋08室", "翠湖苑 4栋03室"), titles(rows(types)));

        Activity styles = caseList(1, 0); // 现代简约
        awaitTotal(styles, 2);
        drawer = openDrawer(styles);
        assertEquals(View.GONE, drawer.findViewById(R.id.mLayoutHouseStyle).getVisibility());
        // Type tags hold a single choice: tapping index 3 replaces index 1, and index 0 clears the
        // choice, which brings the style list back to 2.
        tapTag(drawer, R.id.mTagFlowLayoutType, 1); // 一居室
        TestServer.await(() -> titles(rows(styles)).equals(Arrays.asList("阳光花园 2栋01室")));
        tapTag(drawer, R.id.mTagFlowLayoutType, 3); // 三居室 replaces it
        TestServer.await(() -> titles(rows(styles)).equals(Arrays.asList("阳光花园 4栋13室")));
        tapTag(drawer, R.id.mTagFlowLayoutType, 0); // 全部
        awaitTotal(styles, 2);
    }

    /** A request as another client of the server sends it, with the logged-in user's token. */
    private JSONObject call(String path, String json) throws Exception {
        // Unlike SessionTest's call, this one fails the test unless the code is OK, and it returns
        // the whole parsed reply.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token the app holds now, so each request acts as the logged-in user.
        c.setRequestProperty("Authorization", AppConfigManager.getInitedAppConfig().getToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            JSONObject reply = JSON.parseObject(in.useDelimiter("\\A").next());
            assertEquals("OK", reply.getString("code"));
            return reply;
        }
    }

    /** Adds published cases (newest, so first in the lists), as another user's app would. */
    private void addCases(int count, String houseType, String attachmentMap) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each case is saved as shown outside, with the given house type; attachmentMap is raw
            // JSON placed in the body as is.
            call("/api/platform/site-case/save", "{\"name\":\"新案例" + i + "\",\"houseType\":\"" + houseType
                    + "\",\"isOutShow\":true,\"schedule\":\"竣工\",\"attachmentMap\":" + attachmentMap + "}");
        }
    }

    @Test
    @Config(qualifiers = PHONE)
    public void pagingStopsAtTheTotalAndPullingRefreshesFromPageOne() throws Exception {
        // The 9 added cases plus the 3 seeded 一居室 cases give 12, which is more than one page of
        // 10.
        addCases(9, "一居室", "{}");
        Activity list = caseList(0, 0);
        awaitTotal(list, 12);
        RecyclerView rows = rows(list);
        assertEquals(11, rows.getAdapter().getItemCount()); // 10 cards and the load-more footer
        laidOut(rows); // the footer comes into view
        // The second page adds the other 2 cards: 10 + 2 = 12 items, and the footer is gone.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 12);
        laidOut(rows);
        // A second of looper time gives any further load the chance to run; a count still at 12
        // shows no further page was requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, rows.getAdapter().getItemCount()); // all cards, no footer, no further page

        addCases(1, "一居室", "{}");
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh(); // what the pull gesture calls
        awaitTotal(list, 13);
        // A refresh starts again from page one: 10 of the 13 cards plus the footer make 11 items.
        assertEquals(11, rows.getAdapter().getItemCount());
        // The refresh indicator must stop once the reply has landed.
        assertEquals(false, ((SwipeRefreshLayout) list.findViewById(R.id.mSwipeContainer)).isRefreshing());
    }

    private static Activity search(Activity list, String text) throws Exception {
        // Search opens its own screen. The text is set on its field with no search button pressed,
        // so results must follow text changes.
        tap(list.findViewById(R.id.tvSearch));
        Activity search = next(list);
        ((EditText) search.findViewById(R.id.etSearch)).setText(text);
        return search;
    }

    private void search(Class<?> typeSearch, Class<?> styleSearch) throws Exception {
        Activity types = search(caseList(0, 0), "阳光");
        assertEquals(typeSearch, types.getClass());
        TestServer.await(() -> titles(rows(types)).equals(Arrays.asList("阳光花园 2栋01室")));
        EditText text = types.findViewById(R.id.etSearch);
        text.setText("御景");
        TestServer.await(() -> titles(rows(types)).equals(Arrays.asList("御景华庭 2栋06室")));
        // Clearing the field must empty the results at once, without waiting for a reply.
        text.setText("");
        assertEquals(0, titles(rows(types)).size());

        Activity styles = search(caseList(1, 10), "江南"); // 田园
        assertEquals(styleSearch, styles.getClass());
        TestServer.await(() -> titles(rows(styles)).equals(Arrays.asList("锦绣江南 1栋10室")));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padSearchesAsTheUserTypes() throws Exception {
        search(SearchHouseTypeListActivity.class, SearchHouseStyleListActivity.class);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneSearchesAsTheUserTypes() throws Exception {
        search(SearchHouseTypeListActivity_Port.class, SearchHouseStyleListActivity_Port.class);
    }

    /** The case in that row of a house-type list (newest first). */
    private static FragmentActivity openCase(int houseType, int row) throws Exception {
        Activity list = caseList(0, houseType);
        // Waits until the list holds more rows than the index asked for.
        TestServer.await(() -> titles(rows(list)).size() > row);
        return (FragmentActivity) openRow(list, rows(list), row);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The attachment list of the tab on screen (of the process tab: of its current stage). */
    private static RecyclerView attachments(FragmentActivity details) {
        // Only a visible CaseDetailsFragment counts as the tab on screen. The process tab holds a
        // pager of stage fragments, so the list is taken from its current stage page instead.
        for (Fragment tab : details.getSupportFragmentManager().getFragments()) {
            if (!tab.isVisible() || !tab.getClass().getSimpleName().startsWith("CaseDetailsFragment")) continue;
            if (tab.getClass().getSimpleName().contains("ConstructionProcess")) {
                ViewPager stages = tab.getView().findViewById(R.id.mViewPager);
                tab = ((FragmentPagerAdapter) stages.getAdapter()).getItem(stages.getCurrentItem());
            }
            return tab.getView().findViewById(R.id.mRecyclerView);
        }
        // Null until a tab is visible; awaitShown checks for this.
        return null;
    }

    private static void awaitShown(FragmentActivity details, int count) throws Exception {
        // Waits until a tab is on screen and the size of its adapter's N() equals count.
        TestServer.await(() -> attachments(details) != null && ((f.b.a.c.a.b<?, ?>) attachments(details).getAdapter()).N().size() == count);
    }

    private static void stage(FragmentActivity details, int index) throws Exception {
        // The stage strip exists only after the process tab has loaded; its first child holds the
        // stage tabs in order.
        TestServer.await(() -> details.findViewById(R.id.mPagerTab) != null);
        tap(((ViewGroup) ((ViewGroup) details.findViewById(R.id.mPagerTab)).getChildAt(0)).getChildAt(index));
    }

    private void details() throws Exception {
        FragmentActivity details = openCase(0, 2);
        // Row 2 of the 一居室 list, the case whose details are checked here.
        assertEquals("阳光花园 2栋01室", text(details, R.id.mTitle));
        assertEquals("阳光花园", text(details, R.id.mArea));
        assertEquals("张伟", text(details, R.id.mDesigner));
        assertEquals("设计", text(details, R.id.tvStatus));
        awaitShown(details, 2); // effect images
        // All four tabs show, because this case has attachments in each of them.
        for (int tab : new int[]{R.id.rbEffectImage, R.id.rbConstructionPictures, R.id.rbConstructionProcess, R.id.rbCompletionScenery}) {
            assertTrue(details.findViewById(tab).isShown());
        }
        tap(details.findViewById(R.id.rbConstructionPictures));
        awaitShown(details, 2);
        tap(details.findViewById(R.id.rbConstructionProcess));
        int[] perStage = {1, 2, 1, 1, 1, 1}; // 拆改 水电 泥瓦 木工 油漆 安装
        for (int i = 0; i < perStage.length; i++) {
            stage(details, i);
            awaitShown(details, perStage[i]);
        }
        tap(details.findViewById(R.id.rbCompletionScenery));
        awaitShown(details, 2);
    }

    @Test
    @Config(qualifiers = PAD)
    public void padShowsACasesDetails() throws Exception {
        details();
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneShowsACasesDetails() throws Exception {
        details();
    }

    /** From a technology page only the case id and stage come: the pad loads the case itself. */
    @Test
    @Config(qualifiers = PAD)
    public void padOpenedWithoutTheCaseLoadsItAndLandsOnTheStage() throws Exception {
        caseHome(); // the file types
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConstructionSiteCaseDetailsActivity.class)
                .putExtra("siteCaseId", "s1").putExtra("type", "CONSTRUCTION_PROCESS_HYDROPOWER").putExtra("isFromTechnologyDetails", true);
        FragmentActivity details = Robolectric.buildActivity(ConstructionSiteCaseDetailsActivity.class, intent).setup().get();
        // The area text fills in only once the screen's own request for the case returns.
        TestServer.await(() -> text(details, R.id.mArea).equals("阳光花园"));
        assertEquals("阳光花园 2栋01室", text(details, R.id.mTitle));
        assertEquals("张伟", text(details, R.id.mDesigner));
        awaitShown(details, 2); // 水电
        // CONSTRUCTION_PROCESS_HYDROPOWER selects the process tab at its 水电 stage, which holds 2
        // attachments.
        assertTrue(((RadioButton) details.findViewById(R.id.rbConstructionProcess)).isChecked());
    }

    /** Only tabs with attachments show; with one tab no tab bar; with none the no-data layout. */
    @Test
    @Config(qualifiers = PHONE)
    public void tabsWithoutAttachmentsAreHidden() throws Exception {
        FragmentActivity twoRooms = openCase(1, 2); // 碧水湾 3栋02室: effect images, process, completion
        awaitShown(twoRooms, 1);
        assertTrue(twoRooms.findViewById(R.id.rbConstructionProcess).isShown() && twoRooms.findViewById(R.id.rbCompletionScenery).isShown());
        // The construction pictures tab is hidden because this case has none.
        assertFalse(twoRooms.findViewById(R.id.rbConstructionPictures).isShown());

        FragmentActivity threeRooms = openCase(2, 2); // 翠湖苑 4栋03室: effect images only
        awaitShown(threeRooms, 1);
        // With only one tab, the tab bar is hidden, so even that tab's button is not shown.
        assertFalse(threeRooms.findViewById(R.id.rbEffectImage).isShown());

        // A villa case with an empty attachment map must show the no-data layout and no tabs.
        addCases(1, "别墅", "{}");
        FragmentActivity empty = openCase(4, 0);
        TestServer.await(() -> empty.findViewById(R.id.mLayoutNodata).isShown());
        assertFalse(empty.findViewById(R.id.rbEffectImage).isShown());
    }

    /** Taps the attachment in that row of the tab on screen; the screen it opens, if any. */
    private static Activity openAttachment(FragmentActivity details, int row) throws Exception {
        tap(laidOut(attachments(details)).findViewHolderForAdapterPosition(row).itemView);
        // peek leaves the intent queued for next; audio and unknown files start no screen and give
        // null.
        return shadowOf(details).peekNextStartedActivity() == null ? null : next(details);
    }

    private static String url(Activity web) {
        return web.getIntent().getStringExtra("url");
    }

    private String file(String name) {
        return "http://127.0.0.1:" + server.port() + "/files/" + name;
    }

    /** Images to the gallery, video to the player, CAD to the CAD viewer, VR to the bare web view, audio played in place, office files to the document viewer, others to a dialog. */
    private void attachmentsOpen(Class<?> gallery, Class<?> player, Class<?> web, Class<?> bareWeb) throws Exception {
        StringBuilder files = new StringBuilder();
        // Eight files, one per kind, in this order, so row i of the attachment list holds the i-th
        // name.
        for (String name : new String[]{"a.png", "b.jpg", "walk.mp4", "plan.dwg", "room.vr", "talk.mp3", "list.docx", "notes.xyz"}) {
            files.append(files.length() == 0 ? "" : ",").append("{\"attachmentName\":\"").append(name).append("\",\"attachmentUrl\":\"").append(file(name)).append("\"}");
        }
        addCases(1, "别墅", "{\"CONSTRUCTION_DRAWINGS\":[" + files + "]}");
        List<DataSource> played = new ArrayList<>();
        // Records each media source the player opens and reports a 1000 ms length, so audio played
        // in place can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        FragmentActivity details = openCase(4, 0);
        awaitShown(details, 8);

        // Row 1 is b.jpg, so the gallery opens on the second of the two images: 2/2.
        Activity photos = openAttachment(details, 1);
        assertEquals(gallery, photos.getClass());
        assertEquals("2/2", text(photos, R.id.tv_number));
        Activity video = openAttachment(details, 2);
        assertEquals(player, video.getClass());
        Transition move = video.getWindow().getSharedElementEnterTransition(); // Robolectric runs no transitions: end it
        // The listeners are read from the transition's mListeners field and each is told the
        // transition has ended. The player's video view is then checked below.
        for (Transition.TransitionListener l : new ArrayList<Transition.TransitionListener>(ReflectionHelpers.getField(move, "mListeners"))) l.onTransitionEnd(move);
        VideoView view = (VideoView) ((ViewGroup) video.findViewById(R.id.video_player)).getChildAt(0);
        assertEquals(file("walk.mp4"), shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        Activity cad = openAttachment(details, 3);
        assertEquals(web, cad.getClass());
        // CAD files open the viewer page with the file's URL encoded as the cadUrl query value.
        assertEquals("https://appserver.example/h5/#/web-view/mcxad?cadUrl=" + URLEncoder.encode(file("plan.dwg"), "UTF-8"), url(cad));
        Activity vr = openAttachment(details, 4);
        assertEquals(bareWeb, vr.getClass());
        assertEquals(file("room.vr"), url(vr));
        // Audio starts no screen, and the provider saw exactly that one source.
        assertNull(openAttachment(details, 5));
        assertEquals(Arrays.asList(DataSource.toDataSource(file("talk.mp3"))), played);
        // Office files go to a document viewer page with the file's URL encoded as its src value.
        assertEquals("https://view.xdocin.com/view?src=" + URLEncoder.encode(file("list.docx"), "UTF-8"), url(openAttachment(details, 6)));
        // An unknown type starts no screen and shows UnknownFileDialog instead.
        assertNull(openAttachment(details, 7));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnknownFileDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = PAD)
    public void padOpensAttachmentsByTheirFileType() throws Exception {
        attachmentsOpen(PreviewImageActivity.class, PlayActivity.class, WebViewActivity.class, WebViewActivity_NoTop.class);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneOpensAttachmentsByTheirFileType() throws Exception {
        attachmentsOpen(PreviewImageActivity_Port.class, PlayActivity_Port.class, WebViewActivity_Port.class, WebViewActivity_NoTop_Port.class);
    }

    /** Lets WeChat be installed, so the OpenSDK hands the request on to it (it checks WeChat's signature first). */
    private static void installWeChat() throws Exception {
        // The expected signature is read from a non-public field of the SDK itself, so the
        // installed package carries exactly the signature the SDK compares.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    private static View named(RecyclerView list, String name) {
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            // Rows are matched by mName, and a missing name fails the test.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.mName)).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private void share() throws Exception {
        installWeChat();
        FragmentActivity details = openCase(0, 2);
        awaitShown(details, 2);
        tap(details.findViewById(R.id.ivShare));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CaseShareDialog);
        // Unticking 施工图 and 施工过程 leaves the effect images and completion, which the record later
        // lists as RENDERINGS and COMPLETION.
        tap(named(dialog.findViewById(R.id.mRecyclerView), "施工图")); // all four start chosen
        tap(named(dialog.findViewById(R.id.mRecyclerView), "施工过程"));
        tap(dialog.findViewById(R.id.tvShareToWechat));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The OpenSDK hands the share on by starting an activity in the WeChat package, so the
        // application's started-activity queue is polled.
        TestServer.await(() -> app.peekNextStartedActivity() != null && "com.tencent.mm".equals(app.peekNextStartedActivity().getComponent().getPackageName()));
        // The request is rebuilt from the intent's extras to read what was sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req(app.getNextStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("阳光花园现代简约一居室", req.message.title);
        assertEquals("示例装饰 张伟", req.message.description);
        String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // The link's host differs between pad and phone; whatever follows id= is the share
        // record's id.
        String page = "https://" + (pad() ? "test.sitecase-platform.example" : "test.service.example") + "/h5/#/ConstructionSite?id=";
        assertTrue(link, link.startsWith(page));
        String shareId = link.substring(page.length());

        // The record read back from the server by that id must name case s1 and the two kinds left
        // ticked.
        JSONObject record = call("/api/platform/share/share-materials-info", "{\"id\":\"" + shareId + "\"}").getJSONObject("data");
        assertEquals("s1", record.getString("shareObjectId"));
        assertEquals(Arrays.asList("RENDERINGS", "COMPLETION"), record.getJSONArray("shareRecordTypeList").toJavaList(String.class));
        TestServer.await(() -> call("/api/platform/share/page", "{\"pageNum\":1,\"pageSize\":10}").toString().contains(shareId)); // saved
    }

    @Test
    @Config(qualifiers = PAD)
    public void padSharesACaseToWeChat() throws Exception {
        share();
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneSharesACaseToWeChat() throws Exception {
        share();
    }
}
