/*
 * Covers KTPluginFacebook from start to finish under Robolectric. A call goes out through the host
 * activity: the plugin starts KTFacebookActivity, which starts the SDK's Facebook screen for a
 * result. The helpers open that activity, answer the screen, then pump the main looper until the
 * shared callback stores an outcome in result. Graph calls reach a LocalServer whose request log
 * lets tests check query strings and order. Codes seen: 11005 for a cancel, 11006 for an SDK error
 * or bad Graph data, 11002 for failed user info or missing meta-data, and 11009 for no network.
 */
package com.lanvotec.plugin.sns.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManagerImpl;
import com.facebook.GraphRequest;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.LocalServer;

/**
 * The plugin as the KTPlay host drives it: onCreate, then calls with a callback; the Facebook
 * screen's answers are activity results, and Graph is a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class KTPluginFacebookTest {
    /**
     * JUnit builds a new test instance for each test, so the plugin is fresh each time; static
     * fields such as currentSaveAccessToken are not reset that way.
     */
    private final KTPluginFacebook plugin = new KTPluginFacebook();
    private LocalServer graph;
    private Activity host;
    /**
     * Last outcome from callback; null means no answer yet, which is why a null success is stored
     * as a marker string.
     */
    private Object result;

    private final KTPluginExecutor.Callback callback = new KTPluginExecutor.Callback() {
        @Override
        public void onExecutionSuccess(Object o) {
            result = o == null ? "success with null" : o;
        }

        @Override
        public void onExecutionFailure(KTPluginError error) {
            result = error;
        }
    };

    @Before
    public void setUp() throws Exception {
        graph = new LocalServer()
                .answer("/me", 200, "{\"id\":\"1001\",\"name\":\"Mia\",\"gender\":\"female\"}")
                .answer("/me/picture", 200, "{\"data\":{\"url\":\"http://img.test/mia.png\"}}")
                .answer("/me/friends", 200, "{\"data\":[{\"id\":\"1002\",\"name\":\"Leo\",\"picture\":{\"data\":{\"url\":\"http://img.test/leo.png\"}}}]}");
        // Points the SDK's Graph requests at the local server before the plugin makes any.
        System.setProperty(GraphRequest.GRAPH_URL_PROPERTY, graph.url(""));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // A stale token set before onCreate lets onCreateResolvesResourcesAndLogsOut prove that
        // onCreate clears it.
        AccessToken.setCurrentAccessToken(new AccessToken("stale"));
        plugin.onCreate(host);
    }

    @After
    public void tearDown() {
        graph.close();
    }

    /** Opens the KTFacebookActivity that the plugin started from the host. */
    private KTFacebookActivity facebookActivity() {
        // getNextStartedActivity consumes the intent, so each call sees the next activity the
        // plugin started; the class check fails the test if anything else was started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(KTFacebookActivity.class.getName(), intent.getComponent().getClassName());
        // answer expects the Facebook screen to have been started by the time setup returns.
        return Robolectric.buildActivity(KTFacebookActivity.class, intent).setup().get();
    }

    /** Answers the Facebook screen that the activity started, as the user would. */
    private static Intent answer(KTFacebookActivity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // Fails unless the screen started for a result is the SDK's Facebook activity.
        assertEquals(CallbackManagerImpl.FACEBOOK_ACTIVITY, screen.intent.getComponent().getClassName());
        // Delivers the result to the activity's onActivityResult, as the real screen would when it
        // closes.
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        // Returned so a test can check the extras the plugin put on the screen's intent.
        return screen.intent;
    }

    private Object await() throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep each time, about 5 seconds, running any tasks
        // posted to the main looper between sleeps, because the answer may depend on Graph
        // replies.
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Clearing result makes the next await in the same test wait for a new answer instead of
        // returning this one.
        Object done = result;
        result = null;
        return done;
    }

    /**
     * The successful login shared by several tests: authorize, answer with token-1, then take the
     * account from the success callback.
     */
    private KTSNSAccount logIn() throws InterruptedException {
        plugin.authorize(host, new HashMap(), callback);
        KTFacebookActivity activity = facebookActivity();
        answer(activity, Activity.RESULT_OK, new Intent().putExtra(CallbackManagerImpl.EXTRA_ACCESS_TOKEN, "token-1"));
        KTSNSAccount account = (KTSNSAccount) await();
        // The helper activity has to close itself once the login answer is handled.
        assertTrue(activity.isFinishing());
        return account;
    }

    private int errorCode() throws InterruptedException {
        // Casts the outcome, so a success where a failure was expected fails the test with a
        // ClassCastException.
        return ((KTPluginError) await()).getCode();
    }

    @Test
    public void onCreateResolvesResourcesAndLogsOut() {
        // The name comes back resolved, so onCreate has made the plugin's resources available.
        assertEquals("facebook", plugin.getName(host));
        // The stale token from setUp is gone, so onCreate logs out.
        assertNull(AccessToken.getCurrentAccessToken());
        // The test manifest declares everything the integration check looks for, and null
        // properties are accepted.
        assertTrue(plugin.integrationError(host, null).isEmpty());
    }

    @Test
    public void authorizeLogsInFetchesMeAndSavesTheAccount() throws Exception {
        KTSNSAccount account = logIn();
        System.out.println("authorize -> success: token " + account.getAccessToken() + ", user id " + account.getUserId());
        assertEquals("token-1", account.getAccessToken());
        assertEquals("1001", account.getUserId());
        assertEquals("1001", plugin.account(host, null, null).getUserId());
        // The first Graph call after login is GET /me with the new token, which is where user id
        // 1001 comes from.
        assertTrue(graph.requests.get(0).startsWith("GET /me?access_token=token-1"));
    }

    @Test
    public void authorizeFailures() throws Exception {
        plugin.authorize(host, new HashMap(), callback);
        answer(facebookActivity(), Activity.RESULT_CANCELED, null);
        // A canceled screen maps to 11005.
        assertEquals(11005, errorCode());

        plugin.authorize(host, new HashMap(), callback);
        // RESULT_OK carrying an error extra is not a success; it maps to 11006 with a fixed reason
        // text.
        answer(facebookActivity(), Activity.RESULT_OK, new Intent().putExtra(CallbackManagerImpl.EXTRA_ERROR, "denied"));
        KTPluginError error = (KTPluginError) await();
        assertEquals(11006, error.getCode());
        assertEquals("Facebook login failed.", error.getReason());

        plugin.authorize(host, new HashMap(), callback);
        // Backing out of the helper activity before the screen answers also counts as a cancel.
        facebookActivity().onBackPressed();
        assertEquals(11005, errorCode());
        // None of the three failures saved an account.
        assertNull(plugin.account(host, null, null));
    }

    @Test
    public void postStatusSharesTheLink() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", "Ice World");
        params.put("content", "I reached level 3");
        params.put("url", "http://play.test/iceworld");
        params.put("image", "http://img.test/level3.png");
        plugin.postStatus(host, params, callback);
        KTFacebookActivity activity = facebookActivity();
        Intent screen = answer(activity, Activity.RESULT_OK, new Intent().putExtra(CallbackManagerImpl.EXTRA_POST_ID, "post-9"));
        // Each parameter maps onto one share screen extra: title to title, content to description,
        // url to link and image to picture.
        assertEquals("Ice World", screen.getStringExtra(ShareDialog.EXTRA_TITLE));
        assertEquals("I reached level 3", screen.getStringExtra(ShareDialog.EXTRA_DESCRIPTION));
        assertEquals("http://play.test/iceworld", screen.getStringExtra(ShareDialog.EXTRA_LINK));
        assertEquals("http://img.test/level3.png", screen.getStringExtra(ShareDialog.EXTRA_PICTURE));
        // The post id from the screen's answer comes back inside the Sharer.Result passed to the
        // success callback.
        assertEquals("post-9", ((Sharer.Result) await()).getPostId());
        // As with login, the helper activity finishes once the share answer is handled.
        assertTrue(activity.isFinishing());

        plugin.postStatus(host, params, callback);
        answer(facebookActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(11005, errorCode());

        // Without an image the share still succeeds.
        params.remove("image");
        plugin.postStatus(host, params, callback);
        answer(facebookActivity(), Activity.RESULT_OK, new Intent().putExtra(CallbackManagerImpl.EXTRA_POST_ID, "post-10"));
        assertEquals("post-10", ((Sharer.Result) await()).getPostId());

        plugin.postStatus(host, params, callback);
        // An error extra on an OK answer fails the share with 11006, the same code as for login.
        answer(facebookActivity(), Activity.RESULT_OK, new Intent().putExtra(CallbackManagerImpl.EXTRA_ERROR, "network down"));
        assertEquals(11006, errorCode());
    }

    @Test
    public void requestUserInfoWithASavedAccount() throws Exception {
        // logIn leaves one Graph request, GET /me, so the user info requests start at index 1.
        logIn();
        plugin.requestUserInfo(host, new HashMap(), callback);
        KTSNSUser user = (KTSNSUser) await();
        assertEquals("1001", user.getUserId());
        assertEquals("Mia", user.getNickname());
        // Graph's "female" becomes 2.
        assertEquals(2, user.getGender());
        assertEquals("http://img.test/mia.png", user.getAvatarUrl());
        // User info first asks /me for id, name and gender (the commas encoded as %2C) with the
        // saved token, then asks /me/picture for the avatar url.
        assertTrue(graph.requests.get(1).startsWith("GET /me?fields=id%2Cname%2Cgender&access_token=token-1"));
        assertTrue(graph.requests.get(2).startsWith("GET /me/picture?"));

        // Re-answering /me changes the reply for the rest of the test; "male" becomes 1.
        graph.answer("/me", 200, "{\"id\":\"1001\",\"name\":\"Mia\",\"gender\":\"male\"}");
        plugin.requestUserInfo(host, new HashMap(), callback);
        assertEquals(1, ((KTSNSUser) await()).getGender());

        graph.answer("/me", 500, "{}");
        plugin.requestUserInfo(host, new HashMap(), callback);
        // A 500 from /me fails with 11002.
        assertEquals(11002, errorCode());
    }

    @Test
    public void requestUserInfoLogsInFirst() throws Exception {
        // With no saved account, requestUserInfo first opens the login screen, then fetches the
        // profile with the new token-2.
        plugin.requestUserInfo(host, new HashMap(), callback);
        answer(facebookActivity(), Activity.RESULT_OK, new Intent().putExtra(CallbackManagerImpl.EXTRA_ACCESS_TOKEN, "token-2"));
        assertEquals("Mia", ((KTSNSUser) await()).getNickname());
    }

    @Test
    public void requestFriendsParsesTheList() throws Exception {
        logIn();
        plugin.requestFriends(host, new HashMap(), callback);
        List<KTSNSUser> friends = (List<KTSNSUser>) await();
        assertEquals(1, friends.size());
        assertEquals("Leo", friends.get(0).getNickname());
        // Each friend's avatar is read from the nested picture.data.url of its entry.
        assertEquals("http://img.test/leo.png", friends.get(0).getAvatarUrl());

        // A new process: the account and the SDK's token are kept, the plugin's static one is not.
        KTPluginFacebook.currentSaveAccessToken = null;
        // Friends still load, so the plugin falls back on the saved account or the SDK's current
        // token when its static token is null.
        plugin.requestFriends(host, new HashMap(), callback);
        assertEquals(1, ((List<?>) await()).size());

        // An empty data array is a success with an empty list, not a failure.
        graph.answer("/me/friends", 200, "{\"data\":[]}");
        plugin.requestFriends(host, new HashMap(), callback);
        assertTrue(((List<?>) await()).isEmpty());

        // A body without a data array fails with 11006.
        graph.answer("/me/friends", 200, "{\"error\":\"no data\"}");
        plugin.requestFriends(host, new HashMap(), callback);
        assertEquals(11006, errorCode());

        // Once the SDK's current token is cleared too, requestFriends fails with 11006.
        AccessToken.setCurrentAccessToken(null);
        plugin.requestFriends(host, new HashMap(), callback);
        assertEquals(11006, errorCode());
    }

    @Test
    public void clearAuthorizationForgetsTheAccount() throws Exception {
        logIn();
        // Success is reported with a null result, which the callback records as the marker string.
        plugin.clearAuthorization(host, null, callback);
        assertEquals("success with null", await());
        assertNull(plugin.account(host, null, null));
        // Both the saved account and the SDK's current token are removed.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void checkAvailabilityReportsNetworkAndIntegration() throws Exception {
        // With no active network, checkAvailability returns false and reports 11009 with the
        // description and suggestion texts.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(plugin.checkAvailability(host, null, callback));
        KTPluginError error = (KTPluginError) await();
        assertEquals(11009, error.getCode());
        assertEquals("No network connection.", error.getDescription());
        assertEquals("Connect to a network and try again.", error.getSuggestion());

        String pkg = host.getPackageName();
        // Removes the three things the integration check looks for: the SDK's application id
        // meta-data, the Facebook activity and the Facebook content provider.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData.remove("com.facebook.sdk.ApplicationId");
        shadowOf(host.getPackageManager()).removeActivity(new ComponentName(pkg, "com.facebook.FacebookActivity"));
        shadowOf(host.getPackageManager()).removeProvider(new ComponentName(pkg, "com.facebook.FacebookContentProvider"));
        List<String> errors = new ArrayList<>();
        assertFalse(plugin.checkAvailability(host, null, new KTPluginExecutor.CallbackAdapter() {
            @Override
            public void onExecutionFailure(KTPluginError e) {
                errors.add(e.getCode() + " " + e.getDescription());
            }
        }));
        // Only one failure reaches the callback, the meta-data one, although the network is still
        // off and the activity and provider are gone too.
        assertEquals(List.of("11002 Facebook meta-data is missing."), errors);
        plugin.onCreate(host);
        // After onCreate runs again, integrationError lists all three problems, with the provider
        // one last.
        assertEquals(3, plugin.integrationError(host, null).size());
        assertEquals("The Facebook provider is missing.", plugin.integrationError(host, null).get(2).getDescription());
    }

    @Test
    public void descriptions() {
        assertEquals("sns", plugin.getCategory(host));
        assertEquals("1.0", plugin.getVersion(host));
        assertEquals(100, plugin.getPriority(host));
        assertEquals("Facebook", plugin.localizedName(host));
        assertEquals("global", plugin.region(host, null, null));
        assertEquals("facebook", plugin.shareableTargets(host, null, null)[0]);
        // property maps known keys such as image.type to a value and gives null for unknown keys.
        assertEquals("url", plugin.property(host, "image.type"));
        assertNull(plugin.property(host, "unknown"));

        HashMap<String, String> icon = new HashMap<>();
        // localizedIcon gives the icon for null params but null for an empty map; with size set it
        // gives the icon, unless target names an SNS other than facebook.
        assertNotNull(plugin.localizedIcon(host, null, null));
        assertNull(plugin.localizedIcon(host, icon, null));
        icon.put("size", "medium");
        assertNotNull(plugin.localizedIcon(host, icon, null));
        icon.put("target", "twitter");
        assertNull(plugin.localizedIcon(host, icon, null));
        icon.put("target", "facebook");
        assertNotNull(plugin.localizedIcon(host, icon, null));

        // With nothing disabled, all three actions are enabled, in this order.
        assertEquals(List.of("facebook_login", "facebook_share", "facebook_friends"), plugin.getAbledActions(host));
        KTPluginFacebook restricted = new KTPluginFacebook() {
            @Override
            public String getDisabledActions(Context context) {
                return "authorize,postStatus, requestFriends";
            }
        };
        // authorize and postStatus map to facebook_login and facebook_share; the list entry
        // written with a leading space is matched as written, so facebook_friends remains.
        assertEquals(List.of("facebook_friends"), restricted.getAbledActions(host));

        // No activity handles text/plain intents yet, so Facebook counts as not installed.
        assertFalse(KTPluginFacebook.isFacebookInstalled(host));
        ResolveInfo katana = new ResolveInfo();
        katana.activityInfo = new ActivityInfo();
        katana.activityInfo.packageName = "com.facebook.katana";
        // Facebook counts as installed once an activity from the com.facebook.katana package
        // resolves a text/plain intent.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent().setType("text/plain"), katana);
        assertTrue(KTPluginFacebook.isFacebookInstalled(host));
    }
}
