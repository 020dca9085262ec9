package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken. There is none until a login result carries one.
 */
public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return false;
    }
}
