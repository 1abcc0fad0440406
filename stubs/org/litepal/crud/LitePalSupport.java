// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport): each subclass is a
// table named after it, each field a column; a field named id is the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {

    public boolean save() {
        long rowId = database().insert(table(), null, values());
        if (rowId == -1) {
            return false;
        }
        try {
            Field id = getClass().getDeclaredField("id");
            id.setAccessible(true);
            if (id.getType() == int.class) {
                id.setInt(this, (int) rowId);
            } else {
                id.setLong(this, rowId);
            }
        } catch (ReflectiveOperationException ignored) {
            // the model keeps no id field
        }
        return true;
    }

    public int update(long id) {
        // LitePal leaves out fields still at their default value unless setToDefault names them;
        // this stub writes every column, so a zero, false or null overwrites the stored value.
        return database().update(table(), values(), "id = ?", new String[]{String.valueOf(id)});
    }

    private String table() {
        return getClass().getSimpleName().toLowerCase();
    }

    private List<Field> columns() {
        List<Field> fields = new ArrayList<>();
        for (Field f : getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !f.getName().equals("id")) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private SQLiteDatabase database() {
        SQLiteDatabase db = LitePal.getDatabase();
        // Columns get no declared type here, where LitePal maps each field to a typed column.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns()) {
            sql.append(", ").append(f.getName());
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns()) {
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v);
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
