/*
 * Extends the stateful button with a second text view whose text follows showContent and whose
 * color follows every setTextColor call on the button.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import com.almezo.trails.R;

public class ContentStatefulButton extends StatefulButton {

    /**
     * Aliases of the base idle and success states, so liked and unliked are passed straight to
     * setState.
     */
    public static final int STATE_CONTENT_UNLIKED = STATE_IDLE;
    public static final int STATE_CONTENT_LIKED = STATE_SUCCESS;

    private TextView contentView;

    public ContentStatefulButton(Context context) {
        this(context, null);
    }

    public ContentStatefulButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentStatefulButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Looked up after super.initViews() has run; showContent and setTextColor both use this
        // view.
        contentView = (TextView) findViewById(R.id.stateful_btn_content);

    }


    /**
     * The state is applied before the text, so the text passed in is what stays shown, whatever
     * the state.
     */
    public void showContent(int state, String content) {
        setState(state);
        if (state == STATE_LOADING) {
            contentView.setText("");
        }
        contentView.setText(content);
    }

    @Override
    protected void setTextColor(ColorStateList color) {
        super.setTextColor(color);
        contentView.setTextColor(color);
    }

}
