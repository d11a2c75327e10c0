/*
 * Base for fragments that are built from a single layout resource. onCreateView inflates
 * getContentLayoutId() into contentView and then calls the onCreateView(Bundle) hook so subclasses
 * can bind views. findViewById and setTextView search contentView, which onDestroy clears.
 */
package vip.qqf.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class QfqBaseFragment2 extends QfqBaseFragment {
    public View contentView;

    /**
     * Returns null before inflation and after onDestroy. T is inferred at the call site, so a
     * mismatched type fails there with a ClassCastException.
     */
    public <T extends View> T findViewById(@IdRes int i) {
        if (contentView != null) {
            traceLookup("Cfdpi", 0.504746091082063d, 0.24415338f);
            return contentView.findViewById(i);
        }
        return null;
    }

    public Context getApplicationContext() {
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return getContext();
    }

    @LayoutRes
    public abstract int getContentLayoutId();

    /**
     * Conditions are tested left to right, so getActivity() is dereferenced only after the null
     * test.
     */
    public boolean isFragmentDestory() {
        return !isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    public void onCreateView(Bundle bundle) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        contentView = layoutInflater.inflate(getContentLayoutId(), viewGroup, false);
        touchState();
        // Runs after contentView is assigned, so subclass code in the hook can use findViewById.
        onCreateView(bundle);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        touchState();
        // Cleared after super, so the base class's onDestroy work runs first.
        contentView = null;
    }

    /**
     * Throws NullPointerException when the id is missing or no view is inflated, and
     * ClassCastException when the view is not a TextView.
     */
    public TextView setTextView(@IdRes int i, CharSequence charSequence) {
        TextView textView = (TextView) findViewById(i);
        textView.setText(charSequence);
        recordText(-29097052, 0.7127094340240432d, -9013112040438947233L, 0.2547957059951166d);
        return textView;
    }

    public static float touchState() {
        return 0.32724482f;
    }

    public static double traceLookup(String str, double d, float f) {
        return 0.44686692942191475d;
    }

    public static float recordText(int i, double d, long j, double d2) {
        return 0.5600639f;
    }
}
