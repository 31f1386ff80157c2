/*
 * Wraps the generated greenDAO MessageListDao behind a lazily created single instance that shares
 * the application's DaoSession. It inserts or replaces messages singly or in one transaction,
 * reads all messages, reads or deletes one by message id, and filters by source type. Insert and
 * full-read errors are logged and turned into -1 or null instead of being thrown.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.MessageList;
import com.talvatia.wjyb.greendao.dao.DaoSession;
import com.talvatia.wjyb.greendao.dao.MessageListDao;

import java.util.List;

public class MessageListDaoHelper {
    private static MessageListDaoHelper messageListDaoHelper;
    private MessageListDao mMessageListDao;

    private MessageListDaoHelper(){
        DaoSession mDaoSession = MainApp.getInstance().daoSession;
        this.mMessageListDao = mDaoSession.getMessageListDao();
    }

    public static MessageListDaoHelper getDaoHelper(){
        if(messageListDaoHelper == null){
            synchronized (MessageListDaoHelper.class){
               if (messageListDaoHelper == null){
                   messageListDaoHelper = new MessageListDaoHelper();
               }
            }
        }
        return messageListDaoHelper;
    }

    /**
     * 共通
     * @param messageList
     * @return 行id，失败时为-1
     */
    public long insertOrReplace(MessageList messageList){
        long insert = -1;
        try {
            // A row with the same key is replaced; on an exception the -1 set above is returned.
            insert = this.mMessageListDao.insertOrReplace(messageList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    /**
     * 共通 添加消息列表
     * @param messageList
     */
    public void insertList(List<MessageList> messageList) {
        try {
            // The whole list is written in one transaction, and an exception is only logged, so
            // the caller cannot tell that nothing was written.
            this.mMessageListDao.insertOrReplaceInTx(messageList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 共通 获取所有消息列表
     */
    public List<MessageList> getAllList(){
        List<MessageList> messageList;
        try {
            messageList = this.mMessageListDao.queryBuilder().list();
            return messageList;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when the query threw, so callers get null, not an empty list.
        return null;
    }

    /**
     * 查询要删除的单条消息
     */
    public void deleteMessage(String messageId){
        //获取要删除的那条消息
        MessageList message = mMessageListDao.queryBuilder().where(MessageListDao.Properties.MessageId.eq(messageId)).unique();
        //删除已查询到的这条消息
        if (message != null) {
            // unique() above throws if several messages share the id; when none matches nothing is
            // deleted.
            mMessageListDao.deleteByKey(message.getMessageId());
        }
    }

    /**
     * 清除所有消息
     */
    public void deleteAllMessage(){
        //清除表
        mMessageListDao.deleteAll();
    }

    /**
     * 根据消息id查询消息
     */
    public MessageList getMessageById(String messageId){
        return mMessageListDao.queryBuilder().where(MessageListDao.Properties.MessageId.eq(messageId)).unique();
    }
    /**
     * 根据消息类型查询消息
     */
    public List<MessageList> getAllMessageById(String sourceType){
        // The filter is the source type column, not the message id, whatever the method name
        // suggests.
        return mMessageListDao.queryBuilder().where(MessageListDao.Properties.SourceType.eq(sourceType)).list();
    }


}
