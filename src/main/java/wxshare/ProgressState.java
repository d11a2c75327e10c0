package wxshare;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class ProgressState {
    public static ProgressState instance = new ProgressState();
    public final MutableLiveData<Boolean> liveData = new MutableLiveData<>();

    public ProgressState() {
    }

    public static ProgressState getInstance() {
        return instance;
    }

    public void setLoading(boolean z) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.liveData.setValue(z);
        } else {
            this.liveData.postValue(z);
        }
    }

    public boolean isLoading() {
        MutableLiveData<Boolean> mutableLiveData = this.liveData;
        if (mutableLiveData.getValue() != null) {
            return mutableLiveData.getValue().booleanValue();
        }
        return false;
    }

    public void removeObservers(LifecycleOwner lifecycleOwner) {
        this.liveData.removeObservers(lifecycleOwner);
    }

    public void observe(LifecycleOwner lifecycleOwner, Observer<Boolean> observer) {
        this.liveData.observe(lifecycleOwner, observer);
    }
}
