/*
 * Robolectric tests run the push flow end to end against StandInServer, and the checks search that
 * server's request log. They cover the device status post, the handling of config replies, the
 * service that shows a push, counts it and sets its alarm, the click trackers, the limit codes
 * reported when a push is blocked, the error reports, and the restart on background and
 * foreground. The tests share state through static fields on PushScheduler, the PushConfig
 * singleton and saved preferences. For that reason setUp resets the scheduler fields, and tests
 * that read started services first clear the start the app makes on its own.
 */
package push;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.domob.sdk.DPush;
import com.domob.sdk.service.DPushService;
import com.quavoto.sdk.GameScreenTest;
import com.quavoto.sdk.R;
import com.quavoto.sdk.UnityPlayerActivity;

import push.config.ServerConfig;
import push.device.PushConfig;
import push.notification.NotificationSender;
import push.report.ErrorReporter;
import push.schedule.ConfigResponseHandler;
import push.schedule.PushScheduler;
import push.service.ServiceIntentFactory;
import push.util.AesUtil;
import push.util.CommonUtil;
import push.util.PrefsUtil;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Set to the Robolectric application before each test.
     */
    private Application app;

    /**
     * Started once before any test in the class, so every test talks to the same server.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsUtil.init(app);
        ServerConfig.init(app);
        ErrorReporter.init(app, "key");
        // These static fields are reset so each test starts unregistered with a zero start time,
        // whatever a previous test set.
        PushScheduler.isRegistered = false;
        PushScheduler.startTime = 0;
    }

    @After
    public void awaitPushReply() throws Exception {
        GameScreenTest.awaitRequests();
    }

    /**
     * Polls at most 250 times, idling the main looper and then sleeping 20 ms each round, so the
     * wait is about 5 seconds plus idle time. Idling runs callbacks queued on the main thread
     * while network work finishes, and the final assert fails the test if the condition never
     * holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A plain substring match on any logged request line, so callers must write quotes and slashes
     * the way the body was logged.
     */
    static boolean serverGot(String part) {
        return StandInServer.log().stream().anyMatch(l -> l.contains(part));
    }

    /**
     * Waits for the app's own start of the push schedule, then forgets the service it started.
     */
    private void settle() throws InterruptedException {
        // peekNextStartedService leaves the start in place, so it is cleared afterwards and
        // nextService then returns only starts made by the test.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        shadowOf(app).clearStartedServices();
    }

    /**
     * Robolectric removes and returns the next recorded service start, or null when none remain.
     */
    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    /**
     * news_id 7 is the notification id the tests look up. expire decides the expiry check:
     * Long.MAX_VALUE passes and 0 gives code 30004. The trackers and the target point at the
     * server so that hits on them show in its log.
     */
    private Map<String, Object> push(long expire) {
        Map<String, Object> push = new HashMap<>();
        push.put("news_id", 7);
        push.put("title", "Daily reward");
        push.put("desc", "gems");
        push.put("expire", expire);
        push.put("imp_trackers", List.of(StandInServer.BASE + "/push/track/imp"));
        push.put("clk_trackers", List.of(StandInServer.BASE + "/push/track/clk"));
        push.put("target", StandInServer.BASE + "/push/landing");
        return push;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void initWithAppKeySendsTheDeviceStatus() throws Exception {
        DPush.initWithAppKey(app, "key-6");
        waitFor(() -> StandInServer.log().stream().anyMatch(l -> l.startsWith("POST /push/status")
                && l.contains("\"app_key\":\"key-6\"") && l.contains("\"pkg\":\"com.quavoto.sdk\"")
                && l.contains("\"app_name\":\"jsccc\"")));
        // initWithAppKey also stores the key where ErrorReporter reads it.
        assertEquals("key-6", ErrorReporter.appKey);
    }

    /**
     * The test makes no call itself and relies on the start the app makes on its own. The service
     * gets an interval of 600000 ms, which is 10 minutes, and a data extra holding the app key.
     */
    @Test
    public void reply2000FromTheAppsStartUpdatesTheConfigAndStartsTheService() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(1, PushConfig.getInstance().fgAllowed);
        Intent service = nextService();
        assertEquals(DPushService.class.getName(), service.getComponent().getClassName());
        assertEquals(600000L, service.getLongExtra("interval", 0));
        assertTrue(service.getStringExtra("data").contains("\"app_key\":\"0123456789abcdef\""));
    }

    /**
     * The handler is called directly. A 4001 reply yields no report, while 5000 and a body that is
     * not JSON are reported as "service respond is " plus the raw body. The body is JSON-escaped
     * in the log, so "<html>error</html>" shows up as <html>error<\/html>.
     */
    @Test
    public void reply4001IsOnlyLoggedAndOtherCodesAreReported() throws Exception {
        new ConfigResponseHandler(app).onSuccess("{\"code\":4001}");
        new ConfigResponseHandler(app).onSuccess("{\"code\":5000}");
        new ConfigResponseHandler(app).onSuccess("<html>error</html>");
        waitFor(() -> serverGot("service respond is {\\\"code\\\":5000}"));
        waitFor(() -> serverGot("service respond is <html>error<\\/html>"));
        assertFalse(serverGot("\\\"code\\\":4001"));
    }

    @Test
    public void serviceShowsThePushCountsItAndSetsTheAlarm() throws Exception {
        // Clears the app's own start so that the one read at the end can only come from the alarm.
        settle();
        // Allows display in the foreground; with fgAllowed 0 the push is blocked with code 30005.
        PushConfig.getInstance().fgAllowed = 1;
        Intent intent = ServiceIntentFactory.createServiceIntent(app, "{\"app_key\":\"key\"}", 600000L);
        Robolectric.buildService(DPushService.class, intent).create().startCommand(0, 1);
        waitFor(() -> shadowOf(notifications()).getNotification(7) != null);
        // The notification uses a custom content view, which is inflated here to read its title.
        View view = shadowOf(notifications()).getNotification(7).contentView.apply(app, null);
        assertEquals("Daily reward", ((TextView) view.findViewById(R.id.dpush_title)).getText().toString());
        // The impression counter is stored as "dayKey,count", so the first show today gives ",1"
        // after today's key.
        assertEquals(CommonUtil.getDayKey() + ",1", PrefsUtil.getString("domob_currentImpFreq", ""));
        waitFor(() -> serverGot("GET /push/track/imp?news_id=7"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        // The alarm is recognised by its request code, and sending it must start the service
        // again.
        assertEquals(10241024, shadowOf(alarm).getRequestCode());
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DPushService.class.getName(), nextService().getComponent().getClassName());
    }

    @Test
    public void tapSendsClickTrackersAndOpensTheTarget() throws Exception {
        PushConfig.getInstance().fgAllowed = 1;
        // Long.MAX_VALUE as expire keeps the push from expiring.
        NotificationSender.showNotification(app, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                push(Long.MAX_VALUE));
        Notification notification = shadowOf(notifications()).getNotification(7);
        // Sending the content intent acts as a tap, which must hit the click tracker and open the
        // target with ACTION_VIEW.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> serverGot("GET /push/track/clk"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(StandInServer.BASE + "/push/landing", opened.getDataString());
    }

    /**
     * Each step clears the blocker the previous step set and adds one new blocker, then waits for
     * its own reported code: 30001 for a start time of now, 30002 for a last show time of now,
     * 30003 for today's count at globalImpFreq, 30004 for an expire of 0, and 30005 for fgAllowed
     * 0.
     */
    @Test
    public void notificationLimitsStopTheDisplay() throws Exception {
        Bitmap logo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        PushConfig.getInstance().fgAllowed = 1;
        PushScheduler.startTime = System.currentTimeMillis();
        NotificationSender.showNotification(app, logo, push(Long.MAX_VALUE));
        waitFor(() -> serverGot("DMNotificationManager : 30001"));

        PushScheduler.startTime = 0;
        // The last show time is stored in seconds, so it is divided by 1000.
        PrefsUtil.putString("domob_notificationShowTime", String.valueOf(System.currentTimeMillis() / 1000L));
        NotificationSender.showNotification(app, logo, push(Long.MAX_VALUE));
        waitFor(() -> serverGot("DMNotificationManager : 30002"));

        PrefsUtil.putString("domob_notificationShowTime", "0");
        PrefsUtil.putString("domob_currentImpFreq", CommonUtil.getDayKey() + "," + PushConfig.getInstance().globalImpFreq);
        NotificationSender.showNotification(app, logo, push(Long.MAX_VALUE));
        waitFor(() -> serverGot("DMNotificationManager : 30003"));

        PrefsUtil.putString("domob_currentImpFreq", "0,0");
        NotificationSender.showNotification(app, logo, push(0));
        waitFor(() -> serverGot("DMNotificationManager : 30004"));

        PushConfig.getInstance().fgAllowed = 0;
        NotificationSender.showNotification(app, logo, push(Long.MAX_VALUE));
        waitFor(() -> serverGot("DMNotificationManager : 30005"));
        assertNull(shadowOf(notifications()).getNotification(7));

        // With isRegistered true the push shows even though fgAllowed is still 0, so the fgAllowed
        // check only blocks while the app is not registered.
        PushScheduler.isRegistered = true;
        NotificationSender.showNotification(app, logo, push(Long.MAX_VALUE));
        assertNotNull(shadowOf(notifications()).getNotification(7));
    }

    @Test
    public void reportsGoEncryptedToTheEventUrl() throws Exception {
        ErrorReporter.reportCrash(new IllegalStateException("crash-1"));
        ErrorReporter.reportError(new IllegalStateException("error-2"));
        ErrorReporter.reportDebug("debug-3");
        ErrorReporter.reportWarning("warning-4");
        waitFor(() -> serverGot("warning-4") && serverGot("crash-1") && serverGot("error-2") && serverGot("debug-3"));
        // The expected event type per report is "0" for a crash, "2" for an error, "3" for debug
        // and "4" for a warning.
        assertTrue(serverGot("\"et\":\"0\"") && serverGot("crash-1"));
        assertTrue(serverGot("\"et\":\"2\"") && serverGot("error-2"));
        assertTrue(serverGot("\"et\":\"3\"") && serverGot("debug-3"));
        assertTrue(serverGot("\"et\":\"4\"") && serverGot("warning-4"));
        assertTrue(serverGot("\"app_key\":\"key\""));
        String key = ServerConfig.getCipherKey();
        // Only an AES round trip with the configured cipher key is checked here.
        assertEquals("debug-3", AesUtil.decrypt(key, AesUtil.encrypt(key, "debug-3")));
    }

    @Test
    public void backgroundAndForegroundRestartWithTheirDelays() throws Exception {
        // Clears the app's own start so that nextService returns the restarts caused by the
        // lifecycle.
        settle();
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Pausing and stopping marks the scheduler registered and restarts the service with the
        // background delay. Starting and resuming clears the flag and uses the foreground delay.
        game.pause().stop();
        assertTrue(PushScheduler.isRegistered);
        assertEquals(PushConfig.getInstance().getBgDelay(), nextService().getLongExtra("interval", 0));
        game.start().resume();
        assertFalse(PushScheduler.isRegistered);
        assertEquals(PushConfig.getInstance().getFgDelay(), nextService().getLongExtra("interval", 0));
    }
}
