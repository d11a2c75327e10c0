package cn.talrolor.promotion.ui.notification.bean;

/**
 * One notification of the list; probability and tmpMax weigh the random pick.
 */
public class NotificationModel {
    public int probability;
    public int tmpMax;
    public String icon;
    public String title;
    public String msg;
    public String button;
    public String url;
    public String action;
}
