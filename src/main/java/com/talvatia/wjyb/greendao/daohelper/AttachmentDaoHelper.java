/*
 * Stores and removes blog attachments in the Attachment table through a single shared helper that
 * reads its DAO from the app's greenDAO session. Rows are grouped by BlogId.
 * updateRemoteAttachmentState sets a State column to "1" on a blog's attachments, and
 * deleteRemoteAttachmentByBabyId later removes rows with that state. deleteByBlogIds ties this
 * table to feed history by clearing the attachments for each MainFeedHistory entry's blog id.
 */
package com.talvatia.wjyb.greendao.daohelper;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.dao.AttachmentDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class AttachmentDaoHelper {
    private AttachmentDao attachmentDao;
    private static AttachmentDaoHelper attachmentDaoHelper;
    private AttachmentDaoHelper(){
        this.attachmentDao=MainApp.getInstance().daoSession.getAttachmentDao();
    }
    public static AttachmentDaoHelper getAttachmentDaoHelper(){
        if(attachmentDaoHelper==null){
            synchronized (AttachmentDaoHelper.class){
                if(attachmentDaoHelper==null){
                    attachmentDaoHelper=new AttachmentDaoHelper();
                }
            }
        }
        return attachmentDaoHelper;
    }
    public void insertOneBlogAttachment(Attachment attachment){
        try{
            // Uses plain insert, not insertOrReplace, so a row whose key already exists raises an
            // error; that error is printed and dropped, and the stored row stays unchanged.
            this.attachmentDao.insert(attachment);
        }catch (Exception e){
            e.printStackTrace();;
        }
    }
    public void insertAttachments(List<Attachment> attachments){
        try {
            // Writes the whole list in one transaction, replacing rows with matching keys; if it
            // fails, the error is printed and swallowed.
            attachmentDao.insertOrReplaceInTx(attachments);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<Attachment> getAllAttachment(){
        return attachmentDao.queryBuilder().list();
    }
    public void deleteAttachmentsByBlogId(String blogId){
        // Finds every attachment for the blog first, then deletes them together in one
        // transaction.
        List<Attachment> attachmentss=attachmentDao.queryBuilder().where(AttachmentDao.Properties.BlogId.eq(blogId)).list();
        if(attachmentss!=null){
            attachmentDao.deleteInTx(attachmentss);
        }
    }

    public void deleteAll(){
        attachmentDao.deleteAll();
    }

    public void deleteByBlogIds(List<MainFeedHistory> histories){
        // A null list does nothing; each history entry costs one query plus one batch delete.
        if(histories!=null) {
            for (MainFeedHistory history : histories) {
                deleteAttachmentsByBlogId(history.getBlogId());
            }
        }
    }

    public void deleteRemoteAttachmentByBabyId(String babyId){

        // The builder is kept in a variable because and() is called on it to join the two
        // conditions, BlogId equal to the given id and State equal to "1"; rows with that id in
        // any other state are kept.
        final QueryBuilder<Attachment> qb = attachmentDao.queryBuilder();
        List<Attachment> attachments=qb.where(qb.and(AttachmentDao.Properties.BlogId.eq(babyId), AttachmentDao.Properties.State.eq(
                "1"))).list();
        attachmentDao.deleteInTx(attachments);


    }
    public void deleteRemoteAttachmentByBlogId(String blogId){
        // There is no State filter here, so every attachment of the blog is removed whatever its
        // state.
        List<Attachment> attachments=attachmentDao.queryBuilder().where(
                AttachmentDao.Properties.BlogId.eq(blogId)).list();
        attachmentDao.deleteInTx(attachments);
    }
    public void updateRemoteAttachmentState(String blogId){
        // Loads the blog's attachments, sets State to "1" on each in memory, then writes them all
        // back in one transaction; an empty result changes nothing.
        List<Attachment> attachments= attachmentDao.queryBuilder().where(AttachmentDao.Properties.BlogId.eq(blogId)).list();
        for(Attachment attachment:attachments){
            attachment.setState("1");
        }
        attachmentDao.updateInTx(attachments);
    }
}
