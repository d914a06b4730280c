/*
 * Maps AlarmBase objects to rows of the seven-column ALARM_BASE table for greenDAO. Each
 * Properties index matches the column order in createTable: statement parameters use index + 1 and
 * cursor reads use offset + index. Nullable values (the id and the TEXT columns) are bound only
 * when non-null, while the int columns are NOT NULL and always bound. An entity inserted with a
 * null id gets its key from SQLite's AUTOINCREMENT, and updateKeyAfterInsert then copies that row
 * id back into the object.
 */
package com.dalromex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalromex.greendao.entity.AlarmBase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ALARM_BASE".
*/
public class AlarmBaseDao extends AbstractDao<AlarmBase, Long> {

    /**
     * The same name is quoted in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "ALARM_BASE";

    /**
     * Properties of entity AlarmBase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The key column is "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sequence = new Property(1, int.class, "sequence", false, "SEQUENCE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Performance = new Property(6, String.class, "performance", false, "PERFORMANCE");
    }


    public AlarmBaseDao(DaoConfig config) {
        super(config);
    }
    
    public AlarmBaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists; with false
        // it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_BASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 1: sequence
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"CONTENT\" TEXT," + // 5: content
                "\"PERFORMANCE\" TEXT);"); // 6: performance
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_BASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmBase entity) {
        // Statements are reused across entities, so clearing first makes a null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound (NULL), and SQLite then assigns the next
            // AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
        // SQL parameters are 1-based, so property 1 (sequence) goes to parameter 2. It is a
        // primitive and is always bound, as 0 if never set.
        stmt.bindLong(2, entity.getSequence());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getType());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String performance = entity.getPerformance();
        if (performance != null) {
            stmt.bindString(7, performance);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmBase entity) {
        // Same bindings as the DatabaseStatement overload.
        stmt.clearBindings();
 
        // This overload takes Android's SQLiteStatement. Its parameter numbers and null rules must
        // stay the same as the overload above.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSequence());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getType());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String performance = entity.getPerformance();
        if (performance != null) {
            stmt.bindString(7, performance);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor's row, so the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlarmBase readEntity(Cursor cursor, int offset) {
        // The arguments must follow the constructor's parameter order, which is the same as the
        // column order. Each TEXT column becomes null when its value is SQL NULL.
        AlarmBase entity = new AlarmBase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sequence
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // performance
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlarmBase entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The int columns are NOT NULL, so they are read without an isNull check.
        entity.setSequence(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPerformance(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AlarmBase entity, long rowId) {
        // Copies SQLite's generated row id into the entity, so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AlarmBase entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AlarmBase entity) {
        // False until the entity has been inserted or given an id explicitly.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
