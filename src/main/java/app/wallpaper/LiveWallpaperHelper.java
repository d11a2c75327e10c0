/*
 * Opens the system live-wallpaper picker for this app's QfqLiveWallpaperService and reports the
 * outcome. openWallpaperPicker logs the entry and tells the optional renderer to show. It then
 * tries three intents in turn and stops at the first launch that doesn't throw; each success, and
 * the final failure, go through reportState to SensorsUtil. A lazily created singleton holds the
 * renderer, listener and pending intents. isLiveWallpaperActive separately checks whether the
 * current wallpaper comes from this package.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;
import ran6.vcbk8.rqkng.tool.wallpaper.QfqLiveWallpaperService;

import analytics.sensors.SensorsUtil;

/**
 * 动态壁纸打开与状态上报
 */
public class LiveWallpaperHelper {

    /**
     * Set lazily by getInstance; the public constructor can still create other instances.
     */
    public static LiveWallpaperHelper instance;

    public WallpaperReadyListener listener;
    public WallpaperRenderCallback renderer;
    /**
     * getPendingIntents returns this same list, not a copy.
     */
    public List<Intent> pendingIntents = new ArrayList<>();

    /**
     * Returns false instead of throwing when no activity handles the intent, so the caller can
     * fall through to the next picker. A launch that starts reports the open state.
     */
    private boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            reportState("\u6253\u5f00\u6210\u529f");
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }


    // 判断当前的壁纸是不是我们应用的livewallpaper
    public static boolean isLiveWallpaperActive(Context context) {
        if (context == null) {
            return false;
        }
        // A static wallpaper gives null info and so false; otherwise true only if the live
        // wallpaper's package matches the context's package.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();

        // 检查当前壁纸是否为活动壁纸
        if (info != null) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public LiveWallpaperHelper() {
    }

    public static LiveWallpaperHelper getInstance() {
        if (instance == null) {
            synchronized (LiveWallpaperHelper.class) {
                if (instance == null) {
                    instance = new LiveWallpaperHelper();
                }
            }
        }
        return instance;
    }


    public List<Intent> getPendingIntents() {
        return pendingIntents;
    }




    /**
     * 打开动态壁纸的选择界面
     * @param activity 发起请求的Activity
     * @param requestCode 请求码
     */
    public void openWallpaperPicker(Activity activity, int requestCode) {
        // Entry is reported before any launch attempt, so it is logged even when every picker
        // fails.
        QfqEventReporter.create().className("QFQStat").methodName("wallpaperEnter").returnValue("1").report();
        WallpaperRenderCallback tempRenderer = getRenderer();
        if (tempRenderer != null) {
            // onShow runs before launching; the failure path below pairs it with onHide.
            tempRenderer.onShow();
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The extra names this app's service as the live wallpaper the picker should offer.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, QfqLiveWallpaperService.class));
        // 依次尝试指定的选择器组件、系统默认组件和通用壁纸选择器
        intent.setComponent(new ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return;
        }
        // Second try: the same action with no explicit component, so the system resolves the
        // handler.
        intent.setComponent(null);
        if (startActivityForResult(activity, intent, requestCode)) {
            return;
        }
        // Third try: the generic chooser action, with the component still null and the extra kept.
        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        if (startActivityForResult(activity, intent, requestCode)) {
            return;
        }
        // Reached only when all three launches failed.
        WallpaperRenderCallback renderer = getRenderer();
        if (renderer != null) {
            renderer.onHide();
        }
        reportState("\u6253\u5f00\u5931\u8d25");
    }

    public WallpaperReadyListener getListener() {
        return listener;
    }

    public WallpaperRenderCallback getRenderer() {
        return renderer;
    }

    public void setRenderer(WallpaperRenderCallback renderer) {
        this.renderer = renderer;
    }

    /**
     * Wraps msg in a one-key JSON object and sends it with SensorsUtil.trackOnce as event
     * wallPaper; a JSONException is only printed.
     */
    public final void reportState(String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("wall_state",msg);
            SensorsUtil.trackOnce("wallPaper",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
