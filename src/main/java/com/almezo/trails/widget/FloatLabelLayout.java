/*
 * Wraps one EditText with a small label above it that fades and slides in or out. The constructor
 * builds the label from styled attributes. addView intercepts the EditText, moves it below the
 * label and attaches text-change and focus listeners that are given this layout. showLabel and
 * hideLabel run the two animations.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almezo.base.util.DensityUtil;
import com.almezo.trails.R;

public final class FloatLabelLayout extends RelativeLayout {

    private static final long ANIMATION_DURATION = 200;
    private static final float DEFAULT_LABEL_SIDE_PADDING = 9f; //dp

    private CharSequence labelText;
    private EditText editText;
    TextView label;

    public FloatLabelLayout(Context context) {
        this(context, null);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatLabelLayout);

        // The label's horizontal padding defaults to 9dp.
        final int padding = a.getDimensionPixelSize(
                R.styleable.FloatLabelLayout_floatLabelTextSidePadding, DensityUtil.dp2px(DEFAULT_LABEL_SIDE_PADDING));

        // Null when the attribute is unset, in which case getLabelText falls back to the EditText
        // hint.
        labelText = a.getText(R.styleable.FloatLabelLayout_floatLabelText);

        label = new TextView(context);
        label.setPadding(padding, 0, padding, 0);
        // The label starts hidden, and showLabel makes it visible as it animates in.
        label.setVisibility(INVISIBLE);
        label.setTextAppearance(context, a.getResourceId(
                R.styleable.FloatLabelLayout_floatLabelTextAppearance, android.R.style.TextAppearance_Small));

        // Added in the constructor, before any inflated children, so it is the first child. It
        // passes through the addView override unchanged because it is not an EditText.
        addView(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            if (editText != null) {
                // A second EditText is rejected, so the layout holds at most one.
                throw new IllegalArgumentException("We already have an EditText, can only have one");
            }

            final RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(params);
            // The top margin equals the label's text size in pixels, which leaves room above the
            // field. The params are copied into a new object, so the caller's object is not
            // changed.
            lparams.topMargin = (int) label.getTextSize();
            params = lparams;
            // Now let's set the EditText
            setEditText((EditText) child);
        }

        super.addView(child, index, params);
    }

    private void setEditText(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(new LabelTextWatcher(this));
        this.editText.setOnFocusChangeListener(new FloatLabelFocusListener(this));

        // Runs after editText is assigned because getLabelText may read its hint. setLabelText
        // only stores text, so this is where the label's text is set.
        label.setText(getLabelText());
    }


    public CharSequence getLabelText() {
        // With no label text set, this reads editText, so an EditText must already have been
        // added.
        return labelText == null ? editText.getHint() : labelText;
    }


    public void setLabelText(CharSequence newText) {
        labelText = newText;
    }


    public EditText getEditText() {
        return editText;
    }


    public TextView getLabel() {
        return label;
    }


    final void showLabel() {
        // First make the label visible, and then animate it in
        label.setVisibility(View.VISIBLE);

        // The label starts transparent and a third of its height lower, then rises over 200 ms. A
        // 30px label starts 10px down.
        label.setAlpha(0f);
        label.setTranslationY(label.getHeight() / 3);
        // setListener(null) drops the listener that hideLabel set on this shared animator, so it
        // does not fire when the show ends.
        label.animate().alpha(1f).translationY(0f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(null).start();
    }


    /**
     * Slides down by a third of the label's height while fading. The listener handed this layout
     * receives the animator's callbacks.
     */
    final void hideLabel() {
        // First animate the label out, and then make it invisible

        label.animate().alpha(0f).translationY(label.getHeight() / 3)
                .setDuration(ANIMATION_DURATION)
                .setListener(new FloatLabelHideListener(this))
                .start();
    }

}
