/*
 * Stand-in for the analytics SDK: the calls that the game makes, each only logged under the tag
 * "AppLogger".
 */
package com.tianti;

import android.content.Context;
import android.util.Log;

/**
 * Keeps no state, so the calls need no order, and init reads only the context's package name.
 */
public class AppLogger {
    public static final String TAG = "AppLogger";

    public static void setDebugLog(int level, int mode) {
        Log.d(TAG, "setDebugLog " + level + " " + mode);
    }

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void setSessionInterval(int seconds) {
        Log.d(TAG, "setSessionInterval " + seconds);
    }

    public static void enableOnlineConfig() {
        Log.d(TAG, "enableOnlineConfig");
    }

    public static void onStart() {
        Log.d(TAG, "onStart: session started");
    }

    public static void onEnd() {
        Log.d(TAG, "onEnd: session ended");
    }
}
