/*
 * Converts between the publish request and the locally stored MainFeedHistory row with its
 * Attachment rows. convertData builds and inserts a new row from a request, then replaces that
 * blog's attachments with ones made from the request's photos or video. updateData rewrites only
 * the text, event and scope of an existing row, and convertEditData goes the other way, rebuilding
 * a request from a stored row so the post can be edited. One lazily created instance keeps the
 * Context it was first given and uses it to read the baby and user ids from AppSettings.
 */
package com.talvatia.wjyb.data.model.mainfeed;

import android.content.Context;
import android.util.Log;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.daohelper.AttachmentDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助解析数据
 */

public class MainFeedDataHelper {

    private static final String TAG = MainFeedDataHelper.class.getSimpleName();

    private Context mContext;
    private static MainFeedDataHelper instance;

    private MainFeedDataHelper(Context context){
        mContext = context;
    }

    /**
     * Once the instance exists, the context passed on later calls is ignored; the first caller's
     * context serves all AppSettings reads.
     */
    public static MainFeedDataHelper getInstance(Context context){
        if(instance == null){
            instance = new MainFeedDataHelper(context);
        }
        return instance;
    }

    /**
     * Finds the stored row by the request's blog id, overwrites content, event id and name, and
     * scope, then persists them with update(); file type, time, age, state and attachments stay as
     * they were.
     */
    public MainFeedHistory updateData(PublishBlogRequest model){

        String blogId = model.getBlogId();
        MainFeedHistory feedHistory = MainFeedHistoryDaoHelper.getDaoHelper().getBlogById(blogId);

        feedHistory.setContent(model.getContent());

        feedHistory.setEventId(model.getEventId());
        feedHistory.setEventName(model.getEventName());

        String scope = model.getScope();
        feedHistory.setScope(scope);

        feedHistory.update();

        return feedHistory;
    }

    public MainFeedHistory convertData(PublishBlogRequest model) {
        // The request's toString masks the token, so this log line shows "***" instead of its
        // value.
        Log.i(TAG,"model  = "+ model.toString());
        MainFeedHistory feedHistory = new MainFeedHistory();

        //含有的文件类型
        String fileType = model.getFileType();

        feedHistory.setFileType(fileType);

        feedHistory.setUserId(model.getUserId());

        feedHistory.setContent(model.getContent());

        feedHistory.setTime(model.getTime());
        feedHistory.setBlogId(model.getBlogId());

        //设置BabyId
        feedHistory.setBabyId(AppSettings.getBabyId(mContext));

        // Replaces the request's user id set just above with AppSettings' value, so the stored row
        // carries whichever user AppSettings returns.
        feedHistory.setUserId(AppSettings.getUserId(mContext));

        // Only the exact string "text" gives state "1"; "photo", "video" or any other value gives
        // "2". fileType must be non-null for equals to be called.
        if(fileType.equals("text")){
            //纯文本状态
            feedHistory.setState("1");
        }else{
            //带有图片或者视频
            feedHistory.setState("2");
        }
        //年龄
        String birthday = AppSettings.getBabyInfo().getDataDict().getBirthday();

        // The age is measured up to the post's own time, not the current time, so a back-dated
        // post records the age the baby had on that date.
        String age = DateUtils.getAge(birthday,DateUtils.parseDate(model.getTime()));
        feedHistory.setAge(age);

        //如果是生日，则为生日时间，否则为用户设置的事件
        if(DateUtils.isBirthday(birthday,DateUtils.parseDate(model.getTime()))){
            // When DateUtils.isBirthday reports that the post time falls on the birthday, the
            // user's chosen event is discarded in favour of the fixed id "19" and its label.
            feedHistory.setEventId("19");
            feedHistory.setEventName("出生");
        }else{//用户自选的事件

            feedHistory.setEventId(model.getEventId());
            feedHistory.setEventName(model.getEventName());
        }

        //设置发表的时间
        long timemils = DateUtils.getTimeMillis(model.getTime());

        // Keeps a numeric millisecond copy of the post time alongside the string already stored by
        // setTime.
        feedHistory.setTimeMs(timemils);

        //谁发表的这一文件
        feedHistory.setName(AppSettings.getBabyInfo().getDataDict().getRelationName());

        // The row is inserted first, and attachments link to it only through the blog id. Deleting
        // that blog's attachments before re-adding them means repeated conversions for the same
        // blog id do not pile up duplicates.
        MainFeedHistoryDaoHelper.getDaoHelper().inserMainFeedHistory(feedHistory);

        //删除原来的附件
        AttachmentDaoHelper.getAttachmentDaoHelper().deleteAttachmentsByBlogId(feedHistory.getBlogId());

        //重新设定原来的附件
        if(model.getFileType().equals("photo")){

            List<Attachment> attachList = new ArrayList<>();
            //保存在数据库中
            List<Photo> photoList = model.getPhotos();
            // Attachments are inserted in the request's photo order; each photo's path becomes the
            // viewable URL and its thumb path the thumbnail, and an empty list inserts nothing.
            for(Photo item:photoList){
                Attachment attach = new Attachment();
                attach.setSeeUrl(item.getPath());
                attach.setThumbUrl(item.getThumbPath());
                attach.setBlogId(model.getBlogId());
                attach.setState("2");
                // The file id comes from this Attachment object's own hashCode() written as a
                // decimal string, not from the file's contents or path.
                attach.setFileId(attach.hashCode()+"");
                attachList.add(attach);
            }

            AttachmentDaoHelper.getAttachmentDaoHelper().insertAttachments(attachList);
        }else if(model.getFileType().equals("video")){

            // A video post stores one attachment whose file URL and viewable URL are both the
            // local video path, with the video's thumbnail path as thumbnail.
            VideoInfo videoInfo = model.getInfo();
            String videoPath = videoInfo.getVideoPath();
            String thumbnailPath = videoInfo.getThumbNaiPath();

            Attachment attach = new Attachment();
            attach.setBlogId(model.getBlogId());
            attach.setFileUrl(videoPath);
            attach.setState("2");

            attach.setThumbUrl(thumbnailPath);
            attach.setSeeUrl(videoPath);

            attach.setFileId(attach.hashCode()+"");
            AttachmentDaoHelper.getAttachmentDaoHelper().insertOneBlogAttachment(attach);

            Log.i(TAG,  " 获取的附件 "+ feedHistory.getFileUrls().size() + " videoPath = "+feedHistory.getFileUrls().get(0).toString());
        }

        return feedHistory;
    }

    /**
     * The new request is built with MainApp's context, so its token, user id and baby id come from
     * current AppSettings, not from the stored row.
     */
    public PublishBlogRequest convertEditData(MainFeedHistory history) {
        PublishBlogRequest publishBlogRequest = new PublishBlogRequest(MainApp.getContext());
        //封装成一个必要的publish发表数据
        String fileType = history.getFileType();
        String hasFile = "";
        // Mirrors hasFile's meaning on the request: "2" for a text-only post, "1" for anything
        // with a file.
        if (fileType.equals("text")) {
            hasFile = "2";//无文件
        } else {
            hasFile = "1";//有文件
        }

        //转换历史记录为数据结果
        publishBlogRequest.setFileType(fileType);
        publishBlogRequest.setHasFile(hasFile);
        publishBlogRequest.setScope(history.getScope());

        List<Attachment> files = history.getFileUrls();

        if (fileType.equals("photo")) {
            //如果有图片附件
            List<Photo> photoList = new ArrayList<>();
            for (Attachment item : files) {
                //保存成为正在发送的数据
                Photo photo = new Photo();
                // The viewable URL goes back into path, the field convertData read it from; the
                // thumbnail is not copied back, and isSelect is reset to false.
                photo.setPath(item.getSeeUrl());
                photo.setIsSelect(false);
                photo.setFileId(item.getFileId());
                photoList.add(photo);
            }
            publishBlogRequest.setPhotos(photoList);

        } else if (fileType.equals("video")) {
            if (files != null) {
                //如果是有视频文件
                Attachment item = files.get(0);
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setVideoPath(item.getFileUrl());
                videoInfo.setThumbNaiPath(item.getThumbUrl());
                publishBlogRequest.setInfo(videoInfo);
            }

        }
        publishBlogRequest.setContent(history.getContent());

        //设置事件id以及标签，
        publishBlogRequest.setEventId(history.getEventId());
        publishBlogRequest.setEventName(history.getEventName());

        publishBlogRequest.setTime(history.getTime());
        // Carrying the original time and blog id lets an edited request find the same stored row,
        // since updateData looks rows up by blog id.
        publishBlogRequest.setBlogId(history.getBlogId());

        return publishBlogRequest;
    }
}
