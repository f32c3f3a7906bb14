/*
 * Filter applied to each loaded page before its items join the list.
 */
package com.almezo.mvp;

import java.util.List;

/**
 * 用于在对象加入列表前进行过滤的过滤器。
 */

public interface ListFilter<T> {
    List<T> filter(List<T> input);
}
