/*
 * Maps GrowthRecord entities to rows of the GROWTH_RECORD table, keyed by the text column BLOG_ID.
 * Four places describe the same eleven columns in the same order: the Properties ordinals, the
 * column order in createTable, the 1-based statement indexes in bindValues, and the cursor offsets
 * in the readers. Adding or moving a column therefore means changing all four together. Writes go
 * through bindValues, and reads go through readKey and the two readEntity methods; a null field
 * and a NULL column map onto each other in both directions.
 */
package com.talvatia.wjyb.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talvatia.wjyb.greendao.bean.GrowthRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GROWTH_RECORD".
*/
public class GrowthRecordDao extends AbstractDao<GrowthRecord, String> {

    public static final String TABLENAME = "GROWTH_RECORD";

    /**
     * Properties of entity GrowthRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column's ordinal, Java type, field name, whether it is the
         * primary key, and the column name. Only BlogId is the key, and each ordinal is the
         * position added to the cursor offset in the readers.
         */
        public final static Property BlogId = new Property(0, String.class, "blogId", true, "BLOG_ID");
        public final static Property Age = new Property(1, String.class, "age", false, "AGE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * Measurements are boxed Double and stored in REAL columns, so a missing value reads back
         * as null rather than 0.0.
         */
        public final static Property HeadCircum = new Property(3, Double.class, "headCircum", false, "HEAD_CIRCUM");
        public final static Property Weight = new Property(4, Double.class, "weight", false, "WEIGHT");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property Dheight = new Property(6, Double.class, "dheight", false, "DHEIGHT");
        public final static Property Dweight = new Property(7, Double.class, "dweight", false, "DWEIGHT");
        public final static Property DheadCircum = new Property(8, Double.class, "dheadCircum", false, "DHEAD_CIRCUM");
        public final static Property Height = new Property(9, Double.class, "height", false, "HEIGHT");
        public final static Property RecordId = new Property(10, String.class, "recordId", false, "RECORD_ID");
    };


    /**
     * Builds the DAO without a session; DaoSession uses the session-aware constructor below.
     */
    public GrowthRecordDao(DaoConfig config) {
        super(config);
    }
    
    public GrowthRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second create on an existing table does nothing; with false,
        // execSQL throws if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROWTH_RECORD\" (" +
                "\"BLOG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: blogId
                "\"AGE\" TEXT," + // 1: age
                "\"CONTENT\" TEXT," + // 2: content
                "\"HEAD_CIRCUM\" REAL," + // 3: headCircum
                "\"WEIGHT\" REAL," + // 4: weight
                "\"TIME\" TEXT," + // 5: time
                "\"DHEIGHT\" REAL," + // 6: dheight
                "\"DWEIGHT\" REAL," + // 7: dweight
                "\"DHEAD_CIRCUM\" REAL," + // 8: dheadCircum
                "\"HEIGHT\" REAL," + // 9: height
                "\"RECORD_ID\" TEXT);"); // 10: recordId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw; with true, the
        // drop is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROWTH_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GrowthRecord entity) {
        // The statement is reused between entities, and a null field skips its bind. Without this
        // clear, the previous entity's value at that index would be written instead of NULL.
        stmt.clearBindings();
 
        // Statement indexes are 1-based, one above the Property ordinal: blogId at ordinal 0 binds
        // at 1, and recordId at ordinal 10 binds at 11.
        String blogId = entity.getBlogId();
        if (blogId != null) {
            stmt.bindString(1, blogId);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(2, age);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        Double headCircum = entity.getHeadCircum();
        if (headCircum != null) {
            stmt.bindDouble(4, headCircum);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(5, weight);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
 
        Double dheight = entity.getDheight();
        if (dheight != null) {
            stmt.bindDouble(7, dheight);
        }
 
        Double dweight = entity.getDweight();
        if (dweight != null) {
            stmt.bindDouble(8, dweight);
        }
 
        Double dheadCircum = entity.getDheadCircum();
        if (dheadCircum != null) {
            stmt.bindDouble(9, dheadCircum);
        }
 
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(10, height);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(11, recordId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so a plain query with offset 0 reads
        // it from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GrowthRecord readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a row, as in joined results.
        // For example, with offset 4 blogId comes from column 4 and recordId from column 14.
        GrowthRecord entity = new GrowthRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // blogId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // age
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // headCircum
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // weight
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // dheight
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // dweight
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // dheadCircum
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // height
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // recordId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GrowthRecord entity, int offset) {
        // Overwrites every field of an existing instance using the same column layout, and sets
        // null where a column is NULL, so no stale value survives a refresh.
        entity.setBlogId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAge(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadCircum(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setWeight(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDheight(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setDweight(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setDheadCircum(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setHeight(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setRecordId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(GrowthRecord entity, long rowId) {
        // The key is the entity's own text BLOG_ID, not the SQLite rowid, so the rowId from the
        // insert is ignored and blogId is returned unchanged.
        return entity.getBlogId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GrowthRecord entity) {
        // Gives null for a null entity instead of throwing, so callers can pass an unset
        // reference.
        if(entity != null) {
            return entity.getBlogId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks GrowthRecord as changeable in place, which lets the base class fill
        // existing instances the way the second readEntity does.
        return true;
    }
    
}
