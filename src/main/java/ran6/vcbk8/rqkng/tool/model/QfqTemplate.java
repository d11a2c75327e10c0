/*
 * Holds a serializable settings tree: the top-level object keeps string switches and identifiers
 * plus one sub-object per group (LockScreen, SplashOption, BottomNavigationList, PowerWarn,
 * Desktop, TimingEject, Download, MasterControl, with GuideInfo entries inside Download). Data
 * only goes in through setters and out through getters, and no method reads one field to work out
 * another. Nothing here parses, validates or defaults values, so null and out-of-range input are
 * stored as given. Many setters also call a static helper that reads no field and whose result is
 * dropped, so the assignment is the only effect. Every nested type except SplashOption is an inner
 * class, so its instances need an enclosing QfqTemplate.
 */
package ran6.vcbk8.rqkng.tool.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QfqTemplate implements Serializable {

    /**
     * These switches are kept as String rather than boolean, and no code here converts them, so
     * the text-to-on/off rule lives with whoever reads them; a null means the value was never set.
     */
    private String isWifiWarn;
    private String isChargeWarn;
    /**
     * Each group reference starts as null and is only replaced by its setter, so readers must
     * check for null before walking into a group.
     */
    private LockScreen lockScreen;
    private SplashOption splashOption;
    /**
     * The main and verify navigation share the BottomNavigationList type, so changing that class
     * changes the shape of both.
     */
    private BottomNavigationList bottomNavigationList;
    private BottomNavigationList verifyBottomNavigationList;
    private PowerWarn powerWarn;
    /**
     * Third-party app identifiers and keys are stored exactly as passed; empty, null or malformed
     * strings are accepted without any check.
     */
    private String xiQuAppID;
    private String weChatAppID;
    private String umengAppkey;
    private String umengMessageSecret;
    private Desktop desktop;
    /**
     * Another String-typed switch, kept as text like isWifiWarn and isChargeWarn, with no
     * conversion in this class.
     */
    private String requirePrivacyAgreement;
    private TimingEject timingEject;
    private Download download;
    private String ksDownloadGuide;
    private MasterControl masterControl;

    public String getIsWifiWarn() {
        return isWifiWarn;
    }

    public void setIsWifiWarn(String isWifiWarn) {
        this.isWifiWarn = isWifiWarn;
    }

    public String getIsChargeWarn() {
        return isChargeWarn;
    }

    public void setIsChargeWarn(String isChargeWarn) {
        this.isChargeWarn = isChargeWarn;
        // markDirtyTimed returns a fixed string that is discarded and touches no field, so this
        // setter behaves like a plain assignment.
        markDirtyTimed(8770601554306341136L, "Jugfa", 0.8959335856622385);
    }

    public LockScreen getLockScreen() {
        return lockScreen;
    }

    public void setLockScreen(LockScreen lockScreen) {
        this.lockScreen = lockScreen;
    }

    public SplashOption getSplashOption() {
        return splashOption;
    }

    public void setSplashOption(SplashOption splashOption) {
        this.splashOption = splashOption;
    }

    public BottomNavigationList getBottomNavigationList() {
        return bottomNavigationList;
    }

    public void setBottomNavigationList(BottomNavigationList bottomNavigationList) {
        this.bottomNavigationList = bottomNavigationList;
        markDirtyTimed(-4329238917534774605L, "Psvtpmsd", 0.7953600823337506);
    }

    public BottomNavigationList getVerifyBottomNavigationList() {
        return verifyBottomNavigationList;
    }

    public void setVerifyBottomNavigationList(BottomNavigationList verifyBottomNavigationList) {
        this.verifyBottomNavigationList = verifyBottomNavigationList;
        // markDirtyFlag takes no input and returns a constant, so calling it here neither records
        // nor changes anything.
        markDirtyFlag();
    }

    public PowerWarn getPowerWarn() {
        return powerWarn;
    }

    public void setPowerWarn(PowerWarn powerWarn) {
        this.powerWarn = powerWarn;
        markDirtyNamed(true, false, "Wqumlpk");
    }

    public String getXiQuAppID() {
        return xiQuAppID;
    }

    public void setXiQuAppID(String xiQuAppID) {
        this.xiQuAppID = xiQuAppID;
        markDirtyState(0.47797275F, -1648983147, 499307688, 0.24268514635805094);
    }

    public String getWeChatAppID() {
        return weChatAppID;
    }

    public void setWeChatAppID(String weChatAppID) {
        this.weChatAppID = weChatAppID;
        markDirtyFlag();
    }

    public String getUmengAppkey() {
        return umengAppkey;
    }

    public void setUmengAppkey(String umengAppkey) {
        this.umengAppkey = umengAppkey;
        markDirtyFlag();
    }

    public String getUmengMessageSecret() {
        return umengMessageSecret;
    }

    public void setUmengMessageSecret(String umengMessageSecret) {
        this.umengMessageSecret = umengMessageSecret;
        markDirtyState(0.20375484F, 739106417, 1838729625, 0.22817295960196582);
    }

    public Desktop getDesktop() {
        return desktop;
    }

    public void setDesktop(Desktop desktop) {
        this.desktop = desktop;
        markDirtyNamed(true, false, "Cqqdbrp");
    }

    public String getRequirePrivacyAgreement() {
        return requirePrivacyAgreement;
    }

    public void setRequirePrivacyAgreement(String requirePrivacyAgreement) {
        this.requirePrivacyAgreement = requirePrivacyAgreement;
    }

    public TimingEject getTimingEject() {
        return timingEject;
    }

    public void setTimingEject(TimingEject timingEject) {
        this.timingEject = timingEject;
        markDirtyState(0.064235985F, -1357540551, -603797409, 0.4541320708450173);
    }

    public Download getDownload() {
        return download;
    }

    public void setDownload(Download download) {
        this.download = download;
        markDirtyTimed(2591101352211979316L, "Aoith", 0.3501604188112746);
    }

    public String getKsDownloadGuide() {
        return ksDownloadGuide;
    }

    public void setKsDownloadGuide(String ksDownloadGuide) {
        this.ksDownloadGuide = ksDownloadGuide;
        markDirtyState(0.7098598F, -618582853, 148357506, 0.19910820658307282);
    }

    public MasterControl getMasterControl() {
        return masterControl;
    }

    public void setMasterControl(MasterControl masterControl) {
        this.masterControl = masterControl;
        markDirtyState(0.34792787F, -470906778, -767790686, 0.08040525941073551);
    }

    /**
     * These static markDirty helpers and templateRate ignore every argument and return a fixed
     * value; they keep no state, so calling them any number of times, in any order, leaves the
     * template unchanged.
     */
    public static double markDirtyFlag() {
        return 0.82411225025036;
    }

    public static String markDirtyState(float ratio, int count, int offset, double weight) {
        return "Icslqwmam";
    }

    public static double templateRate(long stamp) {
        return 0.6727264702839232;
    }

    public static double markDirtyNamed(boolean enabled, boolean flag, String tag) {
        return 0.9053097730600164;
    }

    public static String markDirtyTimed(long stamp, String tag, double weight) {
        return "Cvmlhjcpf";
    }

    /**
     * Inner (non-static) class: an instance can only be created through an enclosing QfqTemplate,
     * and serializing it also writes that enclosing template, which therefore has to stay
     * Serializable. Declaring static methods inside an inner class needs Java 16 or later, which
     * applies to every inner class in this file.
     */
    public class LockScreen implements Serializable {

        /**
         * interval and ejectCount are plain ints with no range check, so zero or negative values
         * are stored as given.
         */
        private int interval;
        private int ejectCount;
        private boolean onoff;
        /**
         * Stored as a double with no bounds; the setter does not clamp it to any range.
         */
        private double videoRatio;
        private boolean isAutoPullApp;
        private boolean isAutoAdOn;

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
            // lockAutoCheck always returns false and lockAutoScore a fixed float; both results are
            // dropped, so LockScreen setters only assign.
            lockAutoCheck(-4783844017719386759L, 0.7646159F, true, 0.08691225022612681);
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            lockAutoScore(4368112016661845704L, 7971169414646699287L, false);
        }

        public boolean getOnoff() {
            return onoff;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            lockAutoScore(7249074278295799392L, -2228707061421505414L, false);
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
        }

        public boolean isAutoPullApp() {
            return isAutoPullApp;
        }

        public void setAutoPullApp(boolean autoPullApp) {
            isAutoPullApp = autoPullApp;
            lockAutoCheck(6457426651733249773L, 0.32350165F, true, 0.8326799034567777);
        }

        public boolean isAutoAdOn() {
            return isAutoAdOn;
        }

        public void setAutoAdOn(boolean autoAdOn) {
            isAutoAdOn = autoAdOn;
            lockAutoScore(3997345108110862519L, 4254549990025328968L, false);
        }

        /**
         * Both helpers ignore their arguments and read no instance state.
         */
        public static boolean lockAutoCheck(long stamp, float ratio, boolean enabled, double weight) {
            return false;
        }

        public static float lockAutoScore(long stamp, long stamp1, boolean enabled) {
            return 0.076412976F;
        }
    }

    /**
     * Static nested class, so unlike the other groups it can be built without a QfqTemplate and
     * serializes without pulling one in.
     */
    public static class SplashOption implements Serializable {

        /**
         * Two independent int slots with no relation enforced between them; either may equal or
         * exceed the other.
         */
        private int splashPosition1;
        private int splashPosition2;

        public int getSplashPosition1() {
            return splashPosition1;
        }

        public void setSplashPosition1(int splashPosition1) {
            this.splashPosition1 = splashPosition1;
            // applySplashDelay has an empty body and splashTag returns a constant, so these
            // setters only assign.
            applySplashDelay(0.898769400707157, 0.7954275F);
        }

        public int getSplashPosition2() {
            return splashPosition2;
        }

        public void setSplashPosition2(int splashPosition2) {
            this.splashPosition2 = splashPosition2;
            splashTag();
        }

        public static String splashTag() {
            return "Irinwp";
        }

        public static void applySplashDelay(double delay, float scale) {
        }

        /**
         * Returns a constant and reads neither position field.
         */
        public static double splashRate() {
            return 0.7449084549152067;
        }
    }

    /**
     * Inner class used for both the main and the verify navigation of a QfqTemplate.
     */
    public class BottomNavigationList implements Serializable {

        /**
         * defaultIndex and defaultIndexV2 are independent ints; neither is checked against the
         * size of list, so an index past the end, a negative index, or an index into a null list
         * is stored without error.
         */
        private int defaultIndex;
        private int defaultIndexV2;
        /**
         * Each tab entry is an untyped map from string keys to values; setList keeps the caller's
         * list reference, so later changes to that list show through getList.
         */
        private List<Map<String,Object>> list;

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
            // tabLabel and tabIndexCode return constants whose results are dropped, so the index
            // setters only assign.
            tabLabel(true);
        }

        public int getDefaultIndexV2() {
            return defaultIndexV2;
        }

        public void setDefaultIndexV2(int defaultIndexV2) {
            this.defaultIndexV2 = defaultIndexV2;
            tabIndexCode("Duopv");
        }

        public static String tabLabel(boolean enabled) {
            return "Wcmebbjtp";
        }

        /**
         * tabVisible always returns true and logTabEvent does nothing, whatever the arguments.
         */
        public static boolean tabVisible(long stamp, float ratio, boolean enabled) {
            return true;
        }

        public static int tabIndexCode(String tag) {
            return 1349750548;
        }

        public static void logTabEvent(long stamp, String tag, boolean enabled, String tag1) {
        }

        public List<Map<String, Object>> getList() {
            return list;
        }

        public void setList(List<Map<String, Object>> list) {
            this.list = list;
        }

    }

    /**
     * Inner class holding power-warning settings; its fields are independent of the LockScreen and
     * TimingEject fields that share the same names.
     */
    public class PowerWarn implements Serializable {

        private boolean onoff;
        /**
         * fallCoefficient and fallCount are unchecked ints; zero and negative values pass through.
         */
        private int fallCoefficient;
        private int fallCount;
        private boolean autoPlay;
        private double videoRatio;

        public boolean getOnoff() {
            return onoff;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            // powerTick always returns false and powerCheckFlag always true; both are discarded,
            // so these setters only assign.
            powerTick(0.5007290622376813, 1599117148, -3556216773164125397L);
        }

        public int getFallCoefficient() {
            return fallCoefficient;
        }

        public void setFallCoefficient(int fallCoefficient) {
            this.fallCoefficient = fallCoefficient;
            powerCheckFlag(697735969, true, "Bcrry", false);
        }

        public int getFallCount() {
            return fallCount;
        }

        public void setFallCount(int fallCount) {
            this.fallCount = fallCount;
            powerTick(0.3587114378373544, -1478555508, -1407230880788976280L);
        }

        public boolean getAutoPlay() {
            return autoPlay;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
        }

        /**
         * powerLogTag has an empty body, and powerRatio and powerScore return constants regardless
         * of input.
         */
        public static void powerLogTag(String tag, double ratio) {
        }

        public static boolean powerCheckFlag(int count, boolean enabled, String tag, boolean flag) {
            return true;
        }

        public static double powerRatio(double ratio, boolean enabled) {
            return 0.7329415292739552;
        }

        public static boolean powerTick(double ratio, int count, long stamp) {
            return false;
        }

        public static float powerScore(String tag) {
            return 0.39436764F;
        }
    }

    /**
     * Inner class for desktop popup settings; ejectCount and ejectInterval are unchecked ints
     * stored as given.
     */
    public class Desktop implements Serializable {

        private int ejectCount;
        private boolean onoff;
        private boolean autoPlay;
        private int ejectInterval;

        public int getEjectCount() {
            return ejectCount;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            // desktopPing and logDesktopToggle have empty bodies, so calling them from the setters
            // has no effect.
            desktopPing(0.14745462F, 1293511170874988989L, 0.0735023829906325, 835767521);
        }

        public boolean isOnoff() {
            return onoff;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            logDesktopToggle("Pxrksfmyb", "Xrnhrc");
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
        }

        /**
         * desktopLabel returns a constant and logDesktopPlay does nothing.
         */
        public static String desktopLabel(long stamp, int count) {
            return "Aeqqfa";
        }

        public static void desktopPing(float ratio, long stamp, double weight, int count) {
        }

        public static void logDesktopToggle(String tag, String tag1) {
        }

        public static void logDesktopPlay(float ratio, int count, long stamp, double weight) {
        }
    }

    /**
     * Inner class for timed popup settings, covering counts, interval, several switches and a
     * video ratio, none validated.
     */
    public class TimingEject implements Serializable {

        private int ejectCount;
        private int ejectInterval;
        private boolean onoff;
        private boolean isSplash;
        private boolean isOffOpen;
        private boolean autoPlay;
        private double videoRatio;

        public int getEjectCount() {
            return ejectCount;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            timingScore(0.117782116F, 1560156848, 0.9467205F, 7328184608747487309L);
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
            timingScore(0.6187583F, 572917164, 0.74761635F, -7346873723728340251L);
        }

        public boolean getOnoff() {
            return onoff;
        }

        /**
         * Reads the same field as getOnoff, so both accessor styles always agree.
         */
        public boolean isOnoff() {
            return onoff;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            // logTimingFlag has an empty body and timingScore returns a constant, so TimingEject
            // setters only assign.
            logTimingFlag(false, -7874912432130815071L, 0.5104426988626893, -776742365);
        }

        public boolean isSplash() {
            return isSplash;
        }

        public void setSplash(boolean splash) {
            isSplash = splash;
            logTimingFlag(false, 7641216391438804433L, 0.5971842330994922, 1687848417);
        }

        public boolean isOffOpen() {
            return isOffOpen;
        }

        public void setOffOpen(boolean offOpen) {
            isOffOpen = offOpen;
            logTimingFlag(false, 7463284815314217629L, 0.9284228385075521, -708953255);
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            logTimingFlag(true, 2513191905931750486L, 0.9556238762742557, -2060604316);
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
            timingScore(0.55354965F, -1347475214, 0.82132775F, 5246799039642986327L);
        }

        public static int timingScore(float ratio, int count, float scale, long stamp) {
            return -422965899;
        }

        public static void logTimingFlag(boolean enabled, long stamp, double weight, int count) {
        }
    }

    /**
     * Inner class for download guide settings; its list holds GuideInfo entries, which are
     * themselves inner to QfqTemplate.
     */
    public class Download implements Serializable {

        private int ejectCount;
        private boolean onoff;
        private int interval;
        private int autoTime;
        /**
         * setList keeps the caller's list reference, so later edits to that list, including adding
         * nulls, show through getList.
         */
        private List<GuideInfo> list;

        public int getEjectCount() {
            return ejectCount;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            // downloadReset returns a fixed int and resets nothing; the result is dropped, so this
            // setter only assigns.
            downloadReset();
        }

        public boolean isOnoff() {
            return onoff;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            downloadReset();
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
            // downloadTick is empty and downloadScore returns a constant, so neither the interval
            // nor the list setter does more than assign.
            downloadTick(-4755328082089063681L, 0.6328950045708455, 579320935);
        }

        public int getAutoTime() {
            return autoTime;
        }

        public void setAutoTime(int autoTime) {
            this.autoTime = autoTime;
        }

        public List<GuideInfo> getList() {
            return list;
        }

        public void setList(List<GuideInfo> list) {
            this.list = list;
            downloadScore(1893675460, 0.8747836195404358, -1568869289);
        }

        public static float downloadScore(int count, double ratio, int offset) {
            return 0.009003222F;
        }

        public static int downloadReset() {
            return -38400787;
        }

        /**
         * downloadStamp ignores its range arguments and returns a fixed long.
         */
        public static long downloadStamp(long start, long end, long step, String tag) {
            return -6702658598148200247L;
        }

        public static void downloadTick(long stamp, double ratio, int count) {
        }
    }

    /**
     * Inner class for master control settings: a manual-ad switch and two unchecked int minimums.
     */
    public class MasterControl implements Serializable {

        private boolean isManualAdOpen;
        private int freezeExAdMin;
        private int installActiveMin;

        public boolean isManualAdOpen() {
            return isManualAdOpen;
        }

        public void setManualAdOpen(boolean manualAdOpen) {
            isManualAdOpen = manualAdOpen;
            // masterStamp and masterRate return fixed longs that are discarded, so these setters
            // only assign.
            masterStamp(true, 1795288862784649715L, 0.9781747480171884, "Qhtphhsl");
        }

        public int getFreezeExAdMin() {
            return freezeExAdMin;
        }

        public void setFreezeExAdMin(int freezeExAdMin) {
            this.freezeExAdMin = freezeExAdMin;
            masterRate(0.731572546190304);
        }

        public int getInstallActiveMin() {
            return installActiveMin;
        }

        public void setInstallActiveMin(int installActiveMin) {
            this.installActiveMin = installActiveMin;
            masterRate(0.859000578050947);
        }

        public static long masterStamp(boolean enabled, long stamp, double weight, String tag) {
            return -6743391435660319341L;
        }

        public static long masterRate(double ratio) {
            return 8322897763574253155L;
        }
    }

    /**
     * Inner class of QfqTemplate rather than of Download, so each GuideInfo needs a QfqTemplate
     * instance to be created and writes that template along with itself when serialized.
     */
    public class GuideInfo implements Serializable {

        /**
         * packageName and url are stored as given, with no format or emptiness check.
         */
        private String packageName;
        private String url;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
            // guideFlag always returns false and is discarded; guideScore, guideCheck, guideRate
            // and guideLabel likewise return constants.
            guideFlag(0.7399194F, false, "Bnnknfrr", 0.11544001F);
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static boolean guideFlag(float ratio, boolean enabled, String tag, float scale) {
            return false;
        }

        public static float guideScore(String tag) {
            return 0.19958597F;
        }

        public static boolean guideCheck(boolean enabled) {
            return true;
        }

        public static double guideRate() {
            return 0.6548652838412669;
        }

        public static String guideLabel(long stamp, float ratio, double weight, double offset) {
            return "Rnfttr";
        }
    }

}
