/*
 * Stand-in for afinal's FinalDb (net.tsz.afinal 0.5.x): keeps plain objects in an SQLite database, one
 * table per class and one column per stored field (see TableInfo), the table made on first use. An int or
 * long key that is 0 on save is given by the database and set on the object.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import net.tsz.afinal.db.table.TableInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {

    private final SQLiteDatabase db;
    private final Set<String> madeTables = new HashSet<String>();

    FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
        db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context, String dbName) {
        return new FinalDb(context, dbName, 1, null);
    }

    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
        return new FinalDb(context, dbName, dbVersion, listener);
    }

    public void save(Object entity) {
        TableInfo table = table(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : table.fields) {
                Object value = field.get(entity);
                if (field == table.idField && autoId(field) && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            long rowId = db.insert(table.getTableName(), null, values);
            if (rowId != -1 && autoId(table.idField) && !values.containsKey(table.idField.getName())) {
                table.idField.set(entity, table.idField.getType() == long.class || table.idField.getType() == Long.class
                        ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> T findById(Object id, Class<T> clazz) {
        TableInfo table = table(clazz);
        List<T> list = query(clazz, "SELECT * FROM " + table.getTableName() + " WHERE " + table.idField.getName() + "=?",
                new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        String sql = "SELECT * FROM " + table(clazz).getTableName();
        if (!TextUtils.isEmpty(strWhere)) {
            sql += " WHERE " + strWhere;
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sql += " ORDER BY " + orderBy;
        }
        return query(clazz, sql, null);
    }

    public void delete(Object entity) {
        TableInfo table = table(entity.getClass());
        try {
            db.delete(table.getTableName(), table.idField.getName() + "=?", new String[]{String.valueOf(table.idField.get(entity))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private TableInfo table(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        if (madeTables.add(table.getTableName())) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getTableName()).append(" (");
            for (Field field : table.fields) {
                sql.append(field.getName()).append(' ').append(TableInfo.sqlType(field));
                if (field == table.idField) {
                    sql.append(autoId(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                sql.append(',');
            }
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
        }
        return table;
    }

    private static boolean autoId(Field field) {
        Class<?> type = field.getType();
        return type == int.class || type == long.class || type == Integer.class || type == Long.class;
    }

    private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
        TableInfo table = table(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : table.fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column != -1 && !cursor.isNull(column)) {
                        field.set(entity, read(cursor, column, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(column);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(column);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        }
        return cursor.getDouble(column);
    }

    /** Stand-in for FinalDb.DbUpdateListener: told when the database's version rises. */
    public interface DbUpdateListener {

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
