/*
 * Drives the construction technology screens on pad and phone layouts against the local test
 * server. Each test starts a server and logs a seeded user in, keeping the server in the field
 * that tearDown stops. From there it either walks from the home tile through overview, or opens
 * the details directly through details or emptyStage. Helpers walk the view tree to find tiles,
 * read RecyclerView rows by adapter position, take the visible fragment as the current stage, and
 * build each started screen from its intent. The sharing tests make the OpenSDK find WeChat
 * installed, then read its request back from the started intent.
 */
package com.valvinor.moushi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.TestServer;
import com.valvinor.moushi.glide.PreviewImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import server.Server;

/** The construction technology overview from the home tile "施工工艺", the details by stage, sharing them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the share thumbnail is a real PNG (WeChat takes at most 64 KB), as on a device
public class ConstructionTechnologyTest {
    /**
     * These are Robolectric resource qualifiers for a landscape tablet and a portrait phone. Each
     * test pairs them with the matching activity classes and device code, FLAT or MOBILE.
     */
    private static final String PAD = "w1280dp-h800dp-land", PHONE = "w360dp-h640dp-port";
    /**
     * Set by the helper each test calls first, so tearDown has the server to stop.
     */
    private Server server;

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** Logs the user in, opens the home of the device and taps its tile "施工工艺". */
    private Activity overview(String phone, String device, Class<? extends Activity> home) throws Exception {
        server = TestServer.start();
        TestServer.login(server, phone, device);
        final Activity main = Robolectric.buildActivity(home).setup().get();
        // Tiles only appear once the module list has arrived on a background thread, so the tap
        // waits until a matching clickable view exists.
        TestServer.await(() -> tile(main.getWindow().getDecorView(), "施工工艺") != null);
        tile(main.getWindow().getDecorView(), "施工工艺").performClick();
        // The returned activity is whatever class the tile started, which lets the tests assert
        // the pad or phone overview class.
        return next(main);
    }

    /** The clickable view whose texts read the given name. */
    private static View tile(View view, String name) {
        // The search is depth first, and a parent is checked before its children. A match needs a
        // shown view with a click listener whose joined visible texts equal the name. A tile
        // container whose lines read "施工" and "工艺" therefore matches "施工工艺", while the TextViews
        // inside it do not, because they have no listener.
        if (view.isShown() && view.hasOnClickListeners() && name.equals(texts(view))) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View view) {
        // A hidden TextView adds "", so only the text that is actually shown is compared.
        if (view instanceof TextView) return view.isShown() ? ((TextView) view).getText().toString() : "";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** The screen the previous one started, created from its intent. */
    private static Activity next(Activity from) throws Exception {
        // Each call takes the next intent off the shadow's queue of started activities, so
        // consecutive calls see consecutive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is passed to the built activity so that its extras reach onCreate; setup runs
        // the activity through create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Unlike next, this only checks the target class and leaves the screen unbuilt, so the test
     * can inspect the extras first.
     */
    private static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View row(View root, int list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not yet bound, which
        // makes row usable as a polling condition.
        RecyclerView.ViewHolder holder = ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        // A null row yields null, so conditions can be polled before the data arrives.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The six stages with their counts of the company's technology items, read off the overview. */
    private static String stages(Activity overview) {
        StringBuilder out = new StringBuilder();
        // Reads the first six rows as type plus count. Row "拆改" with "1" gives "拆改1". A row that
        // is not bound yet appends "nullnull", so the expected string only matches once all six
        // are loaded.
        for (int i = 0; i < 6; i++) {
            View row = row(overview.getWindow().getDecorView(), R.id.mRecyclerView, i);
            out.append(text(row, R.id.tvType)).append(text(row, R.id.tvNum)).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    @Config(qualifiers = PAD)
    public void padBrowsesTechnologyByStage() throws Exception {
        final Activity overview = overview("13800000001", "FLAT", MainActivity.class);
        assertEquals(ConstructionTechnologyActivity.class, overview.getClass());
        TestServer.await(() -> "拆改1 水电2 泥瓦1 木工1 油漆1 安装1".equals(stages(overview)));
        row(overview.getWindow().getDecorView(), R.id.mRecyclerView, 1).performClick();
        final Activity details = next(overview);
        // allNum is 7 because it is the sum of all six stage counts, 1+2+1+1+1+1, not the 2 items
        // in the tapped 水电 row.
        assertEquals("TECHNOLOGY_HYDROPOWER", details.getIntent().getStringExtra("constructionNode"));
        assertEquals(7, details.getIntent().getIntExtra("allNum", 0));
        // A bound second case row shows that the stage's cases have loaded before the process and
        // description are read.
        TestServer.await(() -> row(page(details), R.id.mRecyclerViewList, 1) != null);
        assertEquals("水管打压", text(row(page(details), R.id.mRecyclerViewProcess, 1), R.id.tvName));
        assertEquals("强弱电间距不小于30厘米", text(page(details), R.id.tvDesc));
        assertEquals("碧水湾 3栋02室", text(row(page(details), R.id.mRecyclerViewList, 1), R.id.tvName));

        row(page(details), R.id.mRecyclerViewProcess, 1).performClick();
        // The description belongs to the selected process, so tapping process row 1 replaces the
        // text checked above with that process's text.
        TestServer.await(() -> "打压0.8MPa保持30分钟无渗漏".equals(text(page(details), R.id.tvDesc)));
        page(details).findViewById(R.id.mImage).performClick();
        Activity gallery = next(details);
        assertEquals(PreviewImageActivity.class, gallery.getClass());
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_number)).getText().toString());

        row(page(details), R.id.mRecyclerViewList, 0).performClick();
        // The case extras turn the technology node into the matching process type and flag where
        // the case was opened from.
        Intent caseDetails = started(details, ConstructionSiteCaseDetailsActivity.class);
        assertEquals("s1", caseDetails.getStringExtra("siteCaseId"));
        assertEquals("CONSTRUCTION_PROCESS_HYDROPOWER", caseDetails.getStringExtra("type"));
        assertTrue(caseDetails.getBooleanExtra("isFromTechnologyDetails", false));
        // Stage 1 is 水电, the same index as the overview row that was tapped.
        landsOnStage(Robolectric.buildActivity(ConstructionSiteCaseDetailsActivity.class, caseDetails).setup().get(), 1);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneBrowsesTechnologyByStage() throws Exception {
        final Activity overview = overview("13800000001", "MOBILE", MainActivity_Port.class);
        assertEquals(ConstructionTechnologyActivity_Port.class, overview.getClass());
        TestServer.await(() -> "拆改1 水电2 泥瓦1 木工1 油漆1 安装1".equals(stages(overview)));
        row(overview.getWindow().getDecorView(), R.id.mRecyclerView, 1).performClick();
        final Activity details = next(overview);
        assertEquals(ConstructionTechnologyDetailsActivity_Port.class, details.getClass());
        // On phone the stages are pager pages, and the pager opens at item 1, the index of the
        // tapped row.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.mViewPager)).getCurrentItem());
        TestServer.await(() -> row(page(details), R.id.mRecyclerView, 1) != null);
        assertEquals("碧水湾 3栋02室", text(row(page(details), R.id.mRecyclerView, 1), R.id.tvName));
        // The case title shows here because the stage has cases; for the empty stage the phone
        // test expects it GONE.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tvTitle).getVisibility());

        row(page(details), R.id.mRecyclerView, 0).performClick();
        Intent caseDetails = started(details, ConstructionSiteCaseDetailsActivity_Port.class);
        assertEquals("s1", caseDetails.getStringExtra("siteCaseId"));
        assertEquals("CONSTRUCTION_PROCESS_HYDROPOWER", caseDetails.getStringExtra("type"));
        landsOnStage(Robolectric.buildActivity(ConstructionSiteCaseDetailsActivity_Port.class, caseDetails).setup().get(), 1);
    }

    /** The details of a stage as the overview opens them, for a user who logged in on the device. */
    private Activity details(String phone, String device, Class<? extends Activity> screen, String node) throws Exception {
        server = TestServer.start();
        TestServer.login(server, phone, device);
        // The details are built the way the overview would start them, without going through the
        // overview: the stage node plus allNum 7, which is the total for this user's company.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("constructionNode", node).putExtra("allNum", 7);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets WeChat be installed, so the OpenSDK hands the request on to it (it checks WeChat's signature first). */
    private static void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true); // the SDK's own record of WeChat's signing certificate
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The field is read as a String and given to the text form of the Signature constructor.
        // The fake package then carries the signature the SDK compares against.
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Taps share and returns the request the OpenSDK handed to WeChat. */
    private static SendMessageToWX.Req share(Activity details) {
        details.findViewById(R.id.ivShare).performClick();
        // The request is read from the application's shadow, not the activity's, since that is
        // where this intent is found.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras Bundle, which gives back the fields the
        // SDK put there.
        SendMessageToWX.Req req = new SendMessageToWX.Req(intent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // A non-empty thumbnail needs the native graphics mode set on the class.
        assertTrue(req.message.thumbData.length > 0);
        // The title holds the company name stored at login and 7, the allNum passed to both
        // details helpers.
        assertEquals("示例装饰的7项装修工艺", req.message.title);
        return req;
    }

    private static String link(SendMessageToWX.Req req) {
        return ((WXWebpageObject) req.message.mediaObject).webpageUrl;
    }

    @Test
    @Config(qualifiers = PAD)
    public void padSharesTechnologyToWeChat() throws Exception {
        installWeChat();
        Activity details = details("13800000001", "FLAT", ConstructionTechnologyDetailsActivity.class, "TECHNOLOGY_HYDROPOWER");
        // The shared link ends with the node of the stage being shown.
        assertEquals("https://test.platform.example/h5/#/Technology?id=TECHNOLOGY_HYDROPOWER", link(share(details)));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneSharesTechnologyToWeChat() throws Exception {
        installWeChat();
        Activity details = details("13800000001", "MOBILE", ConstructionTechnologyDetailsActivity_Port.class, "TECHNOLOGY_HYDROPOWER");
        assertEquals("https://test.platform.example/h5/#/Technology?id=TECHNOLOGY_HYDROPOWER", link(share(details)));
    }

    @Test
    @Config(qualifiers = PAD)
    public void padStageTabLoadsItsStageAndMovesTheShareLink() throws Exception {
        installWeChat();
        final Activity details = details("13800000001", "FLAT", ConstructionTechnologyDetailsActivity.class, "TECHNOLOGY_HYDROPOWER");
        TestServer.await(() -> row(page(details), R.id.mRecyclerViewList, 1) != null);
        // Tapping the 泥瓦 tab must load that stage's processes in place.
        details.findViewById(R.id.rbMudTile).performClick();
        TestServer.await(() -> "闭水试验".equals(text(row(page(details), R.id.mRecyclerViewProcess, 0), R.id.tvName)));
        assertEquals("泥瓦工艺", text(page(details), R.id.tvTechnologyType));
        assertEquals(1, ((RecyclerView) page(details).findViewById(R.id.mRecyclerViewProcess)).getAdapter().getItemCount());
        // The link now carries TECHNOLOGY_MASONRY, not the intent's TECHNOLOGY_HYDROPOWER, so
        // sharing follows the current stage.
        assertEquals("https://test.platform.example/h5/#/Technology?id=TECHNOLOGY_MASONRY", link(share(details)));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneStagePageLoadsItsStageAndMovesTheShareLink() throws Exception {
        installWeChat();
        final Activity details = details("13800000001", "MOBILE", ConstructionTechnologyDetailsActivity_Port.class, "TECHNOLOGY_HYDROPOWER");
        TestServer.await(() -> row(page(details), R.id.mRecyclerView, 1) != null);
        ((ViewPager) details.findViewById(R.id.mViewPager)).setCurrentItem(2);
        // Item 2 in the order 拆改, 水电, 泥瓦 is the masonry stage, and its page loads its own single
        // case.
        TestServer.await(() -> row(page(details), R.id.mRecyclerView, 0) != null);
        assertEquals("阳光花园 2栋01室", text(row(page(details), R.id.mRecyclerView, 0), R.id.tvName));
        assertEquals(1, ((RecyclerView) page(details).findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals("https://test.platform.example/h5/#/Technology?id=TECHNOLOGY_MASONRY", link(share(details)));
    }

    /** The overview for a user of c2, whose one technology item is in 水电, and the details of its empty first stage. */
    private Activity emptyStage(Class<? extends Activity> screen, String device) throws Exception {
        server = TestServer.start();
        TestServer.login(server, "13900000004", device);
        final Activity overview = Robolectric.buildActivity(screen).setup().get();
        // Here the overview is built directly rather than from a home tile. Row 0, 拆改, has no
        // items, so it is the empty stage that gets opened.
        TestServer.await(() -> "拆改0 水电1 泥瓦0 木工0 油漆0 安装0".equals(stages(overview)));
        row(overview.getWindow().getDecorView(), R.id.mRecyclerView, 0).performClick();
        Activity details = next(overview);
        // allNum is 1, the sum 0+1+0+0+0+0, even though the opened stage itself has 0 items.
        assertEquals(1, details.getIntent().getIntExtra("allNum", 0));
        return details;
    }

    @Test
    @Config(qualifiers = PAD)
    public void padStageWithoutTechnologyOrCasesShowsNoData() throws Exception {
        final Activity details = emptyStage(ConstructionTechnologyActivity.class, "FLAT");
        TestServer.await(() -> page(details).findViewById(R.id.mLayoutNodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(details).findViewById(R.id.mScrollView).getVisibility());
        assertEquals(View.VISIBLE, page(details).findViewById(R.id.mLayoutNodata_Head).getVisibility());
        page(details).findViewById(R.id.mImage).performClick(); // no process, no image to open
        // Tapping the image with no process and no image starts nothing, so the started-activity
        // queue stays empty.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = PHONE)
    public void phoneStageWithoutCasesHidesTheCaseTitle() throws Exception {
        final Activity details = emptyStage(ConstructionTechnologyActivity_Port.class, "MOBILE");
        TestServer.await(() -> details.findViewById(R.id.tvTitle).getVisibility() == View.GONE);
        RecyclerView cases = page(details).findViewById(R.id.mRecyclerView);
        // The single adapter item is the empty view, which is why its row has no tvName.
        assertEquals(1, cases.getAdapter().getItemCount()); // the empty view
        assertNull(row(page(details), R.id.mRecyclerView, 0).findViewById(R.id.tvName));
    }

    /** The view of the stage the details show (pad: the shown tab, phone: the current page). */
    private static View page(Activity details) {
        // Both checks are needed. A pager keeps its neighbouring pages created and visible but
        // clears their user-visible hint, while a hidden fragment fails isVisible. The method
        // returns null when no fragment passes both.
        for (Fragment fragment : ((FragmentActivity) details).getSupportFragmentManager().getFragments())
            if (fragment.getUserVisibleHint() && fragment.isVisible()) return fragment.getView();
        return null;
    }

    /** The case details open on their construction process tab, at the given stage. */
    private static void landsOnStage(final Activity caseDetails, int stage) throws Exception {
        // Waits until the case details pager exists before checking the checked tab and the
        // current page.
        TestServer.await(() -> caseDetails.findViewById(R.id.mViewPager) != null);
        assertTrue(((RadioButton) caseDetails.findViewById(R.id.rbConstructionProcess)).isChecked());
        assertEquals(stage, ((ViewPager) caseDetails.findViewById(R.id.mViewPager)).getCurrentItem());
    }
}
