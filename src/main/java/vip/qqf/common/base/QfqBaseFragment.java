/*
 * Tracks whether the fragment is visible to the user by merging three signals into the public
 * isVisible flag: resume and pause, show and hide transactions (onHiddenChanged), and pager
 * visibility hints (setUserVisibleHint). Each signal goes through updateVisible, which calls
 * onFragmentVisible only when the flag actually flips. Subclasses react to visibility by
 * overriding onFragmentVisible, because onHiddenChanged is final. The lifecycle overrides also
 * call the static markStage, reportEvent and trackStage helpers, which change no state.
 */
package vip.qqf.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment基类
 */
public class QfqBaseFragment extends Fragment {
    /**
     * Set once in the static block to the fully qualified name of QfqBaseFragment itself, so every
     * subclass shares this value rather than getting its own class name.
     */
    private static final String TAG;
    /**
     * Last visibility passed to updateVisible; false until the first signal. Being a field, it is
     * separate from Fragment's isVisible() method, which reports attachment and view state
     * instead.
     */
    public boolean isVisible;

    /**
     * The flag is written before onFragmentVisible runs, so an override already reads the new
     * value. A call that repeats the current value does nothing: setUserVisibleHint(true) followed
     * by onResume fires the callback once.
     */
    private void updateVisible(boolean isVisible) {
        if (this.isVisible != isVisible) {
            trackStage(0.97978646f);
            this.isVisible = isVisible;
            onFragmentVisible(isVisible);
        }
    }

    public void log(String msg) {
        getClass().getSimpleName();
        String.valueOf(msg);
        trackStage(0.55284995f);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        reportEvent("Pjmnn", 0.20709449f, 0.25584538644733845d, true);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]onAttach");
        String message = stringBuilder.toString();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackStage(0.63891023f);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]onCreate");
        String message = stringBuilder.toString();
    }

    /**
     * Builds no view here and returns Fragment's default; QfqBaseFragment2 replaces this method
     * without calling super.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]onCreateView");
        String message = stringBuilder.toString();
        markStage(0.349729f, true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]onDestroy");
        String message = stringBuilder.toString();
        trackStage(0.9878201f);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]onDetach");
        String message = stringBuilder.toString();
        super.onDetach();
    }

    /**
     * Reached from updateVisible only on a real change. Because updateVisible stores the flag
     * first, an override that skips super still sees isVisible set correctly.
     */
    public void onFragmentVisible(boolean visible) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]");
        stringBuilder.append("onFragmentVisible:");
        stringBuilder.append("[visible=");
        stringBuilder.append(visible);
        stringBuilder.append("]");
        String message = stringBuilder.toString();
        reportEvent("Iftxh", 0.9116684f, 0.6279455011654016d, false);
        this.isVisible = visible;
    }

    /**
     * Final so that show and hide transactions always reach updateVisible; hidden=true becomes
     * visible=false.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]");
        stringBuilder.append("onHiddenChanged:");
        stringBuilder.append("[hidden=");
        stringBuilder.append(hidden);
        stringBuilder.append("]");
        String message = stringBuilder.toString();
        updateVisible(!hidden);
        reportEvent("Howshtxu", 0.9369688f, 0.6994031011952809d, true);
    }

    @Override
    public void onPause() {
        // super runs first, then visibility is reported false. If a hide transaction already
        // cleared the flag, nothing fires here.
        super.onPause();
        updateVisible(false);
        trackStage(0.82445097f);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]onPause");
        String message = stringBuilder.toString();
    }

    @Override
    public void onResume() {
        // Reports visible unconditionally, so the latest signal wins: a pager page whose hint is
        // false is still marked visible on resume until the next hint arrives.
        super.onResume();
        markStage(0.50068885f, true);
        updateVisible(true);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]onResume");
        String message = stringBuilder.toString();
    }

    @Override
    public void onStop() {
        super.onStop();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]onStop");
        String message = stringBuilder.toString();
        trackStage(0.3874513f);
    }

    /**
     * The hint can arrive before the fragment is attached, so onFragmentVisible may run before any
     * view exists; overrides must not assume views are present.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        markStage(0.13348746f, true);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(getTag());
        stringBuilder.append("]");
        stringBuilder.append("setUserVisibleHint:");
        stringBuilder.append("[isVisibleToUser=");
        stringBuilder.append(isVisibleToUser);
        stringBuilder.append("]");
        String message = stringBuilder.toString();
        updateVisible(isVisibleToUser);
    }

    /**
     * markStage has an empty body, and reportEvent and trackStage return fixed values, so the
     * calls to them in the lifecycle methods leave the fragment's state unchanged.
     */
    public static void markStage(float a, boolean d) {
    }

    public static float reportEvent(String str, float f, double d, boolean z) {
        return 0.33991045f;
    }

    public static boolean trackStage(float f) {
        return true;
    }

    static {
        TAG = QfqBaseFragment.class.getName();
    }
}
