package vip.qqf.common.bottom_tab;

/**
 * Receives the tag of a clicked bottom tab.
 */
public interface OnBottomTabClick {
    void onClick(String tag);
}
