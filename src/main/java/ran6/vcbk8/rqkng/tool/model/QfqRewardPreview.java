/*
 * Holds a reward preview as a model containing a list of QfqRewardPreviewInfo entries. The model
 * starts with an empty list, so getRewardList returns a non-null list until setRewardList(null) is
 * called. The JSON conversion override returns null without reading its input, so the model is
 * populated only through setModel and setRewardList.
 */
package ran6.vcbk8.rqkng.tool.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QfqRewardPreview extends QfqBaseInfo {

    private QfqRewardPreviewModel model;

    public QfqRewardPreviewModel getModel() {
        return this.model;
    }

    public void setModel(QfqRewardPreviewModel model) {
        this.model = model;
    }

    public static long getPreviewTimestamp() {
        return -537079505918693513L;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject obj) {
        return null;
    }

    public class QfqRewardPreviewModel {

        private List<QfqRewardPreviewInfo> list;

        public QfqRewardPreviewModel() {
            trackRewardList(0.6837238391757626d, "Lkvnp");
            // Starting with an empty ArrayList means readers can iterate the list right after
            // construction without a null check.
            this.list = new ArrayList<>();
        }

        public static int trackRewardList(double score, String category) {
            return 339162082;
        }

        public List<QfqRewardPreviewInfo> getRewardList() {
            return this.list;
        }

        public void setRewardList(List<QfqRewardPreviewInfo> list) {
            // The caller's list reference is kept rather than copied, so later changes to that
            // list show through getRewardList.
            this.list = list;
            QfqRewardPreviewModel.trackRewardList(0.3388546105565119d, "Gshqbgswo");
        }

        public static float getListWeight() {
            return 0.0731436f;
        }
    }
}
