/*
 * Single shared store of the latest money-box model, kept in LiveData. load fetches
 * "SavingPot/Detail" and publishes non-null results through postModel. Lifecycle owners observe or
 * unobserve changes, and getMoneyBox reads the current value, which stays null until the first
 * successful publish.
 */
package app.moneybox;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import bridge.JsInterface;

import app.calendar.util.HttpRequest;

import vip.egret.common.moneybox.bean.MoneyBoxModel;

/**
 * 存钱罐数据仓库
 */
public class MoneyBoxStore {

    public static final MoneyBoxStore INSTANCE = new MoneyBoxStore();

    public static MoneyBoxStore getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<MoneyBoxModel> liveData = new MutableLiveData<>();

    /**
     * On the main thread, setValue makes the value readable immediately through getMoneyBox. From
     * other threads, postValue defers delivery to the main thread, and rapid posts may collapse
     * into the last one.
     */
    public void postModel(MoneyBoxModel model) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(model);
        } else {
            liveData.postValue(model);
        }
    }

    public void observe(LifecycleOwner owner, Observer<MoneyBoxModel> observer) {
        liveData.observe(owner, observer);
    }

    public MoneyBoxModel getMoneyBox() {
        return liveData.getValue();
    }

    public void unobserve(LifecycleOwner owner) {
        liveData.removeObservers(owner);
    }


    /**
     * 拉取最新的存钱罐数据
     */
    public void load() {
        HttpRequest.of(JsInterface.getContext(), "SavingPot/Detail")
                .execute(new HttpRequest.Callback2<MoneyBoxModel>(MoneyBoxModel.class) {
                    @Override
                    public void onFailure(String errorMessage) {
                        super.onFailure(errorMessage);
                    }

                    @Override
                    public void onSuccess(MoneyBoxModel data) {
                        // A null response body is ignored, so observers keep the previous model.
                        if (data != null) {
                            postModel(data);
                        }
                    }
                });
    }
}
