package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (the SDK is not on Maven Central as a jar). Keeps
 * the ids it is given; initialisation does nothing else.
 */
public final class FacebookSdk {
    private static String applicationId;
    private static String clientToken;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setClientToken(String token) {
        clientToken = token;
    }

    public static void sdkInitialize(Context context) {
    }
}
