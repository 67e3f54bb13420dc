/*
 * Answers questions about the host app's own package and the device: whether a network is
 * connected, and whether the manifest holds a given meta-data value, activity or provider. Every
 * lookup uses the package name from the given context. Each PackageManager lookup failure becomes
 * null or false instead of an exception. The Facebook integration test removes an application id
 * meta-data, an activity and a provider and then expects three errors, which are exactly these
 * kinds of lookups.
 */
package com.lanvotec.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What a plugin asks of the app that hosts it.
 */
public class SysUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network; that case counts as
        // unavailable, just like a network that is present but not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The application meta-data string under name; null when it is absent.
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data entries at all; Bundle.getString
            // also gives null for a key that holds a non-string value.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Whether the app's manifest declares the activity className.
     */
    public static boolean checkActivity(Context context, String className) {
        try {
            // Only whether the lookup throws matters; the returned ActivityInfo is discarded.
            // className has to be the fully qualified class name.
            context.getPackageManager().getActivityInfo(new ComponentName(context.getPackageName(), className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the app's manifest declares the provider className.
     */
    public static boolean checkProvider(Context context, String className) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    // Exact match on the fully qualified name; className must not be null, because
                    // equals is called on it.
                    if (className.equals(provider.name)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: no provider
        }
        return false;
    }
}
