/*
 * Maps ItemsBean to the ITEMS_BEAN table for greenDAO, with 24 columns in a fixed order. Each
 * property's ordinal i is both the column offset read back from cursors and, as i + 1, the
 * parameter index used when binding. Pk is the local autoincrement row key, and greenDAO writes it
 * back after an insert. Object fields are nullable: a null is left unbound on write and comes back
 * as null on read. Primitive fields are NOT NULL, and booleans are stored as 0 or 1.
 */
package com.android.bossien.gdtql.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.bossien.gdtql.net.model.ItemsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ITEMS_BEAN": the locally cached deductions. ID (the record's id) is unique, so
 * insertOrReplace replaces the stored copy of the same record.
 */
public class ItemsBeanDao extends AbstractDao<ItemsBean, Long> {

    /**
     * greenDAO reads this name when the master registers the DAO.
     */
    public static final String TABLENAME = "ITEMS_BEAN";

    /**
     * Properties of entity ItemsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, marked as the primary key, is held in column "_id". The readKey and
         * readEntity offsets count from this column.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "_id");
        public final static Property CarNumber = new Property(1, String.class, "carNumber", false, "CAR_NUMBER");
        public final static Property GrossWeight = new Property(2, double.class, "grossWeight", false, "GROSS_WEIGHT");
        public final static Property DeductWeight = new Property(3, double.class, "deductWeight", false, "DEDUCT_WEIGHT");
        public final static Property TareWeight = new Property(4, double.class, "tareWeight", false, "TARE_WEIGHT");
        public final static Property TicketWeight = new Property(5, double.class, "ticketWeight", false, "TICKET_WEIGHT");
        public final static Property SuttleWeight = new Property(6, double.class, "suttleWeight", false, "SUTTLE_WEIGHT");
        public final static Property InFactoryTime = new Property(7, String.class, "inFactoryTime", false, "IN_FACTORY_TIME");
        public final static Property GrossTime = new Property(8, String.class, "grossTime", false, "GROSS_TIME");
        public final static Property TareTime = new Property(9, String.class, "tareTime", false, "TARE_TIME");
        public final static Property MineName = new Property(10, String.class, "mineName", false, "MINE_NAME");
        public final static Property SupplierName = new Property(11, String.class, "supplierName", false, "SUPPLIER_NAME");
        public final static Property FuelkindName = new Property(12, String.class, "fuelkindName", false, "FUELKIND_NAME");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
        public final static Property FjId = new Property(14, String.class, "fjId", false, "FJ_ID");
        /**
         * Id is a String kept in its own UNIQUE column; it is separate from Pk, the Long key this
         * DAO uses.
         */
        public final static Property Id = new Property(15, String.class, "id", false, "ID");
        public final static Property UnloadArea = new Property(16, String.class, "unloadArea", false, "UNLOAD_AREA");
        public final static Property DeductType = new Property(17, String.class, "deductType", false, "DEDUCT_TYPE");
        public final static Property DeductTime = new Property(18, String.class, "deductTime", false, "DEDUCT_TIME");
        public final static Property DeductPerson = new Property(19, String.class, "deductPerson", false, "DEDUCT_PERSON");
        /**
         * Booleans are stored as INTEGER: bindValues writes 1 or 0, and readEntity treats any
         * non-zero value as true.
         */
        public final static Property IsUpload = new Property(20, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property SaveTime = new Property(21, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property CurTime = new Property(22, long.class, "curTime", false, "CUR_TIME");
        public final static Property IsKd = new Property(23, boolean.class, "isKd", false, "IS_KD");
    }


    public ItemsBeanDao(DaoConfig config) {
        super(config);
    }

    public ItemsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, "IF NOT EXISTS " makes a repeated call do nothing. When it is
        // false, execSQL fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Properties ordinals and the bind indexes; moving a
        // column means changing all three places together.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEMS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: pk
                "\"CAR_NUMBER\" TEXT," + // 1: carNumber
                "\"GROSS_WEIGHT\" REAL NOT NULL," + // 2: grossWeight
                "\"DEDUCT_WEIGHT\" REAL NOT NULL," + // 3: deductWeight
                "\"TARE_WEIGHT\" REAL NOT NULL," + // 4: tareWeight
                "\"TICKET_WEIGHT\" REAL NOT NULL," + // 5: ticketWeight
                "\"SUTTLE_WEIGHT\" REAL NOT NULL," + // 6: suttleWeight
                "\"IN_FACTORY_TIME\" TEXT," + // 7: inFactoryTime
                "\"GROSS_TIME\" TEXT," + // 8: grossTime
                "\"TARE_TIME\" TEXT," + // 9: tareTime
                "\"MINE_NAME\" TEXT," + // 10: mineName
                "\"SUPPLIER_NAME\" TEXT," + // 11: supplierName
                "\"FUELKIND_NAME\" TEXT," + // 12: fuelkindName
                "\"REMARK\" TEXT," + // 13: remark
                "\"FJ_ID\" TEXT," + // 14: fjId
                "\"ID\" TEXT UNIQUE," + // 15: id
                "\"UNLOAD_AREA\" TEXT," + // 16: unloadArea
                "\"DEDUCT_TYPE\" TEXT," + // 17: deductType
                "\"DEDUCT_TIME\" TEXT," + // 18: deductTime
                "\"DEDUCT_PERSON\" TEXT," + // 19: deductPerson
                "\"IS_UPLOAD\" INTEGER NOT NULL," + // 20: isUpload
                "\"SAVE_TIME\" INTEGER NOT NULL," + // 21: saveTime
                "\"CUR_TIME\" INTEGER NOT NULL," + // 22: curTime
                "\"IS_KD\" INTEGER NOT NULL);"); // 23: isKd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEMS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemsBean entity) {
        // The statement is reused for every entity. Clearing first makes skipped null fields bind
        // as NULL, instead of keeping the values of the previous entity.
        stmt.clearBindings();


        // Bind index is ordinal + 1 because SQL parameters are 1-based, so pk at ordinal 0 binds
        // at 1. A null pk stays NULL and SQLite assigns the next autoincrement value.
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }

        String carNumber = entity.getCarNumber();
        if (carNumber != null) {
            stmt.bindString(2, carNumber);
        }
        // The weights are primitive doubles, so they are always bound, and their columns are NOT
        // NULL.
        stmt.bindDouble(3, entity.getGrossWeight());
        stmt.bindDouble(4, entity.getDeductWeight());
        stmt.bindDouble(5, entity.getTareWeight());
        stmt.bindDouble(6, entity.getTicketWeight());
        stmt.bindDouble(7, entity.getSuttleWeight());

        String inFactoryTime = entity.getInFactoryTime();
        if (inFactoryTime != null) {
            stmt.bindString(8, inFactoryTime);
        }

        String grossTime = entity.getGrossTime();
        if (grossTime != null) {
            stmt.bindString(9, grossTime);
        }

        String tareTime = entity.getTareTime();
        if (tareTime != null) {
            stmt.bindString(10, tareTime);
        }

        String mineName = entity.getMineName();
        if (mineName != null) {
            stmt.bindString(11, mineName);
        }

        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(12, supplierName);
        }

        String fuelkindName = entity.getFuelkindName();
        if (fuelkindName != null) {
            stmt.bindString(13, fuelkindName);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }

        String fjId = entity.getFjId();
        if (fjId != null) {
            stmt.bindString(15, fjId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(16, id);
        }

        String unloadArea = entity.getUnloadArea();
        if (unloadArea != null) {
            stmt.bindString(17, unloadArea);
        }

        String deductType = entity.getDeductType();
        if (deductType != null) {
            stmt.bindString(18, deductType);
        }

        String deductTime = entity.getDeductTime();
        if (deductTime != null) {
            stmt.bindString(19, deductTime);
        }

        String deductPerson = entity.getDeductPerson();
        if (deductPerson != null) {
            stmt.bindString(20, deductPerson);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(21, entity.getIsUpload() ? 1L : 0L);
        // Both times are bound as raw longs, with no conversion.
        stmt.bindLong(22, entity.getSaveTime());
        stmt.bindLong(23, entity.getCurTime());
        stmt.bindLong(24, entity.getIsKd() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemsBean entity) {
        // Wraps the platform statement so both overloads share one body of binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so offset + 0 is "_id". A NULL
        // there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ItemsBean readEntity(Cursor cursor, int offset) {
        // Column offset + i fills the constructor parameter for ordinal i. Nullable strings go
        // through isNull, so a NULL column becomes null rather than a string.
        ItemsBean entity = new ItemsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // carNumber
            cursor.getDouble(offset + 2), // grossWeight
            cursor.getDouble(offset + 3), // deductWeight
            cursor.getDouble(offset + 4), // tareWeight
            cursor.getDouble(offset + 5), // ticketWeight
            cursor.getDouble(offset + 6), // suttleWeight
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inFactoryTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // grossTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tareTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mineName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // supplierName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fuelkindName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fjId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // unloadArea
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // deductType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // deductTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // deductPerson
            cursor.getShort(offset + 20) != 0, // isUpload
            cursor.getLong(offset + 21), // saveTime
            cursor.getLong(offset + 22), // curTime
            cursor.getShort(offset + 23) != 0 // isKd
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place. It sets every field, including nulls, so no field
     * keeps a value from before the reload.
     */
    @Override
    public void readEntity(Cursor cursor, ItemsBean entity, int offset) {
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGrossWeight(cursor.getDouble(offset + 2));
        entity.setDeductWeight(cursor.getDouble(offset + 3));
        entity.setTareWeight(cursor.getDouble(offset + 4));
        entity.setTicketWeight(cursor.getDouble(offset + 5));
        entity.setSuttleWeight(cursor.getDouble(offset + 6));
        entity.setInFactoryTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGrossTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTareTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMineName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSupplierName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFuelkindName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFjId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnloadArea(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDeductType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDeductTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDeductPerson(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsUpload(cursor.getShort(offset + 20) != 0);
        entity.setSaveTime(cursor.getLong(offset + 21));
        entity.setCurTime(cursor.getLong(offset + 22));
        entity.setIsKd(cursor.getShort(offset + 23) != 0);
    }

    /**
     * After an insert, SQLite's rowId is stored as pk; for an INTEGER PRIMARY KEY column the rowid
     * and "_id" are the same value. For example, the first insert into an empty table gives rowId
     * 1, so the entity's pk becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(ItemsBean entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ItemsBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getPk();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemsBean entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
