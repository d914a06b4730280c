/*
 * Maps Alarm objects to rows of the nine-column ALARM table for greenDAO. Parameter numbers are
 * property index + 1, and cursor reads use offset + index. Only the id and ALARM_NAME can hold
 * NULL; every numeric column, including the isUpload flag stored as 0 or 1, is NOT NULL and always
 * bound. An insert with a null id lets AUTOINCREMENT pick the key, which updateKeyAfterInsert then
 * writes back into the entity.
 */
package com.dalromex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalromex.greendao.entity.Alarm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ALARM".
*/
public class AlarmDao extends AbstractDao<Alarm, Long> {

    /**
     * Quoted inside the CREATE and DROP SQL below.
     */
    public static final String TABLENAME = "ALARM";

    /**
     * Properties of entity Alarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as a plain INTEGER; there is no foreign-key constraint on REPORT_ID in this
         * table.
         */
        public final static Property ReportId = new Property(1, long.class, "reportId", false, "REPORT_ID");
        public final static Property AlarmName = new Property(2, String.class, "alarmName", false, "ALARM_NAME");
        public final static Property Sequence = new Property(3, int.class, "sequence", false, "SEQUENCE");
        public final static Property StartPoint = new Property(4, long.class, "startPoint", false, "START_POINT");
        public final static Property ContinueTime = new Property(5, int.class, "continueTime", false, "CONTINUE_TIME");
        public final static Property StartTime = new Property(6, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, long.class, "endTime", false, "END_TIME");
        /**
         * A boolean property kept in an INTEGER column, as 1 for true and 0 for false.
         */
        public final static Property IsUpload = new Property(8, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public AlarmDao(DaoConfig config) {
        super(config);
    }
    
    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must stay aligned with the Properties ordinals, because binding and reading
        // go by position.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REPORT_ID\" INTEGER NOT NULL ," + // 1: reportId
                "\"ALARM_NAME\" TEXT," + // 2: alarmName
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 3: sequence
                "\"START_POINT\" INTEGER NOT NULL ," + // 4: startPoint
                "\"CONTINUE_TIME\" INTEGER NOT NULL ," + // 5: continueTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 6: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 7: endTime
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 8: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Alarm entity) {
        // Clears parameters left over from the previous entity, so a null alarmName binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so the row gets the next AUTOINCREMENT id.
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound; an unset reportId is stored as 0.
        stmt.bindLong(2, entity.getReportId());
 
        String alarmName = entity.getAlarmName();
        if (alarmName != null) {
            stmt.bindString(3, alarmName);
        }
        stmt.bindLong(4, entity.getSequence());
        stmt.bindLong(5, entity.getStartPoint());
        stmt.bindLong(6, entity.getContinueTime());
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());
        // Encodes the flag as 1 or 0 in parameter 9, matching IsUpload's ordinal 8.
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Alarm entity) {
        // Same bindings as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
 
        String alarmName = entity.getAlarmName();
        if (alarmName != null) {
            stmt.bindString(3, alarmName);
        }
        stmt.bindLong(4, entity.getSequence());
        stmt.bindLong(5, entity.getStartPoint());
        stmt.bindLong(6, entity.getContinueTime());
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at this entity's first column, offset + 0, and returns null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Alarm readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. isUpload is decoded as getShort != 0, so any
        // non-zero value reads as true.
        Alarm entity = new Alarm(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // reportId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alarmName
            cursor.getInt(offset + 3), // sequence
            cursor.getLong(offset + 4), // startPoint
            cursor.getInt(offset + 5), // continueTime
            cursor.getLong(offset + 6), // startTime
            cursor.getLong(offset + 7), // endTime
            cursor.getShort(offset + 8) != 0 // isUpload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Alarm entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.getLong(offset + 1));
        entity.setAlarmName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSequence(cursor.getInt(offset + 3));
        entity.setStartPoint(cursor.getLong(offset + 4));
        entity.setContinueTime(cursor.getInt(offset + 5));
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
        // Refreshes the existing object in place, decoding the flag the same way as the
        // constructor path.
        entity.setIsUpload(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Alarm entity, long rowId) {
        // Stores the row id SQLite assigned, so the object now has its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Alarm entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Alarm entity) {
        // False for an Alarm that has not been inserted yet and has no id set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
