/*
 * Builds the main screen: a toolbar, a slide-out drawer menu and a tabbed ViewPager of channels
 * whose tabs come from a model loaded through AsyncLoadFragment. bindViews wires the static views
 * once the view exists. onDataLoaded then hides any error panel and builds the tabs, while
 * onDataError hides the pager and tabs and shows a reload panel. The tabs are two fixed entries
 * followed by one per child of the loaded menu model. They are mirrored in a TabPopup channel menu
 * whose opening and closing rotate the more button. EventBus events about login state and the
 * current user refresh the drawer header while the view exists.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almezo.network.NameValuePair;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.holder.FlagHolder;
import com.almezo.trails.holder.UserHolder;
import com.almezo.trails.holder.UserWrapper;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.widget.TabPopup;
import com.almezo.trails.widget.TrailsSlideView;
import com.almezo.trails.widget.TrailsViewPager;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MainFragment extends AsyncLoadFragment {

    /**
     * Index 1 is the main page tab, because the follow tab is added first in populateTabs.
     */
    static final int INITIAL_TAB_INDEX = 1;

    private View rootView, mainContent, channelTabs;
    DrawerLayout drawerLayout;
    private TrailsSlideView slideMenu;
    private TabPopup channelMenu;
    private LinearLayout errorContent;
    private Toolbar toolbar;
    private TextView reloadButton, moreButton;
    private TabLayout tabLayout;
    TrailsViewPager viewPager;
    /**
     * Rebuilt on each successful load and handed to the channel menu as its titles.
     */
    List<String> tabTitles;

    public static MainFragment newInstance(Bundle args) {
        final MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshed from getView before bindViews looks up children in it.
        rootView = getView();

        bindViews();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    private void bindViews() {
        slideMenu = (TrailsSlideView) rootView.findViewById(R.id.slide_menu);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);
        mainContent = rootView.findViewById(R.id.main_content);
        channelTabs = rootView.findViewById(R.id.channel_tabs);
        // The slide menu receives both the drawer and the main content view.
        slideMenu.setDrawer(drawerLayout, mainContent);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.logo_and_title);
        toolbar.setTitle("");
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The toolbar becomes the activity's action bar; the cast requires the host to be an
        // AppCompatActivity.
        activity.setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.toolbar_menu);
        toolbar.setOnMenuItemClickListener(new MainMenuItemClickListener(this));
        viewPager = (TrailsViewPager) rootView.findViewById(R.id.viewpager);
        errorContent = (LinearLayout) rootView.findViewById(R.id.error_content);
        // The error panel starts hidden and is shown only by onDataError.
        errorContent.setVisibility(View.GONE);
        reloadButton = (TextView) errorContent.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new MainNetworkClickListener(this));
    }

    /**
     * Example: a menu model with three children gives five titles: follow, main page, then the
     * three channel names in child order.
     */
    private void populateTabs(Model menuModel) {
        tabTitles = new ArrayList<>();
        tabTitles.add(TrailsApplication.getInstance().getString(R.string.follow));
        tabTitles.add(TrailsApplication.getInstance().getString(R.string.main_page));
        for (Model m : menuModel.getChildren()) {
            tabTitles.add(m.getContent());
        }
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, getChildFragmentManager(),
                menuModel);

        // The navigation and more-button listeners from this class are attached only here, after
        // data has arrived.
        toolbar.setNavigationOnClickListener(new MainTabClickListener(this));
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        moreButton = (TextView) rootView.findViewById(R.id.btn_more);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        setupChannelMenu();
        moreButton.setOnClickListener(new DrawerOpenClickListener(this));
        // Selecting INITIAL_TAB_INDEX after setupWithViewPager makes the main page the first tab
        // shown.
        viewPager.setCurrentItem(INITIAL_TAB_INDEX);
    }

    private void setupChannelMenu() {
        channelMenu = new TabPopup(getActivity());
        channelMenu.setTitles(tabTitles);
        channelMenu.setDismissCallback(new DrawerCloseListener(this));
        channelMenu.setTabListener(new TabSelectListener(this));
    }

    /**
     * Opening shows the popup anchored at the toolbar and passes the current page index; closing
     * only runs the button animation.
     */
    void toggleMenu(boolean expectOpen) {
        if (expectOpen)
            channelMenu.showAt(toolbar, viewPager.getCurrentItem());

        animateMoreButton(expectOpen);
    }

    private void animateMoreButton(boolean expectOpen) {
        final float midX = moreButton.getWidth() / 2f;
        final float midY = moreButton.getHeight() / 2f;

        final float fromDegree;
        final float toDegree;
        // Opening turns the button from 0 to 180 degrees; closing continues from 180 to 360, which
        // looks the same as 0, so each toggle starts from the angle the last one left.
        if (expectOpen) {
            fromDegree = 0f;
            toDegree = 180f;
        } else {
            fromDegree = 180f;
            toDegree = 360f;
        }

        Animation animation = new RotateAnimation(fromDegree, toDegree, midX, midY);
        animation.setDuration(100);
        // fillAfter keeps the final angle after the 100 ms animation instead of snapping back.
        animation.setFillAfter(true);
        moreButton.startAnimation(animation);
    }

    /**
     * Each channel page is a ListFragment for the channel home API, queried with the channel id
     * under "id".
     */
    protected Fragment createChannelFragment(final String channelId) {
        return ListFragment.newInstance(ApiType.CHANNEL_HOME, new NameValuePair("id", channelId));
    }

    public boolean isDrawerOpen() {
        return slideMenu.closeDrawer();
    }

    @Override
    protected void onDataLoaded(Model model) {
        super.onDataLoaded(model);
        // Only when the error panel is visible, after an earlier failed load, are the pager and
        // tabs restored.
        if (errorContent.getVisibility() == View.VISIBLE) {
            errorContent.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            channelTabs.setVisibility(View.VISIBLE);
        }
        // Tabs are rebuilt from scratch with a new pager adapter on every successful load.
        populateTabs(model);
    }

    @Override
    protected void onDataError(Exception e) {
        super.onDataError(e);
        viewPager.setVisibility(View.GONE);
        channelTabs.setVisibility(View.GONE);
        errorContent.setVisibility(View.VISIBLE);
    }

    /**
     * The event's flag decides which header the slide menu shows.
     */
    public void onEventMainThread(FlagHolder flagHolder) {
        slideMenu.switchHeader(flagHolder.getFlag());
    }

    /**
     * UserWrapper and UserHolder events both render the same slide-view header from their user.
     */
    public void onEventMainThread(UserWrapper userWrapper) {
        slideMenu.bindHeaderModel(ModelFactory.createUserModel(userWrapper.getUser(),
                Model.Template.SLIDE_VIEW));
    }

    public void onEventMainThread(UserHolder userHolder) {
        slideMenu.bindHeaderModel(ModelFactory.createUserModel(userHolder.getUser(),
                Model.Template.SLIDE_VIEW));
    }
}
