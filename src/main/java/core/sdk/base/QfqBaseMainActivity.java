package core.sdk.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evrizo.adsdk.sdk.QfqManager;

import java.util.List;

import app.home.UserCenter;
import app.module.ModuleManager;
import app.ui.core.R;
import app.ui.core.view.QfqBottomTabView;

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
     * Selects the tab whose module's config name is tabTag; an unknown tag changes nothing.
     */
    public void switchTab(String tabTag) {
        IQfqModule module = bottomTabView.findModuleByName(tabTag);
        if (module != null) {
            bottomTabView.setCurPosition(bottomTabView.modules.indexOf(module));
        }
    }
}
