package com.google.android.play.core.review;

/**
 * Stand-in for Play's ReviewInfo.
 */
public class ReviewInfo {
}
