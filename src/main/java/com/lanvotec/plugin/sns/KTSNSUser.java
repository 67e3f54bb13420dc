/*
 * Mutable profile record that an SNS plugin fills from network data and hands to the host: as the
 * success result of requestUserInfo, or as the elements of the list from requestFriends. Only
 * userId, nickname, avatarUrl and gender have getters; the remaining fields are set but not read
 * back in this class.
 */
package com.lanvotec.plugin.sns;

/**
 * A user's profile on an SNS. Gender is 1 for male, 2 otherwise.
 */
public class KTSNSUser {
    private String snsType;
    private String userId;
    private String screenName;
    private String nickname;
    private String avatarUrl;
    private String largeAvatarUrl;
    /**
     * Stays 0 until setGender runs, so a record whose gender was never filled reads as 0, which is
     * neither 1 nor 2.
     */
    private int gender;

    public void setSnsType(String snsType) {
        this.snsType = snsType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setLargeAvatarUrl(String largeAvatarUrl) {
        this.largeAvatarUrl = largeAvatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
