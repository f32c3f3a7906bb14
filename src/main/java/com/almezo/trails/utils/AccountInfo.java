/*
 * Holds one third-party sign-in result as six strings that are set once in the constructor and
 * exposed through getters. The values are stored as given, with no checks, so nulls pass through
 * to the getters.
 */
package com.almezo.trails.utils;

/**
 * A third-party platform account, as its sign-in reported it.
 */
public class AccountInfo {

    private final String platform;
    private final String uid;
    private final String screenName;
    private final String accessToken;
    /**
     * This is kept as the raw string the platform reported and is not parsed into a number or time
     * here.
     */
    private final String expiresIn;
    private final String refreshToken;

    public AccountInfo(String platform, String uid, String screenName, String accessToken,
                       String expiresIn, String refreshToken) {
        this.platform = platform;
        this.uid = uid;
        this.screenName = screenName;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUid() {
        return uid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
