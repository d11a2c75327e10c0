// Part of the back-end stand-in: the routing table, one entry per path the app calls.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Routes {
    private static final Gson GSON = new Gson();
    /** The Egret game's project path on the web host. */
    private static final String GAME = "promotion/";
    private static final String APK = "application/vnd.android.package-archive";

    private Routes() {
    }

    /** A route that answers for the user the request comes from. */
    interface UserRoute {
        Object answer(BackEnd.Call call, State.User user);
    }

    static void register(BackEnd backEnd) {
        State state = backEnd.state;
        // The ad config request (signed; the path is the app's own).
        backEnd.route("Jbhuowa", call -> BackEnd.ok(state.adConfig, null));
        backEnd.route("init", call -> BackEnd.ok(null, null));
        // The own ("official") network's ads: one entry for a slot the config names, none otherwise.
        backEnd.route("Ads/List", call -> {
            JsonObject answer = new JsonObject();
            JsonArray ads = new JsonArray();
            String slot = call.param("codeId");
            if (AdNetwork.knows("official", slot)) {
                JsonObject ad = new JsonObject();
                ad.addProperty("content", call.origin + "files/icon.png?seed=" + slot);
                ad.addProperty("type", 1);
                ad.addProperty("width", 640);
                ad.addProperty("height", 360);
                ads.add(ad);
            }
            JsonObject model = new JsonObject();
            model.add("adsList", ads);
            answer.addProperty("status", 0);
            answer.addProperty("message", "");
            answer.addProperty("originalityStyle", 0);
            answer.add("model", model);
            return answer;
        });

        backEnd.route("CheckIsMatch", call -> {
            JsonObject model = new JsonObject();
            model.addProperty("isMatch", state.deviceMatches);
            return BackEnd.ok(model, null);
        });
        backEnd.route("stay", call -> {
            state.stays.add(Long.parseLong(call.param("ms")));
            return BackEnd.ok(null, null);
        });
        backEnd.route("SaveSensorsProperties", call -> {
            state.sensorsProperties.add(call.params);
            return BackEnd.ok(null, null);
        });
        backEnd.route("eventreport", call -> {
            state.eventReports.add(call.params);
            // A verified rewarded or a completed full-screen newcomer video pays the newcomer reward once.
            State.User user = user(state, call);
            String paidOn = "np_fullscreen".equals(call.param("code")) ? "onVideoComplete" : "onRewardVerify";
            if (user != null && user.isNew && paidOn.equals(call.param("methodName"))
                    && List.of("np_reward", "np_fullscreen").contains(call.param("code"))) {
                user.isNew = false;
                state.earn(user, state.homeSetting.get("firstReward").getAsInt());
            }
            return BackEnd.ok(null, null);
        });
        backEnd.route("binduser", call -> {
            // A login names its id; a device binds by its Android id, else its signed device id.
            String id = call.param("id") != null ? call.param("id")
                    : call.param("androidId") != null ? call.param("androidId") : call.param("_imei2");
            if (id == null || id.isEmpty()) return BackEnd.fail(1, "no device id");
            State.User user = state.users.get(id);
            if (user == null) {
                user = new State.User(id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                state.users.put(id, user);
            } else {
                user.isNew = false;
            }
            JsonObject model = new JsonObject();
            model.addProperty("id", user.id);
            model.addProperty("isNewMember", user.isNew);
            model.addProperty("time", user.registerTime);
            return BackEnd.ok(model, ext(state, user));
        });
        backEnd.route("SavingPot/Detail", call -> {
            long remain = Math.max(0, state.nextAwardAt - System.currentTimeMillis()) / 1000;
            JsonObject model = new JsonObject();
            model.addProperty("savingPot", state.savingPot);
            model.addProperty("isCanAward", remain == 0 && state.savingPot > 0);
            model.addProperty("countDownTime", remain);
            return BackEnd.ok(model, null);
        });
        // Claiming the pot moves it into the user's coins and starts the wait for the next claim. The
        // app reads the balance from the model's own ext.
        backEnd.route("SavingPot/Award", forUser(state, (call, user) -> {
            if (System.currentTimeMillis() < state.nextAwardAt || state.savingPot <= 0) {
                return BackEnd.fail(1, "存钱罐暂时不能领取");
            }
            state.earn(user, state.savingPot);
            state.savingPot = 0;
            state.nextAwardAt = System.currentTimeMillis() + state.savingPotWaitMs;
            return BackEnd.ok(obj("result", true, "ext", obj("coin", user.coin)), ext(state, user));
        }));

        // The user: profile, the inviter's share code bound once, the WeChat account bound once.
        backEnd.route("v1/getuser", forUser(state, (call, user) -> BackEnd.ok(obj(
                "nickname", user.nickname != null ? user.nickname : "用户" + user.shareCode(),
                "icon", user.icon != null ? user.icon : call.origin + "files/icon.png?seed=" + user.id,
                "shareCode", user.boundShareCode,
                "isNewMember", user.isNew,
                "wechat", user.wechatOpenId != null ? 1 : 0), ext(state, user))));
        backEnd.route("v1/bindsharecode", forUser(state, (call, user) -> {
            String code = String.valueOf(call.param("shareCode"));
            State.User inviter = state.users.values().stream()
                    .filter(u -> u.shareCode().equalsIgnoreCase(code)).findFirst().orElse(null);
            if (user.boundShareCode != null) return BackEnd.fail(1, "已绑定过分享码");
            if (inviter == null) return BackEnd.fail(1, "分享码不存在");
            if (inviter == user) return BackEnd.fail(1, "不能绑定自己的分享码");
            user.boundShareCode = code;
            user.invitedBy = inviter.id;
            return BackEnd.ok(null, ext(state, user));
        }));
        // WeChat's authorisation code exchanged for the WeChat user's info; a code is used once.
        backEnd.route("share/wechatuserinfo", call -> {
            String code = call.param("code");
            if (code == null || code.isEmpty() || !state.usedWeChatCodes.add(code)) return BackEnd.fail(1, "无效的授权码");
            String openId = "o" + md5(code.getBytes(StandardCharsets.UTF_8)).substring(0, 20);
            JsonObject info = new JsonObject();
            info.addProperty("openid", openId);
            info.addProperty("unionid", "u" + openId.substring(1));
            info.addProperty("nickname", "微信用户" + openId.substring(1, 5));
            info.addProperty("sex", 0);
            info.addProperty("province", "广东");
            info.addProperty("city", "深圳");
            info.addProperty("country", "中国");
            info.addProperty("language", "zh_CN");
            info.addProperty("headimgurl", call.origin + "files/icon.png?seed=" + openId);
            return BackEnd.ok(info, null);
        });
        backEnd.route("share/bindwechat", forUser(state, (call, user) -> {
            String openId = call.param("openId");
            if (openId == null || openId.isEmpty()) return BackEnd.fail(1, "缺少微信授权信息");
            if (state.users.values().stream().anyMatch(u -> openId.equals(u.wechatOpenId))) {
                return BackEnd.fail(1, "该微信号已绑定，无需重复绑定");
            }
            if (user.wechatOpenId != null) return BackEnd.fail(1, "该账号已绑定其他微信");
            user.wechatOpenId = openId;
            user.nickname = call.param("nickname");
            user.icon = call.param("headImgUrl");
            return BackEnd.ok(null, ext(state, user));
        }));
        // Coins and cash only (ext), and the withdraw tiers with what the user meets today.
        backEnd.route("blank", forUser(state, (call, user) -> BackEnd.ok(null, ext(state, user))));
        backEnd.route("withdrawlist", forUser(state, (call, user) -> {
            int videos = user.videoDay == state.today() ? user.todayVideos : 0;
            JsonArray list = new JsonArray();
            for (State.Tier tier : state.withdrawTiers) {
                boolean meet = videos >= tier.videos();
                String message = String.format("%.1f元", tier.coin() / (double) state.coinsPerYuan)
                        + (tier.videos() > 0 ? "（今日看" + tier.videos() + "个视频）" : "");
                list.add(obj("message", message, "isMeetViewCount", meet, "coin", tier.coin(),
                        "status", meet && user.coin >= tier.coin() ? 1 : 0));
            }
            return BackEnd.ok(obj("wechat", user.wechatOpenId != null ? 1 : 0, "todayVideoTime", videos, "list", list),
                    ext(state, user));
        }));

        backEnd.route("Home/PullUpAppConfigConfig", call -> BackEnd.ok(obj("splash2Time", state.splash2Time), null));
        // Check-in: the switches and coins of home-setting.json, and the user's run of days. One
        // check-in a day; a red-packet one (after a video) gets the multiple at once, a normal one
        // gets a key that Charge/MultipleDo redeems once after a video.
        backEnd.route("Home/GetCheckinSetting", forUser(state, (call, user) -> {
            boolean done = user.lastCheckinDay == state.today();
            int day = checkinDay(state, user);
            JsonObject model = state.homeSetting.deepCopy();
            model.addProperty("checkinKeepDays", day);
            model.addProperty("checkinRemain", done ? 0 : 1);
            model.addProperty("checkinCountdown", done ? secondsToMidnight() : 0);
            model.addProperty("checkinTimes", user.checkinTimes);
            model.addProperty("checkinFromGeneral", checkinCoin(state, day));
            model.addProperty("firstStatus", user.isNew ? 1 : 0);
            return BackEnd.ok(model, ext(state, user));
        }));
        backEnd.route("Home/Checkin", forUser(state, (call, user) -> {
            if (user.lastCheckinDay == state.today()) return BackEnd.fail(1, "今天已经签到过了，明天再来吧");
            int day = checkinDay(state, user);
            String adCode = call.param("adcode");
            boolean video = "1".equals(call.param("checkinType")) && adCode != null && !adCode.isEmpty();
            int coin = checkinCoin(state, day) * (video ? state.checkinMultiple : 1);
            user.lastCheckinDay = state.today();
            user.keepDays = day;
            user.checkinTimes++;
            state.earn(user, coin);
            if (video) state.watched(user);
            String key = video ? "" : UUID.randomUUID().toString();
            if (!video) state.multiples.put(key, new State.Multiple(user.id, coin, state.checkinMultiple));
            return BackEnd.ok(obj("coin", coin, "mutiple", obj("mutiple", video ? 1 : state.checkinMultiple, "key", key)),
                    ext(state, user));
        }));
        backEnd.route("Charge/MultipleDo", call -> {
            State.Multiple multiple = state.multiples.remove(String.valueOf(call.param("code")));
            State.User user = multiple == null ? null : state.users.get(multiple.userId());
            if (user == null) return BackEnd.fail(1, "奖励已领取或已失效");
            int coin = multiple.coin() * (multiple.multiple() - 1);
            state.earn(user, coin);
            state.watched(user);
            return BackEnd.ok(obj("coin", coin), ext(state, user));
        });

        // The web tab's page (the template's bottom tabs).
        backEnd.route("h5/home.html", call -> new BackEnd.Raw("text/html; charset=utf-8",
                "<html><body><h1>活动</h1></body></html>".getBytes(StandardCharsets.UTF_8)));

        // User-centre tasks by the tabs asked for (tabs.json; icons served below), and task clicks.
        backEnd.route("v1/OtherTabs", call -> {
            JsonObject tabs = new JsonObject();
            for (String flag : String.valueOf(call.param("flags")).split(",")) {
                if (!state.tabs.has(flag)) continue;
                JsonArray items = state.tabs.getAsJsonArray(flag).deepCopy();
                for (JsonElement item : items) {
                    JsonObject task = item.getAsJsonObject();
                    task.addProperty("icon", call.origin + task.get("icon").getAsString());
                }
                tabs.add(flag, items);
            }
            return BackEnd.ok(obj("tabs", tabs), null);
        });
        backEnd.route("home/Recommend2Summary0602", call -> {
            if (call.param("statisticid") == null) return BackEnd.fail(1, "no statisticid");
            state.taskReports.add(call.params);
            return BackEnd.ok(null, null);
        });
        backEnd.route("files/icon.png", call -> new BackEnd.Raw("image/png", codeImage(String.valueOf(call.param("seed")))));

        // Sharing: how many users bound the user's share code and how many of them checked in,
        // and the code image of the user's invite link.
        backEnd.route("home/share-stat-data", forUser(state, (call, user) -> {
            List<State.User> invited = state.users.values().stream().filter(u -> user.id.equals(u.invitedBy)).toList();
            return BackEnd.ok(obj("registerCount", invited.size(),
                    "activateCount", invited.stream().filter(u -> u.checkinTimes > 0).count()), null);
        }));
        backEnd.route("home/share-code", forUser(state, (call, user) -> new BackEnd.Raw("image/png", codeImage(call.origin
                + "invite?code=" + user.shareCode() + "&id=" + call.param("id") + "&alias=" + call.param("alias")))));

        // App update: offered while the app's version (_av, else state.appVersion) is older than
        // the latest; the APK is served here. The app's parser of this answer needs its ext.
        backEnd.route("appupdate", forUser(state, (call, user) -> {
            String version = call.param("_av") != null && !call.param("_av").isEmpty() ? call.param("_av") : state.appVersion;
            if (compareVersions(version, state.latestVersion) >= 0) return BackEnd.ok(new JsonObject(), ext(state, user));
            return BackEnd.ok(obj("must", state.updateMust ? 1 : 0, "version", state.latestVersion,
                    "content", state.updateContent, "apk", call.origin + "files/app-latest.apk", "ignore", 0), ext(state, user));
        }));
        backEnd.route("files/app-latest.apk", call -> new BackEnd.Raw(APK, zip(Map.of("app.properties",
                ("package=vip.qufenqian.crayfish\nversionName=" + state.latestVersion + "\n").getBytes(StandardCharsets.UTF_8)))));

        // Remote plugins: each one's file is a zip holding plugin.properties, built from its entry.
        backEnd.route("home/PluginVersion", call -> {
            JsonArray list = new JsonArray();
            for (State.Plugin plugin : state.plugins) {
                list.add(obj("name", plugin.name, "url", call.origin + "files/plugin.apk?name=" + plugin.name,
                        "md5", md5(pluginFile(plugin)), "version", plugin.version, "lazyInit", plugin.lazyInit,
                        "forceUpdate", plugin.forceUpdate, "uninstall", plugin.uninstall));
            }
            return BackEnd.ok(list, null);
        });
        backEnd.route("files/plugin.apk", call -> state.plugins.stream()
                .filter(plugin -> plugin.name.equals(call.param("name"))).findFirst()
                .<Object>map(plugin -> new BackEnd.Raw(APK, pluginFile(plugin)))
                .orElse(BackEnd.fail(404, "no plugin " + call.param("name"))));

        // The Egret game: resource.json lists the plain files (path, MD5, url, size) and the
        // resource/ folder as one zip whose hash is that of the unpacked folder. The files are
        // served at their urls (a route per file of state.gameFiles at start).
        backEnd.route(GAME + "resource.json", call -> {
            JsonArray scripts = new JsonArray();
            for (String path : state.gameFiles.keySet()) {
                byte[] bytes = state.gameFiles.get(path);
                if (!path.startsWith("resource/")) scripts.add(gameDetail(call, path, md5(bytes), bytes.length));
            }
            return obj("gameVersion", state.gameVersion, "isForceUpdate", state.gameForceUpdate,
                    "resourceChecksum", gameDetail(call, "resource.zip", resourceHash(state), resourceZip(state).length),
                    "scriptChecksums", scripts);
        });
        backEnd.route(GAME + "resource.zip", call -> new BackEnd.Raw("application/zip", resourceZip(state)));
        for (String path : state.gameFiles.keySet()) {
            if (path.startsWith("resource/")) continue;
            String type = path.endsWith(".html") ? "text/html; charset=utf-8"
                    : path.endsWith(".js") ? "application/javascript; charset=utf-8" : "application/json; charset=utf-8";
            backEnd.route(GAME + path, call -> {
                byte[] bytes = state.gameFiles.get(path);
                if (state.corruptGameFile) bytes = (new String(bytes, StandardCharsets.UTF_8) + "\n").getBytes(StandardCharsets.UTF_8);
                return new BackEnd.Raw(type, bytes);
            });
        }
    }

    /** The user's ext block: coins, cash, coins earned today, the share code and the session token. */
    static JsonObject ext(State state, State.User user) {
        JsonObject ext = new JsonObject();
        long now = System.currentTimeMillis();
        ext.addProperty("coin", user.coin);
        ext.addProperty("bonusCash", user.cash);
        ext.addProperty("cash", user.cash);
        ext.addProperty("today", user.todayDay == state.today() ? user.todayCoin : 0);
        ext.addProperty("sc", user.shareCode());
        ext.addProperty("token", "token-" + user.id);
        ext.addProperty("uid", user.id);
        ext.addProperty("systime", String.valueOf(now / 1000));
        ext.addProperty("ts", String.valueOf(now));
        ext.addProperty("ltype", 1);
        return ext;
    }

    /** The user a request is from: by its session token (_token or token, "token-ID") or uid, else the last user bound. */
    static State.User user(State state, BackEnd.Call call) {
        String token = call.param("_token") != null && !call.param("_token").isEmpty() ? call.param("_token") : call.param("token");
        String id = token != null && token.startsWith("token-") ? token.substring("token-".length()) : call.param("uid");
        State.User user = id == null ? null : state.users.get(id);
        if (user == null) {
            for (State.User last : state.users.values()) user = last;
        }
        return user;
    }

    static BackEnd.Route forUser(State state, UserRoute route) {
        return call -> {
            State.User user = user(state, call);
            return user == null ? BackEnd.fail(401, "请先登录") : route.answer(call, user);
        };
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], pairs[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    /** The day (1..7) of the run that today's check-in is or would be: the run goes on from yesterday, else starts again. */
    static int checkinDay(State state, State.User user) {
        long today = state.today();
        if (user.lastCheckinDay == today) return user.keepDays;
        return user.lastCheckinDay == today - 1 ? user.keepDays % 7 + 1 : 1;
    }

    static int checkinCoin(State state, int day) {
        return state.homeSetting.getAsJsonArray("checkinCoinList").get(day - 1).getAsInt();
    }

    static int secondsToMidnight() {
        return (int) Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject gameDetail(BackEnd.Call call, String path, String hash, long size) {
        return obj("path", "/" + path, "hash", hash, "url", call.origin + GAME + path, "size", size);
    }

    private static byte[] resourceZip(State state) {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        state.gameFiles.forEach((path, bytes) -> {
            if (path.startsWith("resource/")) entries.put(path, bytes);
        });
        return zip(entries);
    }

    /** The hash the app computes over the unpacked resource/ folder: MD5 of its files' MD5s, sorted and joined. */
    private static String resourceHash(State state) {
        List<String> hashes = new ArrayList<>();
        state.gameFiles.forEach((path, bytes) -> {
            if (path.startsWith("resource/")) hashes.add(md5(bytes));
        });
        hashes.sort(null);
        return md5(String.join("", hashes).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] pluginFile(State.Plugin plugin) {
        return zip(Map.of("plugin.properties",
                ("name=" + plugin.name + "\nversion=" + plugin.version + "\n").getBytes(StandardCharsets.UTF_8)));
    }

    /** Zip bytes of the entries; entry times are fixed so the same entries give the same bytes (and MD5). */
    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> file : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(file.getKey());
                entry.setTime(1704067200000L);
                zip.putNextEntry(entry);
                zip.write(file.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** PNG bytes of a 16x16 module code image (not a real QR code) whose dark modules are the SHA-256 bits of text. */
    static byte[] codeImage(String text) {
        byte[] bits = digest("SHA-256", text.getBytes(StandardCharsets.UTF_8));
        int scale = 8;
        int border = 2;
        BufferedImage image = new BufferedImage((16 + 2 * border) * scale, (16 + 2 * border) * scale, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int col = x / scale - border;
                int row = y / scale - border;
                int bit = row * 16 + col;
                boolean dark = col >= 0 && col < 16 && row >= 0 && row < 16 && (bits[bit / 8] >> (7 - bit % 8) & 1) == 1;
                image.setRGB(x, y, dark ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest("MD5", bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
