/*
 * Maps SearchGoodsBean rows to the SEARCH_GOODS_BEAN table for greenDAO. It creates and drops the
 * table, binds an entity's two fields into insert or update statements, and rebuilds entities from
 * cursor columns at a given offset. After an insert it writes the SQLite row id back into the
 * entity.
 */
package com.sysavan.mall.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sysavan.mall.bean.SearchGoodsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchGoodsBeanDao extends AbstractDao<SearchGoodsBean, Long> {

    public static final String TABLENAME = "SEARCH_GOODS_BEAN";
    public SearchGoodsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SearchGoodsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Properties of entity SearchGoodsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * The first argument is the column position used by the offsets below, and true marks
         * goods_id as the primary key stored in "_id".
         */
        public final static Property Goods_id = new Property(0, long.class, "goods_id", true, "_id");
        public final static Property Goods_name = new Property(1, String.class, "goods_name", false, "GOODS_NAME");
    }


    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_GOODS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: goods_id
                "\"GOODS_NAME\" TEXT);"); // 1: goods_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_GOODS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchGoodsBean entity) {
        stmt.clearBindings();
        // goods_id is a primitive long, so a key is always bound, even 0 for a new entity.
        stmt.bindLong(1, entity.getGoods_id());
 
        String goods_name = entity.getGoods_name();
        // A null name is left unbound, and since clearBindings ran first, the column is written as
        // NULL.
        if (goods_name != null) {
            stmt.bindString(2, goods_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchGoodsBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGoods_id());
 
        String goods_name = entity.getGoods_name();
        if (goods_name != null) {
            stmt.bindString(2, goods_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, so the key is at offset + 0 and the
        // name at offset + 1.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchGoodsBean readEntity(Cursor cursor, int offset) {
        // isNull is checked so that a NULL GOODS_NAME comes back as null rather than whatever
        // getString returns for it.
        SearchGoodsBean entity = new SearchGoodsBean( //
            cursor.getLong(offset + 0), // goods_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // goods_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchGoodsBean entity, int offset) {
        entity.setGoods_id(cursor.getLong(offset + 0));
        entity.setGoods_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchGoodsBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity; for example, an insert that gets row
        // 7 leaves goods_id == 7.
        entity.setGoods_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchGoodsBean entity) {
        if(entity != null) {
            return entity.getGoods_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchGoodsBean entity) {
        // The key is a primitive long, so set and unset keys can't be told apart; any call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
