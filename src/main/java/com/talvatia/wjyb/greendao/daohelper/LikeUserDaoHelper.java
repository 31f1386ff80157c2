/*
 * Keeps the users who liked each blog in the LikeUser table, through one lazily made shared helper
 * holding the DAO from the app's greenDAO session. Rows are written in batches and cleared either
 * per blog or entirely.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.dao.LikeUserDao;

import java.util.List;

public class LikeUserDaoHelper {
    private LikeUserDao likeUserDao;
    private static LikeUserDaoHelper likeUserDaoHelper;

    private LikeUserDaoHelper(){
        likeUserDao=MainApp.getInstance().daoSession.getLikeUserDao();
    }

    public static LikeUserDaoHelper getLikeUserDaoHelper(){
        if(likeUserDaoHelper==null){
            synchronized (LikeUserDaoHelper.class){
                if(likeUserDaoHelper==null){
                    likeUserDaoHelper=new LikeUserDaoHelper();
                }
            }
        }
        return likeUserDaoHelper;
    }



    public void insertLikeUsers(List<LikeUser> list){
        // One transaction for the list, replacing rows with the same key; exceptions are not
        // caught.
        likeUserDao.insertOrReplaceInTx(list);
    }

    public void deleteLikeUsersByBlogid(String blogId){
       // Gathers the blog's like rows first so they can be deleted together in one transaction.
       List<LikeUser> users=likeUserDao.queryBuilder().where(LikeUserDao.Properties.BlogId.eq(blogId)).list();
        if(users!=null){
                likeUserDao.deleteInTx(users);
        }
    }
    public void deleteAll(){
        likeUserDao.deleteAll();
    }

}
