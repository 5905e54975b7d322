/*
 * Exercises the visitor-record screens end to end under Robolectric against a stub server; setUp
 * starts a fresh server and logs in, and tearDown stops it. openVisitors taps from the device's
 * site screen through the side menu and starts the activity that was launched; openShares then
 * switches to the share tab. shownList, texts and awaitRows read the visible tab's RecyclerView
 * and wait on it. tap spaces every click at least 850 ms after the previous one through the static
 * lastTap. drillDown chooses the pad's dialog or the phone's next activity from
 * BaseActivity.isPad(), so the expected classes follow the test's qualifiers.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.dialog.ShareAccessRecordsDialog;
import com.valvinor.moushi.dialog.VisitorAccessRecordsDialog;
import com.valvinor.moushi.utils.ConfigPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Server;

/**
 * From the side menu's visitor item: visitors, one visitor's history, share records, who
 * viewed a share (seeded shares sh1-sh3 of 13800000001, visitors 小陈 o1, 小林 o2, 阿杰 o3); then
 * paging, the "only not viewed" toggle and the kept endDate.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorRecordsTest {
    /**
     * The tests rely on BaseActivity.isPad() agreeing with these qualifiers when they pick the pad
     * or phone activity and dialog classes.
     */
    private static final String PAD = "w1280dp-h800dp-land", PHONE = "w360dp-h640dp-port";
    /**
     * Names of all three seeded visitors, in the order the visitor tab lists them.
     */
    private static final List<String> ALL = Arrays.asList("微信用户小林", "微信用户阿杰", "微信用户小陈");
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        login(server);
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    private static void login(Server server) throws Exception {
        TestServer.login(server, "13800000001", BaseActivity.isPad() ? "FLAT" : "MOBILE");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component. A null intent, from getNextStartedActivity
        // when nothing was started, fails here with a NullPointerException. The intent is passed
        // on so the new activity receives its extras.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The device's construction-site screen, its menu, the visitor item; the list once its first page is shown. */
    private static Activity openVisitors() throws Exception {
        final Activity sites = start(new Intent(RuntimeEnvironment.getApplication(), BaseActivity.isPad() ? MyConstructionSiteActivity.class : MyConstructionSiteActivity_Port.class));
        tap(sites.findViewById(R.id.mLayoutMenu));
        TestServer.await(() -> sites.findViewById(R.id.mLayoutVisitor) != null);
        tap(sites.findViewById(R.id.mLayoutVisitor));
        // The menu item only records the activity start, so the test builds that activity itself
        // from the recorded intent.
        Activity list = start(shadowOf(sites).getNextStartedActivity());
        assertEquals(BaseActivity.isPad() ? VisitorRecordListActivity.class : VisitorRecordListActivity_Port.class, list.getClass());
        awaitRows(shownList(list));
        return list;
    }

    /** The list of the tab on show. */
    private static RecyclerView shownList(Activity list) {
        // Hidden tab fragments are skipped; the first visible one holding a RecyclerView wins, and
        // an AssertionError is thrown if none qualifies.
        for (Fragment tab : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden() && tab.getView() != null && tab.getView().findViewById(R.id.mRecyclerView) != null) {
                return tab.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static void awaitRows(RecyclerView rows) throws Exception {
        // Timeline rows carry tvDate, visitor rows tvName and share rows tvShareContent, so one
        // wait serves every list.
        TestServer.await(() -> !texts(rows, R.id.tvDate).isEmpty() || !texts(rows, R.id.tvName).isEmpty() || !texts(rows, R.id.tvShareContent).isEmpty());
    }

    /** The text of view id in each row on show, in list order. */
    private static List<String> texts(RecyclerView rows, int id) {
        List<String> out = new ArrayList<>();
        // Positions run over the adapter, but only laid-out holders contribute. Off-screen rows
        // and a footer without the id are skipped, so the result can be shorter than getItemCount.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            TextView view = row == null ? null : row.itemView.findViewById(id);
            if (view != null) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Static, so it also spaces taps across tests run in the same JVM; its initial 0 makes the
     * first sleep zero.
     */
    private static long lastTap;

    /** A tap long enough after the last one for the screens' double-tap guards (wall clock, up to 800 ms). */
    private static void tap(View view) throws InterruptedException {
        // For example, with the last tap at time T and now T+300, it sleeps 550 ms; once more than
        // 850 ms have passed, max clamps the sleep to 0.
        Thread.sleep(Math.max(0, lastTap + 850 - System.currentTimeMillis()));
        // Draining the main looper before the click runs pending layout and posts; draining it
        // after lets the click's posted work and activity starts take place.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(RecyclerView rows, int position) throws InterruptedException {
        // The row at position must already be laid out, or findViewHolderForAdapterPosition
        // returns null and this throws.
        tap(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A row's drill-down: the pad's dialog or the phone's next screen, once its timeline is shown. */
    private static View drillDown(Activity from, Class<?> dialog, Class<?> screen) throws Exception {
        Object shown = BaseActivity.isPad() ? ShadowDialog.getLatestDialog() : start(shadowOf(from).getNextStartedActivity());
        assertEquals(BaseActivity.isPad() ? dialog : screen, shown.getClass());
        // Both the dialog and the activity are reduced to their decor view, so callers look up
        // views the same way.
        View root = shown instanceof Dialog ? ((Dialog) shown).getWindow().getDecorView() : ((Activity) shown).getWindow().getDecorView();
        awaitRows(root.findViewById(R.id.mRecyclerView));
        return root;
    }

    private static Activity openShares() throws Exception {
        Activity list = openVisitors();
        tap(list.findViewById(R.id.rbShareRecord));
        awaitRows(shownList(list));
        return list;
    }

    // ---------------------------------------------------------------- visitors

    private static void visitors(String duration) throws Exception {
        RecyclerView rows = shownList(openVisitors());
        assertEquals(ALL, texts(rows, R.id.tvName));
        // Visit counts per row; the third row's unread mark is GONE because its visits are already
        // viewed, while the first row's is VISIBLE.
        assertEquals(Arrays.asList("3", "1", "3"), texts(rows, R.id.tvVisitNum));
        assertEquals(duration, texts(rows, R.id.tvDuration).get(0));
        View seen = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, seen.findViewById(R.id.ivUnread).getVisibility());
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivUnread).getVisibility());
    }

    @Test
    @Config(qualifiers = PAD)
    public void padListsVisitors() throws Exception {
        // The pad formats durations with Chinese minute and second units, and the phone with min
        // and s.
        visitors("4分15秒");
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneListsVisitors() throws Exception {
        visitors("4min15s");
    }

    // ---------------------------------------------------------------- one visitor

    private static void oneVisitor() throws Exception {
        Activity list = openVisitors();
        // The first row is the visitor with three visits; their history lists those visits newest
        // first.
        tapRow(shownList(list), 0);
        View history = drillDown(list, VisitorAccessRecordsDialog.class, VisitorRecordDetailsActivity_Port.class);
        assertEquals("微信用户小林", text(history, R.id.tvName));
        assertEquals("累计访问 3次", text(history, R.id.tvAccessNum));
        assertEquals("共计 4min15s", text(history, R.id.tvAccessTime));
        RecyclerView timeline = history.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("访问了「翠湖苑 北欧 三居室」，共计50秒。", "访问了「翠湖苑 北欧 三居室」，共计1分15秒。",
                "访问了「阳光花园 现代简约 一居室」，共计2分10秒。"), texts(timeline, R.id.tvDesc));
        assertEquals(Arrays.asList("18:40", "11:11", "20:15"), texts(timeline, R.id.tvTime));
        assertEquals(Arrays.asList("03/05", "03/04", "03/02"), texts(timeline, R.id.tvDate));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padShowsOneVisitorsHistory() throws Exception {
        oneVisitor();
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneShowsOneVisitorsHistory() throws Exception {
        oneVisitor();
    }

    // ---------------------------------------------------------------- share records

    private static Activity shareRecords(String average) throws Exception {
        Activity list = openShares();
        RecyclerView rows = shownList(list);
        // Share rows in list order, with two counts each.
        assertEquals(Arrays.asList("翠湖苑 北欧 三居室", "示例装饰的公司简介", "阳光花园 现代简约 一居室"), texts(rows, R.id.tvShareContent));
        assertEquals(Arrays.asList("2", "2", "3"), texts(rows, R.id.tvLookNum));
        assertEquals(Arrays.asList("1", "2", "2"), texts(rows, R.id.tvAccessNum));
        // The average is tvLookNum divided by tvAccessNum: 2/1 = 2, 2/2 = 1 and 3/2 = 1.5. Whole
        // results drop the decimal part, matching the help formula of total visits over visitors.
        assertEquals(Arrays.asList("2", "1", "1.5"), texts(rows, R.id.tvAccessNumAverage));
        assertEquals(average, texts(rows, R.id.tvAccessTimeAverage).get(2));
        return list;
    }

    @Test
    @Config(qualifiers = PAD)
    public void padListsShareRecordsWithHelp() throws Exception {
        Activity list = shareRecords("2分12秒");
        // The help icon opens a PopupWindow, found through the application shadow's latest popup,
        // whose tvTip shows that formula.
        tap(list.findViewById(R.id.ivHelp_AccessNum_Average));
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(help.isShowing());
        assertEquals("人均访问次数 = 访问总次数  /  访问人数", text(help.getContentView(), R.id.tvTip));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneListsShareRecords() throws Exception {
        shareRecords("2min12s");
    }

    // ---------------------------------------------------------------- who viewed a share

    private static void whoViewed(Class<?> details, String duration) throws Exception {
        Activity list = openShares();
        // Unlike a visitor row, a share row opens an activity on both devices, so it is started
        // directly rather than through drillDown.
        tapRow(shownList(list), 2);
        Activity share = start(shadowOf(list).getNextStartedActivity());
        assertEquals(details, share.getClass());
        assertEquals("阳光花园 现代简约 一居室", text(share.getWindow().getDecorView(), R.id.tvShareContent));
        RecyclerView viewers = share.findViewById(R.id.mRecyclerView);
        awaitRows(viewers);
        // The third share has two viewers; the second row's duration is checked in the device's
        // format.
        assertEquals(Arrays.asList("微信用户小林", "微信用户小陈"), texts(viewers, R.id.tvName));
        assertEquals(Arrays.asList("2025-03-02 20:15", "2025-03-02 08:30"), texts(viewers, R.id.tvTime));
        assertEquals(duration, texts(viewers, R.id.tvDuration).get(1));
        tapRow(viewers, 1);
        // The second viewer's drill-down on this share shows that visitor's history of this share
        // only, with three timeline times.
        View history = drillDown(share, ShareAccessRecordsDialog.class, VisitorRecordDetailsActivity_Port_Share.class);
        assertEquals("微信用户小陈", text(history, R.id.tvName));
        assertEquals("共计 2min15s", text(history, R.id.tvAccessTime));
        assertEquals(Arrays.asList("09:00", "08:30", "12:00"), texts(history.findViewById(R.id.mRecyclerView), R.id.tvTime));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padShowsWhoViewedAShare() throws Exception {
        whoViewed(ShareRecordsDetailsActivity.class, "2分15秒");
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneShowsWhoViewedAShare() throws Exception {
        whoViewed(ShareRecordsDetailsActivity_Port.class, "2min15s");
    }

    // ---------------------------------------------------------------- rules

    /** Ten visitors a page: scrolling to the footer loads the rest, and after the last page the footer is gone. */
    @Test
    @Config(qualifiers = PHONE)
    public void pagingStopsAfterTheLastPage() throws Exception {
        // The setUp server is replaced by one loaded from a larger seed, so the session must be
        // logged in again on the new server.
        TestServer.stop(server);
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        // Adds visitors o4 to o12, each with one unviewed 10-second visit to sh1 on a later day
        // than the previous one. That makes twelve visitors in all, with the one added last listed
        // first.
        for (int i = 4; i <= 12; i++) {
            seed.getJSONArray("visitors").add(JSON.parseObject("{\"openId\":\"o" + i + "\",\"createName\":\"访客" + i + "\",\"headImage\":\"\"}"));
            seed.getJSONArray("visits").add(JSON.parseObject("{\"id\":\"x" + i + "\",\"shareId\":\"sh1\",\"openId\":\"o" + i
                    + "\",\"createTime\":\"2025-04-" + (10 + i) + " 10:00:00\",\"browseTime\":10,\"seen\":false}"));
        }
        // The seed goes to a temp file that is removed when the JVM exits.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = TestServer.start(file.getPath());
        login(server);

        final RecyclerView rows = shownList(openVisitors());
        assertEquals(11, rows.getAdapter().getItemCount()); // ten visitors and the load-more footer
        assertEquals("访客12", texts(rows, R.id.tvName).get(0));
        rows.scrollToPosition(10); // the footer comes into view: page 2 is asked for
        // Page 2 holds the remaining two visitors, so the count reaches 12 only after the footer
        // is replaced by them: 10 + 2.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 12);
        rows.scrollToPosition(11);
        // One second of looper time lets any further page request fire; the unchanged 12 shows
        // that no page 3 was asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, rows.getAdapter().getItemCount()); // twelve visitors, no footer: no page 3
        assertTrue(texts(rows, R.id.tvName).contains("微信用户小陈"));
    }

    /** The toggle shows visitors and shares with unviewed visits, each tab its own; viewing a history clears them. */
    @Test
    @Config(qualifiers = PAD)
    public void onlyNotViewedToggle() throws Exception {
        Activity list = openVisitors();
        // ivCheck's selected state shows the toggle of the tab on show.
        View check = list.findViewById(R.id.mLayoutCheck), mark = list.findViewById(R.id.ivCheck);
        final RecyclerView rows = shownList(list);
        tap(check);
        // With the toggle on, only the two visitors with unviewed visits remain.
        TestServer.await(() -> texts(rows, R.id.tvName).size() == 2);
        assertTrue(mark.isSelected());
        assertEquals(Arrays.asList("微信用户小林", "微信用户阿杰"), texts(rows, R.id.tvName));
        // Opening the first visitor's history marks their visits as viewed, so after off and on
        // again only one visitor is left.
        tapRow(rows, 0);
        drillDown(list, VisitorAccessRecordsDialog.class, null);
        ShadowDialog.getLatestDialog().dismiss();
        tap(check);
        TestServer.await(() -> texts(rows, R.id.tvName).size() == 3);
        tap(check);
        TestServer.await(() -> texts(rows, R.id.tvName).size() == 1);
        assertEquals(Arrays.asList("微信用户阿杰"), texts(rows, R.id.tvName));

        // The share tab keeps its own toggle, initially off, so all three shares show and the mark
        // is unselected.
        tap(list.findViewById(R.id.rbShareRecord));
        final RecyclerView shares = shownList(list);
        awaitRows(shares);
        assertFalse(mark.isSelected());
        assertEquals(3, texts(shares, R.id.tvShareContent).size());
        tap(check);
        TestServer.await(() -> texts(shares, R.id.tvShareContent).size() == 1);
        assertEquals(Arrays.asList("示例装饰的公司简介"), texts(shares, R.id.tvShareContent));
        // Returning to the visitor tab restores its toggle, so the mark is selected again.
        tap(list.findViewById(R.id.rbVisitor));
        assertTrue(mark.isSelected());
    }

    /** A refresh asks for the visits up to now, not up to the end date an earlier load stored, and keeps its time for the next pages. */
    @Test
    @Config(qualifiers = PHONE)
    public void endDateKeptBetweenLoads() throws Exception {
        // A stale stored endDate earlier than the newest seeded visits: if the refresh still used
        // it, later visitors would be missing and ALL would not match.
        ConfigPrefs.putConfig("endDate", "2025-03-03 00:00:00");
        assertEquals(ALL, texts(shownList(openVisitors()), R.id.tvName));
        String stored = ConfigPrefs.getConfig("endDate", "");
        // The fixed-width year-month-day hour-minute-second format makes string order equal time
        // order, so compareTo proves that the stored value is later than the newest seeded visit.
        assertTrue(stored, stored.compareTo("2025-03-05 19:00:00") > 0);
    }
}
