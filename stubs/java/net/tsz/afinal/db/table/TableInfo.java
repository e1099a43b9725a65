/*
 * Stand-in for afinal's TableInfo (net.tsz.afinal.db.table.TableInfo): how a class is
 * stored. The table is the class name with '.' made '_'; the columns are the non-static, non-transient
 * fields of type String, boolean, a number or a boxed one, the class's own and inherited; the primary key
 * is the field marked @Id, else the one named "_id", else "id".
 */
package net.tsz.afinal.db.table;

import net.tsz.afinal.annotation.sqlite.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableInfo {

    private static final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private final String tableName;
    public final List<Field> fields = new ArrayList<Field>();
    public Field idField;
    private boolean checkDatabase;

    private TableInfo(Class<?> clazz) {
        tableName = clazz.getName().replace('.', '_');
        for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                if (field.isAnnotationPresent(Id.class)) {
                    idField = field;
                }
            }
        }
        for (String name : new String[]{"_id", "id"}) {
            for (Field field : fields) {
                if (idField == null && field.getName().equals(name)) {
                    idField = field;
                }
            }
        }
        if (idField == null) {
            throw new IllegalStateException(clazz.getName() + " has no id field (@Id, _id or id)");
        }
    }

    public static synchronized TableInfo get(Class<?> clazz) {
        TableInfo table = tables.get(clazz);
        if (table == null) {
            table = new TableInfo(clazz);
            tables.put(clazz, table);
        }
        return table;
    }

    /** The column type of a field, or null for a field that is not stored. */
    public static String sqlType(Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        } else if (type.isPrimitive() || type == Boolean.class || Number.class.isAssignableFrom(type)
                && type.getName().startsWith("java.lang.")) {
            return type == char.class ? null : "INTEGER";
        }
        return null;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean isCheckDatabese() {
        return checkDatabase;
    }

    public void setCheckDatabese(boolean checkDatabase) {
        this.checkDatabase = checkDatabase;
    }
}
