/*
 * Wraps one shared Gson instance that writes null fields; it converts objects to JSON and back,
 * returning null instead of throwing.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {

    public static final Gson gson = new GsonBuilder().serializeNulls().create();

    @Nullable
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        return gson.toJson(object);
    }

    @Nullable
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            // Malformed JSON or a type mismatch yields null, the same result as a JSON null.
            return null;
        }
    }
}
