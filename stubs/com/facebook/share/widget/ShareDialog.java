/*
 * Stand-in for the Facebook SDK's share dialog. Showing it starts the Facebook screen for result
 * with the link's fields; a RESULT_OK carries the post id.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Sends the link's fields as string extras to a fixed activity under REQUEST_CODE, and
 * registerCallback lets a CallbackManagerImpl turn that request's result into a Sharer.Result
 * built from the returned post id.
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 0xFB02;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_PICTURE = "picture";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, callback,
                new CallbackManagerImpl.ResultReader<Sharer.Result>() {
                    @Override
                    public Sharer.Result read(Intent data) {
                        return new Sharer.Result(data.getStringExtra(CallbackManagerImpl.EXTRA_POST_ID));
                    }
                });
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent().setClassName(activity, CallbackManagerImpl.FACEBOOK_ACTIVITY);
        intent.putExtra(EXTRA_TITLE, content.getContentTitle());
        intent.putExtra(EXTRA_DESCRIPTION, content.getContentDescription());
        intent.putExtra(EXTRA_LINK, String.valueOf(content.getContentUrl()));
        intent.putExtra(EXTRA_PICTURE, String.valueOf(content.getImageUrl()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
