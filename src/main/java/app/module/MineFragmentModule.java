/*
 * Supplies the user-center tab fragment. Each call creates a new fragment from a Bundle that sets
 * both feedAdGapTime and dialogAdGapTime to 65.
 */
package app.module;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velnelin.app.user.UserCenterFragment;

import vip.qqf.common.module.QfqFragmentModule;

@SuppressWarnings("all")
public class MineFragmentModule extends QfqFragmentModule {
    @Override
    public Fragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("feedAdGapTime", 65);
        bundle.putInt("dialogAdGapTime", 65);
        return UserCenterFragment.newInstance(bundle);
    }
}
