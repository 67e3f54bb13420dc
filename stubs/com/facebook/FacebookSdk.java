/*
 * Stand-in for the Facebook SDK (a sign-in and share service that is not rebuilt here). Nothing
 * needs setting up, so initializing only reports back.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        // Only calls back, at once; the Facebook SDK first loads its app settings.
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
