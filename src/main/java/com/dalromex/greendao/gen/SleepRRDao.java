/*
 * Maps SleepRR entities to the SLEEP_RR table for greenDAO's AbstractDao. createTable and
 * dropTable manage the table, and the bindValues pair copies the six fields into statement
 * parameters. readKey and the readEntity pair rebuild keys and entities from cursor rows. A
 * property's ordinal fixes both its cursor column (offset plus ordinal) and its parameter (ordinal
 * plus one), so the DDL, Properties, binders and readers must keep one column order. Only id and
 * test may be NULL.
 */
package com.dalromex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalromex.greendao.entity.SleepRR;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SLEEP_RR".
*/
public class SleepRRDao extends AbstractDao<SleepRR, Long> {

    public static final String TABLENAME = "SLEEP_RR";

    /**
     * Properties of entity SleepRR.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a Long primary key on _id; null means the row is not yet stored.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SleepId = new Property(1, long.class, "sleepId", false, "SLEEP_ID");
        public final static Property Time = new Property(2, long.class, "Time", false, "TIME");
        /**
         * Stored in an INTEGER NOT NULL column and read back with getLong.
         */
        public final static Property RR = new Property(3, long.class, "RR", false, "RR");
        public final static Property IsUpload = new Property(4, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property Test = new Property(5, String.class, "test", false, "TEST");
    }


    public SleepRRDao(DaoConfig config) {
        super(config);
    }
    
    public SleepRRDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id and test lack NOT NULL; id is filled by AUTOINCREMENT when it is inserted as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_RR\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SLEEP_ID\" INTEGER NOT NULL ," + // 1: sleepId
                "\"TIME\" INTEGER NOT NULL ," + // 2: Time
                "\"RR\" INTEGER NOT NULL ," + // 3: RR
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 4: isUpload
                "\"TEST\" TEXT);"); // 5: test
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_RR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepRR entity) {
        // Cleared first because the statement is reused; a null test then leaves parameter 6 NULL
        // instead of holding the previous row's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unset id stays NULL, so SQLite chooses the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSleepId());
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getRR());
        // The flag is written as 1 or 0.
        stmt.bindLong(5, entity.getIsUpload() ? 1L: 0L);
 
        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(6, test);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepRR entity) {
        // Same bindings as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSleepId());
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getRR());
        stmt.bindLong(5, entity.getIsUpload() ? 1L: 0L);
 
        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(6, test);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset plus 0, or returns null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepRR readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, sleepId comes from column 3 and test from column 7; a
        // non-zero isUpload column reads as true.
        SleepRR entity = new SleepRR(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sleepId
            cursor.getLong(offset + 2), // Time
            cursor.getLong(offset + 3), // RR
            cursor.getShort(offset + 4) != 0, // isUpload
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // test
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepRR entity, int offset) {
        // Uses the same columns as the constructor form, but writes them into an existing
        // instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSleepId(cursor.getLong(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setRR(cursor.getLong(offset + 3));
        entity.setIsUpload(cursor.getShort(offset + 4) != 0);
        entity.setTest(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepRR entity, long rowId) {
        // Puts the row id from the insert into the entity, so hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepRR entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SleepRR entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true fits SleepRR being changed in place through setId and its other setters.
        return true;
    }
    
}
