/*
 * Hosts the Egret game screen and carries actions from notifications into the game. A sticky
 * PostMessage from the event bus is queued as a task at once when the pager is showing. Otherwise
 * its action is kept in callFromNotifyAction and queued on the next onPageShow, which then clears
 * the field. Each queued action switches to the game tab, sends a passive event carrying the
 * action to the JS side, and calls removeCurrTask. onMainActivityCreate raises the static
 * MAIN_ACTIVITY_OPEN flag and registers a callback that starts PromotionService once QfqManager
 * init succeeds.
 */
package vip.qufenqian.crayfish.function.egret;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.talrolor.promotion.PromotionService;
import cn.talrolor.promotion.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import com.evrizo.adsdk.sdk.QfqManager;

import base.common.event.bus.post.message.PostMessage;

import app.egret.bridge.EgretGameHost;

import org.greenrobot.eventbus.Subscribe;

import app.home.ServerUrls;

import vip.egret.common.EgretConfigure;
import vip.egret.common.activity.EgretGameActivity;
import vip.qufenqian.crayfish.application.MyApplication;

public class MainEgretGameActivity extends EgretGameActivity {

    /**
     * Set before super.onMainActivityCreate, so code that runs during the parent's setup already
     * sees true. Reset in onDestroy.
     */
    public static boolean MAIN_ACTIVITY_OPEN = false;

    /**
     * Action from a notification that arrived while the pager was hidden, waiting for onPageShow;
     * null or empty means nothing is pending. Only one slot exists, so a second hidden message
     * replaces the first.
     */
    private String callFromNotifyAction;


    /**
     * Both delivery paths end here: switch to the game tab, then send the action to the JS side as
     * a passive event under the fixed names shown.
     */
    private void sendCallFromNotifyAction(String action) {
        switchTab(MyApplication.GAME_TAB);
        EgretGameHost.getInstance().sendPassiveEvent("qfqPassiveSendToJS", "QFQ2019", "callFromNotify", action);
        calcRatio(0.882659863631383, -1587411469);
        removeCurrTask();
    }


    /**
     * Path for a message received while the pager is showing; a stored action goes through
     * dispatchCallFromNotify from onPageShow instead.
     */
    private void replayCallFromNotify(PostMessage message) {
        sendCallFromNotifyAction(message.action);
    }

    /**
     * QFQ初始化结果
     */
    private void onInitResult(boolean success) {
        // Only a successful init starts PromotionService; an exception while starting it is caught
        // and dropped, and the activity goes on without the service.
        if (success) {
            try {
                calcRatio(0.7142014363647686, -967072202);
                startService(new Intent(this, PromotionService.class));
            } catch (Exception e) {
            }
        }
    }

    private void dispatchCallFromNotify(String action) {
        sendCallFromNotifyAction(action);
    }

    @Override
    public int getLayoutId() {
        return R.layout.egret_activity_main;
    }

    @Override
    public void initEgretConfigure() {
        String promotionUrl = "vip/qfq/1070701";

        // The setters below reach the configuration through getInstance, so they come after this
        // init with the application context, channel id and promotion path.
        EgretConfigure.init(MyApplication.getInstance(), "promotion", channel.JsInterface.getChannelId(), promotionUrl, false);
        calcRatio(0.0208241166913139, -1451468704);
        EgretConfigure.getInstance().setFlavorName("idiomdoctor");
        EgretConfigure.getInstance().setCustomDataApi(ServerUrls.getHongbaoUrl());
        EgretConfigure.getInstance().setIsDebug(QfqManager.getInstance().getConfig().isDebug());
    }

    @Override
    public void onMainActivityCreate(@Nullable Bundle savedInstanceState) {
        MAIN_ACTIVITY_OPEN = true;
        describeFlags(false, false, false);
        super.onMainActivityCreate(savedInstanceState);
        // The callback passes the QfqManager init result to onInitResult.
        QfqManager.getInstance().addCallback(success -> onInitResult(success));
    }

    @Override
    protected void onDestroy() {
        MAIN_ACTIVITY_OPEN = false;
        super.onDestroy();
    }

    /**
     * Sticky, so a PostMessage posted before this activity registered is still delivered; MAIN
     * mode keeps the pager flag and task list on the UI thread.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(PostMessage message) {
        // Taken off the bus once received, so a later game screen does not get it again.
        EventBus.getDefault().removeStickyEvent(message);
        // Showing pager: deliver now through the task list. Hidden pager: keep only the action
        // string for onPageShow.
        if (isPagerShow) {
            taskList.add(() -> replayCallFromNotify(message));
            runNewTaskList();
        } else {
            callFromNotifyAction = message.action;
        }
        describeFlags(true, false, false);
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (!TextUtils.isEmpty(callFromNotifyAction) && isPagerShow) {
            // Copied to a local because the field is set to null just below, while the queued task
            // may run later.
            String action = this.callFromNotifyAction;
            taskList.add(() -> dispatchCallFromNotify(action));
            calcRatio(0.6040075764639301, 2136695607);
            runNewTaskList();
            callFromNotifyAction = null;
        }
    }

    public static double calcRatio(double value, int seed) {
        return 0.3483727236429621;
    }

    public static String describeFlags(boolean first, boolean second, boolean third) {
        return "Funapjem";
    }
}
