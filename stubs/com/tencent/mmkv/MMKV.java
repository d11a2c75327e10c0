// Stand-in for the MMKV key-value store (not served by any registry): a store over
// SharedPreferences, with the members this app calls, including the obfuscated names it uses.
package com.tencent.mmkv;

import android.app.AppGlobals;
import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            Context context = appContext != null ? appContext : AppGlobals.getInitialApplication();
            defaultInstance = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        encode(key, value);
    }

    // The names below are spelled as the app's callers spell them.

    // encode a boolean
    public boolean ᛂ(String key, boolean value) {
        return encode(key, value);
    }

    // encode a long
    public boolean ϵ(String key, long value) {
        return encode(key, value);
    }

    // decode an int, 0 when absent
    public int ጄ(String key) {
        return prefs.getInt(key, 0);
    }

    // encode an int
    public boolean Κ(String key, int value) {
        return encode(key, value);
    }

    // remove a key
    public void 㣣(String key) {
        prefs.edit().remove(key).commit();
    }

    // decode a boolean, false when absent
    public boolean 㦛(String key) {
        return decodeBool(key, false);
    }

    // decode a boolean with a default
    public boolean ᕰ(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    // encode a string
    public boolean 䂰(String key, String value) {
        return encode(key, value);
    }
}
