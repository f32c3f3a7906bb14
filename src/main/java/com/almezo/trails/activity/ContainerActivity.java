package com.almezo.trails.activity;

/**
 * Holds the event text that tells screens the user logs out.
 */
public class ContainerActivity extends BaseActivity {

    /**
     * Senders and receivers of the logout event must use this same constant.
     */
    public static final String LOGOUT_ACTION = "logout";
}
