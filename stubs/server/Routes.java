// Part of the back-end stand-in: the routing table, one entry per path the app calls.
package server;

import com.google.gson.JsonObject;

final class Routes {
    private Routes() {
    }

    static void register(BackEnd backEnd) {
        State state = backEnd.state;
        backEnd.route("SavingPot/Detail", call -> {
            long remain = Math.max(0, state.nextAwardAt - System.currentTimeMillis()) / 1000;
            JsonObject model = new JsonObject();
            model.addProperty("savingPot", state.savingPot);
            model.addProperty("isCanAward", remain == 0 && state.savingPot > 0);
            model.addProperty("countDownTime", remain);
            return BackEnd.ok(model, null);
        });
    }
}
