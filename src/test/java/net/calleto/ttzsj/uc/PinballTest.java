/*
 * Robolectric tests that launch the game activity, pinball, through the manifest's launcher entry
 * and check what it does, mostly through log output. Cocos2dxLuaJavaBridge logs each Lua call as
 * the name and the JSON arguments, and UCGameSDK logs each call with its arguments, so the tests
 * compare ShadowLog messages with the Lua calls and SDK arguments they expect. A test clears the
 * log before a step whose output it compares, so that earlier calls in the same test don't count.
 * Other checks read Robolectric shadows for toasts, sensors, locations, notifications and
 * registered receivers.
 */
package net.calleto.ttzsj.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.uc.gamesdk.UCGameSDK;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinballTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity as Android does: created, started, resumed. */
    private ActivityController<? extends Activity> launch() throws Exception {
        // The activity is found through the package manager rather than named, so the tests also
        // check that the manifest declares the launcher. The intent is passed on, so the activity
        // sees the same intent as in a real launch.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity gives null when nothing answers the launcher intent, and the test then
        // fails with a NullPointerException here.
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup();
    }

    /** The messages logged under the tag, or under any tag for null, in order. */
    private static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        // A null tag takes every log item, which lets one list show the order of calls across
        // tags.
        for (ShadowLog.LogItem item : tag == null ? ShadowLog.getLogs() : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    private static List<String> lua() {
        return logs(Cocos2dxLuaJavaBridge.TAG);
    }

    private static boolean sdkLogged(String prefix) {
        // The match is on a prefix so a test can leave out the end of a line; for initSDK, for
        // example, the orientation and login type printed after GameParamInfo.
        for (String msg : logs(UCGameSDK.TAG)) {
            if (msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launcherStartsTheGame() throws Exception {
        Activity activity = launch().get();
        // getJavaActivity is static, so this checks that the launched instance registered itself.
        assertSame(activity, pinball.getJavaActivity());
        // isShown is true only when the layout and all its parents are attached and visible.
        assertTrue(((pinball) activity).getLinearLayout().isShown());
    }

    @Test
    public void toastShowsTheTextLong() throws Exception {
        ((pinball) launch().get()).ToastMsg("Ball saved");
        assertEquals("Ball saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void loginReportsSessionAndEachFailureBranch() throws Exception {
        pinball game = (pinball) launch().get();
        ShadowLog.clear();
        game.ucSdkLogin();
        List<String> all = logs(null);
        // UCGameSDK.login makes a new random sid on every call, so the expected message is built
        // from getSid after the call. One string argument shows as ["..."].
        String result = "plat_login_result [\"" + UCGameSDK.defaultSDK().getSid() + "\"]";
        assertEquals(Arrays.asList(result), lua());
        // These index checks require the float button to be created and shown before the login
        // result reaches Lua.
        assertTrue(all.indexOf("createFloatButton") < all.indexOf("showFloatButton"));
        assertTrue(all.indexOf("showFloatButton") < all.indexOf(result));

        ShadowLog.clear();
        // The test requires code -11 to log in again and then report a failure, so Lua first gets
        // the result carrying the new sid and then plat_login_fail [0].
        game.loginCallbackListener.callback(-11, "");
        result = "plat_login_result [\"" + UCGameSDK.defaultSDK().getSid() + "\"]";
        assertEquals(Arrays.asList(result, "plat_login_fail [0]"), lua());

        ShadowLog.clear();
        // The first -600 must send nothing and the second must send plat_login_fail [0], so the
        // activity keeps some state from one callback to the next.
        game.loginCallbackListener.callback(-600, "");
        assertTrue(lua().isEmpty());
        game.loginCallbackListener.callback(-600, "");
        assertEquals(Arrays.asList("plat_login_fail [0]"), lua());

        ShadowLog.clear();
        // Code -10 must start initSDK again with the game's ids; the SDK logs
        // GameParamInfo.toString, which is the part this prefix matches.
        game.loginCallbackListener.callback(-10, "");
        assertTrue(sdkLogged("initSDK cpId=32857 gameId=540883 serverId=3138"));
    }

    @Test
    public void payHandsTheOrderToTheSdkUnlessItIsShort() throws Exception {
        pinball game = (pinball) launch().get();
        // The elements, in order, are the order info, amount, role id, role name and grade. The
        // text "6.00" reaches PaymentInfo as the float 6.0 and prints that way, and the server id
        // comes from the activity.
        game.ucSdkPay(new JSONArray(Arrays.asList("order-7", "6.00", "r1", "Ann", "3")));
        assertTrue(sdkLogged("pay customInfo=order-7 amount=6.0 serverId=3138 roleId=r1 roleName=Ann grade=3"
                + " allowContinuousPay=false"));

        ShadowLog.clear();
        // With only four elements nothing reaches the SDK, not even a log line, and no exception
        // may escape, since the test goes on.
        game.ucSdkPay(new JSONArray(Arrays.asList("order-8", "6.00", "r1", "Ann")));
        assertFalse(sdkLogged("pay"));
    }

    @Test
    public void roleDataIsSubmittedUnlessItIsShort() throws Exception {
        pinball game = (pinball) launch().get();
        // The five elements map in order to roleId, roleName, roleLevel, zoneId and zoneName in
        // the submitted JSON.
        game.ucSdkSubmitExtendData(new JSONArray(Arrays.asList("r1", "Ann", "12", "3", "Zone 3")));
        assertTrue(sdkLogged("submitExtendData loginGameRole {\"roleId\":\"r1\",\"roleName\":\"Ann\","
                + "\"roleLevel\":\"12\",\"zoneId\":\"3\",\"zoneName\":\"Zone 3\"}"));

        ShadowLog.clear();
        // Two elements are too few, so nothing is submitted.
        game.ucSdkSubmitExtendData(new JSONArray(Arrays.asList("r1", "Ann")));
        assertFalse(sdkLogged("submitExtendData"));
    }

    /** Stops System.exit, which Robolectric lets through, and keeps its status. Not instrumented. */
    @DoNotInstrument
    private static class ExitTrap extends SecurityManager {
        /**
         * -1 means that no exit was tried.
         */
        int status = -1;

        /**
         * Left empty, so every other check passes, including the later restore of the previous
         * manager.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing stops the process from exiting; the exception leaves destroy and is caught
            // by the test.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void destroyUnregistersExitsTheSdkAndEndsTheProcess() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        // The count before destroy, so that the check below expects exactly one receiver fewer.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        ExitTrap trap = new ExitTrap();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(trap);
        try {
            // The exception ends destroy at the point where the exit happens, so the checks below
            // also require that the receiver is unregistered and that exitSDK and
            // destoryFloatButton are called before the exit.
            controller.pause().stop().destroy();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally, so later tests run under the previous manager even when destroy
            // throws something else.
            System.setSecurityManager(before);
        }
        assertEquals(0, trap.status);
        assertTrue(sdkLogged("exitSDK"));
        assertTrue(sdkLogged("destoryFloatButton"));
        assertEquals(receivers - 1, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void shakesFasterThanTheSpeedReachLuaUntilEndSensor() throws Exception {
        pinball game = (pinball) launch().get();
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        // Added so that getDefaultSensor in ShakeDetector.start finds an accelerometer to register
        // with.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        game.startSensor(3000);
        // The sums are 9.8, 49.8, 50.8 and 9.8. The first reading is the baseline, the second
        // gives 4000 > 3000, a shake, and the third gives 100. reported counts from the start of
        // the test, because the log is never cleared.
        float[][] readings = {{0, 0, 9.8f}, {20, 20, 9.8f}, {20, 21, 9.8f}, {0, 0, 9.8f}};
        int[] reported = {0, 1, 1, 1};
        for (int i = 0; i < readings.length; i++) {
            if (i == 3) {
                // Stopping before the last reading means that its jump of 41, which would give
                // 4100, is never reported.
                game.endSensor();
            }
            // Each step is exactly 100 ms after the one before, the smallest gap that is not
            // dropped.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, readings[i]).build());
            assertEquals(Collections.nCopies(reported[i], "onShake []"), lua());
        }
    }

    @Test
    public void gpsPositionReachesLuaOrZerosWithoutLocation() throws Exception {
        pinball game = (pinball) launch().get();
        LocationManager locations = app.getSystemService(LocationManager.class);
        // With GPS enabled and holding a known fix, the position reaches Lua as one string,
        // latitude, a comma, then longitude.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location known = new Location(LocationManager.GPS_PROVIDER);
        known.setLatitude(31.23);
        known.setLongitude(121.47);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
        game.getGpsPosition();
        assertEquals(Arrays.asList("sendGpsPosition [\"31.23,121.47\"]"), lua());

        ShadowLog.clear();
        // With both providers off, GPSTracker keeps its starting zeros, which print as 0.0.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        game.getGpsPosition();
        assertEquals(Arrays.asList("sendGpsPosition [\"0.0,0.0\"]"), lua());
    }

    @Test
    public void pushedMessageBecomesANotificationThatOpensTheGame() throws Exception {
        launch();
        // Sent with the app's package as category and with the push permission, the way the push
        // service addresses the app, so that the manifest's receiver entry gets the broadcast.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "Bonus").putExtra(JPushInterface.EXTRA_MESSAGE, "Free balls");
        app.sendBroadcast(push, Manifest.permission.JPUSH_MESSAGE);
        // Running the main looper delivers the broadcast to MyReceiver.
        shadowOf(Looper.getMainLooper()).idle();

        // The test expects the notification to be posted under id 1234.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1234);
        assertEquals("Bonus", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Free balls", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The content intent has to open main2Activity, not the game directly.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(main2Activity.class.getName(), open.getComponent().getClassName());
        // Running main2Activity through setup must start pinball and leave main2Activity
        // finishing.
        Activity opened = Robolectric.buildActivity(main2Activity.class, open).setup().get();
        assertEquals(pinball.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void registrationIdIsThereAfterStart() throws Exception {
        // JPushInterface.init stores a random id the first time, so a non-empty id shows that init
        // ran during launch.
        assertFalse(((pinball) launch().get()).getJPushRegId().isEmpty());
    }
}
