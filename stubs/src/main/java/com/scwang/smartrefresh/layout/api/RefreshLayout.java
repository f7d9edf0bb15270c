/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no package registry
 * serves. Only the members the app calls are here.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The layout handed to refresh and load-more listeners.
 */
public interface RefreshLayout {

    /** Ends the running load-more, so the next one can start. */
    void finishLoadMore();
}
