/*
 * Contract that each vendor notch check implements; NotchManager uses it.
 */
package com.branefen.core.notch;

import android.content.Context;

/**
 * 各厂商刘海屏/水滴屏适配策略接口
 */
public interface NotchStrategy {
    boolean hasNotch(Context context);

    int getNotchHeight(Context context);
}
