package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' ApiException.
 */
public class ApiException extends Exception {
    private final int statusCode;

    /**
     * This takes a bare status code, while Play services builds its ApiException from a Status.
     */
    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
