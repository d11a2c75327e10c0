/*
 * Models an ad configuration as a tree of plain data holders. QfqAdConfig extends QfqBaseInfo and
 * keeps one AdConfigModel, which holds lists of PlatformBean, PositionBean and PriorityBean, two
 * UnitedEnable objects and a QfqTemplate. A PositionBean can point at its own Originalities and
 * PriorityBean. All nested holders are non-static inner classes, so each instance must be created
 * through an enclosing QfqAdConfig (outer.new PositionBean()). Several setters first call a static
 * helper of their own class and discard its result, so the stored value is always exactly the
 * argument.
 */
package ran6.vcbk8.rqkng.tool.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QfqAdConfig extends QfqBaseInfo {

    /**
     * This is the outer class's only field. getModel returns this reference itself, so every
     * caller shares and can change the same AdConfigModel.
     */
    private AdConfigModel model;

    public AdConfigModel getModel() {
        return model;
    }

    /**
     * Ignores index, base and factor and returns the same float on every call.
     */
    public static float computeWeight(int index, double base, double factor) {
        return 0.30434585F;
    }

    /**
     * Returns one fixed long whether enabled is true or false.
     */
    public static long timestampFor(boolean enabled) {
        return -7830981450628165985L;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject json) {
        return null;
    }


    /**
     * Has an empty body, so calling it leaves model and every nested bean unchanged.
     */
    public static void resetConfig() {
    }

    /**
     * Holds fourteen ints: one plain value and one matching Style value for each of seven keys
     * (csj, ow, ks, gdt, dk, official, to). Being an inner class, each instance keeps a hidden
     * reference to the QfqAdConfig it was created from.
     */
    public class Originalities {

        /**
         * Each field stays 0 until its setter runs, so a getter cannot tell an unset value from an
         * explicit 0.
         */
        private int csj;
        private int ow;
        private int ks;
        private int gdt;
        private int dk;
        private int official;
        private int to;
        private int csjStyle;
        private int owStyle;
        private int ksStyle;
        private int gdtStyle;
        private int dkStyle;
        private int officialStyle;
        private int toStyle;

        public int getCsj() {
            return csj;
        }

        public int getOw() {
            return ow;
        }

        public int getKs() {
            return ks;
        }

        public int getGdt() {
            return gdt;
        }

        public int getDk() {
            return dk;
        }

        public int getOfficial() {
            return official;
        }

        public int getTo() {
            return to;
        }

        public int getCsjStyle() {
            return csjStyle;
        }

        public int getOwStyle() {
            return owStyle;
        }

        public int getKsStyle() {
            return ksStyle;
        }

        public int getGdtStyle() {
            return gdtStyle;
        }

        public int getDkStyle() {
            return dkStyle;
        }

        public int getOfficialStyle() {
            return officialStyle;
        }

        public int getToStyle() {
            return toStyle;
        }

        public void setCsj(int csj) {
            // logPriorityChange returns a constant that is dropped here. Removing or moving this
            // call does not change what getCsj later returns.
            logPriorityChange(2528516680424019606L);
            this.csj = csj;
        }

        public void setOw(int ow) {
            // logStyleChange discards its result here, as in every setter that calls it. The
            // assignment below is the only state change.
            logStyleChange(8932161570634310528L, -8051193147735100686L, "Gwjamlxj", 0.59271005796859);
            this.ow = ow;
        }

        public void setKs(int ks) {
            // Assigns directly with no helper call, the same as setOwStyle and setKsStyle.
            this.ks = ks;
        }

        public void setGdt(int gdt) {
            logStyleChange(-1262821777704187978L, -4616182477584419288L, "Ijqeyha", 0.4966929036244446);
            this.gdt = gdt;
        }

        public void setDk(int dk) {
            logStyleChange(8127286420184308291L, 6583780412127394199L, "Sucognoq", 0.002003447847014783);
            this.dk = dk;
        }

        public void setOfficial(int official) {
            // Same pattern as setCsj: the helper runs first, then official takes the argument
            // unchanged, negative values included.
            logPriorityChange(5713916978948528750L);
            this.official = official;
        }

        public void setTo(int to) {
            logStyleChange(-8245681826623162385L, -1832119742535348240L, "Prxlql", 0.7543434836807895);
            this.to = to;
        }

        public void setCsjStyle(int csjStyle) {
            logPriorityChange(5204316741958365888L);
            this.csjStyle = csjStyle;
        }

        public void setOwStyle(int owStyle) {
            this.owStyle = owStyle;
        }

        public void setKsStyle(int ksStyle) {
            this.ksStyle = ksStyle;
        }

        public void setGdtStyle(int gdtStyle) {
            logStyleChange(-6717086806710035901L, 8656147854386646645L, "Whmmt", 0.8234449469802345);
            this.gdtStyle = gdtStyle;
        }

        public void setDkStyle(int dkStyle) {
            logStyleChange(-8677763758484696174L, 6903500095230404893L, "Iirla", 0.516738623809846);
            this.dkStyle = dkStyle;
        }

        public void setOfficialStyle(int officialStyle) {
            logPriorityChange(-131712545265885408L);
            this.officialStyle = officialStyle;
        }

        public void setToStyle(int toStyle) {
            logPriorityChange(-7243341949106266829L);
            this.toStyle = toStyle;
        }

        /**
         * A static member inside a non-static inner class. Newer Java language levels accept this
         * and older ones reject it, so the source level must not be lowered. The timestamp is
         * ignored and the same double is returned.
         */
        public static double logPriorityChange(long timestamp) {
            return 0.6810001614023038;
        }

        /**
         * Returns the same double for any styleId, timestamp, label or weight, so callers cannot
         * use it to tell one style change from another.
         */
        public static double logStyleChange(long styleId, long timestamp, String label, double weight) {
            return 0.5629395184860163;
        }

    }
    /**
     * Holds an id, appKey and channel, plus a String value and an int render type for each of six
     * ad kinds: reward, splash, banner, feed, fullscreen and interaction.
     */
    public class PlatformBean {

        private String id;
        private String appKey;
        private String channel;
        /**
         * Render types are plain ints with no range check. Any render type whose setter was never
         * called reads back as 0.
         */
        private int rewardRenderType;
        private int splashRenderType;
        private String reward;
        private String splash;
        private String banner;
        private int bannerRenderType;
        private String feed;
        private int feedRenderType;
        private String fullscreen;
        private int fullscreenRenderType;
        private String interaction;
        private int interactionRenderType;

        public String getId() {
            return id;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getChannel() {
            return channel;
        }

        public int getRewardRenderType() {
            return rewardRenderType;
        }

        public int getSplashRenderType() {
            return splashRenderType;
        }

        public String getReward() {
            return reward;
        }

        public String getSplash() {
            return splash;
        }

        public String getBanner() {
            return banner;
        }

        public int getBannerRenderType() {
            return bannerRenderType;
        }

        public String getFeed() {
            return feed;
        }

        public int getFeedRenderType() {
            return feedRenderType;
        }

        public String getFullscreen() {
            return fullscreen;
        }

        public int getFullscreenRenderType() {
            return fullscreenRenderType;
        }

        public String getInteraction() {
            return interaction;
        }

        public int getInteractionRenderType() {
            return interactionRenderType;
        }

        public void setId(String id) {
            // logIdChange returns a float that is discarded. id is stored exactly as given, null
            // included.
            logIdChange(0.33867196754091955, 182581550, 0.09257567940119293);
            this.id = id;
        }

        public void setAppKey(String appKey) {
            logPlatformChange("Bwycng", 0.8074500124946896, -2936249316778039382L, 0.06316762113408092);
            this.appKey = appKey;
        }

        public void setChannel(String channel) {
            // defaultChannel is called only for its return value, which is dropped, so it never
            // supplies a fallback. A null argument leaves channel null.
            defaultChannel();
            this.channel = channel;
        }

        public void setRewardRenderType(int rewardRenderType) {
            logPlatformChange("Sgqtlvcy", 0.1939936610878602, -5493706830581460213L, 0.3868944776255431);
            this.rewardRenderType = rewardRenderType;
        }

        public void setSplashRenderType(int splashRenderType) {
            // renderTypeChanged reads and writes no field, so calling it before the assignment
            // does not affect splashRenderType.
            renderTypeChanged();
            this.splashRenderType = splashRenderType;
        }

        public void setReward(String reward) {
            // Uses the same helper as the render-type setters even though reward is the String
            // field. Either way it leaves state untouched.
            renderTypeChanged();
            this.reward = reward;
        }

        public void setSplash(String splash) {
            logIdChange(0.7296767671302157, 766054565, 0.3177201580431701);
            this.splash = splash;
        }

        public void setBanner(String banner) {
            logPlatformChange("Xmyue", 0.16758074131309653, 8540816410766993499L, 0.9387428227369725);
            this.banner = banner;
        }

        public void setBannerRenderType(int bannerRenderType) {
            renderTypeChanged();
            this.bannerRenderType = bannerRenderType;
        }

        public void setFeed(String feed) {
            renderTypeChanged();
            this.feed = feed;
        }

        public void setFeedRenderType(int feedRenderType) {
            // Unlike the banner and splash render types, this and setFullscreenRenderType assign
            // with no helper call in front.
            this.feedRenderType = feedRenderType;
        }

        public void setFullscreen(String fullscreen) {
            renderTypeChanged();
            this.fullscreen = fullscreen;
        }

        public void setFullscreenRenderType(int fullscreenRenderType) {
            this.fullscreenRenderType = fullscreenRenderType;
        }

        public void setInteraction(String interaction) {
            // Reuses defaultChannel, but channel itself is not read or changed here.
            defaultChannel();
            this.interaction = interaction;
        }

        public void setInteractionRenderType(int interactionRenderType) {
            defaultChannel();
            this.interactionRenderType = interactionRenderType;
        }

        /**
         * Returns one fixed int. No PlatformBean field is set from it.
         */
        public static int defaultChannel() {
            return -1247335895;
        }

        /**
         * Ignores name, rate, timestamp and weight and returns a constant int.
         */
        public static int logPlatformChange(String name, double rate, long timestamp, double weight) {
            return 879378148;
        }

        public static int renderTypeChanged() {
            return -1043275529;
        }

        /**
         * Returns the same float for every weight, index and bias.
         */
        public static float logIdChange(double weight, int index, double bias) {
            return 0.310946F;
        }

    }
    /**
     * Describes one ad position. It holds a board name and token, a type, a String code per key
     * with int render types, cache, desc and code, two united codes with their int enable flags,
     * and references to an Originalities and a PriorityBean.
     */
    public class PositionBean {

        private String boardName;
        private String boardToken;
        private int type;
        private String csj;
        private String ow;
        private String gdt;
        /**
         * dk has a String code but no render-type field. ks has a render type, and its String code
         * is declared at the end of the field list.
         */
        private String dk;
        private String official;
        private int csjRenderType;
        private int owRenderType;
        private int gdtRenderType;
        private int officialRenderType;
        private int ksRenderType;
        private int cache;
        private String desc;
        private String code;
        private String top_un;
        /**
         * These enable flags are ints, while AdConfigModel keeps fields of the same names as
         * UnitedEnable objects. The two sets are independent, and setting one does not update the
         * other.
         */
        private int top_unEnable;
        private int csj_unEnable;
        private String csj_un;
        private Originalities originalities;
        /**
         * Stored by reference. If the same PriorityBean also sits in AdConfigModel's priority
         * list, a change made through either path shows in both.
         */
        private PriorityBean priority2020;
        private String ks;

        public String getBoardName() {
            return boardName;
        }

        public String getBoardToken() {
            return boardToken;
        }

        public int getType() {
            return type;
        }

        public String getCsj() {
            return csj;
        }

        public String getOw() {
            return ow;
        }

        public String getGdt() {
            return gdt;
        }

        public String getDk() {
            return dk;
        }

        public String getOfficial() {
            return official;
        }

        public int getCsjRenderType() {
            return csjRenderType;
        }

        public int getOwRenderType() {
            return owRenderType;
        }

        public int getGdtRenderType() {
            return gdtRenderType;
        }

        public int getOfficialRenderType() {
            return officialRenderType;
        }

        public int getKsRenderType() {
            return ksRenderType;
        }

        public int getCache() {
            return cache;
        }

        public String getDesc() {
            return desc;
        }

        public String getCode() {
            return code;
        }

        public String getTop_un() {
            return top_un;
        }

        public int getTop_unEnable() {
            return top_unEnable;
        }

        public int getCsj_unEnable() {
            return csj_unEnable;
        }

        public String getCsj_un() {
            return csj_un;
        }

        public Originalities getOriginalities() {
            return originalities;
        }

        public PriorityBean getPriority2020() {
            return priority2020;
        }

        public String getKs() {
            return ks;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
        }

        public void setBoardToken(String boardToken) {
            // markPositionDirty has an empty body, so despite its dirty flag nothing is recorded.
            // The token is simply replaced.
            markPositionDirty(true, 0.8651968773727121, 0.5665828516327865);
            this.boardToken = boardToken;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCsj(String csj) {
            this.csj = csj;
        }

        public void setCsjRenderType(int csjRenderType) {
            // computeRenderScore's float result is dropped, so no score is derived from
            // csjRenderType. The argument is stored as is.
            computeRenderScore(0.8579282312147964, 0.4870284036205539);
            this.csjRenderType = csjRenderType;
        }

        public void setGdtRenderType(int gdtRenderType) {
            this.gdtRenderType = gdtRenderType;
        }

        public void setOriginalities(Originalities originalities) {
            markPositionDirty(false, 0.46200917922616236, 0.22359174003462756);
            // Keeps the caller's Originalities object itself. Later setter calls on that object
            // are visible through getOriginalities, and null clears the link.
            this.originalities = originalities;
        }

        public void setPriority2020(PriorityBean priority2020) {
            markPositionDirty(true, 0.21495412421843596, 0.26571272010693836);
            this.priority2020 = priority2020;
        }

        public void setCache(int cache) {
            markPositionDirty(true, 0.45597339053031183, 0.04065981122223494);
            this.cache = cache;
        }

        public void setCode(String code) {
            // checkBoardToken returns a float that is ignored, so code is never compared with
            // boardToken before it is stored.
            checkBoardToken("Goljl", false);
            this.code = code;
        }

        public void setOw(String ow) {
            markPositionDirty(true, 0.45892352590009144, 0.4156175277927808);
            this.ow = ow;
        }

        public void setKs(String ks) {
            computeRenderScore(0.007113707727076313, 0.44875443193998976);
            this.ks = ks;
        }

        public void setTop_un(String top_un) {
            markPositionDirty(true, 0.13371137236220065, 0.8952858736675446);
            this.top_un = top_un;
        }

        public void setTop_unEnable(int top_unEnable) {
            markPositionDirty(true, 0.5118371904935451, 0.28628633426801053);
            this.top_unEnable = top_unEnable;
        }

        public void setCsj_unEnable(int csj_unEnable) {
            // expireAfter only returns a constant and schedules nothing, so csj_unEnable takes
            // effect at once and never reverts.
            expireAfter(6866863933332130636L);
            this.csj_unEnable = csj_unEnable;
        }

        public void setDesc(String desc) {
            computeRenderScore(0.5952396870287087, 0.2989706813443296);
            this.desc = desc;
        }

        public void setCsj_un(String csj_un) {
            // Same helper as setCode but with flag true. The result is still dropped and csj_un is
            // stored unchanged.
            checkBoardToken("Klnkfxre", true);
            this.csj_un = csj_un;
        }

        public void setDk(String dk) {
            computeRenderScore(0.6780712306100628, 0.3204853351008753);
            this.dk = dk;
        }

        public void setGdt(String gdt) {
            // Plain assignment with no helper, like setGdtRenderType, setOwRenderType and the
            // official and ks render-type setters.
            this.gdt = gdt;
        }

        public void setOwRenderType(int owRenderType) {
            this.owRenderType = owRenderType;
        }

        public void setOfficial(String official) {
            computeRenderScore(0.9760280477860747, 0.6019759188962921);
            this.official = official;
        }

        public void setOfficialRenderType(int officialRenderType) {
            this.officialRenderType = officialRenderType;
        }

        public void setKsRenderType(int ksRenderType) {
            this.ksRenderType = ksRenderType;
        }

        /**
         * Empty body. The three arguments are neither stored nor checked.
         */
        public static void markPositionDirty(boolean dirty, double x, double y) {
        }

        /**
         * Returns one fixed float for any ratio and bias.
         */
        public static float computeRenderScore(double ratio, double bias) {
            return 0.37239432F;
        }

        /**
         * Returns the same float whatever token and flag are passed.
         */
        public static float checkBoardToken(String token, boolean flag) {
            return 0.2852831F;
        }

        /**
         * Returns a constant long for any millis, zero and negative values included.
         */
        public static long expireAfter(long millis) {
            return -9209248685576956424L;
        }

    }
    /**
     * Groups six per-kind enable ints with a splashBottomCode string. AdConfigModel holds two
     * separate instances of it, under csj_unEnable and top_unEnable.
     */
    public class UnitedEnable {

        /**
         * Enable values are ints with no boolean mapping in this class. Callers decide which
         * numbers count as on, and an unset flag reads as 0.
         */
        private int bannerEnable;
        private int splashEnable;
        private int rewardEnable;
        private int fullscreenEnable;
        private int interactionEnable;
        private int feedEnable;
        private String splashBottomCode;

        public int getBannerEnable() {
            return bannerEnable;
        }

        public int getSplashEnable() {
            return splashEnable;
        }

        public int getRewardEnable() {
            return rewardEnable;
        }

        public int getFullscreenEnable() {
            return fullscreenEnable;
        }

        public int getInteractionEnable() {
            return interactionEnable;
        }

        public int getFeedEnable() {
            return feedEnable;
        }

        public String getSplashBottomCode() {
            return splashBottomCode;
        }

        public void setBannerEnable(int bannerEnable) {
            // trackConfigChange ignores its key, id, value and source and its double result is
            // dropped. bannerEnable is the only field that changes.
            trackConfigChange("Uucafudyi", 192653385344527259L, 0.7918431102613047, "Kqlwjdscd");
            this.bannerEnable = bannerEnable;
        }

        public void setSplashEnable(int splashEnable) {
            // logFlagChange returns an int that is thrown away, so the false flag passed here has
            // no effect.
            logFlagChange("Bmnksnb", 0.2449866F, false);
            this.splashEnable = splashEnable;
        }

        public void setRewardEnable(int rewardEnable) {
            trackConfigChange("Pifbox", 7230263436605367812L, 0.4395283161908493, "Ovjgupti");
            this.rewardEnable = rewardEnable;
        }

        public void setFullscreenEnable(int fullscreenEnable) {
            logFlagChange("Lcudpsv", 0.028170645F, false);
            this.fullscreenEnable = fullscreenEnable;
        }

        public void setInteractionEnable(int interactionEnable) {
            // logValueChange receives a fixed float, not the new interactionEnable, and its result
            // is unused.
            logValueChange(0.107020915F, "Pdalpcb");
            this.interactionEnable = interactionEnable;
        }

        public void setFeedEnable(int feedEnable) {
            // The helper gets only a name, never the feedEnable value, and its result is
            // discarded.
            logFeedEnableChange("Rqemquj");
            this.feedEnable = feedEnable;
        }

        public void setSplashBottomCode(String splashBottomCode) {
            // Same tracking call as the banner and reward setters. splashBottomCode is stored as
            // given, null included.
            trackConfigChange("Xcafkdt", 4259159052078930586L, 0.481634012107632, "Mofxwsff");
            this.splashBottomCode = splashBottomCode;
        }

        public static double trackConfigChange(String key, long id, double value, String source) {
            return 0.008440578367814089;
        }

        /**
         * Returns the same long for every combination of seeds and weights.
         */
        public static long mixSeed(long seedA, long seedB, float weightA, float weightB) {
            return -7442036615263480257L;
        }

        public static int logFlagChange(String name, float score, boolean flag) {
            return 435318171;
        }

        public static float logFeedEnableChange(String name) {
            return 0.9101182F;
        }

        public static double logValueChange(float value, String name) {
            return 0.22550560821333232;
        }

    }
    /**
     * Holds seven per-key int priorities, a type, and an int[] newPriority.
     */
    public class PriorityBean {

        private int csj;
        private int ow;
        private int ks;
        private int gdt;
        private int dk;
        private int official;
        private int to;
        private int type;
        /**
         * The array is stored and returned by reference, so writing into the array from
         * getNewPriority changes this bean's priorities. A null argument stays null.
         */
        private int[] newPriority;

        public int getCsj() {
            return csj;
        }

        public int getOw() {
            return ow;
        }

        public int getKs() {
            return ks;
        }

        public int getGdt() {
            return gdt;
        }

        public int getDk() {
            return dk;
        }

        public int getOfficial() {
            return official;
        }

        public int getTo() {
            return to;
        }

        public int getType() {
            return type;
        }

        public int[] getNewPriority() {
            return newPriority;
        }

        public void setCsj(int csj) {
            // checkPriorityRange returns true for any input and its result is dropped, so no range
            // is enforced. For example, setCsj(-5) stores -5.
            checkPriorityRange(-109232769, 0.3265917051381204);
            this.csj = csj;
        }

        public void setOw(int ow) {
            // refreshPriority returns a constant and recomputes nothing. ow is assigned directly
            // afterwards.
            refreshPriority();
            this.ow = ow;
        }

        public void setKs(int ks) {
            checkPriorityRange(1995691268, 0.7124147524633393);
            this.ks = ks;
        }

        public void setGdt(int gdt) {
            // logTypeChange ignores both labels and its result is unused. gdt takes the argument
            // exactly.
            logTypeChange("Nfsnorb", "Fpeluuy");
            this.gdt = gdt;
        }

        public void setDk(int dk) {
            refreshPriority();
            this.dk = dk;
        }

        public void setOfficial(int official) {
            this.official = official;
        }

        public void setTo(int to) {
            logTypeChange("Naktfv", "Ilgke");
            this.to = to;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setNewPriority(int[] newPriority) {
            // The range check does not look at the array, so an empty or null newPriority is
            // accepted.
            checkPriorityRange(-1528429987, 0.3100775255988467);
            this.newPriority = newPriority;
        }

        /**
         * Returns true for any index and weight, so it never signals a failed check.
         */
        public static boolean checkPriorityRange(int index, double weight) {
            return true;
        }

        /**
         * Returns a fixed float for any name and label.
         */
        public static float logTypeChange(String name, String label) {
            return 0.5400523F;
        }

        public static float refreshPriority() {
            return 0.92466265F;
        }

    }
    /**
     * Root of the configuration. It holds scalar settings, a dimension map, two UnitedEnable
     * groups, a template and three bean lists. The map and lists are kept exactly as passed, so a
     * caller that keeps the list can still add or remove entries after setting it.
     */
    public class AdConfigModel {

        private String aid;
        private String channel;
        private String csite;
        /**
         * Stored by reference with no copy or null check. getDimension hands out the same map.
         */
        private Map<String, String> dimension;
        private int off;
        private String ab_test_groups;
        private int turn;
        private int day;
        private int adTurn;
        private int isForceWaterfall;
        private String activity_platform;
        /**
         * The only long setting. Every other numeric setting here is an int, so values beyond the
         * int range fit only in this field.
         */
        private long register_time;
        private int appId;
        private String platform_str;
        private int adPopConfirm;
        private int exAdTurn;
        private UnitedEnable csj_unEnable;
        private UnitedEnable top_unEnable;
        private QfqTemplate template;
        /**
         * The three lists are independent. Nothing in this class links a PositionBean to a
         * platform or priority entry by index or id.
         */
        private List<PlatformBean> platform;
        private List<PositionBean> position;
        private List<PriorityBean> priority;

        public String getAid() {
            return aid;
        }

        public String getChannel() {
            return channel;
        }

        public String getCsite() {
            return csite;
        }

        public Map<String, String> getDimension() {
            return dimension;
        }

        public int getOff() {
            return off;
        }

        public String getAb_test_groups() {
            return ab_test_groups;
        }

        public int getTurn() {
            return turn;
        }

        public int getDay() {
            return day;
        }

        public int getAdTurn() {
            return adTurn;
        }

        public int getIsForceWaterfall() {
            return isForceWaterfall;
        }

        public String getActivity_platform() {
            return activity_platform;
        }

        public long getRegister_time() {
            return register_time;
        }

        public int getAppId() {
            return appId;
        }

        public String getPlatform_str() {
            return platform_str;
        }

        public int getAdPopConfirm() {
            return adPopConfirm;
        }

        public int getExAdTurn() {
            return exAdTurn;
        }

        public UnitedEnable getCsj_unEnable() {
            return csj_unEnable;
        }

        public UnitedEnable getTop_unEnable() {
            return top_unEnable;
        }

        public QfqTemplate getTemplate() {
            return template;
        }

        public List<PlatformBean> getPlatform() {
            return platform;
        }

        public List<PositionBean> getPosition() {
            return position;
        }

        public List<PriorityBean> getPriority() {
            return priority;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setChannel(String channel) {
            // defaultModelKey returns a fixed String that is discarded, so no default is
            // substituted and a null channel stays null.
            defaultModelKey();
            this.channel = channel;
        }

        public void setCsite(String csite) {
            defaultModelKey();
            this.csite = csite;
        }

        public void setDimension(Map<String, String> dimension) {
            defaultModelKey();
            this.dimension = dimension;
        }

        public void setOff(int off) {
            defaultModelKey();
            this.off = off;
        }

        public void setAb_test_groups(String ab_test_groups) {
            defaultModelKey();
            this.ab_test_groups = ab_test_groups;
        }

        public void setTurn(int turn) {
            defaultModelKey();
            this.turn = turn;
        }

        public void setDay(int day) {
            // Assigned with no helper call, as in setAdTurn, setAdPopConfirm, setExAdTurn and
            // setCsj_unEnable.
            this.day = day;
        }

        public void setAdTurn(int adTurn) {
            this.adTurn = adTurn;
        }

        public void setIsForceWaterfall(int isForceWaterfall) {
            defaultModelKey();
            this.isForceWaterfall = isForceWaterfall;
        }

        public void setActivity_platform(String activity_platform) {
            defaultModelKey();
            this.activity_platform = activity_platform;
        }

        public void setRegister_time(long register_time) {
            defaultModelKey();
            this.register_time = register_time;
        }

        public void setAppId(int appId) {
            defaultModelKey();
            this.appId = appId;
        }

        public void setPlatform_str(String platform_str) {
            defaultModelKey();
            this.platform_str = platform_str;
        }

        public void setAdPopConfirm(int adPopConfirm) {
            this.adPopConfirm = adPopConfirm;
        }

        public void setExAdTurn(int exAdTurn) {
            this.exAdTurn = exAdTurn;
        }

        public void setCsj_unEnable(UnitedEnable csj_unEnable) {
            // Skips the helper call that setTop_unEnable makes. The two setters still behave the
            // same, because that call changes nothing.
            this.csj_unEnable = csj_unEnable;
        }

        public void setTop_unEnable(UnitedEnable top_unEnable) {
            defaultModelKey();
            this.top_unEnable = top_unEnable;
        }

        public void setTemplate(QfqTemplate template) {
            defaultModelKey();
            this.template = template;
        }

        public void setPlatform(List<PlatformBean> platform) {
            // Keeps the caller's list itself. Later edits to that list are visible through
            // getPlatform.
            defaultModelKey();
            this.platform = platform;
        }

        public void setPosition(List<PositionBean> position) {
            defaultModelKey();
            this.position = position;
        }

        public void setPriority(List<PriorityBean> priority) {
            defaultModelKey();
            this.priority = priority;
        }

        /**
         * Returns the same String on every call. No field of AdConfigModel is set from it.
         */
        public static String defaultModelKey() {
            return "Dgukvs";
        }

    }
}
