/*
 * Holds a page's chrome settings in three nested parts: back, close and refresh button flags,
 * status bar appearance, and toolbar title, colour and status. Each part is reached through the
 * outer object's getters and setters. The inner classes are non-static, so an instance of each can
 * only be created through an enclosing QfqPageConfig. Several setters call static helpers after
 * storing their value; each helper shown returns a fixed constant, reads no field and has its
 * result discarded, so storing the field is the setter's only effect.
 */
package ran6.vcbk8.rqkng.tool.model;

public class QfqPageConfig {

    private QfqButtonInfo buttonInfo;
    private QfqStatusbar statusbar;
    private QfqToolbar toolbar;

    public QfqButtonInfo getButtonInfo() {
        return this.buttonInfo;
    }

    public QfqStatusbar getStatusbar() {
        return this.statusbar;
    }

    public QfqToolbar getToolbar() {
        return this.toolbar;
    }

    public void setButtonInfo(QfqButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
        // onStatusChanged ignores its argument and returns false, so buttonInfo is stored the same
        // way whatever code is passed.
        onStatusChanged(-1784840809);
    }

    public void setStatusbar(QfqStatusbar statusbar) {
        this.statusbar = statusbar;
        onStatusChanged(-2074272368);
    }

    public void setToolbar(QfqToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Uses none of its arguments and returns false for every input.
     */
    public static boolean checkPageTimestamps(long startMs, long endMs, double ratio, long defaultValue) {
        return false;
    }

    /**
     * Returns false for every scale and bound; no range is actually checked.
     */
    public static boolean checkPageScale(double scale, float minScale, float maxScale) {
        return false;
    }

    /**
     * Only reached from setButtonInfo and setStatusbar in this file, and its false result is never
     * read.
     */
    public static boolean onStatusChanged(int statusCode) {
        return false;
    }

    /**
     * Five independent flags, each false until its setter runs; no setter changes any flag but its
     * own.
     */
    public class QfqButtonInfo {

        private boolean hasBack;
        private boolean hasClose;
        private boolean hasInterceptBackBtn;
        private boolean hasPullToRefresh;
        private boolean hasRefresh;

        public boolean hasPullToRefresh() {
            return this.hasPullToRefresh;
        }

        public boolean isHasBack() {
            return this.hasBack;
        }

        public boolean isHasClose() {
            return this.hasClose;
        }

        public boolean isHasInterceptBackBtn() {
            return this.hasInterceptBackBtn;
        }

        public boolean isHasRefresh() {
            return this.hasRefresh;
        }

        public void setHasBack(boolean hasBack) {
            this.hasBack = hasBack;
            // getButtonPadding returns a constant and changes nothing, so only hasBack is
            // affected; setHasClose uses the same call.
            QfqButtonInfo.getButtonPadding();
        }

        public void setHasClose(boolean hasClose) {
            this.hasClose = hasClose;
            QfqButtonInfo.getButtonPadding();
        }

        public void setHasInterceptBackBtn(boolean hasInterceptBackBtn) {
            this.hasInterceptBackBtn = hasInterceptBackBtn;
        }

        public void setHasPullToRefresh(boolean hasPullToRefresh) {
            this.hasPullToRefresh = hasPullToRefresh;
            // getBarHeight ignores both arguments and returns a constant that is dropped here.
            QfqButtonInfo.getBarHeight(0.92508286f, 0.9258934671980974d);
        }

        public void setHasRefresh(boolean hasRefresh) {
            this.hasRefresh = hasRefresh;
        }

        /**
         * Returns one constant whatever the rating values are.
         */
        public static int getBarHeight(float rating, double avgRating) {
            return -329399492;
        }

        public static long buildButtonKey(float alpha, boolean visible, long timeoutMs, String iconName) {
            return -686465936398217742L;
        }

        public static double calcButtonScale(String style, double baseScale, int density) {
            return 0.048389222429620404d;
        }

        public static int resolveButtonColor(int primaryColor, String theme, boolean isDarkMode, boolean isPressed) {
            return -1769158582;
        }

        public static float getButtonPadding() {
            return 0.03255588f;
        }
    }

    /**
     * isDark and isLight are separate fields, and only setDark(true) couples them by clearing
     * isLight.
     */
    public class QfqStatusbar {

        private boolean isDark;
        private boolean isLight;
        private boolean isPenetrable;
        private String statusbarColor;

        public String getStatusbarColor() {
            return this.statusbarColor;
        }

        public boolean isDark() {
            // When isLight is set, the stored isDark is returned unchanged.
            if (this.isLight) {
                QfqStatusbar.updateStatusbarState(true, true, 5944522893370013644L, 0.9173151f);
                return this.isDark;
            }
            // With isLight false, true is returned whatever isDark holds. For example, after
            // setDark(false) and setLight(false), isDark() still returns true.
            QfqStatusbar.updateStatusbarState(true, true, -3270655094565845777L, 0.762177f);
            return true;
        }

        public boolean isLight() {
            return this.isLight;
        }

        public boolean isPenetrable() {
            return this.isPenetrable;
        }

        public void setDark(boolean isDark) {
            // Only a true value clears isLight; setDark(false) leaves isLight as it was.
            if (isDark) {
                QfqStatusbar.updateStatusbarState(false, false, 2638317819256535159L, 0.9718069f);
                this.isLight = false;
            }
            this.isDark = isDark;
        }

        public void setLight(boolean isLight) {
            // Unlike setDark, this does not clear the other flag. So setDark(true) followed by
            // setLight(true) leaves both fields true, and isDark() then returns the stored true.
            this.isLight = isLight;
            QfqStatusbar.updateStatusbarState(true, false, -8589755451041728495L, 0.3164155f);
        }

        public void setPenetrable(boolean isPenetrable) {
            this.isPenetrable = isPenetrable;
            QfqStatusbar.updateStatusbarState(false, false, -2923247338119513345L, 0.9712044f);
        }

        public void setStatusbarColor(String statusbarColor) {
            this.statusbarColor = statusbarColor;
            QfqStatusbar.updateStatusbarState(true, false, 5195324230908492449L, 0.24986088f);
        }

        /**
         * Ignores all four arguments and returns a constant; none of the setters that call it read
         * the result.
         */
        public static float updateStatusbarState(boolean isExpanded, boolean shouldAnimate, long animDurationMs, float targetAlpha) {
            return 0.9154571f;
        }
    }

    /**
     * Title and background colour are stored as given, null included; toolbarStatus is 0 until set
     * and has no range check.
     */
    public class QfqToolbar {

        private String title;
        private String toolbarBgColor;
        private int toolbarStatus;

        public String getTitle() {
            return this.title;
        }

        public String getToolbarBgColor() {
            return this.toolbarBgColor;
        }

        public int getToolbarStatus() {
            return this.toolbarStatus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToolbarBgColor(String toolbarBgColor) {
            this.toolbarBgColor = toolbarBgColor;
            // applyToolbarColor is passed fixed literals rather than the new colour, so the stored
            // string is the only effect.
            QfqToolbar.applyToolbarColor(0.581284f, true, 7417202042940670014L, true);
        }

        public void setToolbarStatus(int toolbarStatus) {
            this.toolbarStatus = toolbarStatus;
            QfqToolbar.getToolbarAlpha();
        }

        public static long getToolbarElevation(long baseElevation) {
            return -3661328025633868472L;
        }

        public static float applyToolbarColor(float opacity, boolean isGradient, long animDurationMs, boolean isDarkTheme) {
            return 0.44480014f;
        }

        public static int measureToolbarWidth(double density) {
            return -1279051535;
        }

        public static float getToolbarAlpha() {
            return 0.8730125f;
        }

        public static long resolveToolbarTheme(int primaryColor, long timestampMs, long defaultValue, boolean useLightTheme) {
            return -490032024174645812L;
        }
    }
}
