package vip.plugin.load;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qihoo360.replugin.RePlugin;

import plugin.download.PluginDownloadListener;
import plugin.download.RemotePluginManager;
import vip.plugin.load.remote.bean.RemotePluginInfo;

import app.calendar.util.ToastUtil;

/**
 * Opens a plugin's activity. An installed plugin is loaded and the start goes on as usual; a
 * plugin that is not installed yet (a lazy one) is downloaded and installed behind a loading
 * screen first, and its activity is started after that.
 */
public class LoadPluginActivity extends AppCompatActivity {
    public static final String EXTRA_PLUGIN = "plugin";
    public static final String EXTRA_INTENT = "intent";

    /**
     * Returns true when the start is taken over here, false when the plugin is installed and the
     * caller starts the activity itself.
     */
    public static boolean open(Context context, String plugin, Intent intent) {
        if (RePlugin.getPluginInfo(plugin) != null) {
            RePlugin.loadPlugin(plugin);
            return false;
        }
        Intent loader = new Intent(context, LoadPluginActivity.class);
        loader.putExtra(EXTRA_PLUGIN, plugin);
        loader.putExtra(EXTRA_INTENT, intent);
        if (!(context instanceof Activity)) {
            loader.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loader);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        String plugin = getIntent().getStringExtra(EXTRA_PLUGIN);
        Intent target = getIntent().getParcelableExtra(EXTRA_INTENT);
        RemotePluginManager.getInstance().download(this, plugin, new PluginDownloadListener() {
            @Override
            public void onDownloadResult(@Nullable RemotePluginInfo pluginInfo, int result, String msg) {
                super.onDownloadResult(pluginInfo, result, msg);
                if (isFinishing()) {
                    return;
                }
                // The plugin is installed before its activity is started, so this install runs here
                // rather than on the manager's executor.
                if (result > 0 && (RePlugin.getPluginInfo(plugin) != null || RePlugin.install(pluginInfo.getPath()) != null)) {
                    RePlugin.loadPlugin(plugin);
                    if (target != null) {
                        startActivity(target);
                    }
                } else {
                    ToastUtil.showShort(getApplicationContext(), "插件加载失败：" + msg);
                }
                finish();
            }
        });
    }
}
