/*
 * A NavigationView used as a drawer menu whose header switches between a logged-in profile view
 * and a logged-out view. setDrawer must be called before closeDrawer. It stores the DrawerLayout,
 * sets the header from the account manager's login state, installs the item and drawer listeners
 * and makes the scrim transparent. Each header view is inflated lazily, once, together with its
 * binder holder. switchHeader swaps the headers only when the login state changes, and
 * bindHeaderModel rebinds the profile header only while logged in.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.media_widget.DisplayUtils;
import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.binder.BinderFactory;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.User;
import com.almezo.trails.utils.DefaultModels;

/**
 * 抽屉式侧拉布局
 */
public class TrailsSlideView extends NavigationView {

    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_LOGGED_IN = 1;
    private static final int STATE_LOGGED_OUT = 2;

    private Context context;
    /**
     * Points at this view itself.
     */
    TrailsSlideView navigationView;
    Pair<Integer, Integer> screenSize;
    DrawerLayout drawerLayout;
    View drawerView;
    /**
     * Compared with DrawerLayout.STATE_IDLE in closeDrawer; it is package-visible, and this class
     * itself never writes it.
     */
    int drawerState;
    private BinderViewHolder loginHolder;
    private BinderViewHolder logoutHolder;
    /**
     * Starts as STATE_UNKNOWN, so the first switchHeader call always adds a header.
     */
    private int headerState = STATE_UNKNOWN;
    private View loginHeaderView;
    private View logoutHeaderView;

    public TrailsSlideView(Context context) {
        this(context, null);
    }

    public TrailsSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrailsSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.navigationView = this;
    }

    public void setDrawer(DrawerLayout drawerLayout, View drawerView) {
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;

        initListeners();
    }

    public boolean closeDrawer() {
        boolean closeSlideView = false;

        // Returns true only when it asked the drawers to close, so a caller can tell whether it
        // acted.
        if (drawerState != DrawerLayout.STATE_IDLE) {
            drawerLayout.closeDrawers();
            closeSlideView = true;
        }

        return closeSlideView;
    }

    private void initListeners() {
        switchHeader(TrailsApplication.getInstance().getAccountManager().isLoggedIn());

        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));

        //设置点击时不显示黑色背景蒙版
        screenSize = DisplayUtils.getScreenSize(context);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerListener(new SlideDrawerListener(this));
    }

    /**
     * 获取登录头部视图
     * @return 视图
     */
    private View getSlideViewLogin(){
        if(loginHeaderView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated with no parent, so it is attached only when switchHeader adds it as a
            // header.
            loginHeaderView = layoutInflater.inflate(R.layout.slide_menu_header_login, null);
            loginHolder = BinderFactory.createUserProfileBinder((ViewGroup) loginHeaderView);
        }
        return loginHeaderView;
    }

    /**
     * 获取登出头部视图
     * @return 视图
     */
    private View getSlideViewLogout(){
        if(logoutHeaderView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            logoutHeaderView = layoutInflater.inflate(R.layout.slide_menu_header_logout, null);
            logoutHolder = BinderFactory.createSettingsBinder((ViewGroup) logoutHeaderView);
        }
        return logoutHeaderView;
    }

    /**
     * 切换头部视图
     * @param isLoggedIn 账户是否为登录状态
     */
    public void switchHeader(boolean isLoggedIn) {
        int state = isLoggedIn ? STATE_LOGGED_IN : STATE_LOGGED_OUT;
        // Repeating the current state does nothing, so the same header is never added twice.
        if(headerState != state) {
            headerState = state;
            if (!isLoggedIn) {
                // On the first call the other header is not yet present, so its removal does
                // nothing, though the getter still inflates that view.
                navigationView.removeHeaderView(getSlideViewLogin());
                navigationView.addHeaderView(getSlideViewLogout());
                logoutHolder.bindData(DefaultModels.DEFAULT_MODEL);
            } else {
                navigationView.removeHeaderView(getSlideViewLogout());
                navigationView.addHeaderView(getSlideViewLogin());
                User profile = TrailsApplication.getInstance().getAccountManager().getCurrentUser();
                // With no current user, the login header is shown without new data.
                if(profile != null) {
                    loginHolder.bindData(ModelFactory.createUserModel(profile, Model.Template.SLIDE_VIEW));
                }
            }
        }
    }

    /**
     * 更新当前的头部
     */
    public void bindHeaderModel(Model model){
        // Ignored while logged out or before the login header was built, since loginHolder exists
        // only after that.
        if(headerState == STATE_LOGGED_IN){
            loginHolder.bindData(model);
        }
    }
}
