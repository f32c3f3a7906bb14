/*
 * Gives each grid position a span of 2 or 1, based on the template of the content item at that
 * position.
 */
package com.almezo.trails.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.almezo.trails.adapter.TemplateAdapter;
import com.almezo.trails.model.Model;

class ListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ListFragment fragment;
    final TemplateAdapter adapter;

    ListSpanSizeLookup(ListFragment fragment, TemplateAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions at or past the adapter's content count keep this default without any template
        // lookup.
        int spanSize = 2;

        if (position < adapter.getContentCount()) {
            // The content view type is used as an index into Model.Template's values, so view
            // types must match enum ordinals; type 0 maps to the first constant.
            Model.Template template = Model.Template.values()[adapter.getContentViewType(position)];

            // promoted items take half a row, everything else the full row
            switch (template) {
                case PROMOTE:
                    spanSize = 1;
                    break;

                default:
                    break;
            }
        }

        return spanSize;
    }
}
