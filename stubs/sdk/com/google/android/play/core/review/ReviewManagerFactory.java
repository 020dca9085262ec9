package com.google.android.play.core.review;

import android.content.Context;

/**
 * Stand-in for Play's ReviewManagerFactory.
 */
public class ReviewManagerFactory {
    /**
     * The context is ignored here.
     */
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
