/*
 * Persists at most one KTSNSAccount for each SNS name, each in its own private preferences file,
 * and reads it back or wipes it. saveAccount, loadAccount and clearAuthorization have to get the
 * same snsName to see the same file. Writes use commit, so the data is on disk before the call
 * returns.
 */
package com.lanvotec.plugin.sns;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one account for each SNS in SharedPreferences, so that it outlives the process.
 */
public class KTSNSUtils {

    private static SharedPreferences preferences(Context context, String snsName) {
        // For snsName "facebook" the file is kt_sns_facebook; different names never share a file.
        return context.getSharedPreferences("kt_sns_" + snsName, Context.MODE_PRIVATE);
    }

    public static void saveAccount(Context context, KTSNSAccount account, String snsName) {
        // A null getter value passed to putString removes that key instead of storing it, so a
        // null access token leaves nothing that loadAccount will accept.
        preferences(context, snsName).edit()
                .putString("accessToken", account.getAccessToken())
                .putString("accessTokenSecret", account.getAccessTokenSecret())
                .putString("refreshToken", account.getRefreshToken())
                .putString("tokenExitTime", account.getTokenExitTime())
                .putString("snsId", account.getSnsId())
                .putString("userId", account.getUserId())
                .commit();
    }

    /**
     * Null when no account is saved for snsName.
     */
    public static KTSNSAccount loadAccount(Context context, String snsName) {
        SharedPreferences prefs = preferences(context, snsName);
        // Only the accessToken key decides; other keys that are present do not count when it is
        // absent.
        if (!prefs.contains("accessToken")) {
            return null;
        }
        KTSNSAccount account = new KTSNSAccount();
        account.setAccessToken(prefs.getString("accessToken", null));
        account.setAccessTokenSecret(prefs.getString("accessTokenSecret", null));
        account.setRefreshToken(prefs.getString("refreshToken", null));
        account.setTokenExitTime(prefs.getString("tokenExitTime", null));
        account.setSnsId(prefs.getString("snsId", null));
        account.setUserId(prefs.getString("userId", null));
        return account;
    }

    public static void clearAuthorization(Context context, String snsName) {
        // Empties the whole file for this SNS, so a later loadAccount returns null.
        preferences(context, snsName).edit().clear().commit();
    }
}
