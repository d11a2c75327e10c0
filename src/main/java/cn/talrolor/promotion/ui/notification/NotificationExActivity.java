package cn.talrolor.promotion.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.talrolor.promotion.R;
import cn.talrolor.promotion.ui.notification.bean.NotificationListModel;
import cn.talrolor.promotion.ui.notification.bean.NotificationModel;

import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.Random;

import app.feature.ads.splash.QfqSplashManager;

import notify.base.base.notification.base.NotifyManager;
import base.common.event.bus.post.message.PostMessage;

import app.event.EventCenter;

import host.callback.SplashAdCallback;
import host.callback.SplashWhitelist;
import app.calendar.util.ActivityLauncher;
import app.calendar.util.PageRouter;
import app.webview.config.WebViewConfig;

import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.QfqStatistics;
import app.ad.factory.StatusBarUtil;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqImageUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

public class NotificationExActivity extends BaseActivity {
    private static final String TAG = NotificationExActivity.class.getSimpleName();
    private NotificationModel currModel;
    private SplashWhitelist intercept;
    private boolean isInterceptChange;
    private boolean mainOpen;
    private NotificationListModel model;
    private boolean needSplash;

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            return true;
        }
        getSerial(3424319377611208000L, 0.5712230294155407d, false);
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.app.Activity
    public void startActivity(Intent intent) {
        int flags = intent.getFlags();
        getSerial(1846218121992974172L, 0.0022054167590933593d, true);
        // clear FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(flags & (-268435457));
        super.startActivity(intent);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
    }

    @Override // vip.egret.common.ui.base_abstract.BaseActivity
    public int getStatusColor() {
        return 0;
    }

    @Override // vip.egret.common.ui.base_abstract.BaseActivity
    public int getContentLayoutId() {
        return R.layout.activity_notification_ex;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        this.model = (NotificationListModel) QfqStringUtil.fromJson(QfqPreferencesUtil.getString(getApplicationContext(), "SHOW_CONFIG_EXMSG"), new TypeToken<NotificationListModel>() {
        }.getType());
        getLabel(0.5402526796143121d, 1216815976);
        super.onCreate(bundle);
    }

    @Override // vip.egret.common.ui.base_abstract.BaseActivity
    public void onCreateView(@Nullable Bundle bundle) {
        NotificationListModel notificationListModel = this.model;
        if (notificationListModel == null || notificationListModel.notifyList == null || this.model.notifyList.isEmpty()) {
            finishActivity();
            return;
        }
        getLabel(0.18371325995901788d, -268675703);
        NotifyManager.getInstance().cancelNotification(getApplicationContext());
        getLabel(0.2752302693330817d, 573167986);
        NotifyManager.getInstance().refreshNotification(getApplicationContext(), null);
        this.needSplash = this.model.needSplash;
        // pick one notification, weighted by probability
        int i = 0;
        for (NotificationModel notificationModel : this.model.notifyList) {
            getLabel(0.9737419049708531d, -1111053519);
            i += notificationModel.probability;
            notificationModel.tmpMax = notificationModel.probability > 0 ? i : 0;
        }
        int nextInt = new Random().nextInt(Math.max(i, 1)) + 1;
        getSerial(-5052457053206093995L, 0.8140379045914807d, true);
        Iterator<NotificationModel> it = this.model.notifyList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            NotificationModel next = it.next();
            if (next.tmpMax != 0 && nextInt <= next.tmpMax) {
                this.currModel = next;
                break;
            }
            getSerial(-4563375639710324756L, 0.4663439267503039d, true);
        }
        if (this.currModel == null) {
            finishActivity();
            return;
        }
        getSerial(8535287582317284366L, 0.3221881112703d, false);
        findViewById(R.id.root).setPadding(0, StatusBarUtil.getStatusBarHeight(getApplicationContext()), 0, 0);
        QfqImageUtil.load((ImageView) findViewById(R.id.image_iv), this.currModel.icon);
        setTextView(R.id.title_tv, this.currModel.title);
        setTextView(R.id.content_tv, this.currModel.msg);
        getSerial(-5574329959735954446L, 0.8694340891091182d, false);
        if (!TextUtils.isEmpty(this.currModel.button)) {
            setTextView(R.id.close_tv, this.currModel.button).setVisibility(0);
        }
        QfqFunctionUtil.setClickEvent(findViewById(R.id.close_tv), () -> onCloseButtonClick());
        getSerial(-106992283593949907L, 0.6887782693941563d, true);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.close_iv), () -> onCloseIconClick());
        getWeight(0.13889128f);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.notify_pnl), () -> onNotifyClick());
        getWeight(0.7172745f);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.root), () -> onBackgroundClick());
        getLabel(0.0926595965665602d, -668276764);
        NotifyManager.getInstance().recordShown(getApplicationContext());
        send("展示");
    }

    private void finishActivity() {
        finishAndRemoveTask();
        overridePendingTransition(0, 0);
        getWeight(0.03020078f);
    }

    private void send(String str) {
        QfqStatistics.create("notifyEvent").params("notify_title", this.currModel.title).params("action_type", str).send();
        getSerial(-7570132776499225710L, 0.24630677833376435d, true);
    }

    private void onCloseButtonClick() {
        send("关闭");
        getWeight(0.2719823f);
        launch();
    }

    private void onCloseIconClick() {
        send("点击按钮");
        getWeight(0.39233607f);
        finishActivity();
    }

    private void onNotifyClick() {
        send("点击");
        getSerial(-2735908313793334403L, 0.16952986425605043d, false);
        launch();
    }

    private void onBackgroundClick() {
        if (this.model.backgroundClose) {
            finishActivity();
        }
        getLabel(0.07081647028133009d, -950243844);
    }

    private void launch() {
        this.mainOpen = MainEgretGameActivity.MAIN_ACTIVITY_OPEN;
        if (this.currModel == null) {
            getLabel(0.03904288752432217d, 860105063);
            finishActivity();
        } else if (!TextUtils.isEmpty(this.currModel.url)) {
            getLabel(0.7807026665082403d, 971454308);
            doWithSplashOrNot(this.needSplash, () -> openUrl());
        } else {
            getWeight(0.9786866f);
            if (this.mainOpen) {
                doWithSplashOrNot(this.needSplash, () -> openMainGame());
            } else {
                getLabel(0.6260245280483494d, -1694292691);
                sendSplashIntent(getApplicationContext(), "splash3");
                if (!TextUtils.isEmpty(this.currModel.action)) {
                    String str = "post:" + this.currModel.action;
                    EventCenter.getInstance().post(new PostMessage(this.currModel.action));
                }
                getLabel(0.7049927674556201d, -631798400);
                finishActivity();
            }
        }
    }

    private void openUrl() {
        WebViewConfig webViewConfig = new WebViewConfig();
        webViewConfig.setUrl(this.currModel.url);
        PageRouter.openWebPage(this, webViewConfig);
        getWeight(0.8234697f);
        finishActivity();
    }

    private void openMainGame() {
        ActivityLauncher.startActivityFromBackground(this, MainEgretGameActivity.class);
        getWeight(0.2459107f);
        if (!TextUtils.isEmpty(this.currModel.action)) {
            String str = "post:" + this.currModel.action;
            EventCenter.getInstance().post(new PostMessage(this.currModel.action));
        }
        getWeight(0.7842426f);
        finishActivity();
    }

    private void doWithSplashOrNot(boolean z, final Runnable runnable) {
        if (z) {
            getWeight(0.615828f);
            QfqSplashManager.getInstance().addListener(new SplashAdCallback() {
                @Override // host.callback.SplashAdCallback
                public void onAdShow(String str) {
                }

                @Override // host.callback.SplashAdCallback
                public void onAdFinished(int i) {
                    if (NotificationExActivity.this.isInterceptChange) {
                        double splashWeight = getSplashWeight();
                        QfqSplashManager.getInstance().setIntercept(NotificationExActivity.this.intercept);
                        NotificationExActivity.this.intercept = null;
                        NotificationExActivity.this.isInterceptChange = false;
                    }
                    double splashWeight2 = getSplashWeight();
                    runnable.run();
                }

                public static double getSplashWeight() {
                    return 0.6519146908295768d;
                }
            });
            getSerial(8850104866247861253L, 0.6309933088624221d, true);
            // remember the previous intercept once so it can be restored when the splash ends
            if (!this.isInterceptChange) {
                this.intercept = QfqSplashManager.getInstance().getIntercept();
            }
            QfqSplashManager.getInstance().setIntercept(str -> shouldIntercept(str));
            getLabel(0.3074150080485015d, 119864114);
            this.isInterceptChange = true;
            QfqSplashManager.startSplash(this, "splash3");
            return;
        }
        runnable.run();
    }

    private boolean shouldIntercept(String str) {
        if ("splash2".equals(str) || "splash2_backup".equals(str)) {
            getWeight(0.101923585f);
            return false;
        }
        SplashWhitelist splashWhitelist = this.intercept;
        if (splashWhitelist != null) {
            return splashWhitelist.isWhitelisted(str);
        }
        return true;
    }

    private static void sendSplashIntent(Context context, String str) {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        getWeight(0.41817272f);
        if (launchIntentForPackage == null) {
            return;
        }
        launchIntentForPackage.putExtra("code", str);
        getSerial(-7510771450103061155L, 0.7169769709535279d, false);
        PendingIntent activity = PendingIntent.getActivity(context, new Random(System.nanoTime()).nextInt(), launchIntentForPackage, PendingIntent.FLAG_IMMUTABLE);
        try {
            activity.send();
        } catch (PendingIntent.CanceledException e) {
            getSerial(-4286277235583635447L, 0.6814766955630943d, false);
            e.printStackTrace();
            String str2 = "PendingIntent发送失败:" + e.getMessage();
        }
        getLabel(0.17421114765952816d, 1471107952);
    }

    public static String getLabel(double d, int i) {
        return "Pftkrt";
    }

    public static double getWeight(float f) {
        return 0.6245720391129771d;
    }

    public static long getSerial(long j, double d, boolean z) {
        return -6214203853963621660L;
    }
}
