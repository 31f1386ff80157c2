/*
 * Builds an unsaved Comments record from a draft, copying the draft's blog id, text and the given
 * comment id, then filling the author fields according to whether the draft's config marks it as a
 * public comment or as a reply.
 */
package com.talvatia.wjyb.data.model.mainfeed;

import android.content.Context;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.holder.CommentDraft;

public class CommentFactory {

    public static Comments createComment(Context context, CommentDraft draft, String commentId){
        Comments comments  = new Comments();
        CommentConfig config = draft.getCommentConfig();
        comments.setBlogId(config.blogId);
        comments.setContent(draft.getText());
        comments.setCommentId(commentId);
        // PUBLIC gets type "1" with the current user as critic; any other type gets "2" and puts
        // the current user in the reply-critic fields, read through MainApp's context rather than
        // the passed one, while config.criticName still fills the critic name.
        if(config.commentType == CommentConfig.Type.PUBLIC){
            comments.setType("1");
            comments.setCriticUserId(AppSettings.getUserId(context));
            comments.setCriticRelationName(config.criticName);
        }else{
            comments.setType("2");
            comments.setReplyCriticRelationName(AppSettings.getRelationName(MainApp.getContext()));
            comments.setReplyCriticUserId(AppSettings.getUserId(MainApp.getContext()));
            comments.setCriticRelationName(config.criticName);
        }
        return comments;
    }

}
