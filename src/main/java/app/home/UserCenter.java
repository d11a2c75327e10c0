/*
 * Keeps the user center's state in LiveData: the withdraw data with its coin and cash figures, and
 * the menu rows. buildMenu assembles the rows and setMenuItems publishes them. refreshData fires
 * two server requests: one replaces the model part of the withdraw data, and the other passes the
 * ext part to updateExtInfo, which publishes it and forwards coin and cash to the api. launch,
 * launchForResult and the home setting LiveData go to the HomeFeedCache in navigator.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import qfq.sdk.core.R;
import app.reward.sdk.storage.QfqBaseDataModel;
import app.reward.sdk.storage.QfqExtModel;
import app.reward.sdk.storage.QfqHomeSettingModel;
import app.reward.sdk.storage.QfqWithdrawListModel;

import analytics.sensors.AdCallback;
import analytics.sensors.AdHelper;
import analytics.sensors.ServiceLocator;
import app.calendar.util.AndroidUtils;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 用户中心
 */
public class UserCenter {

  /**
   * One object holds both halves, model from the withdrawlist request and ext from the blank
   * request. Each update changes one half of the current value and republishes it.
   */
  public final MutableLiveData<QfqBaseDataModel<QfqWithdrawListModel>> withdrawLiveData = new MutableLiveData<>();
  public final MutableLiveData<List<MenuItem>> menuItemsLiveData = new MutableLiveData<>();
  public final HomeFeedCache navigator = new HomeFeedCache();
  public MenuClickListener menuListener;
  public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

  public static final UserCenter instance = new UserCenter();
  public UserProfile settings;

  public static UserCenter getInstance() {
    return instance;
  }

  public UserCenter() {
  }

  public UserProfile getSettings() {
    return settings;
  }

  public void setSettings(UserProfile settings) {
    this.settings = settings;
  }

  /**
   * Rebuilds the whole list on each call, so it holds 4 to 7 rows. The personal data and withdraw
   * rows appear only when the api's isClosed() is true, and the settings row only when
   * AdHelper.isCsjEnabled(). The version row's subtitle is "V" plus the version name, e.g. 1.2.0
   * gives "V1.2.0".
   */
  public void buildMenu(Context context) {
    List<MenuItem> menuItems = new ArrayList<>();
    // 添加菜单项
    if (ServiceLocator.getApi().isClosed()) {
      menuItems.add(
          new MenuItem("个人资料", "person", R.drawable.user_coin_person,""));
      menuItems.add(
          new MenuItem("提现明细", "withdraw", R.drawable.user_coin_withdraw,""));
    }
    menuItems.add(new MenuItem("意见反馈", "feedback", R.drawable.user_coin_feedback,""));
    menuItems.add(
        new MenuItem("隐私政策", "privacy", R.drawable.user_coin_privacy,""));
    menuItems
        .add(new MenuItem("用户协议", "agreement", R.drawable.user_coin_agreement,""));
    menuItems.add(
        new MenuItem("当前版本", "version", R.drawable.user_coin_version,"V" + AndroidUtils.getVersionName(context.getApplicationContext())));

    if (AdHelper.isCsjEnabled()) {
      menuItems.add(
          new MenuItem("功能设置", "settings", R.drawable.user_coin_settings,""));
    }

    // 更新菜单列表
    setMenuItems(menuItems);
  }

  /**
   * Returns 0 while the current withdraw data has no ext.
   */
  public int getCoin() {
    QfqBaseDataModel<QfqWithdrawListModel> withdrawData = getWithdrawData();
    QfqExtModel ext = withdrawData.ext;
    return ext != null ? ext.getCoin() : 0;
  }

  /**
   * Never returns null. Before any value exists it returns a new empty model that is not stored,
   * so edits to it show only once a caller publishes it, as updateExtInfo and the withdrawlist
   * callback do.
   */
  public QfqBaseDataModel<QfqWithdrawListModel> getWithdrawData() {
    QfqBaseDataModel<QfqWithdrawListModel> value = withdrawLiveData.getValue();
    return value != null ? value :
        new QfqBaseDataModel<>();
  }

  public double getCash() {
    QfqBaseDataModel<QfqWithdrawListModel> withdrawData = getWithdrawData();
    QfqExtModel ext = withdrawData.ext;
    return ext != null ? ext.getCash() : 0;
  }


  /**
   * A null or empty list is ignored, keeping the previous menu. LiveData allows setValue only on
   * the main thread; postValue from other threads delivers later and keeps only the latest pending
   * list.
   */
  public void setMenuItems(List<MenuItem> items) {
    if (items == null || items.isEmpty()) {
      return;
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
      menuItemsLiveData.setValue(items);
    } else {
      menuItemsLiveData.postValue(items);
    }
  }

  /**
   * A null ext changes nothing. After publishing, coin goes to the api's onInstalled and cash to
   * onProgress, even when called off the main thread while the post is still pending.
   */
  public void updateExtInfo(QfqExtModel ext) {
    if (ext == null) {
      return;
    }
    QfqBaseDataModel<QfqWithdrawListModel> withdrawData = getWithdrawData();
    withdrawData.ext = ext;
    if (Looper.myLooper() == Looper.getMainLooper()) {
      withdrawLiveData.setValue(withdrawData);
    } else {
      withdrawLiveData.postValue(withdrawData);
    }
    ServiceLocator.getApi().onInstalled(ext.getCoin());
    ServiceLocator.getApi().onProgress(ext.getCash());
  }


  public LiveData<QfqHomeSettingModel> getHomeSettingLiveData() {
    return navigator.homeSetting;
  }

  public void launch(Activity activity) {
    navigator.prepareFeedCache(activity);
  }

  public void launchForResult(Activity activity, int requestCode) {
    navigator.loadCheckinSetting(activity, requestCode);
  }

  public LiveData<List<MenuItem>> getMenuItemsLiveData() {
    return menuItemsLiveData;
  }

  public void observeWithdraw(
      LifecycleOwner lifecycleOwner,
      Observer<? super QfqBaseDataModel<QfqWithdrawListModel>> observer) {
    // 将观察者注册到LiveData
    withdrawLiveData.observe(lifecycleOwner, observer);
  }

  public static MutableLiveData getWithdrawLiveData(UserCenter center) {
    return center.withdrawLiveData;
  }

  /**
   * The two requests are independent and may answer in either order. Each writes only its half of
   * the withdraw data, so neither overwrites the other. Error responses are ignored and leave the
   * stored data unchanged.
   */
  public void refreshData() {
    AdCallback api = ServiceLocator.getApi();
    api.postData(null, "withdrawlist", null,
        new AdCallback.ResponseListener() {
          @Override
          public void onResponse(JSONObject response) {
            if (response == null) {
              return;
            }
            Type type = new TypeToken<QfqBaseDataModel<QfqWithdrawListModel>>() {
            }.getType();
            QfqBaseDataModel<QfqWithdrawListModel> dataModel = QfqStringUtil.fromJson(
                response.toString(),
                type);
            // 确保对象和其内部数据都不为null
            if (dataModel != null && dataModel.model != null) {
              // 使用更新后的提现数据
              QfqBaseDataModel<QfqWithdrawListModel> dataModular = getWithdrawData();
              dataModular.model = dataModel.model;
              // Unlike updateExtInfo, this calls setValue directly, which LiveData accepts only on
              // the main thread.
              getWithdrawLiveData(UserCenter.this).setValue(dataModular);
            }
          }

          @Override
          public void onErrorResponse(String error) {
          }
        });
    api.postData(null, "blank", null,
        new AdCallback.ResponseListener() {
          @Override
          public void onResponse(JSONObject response) {
            // Responses without an ext object are dropped. A parsed ext is merged through
            // updateExtInfo, which also ignores a null result.
            if (response == null || !response.has("ext")) {
              return;
            }
            JSONObject ext = response.optJSONObject("ext");
            if (ext == null) {
              return;
            }
            QfqExtModel qfqExtModel = QfqStringUtil.fromJson(ext.toString(),
                QfqExtModel.class);
            updateExtInfo(qfqExtModel);
          }

          @Override
          public void onErrorResponse(String error) {
          }
        });
  }

  public MenuClickListener getMenuListener() {
    return menuListener;
  }

  /**
   * Read through getMenuListener. Nothing in this class assigns menuListener, so it stays null
   * until a caller sets the public field.
   */
  public interface MenuClickListener {

    boolean onMenuClick(int position, MenuItem item);
  }

}
