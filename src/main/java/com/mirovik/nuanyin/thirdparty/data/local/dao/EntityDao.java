/*
 * Persists one entity type in a SQLite table, one row per entity: the whole object as Gson JSON in
 * the json column, plus one text column per Property for filtering. Subclasses supply the table
 * name, the Property list and column values in the same order, and may tie the row _id to a key
 * field through getKey and setKey. Reads go through QueryBuilder, which ANDs equality conditions
 * and rebuilds each entity from its JSON.
 */
package com.mirovik.nuanyin.thirdparty.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地实体表：每行保存实体的 JSON，另有按 Properties 查询的列；_id 为主键
 */
public abstract class EntityDao<T> {

    private static final Gson gson = new Gson();

    private final SQLiteDatabase db;
    private final String table;
    private final Class<T> type;
    private final Property[] properties;

    protected EntityDao(SQLiteDatabase db, String table, Class<T> type, Property... properties) {
        this.db = db;
        this.table = table;
        this.type = type;
        this.properties = properties;
        // The table is created whenever a DAO is built, so the database must be writable, and IF
        // NOT EXISTS leaves an existing table's columns as they are. For GiftDao the statement is
        // CREATE TABLE IF NOT EXISTS gift (_id INTEGER PRIMARY KEY AUTOINCREMENT, gift_id TEXT,
        // json TEXT).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Property property : properties) {
            sql.append(", ").append(property.column).append(" TEXT");
        }
        db.execSQL(sql.append(", json TEXT)").toString());
    }

    /**
     * 与 Properties 同序的列值
     */
    protected abstract Object[] columnValues(T entity);

    /**
     * With this default, save always inserts. update and delete bind the text "null" for _id,
     * which matches no row.
     */
    protected Long getKey(T entity) {
        return null;
    }

    protected void setKey(T entity, long key) {
    }

    public QueryBuilder queryBuilder() {
        return new QueryBuilder();
    }

    public long insert(T entity) {
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that -1 is still
        // handed to setKey and returned.
        long key = db.insert(table, null, toValues(entity));
        setKey(entity, key);
        return key;
    }

    public void insertInTx(Iterable<T> entities) {
        db.beginTransaction();
        // If any insert throws, endTransaction runs without the success mark and the whole batch
        // is rolled back. Inserts that fail with -1 do not throw, so they do not stop the batch.
        try {
            for (T entity : entities) {
                insert(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(T entity) {
        db.update(table, toValues(entity), "_id = ?", new String[]{String.valueOf(getKey(entity))});
    }

    /**
     * 有主键时更新，否则插入
     */
    public void save(T entity) {
        if (getKey(entity) != null) {
            update(entity);
        } else {
            insert(entity);
        }
    }

    public void delete(T entity) {
        db.delete(table, "_id = ?", new String[]{String.valueOf(getKey(entity))});
    }

    public void deleteAll() {
        db.delete(table, null, null);
    }

    private ContentValues toValues(T entity) {
        ContentValues values = new ContentValues();
        Object[] columns = columnValues(entity);
        for (int i = 0; i < properties.length; i++) {
            // Values are stored as text, so a gift id of 5 is written as "5", while a null value
            // stays SQL NULL. columnValues must return at least one value per Property.
            values.put(properties[i].column, columns[i] == null ? null : String.valueOf(columns[i]));
        }
        values.put("json", gson.toJson(entity));
        return values;
    }

    public static class Property {
        private final String column;

        public Property(String column) {
            this.column = column;
        }

        public WhereCondition eq(Object value) {
            // The value goes through String.valueOf just as toValues stores it, so eq(5) matches
            // "5". eq(null) binds the text "null", not SQL NULL.
            return new WhereCondition(column + " = ?", String.valueOf(value));
        }
    }

    public static class WhereCondition {
        private final String selection;
        private final String arg;

        WhereCondition(String selection, String arg) {
            this.selection = selection;
            this.arg = arg;
        }
    }

    public class QueryBuilder {
        private final List<WhereCondition> conditions = new ArrayList<>();

        public QueryBuilder where(WhereCondition condition) {
            conditions.add(condition);
            return this;
        }

        public List<T> list() {
            StringBuilder selection = new StringBuilder();
            String[] args = new String[conditions.size()];
            for (int i = 0; i < args.length; i++) {
                // Two conditions give "user_id = ? AND hx_user_id = ?", with the two args in the
                // same order.
                selection.append(i == 0 ? "" : " AND ").append(conditions.get(i).selection);
                args[i] = conditions.get(i).arg;
            }
            ArrayList<T> entities = new ArrayList<>();
            Cursor cursor = db.query(table, new String[]{"_id", "json"},
                    args.length == 0 ? null : selection.toString(), args, null, null, "_id");
            try {
                while (cursor.moveToNext()) {
                    // Only the JSON rebuilds the entity; setKey then restores the key that the
                    // JSON lacks.
                    T entity = gson.fromJson(cursor.getString(1), type);
                    setKey(entity, cursor.getLong(0));
                    entities.add(entity);
                }
            } finally {
                cursor.close();
            }
            return entities;
        }

        /**
         * 无结果时为 null，多于一条时抛出异常
         */
        public T unique() {
            List<T> entities = list();
            if (entities.size() > 1) {
                throw new IllegalStateException("Expected unique result, but count was " + entities.size());
            }
            return entities.isEmpty() ? null : entities.get(0);
        }
    }
}
