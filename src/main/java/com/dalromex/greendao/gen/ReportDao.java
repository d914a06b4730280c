/*
 * Maps Report entities to rows of the REPORT table for greenDAO's AbstractDao, which calls these
 * methods when it inserts, updates or loads rows. createTable and dropTable manage the table. The
 * two bindValues overloads write the fifteen fields into statement parameters, and readKey and the
 * readEntity overloads read them back from a cursor. The DDL, Properties, binders and readers
 * share one column order: a property with ordinal n is read from cursor column offset plus n and
 * bound at parameter n plus one. Text columns may be NULL and map to null Strings, while the
 * numeric and flag columns are NOT NULL.
 */
package com.dalromex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalromex.greendao.entity.Report;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REPORT".
*/
public class ReportDao extends AbstractDao<Report, Long> {

    /**
     * Matches the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "REPORT";

    /**
     * Properties of entity Report.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property; it is Long rather than long so an unsaved report
         * can hold null and let SQLite pick the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ReportNo = new Property(2, long.class, "reportNo", false, "REPORT_NO");
        /**
         * String properties map to TEXT columns without NOT NULL, so null is a legal value for
         * deviceNo, deviceMac and points through sensePath.
         */
        public final static Property DeviceNo = new Property(3, String.class, "deviceNo", false, "DEVICE_NO");
        public final static Property DeviceMac = new Property(4, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property Points = new Property(7, String.class, "points", false, "POINTS");
        public final static Property FileLoc = new Property(8, String.class, "fileLoc", false, "FILE_LOC");
        public final static Property FilePath = new Property(9, String.class, "filePath", false, "FILE_PATH");
        public final static Property SenseLoc = new Property(10, String.class, "senseLoc", false, "SENSE_LOC");
        public final static Property SensePath = new Property(11, String.class, "sensePath", false, "SENSE_PATH");
        /**
         * sleepId comes after the text columns at ordinal 12, so it binds at parameter 13 and is
         * read from offset plus 12.
         */
        public final static Property SleepId = new Property(12, long.class, "sleepId", false, "SLEEP_ID");
        /**
         * Both flags are stored as INTEGER 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property IsFinish = new Property(13, boolean.class, "isFinish", false, "IS_FINISH");
        public final static Property IsUpload = new Property(14, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public ReportDao(DaoConfig config) {
        super(config);
    }
    
    public ReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ifNotExists adds IF NOT EXISTS, so the call can be repeated on a database that already
        // has the table.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"REPORT_NO\" INTEGER NOT NULL ," + // 2: reportNo
                "\"DEVICE_NO\" TEXT," + // 3: deviceNo
                "\"DEVICE_MAC\" TEXT," + // 4: deviceMac
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: endTime
                "\"POINTS\" TEXT," + // 7: points
                "\"FILE_LOC\" TEXT," + // 8: fileLoc
                "\"FILE_PATH\" TEXT," + // 9: filePath
                "\"SENSE_LOC\" TEXT," + // 10: senseLoc
                "\"SENSE_PATH\" TEXT," + // 11: sensePath
                "\"SLEEP_ID\" INTEGER NOT NULL ," + // 12: sleepId
                "\"IS_FINISH\" INTEGER NOT NULL ," + // 13: isFinish
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 14: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Report entity) {
        // Clearing first matters because the statement is reused: any text field skipped below for
        // being null must end up NULL, not holding the prior report's string.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a fresh AUTOINCREMENT id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getReportNo());
 
        // Each nullable String is bound only when present; a null one stays an unbound parameter,
        // which SQLite treats as NULL.
        String deviceNo = entity.getDeviceNo();
        if (deviceNo != null) {
            stmt.bindString(4, deviceNo);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(5, deviceMac);
        }
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(8, points);
        }
 
        String fileLoc = entity.getFileLoc();
        if (fileLoc != null) {
            stmt.bindString(9, fileLoc);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
 
        String senseLoc = entity.getSenseLoc();
        if (senseLoc != null) {
            stmt.bindString(11, senseLoc);
        }
 
        String sensePath = entity.getSensePath();
        if (sensePath != null) {
            stmt.bindString(12, sensePath);
        }
        // Parameter numbers are ordinal plus one; for example, isFinish has ordinal 13 and binds
        // at 14, with true written as 1 and false as 0.
        stmt.bindLong(13, entity.getSleepId());
        stmt.bindLong(14, entity.getIsFinish() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Report entity) {
        // Same bindings as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Numbering here must stay identical to the DatabaseStatement overload so that rows
        // written through either path look the same.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getReportNo());
 
        String deviceNo = entity.getDeviceNo();
        if (deviceNo != null) {
            stmt.bindString(4, deviceNo);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(5, deviceMac);
        }
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(8, points);
        }
 
        String fileLoc = entity.getFileLoc();
        if (fileLoc != null) {
            stmt.bindString(9, fileLoc);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
 
        String senseLoc = entity.getSenseLoc();
        if (senseLoc != null) {
            stmt.bindString(11, senseLoc);
        }
 
        String sensePath = entity.getSensePath();
        if (sensePath != null) {
            stmt.bindString(12, sensePath);
        }
        stmt.bindLong(13, entity.getSleepId());
        stmt.bindLong(14, entity.getIsFinish() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL in the key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Report readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties order exactly. Text columns are checked with
        // isNull first so that NULL becomes a null field, and flag columns read as true for any
        // non-zero value.
        Report entity = new Report(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // reportNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceMac
            cursor.getLong(offset + 5), // startTime
            cursor.getLong(offset + 6), // endTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // points
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileLoc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // filePath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // senseLoc
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sensePath
            cursor.getLong(offset + 12), // sleepId
            cursor.getShort(offset + 13) != 0, // isFinish
            cursor.getShort(offset + 14) != 0 // isUpload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Report entity, int offset) {
        // Overwrites every field of an existing Report from the row, using the same columns and
        // null handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setReportNo(cursor.getLong(offset + 2));
        entity.setDeviceNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        entity.setPoints(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileLoc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFilePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSenseLoc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSensePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSleepId(cursor.getLong(offset + 12));
        entity.setIsFinish(cursor.getShort(offset + 13) != 0);
        entity.setIsUpload(cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Report entity, long rowId) {
        // Stores the new row id in the entity; later getKey calls return this value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Report entity) {
        // Returns null both for a null entity and for one that has not yet been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Report entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true fits Report having setters, which updateKeyAfterInsert and the in-place readEntity
        // call.
        return true;
    }
    
}
