/*
 * Maps PosAlarm objects to rows of the POS_ALARM table and back through greenDAO's AbstractDao.
 * Properties fixes each field's column position, which must agree with the CREATE TABLE column
 * order, the bind indices and the cursor offsets. On insert or update, bindValues writes the
 * entity into a prepared statement and updateKeyAfterInsert copies the new row id back. On query,
 * readKey and the two readEntity methods rebuild entities from a cursor.
 */
package com.dalromex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalromex.greendao.entity.PosAlarm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POS_ALARM".
*/
public class PosAlarmDao extends AbstractDao<PosAlarm, Long> {

    /**
     * Table name, matching the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "POS_ALARM";

    /**
     * Properties of entity PosAlarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: bind index is ordinal + 1 and cursor column is
         * offset + ordinal, so reordering these requires changing all three places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReportId = new Property(1, long.class, "reportId", false, "REPORT_ID");
        public final static Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
        public final static Property Lat = new Property(3, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(4, double.class, "lon", false, "LON");
        public final static Property IsUpload = new Property(5, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property Test = new Property(6, String.class, "test", false, "TEST");
    }


    /**
     * Standalone form with no session; the session form below is what DaoSession uses.
     */
    public PosAlarmDao(DaoConfig config) {
        super(config);
    }
    
    public PosAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "POS_ALARM"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POS_ALARM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REPORT_ID\" INTEGER NOT NULL ," + // 1: reportId
                "\"START_TIME\" INTEGER NOT NULL ," + // 2: startTime
                "\"LAT\" REAL NOT NULL ," + // 3: lat
                "\"LON\" REAL NOT NULL ," + // 4: lon
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 5: isUpload
                "\"TEST\" TEXT);"); // 6: test
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POS_ALARM\"";
        db.execSQL(sql);
    }

    /**
     * Statements are reused across entities, so clearBindings is needed; otherwise a null id or
     * test would keep the previous entity's value instead of binding NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PosAlarm entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving slot 1 unbound inserts NULL into the AUTOINCREMENT key, so SQLite picks the
            // next id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindDouble(4, entity.getLat());
        stmt.bindDouble(5, entity.getLon());
        // Booleans are stored as 1 or 0 in an INTEGER column and read back with getShort(...) !=
        // 0.
        stmt.bindLong(6, entity.getIsUpload() ? 1L: 0L);
 
        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(7, test);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for Android's SQLiteStatement; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PosAlarm entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindDouble(4, entity.getLat());
        stmt.bindDouble(5, entity.getLon());
        stmt.bindLong(6, entity.getIsUpload() ? 1L: 0L);
 
        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(7, test);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, letting the same code
        // read a row that has other columns before it; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PosAlarm readEntity(Cursor cursor, int offset) {
        // Arguments follow the PosAlarm constructor's parameter order, which matches the column
        // ordinals 0 to 6.
        PosAlarm entity = new PosAlarm(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // reportId
            cursor.getLong(offset + 2), // startTime
            cursor.getDouble(offset + 3), // lat
            cursor.getDouble(offset + 4), // lon
            cursor.getShort(offset + 5) != 0, // isUpload
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // test
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PosAlarm entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, so a cached object can be
        // refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.getLong(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setLat(cursor.getDouble(offset + 3));
        entity.setLon(cursor.getDouble(offset + 4));
        entity.setIsUpload(cursor.getShort(offset + 5) != 0);
        entity.setTest(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PosAlarm entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's row id is the key; for example, inserting
        // with a null id into a table whose last id is 4 gives rowId 5, which becomes the entity's
        // id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PosAlarm entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PosAlarm entity) {
        // Requires a non-null entity; unlike getKey, a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh operations on PosAlarm entities.
        return true;
    }
    
}
