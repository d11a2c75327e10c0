/*
 * Chooses an ad channel and slot id for an ad request and wraps them in a QfqAdInfo, reading the
 * global config held by AdSdkManager. pickAdInfo is the main entry point: it looks up a position
 * by code and tries the union channels first, then the position's own weighted priority, and
 * otherwise the priority block for the ad type, which walks an ordered channel list before falling
 * back to a weighted random draw. Ad types are the integer codes 0 to 5: feed, splash, banner,
 * interaction, reward and fullscreen, in that order. The outcome depends on counters kept outside
 * this class (AdFrequencyUtils for priority steps and slot indexes, MMKV for video counts) and on
 * random draws, so repeated calls with the same input can return different results.
 */
package app.ad.factory;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import ad.init.AdSdkManager;
import ran6.vcbk8.rqkng.tool.model.QfqAdConfig;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;

public class AdSelector {

    /**
     * Maps an ad type code to its flag in the enable block; a flag counts as on only when it is
     * above zero, and any code outside 0 to 5 is reported as disabled.
     */
    public static boolean isAdTypeEnabled(int adType, QfqAdConfig.UnitedEnable unitedEnable) {
        switch (adType) {
            case 0:
                return unitedEnable.getFeedEnable() > 0;
            case 1:
                return unitedEnable.getSplashEnable() > 0;
            case 2:
                return unitedEnable.getBannerEnable() > 0;
            case 3:
                return unitedEnable.getInteractionEnable() > 0;
            case 4:
                return unitedEnable.getRewardEnable() > 0;
            case 5:
                return unitedEnable.getFullscreenEnable() > 0;
            default:
                return false;
        }
    }
    /**
     * Finds the first platform entry whose channel equals str and builds an info from that
     * platform's slot string and render type for ad type i. It returns null when there are no
     * platforms, when no channel matches (including a null str), or when i is outside 0 to 5.
     * Every platform entry needs a non-null channel, because equals is called on it.
     */
    public static QfqAdInfo getPlatformAdInfo(String str, int i) {
        QfqAdConfig.PlatformBean platformBean;
        QfqAdInfo qfqAdInfo = null;
        List<QfqAdConfig.PlatformBean> platform = AdSdkManager.getInstance().getAdConfig().getPlatform();
        if (platform == null || platform.size() <= 0) {
            return null;
        }
        Iterator<QfqAdConfig.PlatformBean> it = platform.iterator();
        while (true) {
            if (!it.hasNext()) {
                platformBean = null;
                break;
            }
            platformBean = it.next();
            if (platformBean.getChannel().equals(str)) {
                break;
            }
        }
        if (platformBean == null) {
            return null;
        }
        // Each branch resolves a comma-separated slot list to one id through pickSlotId, using the
        // same channel and type so the per-channel counter applies.
        if (i == 0) {
            return new QfqAdInfo(pickSlotId(str, platformBean.getFeed(), i), str, platformBean
                    .getFeedRenderType());
        }
        if (i == 1) {
            return new QfqAdInfo(pickSlotId(str, platformBean.getSplash(), i), str, platformBean
                    .getSplashRenderType());
        }
        if (i == 2) {
            return new QfqAdInfo(pickSlotId(str, platformBean.getBanner(), i), str, platformBean
                    .getBannerRenderType());
        }
        if (i == 3) {
            return new QfqAdInfo(pickSlotId(str, platformBean.getInteraction(), i), str,
                    platformBean.getInteractionRenderType());
        }
        if (i == 4) {
            return new QfqAdInfo(pickSlotId(str, platformBean.getReward(), i), str,
                    platformBean.getRewardRenderType());
        }
        return i == 5 ? new QfqAdInfo(pickSlotId(str, platformBean.getFullscreen(), i), str,
                platformBean.getFullscreenRenderType()) : qfqAdInfo;
    }
    /**
     * Linear search that returns the first position whose code equals str, or null for a null or
     * empty list or when nothing matches. Each entry needs a non-null code.
     */
    public static QfqAdConfig.PositionBean findPositionBean(List<QfqAdConfig.PositionBean> list, String str) {
        QfqAdConfig.PositionBean positionBean = null;
        if (list != null && list.size() > 0) {
            Iterator<QfqAdConfig.PositionBean> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                QfqAdConfig.PositionBean next = it.next();
                if (next.getCode().equals(str)) {
                    positionBean = next;
                    break;
                }
            }
        }
        return positionBean;
    }
    /**
     * Returns null for an empty slot string and the string itself when it holds a single id. For
     * example, with "a,b,c" a count of 1 gives "b", a count of 7 gives "c", and a count of -2 is
     * clamped to 0 and gives "a".
     */
    public static String pickSlotId(String str, String str2, int i) {
        if (DeviceUtils.isEmptyString(str2)) {
            return null;
        }
        if (!str2.contains(",")) {
            return str2;
        }
        // Several slot ids: the stored count for this channel and type picks one, clamped to the last.
        List asList = Arrays.asList(str2.split(","));
        if (asList != null && asList.size() > 0) {
            // The count comes from AdFrequencyUtils under the key built in getOprCount, so the
            // index in use changes only when that stored value is changed elsewhere.
            int oprCount = getOprCount(str, i);
            if (oprCount < 0) {
                oprCount = 0;
            }
            if (oprCount >= asList.size()) {
                return (String) asList.get(asList.size() - 1);
            }
            return (String) asList.get(oprCount);
        }
        return null;
    }
    /**
     * Finds the priority block for ad type i. It first steps through the block's ordered list
     * under the key "type" + i; once that list is used up, or a code in it has no channel name, it
     * draws a channel by weight. An empty or missing channel gives null, and otherwise the slot is
     * read from the platform entry rather than from a position.
     */
    public static QfqAdInfo createAdInfoByPriority(int i) {
        QfqAdConfig.PriorityBean findPriorityByType = findPriorityByType(AdSdkManager.getInstance().getAdConfig().getPriority(), i);
        String str = null;
        if (findPriorityByType != null) {
            String nextPriorityChannel = getNextPriorityChannel(findPriorityByType, "type" + i);
            if (nextPriorityChannel == null) {
                nextPriorityChannel = pickWeightedKey(buildChannelWeightMap(findPriorityByType));
            }
            if (nextPriorityChannel != null && !nextPriorityChannel.equals("")) {
                str = nextPriorityChannel;
            }
        }
        return str != null ? getPlatformAdInfo(str, i) : null;
    }
    /**
     * When the position carries its own priority block, a channel is drawn by weight. csj, gdt,
     * official, ks and ow take their slot and render type from the position itself. If the draw
     * yields no slot, the info is built from the platform entry for that channel. Positions
     * without such a block use the type-level priority.
     */
    public static QfqAdInfo createAdInfoFromPosition(QfqAdConfig.PositionBean positionBean, int i) {
        QfqAdInfo qfqAdInfo;
        String str;
        int i2;
        QfqAdConfig.PriorityBean priority2020 = positionBean.getPriority2020();
        if (priority2020 != null) {
            String pickWeightedKey = pickWeightedKey(buildChannelWeightMap(priority2020));
            if (pickWeightedKey != null) {
                if (pickWeightedKey.equals("csj")) {
                    str = pickSlotId(pickWeightedKey, positionBean.getCsj(), i);
                    i2 = positionBean.getCsjRenderType();
                } else if (pickWeightedKey.equals("gdt")) {
                    str = pickSlotId(pickWeightedKey, positionBean.getGdt(), i);
                    i2 = positionBean.getGdtRenderType();
                } else if (pickWeightedKey.equals("official")) {
                    int officialRenderType = positionBean.getOfficialRenderType();
                    str = pickSlotId(pickWeightedKey, positionBean.getOfficial(), i);
                    i2 = officialRenderType;
                } else if (pickWeightedKey.equals("ks")) {
                    int ksRenderType = positionBean.getKsRenderType();
                    str = pickSlotId(pickWeightedKey, positionBean.getKs(), i);
                    i2 = ksRenderType;
                } else if (pickWeightedKey.equals("ow")) {
                    int owRenderType = positionBean.getOwRenderType();
                    str = pickSlotId(pickWeightedKey, positionBean.getOw(), i);
                    i2 = owRenderType;
                } else {
                    i2 = 0;
                    str = null;
                }
            } else {
                i2 = 0;
                str = null;
            }
            // dk and to have no branch above, so they keep a null slot and render type 0. They are
            // still wrapped in an info, so the platform lookup is skipped for them.
            if (pickWeightedKey != null && (pickWeightedKey.equals("dk") || pickWeightedKey.equals("to"))) {
                qfqAdInfo = new QfqAdInfo(str, pickWeightedKey, i2);
            } else if (str == null) {
                qfqAdInfo = getPlatformAdInfo(pickWeightedKey, i);
            } else {
                qfqAdInfo = new QfqAdInfo(str, pickWeightedKey, i2);
            }
        } else {
            qfqAdInfo = createAdInfoByPriority(i);
        }
        // Board token and description are copied only when the board name is set; with no board
        // name, neither of the other two fields is copied even if it is present.
        if (!DeviceUtils.isEmptyString(positionBean.getBoardName()) && qfqAdInfo != null) {
            if (!DeviceUtils.isEmptyString(positionBean.getBoardName())) {
                qfqAdInfo.setAdModuleName(positionBean.getBoardName());
            }
            if (!DeviceUtils.isEmptyString(positionBean.getBoardToken())) {
                qfqAdInfo.setAdModule(positionBean.getBoardToken());
            }
            if (!DeviceUtils.isEmptyString(positionBean.getDesc())) {
                qfqAdInfo.setDesc(positionBean.getDesc());
            }
        }
        return qfqAdInfo;
    }
    /**
     * Collects the csj, ks and gdt platform channels other than str, in config order. A channel
     * listed twice in the platform list appears twice, which doubles its chance in pickRandomItem.
     */
    public static List<String> getAlternativeChannels(String str) {
        List<String> arrayList = new ArrayList<>();
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getPlatform() != null && AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                if (!platformBean.getChannel().equals(str) && (platformBean.getChannel().equals("csj") || platformBean.getChannel().equals("ks") || platformBean.getChannel().equals("gdt"))) {
                    arrayList.add(platformBean.getChannel());
                }
            }
        }
        return arrayList;
    }
    /**
     * Returns null for an empty channel or when no alternative exists. The size check keeps
     * pickRandomItem from being called with an empty list.
     */
    public static String pickAlternativeChannel(String str) {
        if (DeviceUtils.isEmptyString(str)) {
            return null;
        }
        List<String> channels = getAlternativeChannels(str);
        if (channels.size() == 0) {
            return null;
        }
        return pickRandomItem(channels);
    }
    /**
     * Builds an info for one named channel from the position's fields. dk has no render type and
     * keeps 0, while to and any unknown channel leave the slot null, so no info is returned. str
     * must not be null.
     */
    public static QfqAdInfo createChannelAdInfo(QfqAdConfig.PositionBean positionBean, String str, int i) {        String str2 = null;
        int i2 = 0;
        if (str.equals("csj")) {
            str2 = pickSlotId(str, positionBean.getCsj(), i);
            i2 = positionBean.getCsjRenderType();
        } else if (str.equals("gdt")) {
            str2 = pickSlotId(str, positionBean.getGdt(), i);
            i2 = positionBean.getGdtRenderType();
        } else if (str.equals("dk")) {
            str2 = pickSlotId(str, positionBean.getDk(), i);
        } else if (str.equals("official")) {
            str2 = pickSlotId(str, positionBean.getOfficial(), i);
            i2 = positionBean.getOfficialRenderType();
        }  else if (str.equals("ks")) {
            str2 = pickSlotId(str, positionBean.getKs(), i);
            i2 = positionBean.getKsRenderType();
        } else if (str.equals("ow")) {
            str2 = pickSlotId(str, positionBean.getOw(), i);
            i2 = positionBean.getOwRenderType();
        }
        QfqAdInfo qfqAdInfo = null;
        if (str2 != null) {
            qfqAdInfo = new QfqAdInfo(str2, str, i2);
            if (!DeviceUtils.isEmptyString(positionBean.getBoardName())) {
                qfqAdInfo.setAdModuleName(positionBean.getBoardName());
            }
            if (!DeviceUtils.isEmptyString(positionBean.getBoardToken())) {
                qfqAdInfo.setAdModule(positionBean.getBoardToken());
            }
            if (!DeviceUtils.isEmptyString(positionBean.getDesc())) {
                qfqAdInfo.setDesc(positionBean.getDesc());
            }
        }
        return qfqAdInfo;
    }
    /**
     * Uses the position's union slot for top_un or csj_un with render type 0. Any other name, or
     * an empty slot, gives null. Board fields are copied on the same terms as in
     * createChannelAdInfo.
     */
    public static QfqAdInfo createUnionAdInfo(QfqAdConfig.PositionBean positionBean, String str) {
        String str2 = null;
        if (DeviceUtils.isEmptyString(str)) {
            return null;
        }
        if (str.equals("top_un")) {
            str2 = positionBean.getTop_un();
        } else if (str.equals("csj_un")) {
            str2 = positionBean.getCsj_un();
        }
        QfqAdInfo qfqAdInfo = null;
        if (!DeviceUtils.isEmptyString(str2)) {
            qfqAdInfo = new QfqAdInfo(str2, str, 0);
            if (!DeviceUtils.isEmptyString(positionBean.getBoardName())) {
                qfqAdInfo.setAdModuleName(positionBean.getBoardName());
            }
            if (!DeviceUtils.isEmptyString(positionBean.getBoardToken())) {
                qfqAdInfo.setAdModule(positionBean.getBoardToken());
            }
            if (!DeviceUtils.isEmptyString(positionBean.getDesc())) {
                qfqAdInfo.setDesc(positionBean.getDesc());
            }
        }
        return qfqAdInfo;
    }
    /**
     * Uses the platform entry's slot string for ad type i exactly as stored, without the comma
     * splitting done in pickSlotId, and always with render type 0. It returns null when the
     * config, platform list or slot is empty, when no channel matches, or when i is outside 0 to
     * 5.
     */
    public static QfqAdInfo createBackupAdInfo(int i, String str) {
        if (AdSdkManager.getInstance().getAdConfig() == null || AdSdkManager.getInstance().getAdConfig().getPlatform() == null || AdSdkManager.getInstance().getAdConfig().getPlatform().size() <= 0) {
            return null;
        }
        QfqAdConfig.PlatformBean platformBean = null;
        for (QfqAdConfig.PlatformBean platformBean2 : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
            if (platformBean2.getChannel().equals(str)) {
                platformBean = platformBean2;
                break;
            }
        }
        QfqAdInfo qfqAdInfo = null;
        if (platformBean == null) {
            return null;
        }
        if (i == 4) {
            if (!DeviceUtils.isEmptyString(platformBean.getReward())) {
                qfqAdInfo = new QfqAdInfo(platformBean.getReward(), str, 0);
            }
        } else if (i == 0) {
            if (!DeviceUtils.isEmptyString(platformBean.getFeed())) {
                qfqAdInfo = new QfqAdInfo(platformBean.getFeed(), str, 0);
            }
        } else if (i == 3) {
            if (!DeviceUtils.isEmptyString(platformBean.getInteraction())) {
                qfqAdInfo = new QfqAdInfo(platformBean.getInteraction(), str, 0);
            }
        } else if (i == 5) {
            if (!DeviceUtils.isEmptyString(platformBean.getFullscreen())) {
                qfqAdInfo = new QfqAdInfo(platformBean.getFullscreen(), str, 0);
            }
        } else if (i == 1) {
            if (!DeviceUtils.isEmptyString(platformBean.getSplash())) {
                qfqAdInfo = new QfqAdInfo(platformBean.getSplash(), str, 0);
            }
        } else if (i == 2 && !DeviceUtils.isEmptyString(platformBean.getBanner())) {
            qfqAdInfo = new QfqAdInfo(platformBean.getBanner(), str, 0);
        }
        return qfqAdInfo;
    }
    /**
     * Returns the first priority block whose type equals i, or null for a null or empty list.
     */
    public static QfqAdConfig.PriorityBean findPriorityByType(List<QfqAdConfig.PriorityBean> list, int i) {
        if (list != null && list.size() > 0) {
            for (QfqAdConfig.PriorityBean next : list) {
                if (next.getType() == i) {
                    return next;
                }
            }
        }
        return null;
    }
    /**
     * Weights are strings that must parse as integers, or Integer.valueOf throws. For example, csj
     * "3" and gdt "1" give four csj entries and two gdt entries, so csj is picked with chance 4/6.
     * A null map throws, and an empty map returns null.
     */
    public static String pickWeightedKey(Map<String, String> map) {
        if (map.size() > 0) {
            // Each key is listed weight + 1 times, then one entry is drawn at random.
            Set<String> keySet = map.keySet();
            List<String> arrayList = new ArrayList<>();
            for (String next : keySet) {
                int intValue = Integer.valueOf(map.get(next)).intValue();
                for (int i = 0; i <= intValue; i++) {
                    arrayList.add(next);
                }
            }
            return arrayList.get(new Random().nextInt(arrayList.size()));
        }
        return null;
    }
    /**
     * The list must not be empty, since Random.nextInt rejects a bound of zero; a single item is
     * returned without drawing.
     */
    public static String pickRandomItem(List<String> list) {
        if (list.size() == 1) {
            return list.get(0);
        }
        int index = new Random().nextInt(list.size());
        return index < list.size() ? list.get(index) : null;
    }
    /**
     * Translates the numeric channel codes used in newPriority into channel names, and returns
     * null for any other code.
     */
    public static String channelNameByType(int i) {
        switch (i) {
            case 1:
                return "official";
            case 2:
                return "csj";
            case 3:
                return "gdt";
            case 4:
                return "dk";
            case 5:
                return "to";
            case 8:
                return "ks";
            case 10:
                return "ow";
            default:
                return null;
        }
    }
    
    /**
     * Only reward (4) and fullscreen (5) have a video count; every other type returns -1 without
     * reading storage.
     */
    public static int getVideoCount(int adType) {
        if (adType != 5 && adType != 4) {
            return -1;
        }
        String countKey = "video_count_" + adType;
        // Reads from the default MMKV instance under the key "video_count_" plus the type, for
        // example "video_count_4".
        return MMKV.defaultMMKV().ጄ(countKey);
    }
    /**
     * The key joins the channel name and ad type with no separator, for example "opr_csj4". An
     * empty channel returns 0, which selects the first slot in pickSlotId.
     */
    public static int getOprCount(String str, int i)
    {
        if (DeviceUtils.isEmptyString(str)) {
            return 0;
        }
        String key = "opr_" + str + i;
        return AdFrequencyUtils.getCountValue(key);
    }
    /**
     * Keeps every channel whose weight is positive. If none is positive, every channel whose value
     * is zero or more gets the weight "10" instead. For example, all zeros give seven keys of
     * eleven entries each, so every channel has chance 1/7. A negative value leaves that channel
     * out in both cases.
     */
    public static HashMap<String, String> buildChannelWeightMap(QfqAdConfig.PriorityBean priorityBean) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (priorityBean.getCsj() > 0 || priorityBean.getGdt() > 0 || priorityBean.getDk() > 0 || priorityBean.getOfficial() > 0 || priorityBean.getTo() > 0 || priorityBean.getKs() > 0 || priorityBean.getOw() > 0) {
            if (priorityBean.getCsj() > 0) {
                hashMap.put("csj", "" + priorityBean.getCsj());
            }
            if (priorityBean.getGdt() > 0) {
                hashMap.put("gdt", "" + priorityBean.getGdt());
            }
            if (priorityBean.getDk() > 0) {
                hashMap.put("dk", "" + priorityBean.getDk());
            }
            if (priorityBean.getOfficial() > 0) {
                hashMap.put("official", "" + priorityBean.getOfficial());
            }
            if (priorityBean.getTo() > 0) {
                hashMap.put("to", "" + priorityBean.getTo());
            }
            if (priorityBean.getKs() > 0) {
                hashMap.put("ks", "" + priorityBean.getKs());
            }
            if (priorityBean.getOw() > 0) {
                hashMap.put("ow", "" + priorityBean.getOw());
            }
        } else {
            if (priorityBean.getCsj() >= 0) {
                hashMap.put("csj", "10");
            }
            if (priorityBean.getGdt() >= 0) {
                hashMap.put("gdt", "10");
            }
            if (priorityBean.getDk() >= 0) {
                hashMap.put("dk", "10");
            }
            if (priorityBean.getOfficial() >= 0) {
                hashMap.put("official", "10");
            }
            if (priorityBean.getTo() >= 0) {
                hashMap.put("to", "10");
            }
            if (priorityBean.getKs() >= 0) {
                hashMap.put("ks", "10");
            }
            if (priorityBean.getOw() >= 0) {
                hashMap.put("ow", "10");
            }
        }
        return hashMap;
    }
    /**
     * Returns null when no config is loaded. For a known position, top_un is tried before csj_un
     * and then the position's own priority; the union checks depend only on the position's enable
     * flags.
     */
    public static QfqAdInfo pickAdInfo(String positionCode, int adType)
    {
        if ((AdSdkManager.getInstance().getAdConfig() == null))return null;

        QfqAdConfig.PositionBean positionBean = findPositionBean(AdSdkManager.getInstance().getAdConfig().getPosition(), positionCode);
        QfqAdInfo adInfo = null;
        if (positionBean != null) {
            if (isChannelAllowed(adType, "top_un") && positionBean
                .getTop_unEnable() > 0)
            {
                adInfo = createUnionAdInfo(positionBean, "top_un");
            } else if (isChannelAllowed(adType, "csj_un") && positionBean
                .getCsj_unEnable() > 0) {
                adInfo = createUnionAdInfo(positionBean, "csj_un");
            } else {
                adInfo = createAdInfoFromPosition(positionBean, adType);
            }
        }
        else
        {
            // When the config has a top_un enable block, only top_un is considered here, and
            // csj_un is not tried even if top_un is off for this type. csj_un is used only when
            // that block is absent.
            if ((AdSdkManager.getInstance().getAdConfig() != null) && (AdSdkManager.getInstance().getAdConfig().getTop_unEnable() != null))
            {
                if (isChannelAllowed(adType, "top_un")) {
                    if (isAdTypeEnabled(adType, AdSdkManager.getInstance().getAdConfig().getTop_unEnable())) {
                        adInfo = createBackupAdInfo(adType, "top_un");
                    }

                }

            }
            else if ((AdSdkManager.getInstance().getAdConfig() != null) && (AdSdkManager.getInstance().getAdConfig().getCsj_unEnable() != null) &&
                (isChannelAllowed(adType, "csj_un")) &&
                (isAdTypeEnabled(adType, AdSdkManager.getInstance().getAdConfig().getCsj_unEnable()))) {
                adInfo = createBackupAdInfo(adType, "csj_un");
            }

            // If neither union slot produced an info, the type-level priority is tried, so a
            // missing position can still be served.
            if (adInfo == null) {
                adInfo = createAdInfoByPriority(adType);
            }
        }

        return adInfo;
    }
    /**
     * Uses the position's slot for the named channel when the position exists, and the platform
     * slot for that channel otherwise. The config must already be loaded, because getAdConfig is
     * dereferenced without a check.
     */
    public static QfqAdInfo getAdInfoForChannel(String positionCode, String channel, int adType) {        
        QfqAdConfig.PositionBean positionBean = findPositionBean(AdSdkManager.getInstance().getAdConfig().getPosition(), positionCode);
        QfqAdInfo adInfo;
        if (positionBean != null) {
            adInfo = createChannelAdInfo(positionBean, channel, adType);
        }
        else
        {
            adInfo = getPlatformAdInfo(channel, adType);
        }

        return adInfo;
    }
    
    
    
    /**
     * Always allows the channel for the given ad type.
     */
    public static boolean isChannelAllowed(int adType, String channel) {
        // Because this returns true for every input, the union branches in pickAdInfo are decided
        // by the enable flags alone.
        return true;
    }

    /**
     * Returns null without touching the counter when the block has no ordered list.
     */
    public static String getNextPriorityChannel(QfqAdConfig.PriorityBean priorityBean, String key) {
        if (priorityBean.getNewPriority() == null || priorityBean.getNewPriority().length <= 0) {
            return null;
        }
        // Steps through the configured order one entry per call, keeping the position under the key.
        int length = priorityBean.getNewPriority().length;
        int countValue = AdFrequencyUtils.getCountValue(key);
        String str = null;
        // For example, with the order [2, 3] the first call returns csj and stores 1, the second
        // returns gdt and stores 2, and later calls return null without writing. Nothing here sets
        // the counter back to zero.
        if (countValue < length) {
            // A code that channelNameByType does not know still uses up its step, and that call
            // returns null.
            str = channelNameByType(priorityBean.getNewPriority()[countValue]);
            countValue++;
            AdFrequencyUtils.setCountValue(key, countValue);
        }
        return str;
    }

    /**
     * Returns the app key of the first platform whose channel equals str, or null when no config
     * or platform matches.
     */
    public static String getAppKey(String str) {        AdSdkManager adSdk = AdSdkManager.getInstance();
        QfqAdConfig.AdConfigModel adConfig = adSdk.getAdConfig();
        if (adConfig == null || adConfig.getPlatform() == null || adConfig.getPlatform().size() <= 0) {
            return null;
        }
        String str2 = null;
        for (QfqAdConfig.PlatformBean platform : adConfig.getPlatform()) {
            if (platform.getChannel().equals(str)) {
                str2 = platform.getAppKey();
                return str2;
            }
        }
        return str2;
    }
    /**
     * Returns the id of the first platform whose channel equals str, or null when no config or
     * platform matches.
     */
    public static String getChannelId(String str) {
        QfqAdConfig.AdConfigModel adConfig = AdSdkManager.getInstance().getAdConfig();
        if (adConfig == null || adConfig.getPlatform() == null || adConfig.getPlatform().size() <= 0) {
            return null;
        }
        String str2 = null;
        for (QfqAdConfig.PlatformBean platform : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
            if (platform.getChannel().equals(str)) {
                str2 = platform.getId();
                return str2;
            }
        }
        return str2;
    }
    /**
     * Acts only for reward (4) and fullscreen (5). Because the type is already 4 or 5,
     * getVideoCount reads storage here instead of returning its -1 guard value. A stored negative
     * value is passed back unchanged, and any other value is incremented by one.
     */
    public static void increaseVideoCount(int i) {
        if (i == 5 || i == 4) {
            String str = "video_count_" + i;
            int videoCount = getVideoCount(i);
            if (videoCount >= 0) {
                videoCount++;
            }
            // Hands the same key and the new count to the default MMKV instance.
            MMKV.defaultMMKV().Κ(str, videoCount);
        }
    }

    /**
     * Reads the style and weight for channel str2 from the position's originalities; the
     * originalities object must be non-null once the position is found. It returns 0 when there is
     * no position, str2 is null, the channel is unknown, the weight is not positive, or the roll
     * fails.
     */
    public static int getOriginalityStyle(String str, String str2) {        
        QfqAdConfig.PositionBean positionBean = findPositionBean(AdSdkManager.getInstance().getAdConfig().getPosition(), str);
        int i = 0;
        if (positionBean != null && str2 != null) {
            int style;
            int weight;
            if (str2.equals("csj"))
            {
                style = positionBean.getOriginalities().getCsjStyle();
                weight = positionBean.getOriginalities().getCsj();
            }
            else if (str2.equals("gdt"))
            {
                style = positionBean.getOriginalities().getGdtStyle();
                weight = positionBean.getOriginalities().getGdt();
            }
            else if (str2.equals("dk"))
            {
                style = positionBean.getOriginalities().getDkStyle();
                weight = positionBean.getOriginalities().getDk();
            }
            else if (str2.equals("official"))
            {
                style = positionBean.getOriginalities().getOfficialStyle();
                weight = positionBean.getOriginalities().getOfficial();
            }
            else if (str2.equals("to"))
            {
                style = positionBean.getOriginalities().getToStyle();
                weight = positionBean.getOriginalities().getTo();
            }
            else if (str2.equals("ks"))
            {
                style = positionBean.getOriginalities().getKsStyle();
                weight = positionBean.getOriginalities().getKs();
            }
            else if (str2.equals("ow"))
            {
                style = positionBean.getOriginalities().getOwStyle();
                weight = positionBean.getOriginalities().getOw();
            }
            else
            {
                weight = 0;
                style = 0;
            }
            // The weight is a percentage chance of using the style.
            if (weight > 0)
            {
                // The roll falls in 0 to 99. For example, weight 30 passes for rolls 0 to 29, a 30
                // percent chance, and a weight of 100 or more always passes.
                int roll = (int) (Math.random() * 100.0D);
                if (weight > roll) {
                    i = style;
                }
            }
        }
        return i;
    }

}
