// Part of the back-end stand-in: the routing table, one entry per path the app calls.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Routes {
    private Routes() {
    }

    static void register(BackEnd backEnd) {
        State state = backEnd.state;
        // The ad config request (signed; the path is the app's own).
        backEnd.route("Jbhuowa", call -> BackEnd.ok(state.adConfig, null));
        backEnd.route("init", call -> BackEnd.ok(null, null));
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
            return BackEnd.ok(null, null);
        });
        backEnd.route("binduser", call -> {
            String id = call.param("id") != null ? call.param("id") : call.param("androidId");
            if (id == null) return BackEnd.fail(1, "no device id");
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
            return BackEnd.ok(model, ext(user));
        });
        backEnd.route("SavingPot/Detail", call -> {
            long remain = Math.max(0, state.nextAwardAt - System.currentTimeMillis()) / 1000;
            JsonObject model = new JsonObject();
            model.addProperty("savingPot", state.savingPot);
            model.addProperty("isCanAward", remain == 0 && state.savingPot > 0);
            model.addProperty("countDownTime", remain);
            return BackEnd.ok(model, null);
        });
    }

    /** The user's ext block: coins, cash and the session token. */
    static JsonObject ext(State.User user) {
        JsonObject ext = new JsonObject();
        long now = System.currentTimeMillis();
        ext.addProperty("coin", user.coin);
        ext.addProperty("bonusCash", user.cash);
        ext.addProperty("cash", user.cash);
        ext.addProperty("token", "token-" + user.id);
        ext.addProperty("uid", user.id);
        ext.addProperty("systime", String.valueOf(now / 1000));
        ext.addProperty("ts", String.valueOf(now));
        ext.addProperty("ltype", 1);
        return ext;
    }
}
