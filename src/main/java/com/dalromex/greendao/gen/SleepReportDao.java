/*
 * Maps SleepReport entities to the SLEEP_REPORT table for greenDAO's AbstractDao, including two
 * List<String> fields that are stored as TEXT. The bindValues pair turns each list into one string
 * through its own StringListConverter before binding. readEntity turns the string back into a list
 * with the same converter, so the stored form of a list is decided by that converter alone. The
 * DDL, Properties, binders and readers share one column order: ordinal n is read from cursor
 * column offset plus n and bound at parameter n plus one. createTable and dropTable create and
 * remove the table.
 */
package com.dalromex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.dalromex.greendao.entity.SleepReport;
import com.dalromex.greendao.entity.StringListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SLEEP_REPORT".
*/
public class SleepReportDao extends AbstractDao<SleepReport, Long> {

    public static final String TABLENAME = "SLEEP_REPORT";

    /**
     * Properties of entity SleepReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReportId = new Property(1, long.class, "reportId", false, "REPORT_ID");
        public final static Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
        /**
         * valve and time are Lists in the entity but String here, because that is the column type
         * the converters produce.
         */
        public final static Property Valve = new Property(4, String.class, "valve", false, "VALVE");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        /**
         * pos is last at ordinal 6, so it binds at parameter 7 and is read from offset plus 6.
         */
        public final static Property Pos = new Property(6, int.class, "pos", false, "POS");
    }

    /**
     * valveConverter serves only the valve column and timeConverter only the time column, on both
     * write and read.
     */
    private final StringListConverter valveConverter = new StringListConverter();
    private final StringListConverter timeConverter = new StringListConverter();

    public SleepReportDao(DaoConfig config) {
        super(config);
    }
    
    public SleepReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VALVE and TIME are nullable TEXT; apart from the autoincrement id, the other columns are
        // NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_REPORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REPORT_ID\" INTEGER NOT NULL ," + // 1: reportId
                "\"START_TIME\" INTEGER NOT NULL ," + // 2: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 3: endTime
                "\"VALVE\" TEXT," + // 4: valve
                "\"TIME\" TEXT," + // 5: time
                "\"POS\" INTEGER NOT NULL );"); // 6: pos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_REPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepReport entity) {
        // The statement is reused, so clearing it leaves a null list as a NULL column instead of
        // the previous report's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id lets SQLite assign the AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
 
        List<String> valve = entity.getValve();
        // A null list is never passed to the converter; its column stays NULL.
        if (valve != null) {
            stmt.bindString(5, valveConverter.convertToDatabaseValue(valve));
        }
 
        List<String> time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, timeConverter.convertToDatabaseValue(time));
        }
        stmt.bindLong(7, entity.getPos());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepReport entity) {
        // Same bindings as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
 
        List<String> valve = entity.getValve();
        if (valve != null) {
            stmt.bindString(5, valveConverter.convertToDatabaseValue(valve));
        }
 
        List<String> time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, timeConverter.convertToDatabaseValue(time));
        }
        stmt.bindLong(7, entity.getPos());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepReport readEntity(Cursor cursor, int offset) {
        // offset shifts every column; with offset 4, valve is read from column 8 and pos from
        // column 10. A NULL list column becomes null without calling the converter.
        SleepReport entity = new SleepReport(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // reportId
            cursor.getLong(offset + 2), // startTime
            cursor.getLong(offset + 3), // endTime
            cursor.isNull(offset + 4) ? null : valveConverter.convertToEntityProperty(cursor.getString(offset + 4)), // valve
            cursor.isNull(offset + 5) ? null : timeConverter.convertToEntityProperty(cursor.getString(offset + 5)), // time
            cursor.getInt(offset + 6) // pos
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepReport entity, int offset) {
        // Refills an existing entity using the same column positions and null rules as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.getLong(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
        entity.setValve(cursor.isNull(offset + 4) ? null : valveConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setTime(cursor.isNull(offset + 5) ? null : timeConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setPos(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepReport entity, long rowId) {
        // Copies the inserted row id into the entity for later getKey and hasKey calls.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepReport entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SleepReport entity) {
        // true once the entity holds an id, whether it was set directly or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
