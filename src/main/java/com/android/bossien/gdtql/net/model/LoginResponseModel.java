/*
 * Login reply: an access token, its lifetime in seconds and the user's numeric id, read through
 * getters only.
 */
package com.android.bossien.gdtql.net.model;

public class LoginResponseModel {
    private String accessToken;
    private int expireInSeconds;
    private long userId;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpireInSeconds() {
        return expireInSeconds;
    }

    public long getUserId() {
        return userId;
    }
}
