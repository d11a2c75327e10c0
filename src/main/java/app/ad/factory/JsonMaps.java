/*
 * Copies a JSONObject's top-level entries into string maps, either in hash order or sorted by key.
 */
package app.ad.factory;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class JsonMaps {

    /**
     * Each value goes through optString, so nested objects and arrays land as their JSON text; an
     * empty object gives an empty map.
     */
    public static Map<String, String> toMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }

    /**
     * Returns null, not an empty map, when the object has no keys; otherwise it returns a TreeMap
     * ordered by StringKeyComparator.
     */
    public static Map<String, String> toSortedMap(JSONObject jsonObject) {
        Map<String, String> oMap = toMap(jsonObject);
        if (oMap == null || oMap.isEmpty()) {
            return null;
        } else {
            Map<String, String> resultTreeMap = new TreeMap<>(new StringKeyComparator());
            resultTreeMap.putAll(oMap);
            return resultTreeMap;
        }
    }

    public static class StringKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            // Plain String.compareTo orders by UTF-16 code units, so "B" sorts before "a".
            return str1.compareTo(str2);
        }
    }
}
