/*
 * Maps each mipmap image name to an integer resource identifier that Android code passes to
 * resource-loading calls in place of the image itself. The class holds only constants and keeps no
 * state, so lookups have no call order to respect.
 */
package vip.qufenqian.crayfish;

public final class R$mipmap {
    /**
     * The private constructor blocks instantiation, because the class exists only to hold static
     * constants.
     */
    private R$mipmap() {
    }
    /**
     * The identifiers run consecutively in alphabetical order of their names, each one greater
     * than the entry above. This first one is the base of that run. Because every field is a
     * static final int initialised with a literal, the Java compiler copies the value into any
     * class that reads it. Editing a number here therefore leaves already compiled callers holding
     * the old value.
     */
    public static final int bg_check_in_dialog = 2131492864;
    public static final int bg_money_box_4_coin_show = 2131492865;
    public static final int bg_newcomer_reward_header = 2131492866;
    public static final int bg_share_board = 2131492867;
    public static final int bg_video_reward_coin = 2131492868;
    public static final int btn_check_in_packet = 2131492869;
    public static final int btn_login_wx = 2131492870;
    public static final int btn_notificatioin_ex_close = 2131492871;
    public static final int btn_pop_close = 2131492872;
    public static final int btn_share_board_close = 2131492873;
    public static final int default_btn_back = 2131492874;
    public static final int default_dlg_bg = 2131492875;
    public static final int default_one_pixel_transparent = 2131492876;
    public static final int dialog_header = 2131492877;
    public static final int egret_game_loading_icon = 2131492878;
    public static final int egret_game_loading_main_bg = 2131492879;
    public static final int ic_check_in_packet_title = 2131492880;
    public static final int ic_launcher = 2131492881;
    public static final int ic_money_box_4_redpacket = 2131492882;
    public static final int ic_money_box_light = 2131492883;
    public static final int ic_qfq_settings_checked = 2131492884;
    public static final int ic_qfq_settings_icon1 = 2131492885;
    public static final int ic_qfq_settings_unchecked = 2131492886;
    public static final int ic_video = 2131492887;
    public static final int ic_video_reward_coin = 2131492888;
    public static final int iv_verify_code_load_failed = 2131492889;
    /**
     * Names with prefixes other than qfq, such as ksad and umeng, sit in the same numbering run.
     * Their identifiers are ordered purely by name, not grouped by prefix.
     */
    public static final int ksad_ic_guide_packet = 2131492890;
    public static final int nor_middle_close = 2131492891;
    public static final int qfq_back_icon = 2131492892;
    public static final int qfq_black_circle_icon = 2131492893;
    public static final int qfq_close_icon = 2131492894;
    public static final int qfq_luckpan_dialog_dl_tv = 2131492895;
    public static final int qfq_page_ad_get_arrow = 2131492896;
    public static final int qfq_page_ad_get_redpack = 2131492897;
    public static final int qfq_pop_bcoin = 2131492898;
    public static final int qfq_pop_light = 2131492899;
    public static final int qfq_pop_scoin = 2131492900;
    public static final int qfq_popwindow_bg = 2131492901;
    public static final int qfq_pull_video_dialog_circle = 2131492902;
    public static final int qfq_pull_video_dialog_coin = 2131492903;
    public static final int qfq_pull_video_dialog_gift = 2131492904;
    public static final int qfq_pull_video_dialog_star = 2131492905;
    public static final int qfq_pull_video_dialog_text_bg = 2131492906;
    public static final int qfq_reward_countdown_black_close = 2131492907;
    public static final int qfq_reward_countdown_close = 2131492908;
    public static final int qfq_splash_bottom = 2131492909;
    public static final int qfq_splash_logo = 2131492910;
    public static final int qfq_splash_top = 2131492911;
    public static final int umeng_socialize_copylink = 2131492912;
    public static final int umeng_socialize_wechat = 2131492913;
    public static final int umeng_socialize_wxcircle = 2131492914;
    /**
     * This is the last entry of the run: 52 fields from 2131492864 give 2131492864 plus 51, which
     * is 2131492915. A new name would shift the numbers of every entry sorted after it.
     */
    public static final int umeng_socialize_zxing = 2131492915;
}
