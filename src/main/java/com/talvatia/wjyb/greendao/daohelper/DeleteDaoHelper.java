/*
 * Wipes every local table in one call by asking each table helper to delete all of its rows. It
 * holds no DAO of its own and is reached through a lazily created shared instance.
 */
package com.talvatia.wjyb.greendao.daohelper;

public class DeleteDaoHelper {

    private static DeleteDaoHelper newInstance;

    public static DeleteDaoHelper getHelper() {
        if (newInstance == null) {
            synchronized (FolkDaoHelper.class) {
                if (newInstance == null) {
                    newInstance = new DeleteDaoHelper();
                }
            }
        }
        return newInstance;
    }

    /**
     * Runs fourteen separate deletes in order, not one transaction, and the first call also
     * creates each helper's shared instance. The folk, history, already-upload, attachment,
     * comments and like-user helpers let exceptions through, so a failure there stops the deletes
     * after it, while the big-events-list and growth-record helpers catch their own errors.
     */
    public void deleteAllDao() {
        FolkDaoHelper.getDaoHelper().deleteAllFolk();
        BigEventsHistoryDaoHelper.getDaoHelper().deleteAllHistory();
        AlreadyUploadDaoHelper.getAlreadyDaoHelper().deleteAll();
        AttachmentDaoHelper.getAttachmentDaoHelper().deleteAll();
        BigEventsListDaoHelper.getDaoHelper().deleteAll();
        CommentsDaoHelper.getCommentsDaoHelper().deleteAll();
        GrowthRecordHeightDaoHelper.getDaoHelper().deleteAll();
        GrowthRecordWeightDaoHelper.getDaoHelper().deleteAll();
        GrowthRecordListDaoHelper.getDaoHelper().deleteAll();
        LikeUserDaoHelper.getLikeUserDaoHelper().deleteAll();
        MainFeedHistoryDaoHelper.getDaoHelper().deleteAll();
        MessageListDaoHelper.getDaoHelper().deleteAllMessage();
        UpLoadFileHelper.getDaoHelper().deleteAll();
        UserDaoHelper.getUserDaoHelper().deleteAllUser();
    }
}
