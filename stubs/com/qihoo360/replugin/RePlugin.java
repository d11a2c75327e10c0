// Stand-in for the RePlugin plugin framework (not served by any registry): a registry of installed
// plugins kept in memory and on disk (files/replugin/NAME.apk). A plugin file is a zip holding a
// "plugin.properties" entry with its "name" and integer "version". No plugin code is run.
package com.qihoo360.replugin;

import android.app.Application;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import loader.runtime.config.PluginOptions;

public class RePlugin {
    private static final Map<String, PluginInfo> installed = new HashMap<>();
    private static Application application;
    private static PluginOptions options;

    public static synchronized PluginInfo install(String path) {
        if (application == null || path == null) {
            return null;
        }
        PluginInfo read = readPluginFile(new File(path));
        if (read == null) {
            return null;
        }
        File target = new File(registryDir(), read.getName() + ".apk");
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        PluginInfo info = new PluginInfo(read.getName(), read.getVersion(), target.getAbsolutePath());
        installed.put(info.getName(), info);
        return info;
    }

    public static synchronized PluginInfo getPluginInfo(String name) {
        return installed.get(name);
    }

    public static synchronized boolean uninstall(String name) {
        PluginInfo info = installed.remove(name);
        if (info == null) {
            return false;
        }
        new File(info.getPath()).delete();
        return true;
    }

    /**
     * This only checks that the installed file still exists, whereas the real RePlugin.loadPlugin
     * loads the plugin's classes and resources into the host.
     */
    public static synchronized boolean loadPlugin(String name) {
        PluginInfo info = installed.get(name);
        return info != null && new File(info.getPath()).isFile();
    }

    private static File registryDir() {
        return new File(application.getFilesDir(), "replugin");
    }

    private static PluginInfo readPluginFile(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry("plugin.properties");
            if (entry == null) {
                return null;
            }
            Properties props = new Properties();
            try (InputStream in = zip.getInputStream(entry)) {
                props.load(in);
            }
            String name = props.getProperty("name");
            if (name == null || name.isEmpty()) {
                return null;
            }
            return new PluginInfo(name, Integer.parseInt(props.getProperty("version", "0").trim()), file.getAbsolutePath());
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The hooks the host application calls from attachBaseContext and onCreate. */
    public static class u184a {
        public static void ᡊ(Application app, PluginOptions opts) {
            synchronized (RePlugin.class) {
                application = app;
                options = opts;
            }
        }

        /** Loads the plugins installed on earlier runs into the registry. */
        public static void 㦛() {
            synchronized (RePlugin.class) {
                File[] files = application == null ? null : registryDir().listFiles();
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    PluginInfo info = readPluginFile(file);
                    if (info != null) {
                        installed.put(info.getName(), info);
                    }
                }
            }
        }
    }
}
