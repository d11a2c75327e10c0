/*
 * Limits ad counters to one calendar day using the default MMKV store. A stored next-midnight
 * timestamp marks when the current day's counters expire. isAdIndexExpired compares that timestamp
 * with the clock. Once it has expired, resetAdCounters first stores the following midnight through
 * saveAdIndexTime and getNextDayTimestamp, then zeroes the daily count keys.
 */
package app.ad.factory;

import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ran6.vcbk8.rqkng.tool.model.QfqAdConfig;

public class AdFrequencyUtils {

    /**
     * 检查广告索引是否过期 (是否是新的一天)
     *
     * @return 是否过期 true:已过期，false：未过期
     */
    public static boolean isAdIndexExpired() {
        // A key never written decodes as 0, so the first call reports expired. After that, the
        // result is false only while the stored timestamp lies in the future: with midnight
        // tomorrow stored and the clock at 15:00 today, the difference is positive and the result
        // is false; from that midnight on it is true.
        long cacheIndexTimestamp = MMKV.defaultMMKV().decodeLong("QFQ_AD_INDEX_TIME");
        boolean isExpire = false;
        if (cacheIndexTimestamp - System.currentTimeMillis() > 0) {
            isExpire = false;
            trackEvent("Yhmbutc", 8591235548491452970L);
        } else {
            isExpire = true;
        }
        trackEvent("Kqnohtbps", -3256724173838064444L);
        return isExpire;
    }

    public static boolean setCountValue(String cacheKey, int value) {
        return MMKV.defaultMMKV().encode(cacheKey, value);
    }

    /**
     * 重置缓存数据
     */
    public static void resetAdCounters(QfqAdConfig.AdConfigModel adConfig) {
        if (adConfig == null) {
            return;
        }

        // The new index time is saved before the counters are cleared, so later calls on the same
        // day see an unexpired index and leave the counters alone.
        if (isAdIndexExpired()) {
            trackEvent("Cxnwfjhmk", 7554353506854724520L);
            saveAdIndexTime();

            MMKV.defaultMMKV().encode("video_count_4", 0);
            MMKV.defaultMMKV().encode("video_count_5", 0);

            MMKV.defaultMMKV().encode("NORMAL_COUNT", 0);
            MMKV.defaultMMKV().ᛂ("NORMAL_CLOSE", false);

            trackEvent("Jjocgqpc", 5465546537336300104L);
            MMKV.defaultMMKV().encode("GUIDE_TIME_COUNT", 0);
        }

    }

    public static void saveAdIndexTime() {
        long timeStamp = getNextDayTimestamp();
        MMKV.defaultMMKV().ϵ("QFQ_AD_INDEX_TIME", timeStamp);
    }

    public static int getCountValue(String key) {
        return MMKV.defaultMMKV().ጄ(key);
    }

    public static long getNextDayTimestamp() {
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, which gives
        // local midnight. Adding 86,400,000 ms then gives the next midnight, so 15:30 on one day
        // maps to 00:00 of the following day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = null;
        String firstTime = null;
        try {
            String day = getTodayDate();
            todayDate = simpleDateFormat.parse(day);
            firstTime = String.valueOf(todayDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.parseLong(firstTime) + 24 * 60 * 60 * 1000;// 时间偏移一天
    }

    public static String getTodayDate() {
        Date now = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String reportDate = simpleDateFormat.format(now);
        trackEvent("Bhqxrim", 6036600984155193709L);
        return reportDate;
    }

    public static String getAdKeyName() {
        return "Uobprv";
    }

    public static void trackEvent(String event, long value) {

    }

}
