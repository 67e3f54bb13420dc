/*
 * Drives the game's launcher activity under Robolectric and checks what the Java side does when
 * the native game calls into it: window setup, device and channel queries, file download, web
 * links, handler messages and purchases. Two shadows replace the native entry points
 * ShareHelper.resetGame and PayHelper.payok, so tests can count resets and collect paid payloads
 * without reaching native code. Both shadows keep their records in static fields, which launch()
 * clears before each test. Each test gets a fresh activity built from the manifest's launcher
 * intent and torn down in close(). The static helper calls act on that activity, so their started
 * intents, toasts and dialogs show up on its shadow.
 */
package com.talvotra.iceworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.talvotra.iceworld.sdk.Util;
import com.tianti.AppLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.LocalServer;

/**
 * What the game does, from its launcher activity and the calls that the native game makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BaseCarrotFantasyTest.NativeCalls.class, BaseCarrotFantasyTest.NativePay.class})
public class BaseCarrotFantasyTest {

    /** Records the native game's methods that the Java side calls. */
    @Implements(ShareHelper.class)
    public static class NativeCalls {
        /**
         * Static because Robolectric creates the shadow itself and the test reads the count
         * through the class; launch() zeroes it so counts do not carry over between tests.
         */
        static int resets;

        @Implementation
        protected static void resetGame() {
            resets++;
        }
    }

    @Implements(PayHelper.class)
    public static class NativePay {
        /**
         * Payloads passed to PayHelper.payok, in call order; the pay tests compare the whole list
         * with List.of, so both order and duplicates matter.
         */
        static final List<String> paid = new ArrayList<>();

        @Implementation
        protected static void payok(String payload) {
            paid.add(payload);
        }
    }

    private ActivityController<BaseCarrotFantasy> controller;
    private BaseCarrotFantasy activity;

    // Clears the shadows' static records first, as they outlive each test, then takes the activity
    // through create, start, postCreate, resume and visible with setup().
    @Before
    public void launch() {
        NativeCalls.resets = 0;
        NativePay.paid.clear();
        Intent start = activityLauncher();
        controller = Robolectric.buildActivity(BaseCarrotFantasy.class, start).setup();
        activity = controller.get();
    }

    // Ends the lifecycle that setup() began; every test leaves the activity resumed, so pause is
    // the next valid step.
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    // Builds the MAIN/LAUNCHER intent with the class name read from the manifest, so the activity
    // starts with the intent a launcher would send; get(0) throws if no activity in this package
    // declares that filter.
    private static Intent activityLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        return main.setClassName(app, info.name);
    }

    // Removes the active network from the connectivity shadow; the helpers under test treat that
    // as offline, as isNetWorkOk returning 0 shows.
    private void offline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    // True when any message logged under AppLogger.TAG during this test contains the text.
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag(AppLogger.TAG).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void launchSetsUpTheGameScreen() {
        int flags = activity.getWindow().getAttributes().flags;
        // Prints every value before the assertions, so a failing run still shows the whole setup
        // and not only the first mismatch.
        System.out.println("Launched " + activity.getClass().getName()
                + "\n  no title: " + activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE)
                + "\n  fullscreen: " + ((flags & LayoutParams.FLAG_FULLSCREEN) != 0)
                + "\n  screen kept on: " + ((flags & LayoutParams.FLAG_KEEP_SCREEN_ON) != 0)
                + "\n  sensor landscape: " + (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                + "\n  analytics session started: " + logged("onStart")
                + "\n  pay channel registered: " + (PayHelper.channelPay != null)
                + "\n  channel id: " + DeviceOrChannelHelper.getChannelId());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((flags & LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The analytics session logs onStart when the activity comes up and onEnd only on pause,
        // so onEnd must stay absent until controller.pause().
        assertTrue(logged("onStart"));
        assertFalse(logged("onEnd"));
        assertNotNull(PayHelper.channelPay);
        // official is the channel that the test package's meta-data gives;
        // intentWebViewOpensOnlyOnlineAndOffOppo changes it through the package info.
        assertEquals("official", DeviceOrChannelHelper.getChannelId());
        controller.pause();
        assertTrue(logged("onEnd"));
        // Resumes again so close() starts from the resumed state, as in the other tests.
        controller.resume();
    }

    @Test
    public void deviceAndChannelQueries() throws Exception {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The defaults come from Robolectric's device and the test manifest: the language follows
        // the JVM locale, the device ID is Build.SERIAL, and the version name and code come back
        // as strings.
        assertEquals(Locale.getDefault().getLanguage(), DeviceOrChannelHelper.getLanguage());
        assertEquals("egame_official", DeviceOrChannelHelper.getEgameChannelId());
        assertEquals(Build.SERIAL, DeviceOrChannelHelper.getDEVICE_ID());
        assertEquals("1.0", DeviceOrChannelHelper.versionName());
        assertEquals("1", DeviceOrChannelHelper.versionCode());
        // 1 means online; Robolectric starts with an active network.
        assertEquals(1, DeviceOrChannelHelper.isNetWorkOk());

        // With the SIM absent, isCanUseSim is false and getImsi gives null instead of reading the
        // subscriber ID.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(DeviceOrChannelHelper.isCanUseSim());
        assertNull(DeviceOrChannelHelper.getImsi());
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSubscriberId("460001234567890");
        assertTrue(DeviceOrChannelHelper.isCanUseSim());
        // getImsi does not return the subscriber ID in plain text: it is encrypted with
        // AES/ECB/PKCS5Padding under the MD5 of the key text, 16 bytes and so AES-128, then Base64
        // encoded without line breaks, so the test decrypts it to compare.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest("YOUR_IMSI_KEY".getBytes(StandardCharsets.UTF_8));
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        String imsi = DeviceOrChannelHelper.getImsi();
        assertNotEquals("460001234567890", imsi);
        assertEquals("460001234567890", new String(aes.doFinal(Base64.decode(imsi, Base64.NO_WRAP)), StandardCharsets.UTF_8));

        // Granted first because reading the device ID is guarded by READ_PHONE_STATE on Android.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(tm).setDeviceId("356938035643809");
        assertEquals("356938035643809", DeviceOrChannelHelper.getImei());
        // The MAC is set on the connection info of the application context's WifiManager, which is
        // the instance getMac reads here.
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("8c:3a:e3:00:11:22");
        assertEquals("8c:3a:e3:00:11:22", DeviceOrChannelHelper.getMac());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", DeviceOrChannelHelper.getAndroidId());

        // getStr gives null while the package has no signatures, then the lowercase hex MD5 of the
        // signature's bytes; Signature("0102") holds the two bytes 1 and 2, so the expected value
        // is the 32 hex digits of MD5 over {1, 2}.
        assertNull(DeviceOrChannelHelper.getStr());
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(new byte[] {1, 2})) {
            md5.append(String.format("%02x", b));
        }
        assertEquals(md5.toString(), DeviceOrChannelHelper.getStr());

        offline();
        assertEquals(0, DeviceOrChannelHelper.isNetWorkOk());
    }

    @Test
    public void downFileReplacesTheFileOnItsOwnThreadAndNotOffline() throws Exception {
        // The server answers /level.zip with status 200 and the new content; leaving the try block
        // stops it.
        try (LocalServer server = new LocalServer().answer("/level.zip", 200, "new level data")) {
            File file = new File(activity.getFilesDir(), "level.zip");
            // Pre-fills the target with longer text, so the check proves the file is replaced and
            // not overwritten in place with the old tail left behind.
            Files.write(file.toPath(), "an older and longer file".getBytes(StandardCharsets.UTF_8));
            // downFile takes the URL and the path as UTF-8 byte arrays and returns before the
            // download ends, so the loop below polls.
            DeviceOrChannelHelper.downFile(server.url("/level.zip").getBytes("UTF-8"), file.getPath().getBytes("UTF-8"));
            // Polls up to 500 times at 10 ms, about 5 seconds, until the file holds exactly the
            // new content.
            for (int i = 0; i < 500 && !"new level data".equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)); i++) {
                Thread.sleep(10);
            }
            assertEquals("new level data", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

            // Offline, downFile must neither create the file nor contact the server, so the
            // request list still holds only the first download; the 200 ms wait gives any
            // background thread time to act.
            offline();
            File other = new File(activity.getFilesDir(), "other.zip");
            DeviceOrChannelHelper.downFile(server.url("/level.zip").getBytes("UTF-8"), other.getPath().getBytes("UTF-8"));
            Thread.sleep(200);
            assertFalse(other.exists());
            assertEquals(1, server.requests.size());
        }
    }

    @Test
    public void intentWebViewOpensOnlyOnlineAndOffOppo() {
        // Online and on the default channel, an ACTION_VIEW intent for the URL is started from the
        // activity.
        ShareHelper.intentWebView("https://example.com/help");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/help"), started.getData());

        // Changes the UMENG_CHANNEL meta-data in the installed package info; with this value
        // intentWebView starts nothing.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "OPPO");
        ShareHelper.intentWebView("https://example.com/help");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Restores the default channel so that only the offline state blocks the last call.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "official");
        offline();
        ShareHelper.intentWebView("https://example.com/help");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void messagesReachTheirHandlers() {
        // The static ShareHelper instance that the activity set up; it handles the messages sent
        // below on the main looper.
        ShareHelper handler = BaseCarrotFantasy.shareHelper;
        Message text = new Message();
        // A message with what 4 shows its obj as a toast once the main looper runs.
        text.what = 4;
        text.obj = "Level cleared!";
        handler.sendMessage(text);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Level cleared!", ShadowToast.getTextOfLatestToast());

        // The text NONET is not shown as is; it is replaced by a message starting with Network
        // unavailable.
        Message noNet = new Message();
        noNet.what = 4;
        noNet.obj = "NONET";
        handler.sendMessage(noNet);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network unavailable"));

        // oauthWeb and revokeOauth_msg only post 23 and 24; the looper is not idled, so both stay
        // queued for hasMessages to find.
        ShareHelper.oauthWeb();
        assertTrue(handler.hasMessages(23));
        ShareHelper.revokeOauth_msg();
        assertTrue(handler.hasMessages(24));
        // hasMessages(5, "120") matches obj by reference, so cb_showAD must pass its argument
        // through unchanged as the message's obj.
        AdHelper.cb_showAD("120");
        assertTrue(handler.hasMessages(5, "120"));
        // Drains the queued 23, 24 and 5 messages, and resets the toast record so the next check
        // sees only the new toast.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        offline();
        // Offline, oauthWeb posts what 12 instead of 23, and handling 12 shows the
        // network-unavailable toast.
        ShareHelper.oauthWeb();
        assertTrue(handler.hasMessages(12));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network unavailable"));

        // Passing null as the dialog works because the listener does not use it; after the looper
        // runs, the shadowed resetGame has been called once.
        BaseCarrotFantasy.resetClickListener.onClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NativeCalls.resets);

        // Handling what 30 posts 31 to umHandler; runOneTask runs only the 30 message, so 31 is
        // still queued.
        Message um = new Message();
        um.what = 30;
        handler.sendMessage(um);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(BaseCarrotFantasy.umHandler.hasMessages(31));
    }

    @Test
    public void payStartsThePurchaseAndPaysOnlyOnOk() {
        // pay starts the purchase activity for result, with Util.ACTION_PURCHASE and the product
        // in EXTRA_PAYLOAD.
        PayHelper.pay("gold_100");
        Intent purchase = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Util.ACTION_PURCHASE, purchase.getAction());
        assertEquals("gold_100", purchase.getStringExtra(Util.EXTRA_PAYLOAD));
        // RESULT_OK reaches the activity's result handling, which calls payok with the same
        // payload and shows no dialog.
        shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("gold_100"), NativePay.paid);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A cancelled result, here with null data, does not call payok and shows the failure alert
        // instead.
        PayHelper.pay("gold_500");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("gold_100"), NativePay.paid);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Google Pay", shadowOf(dialog).getTitle().toString());
        assertEquals("**Warning**  the product pay is failed !!!", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void payWithoutAStoreShowsTheFailure() {
        // checkActivities(true) makes starting an unresolvable intent throw; pay handles that by
        // showing the same failure dialog without reaching payok.
        shadowOf(activity.getApplication()).checkActivities(true);
        PayHelper.pay("gold_100");
        assertEquals("Google Pay", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(NativePay.paid.isEmpty());
    }

    @Test
    public void smallHelpers() {
        BaseCarrotFantasy.tipDebug();
        assertNotNull(ShadowToast.getLatestToast());
        // With null, the same call gives true and then false, so buildPath keeps state between
        // calls.
        assertTrue(ShareHelper.buildPath(null));
        assertFalse(ShareHelper.buildPath(null));
        // regToWX reports the static wxRegistered flag as 1 or 0.
        BaseCarrotFantasy.wxRegistered = true;
        assertEquals(1, ShareHelper.regToWX());
        BaseCarrotFantasy.wxRegistered = false;
        assertEquals(0, ShareHelper.regToWX());
    }
}
