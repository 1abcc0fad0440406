/*
 * Wraps the private "settings" SharedPreferences behind one shared instance that reads and writes
 * values by key. The typed getter or putter is chosen from the runtime type of the value given.
 * init must have run once to set preferences. It returns the instance, so calls chain as
 * getInstance().init(context).getParam(...), and calling it again just rebinds the same file.
 */
package com.example.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved settings (SharedPreferences). App initialises it at start, so preferencesUtil works
 * without a further init.
 */
public class PreferencesUtil {

    public static PreferencesUtil preferencesUtil = new PreferencesUtil();

    private SharedPreferences preferences;

    public static PreferencesUtil getInstance() {
        return preferencesUtil;
    }

    public PreferencesUtil init(Context context) {
        // The application context is used, so the preferences held here don't refer to an
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        return this;
    }

    /** Reads key as the type of defaultObject. */
    public Object getParam(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        }
        // String and null defaults end up here. Any other type, such as Double, fails the String
        // cast with a ClassCastException.
        return preferences.getString(key, (String) defaultObject);
    }

    public void saveParam(String key, Object object) {
        SharedPreferences.Editor editor = preferences.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Every other type is stored as its string form. A null object becomes the text
            // "null", and a Double can only be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the values in memory at once and writes to disk in the background, so a
        // getParam that follows already sees the new value.
        editor.apply();
    }
}
