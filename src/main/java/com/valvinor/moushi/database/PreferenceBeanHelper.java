/*
 * Persists a subclass's own fields in a private SharedPreferences file named after the runtime
 * class's simple name, one key per field name. init() must run first, because it opens the file
 * and records each field's current value as its default. loadFromPref() copies stored values into
 * the fields. updatePreferAll() and updatePrefer() write values back through write(). clearPref()
 * empties the file and restores the recorded defaults. The field list is rebuilt by reflection on
 * every call.
 */
package com.valvinor.moushi.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * A bean whose fields are kept in preferences (a file named after the bean's class), one key per
 * field, the key being the field's name.
 */
public abstract class PreferenceBeanHelper {
    private SharedPreferences prefs;
    private final Map<String, Object> defaults = new HashMap<>();

    public void init(Context context) {
        prefs = context.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        try {
            for (Field field : fields().values()) {
                // The values held at this moment, before any load, become the defaults that
                // clearPref() restores. An access failure is logged and stops the loop, so the
                // fields after it get no default.
                defaults.put(field.getName(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            LogFactory.createLog().error(e);
        }
    }

    public abstract boolean isDataInvalid();

    public abstract void setDataInvalid();

    private Map<String, Field> fields() {
        Map<String, Field> fields = new HashMap<>();
        for (Field field : getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Only fields declared on the runtime class itself are found, not inherited ones.
            // Static and final fields are skipped, so constants are never stored.
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
            field.setAccessible(true);
            fields.put(field.getName(), field);
        }
        return fields;
    }

    private void write(SharedPreferences.Editor editor, Field field) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == boolean.class) {
            editor.putBoolean(field.getName(), field.getBoolean(this));
        } else if (type == long.class) {
            editor.putLong(field.getName(), field.getLong(this));
        } else if (type == int.class) {
            editor.putInt(field.getName(), field.getInt(this));
        } else {
            // Every type other than boolean, long and int is written as a String, so such a field
            // must hold a String or null.
            editor.putString(field.getName(), (String) field.get(this));
        }
    }

    protected void loadFromPref() throws Exception {
        for (Field field : fields().values()) {
            String key = field.getName();
            // Keys never written are skipped, so the field keeps its current value. Because of
            // this check, the fallback values passed to the getters below are never used.
            if (!prefs.contains(key)) continue;
            Class<?> type = field.getType();
            if (type == boolean.class) {
                field.setBoolean(this, prefs.getBoolean(key, false));
            } else if (type == long.class) {
                field.setLong(this, prefs.getLong(key, 0));
            } else if (type == int.class) {
                field.setInt(this, prefs.getInt(key, 0));
            } else {
                field.set(this, prefs.getString(key, ""));
            }
        }
    }

    protected void updatePreferAll() throws Exception {
        SharedPreferences.Editor editor = prefs.edit();
        for (Field field : fields().values()) {
            write(editor, field);
        }
        // apply() changes the in-memory preferences at once and writes the file in the background.
        editor.apply();
    }

    private void updatePrefer(String key, Object value) throws Exception {
        Field field = fields().get(key);
        // An unknown name fails before anything changes. The field is set before write() runs, so
        // write() reads the new value; a boolean arrives boxed and is unboxed by Field.set.
        if (field == null) throw new NoSuchFieldException(key);
        field.set(this, value);
        SharedPreferences.Editor editor = prefs.edit();
        write(editor, field);
        editor.apply();
    }

    public void updatePrefer(String key, String value) throws Exception {
        updatePrefer(key, (Object) value);
    }

    public void updatePrefer(String key, boolean value) throws Exception {
        updatePrefer(key, (Object) value);
    }

    /**
     * Removes every stored value and puts the fields back to their first values.
     */
    public void clearPref() throws Exception {
        prefs.edit().clear().apply();
        for (Field field : fields().values()) {
            field.set(this, defaults.get(field.getName()));
        }
    }
}
