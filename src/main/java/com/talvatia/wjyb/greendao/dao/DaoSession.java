/*
 * Builds and holds one data-access object for each of 21 entity tables over a single
 * SQLiteDatabase, so callers reach every table through one session. The constructor copies each
 * table's DaoConfig from the supplied map and gives each copy an identity scope of the requested
 * type. It then builds the DAO on that copy with this session as its owner, and registers the DAO
 * under its entity class so the base session can route entity-level calls. The per-table configs
 * stay as fields because clear() later empties their identity scopes. The getters hand out the
 * same DAO instances for the life of the session.
 */
package com.talvatia.wjyb.greendao.dao;

import android.database.sqlite.SQLiteDatabase;

import com.talvatia.wjyb.greendao.bean.AlreadyUpload;
import com.talvatia.wjyb.greendao.bean.BabyListModel;
import com.talvatia.wjyb.greendao.bean.CommercialCacheData;
import com.talvatia.wjyb.greendao.bean.MessageDynamicList;
import com.talvatia.wjyb.greendao.bean.NotifyListModel;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.BigEventsHistory;
import com.talvatia.wjyb.greendao.bean.BigEventsList;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.greendao.bean.GrowthRecord;
import com.talvatia.wjyb.greendao.bean.GrowthRecordHeight;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.bean.MainFeedRed;
import com.talvatia.wjyb.greendao.bean.MessageList;
import com.talvatia.wjyb.greendao.bean.Photo;
import com.talvatia.wjyb.greendao.bean.PhotoTime;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.bean.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration. Each copy owns the identity scope its DAO
     * caches entities in, which is why they are kept as fields after construction instead of being
     * discarded once the DAOs exist.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig photoDaoConfig;
    private final DaoConfig photoTimeDaoConfig;
    private final DaoConfig folkDaoConfig;
    private final DaoConfig bigEventsHistoryDaoConfig;
    private final DaoConfig messageListDaoConfig;
    private final DaoConfig bigEventsListDaoConfig;
    private final DaoConfig growthRecordDaoConfig;
    private final DaoConfig growthRecordHeightDaoConfig;
    private final DaoConfig growthRecordWeightDaoConfig;
    private final DaoConfig mainFeedHistoryDaoConfig;
    private final DaoConfig attachmentDaoConfig;
    private final DaoConfig likeUserDaoConfig;
    private final DaoConfig commentsDaoConfig;
    private final DaoConfig mainFeedRedDaoConfig;
    private final DaoConfig upLoadFileDaoConfig;
    private final DaoConfig alreadyUploadDaoConfig;
    private final DaoConfig babyListModelDaoConfig;
    private final DaoConfig commercialCacheDataDaoConfig;
    private final DaoConfig messageDynamicListDaoConfig;
    private final DaoConfig notifyListModelDaoConfig;

    /**
     * One DAO per table, created once in the constructor and returned unchanged by the getters
     * below. Every caller of this session therefore shares the same instance and the same entity
     * cache.
     */
    private final UserDao userDao;
    private final PhotoDao photoDao;
    private final PhotoTimeDao photoTimeDao;
    private final FolkDao folkDao;
    private final BigEventsHistoryDao bigEventsHistoryDao;
    private final MessageListDao messageListDao;
    private final BigEventsListDao bigEventsListDao;
    private final GrowthRecordDao growthRecordDao;
    private final GrowthRecordHeightDao growthRecordHeightDao;
    private final GrowthRecordWeightDao growthRecordWeightDao;
    private final MainFeedHistoryDao mainFeedHistoryDao;
    private final AttachmentDao attachmentDao;
    private final LikeUserDao likeUserDao;
    private final CommentsDao commentsDao;
    private final MainFeedRedDao mainFeedRedDao;
    private final UpLoadFileDao upLoadFileDao;
    private final AlreadyUploadDao alreadyUploadDao;
    private final BabyListModelDao babyListModelDao;
    private final CommercialCacheDataDao commercialCacheDataDao;
    private final MessageDynamicListDao messageDynamicListDao;
    private final NotifyListModelDao notifyListModelDao;

    /**
     * The map must hold an entry for every one of the 21 DAO classes looked up below; a missing
     * key makes get return null and the following clone call throw. A new table therefore needs
     * its DAO class in the map as well as here. The type decides what kind of identity scope each
     * copied config receives.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps this database, so entity-level operations and transactions
        // started through the session run against it.
        super(db);

        // Cloning before initIdentityScope matters because the map's config can be handed to
        // several sessions. Scoping the clone gives this session its own entity cache instead of
        // one shared with other sessions. The same clone-then-scope pair repeats for every table
        // below.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        photoDaoConfig = daoConfigMap.get(PhotoDao.class).clone();
        photoDaoConfig.initIdentityScope(type);

        photoTimeDaoConfig = daoConfigMap.get(PhotoTimeDao.class).clone();
        photoTimeDaoConfig.initIdentityScope(type);

        folkDaoConfig = daoConfigMap.get(FolkDao.class).clone();
        folkDaoConfig.initIdentityScope(type);

        bigEventsHistoryDaoConfig = daoConfigMap.get(BigEventsHistoryDao.class).clone();
        bigEventsHistoryDaoConfig.initIdentityScope(type);

        messageListDaoConfig = daoConfigMap.get(MessageListDao.class).clone();
        messageListDaoConfig.initIdentityScope(type);

        bigEventsListDaoConfig = daoConfigMap.get(BigEventsListDao.class).clone();
        bigEventsListDaoConfig.initIdentityScope(type);

        growthRecordDaoConfig = daoConfigMap.get(GrowthRecordDao.class).clone();
        growthRecordDaoConfig.initIdentityScope(type);

        growthRecordHeightDaoConfig = daoConfigMap.get(GrowthRecordHeightDao.class).clone();
        growthRecordHeightDaoConfig.initIdentityScope(type);

        growthRecordWeightDaoConfig = daoConfigMap.get(GrowthRecordWeightDao.class).clone();
        growthRecordWeightDaoConfig.initIdentityScope(type);

        mainFeedHistoryDaoConfig = daoConfigMap.get(MainFeedHistoryDao.class).clone();
        mainFeedHistoryDaoConfig.initIdentityScope(type);

        attachmentDaoConfig = daoConfigMap.get(AttachmentDao.class).clone();
        attachmentDaoConfig.initIdentityScope(type);

        likeUserDaoConfig = daoConfigMap.get(LikeUserDao.class).clone();
        likeUserDaoConfig.initIdentityScope(type);

        commentsDaoConfig = daoConfigMap.get(CommentsDao.class).clone();
        commentsDaoConfig.initIdentityScope(type);

        mainFeedRedDaoConfig = daoConfigMap.get(MainFeedRedDao.class).clone();
        mainFeedRedDaoConfig.initIdentityScope(type);

        upLoadFileDaoConfig = daoConfigMap.get(UpLoadFileDao.class).clone();
        upLoadFileDaoConfig.initIdentityScope(type);

        alreadyUploadDaoConfig = daoConfigMap.get(AlreadyUploadDao.class).clone();
        alreadyUploadDaoConfig.initIdentityScope(type);

        babyListModelDaoConfig = daoConfigMap.get(BabyListModelDao.class).clone();
        babyListModelDaoConfig.initIdentityScope(type);

        commercialCacheDataDaoConfig = daoConfigMap.get(CommercialCacheDataDao.class).clone();
        commercialCacheDataDaoConfig.initIdentityScope(type);

        messageDynamicListDaoConfig = daoConfigMap.get(MessageDynamicListDao.class).clone();
        messageDynamicListDaoConfig.initIdentityScope(type);

        notifyListModelDaoConfig = daoConfigMap.get(NotifyListModelDao.class).clone();
        notifyListModelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is scoped, each on its own config and with
        // this session. Passing the session lets a DAO reach the others, which relationship
        // loading across tables needs.
        userDao = new UserDao(userDaoConfig, this);
        photoDao = new PhotoDao(photoDaoConfig, this);
        photoTimeDao = new PhotoTimeDao(photoTimeDaoConfig, this);
        folkDao = new FolkDao(folkDaoConfig, this);
        bigEventsHistoryDao = new BigEventsHistoryDao(bigEventsHistoryDaoConfig, this);
        messageListDao = new MessageListDao(messageListDaoConfig, this);
        bigEventsListDao = new BigEventsListDao(bigEventsListDaoConfig, this);
        growthRecordDao = new GrowthRecordDao(growthRecordDaoConfig, this);
        growthRecordHeightDao = new GrowthRecordHeightDao(growthRecordHeightDaoConfig, this);
        growthRecordWeightDao = new GrowthRecordWeightDao(growthRecordWeightDaoConfig, this);
        mainFeedHistoryDao = new MainFeedHistoryDao(mainFeedHistoryDaoConfig, this);
        attachmentDao = new AttachmentDao(attachmentDaoConfig, this);
        likeUserDao = new LikeUserDao(likeUserDaoConfig, this);
        commentsDao = new CommentsDao(commentsDaoConfig, this);
        mainFeedRedDao = new MainFeedRedDao(mainFeedRedDaoConfig, this);
        upLoadFileDao = new UpLoadFileDao(upLoadFileDaoConfig, this);
        alreadyUploadDao = new AlreadyUploadDao(alreadyUploadDaoConfig, this);
        babyListModelDao = new BabyListModelDao(babyListModelDaoConfig, this);
        commercialCacheDataDao = new CommercialCacheDataDao(commercialCacheDataDaoConfig, this);
        messageDynamicListDao = new MessageDynamicListDao(messageDynamicListDaoConfig, this);
        notifyListModelDao = new NotifyListModelDao(notifyListModelDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session. This is how
        // session-level calls such as insert or load find the right table from the object's class
        // alone; an entity class left out here has no DAO for those calls to route to.
        registerDao(User.class, userDao);
        registerDao(Photo.class, photoDao);
        registerDao(PhotoTime.class, photoTimeDao);
        registerDao(Folk.class, folkDao);
        registerDao(BigEventsHistory.class, bigEventsHistoryDao);
        registerDao(MessageList.class, messageListDao);
        registerDao(BigEventsList.class, bigEventsListDao);
        registerDao(GrowthRecord.class, growthRecordDao);
        registerDao(GrowthRecordHeight.class, growthRecordHeightDao);
        registerDao(GrowthRecordWeight.class, growthRecordWeightDao);
        registerDao(MainFeedHistory.class, mainFeedHistoryDao);
        registerDao(Attachment.class, attachmentDao);
        registerDao(LikeUser.class, likeUserDao);
        registerDao(Comments.class, commentsDao);
        registerDao(MainFeedRed.class, mainFeedRedDao);
        registerDao(UpLoadFile.class, upLoadFileDao);
        registerDao(AlreadyUpload.class, alreadyUploadDao);
        registerDao(BabyListModel.class, babyListModelDao);
        registerDao(CommercialCacheData.class, commercialCacheDataDao);
        registerDao(MessageDynamicList.class, messageDynamicListDao);
        registerDao(NotifyListModel.class, notifyListModelDao);
    }
    
    /**
     * Empties the identity scope of every table, so entities cached by this session are dropped
     * and later loads build fresh objects from the database; rows in the database are left
     * untouched. Any table added to the session needs its own line here, or its cache survives a
     * clear.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        photoDaoConfig.getIdentityScope().clear();
        photoTimeDaoConfig.getIdentityScope().clear();
        folkDaoConfig.getIdentityScope().clear();
        bigEventsHistoryDaoConfig.getIdentityScope().clear();
        messageListDaoConfig.getIdentityScope().clear();
        bigEventsListDaoConfig.getIdentityScope().clear();
        growthRecordDaoConfig.getIdentityScope().clear();
        growthRecordHeightDaoConfig.getIdentityScope().clear();
        growthRecordWeightDaoConfig.getIdentityScope().clear();
        mainFeedHistoryDaoConfig.getIdentityScope().clear();
        attachmentDaoConfig.getIdentityScope().clear();
        likeUserDaoConfig.getIdentityScope().clear();
        commentsDaoConfig.getIdentityScope().clear();
        mainFeedRedDaoConfig.getIdentityScope().clear();
        upLoadFileDaoConfig.getIdentityScope().clear();
        alreadyUploadDaoConfig.getIdentityScope().clear();
        babyListModelDaoConfig.getIdentityScope().clear();
        commercialCacheDataDaoConfig.getIdentityScope().clear();
        messageDynamicListDaoConfig.getIdentityScope().clear();
        notifyListModelDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor and creates nothing new, so repeated
     * calls give the same instance, tied to this session's identity scopes.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public PhotoDao getPhotoDao() {
        return photoDao;
    }

    public PhotoTimeDao getPhotoTimeDao() {
        return photoTimeDao;
    }

    public FolkDao getFolkDao() {
        return folkDao;
    }

    public BigEventsHistoryDao getBigEventsHistoryDao() {
        return bigEventsHistoryDao;
    }

    public MessageListDao getMessageListDao() {
        return messageListDao;
    }

    public BigEventsListDao getBigEventsListDao() {
        return bigEventsListDao;
    }

    public GrowthRecordDao getGrowthRecordDao() {
        return growthRecordDao;
    }

    public GrowthRecordHeightDao getGrowthRecordHeightDao() {
        return growthRecordHeightDao;
    }

    public GrowthRecordWeightDao getGrowthRecordWeightDao() {
        return growthRecordWeightDao;
    }

    public MainFeedHistoryDao getMainFeedHistoryDao() {
        return mainFeedHistoryDao;
    }

    public AttachmentDao getAttachmentDao() {
        return attachmentDao;
    }

    public LikeUserDao getLikeUserDao() {
        return likeUserDao;
    }

    public CommentsDao getCommentsDao() {
        return commentsDao;
    }

    public MainFeedRedDao getMainFeedRedDao() {
        return mainFeedRedDao;
    }

    public UpLoadFileDao getUpLoadFileDao() {
        return upLoadFileDao;
    }

    public AlreadyUploadDao getAlreadyUploadDao() {
        return alreadyUploadDao;
    }

    public BabyListModelDao getBabyListModelDao() {
        return babyListModelDao;
    }

    public CommercialCacheDataDao getCommercialCacheDataDao() {
        return commercialCacheDataDao;
    }

    public MessageDynamicListDao getMessageDynamicListDao() {
        return messageDynamicListDao;
    }

    public NotifyListModelDao getNotifyListModelDao() {
        return notifyListModelDao;
    }

}
