/*
 * Runs the search screen, where an autocomplete input offers suggestions and shows results in a
 * fragment. Each edit goes to SearchTextWatcher, which queues a delayed message on the handler.
 * The handler then posts a suggestion request, and this activity, as both listener and error
 * listener, fills the dropdown adapter or shows an error toast. A search starts from the search
 * button, the Enter or Search key, or a picked suggestion, and all three lead to showSearchResult.
 * SearchTextWatcher and DropDownPositionListener read the package-private fields directly, so
 * those fields must be set in initViews before the listeners fire.
 */
package com.almezo.trails.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.adapter.SearchRelateAdapter;
import com.almezo.trails.fragment.SearchResultFragment;
import com.almezo.trails.model.response.SuggestResponse;
import com.almezo.trails.utils.EventBuilder;
import com.almezo.trails.utils.NetworkChangeReceiver;
import com.almezo.trails.utils.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Response.ErrorListener, Response.Listener<SuggestResponse> {

    private final String keyword = "";
    private final int pageSize = 1;
    /**
     * Milliseconds between the last edit and the suggestion request. Each edit removes the pending
     * message, so typing "abc" quickly sends one request, for "abc", one second after the last
     * key.
     */
    final int searchDelay = 1000;
    private ImageView searchButton;
    TextView deleteButton;
    private TextView backButton;
    private FragmentManager fragmentManager;
    private SearchRelateAdapter suggestAdapter;
    private SearchResultFragment resultFragment;
    AutoCompleteTextView searchInput;
    private TextWatcher textWatcher;
    /**
     * Null until the first pre-draw. DropDownPositionListener fills it once and uses its being
     * non-null to skip every later pass.
     */
    int[] dropDownLocation;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so
     * messages run on the thread that created the activity.
     */
    Handler handler = new SearchHandler(this);

    /**
     * Holds the activity weakly, so a message that is still queued after the screen closes does
     * not keep it alive; onDestroy removes such messages.
     */
    private static class SearchHandler extends Handler {

        private WeakReference<SearchActivity> activityRef;

        public SearchHandler(SearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Requests suggestions for the text carried by the message
            if (activityRef.get() != null && msg.obj != null && msg.obj instanceof String) {
                Map<String, String> map = new HashMap<>();
                map.put("q", (String) msg.obj);
                String requestUrl = HttpRequestManager.buildUrl("https://api.service.example/1/api/suggest", map);
                // The query goes in as parameter q of the URL, and the same activity is passed as
                // success and error listener, so the reply lands in onResponse or onErrorResponse.
                TrailsApplication.getInstance()
                        .getRequestFactory()
                        .createPostRequest(requestUrl, SuggestResponse.class, activityRef.get(), activityRef.get())
                        .enqueue();
            }
        }
    }

    @Override
    public void onResponse(SuggestResponse model) {
        // Replaces the adapter's items with the suggestions of this reply, so an older reply is
        // simply overwritten by the next one.
        suggestAdapter.setItems(model.items);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastHelper.showToast(R.string.error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // setContentView has to run before this, or every findViewById in initViews would return
        // null.
        initViews();
        initWindow();
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        backButton = (TextView) findViewById(R.id.btn_back);
        deleteButton = (TextView) findViewById(R.id.btn_delete);
        searchButton = (ImageView) findViewById(R.id.btn_search);
        searchInput = (AutoCompleteTextView) findViewById(R.id.input);
        // Focus here, together with SOFT_INPUT_STATE_VISIBLE from initWindow, opens the keyboard
        // on entry.
        searchInput.requestFocus();
        // Stays hidden until SearchTextWatcher sees at least one character.
        deleteButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The input's own click is used for the offline check in onClick.
        searchInput.setOnClickListener(this);
        initAdapter();
    }

    private void initAdapter() {
        suggestAdapter = new SearchRelateAdapter(this);
        searchInput.setAdapter(suggestAdapter);
        searchInput.setOnItemClickListener(this);
        // A match-parent dropdown starts at the input's left edge, so DropDownPositionListener
        // shifts it to the screen edge.
        searchInput.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The input's screen position is known only after layout, so the offsets are set in a
        // pre-draw callback rather than here.
        searchInput.getViewTreeObserver().addOnPreDrawListener(new DropDownPositionListener(this));
        textWatcher = new SearchTextWatcher(this);
        searchInput.addTextChangedListener(textWatcher);
    }

    private void showSearchResult(String searchString) {
        // Reuses a fragment already in the container, such as one restored by the fragment
        // manager. Only the first search builds a fragment; later ones just pass the new query.
        resultFragment = (SearchResultFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        if (resultFragment == null) {
            resultFragment = SearchResultFragment.newInstance(searchString);
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, resultFragment)
                    .commit();
        } else {
            resultFragment.updateSearchQuery(searchString);
        }
    }

    /**
     * Does nothing when handler is null. Message.obtain takes a message from the shared pool
     * instead of allocating one.
     */
    final void sendDelayedMessage(int what, Object object, long delayMillis) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.obj = object;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        boolean handled = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_SEARCH:
                // Only key up triggers a search. Key down keeps handled as true, so it is consumed
                // and never reaches super.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // performClick returns true when the button has a click listener, which
                    // initViews sets, so the key counts as handled.
                    handled = searchButton.performClick();
                }
                break;
            default:
                handled = super.dispatchKeyEvent(event);
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                String input = searchInput.getText().toString();
                // Empty text does nothing: no fragment, no keyboard change and no tracked event.
                if (!TextUtils.isEmpty(input)) {
                    showSearchResult(input);
                    searchInput.dismissDropDown();
                    hideKeyboard();
                    new EventBuilder(R.string.search)
                            .put("q", input)
                            .track();
                }
                break;
            case R.id.btn_delete:
                // Clearing the text runs SearchTextWatcher, which hides this button and cancels
                // any pending suggestion message.
                searchInput.setText("");
                break;
            case R.id.input:
                // When the network type is 0, a toast is shown and the dropdown and keyboard are
                // closed instead of continuing to type.
                if (NetworkChangeReceiver.getNetworkType(TrailsApplication.getInstance()) == 0) {
                    ToastHelper.showToast(R.string.no_network_search);
                    searchInput.dismissDropDown();
                    hideKeyboard();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked item is cast to String. Its text is set by the completion, during which
        // SearchTextWatcher queues no new request.
        String searchString = (String) parent.getItemAtPosition(position);
        showSearchResult(searchString);
        hideKeyboard();
    }

    private void hideKeyboard() {
        // peekDecorView returns null before the window has a decor view, and then there is no
        // token to hide the keyboard with.
        View windowView = getWindow().peekDecorView();
        if (windowView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // A suggestion still waiting for its delay is dropped with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initWindow() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

}
