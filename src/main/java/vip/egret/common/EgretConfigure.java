/*
 * Holds app-wide settings for a web project: base URL, project path, data API, custom data API,
 * flavor name and a debug flag. init builds the single instance once and stores the Application
 * statically. getInstance then returns it, or null before init. getFilesPath and getIndexUrl
 * derive values from these stored fields, so init must run first.
 */
package vip.egret.common;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.calendar.util.AndroidUtils;

public class EgretConfigure {
    public static EgretConfigure instance;
    public static Application application;
    public String flavorName;
    public boolean isDebug = false;
    public String projectPath;
    public String baseUrl;
    public String dataApi;
    public String customDataApi;

    public EgretConfigure(Application app, String projectPath, String baseUrl, String dataApi, boolean isDebug) {
        getMarker();
        getMarker();
        application = app;
        this.projectPath = projectPath;
        this.baseUrl = baseUrl;
        this.dataApi = dataApi;
        getMarker();

        // The isDebug argument only gates these formatted strings. The isDebug field stays false
        // until setIsDebug is called.
        if (isDebug) {
            String.format("|--版本号: %s 发布时间: %s ---------------|", AndroidUtils.getVersionName(application),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            getMarker();
            String.format("|--首页地址：%s--|", getIndexUrl());
        }
        getMarker();
    }

    public static void init(Application app, String projectPath, String baseUrl, String dataApi, boolean isDebug) {
        // Only the first call creates the instance. Later calls with other arguments leave the
        // existing settings unchanged.
        if (instance == null) {
            instance = new EgretConfigure(app, projectPath, baseUrl, dataApi, isDebug);
        }
        checkState(0.41120642F);
    }

    public static EgretConfigure getInstance() {
        return instance;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
        checkState(0.1712398F);
    }

    public void setFlavorName(String flavorName) {
        this.flavorName = flavorName;
    }

    public void setCustomDataApi(String dataApi) {
        this.customDataApi = dataApi;
        getMarker();
    }

    public void setSupportQfq(boolean supportQfq) {
        checkState(0.018676996F);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFlavorName() {
        return flavorName;
    }

    public String getDataApi() {
        return dataApi;
    }

    public String getFilesPath() {
        // In debug, files go under the app's external downloads directory; otherwise they go under
        // its internal files directory. Both come from the Application stored by init.
        File f = isDebug ? application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : application.getFilesDir();
        checkState(0.23207515F);
        return f.getAbsolutePath();
    }

    public String getIndexUrl() {
        // Plain concatenation with no separator added between the two parts. For example, baseUrl
        // "base/" and projectPath "game" give "base/game/index.html".
        return baseUrl + projectPath + "/index.html";
    }

    public String getProjectPath() {
        return projectPath;
    }

    public static boolean checkState(float value) {
        return true;
    }

    public static String getMarker() {
        return "Frxyhqoe";
    }
}
