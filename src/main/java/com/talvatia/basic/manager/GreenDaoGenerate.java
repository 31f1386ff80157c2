/*
 * Describes the app's local SQLite schema for the greenDAO generator and runs it as a standalone
 * Java program that writes entity classes and DAOs into a source folder. main creates the Schema
 * and hands it to addBean, which registers every table with its columns, keys and relations. Only
 * after that does main call generateAll, so every entity must be added before generation starts.
 * Fifteen tables are keyed by a string id, and six use a Long id property instead. Three child
 * tables hang off MainFeedHistory through to-many relations joined on blogId.
 */
package com.talvatia.basic.manager;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Property;
import de.greenrobot.daogenerator.Schema;

/**
 * Holds no state: both methods are static, and the whole schema lives in the local Schema object
 * passed from main to addBean.
 */
public class GreenDaoGenerate {
    /**
     * Run this as a plain Java program from a directory where ../bao/app/src/main/java-gen already
     * exists, because greenDAO's generator will not write into a missing output folder. The schema
     * version 4 goes into the generated DaoMaster as the database version, so any added, removed
     * or renamed property here must come with a higher number, or installed databases keep their
     * old tables.
     */
    public static void main(String[] args) throws Exception {
        //生成的表版本
        Schema schema = new Schema(4, "com.talvatia.wjyb.greendao.bean");
        //Dao文件路径
        schema.setDefaultJavaPackageDao("com.talvatia.wjyb.greendao.dao");
        //加上表结构
        addBean(schema);
        //生成指定到指定目录下面
        new DaoGenerator().generateAll(schema, "../bao/app/src/main/java-gen");
    }

    /**
     * Registers all entities on the given schema in one pass. generateAll later writes one entity
     * class and one DAO for each addEntity call, named by the string passed there rather than by
     * the local variable. Properties become columns, and full-constructor parameters, in the order
     * they are added, so reordering lines here changes the generated code.
     */
    private static void addBean(Schema schema) {
        //用户表
        Entity user = schema.addEntity("User");
        // implementsSerializable makes the generated User class implement java.io.Serializable, so
        // instances can travel as Serializable extras in an Intent or Bundle.
        user.implementsSerializable();
        // userId is a notNull String primary key, so each row is identified by it. Inserting a
        // User with a null userId violates the NOT NULL constraint, and a second plain insert with
        // the same userId conflicts with the key.
        user.addStringProperty("userId").primaryKey().javaDocField("当前登录用户在系统内唯一标识").notNull();
        user.addStringProperty("phone").javaDocField("用户登录的手机号码");
        user.addStringProperty("password").javaDocField("用户登录的密码");
        user.addStringProperty("name").javaDocField("用户的真实姓名");
        user.addStringProperty("token").javaDocField("登录签名");
        user.addStringProperty("babyId").javaDocField("当前登录用户最近一次查看的宝宝ID");
        user.addStringProperty("headUrl").javaDocField("用户的头像");
        user.addStringProperty("gender").javaDocField("性别");
        user.addStringProperty("birthday").javaDocField("生日");
        user.addStringProperty("marryTime").javaDocField("结婚的时间");
        user.addStringProperty("bloodType").javaDocField("血型");
        //照片的表
        Entity photo = schema.addEntity("Photo");
        photo.implementsSerializable();
        // Photos are keyed by file path alone, so a given path can occupy only one row across all
        // users; userId below is a required column but takes no part in uniqueness.
        photo.addStringProperty("path").primaryKey().javaDocField("照片的路径").notNull();

        photo.addStringProperty("userId").javaDocField("个人的唯一的账号或者ID").notNull();
        photo.addStringProperty("name").javaDocField("照片的名字");
        photo.addStringProperty("fileSize").javaDocField("文件的大小");
        photo.addStringProperty("time").javaDocField("照片的拍摄时间");
        // Boolean properties without notNull generate nullable java.lang.Boolean fields, so a
        // freshly built Photo holds null rather than false for these three flags until they are
        // set.
        photo.addBooleanProperty("isSelect").javaDocField("照片是否被选中状态");
        photo.addBooleanProperty("isAgainSelect").javaDocField("照片是否被重新添加状态");
        photo.addBooleanProperty("isAlreadyUpload").javaDocField("照片是否已经上传过");
        //一个分组头表
        Entity photoTime = schema.addEntity("PhotoTime");
        photoTime.implementsSerializable();
        // PhotoTime is keyed by the time string, giving one header row per distinct time value. No
        // relation to Photo is declared, so the only link between a photo and its header is an
        // equal time value.
        photoTime.addStringProperty("time").primaryKey().javaDocField("照片的拍摄时间").notNull();

        photoTime.addStringProperty("userId").javaDocField("个人的唯一的账号或者ID").notNull();
        photoTime.addBooleanProperty("allSelect").javaDocField("照片是否被全选");
        photoTime.addBooleanProperty("oneSelect").javaDocField("照片是否被选,只要有一张照片被选上就为true");
        photoTime.addBooleanProperty("isAgainTimeSelect").javaDocField("已经选择图片的时间信息");
        //亲属表
        Entity folk = schema.addEntity("Folk");
        folk.implementsSerializable();
        // Here userId is the relative's id and serves as the key, while myId holds the owning
        // account, so a relative can be stored only once even if two accounts share them.
        folk.addStringProperty("userId").primaryKey().javaDocField("亲属的ID").notNull();

        folk.addStringProperty("myId").javaDocField("个人的唯一的账号或者ID").notNull();
        folk.addStringProperty("relationName").javaDocField("亲属和宝宝的关系");
        folk.addStringProperty("gender").javaDocField("性别");
        folk.addStringProperty("name").javaDocField("亲属的真实姓名");
        folk.addStringProperty("relationId").javaDocField("和宝宝的关系ID");
        folk.addStringProperty("visitTimes").javaDocField("来的次数");
        folk.addStringProperty("lastVisitTime").javaDocField("最近来访的时间");
        folk.addStringProperty("lastVisitEventId").javaDocField("该亲友最近一次查看宝宝动态Id");
        folk.addStringProperty("headImgUrl").javaDocField("亲友的头像信息");
        folk.addStringProperty("isCreator").javaDocField("是否是创建者。0：是；1：否。");
        folk.addStringProperty("nickName").javaDocField("昵称");
        folk.addBooleanProperty("attention").javaDocField("是否关注过宝宝");
        folk.addStringProperty("auth").javaDocField("亲友的权限");
        folk.addStringProperty("total").javaDocField("亲友的总条数");
        folk.addStringProperty("page").javaDocField("当前加载数据的页码");
        folk.addStringProperty("ROW_ID").javaDocField("");
        //大事件历史的表
        Entity bigEventsHistory = schema.addEntity("BigEventsHistory");
        bigEventsHistory.implementsSerializable();
        // addIdProperty adds a Long id. With autoincrement, SQLite assigns a fresh, never reused
        // value when the entity is inserted with a null id, so callers supply no key for history
        // rows.
        bigEventsHistory.addIdProperty().primaryKey().autoincrement();

        bigEventsHistory.addStringProperty("userId").javaDocField("个人的唯一的账号或者ID").notNull();

        // Both history and time are notNull, so an entry needs its text and its time before it can
        // be inserted.
        bigEventsHistory.addStringProperty("history").javaDocField("历史记录").notNull();
        bigEventsHistory.addStringProperty("time").javaDocField("输入时间").notNull();
        //消息中心
        Entity messageDynamic = schema.addEntity("MessageList");
        messageDynamic.implementsSerializable();
        // messageId is the key but is not marked notNull, unlike the keys of User, Photo and most
        // other tables here.
        messageDynamic.addStringProperty("messageId").javaDocField("该消息的Id").primaryKey();
        messageDynamic.addStringProperty("title").javaDocField("推送标题");
        messageDynamic.addStringProperty("relationName").javaDocField("家庭关系名称");
        messageDynamic.addStringProperty("content").javaDocField("推送内容");
        messageDynamic.addStringProperty("sourceType").javaDocField("推送消息类型");
        messageDynamic.addStringProperty("headImgUrl").javaDocField("用户头像");
        messageDynamic.addStringProperty("sourceId").javaDocField("消息相关的动态Id,亲友Id");
        messageDynamic.addStringProperty("thumbUrl").javaDocField("评论图片");
        messageDynamic.addStringProperty("time").javaDocField("时间");
        messageDynamic.addStringProperty("ROW_ID").javaDocField("数据库Id");
        messageDynamic.addStringProperty("fileId").javaDocField("文件Id");

        //大事件DoList
        Entity bigEventsList = schema.addEntity("BigEventsList");
        bigEventsList.implementsSerializable();
        // blogId is the key, so saving an event again under the same blogId needs insertOrReplace
        // or update rather than a plain insert.
        bigEventsList.addStringProperty("blogId").primaryKey();//主键blogId
        bigEventsList.addStringProperty("age").javaDocField("宝宝年龄");
        bigEventsList.addStringProperty("eventId").javaDocField("大事件id");
        bigEventsList.addStringProperty("eventName").javaDocField("大事件name");
        bigEventsList.addStringProperty("eventTime").javaDocField("大事件发布时间");
        bigEventsList.addStringProperty("fileType").javaDocField("图片，视频，还是文字");
        bigEventsList.addStringProperty("fileU").javaDocField("图片，视频，还是文字");
        bigEventsList.addStringProperty("fileUrl").javaDocField("原图");
        bigEventsList.addStringProperty("thumbUrl").javaDocField("缩略图");
        bigEventsList.addStringProperty("content").javaDocField("内容");


        //成长记录数据表
        Entity growthRecord = schema.addEntity("GrowthRecord");
        growthRecord.implementsSerializable();
        growthRecord.addStringProperty("blogId").primaryKey();//主键blogId
        growthRecord.addStringProperty("age").javaDocField("宝宝年龄");
        growthRecord.addStringProperty("content").javaDocField("内容");
        // Measurements are Double properties without notNull, generating nullable Double fields,
        // so a record can leave any of head circumference, weight or height unset.
        growthRecord.addDoubleProperty("headCircum").javaDocField("头围");
        growthRecord.addDoubleProperty("weight").javaDocField("体重");
        growthRecord.addStringProperty("time").javaDocField("时间");
        growthRecord.addDoubleProperty("dheight").javaDocField("身高差距");
        growthRecord.addDoubleProperty("dweight").javaDocField("体重差距");
        growthRecord.addDoubleProperty("dheadCircum").javaDocField("头围差距");
        growthRecord.addDoubleProperty("height").javaDocField("身高");
        growthRecord.addStringProperty("recordId").javaDocField("记录id");

        //成长记录之 宝宝身高数据记录
        Entity growthRecordHeight = schema.addEntity("GrowthRecordHeight");
        growthRecordHeight.implementsSerializable();
        growthRecordHeight.addIdProperty().primaryKey().autoincrement();
        // age and value are Double with notNull, which greenDAO maps to primitive double fields.
        // Every point therefore carries both numbers, for example age 6.0 and value 67.5.
        growthRecordHeight.addDoubleProperty("age").javaDocField("年龄").notNull();
        growthRecordHeight.addDoubleProperty("value").javaDocField("身高").notNull();


        //成长记录之 宝宝体重数据记录
        Entity growthRecordWeight = schema.addEntity("GrowthRecordWeight");
        growthRecordWeight.implementsSerializable();
        growthRecordWeight.addIdProperty().primaryKey().autoincrement();
        growthRecordWeight.addDoubleProperty("age").javaDocField("年龄").notNull();
        growthRecordWeight.addDoubleProperty("value").javaDocField("体重").notNull();

        //首页动态信息表
        Entity mainFeedHistory = schema.addEntity("MainFeedHistory");
        mainFeedHistory.implementsSerializable();
        // blogId is the key that the three to-many relations below join on. Each Attachment,
        // LikeUser and Comments row whose blogId equals this value belongs to this feed item.
        mainFeedHistory.addStringProperty("blogId").primaryKey().notNull();//主键blogId
        mainFeedHistory.addStringProperty("content").javaDocField("内容");
        mainFeedHistory.addStringProperty("userId").javaDocField("用户id");
        mainFeedHistory.addStringProperty("fileType").javaDocField("文件类型");
        mainFeedHistory.addStringProperty("babyId").javaDocField("宝宝id");
        mainFeedHistory.addStringProperty("time").javaDocField("时间");
        mainFeedHistory.addStringProperty("title").javaDocField("标题");
        mainFeedHistory.addStringProperty("babyAge").javaDocField("宝宝年龄");
        mainFeedHistory.addStringProperty("age").javaDocField("宝宝年龄");
        mainFeedHistory.addStringProperty("eventId").javaDocField("大事件id");
        mainFeedHistory.addStringProperty("eventName").javaDocField("大事件名称");
        mainFeedHistory.addStringProperty("name").javaDocField("发布人姓名");
        mainFeedHistory.addStringProperty("scope").javaDocField("可见范围");
        mainFeedHistory.addBooleanProperty("showTime").javaDocField("是否需要时间");
        mainFeedHistory.addStringProperty("auth").javaDocField("权限");
        // timeMs is a Long beside the text column time, so sorting on it compares numbers, not
        // strings.
        mainFeedHistory.addLongProperty("timeMs").javaDocField("时间戳");
        // Without notNull, headId becomes a nullable Integer rather than a primitive int.
        mainFeedHistory.addIntProperty("headId").javaDocField("跨年展示");
        mainFeedHistory.addStringProperty("babyName").javaDocField("宝宝姓名");
        mainFeedHistory.addStringProperty("moduleSource");
        mainFeedHistory.addBooleanProperty("showYear").javaDocField("是否需要跨年展示");
        mainFeedHistory.addStringProperty("state").javaDocField("状态");

        //动态附件文件表
        Entity attachment = schema.addEntity("Attachment");//附件表
        attachment.implementsSerializable();

        attachment.addStringProperty("fileId").primaryKey();
        attachment.addStringProperty("seeUrl");
        attachment.addStringProperty("fileUrl");
        attachment.addStringProperty("state");
        attachment.addStringProperty("thumbUrl");
        attachment.addStringProperty("fileSize");

        // getProperty keeps the blogId Property object. addToMany needs this exact object, not a
        // column name, to know which Attachment column points back to MainFeedHistory.
        Property blogId = attachment.addStringProperty("blogId").getProperty();
        //赞的人的相关的消息
        Entity likeUser = schema.addEntity("LikeUser");
        likeUser.implementsSerializable();

        likeUser.addStringProperty("likeId").primaryKey();
        likeUser.addStringProperty("relationId").javaDocField("关联id");
        likeUser.addStringProperty("relationName").javaDocField("关联人姓名");
        likeUser.addStringProperty("time").javaDocField("时间");
        likeUser.addStringProperty("userId").javaDocField("userId");
        // Same pattern as Attachment: this blogId Property becomes the join column for the
        // likeUsers relation.
        Property blogId_like_user = likeUser.addStringProperty("blogId").getProperty();

        //评论的人的相关的消息
        Entity comments = schema.addEntity("Comments");
        comments.implementsSerializable();

        comments.addStringProperty("commentId").primaryKey();
        comments.addStringProperty("content").javaDocField("评论内容");
        comments.addStringProperty("type").javaDocField("评论类型");
        comments.addStringProperty("time").javaDocField("评论时间");
        comments.addStringProperty("criticRelationName").javaDocField("评论人姓名");
        comments.addStringProperty("criticUserId").javaDocField("评论人id");
        comments.addStringProperty("replyCriticRelationName").javaDocField("回复人姓名");
        comments.addStringProperty("replyCriticUserId").javaDocField("回复人id");
        // This blogId Property is the join column for the comments relation, whose getter on
        // MainFeedHistory becomes getComments.
        Property blogId_comments = comments.addStringProperty("blogId").getProperty();

        // Each addToMany gives MainFeedHistory a lazily loaded list getter, named after the last
        // argument. The getter queries the child table for rows whose blogId equals this row's
        // key, and the entity must be attached to a DaoSession for it to work. The list is cached
        // after first access, so children inserted later appear only after the generated reset
        // method clears it.
        mainFeedHistory.addToMany(attachment, blogId, "fileUrls");
        mainFeedHistory.addToMany(likeUser, blogId_like_user, "likeUsers");
        mainFeedHistory.addToMany(comments, blogId_comments, "comments");


        //首页小红点显示是否需要
        Entity mainFeedRed = schema.addEntity("MainFeedRed");
        // MainFeedRed, BabyListModel, CommercialCacheData and NotifyListModel are the only
        // entities here not made Serializable. This one keeps one row per babyId, and its four
        // notNull flags become primitive booleans that default to false in a new object.
        mainFeedRed.addStringProperty("babyId").primaryKey().notNull();
        mainFeedRed.addBooleanProperty("oneDay").notNull();
        mainFeedRed.addBooleanProperty("oneMonth").notNull();
        mainFeedRed.addBooleanProperty("oneHundredDay").notNull();
        mainFeedRed.addBooleanProperty("oneYear").notNull();
        //需要上传的图片信息表
        Entity upLoadFile = schema.addEntity("UpLoadFile");
        upLoadFile.implementsSerializable();
        // Upload tasks get an autoincrement Long key, so the same filePath can be queued more than
        // once. Every column from token to icon is notNull, so a task cannot be inserted while any
        // of them is null.
        upLoadFile.addIdProperty().primaryKey().autoincrement();//自动变长主键
        upLoadFile.addStringProperty("token").javaDocField("登录签名").notNull();
        upLoadFile.addStringProperty("filePath").javaDocField("文件的地址").notNull();
        upLoadFile.addStringProperty("blogId").javaDocField("事件ID").notNull();
        upLoadFile.addStringProperty("babyId").javaDocField("宝宝ID").notNull();
        upLoadFile.addStringProperty("userId").javaDocField("个人的唯一的账号或者ID").notNull();
        upLoadFile.addStringProperty("fileName").javaDocField("文件名").notNull();
        upLoadFile.addStringProperty("fileTime").javaDocField("文件生成时间").notNull();
        upLoadFile.addStringProperty("fileScale").javaDocField("文件的尺寸").notNull();
        upLoadFile.addStringProperty("fileSize").javaDocField("文件大小").notNull();
        upLoadFile.addStringProperty("fileRange").javaDocField("文件范围结束值").notNull();
        upLoadFile.addStringProperty("isPress").javaDocField("是否是压缩过的清晰图").notNull();
        upLoadFile.addStringProperty("fileType").javaDocField("文件类型").notNull();
        upLoadFile.addStringProperty("uploadFileSize").javaDocField("文件已经上传的大小").notNull();
        upLoadFile.addStringProperty("uploadState").javaDocField("文件上传的状态(0:正在上传，1：已经上传完成，2：未在上传)").notNull();
        upLoadFile.addBooleanProperty("isDone").javaDocField("标识所依附的所有附件是否全部上传完毕").notNull();
        upLoadFile.addStringProperty("icon").javaDocField("本次附件的缩略图").notNull();
        //视频的封面和原路径
        upLoadFile.addStringProperty("sourcePath").javaDocField("文件的原路径（视频）");
        upLoadFile.addStringProperty("thumbNaiPath").javaDocField("封面（视频）");

        //已经上传的表
        Entity haveUpLoad = schema.addEntity("AlreadyUpload");
        haveUpLoad.implementsSerializable();
        // Keying by photoPath makes this table a set of uploaded paths, so checking whether a path
        // was uploaded is a lookup by primary key.
        haveUpLoad.addStringProperty("photoPath").primaryKey().javaDocField("已经上传过的图片路径").notNull();
        haveUpLoad.addStringProperty("fileType").javaDocField("已经上传过的文件类型").notNull();

        //宝宝列表(切换宝宝)
        Entity babyListModel = schema.addEntity("BabyListModel");
        babyListModel.addStringProperty("babyId").primaryKey().javaDocField("宝宝ID");
        babyListModel.addStringProperty("name").javaDocField("宝宝姓名");
        // select has no notNull, so it generates a nullable Boolean that callers must check for
        // null before unboxing.
        babyListModel.addBooleanProperty("select").javaDocField("是否选中");

        //闪屏(开机商业广告)
        Entity commercialCacheData = schema.addEntity("CommercialCacheData");
        // addIdProperty alone already makes a Long primary key column named _id. Without
        // autoincrement, SQLite may hand out an id again after its row is deleted.
        commercialCacheData.addIdProperty();
        commercialCacheData.addStringProperty("httpurl");
        commercialCacheData.addStringProperty("weight");
        commercialCacheData.addStringProperty("path");
        commercialCacheData.addStringProperty("starttime");
        commercialCacheData.addStringProperty("endtime");
        commercialCacheData.addStringProperty("isadvert").javaDocField("是否广告，0为非广告，1为广告");

        //消息---动态消息
        Entity messageDynamicList = schema.addEntity("MessageDynamicList");
        messageDynamicList.implementsSerializable();
        messageDynamicList.addIdProperty();
        messageDynamicList.addStringProperty("newsId").javaDocField("消息id");
        messageDynamicList.addStringProperty("userId").javaDocField("被关注人id");
        messageDynamicList.addStringProperty("blogId").javaDocField("博客id");
        messageDynamicList.addStringProperty("babyId").javaDocField("宝宝id");
        messageDynamicList.addStringProperty("relationUserId").javaDocField("操作人员id");
        messageDynamicList.addStringProperty("headImgUrl");
        messageDynamicList.addStringProperty("relationHeadImgUrl");
        messageDynamicList.addStringProperty("babyName").javaDocField("宝宝姓名");
        messageDynamicList.addStringProperty("messageType");
        messageDynamicList.addStringProperty("content");
        messageDynamicList.addStringProperty("desc");
        messageDynamicList.addStringProperty("time").javaDocField("消息发生时间");
        messageDynamicList.addStringProperty("state");
        messageDynamicList.addIntProperty("newsNum").javaDocField("消息相关的评论数量");
        messageDynamicList.addStringProperty("fileUrl");
        messageDynamicList.addStringProperty("fileType");
        messageDynamicList.addIntProperty("fileNum");
        messageDynamicList.addStringProperty("vaccineIds");
        messageDynamicList.addStringProperty("familyId");
        messageDynamicList.addStringProperty("relationName");
        messageDynamicList.addStringProperty("nexusName");
        messageDynamicList.addStringProperty("isRead").javaDocField("0 未阅读 1阅读");
        // insertTime is a Long, so newest-first ordering can sort on it numerically while time
        // stays text.
        messageDynamicList.addLongProperty("insertTime");

        //通知保存的数据
        Entity notifyListModel = schema.addEntity("NotifyListModel");
        // NotifyListModel is keyed by newsId, so a notification saved again with the same newsId
        // maps to the same row. MessageDynamicList above keeps newsId as a plain column beside its
        // own Long id, so it can hold duplicates.
        notifyListModel.addStringProperty("newsId").primaryKey().javaDocField("消息id");
        notifyListModel.addStringProperty("userId");
        notifyListModel.addStringProperty("blogId");
        notifyListModel.addStringProperty("babyId");
        notifyListModel.addStringProperty("messageType");
        notifyListModel.addStringProperty("relationUserId");
        notifyListModel.addIntProperty("newsNum");
        notifyListModel.addStringProperty("time");
        notifyListModel.addStringProperty("state");
        notifyListModel.addStringProperty("vaccineIds");
        notifyListModel.addStringProperty("title");
        notifyListModel.addStringProperty("desc");
        notifyListModel.addStringProperty("webUrl");
        // first, newMsg and visibilityNewNotify lack notNull, so they are nullable Boolean fields
        // that stay null until set.
        notifyListModel.addBooleanProperty("first");
        notifyListModel.addLongProperty("insertTime");
        notifyListModel.addBooleanProperty("newMsg");
        notifyListModel.addStringProperty("isRead").javaDocField("0 未读，1读过");
        notifyListModel.addBooleanProperty("visibilityNewNotify");


    }
}
