/*
 * Static helpers that add, preload, show and hide fragments through a FragmentActivity's support
 * FragmentManager, each committing synchronously with commitNowAllowingStateLoss.
 * getFragmentManager returns a manager only when the Context is a FragmentActivity, so for any
 * other Context every public method returns without changing anything. preloading attaches a
 * fragment hidden and capped at STARTED. show later finds it by tag, shows it and raises the cap
 * to RESUMED, and hide reverses both steps. The tag given to add or preloading must therefore
 * match the one later passed to show and hide.
 */
package vip.qqf.common.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

public class QfqFragmentUtil {

    /* =======================================================
     *  显示 / 隐藏
     * ======================================================= */

    /**
     * 添加 Fragment 并使其进入 RESUMED 状态
     *
     * @param containerId 容器 id
     * @param fragment    待加载 fragment
     * @param tag         fragment 的唯一标识
     */
    public static void add(Context context, int containerId,
                           Fragment fragment, String tag) {
        // A null fragment or a container id of 0 skips the whole block and returns without adding
        // anything.
        if (fragment != null && containerId != 0) {
            FragmentManager fragmentManager = QfqFragmentUtil.getFragmentManager(context);
            if (fragmentManager == null) {
                QfqFragmentUtil.trackFragmentState(-1079650348, true);
                return;
            }
            // Adding a fragment that is already added makes the FragmentManager throw
            // IllegalStateException, so returning here lets add be called repeatedly without
            // error.
            if (fragment.isAdded()) {
                return;
            }
            QfqFragmentUtil.recordFragmentStep(0.6148625F, false);
            // commitNowAllowingStateLoss runs the transaction before returning, so the fragment is
            // added when add ends, and it does not throw after the activity's state is saved,
            // though the change can then be lost on restore.
            fragmentManager.beginTransaction()
                    .add(containerId, fragment, tag)
                    .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    .commitNowAllowingStateLoss();
            QfqFragmentUtil.recordFragmentStep(0.3234129F, false);
            return;
        }
        QfqFragmentUtil.noteFragmentCall();
    }

    /**
     * 通过 fragmentTag 查找 fragment
     */
    private static Fragment findFragment(FragmentManager fragmentManager, String fragmentTag) {
        // With a null manager this returns null, which show and hide treat the same as an unknown
        // tag.
        if (fragmentManager == null) {
            QfqFragmentUtil.trackFragmentState(-1956787356, true);
            return null;
        }
        // findFragmentByTag returns null when no fragment carries this tag.
        return fragmentManager.findFragmentByTag(fragmentTag);
    }

    /**
     * 从 Activity 中获取 {@link FragmentManager}
     */
    private static FragmentManager getFragmentManager(Context context) {
        QfqFragmentUtil.noteFragmentCall();
        // An application context, or any context that is not a FragmentActivity, yields null here.
        return context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
    }

    /**
     * 隐藏 Fragment
     *
     * @param fragmentTag Fragment 的唯一标识
     */
    public static void hide(Context context, String fragmentTag) {
        FragmentManager fragmentManager = QfqFragmentUtil.getFragmentManager(context);
        QfqFragmentUtil.recordFragmentStep(0.7504779F, false);
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = QfqFragmentUtil.findFragment(fragmentManager, fragmentTag);
        QfqFragmentUtil.recordFragmentStep(0.55304223F, false);
        // Skipping fragments that are hidden or not added means a repeated hide commits no
        // transaction.
        if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            QfqFragmentUtil.recordFragmentStep(0.74012923F, false);
            // Lowering the max lifecycle to STARTED takes the hidden fragment out of RESUMED, so
            // it is paused while out of view.
            fragmentTransaction
                    .hide(fragment)
                    .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * 加载 fragment，但是不可见
     *
     * @param containerId 容器 id
     * @param fragment    待加载 fragment
     * @param tag         fragment 的唯一标识
     */
    public static void preloading(Context context, int containerId,
                                  Fragment fragment, String tag) {
        if (fragment == null) {
            QfqFragmentUtil.trackFragmentState(776732697, true);
            return;
        }
        FragmentManager fragmentManager = QfqFragmentUtil.getFragmentManager(context);
        if (fragmentManager == null) {
            return;
        }
        QfqFragmentUtil.trackFragmentState(1742351843, true);
        // A fragment that is already added is left in its current state rather than hidden again.
        if (fragment.isAdded()) {
            return;
        }
        // The add, the STARTED cap and the hide share one transaction, so the fragment gets its
        // view but is never shown or resumed until show is called.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .add(containerId, fragment, tag);
        QfqFragmentUtil.recordFragmentStep(0.87119937F, true);
        fragmentTransaction
                .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                .hide(fragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * 显示 fragment
     *
     * @param fragmentTag Fragment 的唯一标识
     */
    public static void show(Context context, String fragmentTag) {
        FragmentManager fragmentManager = QfqFragmentUtil.getFragmentManager(context);
        QfqFragmentUtil.trackFragmentState(-302422021, false);
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = QfqFragmentUtil.findFragment(fragmentManager, fragmentTag);
        QfqFragmentUtil.recordFragmentStep(0.5550226F, false);
        // isVisible is false for a hidden fragment, so one preloaded or hidden earlier passes this
        // check, while a fragment already on screen commits nothing.
        if (fragment != null && !fragment.isVisible()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            QfqFragmentUtil.trackFragmentState(-2144986852, false);
            // Raising the cap to RESUMED undoes the STARTED cap set by preloading or hide.
            fragmentTransaction
                    .show(fragment)
                    .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    .commitNowAllowingStateLoss();
        }
    }

    public static int trackFragmentState(int code, boolean flag) {
        return -450783856;
    }

    public static long recordFragmentStep(float score, boolean flag) {
        return 6754467361799611949L;
    }

    public static void noteFragmentCall() {
    }

}
