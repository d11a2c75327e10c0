/*
 * Tab module that shows a web page. createFragment builds a QfqWebViewFragment whose arguments
 * carry the config URL and the config's ext map as JSON. init turns preloading on when the config
 * leaves it unset (-1). onModuleSelected tells the held fragment it is shown or hidden and, for
 * action 1, also opens the URL as a separate web page.
 */
package app.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import ran6.vcbk8.rqkng.tool.inner.fragment.QfqWebViewFragment;

import app.calendar.util.PageRouter;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.QfqFragmentModule;
import vip.qqf.common.utils.QfqStringUtil;

@SuppressWarnings("all")
public class WebFragmentModule extends QfqFragmentModule {
    /**
     * The fragment from the latest successful createFragment; while it is null, selection
     * callbacks skip the show and hide calls.
     */
    private QfqWebViewFragment fragment;

    @Override
    public Fragment createFragment() {
        String url = config.getUrl();
        // Without a URL no fragment is made, and the field keeps any earlier one.
        if (TextUtils.isEmpty(url))
            return null;
        fragment = new QfqWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ext_webView_from_url", url);
        Map<String, Object> ext = config.getExt();
        // The map is stored back on the config, so the isDark default added next stays in the
        // config and in later JSON, such as the one sent for action 1.
        if (ext == null) {
            ext = new HashMap<>();
            config.setExt(ext);
        }
        // An isDark value already in ext takes precedence over the config's theme flag.
        if (!ext.containsKey("isDark")) {
            ext.put("isDark", config.isDarkTheme());
        }
        String ext_str = QfqStringUtil.toJson(config.getExt());
        if (!TextUtils.isEmpty(ext_str))
            bundle.putString("ext_webView_pageconfig", ext_str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(Context context, QfqModuleConfig config) {
        super.init(context, config);
        // -1 marks an unset value. Web tabs then default to preloading, so ModuleManager attaches
        // their fragment during setup, since it calls init before checking that flag.
        if (config.getSupportPreloading() == -1) {
            config.setSupportPreloading(1);
        }
    }

    @Override
    public void onModuleSelected(Context context, boolean first, boolean self) {
        super.onModuleSelected(context, first, self);
        // The page is told when its tab is shown or left.
        if (fragment != null) {
            // Only the first flag chooses between show and hide; self is passed on to the
            // superclass alone.
            if (first) {
                fragment.webOnShow();
            } else {
                fragment.webOnHide();
            }
        }
        // Action 1 opens the URL with the ext JSON through PageRouter, and only when the context
        // is an Activity.
        if (config.getAction() == 1) {
            if (context instanceof Activity) {
                String ext_str = QfqStringUtil.toJson(config.getExt());
                PageRouter.openWebView((Activity) context, 0, config.getUrl(), ext_str);
            }
        }

    }
}
