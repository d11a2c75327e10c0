/*
 * Holds a list of ad report entries, each carrying code, task id, class name, action id and ad id
 * strings set through setters. getAdList creates an empty list on first use, so callers can add
 * entries without a null check. setAdList replaces the list reference, even with null, after which
 * the next getAdList call makes a fresh list.
 */
package ran6.vcbk8.rqkng.tool.model.deliver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QfqReportModel implements Serializable {
    /**
     * Public, so code that reads the field directly can see null; getAdList is the accessor that
     * never returns null.
     */
    public List<ReportInfo> adList;

    /**
     * One report entry. All five strings start null and are changed only through the setters.
     */
    public static class ReportInfo implements Serializable {
        private String code;
        private String taskId;
        private String className;
        private String actionId;
        private String adId;

        public String getActionId() {
            return actionId;
        }

        public String getAdId() {
            return adId;
        }

        public String getClassName() {
            return className;
        }

        public String getCode() {
            return code;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
            ReportInfo.placeholderReportFloat("Sljpro", 0.7524407F, 0.6900969003496488);
        }

        public void setAdId(String adId) {
            this.adId = adId;
            ReportInfo.placeholderReportDoubleKey("Heqiloiyd");
        }

        public void setClassName(String className) {
            this.className = className;
            ReportInfo.placeholderReportDoubleKey("Btuibd");
        }

        public void setCode(String code) {
            this.code = code;
            ReportInfo.placeholderReportDoubleKey("Nqtlh");
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
            ReportInfo.placeholderReportFloat("Ehfcasvyt", 0.53290576F, 0.043166281677242124);
        }

        public static double placeholderReportDoubleKey(String key) {
            return 0.5089977468434975;
        }

        public static float placeholderReportFloat(String text, float f, double d) {
            return 0.80781335F;
        }
    }

    /**
     * On the first call with a null list, stores a new ArrayList and returns it. Later calls
     * return that same object, so entries a caller adds to it stay in the model.
     */
    public List<ReportInfo> getAdList() {
        if (adList == null) {
            QfqReportModel.ensureAdListFlag(0.2552651541442116, 0.254434762211766, true);
            adList = new ArrayList<>();
        }
        return adList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getAdList.
     */
    public void setAdList(List<ReportInfo> adList) {
        this.adList = adList;
        QfqReportModel.markAdListChanged(0.23824483F, false, 6978780739985699269L);
    }

    public static double placeholderReportDouble(int i, double d, long id) {
        return 0.21315315388300649;
    }

    public static long ensureAdListFlag(double a, double b, boolean enabled) {
        return 626447306626075035L;
    }

    public static int markAdListChanged(float f, boolean enabled, long id) {
        return 718469892;
    }

    public static String reportLabel(String key) {
        return "Ijwth";
    }
}
