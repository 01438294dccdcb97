/*
 * Robolectric tests that drive the ad plugin through PluginAPI against StandInServer and check the
 * results by callbacks, views, shared preferences and log lines of tag QuavotoPlugin. Each test
 * starts from a fresh UnityPlayerActivity, and most then call init. Background HTTP work runs on
 * real threads, while main-thread work runs only when the shadow main looper is idled, so waitFor
 * and pass alternate the two. config replaces the ad config with positions and units built as JSON
 * strings by pos and unit.
 */
package com.quavoto.plugins;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.SpUtils;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.log.LogManager;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;
import com.quavoto.sdk.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    private Activity game;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; the config test stops it and starts it again in a finally
        // block, so later tests still reach it.
        StandInServer.start();
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Clears the play status of every SType so each test starts with none set.
        for (SType type : SType.values()) {
            PluginStatusControl.setPlayStatus(type, false);
        }
    }

    /**
     * Up to 300 rounds of 100 ms looper time plus a 10 ms real sleep, so at most 30 s of looper
     * time; the final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Same rounds without a condition, e.g. pass(30) runs 3 s of looper time.
     */
    static void pass(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private void init() throws InterruptedException {
        AtomicReference<String> done = new AtomicReference<>();
        PluginAPI.doInitSDK(game, done::set);
        // Any non-null string from the init callback counts as done; the 3 s that follow let work
        // queued after the callback run.
        waitFor(() -> done.get() != null);
        pass(30);
    }

    private static boolean unitKnown(String unit) {
        // Searches the units listed for SProduct.EMPTY under ScreenAd; a null list counts as not
        // known.
        List<ControlItem> units = PluginControlDataCenter.findProductAllUnitsofType(SProduct.EMPTY, SType.ScreenAd, false);
        return units != null && units.stream().anyMatch(u -> u.mUnitParam.equals(unit));
    }

    /**
     * Plays at the position and gives the callback's result.
     */
    private static Boolean play(int position) throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The callback's result is returned; the extra second lets follow-up main-thread work
        // finish before the next play.
        PluginAPI.playScreenOrVideo(position, result::set);
        waitFor(() -> result.get() != null);
        pass(10);
        return result.get();
    }

    private static String unit(String source, int type, String unit) {
        // E.g. unit("csj", 0, "100") gives an entry with ad_source csj, ad_type 0, ad_unit 100 and
        // ad_app app-csj; ad_probable and ad_num are fixed.
        return "{\"ad_source\":\"" + source + "\",\"ad_type\":" + type + ",\"ad_probable\":\"1\",\"ad_unit\":\"" + unit
                + "\",\"ad_num\":\"0\",\"ad_app\":\"app-" + source + "\"}";
    }

    private static String pos(int position, int type, int limit, int rate, String source) {
        // In positionRules, ad_num 1 makes a second play at the position fail as the daily limit,
        // ad_probable 0 makes the play skip, and ad_source names a product the position asks for,
        // empty for none.
        return "{\"ad_pos\":\"" + position + "\",\"ad_type\":" + type + ",\"ad_num\":" + limit
                + ",\"ad_probable\":" + rate + ",\"ad_source\":\"" + source + "\"}";
    }

    private static void config(List<String> positions, List<String> units) throws Exception {
        // All units go into one ad_detail group with pop_type 1; the 3 s afterwards let loads
        // started by the new config run.
        PluginControlDataCenter.onGotConfig(new JSONObject("{\"convert\":[" + String.join(",", positions)
                + "],\"ad_detail\":[{\"pop_type\":1,\"list\":[" + String.join(",", units) + "]}]}"));
        pass(30);
    }

    @Test
    public void initTakesServerConfigElseTheCacheElseTheDefault() throws Exception {
        init();
        assertTrue(unitKnown("945100001"));
        assertFalse(PluginAPI.getUid().isEmpty());
        try {
            // With the server down, the unit must still be found, from the config cached by the
            // previous init.
            StandInServer.stop();
            init();
            assertTrue(unitKnown("945100001"));
            // Binds the same loopback port so the plugin's request reaches it, and answers 200
            // with an HTML page instead of a config.
            HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StandInServer.PORT), 0);
            errorPage.createContext("/", exchange -> {
                byte[] page = "<html>error</html>".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            });
            errorPage.start();
            try {
                init();
            } finally {
                errorPage.stop(0);
            }
            // The unparseable reply must leave the cached config, which still lists the unit, in
            // place.
            assertTrue(SpUtils.getStringFromSp("last_config", "").contains("945100001"));
            // With the cache emptied and no server, only the default config is left, which has
            // 945900001 and not 945100001.
            SpUtils.setStringToSp("last_config", "");
            init();
            assertTrue(unitKnown("945900001"));
            assertFalse(unitKnown("945100001"));
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void screenAdAndVideoPlayAndASecondPlayFollowsTheFirst() throws Exception {
        init();
        // The same position must play twice in a row; -1 plays a video.
        assertTrue(play(1));
        assertTrue(play(1));
        assertTrue(play(-1));
    }

    @Test
    public void bannerAndNativeShowAndHide() throws Exception {
        init();
        AtomicReference<Boolean> banner = new AtomicReference<>();
        PluginAPI.playBanner(banner::set);
        // Half a second of looper time must bring the banner callback and one ad view inside a
        // visible container.
        pass(5);
        assertEquals(true, banner.get());
        assertEquals(View.VISIBLE, BannerUtil.getContainer().getVisibility());
        assertEquals(1, BannerUtil.getContainer().getChildCount());
        AtomicReference<Boolean> video = new AtomicReference<>();
        PluginAPI.playScreenOrVideo(-1, video::set);
        waitFor(() -> video.get() != null);
        assertTrue(video.get());
        PluginAPI.hideBanner();
        assertEquals(View.GONE, BannerUtil.getContainer().getVisibility());
        PluginAPI.showBanner();
        assertEquals(View.VISIBLE, BannerUtil.getContainer().getVisibility());

        AtomicReference<Boolean> shown = new AtomicReference<>();
        // The native view is then sought in the activity's decor view, the parent
        // NativeUtil.showNative adds to; hideNative must take it out again at once.
        PluginAPI.playNative(1, 10, 20, 600, 200, shown::set);
        waitFor(() -> shown.get() != null);
        assertTrue(shown.get());
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        View ad = decor.findViewById(com.quavoto.sdk.R.id.native_ad_container);
        assertEquals("oppo native 310001", ((android.widget.TextView) ad.findViewById(com.quavoto.sdk.R.id.title_tv)).getText().toString());
        PluginAPI.hideNative();
        assertEquals(null, decor.findViewById(com.quavoto.sdk.R.id.native_ad_container));
    }

    @Test
    public void positionChecksAndTheGameLifeCycleWithoutAChannel() throws Exception {
        init();
        // The type is accepted as SType or as an int; position 99 has no config, and type 3 + 1 is
        // refused at position 1.
        assertTrue(PluginAPI.checkCanPlayAtPosition(1, SType.ScreenAd));
        assertTrue(PluginAPI.checkCanPlayAtPosition(1, 0));
        assertFalse(PluginAPI.checkCanPlayAtPosition(99, 0));
        assertFalse(PluginAPI.checkCanPlayAtPosition(1, 3 + 1));
        PluginAPI.onGamePause();
        PluginAPI.onGameResume();
        PluginAPI.exitGame();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void permissionsRequestedGrantedAndMissing() {
        AppConfig.setContext(game);
        assertFalse(PermissionUtils.hasStoragePermission(game));
        List<String> missing = PermissionUtils.getNoGrantedPermission(game, false);
        assertTrue(missing.contains(Manifest.permission.READ_PHONE_STATE));
        assertTrue(missing.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // A null callback still requests exactly the missing permissions, in the order
        // getNoGrantedPermission returned them.
        PermissionUtils.requestMultiPermissions(null);
        assertEquals(missing, List.of(shadowOf(game).getLastRequestedPermission().requestedPermissions));

        shadowOf(game.getApplication()).grantPermissions(missing.toArray(new String[0]));
        assertTrue(PermissionUtils.hasStoragePermission(game));
        assertTrue(PermissionUtils.hasReadPhoneStatusPerimssion(game));
        AtomicReference<Boolean> granted = new AtomicReference<>();
        // With all granted, the callback gets true at once, before any idling.
        PermissionUtils.requestMultiPermissions(granted::set);
        assertTrue(granted.get());
    }

    @Test
    public void serverLogPostsOnlyWhileTheConfigAllows() throws Exception {
        init();
        // Waits for the load result log the plugin posts after init, so the log path works before
        // the checks start.
        waitFor(() -> StandInServer.log().stream().anyMatch(l -> l.startsWith("POST /ad/log") && l.contains("\"result\":\"loaded\"")));
        ControlItem item = new ControlItem();
        item.mProduct = SProduct.csj;
        item.mType = SType.ScreenAd;
        LogManager.getLogger().onAdPlayResultLog(4321, item, "1");
        waitFor(() -> StandInServer.log().stream().anyMatch(l -> l.contains("\"site\":4321")));
        // The flag is static, so it is set back in finally for later tests even when the assert
        // fails.
        AppConfig.isSendAdLog = false;
        try {
            LogManager.getLogger().onAdPlayResultLog(8765, item, "1");
            pass(10);
            assertFalse(StandInServer.log().stream().anyMatch(l -> l.contains("\"site\":8765")));
        } finally {
            AppConfig.isSendAdLog = true;
        }
    }

    @Test
    public void eachProductLoadsAndPlaysThroughItsModule() throws Exception {
        init();
        // Screen products get positions 10 to 14 and units 100 to 104, and video products get
        // positions -10 to -15 and units 200 to 205, each with no limit, full rate and its own
        // product.
        String[] screen = {"csj", "gdt", "vivo", "meizu", "m4399"};
        String[] video = {"bd", "douku", "mi", "oppo", "qihoo", "domob"};
        List<String> positions = new ArrayList<>();
        List<String> units = new ArrayList<>();
        for (int i = 0; i < screen.length; i++) {
            positions.add(pos(10 + i, 0, 0, 100, screen[i]));
            units.add(unit(screen[i], 0, "10" + i));
        }
        for (int i = 0; i < video.length; i++) {
            positions.add(pos(-10 - i, 1, 0, 100, video[i]));
            units.add(unit(video[i], 1, "20" + i));
        }
        units.add(unit("meizu", 2, "301"));
        config(positions, units);
        // The config is given twice, yet only one play result for domob may be logged.
        config(positions, units);
        assertTrue(ShadowLog.getLogsForTag("QuavotoPlugin").stream()
                .anyMatch(l -> l.msg.equals("发送广告加载结果日志:[meizu, Banner, 301, true, ]")));
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < screen.length; i++) {
            played(screen[i], play(10 + i), failed);
        }
        for (int i = 0; i < video.length; i++) {
            played(video[i], play(-10 - i), failed);
        }
        assertEquals(List.of(), failed);
        assertEquals("one play result for two loads", 1, ShadowLog.getLogsForTag("QuavotoPlugin").stream()
                .filter(l -> l.msg.startsWith("发送广告播放结果日志:[domob, ")).count());
    }

    /**
     * A play counts when its module reported the product's own play as a success.
     */
    private static void played(String product, boolean result, List<String> failed) {
        // A true callback alone is not enough: a play result log for the product must also end
        // with ", 1]".
        if (!result || ShadowLog.getLogsForTag("QuavotoPlugin").stream().noneMatch(
                l -> l.msg.startsWith("发送广告播放结果日志:[" + product + ", ") && l.msg.endsWith(", 1]"))) {
            failed.add(product);
        }
    }

    @Test
    public void positionRules() throws Exception {
        init();
        config(List.of(pos(1, 0, 1, 100, ""), pos(2, 0, 0, 0, ""), pos(3, 0, 0, 100, "gdt"), pos(-5, 1, 0, 100, "")),
                List.of(unit("csj", 0, "s1")));
        assertFalse("no position config", play(99));
        assertTrue(play(1));
        assertFalse("daily limit", play(1));
        assertFalse("rate skip", play(2));
        // gdt has no unit here, so the play at position 3 goes to the only unit, csj s1, as its
        // start log shows.
        assertTrue("forced product falls back", play(3));
        assertTrue(ShadowLog.getLogsForTag("QuavotoPlugin").stream()
                .anyMatch(l -> l.msg.equals("发送广告开始播放日志:[csj, ScreenAd, s1, 3]")));
        // -5 is a video position with no video unit, so it plays a screen ad; playing it again at
        // once is refused.
        assertTrue("video falls back to a screen ad", play(-5));
        assertFalse("too soon for another fallback", play(-5));
    }
}
