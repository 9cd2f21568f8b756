/*
 * Receives swipe progress with its edge flag, edge touches, and scroll-to-close events.
 */
package com.veldetro.swipback.content;

public interface SwipeListener {
    void onScroll(float percent, int edgeFlag);
    void onEdgeTouch();
    void onScrollToClose();
}
