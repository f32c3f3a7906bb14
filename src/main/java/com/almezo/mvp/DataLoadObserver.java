/*
 * Contract between a loader and its listeners. onStart announces a load, and onSuccess or
 * onFailure reports its outcome with the same Op. DataChange tells an observer where a loaded
 * batch begins and which items it holds.
 */
package com.almezo.mvp;

import java.util.List;

/**
 * 数据加载好,观察者可收到数据进行渲染或处理
 */
public interface DataLoadObserver<T> {

    /**
     * 开始加载
     */
    void onStart(Op op);

    /**
     * 加载成功后执行
     */
    void onSuccess(Op op, DataChange<T> change);

    /**
     * 加载失败后执行
     */
    void onFailure(Op op, Exception e);

    /**
     * 数据加载操作
     */
    enum Op {
        /**
         * 添加新的数据
         */
        ADD,
        /**
         * 删除一部分数据
         */
        REMOVE,
        /**
         * 更新一部分数据
         */
        UPDATE,
        /**
         * 刷新所有的数据
         */
        REFRESH
    }

    /**
     * 加载完成时通知的对象。
     */
    class DataChange<T> {
        /**
         * 对象开始的位置。
         */
        public final int position;
        /**
         * DataPresenter passes null here and sets newItem to the list's last item before the batch
         * was appended.
         */
        public final T oldItem;
        public final T newItem;
        /**
         * 本次加入的对象列表。
         */
        public final List<T> items;
        public DataChange(int position, T oldItem, T newItem, List<T> items) {
            this.position = position;
            this.oldItem = oldItem;
            this.newItem = newItem;
            this.items = items;
        }
    }
}
