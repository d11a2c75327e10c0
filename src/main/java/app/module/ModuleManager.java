/*
 * Builds the bottom-navigation tab modules from a template and records which tab starts selected.
 * A shared instance holds the template, module list, current index and protruding flag.
 * setupModules resets and refills them, and the getters only read them, so the getters are
 * meaningful only after setupModules has run. createModule tries a set resolver, then the class
 * map in IQfqModule, then two built-in names; getTemplate fetches the template once and caches it.
 */
package app.module;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ran6.vcbk8.rqkng.tool.model.QfqTemplate;

import analytics.sensors.ServiceLocator;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqStringUtil;

@SuppressWarnings("all")
public class ModuleManager {
    /**
     * Shared instance; the public constructor still allows other instances with state of their
     * own.
     */
    public static final ModuleManager INSTANCE = new ModuleManager();

    /**
     * Filled lazily by getTemplate and not refreshed while it is non-null.
     */
    public QfqTemplate template;
    public List<IQfqModule> modules;
    /**
     * Position in modules of the tab selected first; it stays 0 when no default entry is matched.
     */
    public int currentIndex;
    /**
     * Set when the config of any kept module is marked protruding.
     */
    public boolean protruding;
    public ModuleResolver resolver;

    public ModuleManager() {
        modules = new ArrayList<>();
        currentIndex = 0;
        protruding = false;
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }


    public void setupModules(Context context) {
        // State is reset so that a repeated call rebuilds the tabs instead of appending to them.
        modules = new ArrayList<>();
        currentIndex = 0;
        protruding = false;
        // When the API reports not closed, the verify navigation list is used instead of the
        // regular one.
        boolean isVerifyMode = !ServiceLocator.getApi().isClosed();
        QfqTemplate.BottomNavigationList navigation = null;
        QfqTemplate templateData = getTemplate();
        if (templateData != null) {
            QfqStringUtil.toJson(templateData);
            navigation = isVerifyMode ? templateData.getVerifyBottomNavigationList() : templateData.getBottomNavigationList();
        }
        if (navigation != null) {
            String message = "当前使用的配置:" + QfqStringUtil.toJson(navigation);
            List<Map<String, Object>> list = navigation.getList();
            if (list != null && !list.isEmpty()) {
                //1.创建对应的QfqFragmentModule对象
                //2.解析出默认选中的配置对象
                //3.根据解析的配置，设置默认选中的module
                int defaultIndex = resolveDefaultIndex(navigation);
                int selectIdentity = 0;
                for (int i = 0; i < list.size(); i++) {
                    // Each entry map becomes a QfqModuleConfig through a JSON round trip.
                    QfqModuleConfig config = QfqStringUtil.fromJson(QfqStringUtil.toJson(list.get(i)), QfqModuleConfig.class);
                    // The default is tracked by config object identity because dropped entries
                    // shift positions, e.g. default index 2 with entry 1 invalid ends up at
                    // modules index 1.
                    if (defaultIndex == i) {
                        selectIdentity = System.identityHashCode(config);
                    }
                    // Entries are dropped when they have no config, no matching module, or fail
                    // isValid; isValid is checked only after init has received the config.
                    if (config == null)
                        continue;
                    IQfqModule module = createModule(config);
                    if (module == null)
                        continue;
                    module.init(context, config);
                    if (!module.isValid())
                        continue;
                    if (config.isProtruding())
                        protruding = true;
                    modules.add(module);
                }
                for (int i = 0; i < modules.size(); i++) {
                    // If the default entry was dropped, selectIdentity never matches and
                    // currentIndex stays 0.
                    if (selectIdentity != 0) {
                        if (System.identityHashCode(modules.get(i).getConfig()) == selectIdentity) {
                            currentIndex = i;
                        }
                    }
                }
                // Preloading modules attach their fragment, hidden unless it is the default one.
                for (int i = 0; i < modules.size(); i++) {
                    IQfqModule module = modules.get(i);
                    QfqModuleConfig config = module.getConfig();
                    if (config.isSupportPreloading()) {
                        module.attachFragment(context, currentIndex != i);
                    }
                }
            }
        }
    }

    public void setResolver(ModuleResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * The template is fetched on the first call; a null result is fetched again on the next call.
     */
    public QfqTemplate getTemplate() {
        if (template == null) {
            template = ServiceLocator.getApi().getTemplate2();
        }
        return template;
    }

    public interface ModuleResolver {
        IQfqModule resolve(String tag);
    }

    public final IQfqModule createModule(QfqModuleConfig config) {
        if (config == null)
            return null;
        // The config name selects the module, and an empty or null name yields no module.
        String identity = config.getName();
        if (TextUtils.isEmpty(identity))
            return null;
        IQfqModule module = null;
        if (resolver != null) {
            module = resolver.resolve(identity);
        }
        // A class registered under the name in IQfqModule.moduleMap replaces the resolver's
        // result. If creating its instance throws, the resolver's module is kept.
        if (!IQfqModule.moduleMap.isEmpty()) {
            Class<? extends IQfqModule> moduleIClass = IQfqModule.moduleMap.get(identity);
            if (moduleIClass != null) {
                try {
                    module = moduleIClass.newInstance();
                } catch (Exception e) {

                }
            }
        }
        // Built-in fallback, used only when neither source produced a module; unknown names return
        // null.
        if (module == null) {
            switch (identity) {
                case "QFQ_WEB":
                    module = new WebFragmentModule();
                    break;
                case "QFQ_MINE":
                    module = new MineFragmentModule();
                    break;
                default:
                    break;
            }
        }
        return module;
    }

    public List<IQfqModule> getModules() {
        return modules;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isProtruding() {
        return protruding;
    }

    /**
     * Takes defaultIndexV2 when it is positive, else defaultIndex when positive, else 0, and falls
     * back to 0 when the index is out of range. E.g. defaultIndex 3 with V2 0 and a list of 3
     * gives 3, which is out of range, so 0; a null list skips the upper bound check.
     */
    public final int resolveDefaultIndex(QfqTemplate.BottomNavigationList navigation) {
        int di = navigation.getDefaultIndex();
        int dd = navigation.getDefaultIndexV2();
        if (di > 0 || dd > 0) {
            if (dd > 0) {
                di = dd;
            }
        } else {
            di = 0;
        }
        if (di < 0 || navigation.getList() != null && di >= navigation.getList().size()) {
            di = 0;
        }
        return di;
    }
}
