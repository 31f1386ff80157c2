package com.talvatia.wjyb.event;

import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;

/**
 * A comment or reply being sent: its config tells the type and the feed position.
 */
public class CommitCommentEvent {

    private CommentConfig config;

    public CommentConfig getConfig() {
        return config;
    }
}
