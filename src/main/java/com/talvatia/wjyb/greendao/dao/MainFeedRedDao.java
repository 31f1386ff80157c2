/*
 * Maps MainFeedRed objects to rows of the MAIN_FEED_RED table. Each row is keyed by the text
 * babyId and holds four flags stored as INTEGER 0 or 1. Properties fixes each field's column
 * position. createTable lays out the columns in that order, bindValues writes each one at its
 * position plus one, and both readEntity methods read each one at offset plus position, so all of
 * these must change together. The static create and drop methods work on a raw database and need
 * no DAO instance.
 */
package com.talvatia.wjyb.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talvatia.wjyb.greendao.bean.MainFeedRed;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAIN_FEED_RED".
*/
public class MainFeedRedDao extends AbstractDao<MainFeedRed, String> {

    /**
     * The SQL in createTable and dropTable spells the table name out instead of using this
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "MAIN_FEED_RED";

    /**
     * Properties of entity MainFeedRed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes babyId the key column. The ordinals 0 to 4
         * of these properties must match the column order in createTable.
         */
        public final static Property BabyId = new Property(0, String.class, "babyId", true, "BABY_ID");
        public final static Property OneDay = new Property(1, boolean.class, "oneDay", false, "ONE_DAY");
        public final static Property OneMonth = new Property(2, boolean.class, "oneMonth", false, "ONE_MONTH");
        public final static Property OneHundredDay = new Property(3, boolean.class, "oneHundredDay", false, "ONE_HUNDRED_DAY");
        public final static Property OneYear = new Property(4, boolean.class, "oneYear", false, "ONE_YEAR");
    }

    public MainFeedRedDao(DaoConfig config) {
        super(config);
    }
    
    public MainFeedRedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With an empty constraint, CREATE TABLE fails when the table already exists. "IF NOT
        // EXISTS " turns that case into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_FEED_RED\" (" + //
                "\"BABY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: babyId
                "\"ONE_DAY\" INTEGER NOT NULL ," + // 1: oneDay
                "\"ONE_MONTH\" INTEGER NOT NULL ," + // 2: oneMonth
                "\"ONE_HUNDRED_DAY\" INTEGER NOT NULL ," + // 3: oneHundredDay
                "\"ONE_YEAR\" INTEGER NOT NULL );"); // 4: oneYear
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without "IF EXISTS ", dropping a missing table raises an SQL error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_FEED_RED\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MainFeedRed entity) {
        // The statement is reused for many entities, so earlier bindings are cleared before new
        // ones are written.
        stmt.clearBindings();
        // SQLiteStatement parameters count from 1, one above each property ordinal. babyId must be
        // non-null, because bindString rejects null and the column is NOT NULL.
        stmt.bindString(1, entity.getBabyId());
        // Each primitive flag is stored as 1 for true and 0 for false, which suits the NOT NULL
        // INTEGER columns.
        stmt.bindLong(2, entity.getOneDay() ? 1L: 0L);
        stmt.bindLong(3, entity.getOneMonth() ? 1L: 0L);
        stmt.bindLong(4, entity.getOneHundredDay() ? 1L: 0L);
        stmt.bindLong(5, entity.getOneYear() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read at offset plus 0, because babyId is column 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MainFeedRed readEntity(Cursor cursor, int offset) {
        MainFeedRed entity = new MainFeedRed( //
            cursor.getString(offset + 0), // babyId
            cursor.getShort(offset + 1) != 0, // oneDay
            cursor.getShort(offset + 2) != 0, // oneMonth
            cursor.getShort(offset + 3) != 0, // oneHundredDay
            cursor.getShort(offset + 4) != 0 // oneYear
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MainFeedRed entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form above.
        entity.setBabyId(cursor.getString(offset + 0));
        entity.setOneDay(cursor.getShort(offset + 1) != 0);
        entity.setOneMonth(cursor.getShort(offset + 2) != 0);
        entity.setOneHundredDay(cursor.getShort(offset + 3) != 0);
        entity.setOneYear(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MainFeedRed entity, long rowId) {
        // The key is babyId rather than the SQLite rowid, so rowId is ignored and the entity is
        // left unchanged.
        return entity.getBabyId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MainFeedRed entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getBabyId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for these entities.
        return true;
    }

}
