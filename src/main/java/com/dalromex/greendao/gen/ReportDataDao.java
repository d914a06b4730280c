/*
 * Maps ReportData entities to the REPORT_DATA SQLite table through greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads and deletes rows. Each of the 33 fields has
 * one column. Four places must list the fields in the same order: the Properties ordinals, the
 * CREATE TABLE column list, the bind indexes in both bindValues overloads, and the cursor offsets
 * in both readEntity methods. A field at ordinal n is bound at statement index n + 1 and read from
 * cursor column offset + n. The id is the only nullable column: it is left unbound for new rows,
 * assigned by SQLite, and copied back into the entity after insert.
 */
package com.dalromex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalromex.greendao.entity.ReportData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REPORT_DATA".
*/
public class ReportDataDao extends AbstractDao<ReportData, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those methods build
     * their SQL from literal strings rather than from this constant.
     */
    public static final String TABLENAME = "REPORT_DATA";

    /**
     * Properties of entity ReportData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset used by readEntity, and only Id is flagged as
         * the key, which matches the Long key type of this DAO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReportId = new Property(1, long.class, "reportId", false, "REPORT_ID");
        /**
         * Ordinals 2 to 10 are int fields. They are bound through bindLong, which widens them
         * without loss, and read back with getInt.
         */
        public final static Property HeartRate = new Property(2, int.class, "heartRate", false, "HEART_RATE");
        public final static Property UpBlood = new Property(3, int.class, "upBlood", false, "UP_BLOOD");
        public final static Property DownBlood = new Property(4, int.class, "downBlood", false, "DOWN_BLOOD");
        public final static Property MaxHeartRate = new Property(5, int.class, "maxHeartRate", false, "MAX_HEART_RATE");
        public final static Property MinHeartRate = new Property(6, int.class, "minHeartRate", false, "MIN_HEART_RATE");
        public final static Property MaxUpBlood = new Property(7, int.class, "maxUpBlood", false, "MAX_UP_BLOOD");
        public final static Property MinUpBlood = new Property(8, int.class, "minUpBlood", false, "MIN_UP_BLOOD");
        public final static Property MaxDownBlood = new Property(9, int.class, "maxDownBlood", false, "MAX_DOWN_BLOOD");
        public final static Property MinDownBlood = new Property(10, int.class, "minDownBlood", false, "MIN_DOWN_BLOOD");
        /**
         * Ordinals 11 to 16 are long fields in INTEGER columns, bound with bindLong and read with
         * getLong.
         */
        public final static Property MaxHeartTime = new Property(11, long.class, "maxHeartTime", false, "MAX_HEART_TIME");
        public final static Property MinHeartTime = new Property(12, long.class, "minHeartTime", false, "MIN_HEART_TIME");
        public final static Property MaxUpTime = new Property(13, long.class, "maxUpTime", false, "MAX_UP_TIME");
        public final static Property MinUpTime = new Property(14, long.class, "minUpTime", false, "MIN_UP_TIME");
        public final static Property MaxDownTime = new Property(15, long.class, "maxDownTime", false, "MAX_DOWN_TIME");
        public final static Property MinDownTime = new Property(16, long.class, "minDownTime", false, "MIN_DOWN_TIME");
        /**
         * Ordinals 17 to 32 are double fields in REAL columns, bound with bindDouble and read with
         * getDouble. A field appended after ordinal 32 needs ordinal 33, bind index 34 and cursor
         * offset 33.
         */
        public final static Property SDNN = new Property(17, double.class, "SDNN", false, "SDNN");
        public final static Property NNNUM = new Property(18, double.class, "NNNUM", false, "NNNUM");
        public final static Property AVGNN = new Property(19, double.class, "AVGNN", false, "AVGNN");
        public final static Property SDANN = new Property(20, double.class, "SDANN", false, "SDANN");
        public final static Property RMSSD = new Property(21, double.class, "RMSSD", false, "RMSSD");
        public final static Property SDNNindex = new Property(22, double.class, "SDNNindex", false, "SDNNINDEX");
        public final static Property SDSD = new Property(23, double.class, "SDSD", false, "SDSD");
        /**
         * The column name differs from the field name here (P_NN50 for pNN50), so raw SQL must use
         * the column name, while QueryBuilder code can pass this Property.
         */
        public final static Property PNN50 = new Property(24, double.class, "pNN50", false, "P_NN50");
        public final static Property HRV_triangular_index = new Property(25, double.class, "HRV_triangular_index", false, "HRV_TRIANGULAR_INDEX");
        public final static Property Total_power = new Property(26, double.class, "Total_power", false, "TOTAL_POWER");
        public final static Property ULF = new Property(27, double.class, "ULF", false, "ULF");
        public final static Property VLF = new Property(28, double.class, "VLF", false, "VLF");
        public final static Property LF = new Property(29, double.class, "LF", false, "LF");
        public final static Property HF = new Property(30, double.class, "HF", false, "HF");
        /**
         * The column is LF__HF, with two underscores, for the field LF_HF. Raw SQL has to spell it
         * that way.
         */
        public final static Property LF_HF = new Property(31, double.class, "LF_HF", false, "LF__HF");
        public final static Property HrvState = new Property(32, double.class, "HrvState", false, "HRV_STATE");
    }


    public ReportDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand all setup to AbstractDao; this one also passes the owning DaoSession.
     */
    public ReportDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "REPORT_DATA"
        // (...), which does nothing if the table exists. With false, creating an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite assign a new id when an insert leaves it NULL. Every
        // other column is NOT NULL, matching the primitive Java fields that can never hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REPORT_ID\" INTEGER NOT NULL ," + // 1: reportId
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 2: heartRate
                "\"UP_BLOOD\" INTEGER NOT NULL ," + // 3: upBlood
                "\"DOWN_BLOOD\" INTEGER NOT NULL ," + // 4: downBlood
                "\"MAX_HEART_RATE\" INTEGER NOT NULL ," + // 5: maxHeartRate
                "\"MIN_HEART_RATE\" INTEGER NOT NULL ," + // 6: minHeartRate
                "\"MAX_UP_BLOOD\" INTEGER NOT NULL ," + // 7: maxUpBlood
                "\"MIN_UP_BLOOD\" INTEGER NOT NULL ," + // 8: minUpBlood
                "\"MAX_DOWN_BLOOD\" INTEGER NOT NULL ," + // 9: maxDownBlood
                "\"MIN_DOWN_BLOOD\" INTEGER NOT NULL ," + // 10: minDownBlood
                "\"MAX_HEART_TIME\" INTEGER NOT NULL ," + // 11: maxHeartTime
                "\"MIN_HEART_TIME\" INTEGER NOT NULL ," + // 12: minHeartTime
                "\"MAX_UP_TIME\" INTEGER NOT NULL ," + // 13: maxUpTime
                "\"MIN_UP_TIME\" INTEGER NOT NULL ," + // 14: minUpTime
                "\"MAX_DOWN_TIME\" INTEGER NOT NULL ," + // 15: maxDownTime
                "\"MIN_DOWN_TIME\" INTEGER NOT NULL ," + // 16: minDownTime
                "\"SDNN\" REAL NOT NULL ," + // 17: SDNN
                "\"NNNUM\" REAL NOT NULL ," + // 18: NNNUM
                "\"AVGNN\" REAL NOT NULL ," + // 19: AVGNN
                "\"SDANN\" REAL NOT NULL ," + // 20: SDANN
                "\"RMSSD\" REAL NOT NULL ," + // 21: RMSSD
                "\"SDNNINDEX\" REAL NOT NULL ," + // 22: SDNNindex
                "\"SDSD\" REAL NOT NULL ," + // 23: SDSD
                "\"P_NN50\" REAL NOT NULL ," + // 24: pNN50
                "\"HRV_TRIANGULAR_INDEX\" REAL NOT NULL ," + // 25: HRV_triangular_index
                "\"TOTAL_POWER\" REAL NOT NULL ," + // 26: Total_power
                "\"ULF\" REAL NOT NULL ," + // 27: ULF
                "\"VLF\" REAL NOT NULL ," + // 28: VLF
                "\"LF\" REAL NOT NULL ," + // 29: LF
                "\"HF\" REAL NOT NULL ," + // 30: HF
                "\"LF__HF\" REAL NOT NULL ," + // 31: LF_HF
                "\"HRV_STATE\" REAL NOT NULL );"); // 32: HrvState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail; with true it is a
        // no-op. Either way, all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. Bind indexes are 1-based, so
     * field ordinal n goes to index n + 1; for example, SDNN at ordinal 17 binds to index 18.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportData entity) {
        // A statement can be executed again for another entity, and SQLite keeps bindings between
        // executions. Without clearing, a previous entity's id could stay bound when this entity
        // has none.
        stmt.clearBindings();
 
        // A null id leaves index 1 as NULL, so on insert SQLite picks the next id. A non-null id
        // is written under that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The remaining fields are primitives, so they are bound unconditionally and never stored
        // as NULL.
        stmt.bindLong(2, entity.getReportId());
        stmt.bindLong(3, entity.getHeartRate());
        stmt.bindLong(4, entity.getUpBlood());
        stmt.bindLong(5, entity.getDownBlood());
        stmt.bindLong(6, entity.getMaxHeartRate());
        stmt.bindLong(7, entity.getMinHeartRate());
        stmt.bindLong(8, entity.getMaxUpBlood());
        stmt.bindLong(9, entity.getMinUpBlood());
        stmt.bindLong(10, entity.getMaxDownBlood());
        stmt.bindLong(11, entity.getMinDownBlood());
        stmt.bindLong(12, entity.getMaxHeartTime());
        stmt.bindLong(13, entity.getMinHeartTime());
        stmt.bindLong(14, entity.getMaxUpTime());
        stmt.bindLong(15, entity.getMinUpTime());
        stmt.bindLong(16, entity.getMaxDownTime());
        stmt.bindLong(17, entity.getMinDownTime());
        // Doubles start at index 18, one past the last long field bound at index 17.
        stmt.bindDouble(18, entity.getSDNN());
        stmt.bindDouble(19, entity.getNNNUM());
        stmt.bindDouble(20, entity.getAVGNN());
        stmt.bindDouble(21, entity.getSDANN());
        stmt.bindDouble(22, entity.getRMSSD());
        stmt.bindDouble(23, entity.getSDNNindex());
        stmt.bindDouble(24, entity.getSDSD());
        stmt.bindDouble(25, entity.getPNN50());
        stmt.bindDouble(26, entity.getHRV_triangular_index());
        stmt.bindDouble(27, entity.getTotal_power());
        stmt.bindDouble(28, entity.getULF());
        stmt.bindDouble(29, entity.getVLF());
        stmt.bindDouble(30, entity.getLF());
        stmt.bindDouble(31, entity.getHF());
        stmt.bindDouble(32, entity.getLF_HF());
        stmt.bindDouble(33, entity.getHrvState());
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload but on Android's
     * SQLiteStatement. Both overloads must stay identical, or stored rows would differ depending
     * on which one the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReportId());
        stmt.bindLong(3, entity.getHeartRate());
        stmt.bindLong(4, entity.getUpBlood());
        stmt.bindLong(5, entity.getDownBlood());
        stmt.bindLong(6, entity.getMaxHeartRate());
        stmt.bindLong(7, entity.getMinHeartRate());
        stmt.bindLong(8, entity.getMaxUpBlood());
        stmt.bindLong(9, entity.getMinUpBlood());
        stmt.bindLong(10, entity.getMaxDownBlood());
        stmt.bindLong(11, entity.getMinDownBlood());
        stmt.bindLong(12, entity.getMaxHeartTime());
        stmt.bindLong(13, entity.getMinHeartTime());
        stmt.bindLong(14, entity.getMaxUpTime());
        stmt.bindLong(15, entity.getMinUpTime());
        stmt.bindLong(16, entity.getMaxDownTime());
        stmt.bindLong(17, entity.getMinDownTime());
        stmt.bindDouble(18, entity.getSDNN());
        stmt.bindDouble(19, entity.getNNNUM());
        stmt.bindDouble(20, entity.getAVGNN());
        stmt.bindDouble(21, entity.getSDANN());
        stmt.bindDouble(22, entity.getRMSSD());
        stmt.bindDouble(23, entity.getSDNNindex());
        stmt.bindDouble(24, entity.getSDSD());
        stmt.bindDouble(25, entity.getPNN50());
        stmt.bindDouble(26, entity.getHRV_triangular_index());
        stmt.bindDouble(27, entity.getTotal_power());
        stmt.bindDouble(28, entity.getULF());
        stmt.bindDouble(29, entity.getVLF());
        stmt.bindDouble(30, entity.getLF());
        stmt.bindDouble(31, entity.getHF());
        stmt.bindDouble(32, entity.getLF_HF());
        stmt.bindDouble(33, entity.getHrvState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key. offset is the column where this entity's columns begin in
        // the row, so with offset 0 the key is column 0. A NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReportData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset + 32, in constructor argument
        // order; for example, with offset 5, HrvState is read from column 37. Only id is
        // null-checked, because every other column is declared NOT NULL.
        ReportData entity = new ReportData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // reportId
            cursor.getInt(offset + 2), // heartRate
            cursor.getInt(offset + 3), // upBlood
            cursor.getInt(offset + 4), // downBlood
            cursor.getInt(offset + 5), // maxHeartRate
            cursor.getInt(offset + 6), // minHeartRate
            cursor.getInt(offset + 7), // maxUpBlood
            cursor.getInt(offset + 8), // minUpBlood
            cursor.getInt(offset + 9), // maxDownBlood
            cursor.getInt(offset + 10), // minDownBlood
            cursor.getLong(offset + 11), // maxHeartTime
            cursor.getLong(offset + 12), // minHeartTime
            cursor.getLong(offset + 13), // maxUpTime
            cursor.getLong(offset + 14), // minUpTime
            cursor.getLong(offset + 15), // maxDownTime
            cursor.getLong(offset + 16), // minDownTime
            cursor.getDouble(offset + 17), // SDNN
            cursor.getDouble(offset + 18), // NNNUM
            cursor.getDouble(offset + 19), // AVGNN
            cursor.getDouble(offset + 20), // SDANN
            cursor.getDouble(offset + 21), // RMSSD
            cursor.getDouble(offset + 22), // SDNNindex
            cursor.getDouble(offset + 23), // SDSD
            cursor.getDouble(offset + 24), // pNN50
            cursor.getDouble(offset + 25), // HRV_triangular_index
            cursor.getDouble(offset + 26), // Total_power
            cursor.getDouble(offset + 27), // ULF
            cursor.getDouble(offset + 28), // VLF
            cursor.getDouble(offset + 29), // LF
            cursor.getDouble(offset + 30), // HF
            cursor.getDouble(offset + 31), // LF_HF
            cursor.getDouble(offset + 32) // HrvState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReportData entity, int offset) {
        // Overwrites every field of an existing entity in place, reading the same columns as the
        // constructor-based readEntity, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.getLong(offset + 1));
        entity.setHeartRate(cursor.getInt(offset + 2));
        entity.setUpBlood(cursor.getInt(offset + 3));
        entity.setDownBlood(cursor.getInt(offset + 4));
        entity.setMaxHeartRate(cursor.getInt(offset + 5));
        entity.setMinHeartRate(cursor.getInt(offset + 6));
        entity.setMaxUpBlood(cursor.getInt(offset + 7));
        entity.setMinUpBlood(cursor.getInt(offset + 8));
        entity.setMaxDownBlood(cursor.getInt(offset + 9));
        entity.setMinDownBlood(cursor.getInt(offset + 10));
        entity.setMaxHeartTime(cursor.getLong(offset + 11));
        entity.setMinHeartTime(cursor.getLong(offset + 12));
        entity.setMaxUpTime(cursor.getLong(offset + 13));
        entity.setMinUpTime(cursor.getLong(offset + 14));
        entity.setMaxDownTime(cursor.getLong(offset + 15));
        entity.setMinDownTime(cursor.getLong(offset + 16));
        entity.setSDNN(cursor.getDouble(offset + 17));
        entity.setNNNUM(cursor.getDouble(offset + 18));
        entity.setAVGNN(cursor.getDouble(offset + 19));
        entity.setSDANN(cursor.getDouble(offset + 20));
        entity.setRMSSD(cursor.getDouble(offset + 21));
        entity.setSDNNindex(cursor.getDouble(offset + 22));
        entity.setSDSD(cursor.getDouble(offset + 23));
        entity.setPNN50(cursor.getDouble(offset + 24));
        entity.setHRV_triangular_index(cursor.getDouble(offset + 25));
        entity.setTotal_power(cursor.getDouble(offset + 26));
        entity.setULF(cursor.getDouble(offset + 27));
        entity.setVLF(cursor.getDouble(offset + 28));
        entity.setLF(cursor.getDouble(offset + 29));
        entity.setHF(cursor.getDouble(offset + 30));
        entity.setLF_HF(cursor.getDouble(offset + 31));
        entity.setHrvState(cursor.getDouble(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReportData entity, long rowId) {
        // Receives the row id SQLite returned for an insert. Storing it in the entity lets later
        // update or delete calls find the row, and the returned value serves as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReportData entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ReportData entity) {
        // Unlike getKey, this dereferences the entity, so the argument must not be null. It
        // reports false whenever the id is null, as it is before SQLite assigns one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes to loaded entities back through update
        // calls.
        return true;
    }
    
}
