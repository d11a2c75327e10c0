package vip.egret.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import com.branefen.core.update.UpdateListener;

import app.calendar.util.ToastUtil;
import app.download.UpdateManager;
import app.egret.bridge.EgretGameHost;
import app.egret.bridge.LocationHelper;

import core.sdk.base.QfqBaseMainActivity;

import vip.egret.common.R;
import vip.egret.common.event.EgretGameInitResultEvent;
import vip.egret.common.event.GetLocationInfoEvent;

/**
 * Game screen base, a main screen with the bottom tabs: configures Egret, updates the game
 * resources, then shows the game into the layout's FrameLayout. Work for the game page waits in
 * taskList and runs one task at a time once the page is shown; a task calls removeCurrTask when
 * done.
 */
public abstract class EgretGameActivity extends QfqBaseMainActivity {
    private static final int REQUEST_LOCATION = 101;

    protected boolean isPagerShow = false;
    protected final List<Runnable> taskList = new ArrayList<>();
    private Runnable currTask;
    private FrameLayout gameLayout;

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAffinity();
        }
    };

    public abstract void initEgretConfigure();

    @Override
    public void onMainActivityCreate(@Nullable Bundle savedInstanceState) {
        initEgretConfigure();
        super.onMainActivityCreate(savedInstanceState);
        gameLayout = findViewById(R.id.egret_game_layout);
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(exitReceiver, new IntentFilter("EXIT_APP"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, new IntentFilter("EXIT_APP"));
        }
        EgretGameHost.getInstance().init(this);
        // The game loads from the update directory, so it is shown once the update has finished,
        // whatever its result.
        UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.setListener(new UpdateListener() {
            @Override
            public void onPreUpdate(long total) {
            }

            @Override
            public void onProgressUpdate(int percent) {
            }

            @Override
            public void onUpdateFinish(int state) {
                updateManager.setListener(null);
                EgretGameHost.getInstance().show(gameLayout);
            }
        });
        updateManager.start();
    }

    /**
     * The game page is shown: queued tasks start.
     */
    public void onPageShow() {
        runNewTaskList();
    }

    /**
     * Starts the next task unless one is running or the page is not shown yet.
     */
    protected void runNewTaskList() {
        if (currTask != null || !isPagerShow || taskList.isEmpty()) {
            return;
        }
        currTask = taskList.remove(0);
        currTask.run();
    }

    protected void removeCurrTask() {
        currTask = null;
        runNewTaskList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameInitResult(EgretGameInitResultEvent event) {
        if (event.success) {
            isPagerShow = true;
            onPageShow();
        } else {
            ToastUtil.showShort(this, "游戏加载失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLocationInfo(GetLocationInfoEvent event) {
        sendLocation(true);
    }

    /**
     * An address found is sent by LocationHelper itself; NO_PERMISSION and NO_GPS are sent here,
     * and on the first try the permission or the location settings are asked for.
     */
    private void sendLocation(boolean ask) {
        LocationHelper helper = LocationHelper.getInstance();
        String text = helper.getLocationText(this);
        if ("NO_PERMISSION".equals(text) || "NO_GPS".equals(text)) {
            helper.sendAddressToJs(text);
            if (ask && "NO_PERMISSION".equals(text)) {
                helper.requestLocationPermission(this, REQUEST_LOCATION);
            } else if (ask) {
                helper.openLocationSettings(this, REQUEST_LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            sendLocation(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION) {
            sendLocation(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EgretGameHost.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EgretGameHost.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(exitReceiver);
        UpdateManager.getInstance().setListener(null);
        EgretGameHost.getInstance().destroy();
        super.onDestroy();
    }
}
