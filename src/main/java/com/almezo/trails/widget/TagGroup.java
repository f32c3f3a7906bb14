/*
 * A ButtonGroup that shows one inflated card_tag text view per tag and opens a tag search when one
 * is tapped. setTags clears the group and rebuilds it, falling back to addLabelView for a null or
 * empty list. Each tag view stores its string as its view tag, which onClick reads back to build a
 * /tag_search URI with q, type and tag query parameters.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.almezo.trails.R;
import com.almezo.trails.model.Model;
import com.almezo.trails.utils.UriHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签组
 */
public class TagGroup extends ButtonGroup {

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置标签组内容
     *
     * @param tags 标签列表
     */
    public void setTags(List<String> tags) {
        removeAllViews();

        if(tags == null || tags.size() == 0){
            addLabelView();
            return;
        }

        for (String tag : tags) {
            // Inflated without attaching, so addView below adds it exactly once; the group itself
            // is every tag's click listener.
            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.card_tag, this, false);
            button.setTag(tag);
            button.setOnClickListener(this);
            button.setText(tag);
            addView(button);
        }

    }

    @Override
    public void onClick(View v) {

        // Opens tag search with a query of type POST and an empty keyword.
        String tag = (String) v.getTag();

        Map<String,String> query = new HashMap<>();
        query.put("q", "");
        query.put("type", String.valueOf(Model.Type.POST.getValue()));
        query.put("tag", tag);

        Uri.Builder uri = UriHelper.buildPathUri("/tag_search").buildUpon();
        // HashMap iteration order decides the order of the query parameters in the URI.
        for (Map.Entry<String,String> pair : query.entrySet()) {
            uri.appendQueryParameter(pair.getKey(), pair.getValue());
        }
        UriHelper.openUri(v.getContext(), uri.build());
    }
}
