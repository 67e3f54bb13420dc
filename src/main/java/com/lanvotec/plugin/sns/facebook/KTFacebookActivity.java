/*
 * An Activity that runs one Facebook login or one link share, chosen by the "param.type" extra,
 * and reports the outcome to static callbacks held in KTPluginFacebook. onCreate creates a
 * CallbackManager, registers either a login or a share callback on it, and starts the SDK flow.
 * The SDK's result comes back through onActivityResult, which hands it to the CallbackManager so
 * the registered callback runs. A successful login sets off an asynchronous Graph "me" request,
 * whose reply is turned into a saved KTSNSAccount before success is reported. A back press reports
 * a cancel for the active request type.
 */
package com.lanvotec.plugin.sns.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.facebook.res.AppResources;
import com.lanvotec.util.KTLog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class KTFacebookActivity extends Activity {
    public static final String TAG = "KTFacebookActivity";

    public static final String COMPLETION_GESTURE_CANCEL = "cancel";
    public static final String COMPLETION_GESTURE_POST = "post";

    /**
     * Passes activity results from the SDK to the callback registered in onCreate. It is set to
     * null in onDestroy.
     */
    private CallbackManager callbackManager;
    private static final List<String> LOGIN_PERMISSIONS = Arrays.asList("public_profile, user_friends, email");
    private Context appContext;
    /**
     * onCreate treats "type.auth" as login and every other value as share, while onBackPressed
     * reports only for "type.auth" or "type.share". Both matches ignore case.
     */
    private String requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        // Must exist before the callbacks below register on it and before any activity result
        // arrives.
        callbackManager = CallbackManager.Factory.create();

        Intent intent = getIntent();
        requestType = intent.getStringExtra("param.type");

        // A missing extra gives null here, which takes the share branch.
        if ("type.auth".equalsIgnoreCase(requestType)) {
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    handleLoginResult(result);
                }

                @Override
                public void onCancel() {
                    // Cancel is reported with code 11005, the code onBackPressed also uses, and
                    // then the activity closes.
                    KTPluginExecutor.dispatchExecutionFailure(KTPluginFacebook.sAuthCallback, new KTPluginError(11005, "", "", "", KTFacebookActivity.this));
                    finish();
                }

                @Override
                public void onError(FacebookException exception) {
                    // The error is reported as 11006 with the localized loginFailed reason, and
                    // the callback is cleared so it fires once. The activity finishes only inside
                    // this check.
                    if (KTPluginFacebook.sAuthCallback != null) {
                        String errordesc = "";
                        String errorReason = appContext.getString(AppResources.StringRes.loginFailed);
                        String resolveString = "";
                        KTPluginError error = new KTPluginError(11006, errordesc, errorReason, resolveString, appContext);
                        KTPluginExecutor.dispatchExecutionFailure(KTPluginFacebook.sAuthCallback, error);
                        KTPluginFacebook.sAuthCallback = null;
                        finish();
                    }
                }

                // The Graph request is asynchronous, so the activity stays open until onCompleted
                // finishes it. The LoginResult argument itself is not read.
                public void handleLoginResult(LoginResult result) {
                    // The token is read from the SDK's current token and also kept in
                    // KTPluginFacebook.currentSaveAccessToken.
                    final AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    KTPluginFacebook.currentSaveAccessToken = accessToken;
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject userData, GraphResponse response) {
                            KTLog.d(TAG, "doRequestUserInfo onCompleted...");
                            // A null userData means the "me" request gave no user, and the else
                            // branch reports it.
                            if (userData != null) {
                                KTSNSAccount account = new KTSNSAccount();
                                account.setAccessToken(accessToken.getToken());
                                // The same display-name value is used both as the account's snsId
                                // and as the key passed to saveAccount.
                                String snsId = KTPluginFacebook.getDisplayName(appContext);
                                account.setSnsId(snsId);
                                // optString returns an empty string when "id" is absent rather
                                // than throwing.
                                account.setUserId(userData.optString("id"));
                                // Fields this login does not supply are stored as empty strings,
                                // not null.
                                account.setAccessTokenSecret("");
                                account.setRefreshToken("");
                                account.setTokenExitTime("");
                                KTSNSUtils.saveAccount(appContext, account, snsId);

                                // The callback is cleared after dispatch so a later event cannot
                                // report twice. The activity finishes even when no callback is
                                // set.
                                if (KTPluginFacebook.sAuthCallback != null) {
                                    KTPluginExecutor.dispatchExecutionSuccess(KTPluginFacebook.sAuthCallback, account);
                                    KTPluginFacebook.sAuthCallback = null;
                                }
                                finish();
                            } else {
                                KTLog.e(TAG, "user null");
                                if (KTPluginFacebook.sAuthCallback != null) {
                                    String errordesc = "";
                                    // A missing user is reported with the same code 11006 as a
                                    // login error, told apart only by the userInfoFailed reason.
                                    String errorReason = appContext.getString(AppResources.StringRes.userInfoFailed);
                                    String resolveString = "";
                                    KTPluginError error = new KTPluginError(11006, errordesc, errorReason, resolveString, appContext);
                                    KTPluginExecutor.dispatchExecutionFailure(KTPluginFacebook.sAuthCallback, error);
                                    KTPluginFacebook.sAuthCallback = null;
                                    finish();
                                }
                            }
                        }
                    });
                    // This call returns at once, and onCompleted runs when the Graph reply
                    // arrives.
                    request.executeAsync();
                }
            });

            // Only "public_profile" and "user_friends" are requested here, as two separate list
            // entries.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
        } else {
            Bundle params = intent.getBundleExtra("param.content");
            KTLog.d(TAG, "onCreate." + "startShare..." + "get params: \nlink: " + params.getString("content.link") + "\nname: " + params.getString("param.name") + "\ndescription: " + params.getString("content.description") + "\npicture: " + params.getString("content.picture"));

            // The dialog is bound to this activity, and its result reaches the share callback
            // through the same callbackManager.
            final ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    handleShareResult(result);
                }

                @Override
                public void onCancel() {
                    KTPluginExecutor.dispatchExecutionFailure(KTPluginFacebook.sShareCallback, new KTPluginError(11005, "", "", "", KTFacebookActivity.this));
                    finish();
                }

                @Override
                public void onError(FacebookException error) {
                    // The "" + prefix turns a null exception message into the text "null" rather
                    // than passing null on.
                    KTPluginExecutor.dispatchExecutionFailure(KTPluginFacebook.sShareCallback, new KTPluginError(11006, "", "" + error.getMessage(), "", appContext));
                    finish();
                }

                public void handleShareResult(Sharer.Result result) {
                    // The raw Sharer.Result is passed to the callback as the success value.
                    KTPluginExecutor.dispatchExecutionSuccess(KTPluginFacebook.sShareCallback, result);
                    finish();
                }
            });

            // The title is read from "param.name", while the other fields use "content." keys;
            // callers must fill the bundle with these exact keys. An absent link or picture stays
            // null, as Uri.parse does not take null.
            String link = params.getString("content.link");
            String picture = params.getString("content.picture");
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle(params.getString("param.name"))
                    .setContentDescription(params.getString("content.description"))
                    .setContentUrl(link == null ? null : Uri.parse(link))
                    .setImageUrl(picture == null ? null : Uri.parse(picture))
                    .build();

            // The dialog opens here, and its outcome returns later through onActivityResult.
            shareDialog.show(content);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check skips results that arrive after onDestroy has cleared the manager.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Each request type reports a cancel only to its own callback. super.onBackPressed then
        // closes the activity.
        if (KTPluginFacebook.sShareCallback != null && "type.share".equalsIgnoreCase(requestType)) {
            KTPluginExecutor.dispatchExecutionFailure(KTPluginFacebook.sShareCallback, new KTPluginError(11005, "", "", "", this));
        }
        if (KTPluginFacebook.sAuthCallback != null && "type.auth".equalsIgnoreCase(requestType)) {
            KTPluginExecutor.dispatchExecutionFailure(KTPluginFacebook.sAuthCallback, new KTPluginError(11005, "", "", "", this));
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference lets onActivityResult ignore any late result.
        if (callbackManager != null) {
            callbackManager = null;
        }
    }

}
