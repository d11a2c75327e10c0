package cn.talrolor.promotion.ui.notification.bean;

import java.util.List;

/**
 * The notification config stored under SHOW_CONFIG_EXMSG, filled by Gson.
 */
public class NotificationListModel {
    public List<NotificationModel> notifyList;
    public boolean needSplash;
    public boolean backgroundClose;
}
