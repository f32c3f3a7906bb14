/*
 * Filter that drops incoming items already held in the presenter's list, compared with contains,
 * so a page repeating earlier items does not add them twice. A null input yields an empty list,
 * and repeats within the same incoming page are kept.
 */
package com.almezo.mvp;

import com.almezo.base.util.ItemList;

import java.util.List;

class ExcludeFilter implements ListFilter {
    final DataPresenter presenter;
    ExcludeFilter(DataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List filter(List list) {
        ItemList<Object> destList = new ItemList<>();
        if (list != null) {
            destList.addAll(list);
        }
        // 去掉已经在列表中的对象
        ItemList.ItemIterator iterator = destList.itemIterator();
        while (iterator.hasNext()) {
            if (presenter.items.contains(iterator.next())) {
                iterator.remove();
            }
        }
        return destList;
    }
}
