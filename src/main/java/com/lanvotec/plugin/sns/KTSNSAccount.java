/*
 * Mutable holder for one SNS login: access token and its secret, refresh token, tokenExitTime, SNS
 * id and user id, all as strings, any of which may be null. KTSNSUtils writes each field to
 * SharedPreferences under a key spelled like the field and reads it back the same way, so a new
 * field has to be added there too or it won't survive a restart.
 */
package com.lanvotec.plugin.sns;

/**
 * The login that an SNS plugin keeps for a user.
 */
public class KTSNSAccount {
    private String accessToken;
    private String accessTokenSecret;
    private String refreshToken;
    /**
     * Kept as an opaque string; nothing in this class parses it.
     */
    private String tokenExitTime;
    private String snsId;
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenExitTime() {
        return tokenExitTime;
    }

    public void setTokenExitTime(String tokenExitTime) {
        this.tokenExitTime = tokenExitTime;
    }

    public String getSnsId() {
        return snsId;
    }

    public void setSnsId(String snsId) {
        this.snsId = snsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
