/*
 * Maps UpLoadFile records to rows of UP_LOAD_FILE, nineteen fields in all: a Long id, one boolean
 * isDone, and seventeen strings. Rows are keyed by an autoincrementing _id, and the key flows both
 * ways. An entity with a null id leaves the first parameter unbound, SQLite assigns the rowid, and
 * updateKeyAfterInsert writes that rowid back into the entity for getKey to return later. Most
 * string columns are NOT NULL; only sourcePath and thumbNaiPath are optional and are bound only
 * when present. Column order must stay aligned across Properties, createTable, bindValues and the
 * readers.
 */
package com.talvatia.wjyb.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talvatia.wjyb.greendao.bean.UpLoadFile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "UP_LOAD_FILE".
*/
public class UpLoadFileDao extends AbstractDao<UpLoadFile, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name rather than using the constant.
     */
    public static final String TABLENAME = "UP_LOAD_FILE";

    /**
     * Properties of entity UpLoadFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This column name is the lower-case _id and does not follow the field-name pattern of the
         * others, so raw SQL against this table must use _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property BlogId = new Property(3, String.class, "blogId", false, "BLOG_ID");
        public final static Property BabyId = new Property(4, String.class, "babyId", false, "BABY_ID");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property FileName = new Property(6, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileTime = new Property(7, String.class, "fileTime", false, "FILE_TIME");
        public final static Property FileScale = new Property(8, String.class, "fileScale", false, "FILE_SCALE");
        /**
         * Size-like values such as this one are stored as TEXT, so SQL comparisons on them are
         * string comparisons: "9" sorts after "10".
         */
        public final static Property FileSize = new Property(9, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileRange = new Property(10, String.class, "fileRange", false, "FILE_RANGE");
        public final static Property IsPress = new Property(11, String.class, "isPress", false, "IS_PRESS");
        public final static Property FileType = new Property(12, String.class, "fileType", false, "FILE_TYPE");
        public final static Property UploadFileSize = new Property(13, String.class, "uploadFileSize", false, "UPLOAD_FILE_SIZE");
        public final static Property UploadState = new Property(14, String.class, "uploadState", false, "UPLOAD_STATE");
        /**
         * isDone is the only primitive flag. It is stored as 0 or 1 and is never NULL.
         */
        public final static Property IsDone = new Property(15, boolean.class, "isDone", false, "IS_DONE");
        public final static Property Icon = new Property(16, String.class, "icon", false, "ICON");
        /**
         * sourcePath and thumbNaiPath are the only columns besides _id that allow NULL.
         */
        public final static Property SourcePath = new Property(17, String.class, "sourcePath", false, "SOURCE_PATH");
        public final static Property ThumbNaiPath = new Property(18, String.class, "thumbNaiPath", false, "THUMB_NAI_PATH");
    }

    public UpLoadFileDao(DaoConfig config) {
        super(config);
    }
    
    public UpLoadFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite does not reuse rowids of deleted rows, so a new row never
        // receives an id that a deleted row once had.
        db.execSQL("CREATE TABLE " + constraint + "\"UP_LOAD_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOKEN\" TEXT NOT NULL ," + // 1: token
                "\"FILE_PATH\" TEXT NOT NULL ," + // 2: filePath
                "\"BLOG_ID\" TEXT NOT NULL ," + // 3: blogId
                "\"BABY_ID\" TEXT NOT NULL ," + // 4: babyId
                "\"USER_ID\" TEXT NOT NULL ," + // 5: userId
                "\"FILE_NAME\" TEXT NOT NULL ," + // 6: fileName
                "\"FILE_TIME\" TEXT NOT NULL ," + // 7: fileTime
                "\"FILE_SCALE\" TEXT NOT NULL ," + // 8: fileScale
                "\"FILE_SIZE\" TEXT NOT NULL ," + // 9: fileSize
                "\"FILE_RANGE\" TEXT NOT NULL ," + // 10: fileRange
                "\"IS_PRESS\" TEXT NOT NULL ," + // 11: isPress
                "\"FILE_TYPE\" TEXT NOT NULL ," + // 12: fileType
                "\"UPLOAD_FILE_SIZE\" TEXT NOT NULL ," + // 13: uploadFileSize
                "\"UPLOAD_STATE\" TEXT NOT NULL ," + // 14: uploadState
                "\"IS_DONE\" INTEGER NOT NULL ," + // 15: isDone
                "\"ICON\" TEXT NOT NULL ," + // 16: icon
                "\"SOURCE_PATH\" TEXT," + // 17: sourcePath
                "\"THUMB_NAI_PATH\" TEXT);"); // 18: thumbNaiPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UP_LOAD_FILE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UpLoadFile entity) {
        // Clearing is required so that a skipped id or optional path reaches SQLite as NULL rather
        // than as the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so _id is NULL and SQLite assigns the next rowid.
        // A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters 2 to 17 are bound unconditionally, so each of these getters must return
        // non-null. bindString rejects null before the NOT NULL constraint is even reached.
        stmt.bindString(2, entity.getToken());
        stmt.bindString(3, entity.getFilePath());
        stmt.bindString(4, entity.getBlogId());
        stmt.bindString(5, entity.getBabyId());
        stmt.bindString(6, entity.getUserId());
        stmt.bindString(7, entity.getFileName());
        stmt.bindString(8, entity.getFileTime());
        stmt.bindString(9, entity.getFileScale());
        stmt.bindString(10, entity.getFileSize());
        stmt.bindString(11, entity.getFileRange());
        stmt.bindString(12, entity.getIsPress());
        stmt.bindString(13, entity.getFileType());
        stmt.bindString(14, entity.getUploadFileSize());
        stmt.bindString(15, entity.getUploadState());
        // The primitive isDone becomes 1 for true and 0 for false.
        stmt.bindLong(16, entity.getIsDone() ? 1L: 0L);
        stmt.bindString(17, entity.getIcon());
 
        // An absent sourcePath leaves parameter 18 unbound, so the column stores NULL.
        String sourcePath = entity.getSourcePath();
        if (sourcePath != null) {
            stmt.bindString(18, sourcePath);
        }
 
        // Same rule for thumbNaiPath at parameter 19, the last column.
        String thumbNaiPath = entity.getThumbNaiPath();
        if (thumbNaiPath != null) {
            stmt.bindString(19, thumbNaiPath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id as a nullable Long. The isNull check keeps a NULL column from being reported
        // as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UpLoadFile readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor by position, so the argument order must follow the
        // column order. Two swapped string arguments would still compile, but each field would
        // receive the other's value.
        UpLoadFile entity = new UpLoadFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // token
            cursor.getString(offset + 2), // filePath
            cursor.getString(offset + 3), // blogId
            cursor.getString(offset + 4), // babyId
            cursor.getString(offset + 5), // userId
            cursor.getString(offset + 6), // fileName
            cursor.getString(offset + 7), // fileTime
            cursor.getString(offset + 8), // fileScale
            cursor.getString(offset + 9), // fileSize
            cursor.getString(offset + 10), // fileRange
            cursor.getString(offset + 11), // isPress
            cursor.getString(offset + 12), // fileType
            cursor.getString(offset + 13), // uploadFileSize
            cursor.getString(offset + 14), // uploadState
            cursor.getShort(offset + 15) != 0, // isDone
            cursor.getString(offset + 16), // icon
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sourcePath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // thumbNaiPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UpLoadFile entity, int offset) {
        // Refills an existing entity in place, with the same column mapping and NULL checks as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.getString(offset + 1));
        entity.setFilePath(cursor.getString(offset + 2));
        entity.setBlogId(cursor.getString(offset + 3));
        entity.setBabyId(cursor.getString(offset + 4));
        entity.setUserId(cursor.getString(offset + 5));
        entity.setFileName(cursor.getString(offset + 6));
        entity.setFileTime(cursor.getString(offset + 7));
        entity.setFileScale(cursor.getString(offset + 8));
        entity.setFileSize(cursor.getString(offset + 9));
        entity.setFileRange(cursor.getString(offset + 10));
        entity.setIsPress(cursor.getString(offset + 11));
        entity.setFileType(cursor.getString(offset + 12));
        entity.setUploadFileSize(cursor.getString(offset + 13));
        entity.setUploadState(cursor.getString(offset + 14));
        entity.setIsDone(cursor.getShort(offset + 15) != 0);
        entity.setIcon(cursor.getString(offset + 16));
        entity.setSourcePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setThumbNaiPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UpLoadFile entity, long rowId) {
        // After an insert, the assigned rowid becomes the entity's id. For example, an entity
        // inserted with a null id that SQLite stores as rowid 42 ends up with id 42, and 42 is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UpLoadFile entity) {
        // A null entity yields null. An entity that has not been inserted and still has a null id
        // also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows UPDATE statements, which locate the row by the key from getKey.
        return true;
    }

}
