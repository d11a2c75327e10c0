/*
 * Response entity for a self-requested ad call: a status code, a message and an originality style
 * sit beside a model of type AdaList, which wraps a list of QfqActionInfo entries. Each
 * QfqActionInfo describes one ad by its content string, type, width and height. All types
 * implement Serializable and expose plain getters and setters. Callers read status and message,
 * then walk getModel().getAdsList() for the individual entries.
 */
package ran6.vcbk8.rqkng.tool.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * 获取自请求广告响应实体
 */
public class QfqRespSelfAd implements Serializable {

    private String message;
    private int originalityStyle;
    private int status;
    /**
     * model is public as well as having a getter and setter, so other code can replace it directly
     * without going through setModel.
     */
    public QfqRespSelfAd.AdaList model;

    public String getMessage() {
        return message;
    }

    public QfqRespSelfAd.AdaList getModel() {
        return model;
    }

    public int getOriginalityStyle() {
        return originalityStyle;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(QfqRespSelfAd.AdaList model) {
        this.model = model;
    }

    public void setOriginalityStyle(int originalityStyle) {
        this.originalityStyle = originalityStyle;
        fixedStyleLong(277035072);
    }

    public void setStatus(int status) {
        this.status = status;
        fixedStatusLong(true);
    }

    public static long fixedStyleLong(int i) {
        return 2376040750349469479L;
    }

    public static void doNothing(boolean z, double d) {}

    public static float fixedWeight(String s) {
        return 0.15878922F;
    }

    public static long fixedStatusLong(boolean z) {
        return -1652376287426980942L;
    }

    /**
     * AdaList and QfqActionInfo are inner classes, so each of their instances needs an enclosing
     * QfqRespSelfAd instance in order to be created.
     */
    public class AdaList implements Serializable {

        private List<QfqRespSelfAd.QfqActionInfo> adsList;

        public List<QfqRespSelfAd.QfqActionInfo> getAdsList() {
            return adsList;
        }

        /**
         * The caller's list reference is stored as given, so later changes to that list show
         * through getAdsList.
         */
        public void setAdsList(List<QfqRespSelfAd.QfqActionInfo> adsList) {
            this.adsList = adsList;
            fixedListWeight(391734342182892386L, "Ptugrb", 0.7819689428495, 172829962);
        }

        public static boolean alwaysFalse(boolean z, long l) {
            return false;
        }

        public static float fixedListWeight(long l, String s, double d, int i) {
            return 0.630415F;
        }

        public static int fixedCode(boolean z) {
            return 1252728891;
        }

        public static boolean alwaysTrue() {
            return true;
        }
    }

    /**
     * height and width are plain ints with no unit or range check, so zero or negative values are
     * kept exactly as set.
     */
    public class QfqActionInfo implements Serializable {
        private String content;
        // 高
        private int height;
        // 类型
        private int type;
        // 宽
        private int width;

        public String getContent() {
            return content;
        }

        public int getHeight() {
            return height;
        }

        public int getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public void setContent(String content) {
            this.content = content;
            fixedScale();
        }

        public void setHeight(int height) {
            this.height = height;
            fixedScale();
        }

        public void setType(int type) {
            this.type = type;
            fixedScale();
        }

        public void setWidth(int width) {
            this.width = width;
            fixedScale();
        }

        public static float fixedScale() {
            return 0.64165986F;
        }
    }
}
