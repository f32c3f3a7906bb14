package com.almezo.trails.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.almezo.trails.R;
import com.almezo.trails.model.Model;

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
        // Rebuilds the group each time; a null or empty list shows only the label view.
        removeAllViews();

        if(tags == null || tags.size() == 0){
            addLabelView();
            return;
        }

        for (String tag : tags) {
            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.card_tag, this, false);
            // The tag text is kept on the view so onClick can read it back.
            button.setTag(tag);
            button.setOnClickListener(this);
            button.setText(tag);
            addView(button);
        }

    }

    @Override
    public void onClick(View v) {

        // Builds a tag search query of type POST with an empty keyword; the map is not used after
        // this.
        String tag = (String) v.getTag();

        Map<String,String> query = new HashMap<>();
        query.put("q", "");
        query.put("type", String.valueOf(Model.Type.POST.getValue()));
        query.put("tag", tag);

    }
}
