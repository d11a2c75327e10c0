/*
 * Presents a splash ad by handing every request to a FullscreenAdLoader built in the constructor
 * from the slot's isOtherSplash flag, the ad style and the loader string.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.callback.AdPresenter;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

public class SplashAdapter extends BaseAd implements AdPresenter {
    public FullscreenAdLoader loader;

    public SplashAdapter(QfqAdSlot adSlot, QfqAdInfo networkInfo, String loader, Activity activity, int adStyle) {
        super(adSlot, networkInfo, loader, activity, false);

        this.loader = new FullscreenAdLoader(adSlot.isOtherSplash(), adStyle, loader);
    }

    @Override
    public void load(ViewGroup view, @NonNull AdPresenter.AdStateListener listener) {
        // load and display behave the same: both ignore the container view, and display also
        // ignores the click flag, passing only the listener and activity to the loader.
        loader.show(listener, getActivity());
    }

    @Override
    public void display(ViewGroup view, @NonNull AdPresenter.AdStateListener listener, boolean clickShake) {
        loader.show(listener, getActivity());
    }
}
