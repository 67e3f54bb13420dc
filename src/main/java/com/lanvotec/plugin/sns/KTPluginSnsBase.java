/*
 * Declares what every SNS plugin offers the host: a lifecycle call, actions that answer through a
 * KTPluginExecutor.Callback, and synchronous queries for descriptive data. Actions take the host's
 * parameters in a raw HashMap whose keys each plugin defines, for example title, content, url and
 * image for postStatus in the Facebook tests. onCreate comes first; the Facebook tests call it
 * before anything else and expect resources to be resolved afterwards.
 */
package com.lanvotec.plugin.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the host calls on an SNS plugin.
 */
public abstract class KTPluginSnsBase {

    public abstract void onCreate(Context context);

    /**
     * The boolean is an immediate verdict; in the Facebook tests a false return also comes with a
     * failure on the callback, such as 11009 for no network.
     */
    public abstract boolean checkAvailability(Context context, HashMap params, KTPluginExecutor.Callback callback);

    public abstract boolean authorize(Context context, HashMap params, KTPluginExecutor.Callback callback);

    /**
     * Answers synchronously from saved state; the Facebook tests pass null params and a null
     * callback and get null when no account is saved.
     */
    public abstract KTSNSAccount account(Context context, HashMap params, KTPluginExecutor.Callback callback);

    public abstract void clearAuthorization(Context context, HashMap params, KTPluginExecutor.Callback callback);

    public abstract boolean postStatus(Context context, HashMap params, KTPluginExecutor.Callback callback);

    public abstract void requestUserInfo(Context context, HashMap params, KTPluginExecutor.Callback callback);

    public abstract void requestFriends(Context context, HashMap params, KTPluginExecutor.Callback callback);

    public abstract String localizedName(Context context, HashMap params, KTPluginExecutor.Callback callback);

    /**
     * Overload for callers that have only a context, with no params or callback to pass.
     */
    public abstract String localizedName(Context context);

    public abstract Drawable localizedIcon(Context context, HashMap params, KTPluginExecutor.Callback callback);

    public abstract String region(Context context, HashMap params, KTPluginExecutor.Callback callback);

    public abstract String[] shareableTargets(Context context, HashMap params, KTPluginExecutor.Callback callback);

    public abstract String getName(Context context);

    public abstract String getCategory(Context context);

    public abstract int getPriority(Context context);

    public abstract String getVersion(Context context);

    public abstract Object property(Context context, String key);

    /**
     * One KTPluginError for each integration problem found; an empty list means none was found.
     */
    public abstract ArrayList<KTPluginError> integrationError(Context context, HashMap<String, Object> properties);

    /**
     * A comma-separated list of action names, such as "authorize,postStatus", that getAbledActions
     * takes away from the plugin's full action list.
     */
    public abstract String getDisabledActions(Context context);

    public abstract ArrayList<String> getAbledActions(Context context);
}
