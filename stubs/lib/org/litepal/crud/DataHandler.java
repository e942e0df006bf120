/* Stand-in for LitePal's row mapping (not served), handing on to Android's SQLite. Table = class simple name,
 * column = field name, both lower case; every non-static, non-transient String, int, long, float, double or
 * boolean field is a column; a field named id is not a column but takes the row's "id integer primary key". */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class DataHandler {

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static String createTableSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists " + tableName(modelClass)
                + " (id integer primary key autoincrement");
        for (Field f : columns(modelClass)) {
            Class<?> t = f.getType();
            String type = t == String.class ? "text" : t == float.class || t == double.class ? "real" : "integer";
            sql.append(", ").append(f.getName().toLowerCase(Locale.ROOT)).append(' ').append(type);
        }
        return sql.append(')').toString();
    }

    public static <T> List<T> find(Class<T> modelClass, String where, String[] args) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().query(tableName(modelClass), null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                ((LitePalSupport) row).baseObjId = id;
                setId(row, id);
                for (Field f : columns(modelClass)) {
                    int i = c.getColumnIndex(f.getName().toLowerCase(Locale.ROOT));
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(row, c.getString(i));
                    else if (t == int.class) f.set(row, c.getInt(i));
                    else if (t == long.class) f.set(row, c.getLong(i));
                    else if (t == float.class) f.set(row, c.getFloat(i));
                    else if (t == double.class) f.set(row, c.getDouble(i));
                    else f.set(row, c.getInt(i) != 0);
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    static boolean save(LitePalSupport row) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(row.getClass())) {
                Object v = f.get(row);
                String name = f.getName().toLowerCase(Locale.ROOT);
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else values.put(name, (String) v);
            }
            String table = tableName(row.getClass());
            if (row.baseObjId > 0) {
                return LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(row.baseObjId)}) > 0;
            }
            long id = LitePal.getDatabase().insert(table, null, values);
            if (id == -1) {
                return false;
            }
            row.baseObjId = id;
            setId(row, id);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills the model's own id field, if it has one. */
    private static void setId(Object row, long id) throws ReflectiveOperationException {
        for (Class<?> c = row.getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (isId(f) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(row, f.getType() == int.class ? (Object) (int) id : (Object) id);
                }
            }
        }
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id");
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                // Only String fields and the int, long, float, double and boolean primitives
                // become columns in this stub. LitePal also maps other field types, such as boxed
                // numbers and java.util.Date, but here such fields are neither saved nor read
                // back.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || isId(f)
                        || !(t == String.class || t == int.class || t == long.class || t == float.class
                        || t == double.class || t == boolean.class)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
