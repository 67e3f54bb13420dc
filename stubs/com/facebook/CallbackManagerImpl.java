/*
 * Stand-in for the Facebook SDK. The Facebook screen ("com.facebook.FacebookActivity", not rebuilt)
 * answers a login or share with an activity result: an EXTRA_ERROR text calls onError, else
 * RESULT_OK calls onSuccess with what the registered reader takes from the data, and any other
 * result calls onCancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    public static final String FACEBOOK_ACTIVITY = "com.facebook.FacebookActivity";
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_POST_ID = "post_id";

    public interface ResultReader<RESULT> {
        RESULT read(Intent data);
    }

    private final Map<Integer, FacebookCallback> callbacks = new HashMap<Integer, FacebookCallback>();
    private final Map<Integer, ResultReader> readers = new HashMap<Integer, ResultReader>();

    public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback, ResultReader<RESULT> reader) {
        callbacks.put(requestCode, callback);
        readers.put(requestCode, reader);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        // Here the manager itself picks error, success or cancel from the extras; in the Facebook
        // SDK, the code registered for the request code reads the result.
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(readers.get(requestCode).read(data));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
