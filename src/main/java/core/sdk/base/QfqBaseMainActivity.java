package core.sdk.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evrizo.adsdk.sdk.QfqManager;

import java.util.List;

import app.home.UserCenter;
import app.module.ModuleManager;
import app.reward.sdk.storage.QfqHomeSettingModel;
import app.ui.core.R;
import app.ui.core.view.QfqBottomTabView;

import vallalin.client.sdk.ad.QfqAdLoaderUtil;
import vip.qqf.common.module.IQfqModule;

/**
 * Main screen base: the layout from getLayoutId() holds R.id.qfq_module_container and the
 * QfqBottomTabView. Once the SDK has started, the tabs are built from the server template and the
 * home check-in is asked for; without a navigation list no tab bar shows.
 */
public abstract class QfqBaseMainActivity extends AppCompatActivity {
    private static final int REQUEST_HOME_CHECK_IN = 1;

    private QfqBottomTabView bottomTabView;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMainActivityCreate(savedInstanceState);
    }

    public void onMainActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(getLayoutId());
        bottomTabView = findViewById(R.id.qfq_bottom_tab_view);
        QfqManager.getInstance().addCallback(success -> {
            if (success && !isFinishing()) {
                onSdkStarted();
            }
        });
    }

    private void onSdkStarted() {
        ModuleManager.getInstance().setupModules(this);
        List<IQfqModule> modules = ModuleManager.getInstance().getModules();
        bottomTabView.setVisibility(modules.isEmpty() ? View.GONE : View.VISIBLE);
        bottomTabView.setData(modules);
        UserCenter.getInstance().launch(this);
        UserCenter.getInstance().launchForResult(this, REQUEST_HOME_CHECK_IN);
    }

    /**
     * A claimed newcomer reward plays the newcomer video that its dialog preloaded; the server pays
     * the reward once the video's reward is verified, so the coins are fetched again after it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HOME_CHECK_IN && resultCode == RESULT_OK) {
            QfqHomeSettingModel setting = UserCenter.getInstance().getHomeSettingLiveData().getValue();
            boolean fullVideo = setting != null && setting.isShowFullScreenVideo();
            QfqAdLoaderUtil.loadVideo(this, fullVideo, fullVideo ? "np_fullscreen" : "np_reward", true,
                    (success, msg) -> UserCenter.getInstance().refreshData());
        }
    }

    /**
     * Selects the tab whose module's config name is tabTag; an unknown tag changes nothing.
     */
    public void switchTab(String tabTag) {
        IQfqModule module = bottomTabView.findModuleByName(tabTag);
        if (module != null) {
            bottomTabView.setCurPosition(bottomTabView.modules.indexOf(module));
        }
    }
}
