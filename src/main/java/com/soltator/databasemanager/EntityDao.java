/*
 * Generic greenDAO DAO driven by reflection. The constructor maps each Property to the entity's
 * declared field of the same name, placed by ordinal, and every read, bind and key step indexes
 * that field array. Table columns, cursor columns and statement parameters all follow ordinal
 * order, so ordinals must run from 0 to n-1 without gaps. The entity class is read from the
 * subclass's generic superclass, so each DAO must be a subclass with a concrete type argument.
 */
package com.soltator.databasemanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Date;
import java.util.Locale;

/**
 * A DAO whose columns are its Properties, each stored in the entity's field of the same name; the key is
 * property 0. Enums are stored by name, other objects as JSON.
 */
public class EntityDao<T> extends AbstractDao<T, Object> {

    private static final Gson GSON = new Gson();
    public final Class<T> entityClass;
    private final Field[] fields;

    @SuppressWarnings("unchecked")
    public EntityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
        entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        fields = new Field[config.properties.length];
        try {
            // Fields are stored by ordinal, not by loop order. getDeclaredField sees only the
            // entity class's own fields, so a property naming an inherited field fails with
            // DaoException.
            for (Property p : config.properties) {
                (fields[p.ordinal] = entityClass.getDeclaredField(p.name)).setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            throw new DaoException(e);
        }
    }

    protected static Property p(int ordinal, Class<?> type, String name) {
        // Ordinal 0 is always the primary key, and a key named "id" becomes _id. Other names have
        // camelCase split with underscores and are then upper-cased, so answersRequired becomes
        // ANSWERS_REQUIRED.
        String column = ordinal == 0 && name.equals("id") ? "_id" : name.replaceAll("([a-z])([A-Z])", "$1_$2");
        return new Property(ordinal, type, name, ordinal == 0, column.toUpperCase(Locale.ROOT));
    }

    public static void createTable(Database db, DaoConfig config, boolean ifNotExists) {
        // Only ordinal 0 gets no leading comma, so the key property must come first in the array.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS \"" : "\"")
                .append(config.tablename).append("\" (");
        for (Property p : config.properties) {
            Class<?> t = p.type;
            // Float and Double become REAL; other Number types, Boolean and Date become INTEGER;
            // everything else, including enums and JSON objects, becomes TEXT.
            sql.append(p.ordinal == 0 ? "\"" : ",\"").append(p.columnName).append(t == Float.class || t == Double.class
                    ? "\" REAL" : Number.class.isAssignableFrom(t) || t == Boolean.class || t == Date.class
                    ? "\" INTEGER" : "\" TEXT").append(p.primaryKey ? " PRIMARY KEY" : "");
        }
        db.execSQL(sql.append(')').toString());
    }

    private Object get(T entity, int i) {
        try {
            return fields[i].get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    private void set(T entity, int i, Object value) {
        try {
            fields[i].set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object read(Cursor c, int column, Class<?> t) {
        // SQL NULL becomes null for every type. The checks below compare boxed classes, so entity
        // fields are expected to be boxed types.
        if (c.isNull(column)) return null;
        if (t == Long.class) return c.getLong(column);
        if (t == Integer.class) return c.getInt(column);
        if (t == Boolean.class) return c.getInt(column) != 0;
        if (t == Float.class) return c.getFloat(column);
        if (t == Double.class) return c.getDouble(column);
        // Dates are stored as epoch milliseconds, the same form bindValues writes.
        if (t == Date.class) return new Date(c.getLong(column));
        if (t == String.class) return c.getString(column);
        // Enums are read back by name, so renaming a constant makes stored rows fail with
        // IllegalArgumentException.
        if (t.isEnum()) return Enum.valueOf((Class) t, c.getString(column));
        // Any other type is parsed from its stored JSON text with Gson.
        return GSON.fromJson(c.getString(column), t);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            // Needs an accessible no-argument constructor on the entity class.
            T entity = entityClass.getDeclaredConstructor().newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        // Column offset + i fills field i, so the selected columns must follow ordinal order.
        for (int i = 0; i < fields.length; i++) set(entity, i, read(cursor, offset + i, fields[i].getType()));
    }

    @Override
    protected Object readKey(Cursor cursor, int offset) {
        return read(cursor, offset, fields[0].getType());
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, T entity) {
        // Bindings are cleared first, so a null field leaves its parameter unbound, which SQLite
        // treats as NULL, instead of keeping the previous row's value.
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object v = get(entity, i);
            // Parameters are 1-based, hence i + 1. Float and Double are checked before Number so
            // they are not bound as longs, and each branch matches how read decodes that type.
            if (v instanceof Float || v instanceof Double) stmt.bindDouble(i + 1, ((Number) v).doubleValue());
            else if (v instanceof Number) stmt.bindLong(i + 1, ((Number) v).longValue());
            else if (v instanceof Boolean) stmt.bindLong(i + 1, (Boolean) v ? 1 : 0);
            else if (v instanceof Date) stmt.bindLong(i + 1, ((Date) v).getTime());
            else if (v instanceof String) stmt.bindString(i + 1, (String) v);
            else if (v instanceof Enum) stmt.bindString(i + 1, ((Enum<?>) v).name());
            else if (v != null) stmt.bindString(i + 1, GSON.toJson(v));
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Object updateKeyAfterInsert(T entity, long rowId) {
        Class<?> t = fields[0].getType();
        // Only a Long or Integer key takes the SQLite row id, with an Integer key narrowed by an
        // int cast. A key of any other type keeps the value the entity already had.
        if (t == Long.class || t == Integer.class) set(entity, 0, t == Long.class ? (Object) rowId : (Object) (int) rowId);
        return getKey(entity);
    }

    @Override
    protected Object getKey(T entity) {
        return entity == null ? null : get(entity, 0);
    }

    @Override
    protected boolean hasKey(T entity) {
        // An entity whose key field is null counts as not yet stored.
        return getKey(entity) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void attachEntity(T entity) {
        // Puts this DAO into an Entity so its own update, refresh and delete reach it without a
        // session lookup.
        if (entity instanceof Entity) ((Entity) entity).dao = this;
    }
}
