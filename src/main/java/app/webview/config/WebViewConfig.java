/*
 * Carries the settings for a web view page and serializes the status bar, toolbar and button flags
 * into a JSON string through toString. Chained setters return this, so a config can be built in
 * one expression. url, pageId and targetClass have getters but are left out of the JSON.
 */
package app.webview.config;

import org.json.JSONObject;

public class WebViewConfig {
    public String pageId;
    public String statusbarColor; // 用户app的状态栏颜色
    public String url;
    public String toolbarBgColor; // 用户app的标题区域颜色
    public String title; // 用户app的标题区域文字

    public boolean hasRefresh = true; // 是否有刷新按钮
    public boolean hasBack = true; // 是否有返回按钮
    public boolean hasClose = false; // 是否有关闭按钮
    public boolean hasInterceptBackBtn = false; // 是否拦截了手机返回键
    public boolean hasPullToRefresh = true; //开启下拉刷新
    public boolean isPenetrable; // 用户app的标题区域是否可穿透

    public Class targetClass;

    public WebViewConfig() {
        this.hasBack = true;
        this.hasClose = false;
        this.hasInterceptBackBtn = false;
        this.hasPullToRefresh = true;
        // isPenetrable is true in every new instance, so toString leaves out the toolbar until it
        // is set to false; the other assignments repeat the field defaults.
        this.isPenetrable = true;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // statusbar
            JSONObject statusbarJson = new JSONObject();
            statusbarJson.put("isPenetrable", isPenetrable); // 标题区域是否可穿透
            statusbarJson.put("statusbarColor", statusbarColor);

            // toolbar
            if (!isPenetrable) {
                JSONObject toolbarJson = new JSONObject();
                toolbarJson.put("title", title);
                toolbarJson.put("toolbarBgColor", toolbarBgColor);
                jsonObject.put("toolbar", toolbarJson);
            }

            // buttonInfo
            JSONObject buttonJson = new JSONObject();
            buttonJson.put("hasRefresh", hasRefresh);
            buttonJson.put("hasBack", hasBack);
            buttonJson.put("hasClose", hasClose);
            buttonJson.put("hasInterceptBackBtn", hasInterceptBackBtn);
            buttonJson.put("hasPullToRefresh", hasPullToRefresh);

            jsonObject.put("statusbar", statusbarJson);
            jsonObject.put("buttonInfo", buttonJson);
        } catch (Exception ignored) {
        }
        return jsonObject.toString();
    }

    public WebViewConfig setStatusbarColor(String statusbarColor) {
        this.statusbarColor = statusbarColor;
        return this;
    }

    public WebViewConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public String getPageId() {
        return pageId;
    }

    public WebViewConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebViewConfig setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
        return this;
    }

    public String getUrl() {
        return url;
    }
}
