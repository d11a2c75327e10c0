// Part of the back-end stand-in: what the ad networks' own servers know, that is the slot ids that the
// served ad config names for each channel. The ad SDK stand-ins ask it, so a slot id the config does
// not name fails to load, as it would against a real network.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Map;

public final class AdNetwork {
    private AdNetwork() {
    }

    /** Whether the ad config names slotId for channel ("csj", "csj_un", "gdt", "ks", "top_un", "official"). */
    public static boolean knows(String channel, String slotId) {
        if (slotId == null || slotId.isEmpty()) return false;
        State state = State.current;
        JsonObject config = state != null ? state.adConfig : State.load("ad-config.json");
        synchronized (config) {
            for (JsonElement position : config.getAsJsonArray("position")) {
                if (names(position.getAsJsonObject().get(channel), slotId)) return true;
            }
            for (JsonElement platform : config.getAsJsonArray("platform")) {
                JsonObject entry = platform.getAsJsonObject();
                if (!channel.equals(entry.get("channel").getAsString())) continue;
                for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
                    if (names(field.getValue(), slotId)) return true;
                }
            }
        }
        return false;
    }

    private static boolean names(JsonElement value, String slotId) {
        return value != null && value.isJsonPrimitive()
                && Arrays.asList(value.getAsString().split(",")).contains(slotId);
    }
}
