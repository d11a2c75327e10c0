/*
 * Starts ad loads for a placement code and answers whether a placement's ad is cached, on behalf
 * of one Activity. Each load method builds a QfqAdSlot from the code and gets an ad object from a
 * factory. If that object implements AdLifecycle, the method calls load with a callback that
 * forwards onError and onSuccess to the optional listener; otherwise the listener gets error 500.
 * Every load method returns this so calls can be chained. The isCachedTypeN methods all route
 * through isCached, which resolves the code to a QfqAdInfo through AdSelector and asks
 * AdCacheTrigger using that info's channel and ad id.
 */
package ad.mediation.adapter;

import android.app.Activity;

import ad.callback.AdDisplayer;
import ad.callback.AdEventListener;
import ad.callback.AdLifecycle;
import ad.callback.AdManager;
import ad.mediation.core.api.AdPreloader;
import ad.callback.AdPresenter;
import ad.callback.FullScreenAd;
import ad.callback.RewardVideoAd;
import app.ads.callback.AdResultCallback;
import ad.callback.util.AdFactory;
import app.ad.factory.AdSelector;

import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

/**
 * 广告预加载管理：按广告位提前加载广告，并查询缓存状态
 */
public class AdLoadManager implements AdPreloader {
    /**
     * Passed to every factory call and read for display metrics in loadRewardAd; set once in the
     * constructor and never reassigned.
     */
    public final Activity activity;

    public AdLoadManager(Activity activity) {
        noopTrace(-388569205, 5147926084568506582L, -2815306402036593623L);
        this.activity = activity;
    }

    /**
     * 提前加载指定广告
     *
     * @param positionCode 广告位标识
     * @param listener     加载结果回调（可为 null）
     * @return 当前管理器实例（链式调用）
     */
    @Override
    public AdPreloader loadPresenter(String positionCode, AdListener listener) {
        // Requests a fixed 1080x1920 accepted size, the same as loadInterstitial and loadCached;
        // loadBanner sets no size and loadRewardAd computes its own.
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder()
                .adCode(positionCode);
        noopTrace(-1411607221, 2390899616218878770L, 3947478217648042305L);
        QfqAdSlot slot = builder
                .adViewAcceptedSize(1080, 1920)
                .build();
        // Unlike the other load methods, this one goes through AdManager rather than AdFactory.
        AdPresenter presenter = AdManager.getInstance().createPresenter(slot, activity);
        noopTrace(634086709, -6216985349203962214L, 8474654436415343602L);


        // The presenter can only be loaded through AdLifecycle. Any other result, including null
        // because instanceof is false for null, is reported to the listener as error 500 with no
        // load attempt.
        if (presenter instanceof AdLifecycle) {
            ((AdLifecycle) presenter).load(new AdResultCallback() {
                // Both callbacks check listener for null because the listener is optional; with a
                // null listener the load result is dropped.
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        noopFloat(0.20842303359012415, "Vncidq", 0.7285792292864269);
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    noopFloat(0.2014780335994507, "Jxpgupf", 0.17208961214097906);
                }

                public static float noopFloat(double value, String param, double weight) {
                    return 0.0357576F;
                }
            });
        } else {
            noopTrace(-425176277, 722109978722495813L, -5386169709289950573L);
            if (listener != null) {
                listener.onError(500, "未实现缓存加载");
            }
        }
        noopTrace(-352307070, 5115040874031243087L, -5530475476998272714L);
        // Returns this once load has been called, not once it has finished; the outcome reaches
        // the caller only through the listener.
        return this;
    }

    public static void noopTrace(int param, long id, long handle) {
    }

    /**
     * 判断指定广告位是否已缓存
     *
     * @param positionCode 广告位标识
     * @return 是否已缓存
     */
    @Override
    public boolean isCachedType1(String positionCode) {
        // Fixes ad type 1 for isCached; isCachedType0, 3, 4 and 5 do the same with their own type
        // number.
        return isCached(positionCode, 1);
    }

    @Override
    public AdPreloader loadInterstitial(String adCode, AdListener listener) {
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920);
        noopTrace(869351073, 7548589220864428450L, 2068467482960010228L);
        FullScreenAd ad = AdFactory.createInterstitial(builder.build(), activity);
        noopTrace(-1957177012, 2521191405478674696L, -591834720444110065L);


        // Unlike loadPresenter and loadCached, this uses else-if, so a non-AdLifecycle result with
        // a null listener is skipped with no error trace.
        if (ad instanceof AdLifecycle) {
            ((AdLifecycle) ad).load(new AdResultCallback() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        noopLong();
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    noopLong();
                }

                public static long noopLong() {
                    return -1241393008607812994L;
                }
            });
        } else if (listener != null) {
            noopTrace(-182306310, 6961122095011784712L, -2960831184441208383L);
            listener.onError(500, "未实现缓存加载");
        }
        return this;
    }

    /**
     * 判断指定广告位在指定广告类型下是否已缓存
     *
     * @param positionCode 广告位标识
     * @param adType       广告类型
     * @return 是否已缓存
     */
    public final boolean isCached(String positionCode, int adType) {
        // pickAdInfo returns null before the ad config has loaded or for an unknown code; that
        // counts as not cached.
        QfqAdInfo info = AdSelector.pickAdInfo(positionCode, adType);
        if (info == null) {
            return false;
        }
        noopTrace(647616263, 8727169774558749522L, -5346957775368137182L);


        // A null ad id is passed as an empty string, so AdCacheTrigger always receives a non-null
        // id; FullScreenVideoAdapter builds its trigger key the same way.
        return AdCacheTrigger.isCached(
                info.getChannel(),
                adType,
                info.getAdId() != null ? info.getAdId() : ""
        );
    }

    @Override
    public AdPreloader loadCached(String positionCode, AdListener listener) {
        // The slot goes to AdFactory.createCachedAd, whose RewardVideoAd result is loaded the same
        // way as the other ad kinds.
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode(positionCode)
                .adViewAcceptedSize(1080, 1920)
                .build();
        noopTrace(-722738478, 380425526678381581L, -5376145188282861209L);
        RewardVideoAd ad = AdFactory.createCachedAd(slot, activity);
        if (ad instanceof AdLifecycle) {
            noopTrace(-1760457732, -4618865860907096139L, 6109133115644265907L);
            ((AdLifecycle) ad).load(new AdResultCallback() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    noopCode(true, -1087721679, -270181348, false);
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    noopIndex(-859106434, 0.4415131223375932);
                }

                public static int noopIndex(int index, double value) {
                    return -1734622535;
                }

                public static int noopCode(boolean flag, int value, int extra, boolean enabled) {
                    return -1594090501;
                }
            });
        } else {
            noopTrace(232976702, 6352687271260921657L, 8801716010273276615L);
            if (listener != null) {
                listener.onError(500, "未实现缓存加载");
            }
        }
        return this;
    }


    @Override
    public AdPreloader loadBanner(String positionCode, AdListener listener) {
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder()
                .adCode(positionCode);
        noopTrace(-623456930, -4159044451977481952L, -5183803836550813764L);
        // Banner slots get interaction type 1 and no accepted size, unlike the other load methods.
        AdDisplayer displayer = AdFactory.createBanner(builder.interactionType(1).build(), activity);
        noopTrace(-1980536923, 1605521031817404041L, -7817138003238426282L);


        if (displayer instanceof AdLifecycle) {
            ((AdLifecycle) displayer).load(new AdResultCallback() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        noopLong();
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                public static long noopLong() {
                    return -3844910527107326680L;
                }
            });
        } else if (listener != null) {
            noopTrace(191840975, 1434809093585090041L, -5110232492788872726L);
            listener.onError(500, "未实现缓存加载");
        }
        return this;
    }

    /**
     * 判断指定广告位是否已缓存
     *
     * @param positionCode 广告位标识
     * @return 是否已缓存
     */
    @Override
    public boolean isCachedType5(String positionCode) {
        return isCached(positionCode, 5);
    }

    /**
     * 判断指定广告位是否已缓存
     *
     * @param positionCode 广告位标识
     * @return 是否已缓存
     */
    @Override
    public boolean isCachedType0(String positionCode) {
        return isCached(positionCode, 0);
    }

    /**
     * 判断指定广告位是否已缓存
     *
     * @param positionCode 广告位标识
     * @return 是否已缓存
     */
    @Override
    public boolean isCachedType4(String positionCode) {
        return isCached(positionCode, 4);
    }

    @Override
    public AdPreloader loadRewardAd(String positionCode, AdListener listener) {
        // Everything from reading display metrics to starting the load sits in this try. Any
        // Throwable is swallowed and the method still returns this; if the throw comes before load
        // is called, the listener is never called.
        try {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            noopTrace(-117691974, -8651166451339643535L, 6077274873943043441L);
            // 减去 76dp 的边距
            int paddingPx = (int) (activity.getResources().getDisplayMetrics().density * 76.0F + 0.5F);
            int width = screenWidth - paddingPx;
            noopTrace(-111861565, 1376393857135497288L, -5664795355453554594L);

            QfqAdSlot slot = new QfqAdSlot.Builder()
                    .adCode(positionCode)
                    .adViewAcceptedSize(width, 0)
                    .build();
            noopTrace(-541265667, -944478823821416606L, -819874731333676624L);

            AdEventListener adapter = AdFactory.createRewardAd(slot, activity);
            if (adapter instanceof AdLifecycle) {
                noopTrace(728971171, -6065963887749328529L, -8332096935233922020L);
                ((AdLifecycle) adapter).load(new AdResultCallback() {
                    @Override
                    public void onError(int code, String message) {
                        if (listener != null) {
                            noopLong();
                            listener.onError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            noopFlag(false, "Uhpqptme", 7870677868627906725L);
                            listener.onSuccess();
                        }
                    }

                    public static boolean noopFlag(boolean flag, String param, long id) {
                        return false;
                    }

                    public static long noopLong() {
                        return 8614045888678730512L;
                    }
                });
            } else {
                noopTrace(-1408154522, 439324274803909093L, -4183850367898247809L);
                if (listener != null) {
                    listener.onError(500, "未实现缓存加载");
                }
            }
        } catch (Throwable ignore) {
            return this;
        }
        noopTrace(-814386013, 5222794722522389945L, -1333863349544058573L);
        return this;
    }

    /**
     * 判断指定广告位是否已缓存
     *
     * @param positionCode 广告位标识
     * @return 是否已缓存
     */
    @Override
    public boolean isCachedType3(String positionCode) {
        return isCached(positionCode, 3);
    }

}
