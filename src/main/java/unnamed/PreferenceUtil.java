/*
 * Wraps one private SharedPreferences file. put chooses the setter by the value's runtime type and
 * get chooses the getter by the default's, so a read must pass a default of the type the value was
 * stored with.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in the app's SharedPreferences. A value is stored and read by the type of
 * the value given (put) or of the default given (get): Boolean, Integer, Long, Float, otherwise
 * String.
 */
public class PreferenceUtil {
    /**
     * All keys share this one file.
     */
    private static final String FILE_NAME = "fruit_preference";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double or Short, is stored as its toString() text. A null
            // value removes the key, as SharedPreferences does for putString with null.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, with no result
        // reported.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = preferences(context);
        if (defaultValue instanceof Boolean) {
            // A key stored under a different type makes the getter throw ClassCastException; for
            // example, put(key, 5) then get(key, 5L).
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // With a null default, a missing key gives null; a String default comes back as the
        // String, not as the object passed.
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
