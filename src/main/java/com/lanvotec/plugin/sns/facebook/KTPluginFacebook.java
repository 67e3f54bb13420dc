/*
 * Implements the Facebook social plugin. Every public action first runs checkAvailability, which
 * checks the manifest's meta-data, activities and provider and then network access. Login and
 * sharing are done by launching KTFacebookActivity with a "param.type" extra, while the caller's
 * callback is held in a public static field instead of being put in the intent. Profile and friend
 * data come from asynchronous Graph API requests on the SDK's current access token, and the
 * results are dispatched through KTPluginExecutor. onCreate initialises AppResources and the SDK
 * and caches the integration errors that integrationError later returns.
 */
package com.lanvotec.plugin.sns.facebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTPluginSnsBase;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.facebook.res.AppResources;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SysUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance caches the property map and the integration errors from onCreate; the callbacks and
 * the saved token are static and shared by every instance.
 */
public class KTPluginFacebook extends KTPluginSnsBase {
    /**
     * Every name here must resolve through SysUtils.checkActivity; validateIntegration turns one
     * or more misses into a single 11002 error.
     */
    private final static String[] activityNames = new String[] {
            "com.lanvotec.plugin.sns.facebook.KTFacebookActivity",
            "com.facebook.FacebookActivity"
    };

    /**
     * Each key must have a non-empty manifest meta-data value, or validateIntegration reports
     * error 11002.
     */
    private final static String[] metaDataNames = new String[] {
            "com.facebook.sdk.ApplicationId",
    };

    /**
     * Checked with SysUtils.checkProvider; any miss adds one 11002 error.
     */
    private final static String[] providerNames =  new String[] {
            "com.facebook.FacebookContentProvider"
    };

    private boolean pendingFlag= false;
    /**
     * Assigned by postStatus before the share activity starts; each call overwrites it, so only
     * the most recent share's callback is held.
     */
    public static KTPluginExecutor.Callback sShareCallback;
    /**
     * Assigned by startAuthActivity. requestUserInfo and requestFriends pass a wrapping adapter
     * here, so a login they trigger continues into the Graph request.
     */
    public static KTPluginExecutor.Callback sAuthCallback;
    /**
     * Set to true inside the picture-request callback on the SDK's callback thread; requestMeInfo
     * reads it right after queuing its request, so it reflects an earlier completion rather than
     * the current one.
     */
    private boolean userInfoFetched= false;
    public static AccessToken currentSaveAccessToken;

    /**
     * Built lazily by property(); stays null until the first lookup.
     */
    private HashMap<String, Object> properties;
    /**
     * Filled once by onCreate with a null callback, so all three checks run and every failure is
     * kept; it is null before onCreate.
     */
    private ArrayList<KTPluginError> integrationErrors;

    /**
     * Deletes the stored account first, then ends the SDK session; when a callback is given it
     * gets success with a null payload.
     */
    @Override
    public void clearAuthorization(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        KTSNSUtils.clearAuthorization(context, getName(context));
        LoginManager.getInstance().logOut();
        if (callback != null) {
            KTPluginExecutor.dispatchExecutionSuccess(callback, null);
        }
    }

    /**
     * Returns the account saved under this plugin's name; it can be null if nothing was saved, and
     * the callback is not used.
     */
    @Override
    public KTSNSAccount account(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        return KTSNSUtils.loadAccount(context, getName(context));
    }

    /**
     * Short-circuit: when checkAvailability fails it has already dispatched the failure, so the
     * activity is not started. A true result only means the login activity was launched, and the
     * outcome arrives later through the callback.
     */
    @Override
    public boolean authorize(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        KTLog.d("KTPluginFacebook", "authorize....");
        return checkAvailability(context, params, callback)
                && startAuthActivity(context, callback);
    }

    /**
     * Maps the params keys title, content, url and image to bundle keys; values must be Strings
     * because of the casts, and absent keys become null entries. startShareActivity ignores its
     * callback argument, so the result can reach the caller only through sShareCallback. Returns
     * true once the activity is launched.
     */
    @Override
    public boolean postStatus(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        KTLog.d("KTPluginFacebook", "postStatus....");
        if (!checkAvailability(context, params, callback)) {
            return false;
        } else {
            sShareCallback = callback;
            Bundle activityParam = new Bundle();
            activityParam.putString("param.name",
                    (String) params.get("title"));
            activityParam.putString("content.description",
                    (String) params.get("content"));
            activityParam.putString("content.link",
                    (String) params.get("url"));
            activityParam.putString("content.picture",
                    (String) params.get("image"));

            startShareActivity(context, activityParam, callback);
        }
        return true;
    }

    @Override
    public void requestUserInfo(final Context context, HashMap params, final KTPluginExecutor.Callback callback) {
        KTLog.d("KTPluginFacebook", "requestUserInfo...");
        // On failure checkAvailability has already reported to the callback.
        if(checkAvailability(context, params, callback)) {
            KTSNSAccount account = KTSNSUtils.loadAccount(context, getName(context));
            // Without a stored token a login runs first; the adapter chains requestMeInfo on
            // success and forwards a login failure unchanged to the caller.
            if (account == null || account.getAccessToken() == null) {
                KTLog.d("KTPluginFacebook", "user login no ever!\n requestUserInfo: account || account.getAccessToken() null!");

                sAuthCallback = null;
                startAuthActivity(context, new KTPluginExecutor.CallbackAdapter() {
                    @Override
                    public void onExecutionSuccess(Object o) {
                        requestMeInfo(context, callback);
                    }

                    @Override
                    public void onExecutionFailure(KTPluginError ktError) {
                        KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                    }
                });
            } else {
                requestMeInfo(context, callback);
            }
        }
    }

    /**
     * Same flow as requestUserInfo, but a successful login continues with requestFriendList.
     */
    @Override
    public void requestFriends(final Context context, HashMap params, final KTPluginExecutor.Callback callback) {
        KTLog.d("KTPluginFacebook", "requestFriends...");
        if(checkAvailability(context, params, callback)) {
            KTSNSAccount account = KTSNSUtils.loadAccount(context, getName(context));
            if (account == null || account.getAccessToken() == null) {
                KTLog.e("KTPluginFacebook", "user login no ever!\n requestFriends: account || account.getAccessToken() null!");

                sAuthCallback = null;
                startAuthActivity(context, new KTPluginExecutor.CallbackAdapter() {
                    @Override
                    public void onExecutionSuccess(Object o) {
                        requestFriendList(context, callback);
                    }

                    @Override
                    public void onExecutionFailure(KTPluginError ktError) {
                        KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                    }
                });
            } else {
                requestFriendList(context, callback);
            }
        }
    }

    /**
     * Reads the display name from string resources; params and callback are not used.
     */
    @Override
    public String localizedName(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        return context.getString(AppResources.StringRes.localizedName);
    }

    /**
     * Returns the icon for null params; otherwise only when size is exactly "medium" and target is
     * empty or equals getName. For example, size "small" gives null, and size "medium" with
     * another plugin's name as target also gives null. A null context gives null.
     */
    @Override
    public Drawable localizedIcon(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        if (context != null) {
            if (params == null) {
                return context.getResources().getDrawable(AppResources.DrawableRes.icon);
            } else {
                String size = (String) params.get("size");
                String target = (String) params.get("target");

                boolean image = false;
                if (!TextUtils.isEmpty(target)) {
                    if (target.equals(getName(context))) {
                        image = true;
                    }
                } else {
                    image = true;
                }

                if (image) {
                    if ("medium".equals(size)) {
                        return context.getResources().getDrawable(AppResources.DrawableRes.icon);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Read from resources each call; property() caches the result under "region".
     */
    @Override
    public String region(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        return context.getString(AppResources.StringRes.region);
    }

    /**
     * Read from a string-array resource; params and callback are not used.
     */
    @Override
    public String[] shareableTargets(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        return context.getResources().getStringArray(AppResources.StringArrayRes.shareableTargets);
    }
    /**
     * 方法简介：调用插件之前的必要方法
     *
     * @return true if the interface can be called，otherwise false(if error).
     */
    @Override
    public boolean checkAvailability(Context context, HashMap params,
                                     KTPluginExecutor.Callback callback) {
        // With a non-null callback, validateIntegration dispatches the first failure itself, so
        // this branch only returns false.
        ArrayList<KTPluginError> errors = validateIntegration(context, callback);
        if (!errors.isEmpty()) {
            return false;
        } else if (!SysUtils.isNetworkAvailable(context) && callback != null) {
            String desc = context.getString(AppResources.StringRes.noNetworkDescription);
            String reason = context.getString(AppResources.StringRes.noNetworkReason);
            String suggestion = context.getString(AppResources.StringRes.noNetworkSuggestion);
            KTPluginError ktError = new KTPluginError(
                    11009,
                    desc,
                    reason,
                    suggestion,
                    context);
            KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
            return false;
        }

        return true;
    }

    /**
     * AppResources.init runs before validateIntegration, which reads AppResources string ids.
     * Logging out once the SDK is ready clears the SDK's current token, while the account stored
     * through KTSNSUtils stays, which is why requestUserInfo can find a stored token while
     * waitForAccessToken finds none.
     */
    @Override
    public void onCreate(Context context) {
        AppResources.init(context);
        FacebookSdk.sdkInitialize(context,
                new FacebookSdk.InitializeCallback() {
                    @Override
                    public void onInitialized() {
                        LoginManager.getInstance().logOut();
                    }
                }
        );
        integrationErrors = validateIntegration(context, null);
    }

    /**
     * This string is the key under which KTSNSUtils saves and loads the account, and it is set as
     * the snsType on every user built here.
     */
    @Override
    public String getName(Context context) {
        return context.getString(AppResources.StringRes.name);
    }

    @Override
    public String getCategory(Context context) {
        return context.getString(AppResources.StringRes.category);
    }

    /**
     * Read from an integer resource on each call.
     */
    @Override
    public int getPriority(Context context) {
        return context.getResources().getInteger(AppResources.IntegerRes.priority);
    }

    /**
     * Read from string resources on each call.
     */
    @Override
    public String getVersion(Context context) {
        return context.getString(AppResources.StringRes.version);
    }

    /**
     * The map gets three keys on the first call and is never rebuilt, so later calls return values
     * read at that time; any other key gives null.
     */
    @Override
    public Object property(Context context, String key) {
        if (properties == null) {
            properties = new HashMap<String, Object>();
            properties.put("region",
                    region(context, null, null));
            properties.put("image.type",
                    context.getString(AppResources.StringRes.imageType));
            properties.put("image.path.type",
                    context.getString(AppResources.StringRes.imagePathType));
        }
        return properties.get(key);
    }

    /**
     * Returns the list cached by onCreate and ignores both arguments; it is null if onCreate has
     * not run.
     */
    @Override
    public ArrayList<KTPluginError> integrationError(Context context, HashMap<String, Object> properties) {
        return integrationErrors;
    }

    /**
     * Delegates with null params and callback, which the three-argument form does not read.
     */
    @Override
    public String localizedName(Context context) {
        return localizedName(context, null, null);
    }

    /**
     * Static form of getName, reading the same string without needing an instance.
     */
    static String getDisplayName(Context context) {
        return context.getString(AppResources.StringRes.name);
    }

    /**
     * Stores the account under getName, the key that account() and loadAccount use.
     */
    private void saveAccount(Context context, KTSNSAccount account) {
        KTSNSUtils.saveAccount(context, account, getName(context));
    }

    /**
     * The callback is stored before startActivity so the static field is already set when the
     * activity runs. The method always returns true and does not wait for the login.
     */
    private boolean startAuthActivity(final Context context, KTPluginExecutor.Callback callback) {
        Intent intent = new Intent(context, KTFacebookActivity.class);
        intent.putExtra("param.type",
                "type.auth");
        sAuthCallback = callback;
        context.startActivity(intent);
        return true;
    }

    /**
     * Polls for up to six extra checks 200 ms apart, blocking the calling thread for about 1.2 s
     * at most. For example, a token that appears after 500 ms is found on the third retry, at
     * about 600 ms. If none appears, null is returned.
     */
    private static AccessToken waitForAccessToken() {
        AccessToken session = AccessToken.getCurrentAccessToken();
        int waitCount = 6;
        while (session == null && waitCount > 0) {
            try {
                Thread.sleep(200);
            } catch (Exception e) {
			/*ignore*/}
            session = AccessToken.getCurrentAccessToken();
            waitCount--;
        }
        return session;
    }

    /**
     * Chains two asynchronous requests: "me" for id, name and gender, then "me/picture" for the
     * avatar URL. On success the stored account gets the user id and the caller receives a
     * KTSNSUser. The returned flag does not reflect this call's result.
     */
    private boolean requestMeInfo(final Context context, final KTPluginExecutor.Callback callback) {
        KTLog.d("KTPluginFacebook", "doRequestUserInfo...");
        final AccessToken session = waitForAccessToken();

        GraphRequest request = GraphRequest.newMeRequest(
                session,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        KTLog.d("KTPluginFacebook", "doRequestUserInfo onCompleted...");
                        if (user != null) {
                            KTLog.d("KTPluginFacebook", "doRequestUserInfo set user...");

                            // Writes the Graph id back into the stored account so later loads
                            // carry the user id.
                            KTSNSAccount account = KTSNSUtils.loadAccount(context, getName(context));
                            account.setUserId(user.optString("id"));
                            saveAccount(context, account);

                            final KTSNSUser ktUser = new KTSNSUser();
                            ktUser.setUserId(user.optString("id"));
                            ktUser.setNickname(user.optString("name"));
                            ktUser.setScreenName(user.optString("name"));
                            ktUser.setSnsType(getName(context));
                            // Only the exact string "male" maps to 1; "female", any other value,
                            // or a missing field (optString gives "") all map to 2.
                            if ("male".equals(user.optString("gender"))) {
                                ktUser.setGender(1);
                            } else {
                                ktUser.setGender(2);
                            }

                            // redirect=false makes the picture endpoint return JSON with data.url
                            // instead of image bytes; the width and height ask for a 340x340
                            // image.
                            Bundle params = new Bundle();
                            params.putString("width", "340");
                            params.putString("height", "340");
                            params.putString("redirect", "false");

                            GraphRequest request = new GraphRequest(
                                    session,
                                    "me/picture",
                                    params,
                                    HttpMethod.GET,
                                    new GraphRequest.Callback() {
                                        public void onCompleted(GraphResponse response) {
                                            // A failed or malformed picture response leaves both
                                            // avatar URLs unset but still reports success below.
                                            if (response != null && response.getJSONObject() != null) {
                                                JSONObject jsonObject = response.getJSONObject()
                                                        .optJSONObject("data");
                                                if (jsonObject != null) {
                                                    String imgUrl = jsonObject.optString("url");
                                                    ktUser.setAvatarUrl(imgUrl);
                                                    ktUser.setLargeAvatarUrl(imgUrl);
                                                }
                                            }
                                            // Success is reported only from here, after the
                                            // picture request finishes, and the same URL is used
                                            // for the normal and the large avatar.
                                            if (callback != null) {
                                                KTPluginExecutor.dispatchExecutionSuccess(callback, ktUser);
                                            }
                                            userInfoFetched = true;
                                        }
                                    }
                            );
                            request.executeAsync();
                        } else {
                            //can't find me? O_o
                            String desc = "";
                            // Error 11002 with empty description and suggestion; only the reason
                            // comes from resources.
                            String reason = context.getString(AppResources.StringRes.userInfoFailureReason);
                            String suggestion = "";
                            KTPluginError ktError = new KTPluginError(
                                    11002,
                                    desc,
                                    reason,
                                    suggestion,
                                    context);
                            KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                        }
                    }
                }
        );

        // The fields list limits the response to id, name and gender, which the callback reads.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender");
        request.setParameters(parameters);
        request.executeAsync();
        // The request has only been queued here, so the caller must use the callback for the
        // result.
        return userInfoFetched;
    }

    private void requestFriendList(final Context context, final KTPluginExecutor.Callback callback) {

        // Uses the SDK's current token, as requestMeInfo does, so a stored login still works after
        // a process restart. With no token at all, callback receives 11006.
        final AccessToken session = waitForAccessToken();
        if (session != null) {
            GraphRequest request = new GraphRequest(
                    session,
                    "/me/friends",
                    null,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        // The raw response text is parsed again instead of using getJSONObject. A
                        // null response or raw text gives 11006 "request data null"; a body
                        // without a "data" array throws JSONException, which also becomes 11006
                        // and carries the exception message.
                        public void onCompleted(GraphResponse response) {
                            ArrayList<KTSNSUser> ktUsers = new ArrayList<KTSNSUser>();
                            try {
                                if (response == null || response.getRawResponse() == null) {
                                    String desc = "request data null";
                                    String reason = "";
                                    String suggestion = "";
                                    KTPluginError error = new KTPluginError(
                                            11006,
                                            desc,
                                            reason,
                                            suggestion,
                                            context);
                                    KTPluginExecutor.dispatchExecutionFailure(callback, error);
                                    return;
                                }
                                JSONObject obj = new JSONObject(response.getRawResponse());
                                if (obj != null) {
                                    JSONArray data = obj.getJSONArray("data");
                                    // Each entry in data becomes one KTSNSUser through parseUser,
                                    // keeping the order of the response.
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject object = (JSONObject) data.get(i);
                                        ktUsers.add(parseUser(object, context));
                                    }
                                } else {
                                    String desc = "request data null";
                                    String reason = "";
                                    String suggestion = "";
                                    KTPluginError error = new KTPluginError(
                                            11006,
                                            desc,
                                            reason,
                                            suggestion,
                                            context);
                                    KTPluginExecutor.dispatchExecutionFailure(callback, error);
                                }
                            } catch (JSONException e) {
                                KTLog.e("KTPluginFacebook", "JSONException: " + e);
                                String desc = "JSONException: " + e;
                                String reason = "" + e.getMessage();
                                String suggestion = "";
                                KTPluginError error = new KTPluginError(
                                        11006,
                                        desc,
                                        reason,
                                        suggestion,
                                        context);
                                KTPluginExecutor.dispatchExecutionFailure(callback, error);
                                return;
                            }
                            // Reached only after the whole array is parsed; an empty data array
                            // gives an empty list.
                            KTPluginExecutor.dispatchExecutionSuccess(callback, ktUsers);
                        }
                    }
            );

            request.executeAsync();
        } else {
            KTLog.e("KTPluginFacebook", "session is null");
            KTPluginExecutor.dispatchExecutionFailure(callback,
                    new KTPluginError(11006, "session is null", "", "", context));
        }
    }

    /**
     * A null object gives an empty KTSNSUser with no snsType. The avatar comes from
     * picture.data.url when present; unlike requestMeInfo, no gender or large avatar is set.
     * optString returns "" for missing id or name.
     */
    private KTSNSUser parseUser(JSONObject jsonObj, Context context) throws JSONException {
        KTSNSUser user = new KTSNSUser();
        if (jsonObj != null) {
            user.setSnsType(getName(context));
            user.setUserId(jsonObj.optString("id"));
            user.setScreenName(jsonObj.optString("name"));
            user.setNickname(jsonObj.optString("name"));

            JSONObject jsonObject = jsonObj.optJSONObject("picture");
            if (jsonObject != null) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    user.setAvatarUrl(data.optString("url"));
                }
            }
        } else {
            KTLog.e("KTPluginFacebook", "jsonObj2KTSNSUser: fb JSONObject null!");
        }
        return user;
    }

    /**
     * Queries activities for an intent that has only the text/plain type, then matches package
     * names by prefix. The "com.facebook.android" prefix is checked against every result before
     * "com.facebook.katana", and the first match returns true.
     */
    public static boolean isFacebookInstalled(Context context) {
        String[] facebookApps = {"com.facebook.android", "com.facebook.katana"};
        Intent shareIntent = new Intent();
        shareIntent.setType("text/plain");
        List<ResolveInfo> activityList = context
                .getPackageManager().queryIntentActivities(shareIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < facebookApps.length; ++i) {
            boolean found = false;
            for (ResolveInfo info : activityList) {
                String activityPackageName = info.activityInfo.packageName;
                if (activityPackageName != null && activityPackageName.startsWith(facebookApps[i])) {
                    found = true;
                    break;
                }

            }
            if (found) {
                return true;
            }
        }
        return false;
    }

    /**
     * The share fields travel as a nested bundle under "param.content"; the callback parameter is
     * not read here.
     */
    private void startShareActivity(Context context, Bundle parameters, KTPluginExecutor.Callback callback) {
        Intent intent = new Intent(context, KTFacebookActivity.class);
        intent.putExtra("param.type",
                "type.share");
        intent.putExtra("param.content", parameters);
        context.startActivity(intent);
    }

    /**
     * Runs the meta-data, activity and provider checks in that order, and each failing check adds
     * one 11002 error. With a callback it dispatches the first failure and returns at once; with
     * null every check runs. For example, a missing FacebookActivity and provider give two errors.
     * The collected names in miss only decide whether a check failed and do not appear in the
     * error.
     */
    private ArrayList<KTPluginError> validateIntegration(Context context, KTPluginExecutor.Callback callback) {
        ArrayList<KTPluginError> errors = new ArrayList<KTPluginError>();
        //check metaData
        String miss = "";
        for (String name : metaDataNames) {
            if (TextUtils.isEmpty(SysUtils.getMetaData(context, name))) {
                miss = miss + name + "\n";
            }
        }
        if (!TextUtils.isEmpty(miss)) {
            String desc = context.getString(AppResources.StringRes.missingMetaDataDescription);
            String reason = context.getString(AppResources.StringRes.missingMetaDataReason);
            String suggestion = context.getString(AppResources.StringRes.missingMetaDataSuggestion);
            KTPluginError ktError = new KTPluginError(
                    11002,
                    desc,
                    reason,
                    suggestion,
                    context);
            errors.add(ktError);
            // This early return is why checkAvailability sees at most one error when given a
            // callback.
            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }
        //check activity
        miss = "";
        for (String name : activityNames) {
            if (!SysUtils.checkActivity(context, name)) {
                miss = miss + name + "\n";
            }
        }
        if (!TextUtils.isEmpty(miss)) {
            String desc = context.getString(AppResources.StringRes.missingActivityDescription);
            String reason = context.getString(AppResources.StringRes.missingActivityReason);
            String suggestion = context.getString(AppResources.StringRes.missingActivitySuggestion);
            KTPluginError ktError = new KTPluginError(
                    11002,
                    desc,
                    reason,
                    suggestion,
                    context);
            errors.add(ktError);
            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }
        //check provider
        miss = "";
        for (String name : providerNames) {
            if (!SysUtils.checkProvider(context, name)) {
                miss = miss + name + "\n";
            }
        }
        if (!TextUtils.isEmpty(miss)) {
            String desc = context.getString(AppResources.StringRes.missingProviderDescription);
            String reason = context.getString(AppResources.StringRes.missingProviderReason);
            String suggestion = context.getString(AppResources.StringRes.missingProviderSuggestion);
            KTPluginError ktError = new KTPluginError(
                    11002,
                    desc,
                    reason,
                    suggestion,
                    context);
            errors.add(ktError);
            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }
        return errors;
    }

    @Override
    public String getDisabledActions(Context context) {
        // A comma-separated list of method names read from resources; getAbledActions interprets
        // it.
        return context.getString(AppResources.StringRes.disabledActions);
    }

    /**
     * Starts with all three actions and removes the ones named in the list. Matches are exact with
     * no trimming, so "authorize,requestFriends" leaves only facebook_share, while "authorize,
     * postStatus" keeps share enabled because of the space. Unknown names are ignored, and an
     * empty string keeps all three.
     */
    @Override
    public ArrayList<String> getAbledActions(Context context) {
        String disabledActionsStr = getDisabledActions(context);
        ArrayList<String> abledActions = new ArrayList<String>();
        abledActions.add("facebook_login");
        abledActions.add("facebook_share");
        abledActions.add("facebook_friends");
        if (!TextUtils.isEmpty(disabledActionsStr)) {
            String[] disabledActions = disabledActionsStr.split(",");
            for (int i = 0; i < disabledActions.length; i++) {
                if ("authorize".equals(disabledActions[i])) {
                    abledActions.remove("facebook_login");
                }
                if ("postStatus".equals(disabledActions[i])) {
                    abledActions.remove("facebook_share");
                }
                if ("requestFriends".equals(disabledActions[i])) {
                    abledActions.remove("facebook_friends");
                }
            }
        }
        return abledActions;
    }


}
