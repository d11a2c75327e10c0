// Stand-in for the Kuaishou ad loader (not served by any registry): a load asks the stand-in ad
// server whether it knows the position id and answers on the main thread, first with the number of
// ads (where the listener takes it), then with the ads themselves.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import server.AdNetwork;

public class KsLoadManager {
    private final Handler main = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        String slotId = String.valueOf(scene.getPosId());
        if (!AdNetwork.knows("ks", slotId)) {
            main.post(() -> listener.onError(40006, "unknown slot id"));
            return;
        }
        main.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(slotId));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        String slotId = String.valueOf(scene.getPosId());
        if (!AdNetwork.knows("ks", slotId)) {
            main.post(() -> listener.onError(40006, "unknown slot id"));
            return;
        }
        main.post(() -> {
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(scene.getAdNum(), 1); i++) {
                ads.add(new KsRewardVideoAd());
            }
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        String slotId = String.valueOf(scene.getPosId());
        if (!AdNetwork.knows("ks", slotId)) {
            main.post(() -> listener.onError(40006, "unknown slot id"));
            return;
        }
        main.post(() -> {
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(scene.getAdNum(), 1); i++) {
                ads.add(new KsFullScreenVideoAd());
            }
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        String slotId = String.valueOf(scene.getPosId());
        if (!AdNetwork.knows("ks", slotId)) {
            main.post(() -> listener.onError(40006, "unknown slot id"));
            return;
        }
        main.post(() -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(scene.getAdNum(), 1); i++) {
                ads.add(new KsFeedAd(slotId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }
}
