/*
 * Lists the stages of a request's life, from not started through in progress to the cache-hit and
 * cache-miss outcomes.
 */
package com.almezo.network;

public enum RequestStatus {

    /**
     * 还未开始
     */
    NOT_READY,

    /**
     * 正在请求中
     */
    ONGOING,

    /**
     * 命中缓存，直接返回，请求成功
     */
    HIT_CACHE_AND_LOAD_SUCCESS,

    /**
     * 命中缓存，直接返回，请求失败
     */
    HIT_CACHE_AND_LOAD_FAIL,

    /**
     * 命中缓存，直接返回，请求newworking
     */
    HIT_CACHE_AND_NEED_REFRESH,

    /**
     * 为命中缓存，请求成功
     */
    MISS_CACHE_AND_LOAD_SUCCESS,

    /**
     * 未命中缓存，请求失败
     */
    MISS_CACHE_AND_LOAD_FAIL
}
