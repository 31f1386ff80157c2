/*
 * Stores blog comments in the Comments table through one lazily made shared helper backed by the
 * app's greenDAO session DAO. Comments are written in batches and removed either per blog or all
 * at once.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.dao.CommentsDao;

import java.util.List;

public class CommentsDaoHelper {
    private CommentsDao commentsDao;
    private static CommentsDaoHelper commentsDaoHelper;
    private CommentsDaoHelper(){
        this.commentsDao=MainApp.getInstance().daoSession.getCommentsDao();
    }

    public static CommentsDaoHelper getCommentsDaoHelper(){
        if(commentsDaoHelper==null){
            synchronized (CommentsDaoHelper.class){
                if(commentsDaoHelper==null){
                    commentsDaoHelper=new CommentsDaoHelper();
                }
            }
        }
        return commentsDaoHelper;
    }

    public  void insertCommentList(List<Comments> commentsList){
        // Writes all comments in one transaction, replacing any with matching keys; errors are not
        // caught and reach the caller.
        commentsDao.insertOrReplaceInTx(commentsList);
    }

    public void deleteCommentsByBlogId(String blogId){
        // Loads the blog's comments, then deletes them together in one transaction.
        List<Comments> comments=commentsDao.queryBuilder().where(CommentsDao.Properties.BlogId.eq(blogId)).list();
        if(comments!=null){
            commentsDao.deleteInTx(comments);
        }
    }

    public void deleteAll(){
        commentsDao.deleteAll();
    }
}
