/*
 * Maps ReportLocal entities to the REPORT_LOCAL SQLite table through greenDAO's AbstractDao, with
 * an autoincrement id, a required reportId and four optional text columns. Field ordinal n is
 * bound at statement index n + 1 and read from cursor column offset + n. The Properties, the
 * CREATE TABLE list, both bindValues overloads and both readEntity methods must therefore keep the
 * same order. Null strings are stored as SQL NULL and read back as null rather than as empty
 * strings.
 */
package com.dalromex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalromex.greendao.entity.ReportLocal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REPORT_LOCAL".
*/
public class ReportLocalDao extends AbstractDao<ReportLocal, Long> {

    public static final String TABLENAME = "REPORT_LOCAL";

    /**
     * Properties of entity ReportLocal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReportId = new Property(1, long.class, "reportId", false, "REPORT_ID");
        /**
         * Ordinals 2 to 5 are String fields in nullable TEXT columns. Their content is stored
         * exactly as given; this DAO does no parsing.
         */
        public final static Property HeartRates = new Property(2, String.class, "heartRates", false, "HEART_RATES");
        public final static Property UpBloods = new Property(3, String.class, "upBloods", false, "UP_BLOODS");
        public final static Property DownBloods = new Property(4, String.class, "downBloods", false, "DOWN_BLOODS");
        public final static Property TrendTimes = new Property(5, String.class, "trendTimes", false, "TREND_TIMES");
    }


    public ReportLocalDao(DaoConfig config) {
        super(config);
    }
    
    public ReportLocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the _id and REPORT_ID columns carry constraints. The four TEXT columns accept NULL,
        // matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_LOCAL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REPORT_ID\" INTEGER NOT NULL ," + // 1: reportId
                "\"HEART_RATES\" TEXT," + // 2: heartRates
                "\"UP_BLOODS\" TEXT," + // 3: upBloods
                "\"DOWN_BLOODS\" TEXT," + // 4: downBloods
                "\"TREND_TIMES\" TEXT);"); // 5: trendTimes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_LOCAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportLocal entity) {
        // Clearing matters more here, because a null string is written by skipping its bind.
        // Without it, a value left from an earlier execution of the same statement would be stored
        // instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
 
        // For example, an entity with heartRates null and upBloods set binds nothing at index 3
        // and the string at index 4, so HEART_RATES is stored as NULL.
        String heartRates = entity.getHeartRates();
        if (heartRates != null) {
            stmt.bindString(3, heartRates);
        }
 
        String upBloods = entity.getUpBloods();
        if (upBloods != null) {
            stmt.bindString(4, upBloods);
        }
 
        String downBloods = entity.getDownBloods();
        if (downBloods != null) {
            stmt.bindString(5, downBloods);
        }
 
        String trendTimes = entity.getTrendTimes();
        if (trendTimes != null) {
            stmt.bindString(6, trendTimes);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must bind the
     * same indexes with the same null skipping.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportLocal entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
 
        String heartRates = entity.getHeartRates();
        if (heartRates != null) {
            stmt.bindString(3, heartRates);
        }
 
        String upBloods = entity.getUpBloods();
        if (upBloods != null) {
            stmt.bindString(4, upBloods);
        }
 
        String downBloods = entity.getDownBloods();
        if (downBloods != null) {
            stmt.bindString(5, downBloods);
        }
 
        String trendTimes = entity.getTrendTimes();
        if (trendTimes != null) {
            stmt.bindString(6, trendTimes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReportLocal readEntity(Cursor cursor, int offset) {
        // The text columns are checked with isNull so a stored NULL becomes a null field. reportId
        // has no check because its column is NOT NULL.
        ReportLocal entity = new ReportLocal(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // reportId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // heartRates
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // upBloods
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downBloods
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // trendTimes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReportLocal entity, int offset) {
        // Updates an existing entity in place from the same six columns, with the same null
        // handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.getLong(offset + 1));
        entity.setHeartRates(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpBloods(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownBloods(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrendTimes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReportLocal entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity after insert, giving it a key for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReportLocal entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ReportLocal entity) {
        // Requires a non-null entity, unlike getKey above, which returns null for one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to run update statements for this entity.
        return true;
    }
    
}
