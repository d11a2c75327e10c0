/*
 * Base for modules whose page is a fragment: subclasses supply createFragment, and this class
 * tracks whether that fragment was added and whether it is showing. The fragment transactions go
 * through QfqFragmentUtil under a per-instance tag. init must run first, because it sets the
 * config and the tag that every later call uses. attachFragment then adds the page once, and
 * onModuleSelected shows it, attaches it lazily or hides it.
 */
package vip.qqf.common.module;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.ui.core.R;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.utils.QfqFragmentUtil;

/**
 * A module whose page is a fragment in the host screen's R.id.qfq_module_container, added, shown
 * and hidden by a tag of its own.
 */
public abstract class QfqFragmentModule implements IQfqModule {
    /**
     * Static counter shared by every instance in the process, so tags never collide: the first
     * init gives "qfq_module_0" and the next "qfq_module_1".
     */
    private static int nextId = 0;

    protected QfqModuleConfig config;
    private String tag;
    private boolean attached = false;
    private boolean showing = false;

    public abstract Fragment createFragment();

    @Override
    public void init(Context context, QfqModuleConfig config) {
        this.config = config;
        this.tag = "qfq_module_" + (nextId++);
    }

    @Override
    public boolean isValid() {
        return config != null;
    }

    @Override
    public QfqModuleConfig getConfig() {
        return config;
    }

    @Override
    public void attachFragment(Context context, boolean hidden) {
        // Attaching is one-shot, so createFragment runs at most once per module; a second call,
        // hidden or not, does nothing.
        if (attached) {
            return;
        }
        attached = true;
        if (hidden) {
            QfqFragmentUtil.preloading(context, R.id.qfq_module_container, createFragment(), tag);
        } else {
            QfqFragmentUtil.add(context, R.id.qfq_module_container, createFragment(), tag);
        }
        showing = !hidden;
    }

    @Override
    public void onModuleSelected(Context context, boolean selected, boolean self) {
        if (selected) {
            if (attached) {
                QfqFragmentUtil.show(context, tag);
            } else {
                // A tab selected before anything attached it gets its fragment added visible here,
                // instead of shown by tag.
                attachFragment(context, false);
            }
        } else {
            QfqFragmentUtil.hide(context, tag);
        }
        // Set after either branch, so isShowing follows the latest selection even when the
        // fragment was only just attached.
        showing = selected;
    }

    @Override
    public void statistics(boolean click) {
        if (!TextUtils.isEmpty(config.getStatistics())) {
            QfqStatistics.create(config.getStatistics()).params("click", click).send();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }
}
