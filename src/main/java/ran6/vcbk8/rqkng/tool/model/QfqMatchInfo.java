/*
 * Response model that adds a MatchModel, holding one boolean match flag, to the shared status, msg
 * and ext fields of QfqBaseInfo.
 */
package ran6.vcbk8.rqkng.tool.model;

import org.json.JSONObject;

public class QfqMatchInfo extends QfqBaseInfo {

    private MatchModel model;

    public MatchModel getModel() {
        return model;
    }

    public void setModel(MatchModel model) {
        this.model = model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        return null;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing QfqMatchInfo.
     */
    public class MatchModel {

        private boolean isMatch;

        public boolean isMatch() {
            return isMatch;
        }

        public void setMatch(boolean match) {
            isMatch = match;
        }
    }
}
