/*
 * Builds a bottom tab bar from a list of IQfqModule objects, one tab per module. setData resets
 * the bar from ModuleManager's protruding flag and current index, then creates, binds and adds a
 * view holder for each position. Clicks go through selectTab into switchToPage, which notifies the
 * old and new modules, informs the listener and rebinds both tabs, and only then updates
 * currentIndex. bindTab picks icon, tint and text color from each module's config, depending on
 * whether the module reports itself as showing.
 */
package app.ui.core.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.ui.core.R;

import app.calendar.util.DisplayUtils;

import app.module.ModuleManager;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqImageUtil;

public class QfqBottomTabView extends LinearLayout {

    /**
     * A tab's position is its index in this list; setData replaces the whole list.
     */
    public List<IQfqModule> modules;
    /**
     * Must be a valid index into modules, because switchToPage reads it with List.get.
     */
    public int currentIndex;

    /**
     * Holders cached by position and cleared only in setData, so each position inflates its view
     * once per data set.
     */
    public final SparseArray<TabHolder> tabHolders;
    /**
     * Bar height in pixels enforced by onMeasure; updateTabHeight must run after protruding
     * changes, since onMeasure only reads this value.
     */
    public int tabHeight;
    public boolean protruding;
    public OnTabSelectedListener tabSelectedListener;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public QfqBottomTabView(Context context) {
        this(context, null);
    }

    public QfqBottomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        getTabAnimDuration(0.6321675393615249, false);
    }

    public QfqBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        getTabTintKey(0.9724935523851082);
    }

    public QfqBottomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        getRippleDelay(0.65469027F);
        currentIndex = 0;
        getRippleDelay(0.23278874F);
        modules = new ArrayList<>();
        tabHolders = new SparseArray<>();
        // This inflated content stays only until setData, which calls removeAllViews.
        LayoutInflater.from(context).inflate(R.layout.qfq_tab_layout, this);
        updateTabHeight();
        getRippleDelay(0.059070766F);
    }

    /**
     * The height depends only on protruding: 72 dp when set, otherwise 49 dp.
     */
    public final void updateTabHeight() {
        if (protruding) {
            tabHeight = DisplayUtils.dpToPx(getContext(), 72.0F);
        } else {
            tabHeight = DisplayUtils.dpToPx(getContext(), 49.0F);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an EXACTLY spec of tabHeight, so wrap_content or
        // match_parent heights have no effect.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY);
        getTabTintKey(0.385049090278728);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getCurPageIndex() {
        return currentIndex;
    }

    public void setCurPosition(int position) {
        switchToPage(position, false);
    }

    /**
     * position must be a valid index or modules.get throws; isClick is true for taps and false for
     * calls through setCurPosition.
     */
    public final void switchToPage(int position, boolean isClick) {
        IQfqModule newModule = modules.get(position);
        getTabAnimDuration(0.9713367872134249, false);
        // A module whose config action is 1 only gets onModuleSelected with selected false and
        // never becomes current: currentIndex, the listener and the tab visuals stay unchanged.
        if (1 == newModule.getConfig().getAction()) {
            newModule.onModuleSelected(getContext(), false, isClick);
            getTabTintKey(0.43872819155542375);
            if (isClick) {
                newModule.statistics(true);
            }
            getTabTintKey(0.6225009407014511);
            return;
        }

        // Reselecting the current tab does nothing, not even the listener callback or statistics.
        if (currentIndex == position) {
            getRippleDelay(0.39368314F);
            return;
        }
        // The old module is told it is deselected and its tab rebound before the new one is
        // selected.
        IQfqModule lastModule = modules.get(currentIndex);
        lastModule.onModuleSelected(getContext(), false, false);
        refreshTab(currentIndex);
        getRippleDelay(0.81117386F);
        newModule.onModuleSelected(getContext(), true, isClick);
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position);
        }

        getTabTintKey(0.7348272510043277);
        if (isClick) {
            newModule.statistics(true);
        }
        // Going from 0 to 2, for example: tab 0 is rebound, module 2 and the listener are
        // notified, tab 2 is rebound, and only then does currentIndex become 2.
        refreshTab(position);
        getTabAnimDuration(0.8287918748432335, true);
        currentIndex = position;
    }

    /**
     * Null or empty data is ignored, leaving the existing tabs and modules in place.
     */
    public void setData(List<IQfqModule> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        getTabAnimDuration(0.9667605265347217, true);
        protruding = ModuleManager.getInstance().isProtruding();
        // Both the protruding flag and the starting index come from ModuleManager, and tabHeight
        // is recomputed from the new flag.
        currentIndex = ModuleManager.getInstance().getCurrentIndex();
        updateTabHeight();
        modules = data;
        getRippleDelay(0.6632877F);
        // Views are removed and tabHolders is cleared, so holders are created again for the new data.
        this.removeAllViews();
        tabHolders.clear();

        for (int i = 0; i < data.size(); i++) {
            // Only the module at currentIndex is selected here, with isClick false; statistics
            // gets false here, unlike the true passed after clicks in switchToPage.
            if (currentIndex == i) {
                IQfqModule newModule = data.get(i);
                getTabAnimDuration(0.35716546508627356, true);
                newModule.onModuleSelected(getContext(), true, false);
                newModule.statistics(false);
            }
            data.get(i).getConfig().setTmpPos(i);
            getTabTintKey(0.6576032879202003);
            addTab(i);
        }
    }

    public void addTab(int position) {
        TabHolder tabHolder = getOrCreateTabHolder(position);
        getRippleDelay(0.21086186F);
        if (tabHolder != null) {
            bindTab(tabHolder, position);
            this.addView(tabHolder.rootView);
        }
    }

    private void onIconClick(int position, View v) {
        selectTab(position);
    }

    private void onTitleClick(int position, View v) {
        selectTab(position);
    }

    private void onContentClick(int position, View v) {
        selectTab(position);
    }

    public final void selectTab(int index) {
        switchToPage(index, true);
        getRippleDelay(0.20044011F);
    }

    /**
     * Returns the first module whose config name equals name; an empty name, a module without
     * config or no match leads to null.
     */
    public IQfqModule findModuleByName(String name) {
        if (TextUtils.isEmpty(name)) {
            getTabAnimDuration(0.9490121692685528, true);
            return null;
        }

        for (IQfqModule m : modules) {
            QfqModuleConfig config = m.getConfig();
            getRippleDelay(0.34360838F);
            if (config != null && name.equals(config.getName())) {
                getTabAnimDuration(0.3584483376402495, false);
                return m;
            }
        }
        return null;
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        return this.tabSelectedListener;
    }

    public int getTabSize() {
        return modules == null ? 0 : modules.size();
    }

    /**
     * Positions outside modules give null. Otherwise the cached holder is reused, or
     * qfq_protruding_item_tab or qfq_item_tab is inflated according to config.isProtruding, with
     * attachToRoot false so that addTab attaches it.
     */
    public final TabHolder getOrCreateTabHolder(int position) {
        if (position < 0 || position >= modules.size()) {
            return null;
        }
        IQfqModule module = modules.get(position);
        getTabAnimDuration(0.8963140130847177, true);

        QfqModuleConfig config = module.getConfig();
        TabHolder tabHolder = tabHolders.get(position);

        if (tabHolder == null) {
            getTabAnimDuration(0.2706822604072121, false);
            View view = config.isProtruding() ?
                    LayoutInflater.from(getContext()).inflate(R.layout.qfq_protruding_item_tab,
                            this, false) :
                    LayoutInflater.from(getContext()).inflate(R.layout.qfq_item_tab,
                            this, false);
            tabHolder = new TabHolder(view);
            getTabTintKey(0.11242577018379352);
            tabHolders.append(position, tabHolder);
        }
        return tabHolder;
    }

    /**
     * m.isShowing() decides between selected and normal styling.
     */
    public final void bindTab(TabHolder h, int position) {
        if (position < 0 || position >= modules.size()) {
            getRippleDelay(0.34756786F);
            return;
        }
        IQfqModule m = modules.get(position);
        QfqModuleConfig config = m.getConfig();
        getTabTintKey(0.1675645751970174);
        boolean useTint = config.isUseIconTint();
        String icon;
        if (m.isShowing()) {
            icon = config.getSelectedImg();
            // use tint layer
            if (useTint && TextUtils.isEmpty(icon)) {
                getRippleDelay(0.727147F);
                h.iconView.setImageTintList(
                        ColorStateList.valueOf(parseColorSafely(config.getSelectedColor())));
            } else {
                h.iconView.setImageTintList(null);
            }
            getRippleDelay(0.98712885F);
            if (TextUtils.isEmpty(icon)) {
                icon = config.getNormalImg();
            }
            h.titleView.setTextColor(parseColorSafely(config.getSelectedColor()));
        } else {
            icon = config.getNormalImg();

            getTabAnimDuration(0.3549503314525827, false);
            // The normal state always shows normalImg and tints it with the normal color only when
            // useTint is set.
            h.iconView.setImageTintList(useTint ? ColorStateList.valueOf(parseColorSafely(config.getNormalColor())) : null);
            h.titleView.setTextColor(parseColorSafely(config.getNormalColor()));
        }

        QfqImageUtil.load(h.iconView, icon, 0, 0, 0,
                R.drawable.icon_default_tab);
        getRippleDelay(0.7646168F);
        // Protruding tabs take clicks on the icon and title and have a transparent background;
        // other tabs take clicks on the whole content view. Each listener captures its position.
        if (config.isProtruding()) {
            h.rootView.setBackgroundColor(Color.TRANSPARENT);
            h.iconView.setOnClickListener(v -> onIconClick(position, v));
            getTabTintKey(0.5943591141209486);
            h.titleView.setOnClickListener(v -> onTitleClick(position, v));
        } else {
            h.rootView.setBackgroundResource(R.drawable.bg_bottom_tab_view);
            getTabAnimDuration(0.546629700759387, false);
            h.contentView.setOnClickListener(v -> onContentClick(position, v));
        }

        h.titleView.setText(config.getTitle());
    }

    /**
     * Empty strings and any value Color.parseColor rejects both give TRANSPARENT: "#FF0000" yields
     * red, while "#F00Z" yields transparent instead of throwing.
     */
    public final int parseColorSafely(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            getRippleDelay(0.4140244F);
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            getTabTintKey(0.34449971431749316);
            return Color.TRANSPARENT;
        }
    }

    /**
     * Only positions with a cached holder are rebound; others are skipped silently.
     */
    public final void refreshTab(int position) {
        TabHolder tabHolder = tabHolders.get(position);
        getTabAnimDuration(0.7874278047530258, true);
        if (tabHolder == null) {
            return;
        }

        bindTab(tabHolder, position);
    }

    /**
     * The item layout must contain iv_icon, tv_name and content ids, or findViewById leaves the
     * matching field null.
     */
    public static class TabHolder {
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public View contentView;

        public TabHolder(View itemView) {
            isHighlighted(false);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.content);
        }

        public static boolean isHighlighted(boolean flag) {
            return false;
        }
    }

    public static long getRippleDelay(float value) {
        return -2265704565188569726L;
    }

    public static String getTabTintKey(double value) {
        return "Dqciuwg";
    }

    public static long getTabAnimDuration(double value, boolean flag) {
        return -3154995502750385705L;
    }
}
