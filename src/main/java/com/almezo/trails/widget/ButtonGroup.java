package com.almezo.trails.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almezo.base.util.DensityUtil;
import com.almezo.trails.R;

/**
 * Lays out children left to right, wrapping onto new rows, and shows at most maxRows rows.
 */
public class ButtonGroup extends ViewGroup implements View.OnClickListener {

    private static final int DEFAULT_HORIZONTAL_SPACING = 10; // dp
    private static final int DEFAULT_VERTICAL_SPACING = 10; // dp
    protected TextView label;
    protected Context context;
    protected int maxRows;
    private int horizontalSpacing;
    private int verticalSpacing;


    public ButtonGroup(Context context) {
        this(context, null);
    }

    public ButtonGroup(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ButtonGroup(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ButtonGroup);
        maxRows = a.getInt(R.styleable.ButtonGroup_group1MaxRows, 1); // defaults to 1

        // If attribute is not set, default to equivalent of 10dp
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.ButtonGroup_group3HorizontalSpacing,
                DensityUtil.dp2px(DEFAULT_HORIZONTAL_SPACING));

        // If attribute is not set, default to equivalent of 10dp
        verticalSpacing = a.getDimensionPixelSize(R.styleable.ButtonGroup_group2VerticalSpacing,
                DensityUtil.dp2px(DEFAULT_VERTICAL_SPACING));


        String labelText = a.getString(R.styleable.ButtonGroup_group0Label);
        a.recycle();

        // Create label
        label = new TextView(context);
        // The label is only created here; it becomes a child only when addLabelView is called.
        label.setText(labelText);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width we're allowed
        int size = MeasureSpec.getSize(widthMeasureSpec);

        // Keep track of how much room we've taken.
        int widthUsed = 0;
        // Height assumes every row is as tall as the last visible child, e.g. childHeight 40,
        // spacing 30, row 2 gives 40 + 2 * 70 = 180.
        int heightUsed = 0;
        int row = 0;//行
        int col = 0;//列
        // Loop through all children
        for (int childNdx = 0, len = getChildCount(); childNdx < len; ++childNdx) {
            View child = getChildAt(childNdx);

            // If this View is GONE, don't measure
            if (child.getVisibility() == View.GONE)
                continue;

            // Measure this child
            child.measure(0, 0);

            // Children were measured with a zero spec, which is UNSPECIFIED, so these are their
            // natural sizes whatever the group's width.
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Find the room we'd need for this item, adding the spacing if this isn't the first column.
            int neededWidth = widthUsed + childWidth + (col == 0 ? 0 : horizontalSpacing);

            // If that's larger than available, it's time to wrap to a new row.
            if (neededWidth > size) {
                row++;
                widthUsed = childWidth;
                col = 0;
            }else{
                widthUsed=neededWidth;//计算总宽度
            }

            // Children past maxRows are hidden but still measured, so a later pass with more room
            // shows them again.
            if (row >= maxRows) {
                // If we're over our limit, hide the child; onLayout stops before it.
                child.setVisibility(INVISIBLE);
            } else {
                child.setVisibility(VISIBLE);
                // Height is the row index times child height plus vertical spacing, plus one child height.
                heightUsed = childHeight + row * (childHeight+verticalSpacing);//计算总高度
                col++;
            }
        }
        // Width is always the full spec size whatever its mode; height stays 0 when no child is
        // visible.
        setMeasuredDimension(size, heightUsed);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Laying out requires us to loop the children again.
        int widthUsed = 0;
        // The wrapping test must stay in step with onMeasure, or children land on rows other than
        // those they were measured for.
        int row = 0;
        int col = 0;
        // Loop through all children
        for (int childNdx = 0, len = getChildCount(); childNdx < len; ++childNdx) {
            View child = getChildAt(childNdx);
            // If this View is GONE, don't layout
            if (child.getVisibility() == GONE)
                continue;

            // Get the child's measurements
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Again, figure out space we'd use on this row, and make sure it fits.
            int neededWidth = widthUsed + childWidth + (col == 0 ? 0 : horizontalSpacing);

            // Either position it on the same row or start a new one
            if (neededWidth <= right-left) {
                widthUsed = neededWidth;
            } else {
                widthUsed = childWidth;
                row++;
                col = 0;
            }
            // Same row formula as the height in onMeasure: row 1 with height 40 and spacing 30
            // gives bottom 110 and top 70.
            int childBottom = (childHeight + verticalSpacing) * row + childHeight;
            // x starts at 0 on each row; childRight is the running row width.
            int childRight = widthUsed;
            int childTop = childBottom - childHeight;
            int childLeft = childRight - childWidth;

            // Stop once we're past the maximum number of rows.
            if (row >= maxRows) {
                // Returning stops layout for every later child as well, not just this one.
                return;
            } else {

                child.layout(childLeft, childTop, childRight, childBottom);
                col++;
            }


        }
    }

    /**
     * Add the label view.
     */
    protected void addLabelView() {
        addView(label);
    }

    @Override
    public void onClick(View v) {

    }
}
