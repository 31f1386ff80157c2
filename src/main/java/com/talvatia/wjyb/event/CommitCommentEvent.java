package com.talvatia.wjyb.event;

import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.holder.CommentDraft;

/**
 * A comment or reply being sent: the draft's text, and its config, which tells the type and the
 * feed position.
 */
public class CommitCommentEvent extends CommentDraft {

    public CommentConfig getConfig() {
        return getCommentConfig();
    }
}
