// Part of the back-end stand-in: its in-memory state. The ad config starts from the data file
// ad-config.json beside this class.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    /** The state of the server that runs now, which the ad-network stand-ins consult. */
    static volatile State current;

    /** The ad config model the app is served. */
    public final JsonObject adConfig = load("ad-config.json");
    /** The channels whose installs match this device (CheckIsMatch). */
    public boolean deviceMatches = true;
    /** Users by their id; a device binds by its Android id. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Event reports, Sensors properties and stay reports received, in order. */
    public final List<JsonObject> eventReports = new ArrayList<>();
    public final List<JsonObject> sensorsProperties = new ArrayList<>();
    public final List<Long> stays = new ArrayList<>();
    /** Coins in the savings pot, and when it may next be claimed (ms since the epoch). */
    public int savingPot = 120;
    public long nextAwardAt;

    public static class User {
        public final String id;
        public final String registerTime;
        public int coin;
        public double cash;
        public boolean isNew = true;

        User(String id, String registerTime) {
            this.id = id;
            this.registerTime = registerTime;
        }
    }

    static JsonObject load(String name) {
        try (Reader reader = new InputStreamReader(State.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
