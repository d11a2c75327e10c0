// Stand-in for a loaded Kuaishou splash ad (not served by any registry): getFragment gives a fragment
// showing a plain "AD <id>" view; once its view is up it reports show start, and 3 s later show end.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd {
    private final String slotId;

    KsSplashScreenAd(String slotId) {
        this.slotId = slotId;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.slotId = slotId;
        fragment.listener = listener;
        return fragment;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();
    }

    /** Public with a no-argument constructor, as the fragment manager requires. */
    public static class SplashFragment extends Fragment {
        private static final long SHOW_MILLIS = 3000;

        private final Handler main = new Handler(Looper.getMainLooper());
        private String slotId;
        private SplashScreenAdInteractionListener listener;
        private final Runnable showEnd = () -> listener.onAdShowEnd();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("AD " + slotId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(255, 204, 0));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (listener == null) {
                return;
            }
            view.setOnClickListener(v -> listener.onAdClicked());
            main.post(() -> listener.onAdShowStart());
            main.postDelayed(showEnd, SHOW_MILLIS);
        }

        @Override
        public void onDestroyView() {
            main.removeCallbacks(showEnd);
            super.onDestroyView();
        }
    }
}
