/*
 * Holds one User set in the constructor, exposed only by the getUser getter.
 */
package com.almezo.trails.holder;

import com.almezo.trails.model.proto.User;

public class UserWrapper {
    private User user;

    public UserWrapper(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
