/*
 * Wraps one User object, fixed at construction and read through getUser.
 */
package com.almezo.trails.holder;

import com.almezo.trails.model.proto.User;

public class UserHolder {
    private User user;

    public UserHolder(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
