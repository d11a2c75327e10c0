/*
 * Builds the inherited module's web fragment only when config holds a non-empty URL; otherwise
 * returns null.
 */
package app.web;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.module.WebFragmentModule;

public class WebFragmentFactory extends WebFragmentModule {

    @Override
    public Fragment createFragment() {
        if (TextUtils.isEmpty(config.getUrl())) {
            return null;
        }

        return super.createFragment();
    }
}
