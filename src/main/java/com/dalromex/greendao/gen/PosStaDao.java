/*
 * Maps PosSta entities to rows of the POS_STA table for greenDAO's AbstractDao, which calls these
 * methods while it inserts, updates and loads rows. The static createTable and dropTable build and
 * remove the table. The bindValues pair copies an entity's fields into statement parameters, and
 * readKey and the readEntity pair turn a cursor row back into a key or an entity. Each column's
 * position comes from its Properties ordinal: the cursor reads column offset plus ordinal, and
 * statements bind at ordinal plus one. The table definition, Properties, binders and readers must
 * therefore list the columns in the same order.
 */
package com.dalromex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalromex.greendao.entity.PosSta;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POS_STA".
*/
public class PosStaDao extends AbstractDao<PosSta, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "POS_STA";

    /**
     * Properties of entity PosSta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key (fourth argument true) and maps to the _id column; its Long
         * type lets an unsaved entity carry null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReportId = new Property(1, long.class, "reportId", false, "REPORT_ID");
        public final static Property SleepId = new Property(2, long.class, "sleepId", false, "SLEEP_ID");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
        public final static Property Pos = new Property(5, int.class, "Pos", false, "POS");
        public final static Property PosLev = new Property(6, int.class, "PosLev", false, "POS_LEV");
        /**
         * Declared boolean, but stored as an INTEGER holding 1 or 0; bindValues writes it that way
         * and readEntity reads any non-zero value as true.
         */
        public final static Property IsUpload = new Property(7, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property Test = new Property(8, String.class, "test", false, "TEST");
    }


    public PosStaDao(DaoConfig config) {
        super(config);
    }
    
    public PosStaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POS_STA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REPORT_ID\" INTEGER NOT NULL ," + // 1: reportId
                "\"SLEEP_ID\" INTEGER NOT NULL ," + // 2: sleepId
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 4: endTime
                "\"POS\" INTEGER NOT NULL ," + // 5: Pos
                "\"POS_LEV\" INTEGER NOT NULL ," + // 6: PosLev
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 7: isUpload
                "\"TEST\" TEXT);"); // 8: test
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POS_STA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PosSta entity) {
        // The statement is reused across entities, so old values are cleared first; a nullable
        // field skipped below then stays NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next AUTOINCREMENT value;
        // an id that is set is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
        stmt.bindLong(3, entity.getSleepId());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getPos());
        stmt.bindLong(7, entity.getPosLev());
        stmt.bindLong(8, entity.getIsUpload() ? 1L: 0L);
 
        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(9, test);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PosSta entity) {
        // Same bindings as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
        stmt.bindLong(3, entity.getSleepId());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getPos());
        stmt.bindLong(7, entity.getPosLev());
        stmt.bindLong(8, entity.getIsUpload() ? 1L: 0L);
 
        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(9, test);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset plus 0; a NULL there gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PosSta readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 3, for example, id
        // comes from column 3 and test from column 11.
        PosSta entity = new PosSta(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // reportId
            cursor.getLong(offset + 2), // sleepId
            cursor.getLong(offset + 3), // startTime
            cursor.getLong(offset + 4), // endTime
            cursor.getInt(offset + 5), // Pos
            cursor.getInt(offset + 6), // PosLev
            cursor.getShort(offset + 7) != 0, // isUpload
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // test
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PosSta entity, int offset) {
        // Fills an existing instance instead of building a new one, using the same columns and
        // null rules as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.getLong(offset + 1));
        entity.setSleepId(cursor.getLong(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setPos(cursor.getInt(offset + 5));
        entity.setPosLev(cursor.getInt(offset + 6));
        entity.setIsUpload(cursor.getShort(offset + 7) != 0);
        entity.setTest(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PosSta entity, long rowId) {
        // Writes the row id that SQLite returned for the insert back into the entity, so getKey
        // and hasKey see it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PosSta entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PosSta entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
