/*
 * Extends the concat adapter's change check so that, when the base check reports the state
 * unchanged, each item returned by the fragment presenter's getItems is appended to the template
 * adapter.
 */
package com.almezo.trails.fragment;

import com.almezo.mvp.adapter.ConcatAdapter;
import com.almezo.trails.adapter.TemplateAdapter;
import com.almezo.trails.model.Model;

class ListSelectionListener extends ConcatAdapter.ChangeDetector {
    final ListFragment fragment;
    final TemplateAdapter adapter;

    ListSelectionListener(ListFragment fragment, TemplateAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public boolean isStateUnchanged(ConcatAdapter.AdapterItem expandedItem,
                                    int headerCount, int contentCount, int footerCount) {
        // The base result decides both whether items are appended and what is returned.
        boolean unchanged = super.isStateUnchanged(expandedItem, headerCount, contentCount, footerCount);

        if (unchanged) {
            for (Model model : fragment.presenter.getItems()) {
                adapter.addItem(model);
            }
        }

        return unchanged;
    }
}
