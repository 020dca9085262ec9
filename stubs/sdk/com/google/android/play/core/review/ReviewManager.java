package com.google.android.play.core.review;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play's ReviewManager. The review flow request completes at once and shows nothing.
 */
public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }
}
