package com.almezo.trails.network;

/**
 * The API a list or page loads from; ApiRequestFactory maps each one to its loader.
 */
public enum ApiType {
    /**
     * Each constant needs its own loader in ApiRequestFactory.
     */
    HOME_PAGE,
    CHANNELS,
    CHANNEL_HOME,
    SEARCH,
    POST,
    POST_COMMENT,
    FAVORITES,
    FAVORITES_POST,
    USER,
    USER_FAVORITES,
    USER_POST,
    USER_FOLLOW,
    USER_FANS,
    MY_FAVORITES,
    FOCUS_PAGE,
    RELATED_VIDEOS,
    REPORT_REASONS
}
