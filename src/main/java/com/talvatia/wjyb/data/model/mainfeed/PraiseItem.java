package com.talvatia.wjyb.data.model.mainfeed;

import com.talvatia.wjyb.data.model.User;

/**
 * One entry of a post's praise list: the user who praised it.
 */
public class PraiseItem {

    private User user;

    public void setUser(User user) {
        this.user = user;
    }
}
