/*
 * Wraps the greenDAO User DAO to insert, update, delete and look up user rows. A lazily created
 * instance, reached through getUserDaoHelper, takes its DAO from MainApp's daoSession.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.User;
import com.talvatia.wjyb.greendao.dao.UserDao;

public class UserDaoHelper {
    private static UserDaoHelper userDaoHelper;

    private UserDao userDao;

    /**
     * Private, so instances come only from getUserDaoHelper.
     */
    private UserDaoHelper() {
        userDao = MainApp.getInstance().daoSession.getUserDao();
    }

    public static UserDaoHelper getUserDaoHelper() {
        if (userDaoHelper == null) {
            synchronized (UserDaoHelper.class) {
                if (userDaoHelper == null) {
                    userDaoHelper = new UserDaoHelper();
                }
            }
        }
        return userDaoHelper;
    }

    /**
     * Returns the row id, or -1 if the DAO throws; the exception is printed and swallowed.
     */
    public long insertOrReplace(User user) {
        long id = -1;
        try {
            id = userDao.insertOrReplace(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public void updateUser(User user) {
        userDao.update(user);
    }

    /**
     * 删除某个用户
     *
     * @param user
     */
    public void deleteUser(User user) {
        userDao.delete(user);
    }

    /**
     * 删除全部
     */
    public void deleteAllUser() {
        userDao.deleteAll();
    }

    /**
     * 获取用户信息
     *
     * @param UserId
     * @return
     */
    public User getUserInfo(String UserId) {
        // Null when no row has this user id; greenDAO's unique throws if more than one does.
        return userDao
                .queryBuilder()
                .where(UserDao.Properties.UserId.eq(UserId))
                .unique();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public User getUserInfo() {
        // With no filter, this returns the only stored user, null for an empty table, and throws
        // if the table holds more than one row.
        return userDao.queryBuilder().unique();
    }
}
