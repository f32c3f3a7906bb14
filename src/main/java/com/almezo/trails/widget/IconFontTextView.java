package com.almezo.trails.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.almezo.trails.TrailsApplication;

/**
 * 支持显示iconfont的TextView
 */

public class IconFontTextView extends TextView {

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In edit mode the font is loaded straight from the iconfont/iconfont.ttf asset on every
     * construction; at runtime it comes from TrailsApplication.getInstance().
     */
    public IconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())//设计模式中环境无法使用TrailsApplication实例
            this.setTypeface(TrailsApplication.getInstance().getTypeface());
        else
            this.setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf"));
    }

}
