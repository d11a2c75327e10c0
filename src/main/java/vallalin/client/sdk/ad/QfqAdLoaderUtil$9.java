package vallalin.client.sdk.ad;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ad.callback.BannerAdHost;

/**
 * Destroys the held BannerAdHost when its lifecycle reaches ON_DESTROY. callback must be set
 * before that event, and the observer removes itself so destroy runs once.
 */
public class QfqAdLoaderUtil$9 implements LifecycleEventObserver {

                    public BannerAdHost callback;

                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if(event == Lifecycle.Event.ON_DESTROY) {
                            source.getLifecycle().removeObserver(this);
                            callback.destroy();
                        }
                    }
                }
