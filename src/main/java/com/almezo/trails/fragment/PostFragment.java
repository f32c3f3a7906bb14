/*
 * Shows one post: a video player above, a two-tab pager for the post content and its comments, and
 * a reply bar for new comments. The post arrives through the async load callbacks. onDataLoaded
 * posts it on EventBus as a sticky ModelHolder, binds it into the root view and adds the player
 * fragment once. onDataError swaps that layout for an error panel with a reload button. After the
 * views exist, EventBus events update the comment tab's count, pick a reply target, reload the
 * post or show the play dialog, and postComment sends what the user typed.
 */
package com.almezo.trails.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.almezo.media_widget.DisplayUtils;
import com.almezo.trails.utils.AppUtils;
import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.binder.BinderFactory;
import com.almezo.trails.dialog.DisablePlayDialog;
import com.almezo.trails.holder.IntHolder;
import com.almezo.trails.holder.ModelHolder;
import com.almezo.trails.holder.ModelPosition;
import com.almezo.trails.holder.StringIntegerPair;
import com.almezo.trails.holder.UserWrapper;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.response.AddCommentResponse;
import com.almezo.trails.utils.NetworkChangeReceiver;
import com.almezo.trails.utils.UriHelper;
import com.almezo.trails.widget.CustomTabLayout;
import com.almezo.trails.widget.TrailsViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class PostFragment extends AsyncLoadFragment {

    /**
     * The ModelPosition position value that onEventMainThread(ModelPosition) treats as a request
     * to reply to that event's model.
     */
    public static final int REPLY_EVENT_TYPE = 1;

    TrailsViewPager viewPager;
    private CustomTabLayout tabLayout;
    List<String> tabTitles;

    /**
     * Starts at -1 so the first count event for this post differs from it and always rewrites the
     * tab title, even when the count is 0 or null.
     */
    private int commentCount = -1;
    Model replyTarget;
    private LinearLayout errorContent;
    private TextView reloadButton;

    RelativeLayout replyBar;
    private FrameLayout coordinatorLayout;
    EditText commentInput;
    private FrameLayout videoContainer;
    private View backgroundView;

    android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    private BinderViewHolder postContentBinder;

    public static PostFragment newInstance(Bundle extras) {
        PostFragment postFragment = new PostFragment();
        postFragment.setArguments(extras);
        return postFragment;
    }

    /**
     * Runs before any view exists. When the "play_in_mobile_network" setting is off (the default)
     * and the network type is 2, the play dialog is shown at once.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        SharedPreferences defaultPreferences = TrailsApplication.getInstance().getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        boolean isPlayVideoInMobileNetwork = defaultPreferences.getBoolean("play_in_mobile_network",
                false);
        if(!isPlayVideoInMobileNetwork) {
            // network type 2 is the mobile network
            switch (NetworkChangeReceiver.getNetworkType(getActivity())) {
                case 2:
                    new DisablePlayDialog(getActivity()).show();
                    break;
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // The binder owns the root view, and onDataLoaded binds the loaded post into that same
        // view, so this binder must be created before any load result arrives.
        postContentBinder = BinderFactory.createEmptyBinder(container, getLayoutId());
        return postContentBinder.rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Registration follows initViews, because the handlers write to tabTitles, tabLayout and
        // commentInput, which initViews creates.
        EventBus.getDefault().register(this);
        // Drops any stored sticky IntHolder so it is not replayed to a later registerSticky
        // subscriber. Plain register never delivers sticky events.
        EventBus.getDefault().removeStickyEvent(IntHolder.class);
    }

    @Override public void onDestroyView() {
        // Unregistering before super.onDestroyView stops events from reaching handlers that touch
        // views being torn down.
        EventBus.getDefault().unregister(this);
        TrailsApplication.getInstance().getRequestFactory().cancelAll(this);
        super.onDestroyView();
    }

    /**
     * On value 2 it shows the play dialog and unregisters the whole fragment. After that, count,
     * reply and user events stop arriving too until the view is created again.
     */
    public void onEventMainThread(IntHolder integerHolder) {
        switch (integerHolder.getValue()) {
            case 2:
                new DisablePlayDialog(getActivity()).show();
                EventBus.getDefault().unregister(this);
                break;
        }
    }

    public void onEventMainThread(StringIntegerPair stringIntegerPair) {
        // Applies only when the count changed and the event's title equals this post's "id"
        // argument. Example: commentCount 3, event ("42", 5), id "42" gives a comment tab title of
        // the comment label followed by "(5)".
        if(!Integer.valueOf(commentCount).equals(stringIntegerPair.getCount()) &&
                stringIntegerPair.getTitle().equals(getArguments().getString("id", ""))) {
            // A null count is stored as 0.
            commentCount = stringIntegerPair.getCount() == null ? 0 : stringIntegerPair.getCount();
            tabTitles.set(1, getString(R.string.user_comment) + "(" + commentCount + ")");
            // Run again so the tabs are rebuilt and pick up the changed title.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post;
    }

    /**
     * Returns early without a root view. Every field it sets stays null then, and later handlers
     * that use them would fail.
     */
    private void initViews() {
        View rootView = getView();
        if(rootView == null) {
            return;
        }

        // Order matters: index 0 is the content tab and index 1 the comments tab, which the count
        // handler overwrites.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.post_content));
        tabTitles.add(getString(R.string.user_comment));

        viewPager = (TrailsViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (CustomTabLayout) rootView.findViewById(R.id.tabs);
        replyBar = (RelativeLayout) rootView.findViewById(R.id.reply_bar);
        commentInput = (EditText) rootView.findViewById(R.id.comment_content);
        // Posting to the view queues the task on the UI thread, so it runs after the input is
        // attached and laid out.
        commentInput.post(new PostLayoutTask(this));
        TextView sendComment = (TextView) rootView.findViewById(R.id.send_comment);
        sendComment.setOnClickListener(new CommentSubmitListener(this));

        // The child fragment manager nests the pager's pages inside this fragment, so they follow
        // its lifecycle.
        pagerAdapter = new PostPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PostPageChangeListener(this));
        tabLayout.setupWithViewPager(viewPager);

        errorContent = (LinearLayout) rootView.findViewById(R.id.error_content);
        reloadButton = (TextView) errorContent.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new RefreshAllClickListener(this));
        errorContent.setVisibility(View.GONE);

        coordinatorLayout = (FrameLayout) rootView.findViewById(R.id.coordinator);
        videoContainer = (FrameLayout) rootView.findViewById(R.id.video_player);

        // The background takes a 16:9 height from the screen's shorter side, whatever the
        // orientation. Example: 1080x1920 gives width 1080 and height 1080*9/16 = 607 with integer
        // division.
        Pair<Integer, Integer> devicePixel = DisplayUtils.getScreenSize(getActivity());
        int width = devicePixel.first < devicePixel.second ? devicePixel.first : devicePixel.second;
        int height = width * 9 / 16;
        backgroundView = rootView.findViewById(R.id.bg);
        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
        layoutParams.height = height;
        backgroundView.setLayoutParams(layoutParams);
    }

    @Override protected void onDataLoaded(Model post) {
        super.onDataLoaded(post);
        // Sticky, so subscribers that register after this point can still receive the loaded post.
        EventBus.getDefault().postSticky(new ModelHolder(post));

        // Reverses the error layout left by onDataError after a successful reload.
        if(errorContent.getVisibility() == View.VISIBLE) {
            errorContent.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            coordinatorLayout.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.VISIBLE);
        }

        postContentBinder.bindData(post);

        FragmentManager fragmentManager = getChildFragmentManager();
        // The player is added only when none is in the container, so a reload rebinds the post but
        // keeps the existing player. The post must have at least one video, or get(0) throws.
        Fragment playerFragment = fragmentManager.findFragmentById(R.id.video_player);
        if(playerFragment == null) {
            List<String> urls = post.getPost().videos.get(0).urls;
            String title = post.getPost().title;

            Fragment videoFragment = createVideoFragment(urls, title, getArguments().getString("id", ""));
            fragmentManager.beginTransaction().replace(R.id.video_player, videoFragment).commit();
        }
    }

    /**
     * Hides the video, content and background views and shows the error panel, whose reload button
     * was wired in initViews.
     */
    @Override protected void onDataError(Exception exception) {
        super.onDataError(exception);
        videoContainer.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        errorContent.setVisibility(View.VISIBLE);
    }

    private Fragment createVideoFragment(List<String> videoUrls, String videoTitle, String id) {
        Bundle videoData = new Bundle();
        // The URL list is copied into an ArrayList because Bundle only stores that type.
        videoData.putStringArrayList("video_path", new ArrayList<>(videoUrls));
        videoData.putString("video_title", videoTitle);
        videoData.putString("id", id);
        return PlayerFragment.newInstance(videoData);
    }

    /**
     * replyId is the optional "reply" value and null means a top-level comment. The post id is
     * read from the activity intent, not the fragment arguments.
     */
    void postComment(Long replyId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", UriHelper.parseIntentParams(getActivity().getIntent()).getString("id", ""));
        // The content goes as typed, empty included. replyTarget is not read here; the caller
        // supplies replyId.
        params.put("content", commentInput.getText().toString());
        if(replyId != null) {
            params.put("reply", replyId.toString());
        }
        // The success and error listeners are the fields below, which hold this fragment.
        AppUtils.postRequest("https://api.app.example/1/api/post/comments/create", params,
                AddCommentResponse.class, successListener, errorListener, this);
    }

    /**
     * Flag 0 asks for the keyboard with no extra show options. commentInput should hold focus
     * first, as the reply handler ensures.
     */
    final void showKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(commentInput, 0);
    }

    Response.ErrorListener errorListener = new AddCommentErrorListener(this);

    Response.Listener successListener = new AddCommentSuccessListener(this);

    /**
     * Any UserWrapper event reloads the whole post, whatever it contains.
     */
    public void onEventMainThread(UserWrapper userWrapper) {
        load();
    }

    /**
     * Only the reply event stores its model in replyTarget, as the comment the next one answers.
     */
    public void onEventMainThread(ModelPosition modelPosition) {
        switch (modelPosition.getPosition()) {
            case REPLY_EVENT_TYPE:
                replyTarget = modelPosition.getModel();
                // The hint becomes the "at" string followed by the target's display name. Focus is
                // requested before showKeyboard because the input method shows only for a focused
                // view.
                commentInput.setHint(getString(R.string.at) + replyTarget.getUser().display_name);
                commentInput.requestFocus();
                showKeyboard();
                break;
        }
    }

    /**
     * Called only when the activity handles configuration changes itself. The reply bar is hidden
     * in landscape and shown in every other orientation.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        replyBar.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE :
                View.VISIBLE);
    }
}
