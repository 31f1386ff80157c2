/*
 * Maps PhotoTime objects to rows of PHOTO_TIME, keyed by the text time, with a required userId and
 * three optional Boolean flags. Each flag has three states. bindValues stores NULL by leaving the
 * flag's parameter unbound, and both readEntity methods test isNull before converting, so a stored
 * NULL comes back as null rather than false. Column positions in Properties, createTable,
 * bindValues and the two readers must stay aligned.
 */
package com.talvatia.wjyb.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talvatia.wjyb.greendao.bean.PhotoTime;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PHOTO_TIME".
*/
public class PhotoTimeDao extends AbstractDao<PhotoTime, String> {

    /**
     * createTable and dropTable repeat this name literally, so they must be kept equal to it by
     * hand.
     */
    public static final String TABLENAME = "PHOTO_TIME";

    /**
     * Properties of entity PhotoTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * time is the primary key, so inserting a row whose time string is already stored hits the
         * PRIMARY KEY constraint.
         */
        public final static Property Time = new Property(0, String.class, "time", true, "TIME");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * The boxed Boolean type here matches a column declared without NOT NULL, so the value may
         * be absent.
         */
        public final static Property AllSelect = new Property(2, Boolean.class, "allSelect", false, "ALL_SELECT");
        public final static Property OneSelect = new Property(3, Boolean.class, "oneSelect", false, "ONE_SELECT");
        public final static Property IsAgainTimeSelect = new Property(4, Boolean.class, "isAgainTimeSelect", false, "IS_AGAIN_TIME_SELECT");
    }

    public PhotoTimeDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_TIME\" (" + //
                "\"TIME\" TEXT PRIMARY KEY NOT NULL ," + // 0: time
                "\"USER_ID\" TEXT NOT NULL ," + // 1: userId
                "\"ALL_SELECT\" INTEGER," + // 2: allSelect
                "\"ONE_SELECT\" INTEGER," + // 3: oneSelect
                "\"IS_AGAIN_TIME_SELECT\" INTEGER);"); // 4: isAgainTimeSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_TIME\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PhotoTime entity) {
        // Clearing matters beyond statement reuse: a flag skipped below must reach SQLite as NULL,
        // not as a value left over from the previous entity.
        stmt.clearBindings();
        // time and userId are bound unconditionally, so neither getter may return null.
        stmt.bindString(1, entity.getTime());
        stmt.bindString(2, entity.getUserId());
 
        // When allSelect is null, parameter 3 stays unbound and the column stores NULL. Otherwise
        // true binds 1 and false binds 0.
        Boolean allSelect = entity.getAllSelect();
        if (allSelect != null) {
            stmt.bindLong(3, allSelect ? 1L: 0L);
        }
 
        // Same three-way rule as allSelect, applied to parameter 4.
        Boolean oneSelect = entity.getOneSelect();
        if (oneSelect != null) {
            stmt.bindLong(4, oneSelect ? 1L: 0L);
        }
 
        // Same three-way rule, applied to parameter 5.
        Boolean isAgainTimeSelect = entity.getIsAgainTimeSelect();
        if (isAgainTimeSelect != null) {
            stmt.bindLong(5, isAgainTimeSelect ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhotoTime readEntity(Cursor cursor, int offset) {
        PhotoTime entity = new PhotoTime( //
            cursor.getString(offset + 0), // time
            cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // allSelect
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // oneSelect
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isAgainTimeSelect
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhotoTime entity, int offset) {
        entity.setTime(cursor.getString(offset + 0));
        entity.setUserId(cursor.getString(offset + 1));
        // The in-place refresh applies the same NULL test, so reloading a row with a NULL flag
        // resets that field to null.
        entity.setAllSelect(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setOneSelect(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsAgainTimeSelect(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PhotoTime entity, long rowId) {
        // The key is the text time, not the rowid, so rowId is ignored.
        return entity.getTime();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PhotoTime entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows UPDATE statements for these entities.
        return true;
    }

}
