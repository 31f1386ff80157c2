/*
 * Maps LikeUser entities to rows of the LIKE_USER table, keyed by the text LIKE_ID, using
 * ordinal-aligned binding and reading in which Properties, createTable, bindValues and the readers
 * list the six columns in one order. Alongside the create, drop, bind and read methods, it keeps
 * one cached query that lists the rows whose BLOG_ID equals a given value. That query is built on
 * first use, then reused with a new parameter on each call through a per-thread copy.
 */
package com.talvatia.wjyb.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talvatia.wjyb.greendao.bean.LikeUser;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "LIKE_USER".
*/
public class LikeUserDao extends AbstractDao<LikeUser, String> {

    public static final String TABLENAME = "LIKE_USER";

    /**
     * Properties of entity LikeUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LikeId = new Property(0, String.class, "likeId", true, "LIKE_ID");
        public final static Property RelationId = new Property(1, String.class, "relationId", false, "RELATION_ID");
        public final static Property RelationName = new Property(2, String.class, "relationName", false, "RELATION_NAME");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        /**
         * BlogId is a plain, non-key column, and it is the only column the relationship query
         * below filters on.
         */
        public final static Property BlogId = new Property(5, String.class, "blogId", false, "BLOG_ID");
    };

    /**
     * Null until the first relationship lookup builds it; reused by every later call.
     */
    private Query<LikeUser> mainFeedHistory_LikeUsersQuery;

    public LikeUserDao(DaoConfig config) {
        super(config);
    }
    
    public LikeUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating the table when it already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIKE_USER\" (" +
                "\"LIKE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: likeId
                "\"RELATION_ID\" TEXT," + // 1: relationId
                "\"RELATION_NAME\" TEXT," + // 2: relationName
                "\"TIME\" TEXT," + // 3: time
                "\"USER_ID\" TEXT," + // 4: userId
                "\"BLOG_ID\" TEXT);"); // 5: blogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LikeUser entity) {
        // Cleared first so a null field leaves its parameter unbound, which SQLite writes as NULL,
        // rather than keeping the previous entity's value. Indexes run one above the Property
        // ordinals, likeId at 1 through blogId at 6.
        stmt.clearBindings();
 
        String likeId = entity.getLikeId();
        if (likeId != null) {
            stmt.bindString(1, likeId);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(2, relationId);
        }
 
        String relationName = entity.getRelationName();
        if (relationName != null) {
            stmt.bindString(3, relationName);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String blogId = entity.getBlogId();
        if (blogId != null) {
            stmt.bindString(6, blogId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LikeUser readEntity(Cursor cursor, int offset) {
        // With offset 0, likeId comes from column 0 and blogId from column 5; a non-zero offset
        // shifts all six reads by the same amount.
        LikeUser entity = new LikeUser(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // likeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // relationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // relationName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // blogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LikeUser entity, int offset) {
        entity.setLikeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRelationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlogId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LikeUser entity, long rowId) {
        // The key is the entity's own likeId, so the rowid from the insert plays no part.
        return entity.getLikeId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LikeUser entity) {
        if(entity != null) {
            return entity.getLikeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "likeUsers" to-many relationship of MainFeedHistory. */
    public List<LikeUser> _queryMainFeedHistory_LikeUsers(String blogId) {
        // Only the one-time build is locked, so two threads racing on the first call cannot both
        // build the query and overwrite the field. Later calls find it set and skip the build.
        synchronized (this) {
            if (mainFeedHistory_LikeUsersQuery == null) {
                QueryBuilder<LikeUser> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause; each call supplies
                // the real blogId.
                queryBuilder.where(Properties.BlogId.eq(null));
                mainFeedHistory_LikeUsersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here cannot change the value another thread is about to list with. The parameter must be
        // set before list runs.
        Query<LikeUser> query = mainFeedHistory_LikeUsersQuery.forCurrentThread();
        query.setParameter(0, blogId);
        return query.list();
    }

}
