// Part of the back-end stand-in: its in-memory state. The ad config, the home settings and the
// user-centre tasks start from the data files ad-config.json, home-setting.json and tabs.json beside
// this class; the Egret game's files from game/.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.HashSet;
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
    /** WeChat authorisation codes already exchanged. */
    public final Set<String> usedWeChatCodes = new HashSet<>();
    /** Coins in the savings pot, when it may next be claimed (ms since the epoch), and the wait after a claim. */
    public int savingPot = 120;
    public long nextAwardAt;
    public long savingPotWaitMs = 4 * 3600 * 1000L;
    /** Days added to today's date, so a caller can move the server's calendar (check-in days). */
    public int dayShift;
    /** Coins worth one yuan of cash. */
    public int coinsPerYuan = 10000;

    /** Seconds the second splash waits (Home/PullUpAppConfigConfig). */
    public long splash2Time = 5;
    /** Home settings: switches, the 7 check-in coin amounts and the newcomer reward. */
    public final JsonObject homeSetting = load("home-setting.json");
    /** The multiple a check-in reward grows to after its video, and the pending multiples by key. */
    public int checkinMultiple = 2;
    public final Map<String, Multiple> multiples = new HashMap<>();
    /** Withdraw tiers: coins, and videos watched today that a tier needs. */
    public final List<Tier> withdrawTiers = new ArrayList<>(List.of(new Tier(3000, 0), new Tier(10000, 3), new Tier(50000, 10)));
    /** User-centre tasks by tab (v1/OtherTabs), and the task clicks reported (home/Recommend2Summary0602). */
    public final JsonObject tabs = load("tabs.json");
    public final List<JsonObject> taskReports = new ArrayList<>();

    /** App update: the version taken for an app that sends none, the latest version, its notes, whether it is a must. */
    public String appVersion = "1.0.0";
    public String latestVersion = "1.1.0";
    public String updateContent = "1. 签到奖励升级\n2. 修复已知问题";
    public boolean updateMust;
    /** Remote plugins (home/PluginVersion); each one's file is built from its entry. */
    public final List<Plugin> plugins = new ArrayList<>(List.of(
            new Plugin("vip.plugin.wallpaper", 2, false), new Plugin("vip.plugin.reader", 1, true)));

    /** The Egret game (promotion/resource.json): version, force flag, files by path (from game/). */
    public String gameVersion = "1.0.0";
    public boolean gameForceUpdate;
    public final Map<String, byte[]> gameFiles = loadGame("index.html", "js/main.js",
            "resource/default.res.json", "resource/config/game.json");
    /** Makes the server send the game's plain files with bytes that don't match their listed hash. */
    public boolean corruptGameFile;

    public static class User {
        public final String id;
        public final String registerTime;
        public int coin;
        public double cash;
        public boolean isNew = true;
        /** Coins earned on todayDay (an epoch day). */
        public int todayCoin;
        public long todayDay;
        /** Videos the user watched for a reward today (on videoDay). */
        public int todayVideos;
        public long videoDay;
        /** Check-ins: total, days in the current run (1..7) and the epoch day of the last one. */
        public int checkinTimes;
        public int keepDays;
        public long lastCheckinDay = Long.MIN_VALUE;
        /** The share code the user bound (an inviter's), and the inviter's id. */
        public String boundShareCode;
        public String invitedBy;
        /** The WeChat account bound to the user. */
        public String wechatOpenId;
        public String nickname;
        public String icon;

        User(String id, String registerTime) {
            this.id = id;
            this.registerTime = registerTime;
        }

        /** The user's own share code: six capitals and digits from the id. */
        public String shareCode() {
            return String.format("%06X", id.hashCode() & 0xFFFFFF);
        }
    }

    /** A check-in reward that a video may multiply: its user, coins and multiple. */
    public record Multiple(String userId, int coin, int multiple) {
    }

    public record Tier(int coin, int videos) {
    }

    public static class Plugin {
        public final String name;
        public int version;
        public boolean lazyInit;
        public boolean forceUpdate;
        public boolean uninstall;

        public Plugin(String name, int version, boolean lazyInit) {
            this.name = name;
            this.version = version;
            this.lazyInit = lazyInit;
        }
    }

    /** The served ad config's position with this code. */
    public JsonObject position(String code) {
        for (JsonElement position : adConfig.getAsJsonArray("position")) {
            if (position.getAsJsonObject().get("code").getAsString().equals(code)) return position.getAsJsonObject();
        }
        throw new IllegalArgumentException("no position " + code);
    }

    /** Renames a slot id everywhere in the served ad config, so the ad networks no longer know the old one. */
    public void renameSlot(String from, String to) {
        synchronized (adConfig) {
            for (String list : new String[]{"position", "platform"}) {
                for (JsonElement entry : adConfig.getAsJsonArray(list)) {
                    JsonObject object = entry.getAsJsonObject();
                    for (String key : new ArrayList<>(object.keySet())) {
                        JsonElement value = object.get(key);
                        if (value.isJsonPrimitive() && value.getAsString().equals(from)) object.addProperty(key, to);
                    }
                }
            }
        }
    }

    /** Today's epoch day, moved by dayShift. */
    public long today() {
        return LocalDate.now().plusDays(dayShift).toEpochDay();
    }

    /** Adds coins to the user, with the cash they are worth and today's total. */
    public void earn(User user, int coins) {
        if (user.todayDay != today()) {
            user.todayDay = today();
            user.todayCoin = 0;
        }
        user.coin += coins;
        user.todayCoin += coins;
        user.cash = user.coin / (double) coinsPerYuan;
    }

    /** Counts a rewarded video the user watched today. */
    public void watched(User user) {
        if (user.videoDay != today()) {
            user.videoDay = today();
            user.todayVideos = 0;
        }
        user.todayVideos++;
    }

    static JsonObject load(String name) {
        try (Reader reader = new InputStreamReader(State.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    private static Map<String, byte[]> loadGame(String... paths) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (String path : paths) {
            try (InputStream in = State.class.getResourceAsStream("game/" + path)) {
                if (in == null) throw new IOException("missing");
                files.put(path, in.readAllBytes());
            } catch (IOException e) {
                throw new IllegalStateException("cannot read game/" + path, e);
            }
        }
        return files;
    }
}
