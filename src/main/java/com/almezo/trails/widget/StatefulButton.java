/*
 * A frame layout that inflates a label and a LoadingView and restyles them for each state. The
 * constructor reads one style resource id per state from the view's XML attributes. setState picks
 * the id for the new state and applies that style's attributes to the label and background through
 * applyStyle. setState also hides the whole view for STATE_GONE, brings it back from GONE for any
 * other state, and shows and starts the spinner only for STATE_LOADING. initViews must run before
 * setState, because setState uses the label and spinner that initViews finds.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.almezo.mvp.widget.LoadingView;
import com.almezo.trails.R;

import java.util.HashMap;
import java.util.Map;

public class StatefulButton extends FrameLayout {

    /**
     * Has no entry in stateResIds; setState returns before the style lookup for it.
     */
    public static final int STATE_GONE = -1;

    public static final int STATE_LOADING = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILURE = 3;

    /*
     * The same states under the names the screens use for them.
     */
    public static final int STATE_ENABLED = STATE_IDLE;
    public static final int STATE_DISABLE = STATE_SUCCESS;
    public static final int STATE_NORMAL = STATE_IDLE;
    public static final int STATE_NONE = STATE_IDLE;
    public static final int STATE_CAN_LIKE = STATE_IDLE;
    public static final int STATE_CAN_FOLLOW = STATE_IDLE;
    public static final int STATE_FOLLOWED = STATE_SUCCESS;
    public static final int STATE_EACH_OTHER = STATE_FAILURE;

    private Context context;
    private int state;
    private int layoutId;
    private TextView labelView;
    private LoadingView loadingView;
    /**
     * Maps each of the four state constants to a style resource id, which is 0 when the XML
     * attribute is missing; STATE_GONE has no entry.
     */
    private Map<Integer, Integer> stateResIds = new HashMap<Integer, Integer>();

    public StatefulButton(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatefulButton);
        stateResIds.put(STATE_LOADING, a.getResourceId(R.styleable.StatefulButton_state0Loading, 0));
        stateResIds.put(STATE_IDLE, a.getResourceId(R.styleable.StatefulButton_state1Idle, 0));
        stateResIds.put(STATE_SUCCESS, a.getResourceId(R.styleable.StatefulButton_state2Success, 0));
        stateResIds.put(STATE_FAILURE, a.getResourceId(R.styleable.StatefulButton_state3Failure, 0));
        // Falls back to the stateful_button layout when no layoutRes is given; a custom layout
        // must still hold views with the stateful_btn_label and stateful_btn_loading ids, because
        // initViews looks them up and casts them.
        layoutId = a.getResourceId(R.styleable.StatefulButton_layoutRes, R.layout.stateful_button);
        a.recycle();

        initViews();
    }

    public StatefulButton(Context context) {
        // Passes null attrs, so every state style id reads as 0 and the default layout is used.
        this(context, null);
    }

    public StatefulButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initViews() {
        // Attaches the inflated layout directly to this frame, so the label and spinner found next
        // are children of this view.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        labelView = (TextView) findViewById(R.id.stateful_btn_label);
        loadingView = (LoadingView) findViewById(R.id.stateful_btn_loading);
        loadingView.setColorSchemeColors(new int[]{getResources().getColor(R.color.primary)});
    }

    public void setState(int state) {
        // The state is stored even for STATE_GONE, so getState still reports it after the view is
        // hidden.
        this.state = state;
        if (state == STATE_GONE) {
            setVisibility(View.GONE);
            return;
        }

        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }

        if (state == STATE_LOADING) {
            // Clears the label so only the spinner shows; applyStyle runs afterwards and can set
            // text again if the loading style defines it.
            labelView.setText("");
            loadingView.setVisibility(VISIBLE);
            loadingView.start();
        } else {
            loadingView.stop();
            loadingView.setVisibility(INVISIBLE);
        }

        // Unboxes the map value, so a state outside the four mapped constants has no entry and
        // unboxing null throws a NullPointerException.
        applyStyle(getContext(), stateResIds.get(state));
    }

    public int getState() {
        return state;
    }

    /**
     * Walks only the attributes the style actually sets, through getIndexCount and getIndex, so an
     * attribute absent from a state's style keeps the label's previous value; for example, a
     * success style that sets only textColor keeps the text from the previous state.
     */
    private void applyStyle(Context context, int styleResId) {
        TypedArray a = context.obtainStyledAttributes(styleResId, R.styleable.StatefulButton);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.StatefulButton_android_text:
                    setText(a.getString(attr));
                    break;
                case R.styleable.StatefulButton_android_textColor:
                    setTextColor(a.getColorStateList(attr));
                    break;
                case R.styleable.StatefulButton_android_textSize:
                    // Read as whole pixels and applied with COMPLEX_UNIT_PX in setTextSize, so the
                    // dimension is not scaled a second time.
                    setTextSize(a.getDimensionPixelSize(attr, 0));
                    break;
                case R.styleable.StatefulButton_android_singleLine:
                    setSingleLine(a.getBoolean(attr, true));
                    break;
                case R.styleable.StatefulButton_android_gravity:
                    setGravity(a.getInt(attr, -1));
                    break;
                case R.styleable.StatefulButton_android_background:
                    // This sets the whole button's background; labelBackground sets only the label's.
                    setBackgroundDrawable(a.getDrawable(attr));
                    break;
                case R.styleable.StatefulButton_labelBackground:
                    labelView.setBackgroundDrawable(a.getDrawable(attr));
                    break;
                case R.styleable.StatefulButton_labelIconFont:
                    // Only true changes the typeface; false leaves the label's current typeface,
                    // so a later state does not switch back from the icon font.
                    boolean isIconFontFamily = a.getBoolean(attr, false);
                    if (isIconFontFamily) {
                        setIconFont();
                    }
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    private void setIconFont() {
        // Loads the font asset again each time a state with labelIconFont is applied.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        labelView.setTypeface(typeface);
    }

    protected void setSingleLine(boolean singleLine) {
        labelView.setSingleLine(singleLine);
    }

    protected void setGravity(int gravity) {
        labelView.setGravity(gravity);
    }

    protected void setTextSize(int size) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    protected void setTextColor(ColorStateList colors) {
        labelView.setTextColor(colors);
    }

    protected void setText(String text) {
        labelView.setText(text);
    }

}
