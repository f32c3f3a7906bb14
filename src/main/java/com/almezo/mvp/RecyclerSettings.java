/*
 * Plain holder pairing an item's position with its adapter.
 */
package com.almezo.mvp;

import com.almezo.mvp.widget.MvpRecyclerView;

/**
 * 附属于一个Item的展示配置参数。
 */

public class RecyclerSettings {
    public int position;
    public MvpRecyclerView.MvpRecyclerAdapter adapter;
}
